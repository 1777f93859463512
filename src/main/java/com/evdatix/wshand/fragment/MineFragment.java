/*
 * Builds the Mine page in code as one centered 20sp TextView showing the stored "Name" value from
 * the login reply.
 */
package com.evdatix.wshand.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdatix.wshand.util.DatasUtil;

/**
 * 我的：显示登录用户的名字
 */
public class MineFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView name = new TextView(getActivity());
        name.setGravity(Gravity.CENTER);
        name.setTextSize(20);
        // Read only when the view is created; with no stored name this shows an empty string.
        name.setText(DatasUtil.getUserInfoString(getActivity(), "Name"));
        return name;
    }
}

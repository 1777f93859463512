/*
 * Pages a list of prebuilt ImageViews in a ViewPager, one banner per page. Position i pairs
 * viewList.get(i) with arrayList.get(i), and a tap opens that entry's "BannerLink" value with an
 * ACTION_VIEW intent. Both lists must therefore keep the same order.
 */
package com.evdatix.wshand.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页轮播图：每页一张图，点击打开该 banner 的链接
 */
public class BannerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<HashMap<String, String>> arrayList;
    private List<ImageView> viewList;

    public BannerAdapter(Context context, ArrayList<HashMap<String, String>> arrayList, List<ImageView> viewList) {
        this.context = context;
        this.arrayList = arrayList;
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        // The page count comes from viewList, so arrayList needs at least as many entries or a tap
        // reads past its end.
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = viewList.get(position);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(arrayList.get(position).get("BannerLink"))));
            }
        });
        // The same ImageView is reused on each call; destroyItem removes it from the container,
        // and it must be removed before it can be added back later.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

/*
 * Hosts the app's pages as fragments placed straight into the window's content view and starts on
 * the home page. ImageLoader is set up first, before any fragment loads images.
 */
package com.evdatix.wshand.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.evdatix.wshand.fragment.MainFragment;
import com.evdatix.wshand.fragment.MineFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 主页面：0 首页，3 我的
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        changeFrame(0);
    }

    public void changeFrame(int index) {
        // Only index 3 gives the Mine page; every other index, including 0, builds a new
        // MainFragment.
        Fragment fragment = index == 3 ? new MineFragment() : new MainFragment();
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}

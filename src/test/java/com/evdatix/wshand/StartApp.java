/*
 * Runs the app under Robolectric against the server ServicePort points at and prints what each
 * page shows instead of asserting. It prints the home page after startup. When the account
 * property is set, it logs in with account and password, reports the result, restarts the home
 * page, then taps login again to print the Mine page.
 */
package com.evdatix.wshand;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.evdatix.wshand.activity.LoginActivity;
import com.evdatix.wshand.activity.MainActivity;
import com.evdatix.wssec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 启动器，不是测试（mvn test 默认不跑），用法见 README。
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static void print(MainActivity activity, long ms) throws InterruptedException {
        // Idles the main looper every 50 ms for the given time so network callbacks and timed
        // posts run before printing.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        View page = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View title = page.findViewById(R.id.main_title_norool);
        // No home title means the content is the Mine page, whose only child is the name TextView.
        if (title == null) {
            System.out.println("我的：" + ((TextView) ((ViewGroup) page).getChildAt(0)).getText());
            return;
        }
        ViewPager pager = page.findViewById(R.id.switch_viewPager);
        // Prints whichever title is visible, the plain one or the switcher's current text, then
        // the banner page count and dot count.
        System.out.println("标题：" + ((TextView) (title.isShown() ? title
                : ((ViewAnimator) page.findViewById(R.id.mian_title_roll)).getCurrentView())).getText()
                + "\nbanner：" + (pager.getAdapter() == null ? 0 : pager.getAdapter().getCount()) + " 页，"
                + ((ViewGroup) page.findViewById(R.id.dot_layout)).getChildCount() + " 个圆点");
        ListView list = page.findViewById(R.id.main_news_listview);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("干货：" + ((TextView) row.findViewById(R.id.news_title)).getText()
                    + "  " + ((TextView) row.findViewById(R.id.news_info)).getText());
        }
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        print(activity, 4000);
        if (System.getProperty("account") != null) {
            activity.findViewById(R.id.main_login_bt).performClick();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            ((EditText) login.findViewById(R.id.login_account)).setText(System.getProperty("account"));
            ((EditText) login.findViewById(R.id.login_password)).setText(System.getProperty("password"));
            login.findViewById(R.id.login_bt).performClick();
            print(activity, 1000);
            System.out.println(login.isFinishing() ? "登录成功，重新启动首页" : "登录失败：" + ShadowToast.getTextOfLatestToast());
            // A new home page is built so it reads the freshly stored login state.
            activity = Robolectric.setupActivity(MainActivity.class);
            print(activity, 4000);
            // When logged in, this button shows the Mine page instead of the login screen.
            activity.findViewById(R.id.main_login_bt).performClick();
            print(activity, 500);
        }
    }
}

/*
 * Robolectric tests that drive login against a local TestServer and check what the home and Mine
 * pages show to a logged-in user. Each test starts MainActivity through start(), optionally
 * storing user info first. tearDown destroys that controller and stops the server, so every test
 * must call start. Replies are set per path in server.replies before the request goes out.
 */
package com.evdatix.wshand;

import static com.evdatix.wshand.TestServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.evdatix.wshand.activity.LoginActivity;
import com.evdatix.wshand.activity.MainActivity;
import com.evdatix.wshand.util.DatasUtil;
import com.evdatix.wssec.R;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * 登录、滚动标题和我的页面（任务 5、6、7）
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private TestServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        controller.destroy();//停止滚动标题的线程
        server.stop();
    }

    /**
     * Storing the user before setup makes the home page come up already logged in, with Id 7 and
     * Name 张三.
     */
    private MainActivity start(boolean loggedIn) throws Exception {
        if (loggedIn) {
            DatasUtil.saveUserInfo(RuntimeEnvironment.getApplication(), new JSONObject("{\"Id\":7,\"Name\":\"张三\"}"));
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static void waitForTitle(final View roll, final String title) throws Exception {
        // Polls until the switcher's visible child shows the given text, so each stage of the roll
        // can be observed in turn.
        waitFor(() -> title.equals(((TextView) ((ViewAnimator) roll).getCurrentView()).getText().toString()));
    }

    @Test
    public void loginStoresTheUserOrShowsTheServersMessage() throws Exception {
        MainActivity activity = start(false);
        activity.findViewById(R.id.main_login_bt).performClick();
        // Login is not started for real; the test builds it from the intent the home page tried to
        // start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.login_password)).setText("12 34");

        // Code 1 is a rejected login; its Message must appear as the latest toast.
        server.replies.put("/api/user/login", "{\"Code\":1,\"Message\":\"账号或密码错误\",\"Data\":null}");
        login.findViewById(R.id.login_bt).performClick();
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected login must neither store "Id" nor close the screen.
        assertFalse(DatasUtil.isLogin(login) || login.isFinishing());

        server.replies.put("/api/user/login", "{\"Code\":0,\"Message\":\"\",\"Data\":{\"Id\":7,\"Name\":\"张三\"}}");
        login.findViewById(R.id.login_bt).performClick();
        // Success closes the screen, and the stored Id then reads back as the int 7.
        waitFor(login::isFinishing);
        assertTrue(DatasUtil.isLogin(login));
        assertEquals(7, DatasUtil.getUserInfoInt(login, "Id"));
        // The space in the password must be sent as %20.
        assertTrue(server.requests.contains("/api/user/login?account=zhangsan&password=12%2034"));
    }

    @Test
    public void titleRollsWithTheUsersExposure() throws Exception {
        server.replies.put("/api/ade/exposure", "{\"Code\":0,\"Message\":\"\",\"Data\":12}");
        MainActivity activity = start(true);
        // When logged in, the plain title is hidden and the rolling one shows. It alternates
        // between the app name and the exposure text built from Data 12, and the request carries
        // userId 7.
        assertEquals(View.GONE, activity.findViewById(R.id.main_title_norool).getVisibility());
        View roll = activity.findViewById(R.id.mian_title_roll);
        assertTrue(roll.isShown());
        String appName = activity.getString(R.string.app_name);
        waitForTitle(roll, appName);
        waitForTitle(roll, "你的广告累计曝光 12 次");
        waitForTitle(roll, appName);
        assertTrue(server.requests.contains("/api/ade/exposure?userId=7"));
    }

    @Test
    public void failedExposureStillRollsWithZero() throws Exception {
        // A nonzero Code with null Data must still roll, using 0 as the count.
        server.replies.put("/api/ade/exposure", "{\"Code\":3,\"Message\":\"用户不存在\",\"Data\":null}");
        waitForTitle(start(true).findViewById(R.id.mian_title_roll), "你的广告累计曝光 0 次");
    }

    @Test
    public void loggedInLoginButtonShowsOwnPage() throws Exception {
        server.replies.put("/api/ade/exposure", "{\"Code\":0,\"Message\":\"\",\"Data\":12}");
        server.replies.put("/api/article/list", "{\"Code\":0,\"Message\":\"\",\"Data\":{\"Count\":0,\"OtherData\":0}}");
        // Tapping login while logged in shows the Mine page instead of opening LoginActivity;
        // idling the looper inside the lock runs that fragment transaction.
        synchronized (server.replies) {//回复在离开首页之后才到
            start(true).findViewById(R.id.main_login_bt).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        View mine = controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        assertEquals("张三", ((TextView) ((ViewGroup) mine).getChildAt(0)).getText().toString());
        // Gives the held-back replies time to arrive and runs their callbacks, so a home page that
        // is no longer shown must handle them without failing.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

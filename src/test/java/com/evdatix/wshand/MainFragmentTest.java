/*
 * Robolectric tests for the home page hosted by MainActivity, each run against a fresh TestServer
 * whose per-path replies are set before start() creates the activity. They cover the title, button
 * navigation, banner paging with its dots, the article list, empty and failed replies, and opening
 * an article or a banner link. The opened helper checks the started intent and that the manifest
 * resolves it, then builds that screen.
 */
package com.evdatix.wshand;

import static com.evdatix.wshand.TestServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.evdatix.wshand.activity.*;
import com.evdatix.wshand.fragment.MainFragment;
import com.evdatix.wshand.port.ServicePort;
import com.evdatix.wssec.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * 首页：启动、banner、干货列表、文章页和各个按钮（任务 1、2、3、4、8、9）
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    /**
     * Two banners with empty Url and different Link values, so a click can be matched to its page.
     */
    private static final String BANNERS = "{\"Code\":0,\"Message\":\"\",\"Data\":{\"Items\":["
            + "{\"Url\":\"\",\"Link\":\"http://x/a\"},{\"Url\":\"\",\"Link\":\"http://x/b\"}]}}";
    private TestServer server;
    private MainActivity activity;

    /**
     * Builds an article-list reply with the given Code. Item i gets Id i, the i-th title, a date
     * whose day is i+1, a share link ending in i, 12 reads and 3 likes. Count is the number of
     * titles.
     */
    private static String news(int code, String... titles) {
        String items = "";
        for (int i = 0; i < titles.length; i++) {
            items += (i == 0 ? "" : ",") + "{\"Id\":" + i + ",\"UserId\":3,\"Title\":\"" + titles[i] + "\",\"Cover\":\"\","
                    + "\"Date\":\"2026-12-0" + (i + 1) + "T08:00:00\",\"ShareLink\":\"http://x/" + i + "\",\"ReadNum\":12,\"LikeNum\":3}";
        }
        return "{\"Code\":" + code + ",\"Message\":\"\",\"Data\":{\"Count\":" + titles.length + ",\"OtherData\":9,\"Items\":[" + items + "]}}";
    }

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Unchecked cast: the caller's variable type decides T, so a wrong type only fails when the
     * result is used.
     */
    private <T extends View> T start(int id) {
        activity = Robolectric.setupActivity(MainActivity.class);
        return (T) activity.findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private int dot(int i) {
        View dot = ((LinearLayout) activity.findViewById(R.id.dot_layout)).getChildAt(i);
        // Returns the drawable resource the dot's background was made from, which tells a focused
        // dot from a normal one.
        return shadowOf(dot.getBackground()).getCreatedFromResId();
    }

    /** 断言首页打开了 screen，并把它启动起来 */
    private <T extends Activity> T opened(Class<T> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Fails with the message "manifest" when no declared activity resolves the intent.
        assertNotNull("manifest", activity.getPackageManager().resolveActivity(intent, 0));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void startShowsAppNameWhenNotLoggedIn() {
        TextView title = start(R.id.main_title_norool);
        assertTrue(title.isShown());
        assertEquals(activity.getString(R.string.app_name), text(title));
        assertEquals(View.GONE, activity.findViewById(R.id.mian_title_roll).getVisibility());
    }

    @Test
    public void helpButtonOpensHelpPage() {
        start(R.id.main_help_bt).performClick();
        HelpActivity help = opened(HelpActivity.class);
        assertEquals("操作说明", text(help.findViewById(R.id.web_title)));
        assertEquals(ServicePort.GET_HELP_URL, shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void otherButtonsOpenTheirScreens() {
        // Any view id works here; the call is made only to create the activity.
        start(R.id.main_video_forward_bt);
        int[] buttons = {R.id.main_video_forward_bt, R.id.main_jokes_bt, R.id.main_poster_bt, R.id.main_gg_bt,
                R.id.main_wx_addfans_bt, R.id.main_personal_card_bt, R.id.main_more_news_bt};
        Class<?>[] screens = {VideoSendActivity.class, JokesSharedActivity.class, PhosterActivity.class, ADSActivity.class,
                AddFansActivity.class, PersonalCardActivity.class, MoreNewsActivity.class};
        // buttons and screens are parallel arrays; each click must start the screen at the same
        // index.
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            opened(screens[i].asSubclass(Activity.class));
        }
    }

    @Test
    public void bannersRollByThemselvesAndOpenTheirLinks() throws Exception {
        server.replies.put("/api/banner/list", BANNERS);
        final ViewPager pager = start(R.id.switch_viewPager);
        // Polls until the pager has an adapter; with two banners there must then be two pages and
        // the first dot focused.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(R.drawable.dot_focused, dot(0));
        assertEquals(R.drawable.dot_normal, dot(1));
        // 2 秒后翻到第 2 页，再过 3 秒回到第 1 页
        waitFor(() -> pager.getCurrentItem() == 1 && dot(1) == R.drawable.dot_focused);
        waitFor(() -> pager.getCurrentItem() == 0 && dot(1) == R.drawable.dot_normal);

        // A manual page change must move the focused dot too.
        pager.setCurrentItem(1);
        assertEquals(R.drawable.dot_focused, dot(1));
        ((MainFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content))
                .viewList.get(1).performClick();
        // Clicking page 2 must start a view intent for the second banner's Link.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://x/b", view.getDataString());

        // 离开首页后不再翻页
        activity.changeFrame(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The wait is longer than one paging interval, so a pager that kept paging after the Mine
        // page replaced home would have moved off page 2.
        Thread.sleep(3500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * Starts the home page with a two-article reply and waits until the list shows rows.
     */
    private ListView startWithNews() throws Exception {
        server.replies.put("/api/article/list", news(0, "第一篇", "第二篇"));
        final ListView list = start(R.id.main_news_listview);
        waitFor(() -> list.getCount() > 0);
        return list;
    }

    @Test
    public void newsAreListed() throws Exception {
        ListView list = startWithNews();
        assertEquals(2, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("第一篇", text(row.findViewById(R.id.news_title)));
        // Only the date part of the server time, then the read and like counts.
        assertEquals("2026-12-01  阅读 12  赞 3", text(row.findViewById(R.id.news_info)));
        // When logged out, the article request must carry userId 0, a ten-digit seconds timestamp
        // and count 5; the request log is the failure message.
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.matches("/api/article/list\\?userId=0&ts=\\d{10}&count=5")));
    }

    @Test
    public void tappingAnArticleOpensIt() throws Exception {
        // Position 1 is the second article, whose title and share link must reach the article
        // page.
        startWithNews().performItemClick(null, 1, 1);
        ArticleShareActivity article = opened(ArticleShareActivity.class);
        assertEquals("第二篇", text(article.findViewById(R.id.web_title)));
        assertEquals("http://x/1", shadowOf((WebView) article.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void emptyOrFailedRepliesShowNoRows() throws Exception {
        // Count 0：提示数据加载完毕
        server.replies.put("/api/article/list", news(0));
        start(R.id.main_news_listview);
        waitFor(() -> "数据加载完毕！".equals(ShadowToast.getTextOfLatestToast()));
        // Cleared so the wait below sees only logs from the second start.
        ShadowLog.clear();

        // Code 非 0：列表为空；缺 Link 的 banner 跳过，其余照常显示
        server.replies.put("/api/article/list", news(5, "第一篇"));
        // Removing the first banner's Link leaves one usable banner, hence one page and one dot.
        server.replies.put("/api/banner/list", BANNERS.replace(",\"Link\":\"http://x/a\"", ""));
        final ViewPager pager = start(R.id.switch_viewPager);
        // The "MainNesData" log is taken as the sign that the failed article reply has been
        // handled before the empty list is checked.
        waitFor(() -> pager.getAdapter() != null && !ShadowLog.getLogsForTag("MainNesData").isEmpty());
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.dot_layout)).getChildCount());
        assertEquals(0, ((ListView) activity.findViewById(R.id.main_news_listview)).getCount());
    }
}

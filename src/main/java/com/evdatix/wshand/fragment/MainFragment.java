/*
 * Builds a home screen with a banner carousel and a five-item news list, both fetched through
 * ApiClientUtil, plus a title bar and buttons that open other screens. The title shows the app
 * name, or, when logged in, alternates it with the user's ad exposure count. Each request callback
 * parses its JSON reply into fields of the fragment, then posts a message to handler, which does
 * the view work. Banner data flows from getBannerList to handler, then through initImages,
 * initList, initAdapter and myTask, so the image views exist before the dots and the pager are
 * built. A Timer and background threads drive the carousel and the title roll through the two
 * handlers until onDestroy stops them.
 */
package com.evdatix.wshand.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evdatix.wshand.activity.ADSActivity;
import com.evdatix.wshand.activity.AddFansActivity;
import com.evdatix.wshand.activity.ArticleShareActivity;
import com.evdatix.wshand.activity.HelpActivity;
import com.evdatix.wshand.activity.JokesSharedActivity;
import com.evdatix.wshand.activity.LoginActivity;
import com.evdatix.wshand.activity.MainActivity;
import com.evdatix.wshand.activity.MoreNewsActivity;
import com.evdatix.wshand.activity.PersonalCardActivity;
import com.evdatix.wshand.activity.PhosterActivity;
import com.evdatix.wshand.activity.VideoSendActivity;
import com.evdatix.wshand.adapter.BannerAdapter;
import com.evdatix.wshand.adapter.MainNewsAdapter;
import com.evdatix.wshand.bean.ArticleBean;
import com.evdatix.wshand.port.ServicePort;
import com.evdatix.wshand.util.ApiClientUtil;
import com.evdatix.wshand.util.DatasUtil;
import com.evdatix.wshand.util.DisplayUtil;
import com.evdatix.wshand.util.ImageUtil;
import com.evdatix.wshand.util.LogUtils;
import com.evdatix.wshand.util.StringUtil;
import com.evdatix.wshand.util.ToolsUtil;
import com.evdatix.wshand.util.Util;
import com.evdatix.wshand.view.AutoVerticalScrollTextView;
import com.evdatix.wshand.view.ListViewForScrollView;
import com.evdatix.wssec.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 *
 */
public class MainFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout banner_layout;
    private ImageButton main_help_bt;
    private ImageButton main_login_bt;
    private ImageButton main_video_forward_bt;
    private ImageButton main_jokes_bt;
    private ImageButton main_poster_bt;
    private ImageButton main_gg_bt;
    private ImageButton main_wx_addfans_bt;
    /**
     * Static title used when logged out; titleShowControl hides it while the rolling title is
     * shown.
     */
    private TextView main_title_norool;
    private LinearLayout dot_layout, main_more_news_bt;
    private ViewPager switch_viewPager;
    private ImageButton main_personal_card_bt;
    /**
     * Banner entries in server order, each map holding BannerUrl and BannerLink; handler appends
     * to it, BannerAdapter receives it, and its size bounds the carousel index.
     */
    private ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
    private BannerAdapter bannerAdapter;
    /**
     * One ImageView per arrayList entry in the same order, so a pager position indexes both lists
     * and the dot row.
     */
    public List<ImageView> viewList = new ArrayList<ImageView>();
    /**
     * Page the carousel shows; banner_handler advances it and onPageSelected overwrites it when
     * the page changes.
     */
    private int currentItem = 0;
    /**
     * Created by myTask only after a banner list has arrived, so it can still be null when
     * onDestroy runs.
     */
    private Timer timer;
    private TimerTask timerTask;
    private ListViewForScrollView main_news_listview;
    /**
     * News items appended by getNewsData; the adapter built on message 0 reads this list.
     */
    private List<ArticleBean> articals = new ArrayList<ArticleBean>();
    /**
     * Null until message 0 is handled; ArticleItemClickListener reads its list to find the clicked
     * article.
     */
    private MainNewsAdapter newsAdapter;
    /**
     * Counter for the title roll; strings[number % strings.length] picks the next title, so it
     * cycles through the array.
     */
    private int number = 0;
    /**
     * Loop flag for the title-roll threads; onDestroy clears it so each loop ends after its
     * current sleep.
     */
    private boolean isRunning = true;
    /**
     * Carried in arg1 rather than what, so handler checks it separately from the what codes 0, 33,
     * 44 and 199.
     */
    private int GET_BANNER_SUCCESS = 2;
    //滚动标题
    private AutoVerticalScrollTextView mian_title_roll;
    //广告曝光量
    private int adsData = 0;

    /**
     * Dispatcher for results from network callbacks and worker threads. It is bound to the looper
     * of the thread that creates the fragment, so the view updates below run there. what 199
     * advances the title roll, arg1 GET_BANNER_SUCCESS builds the carousel, what 0 binds the news
     * list, and 33 or 44 start the title roll.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // 已离开首页
            if (getActivity() == null) {
                // Messages can still arrive after the fragment is detached; getActivity() is then
                // null and the view work below needs a Context, so they are dropped.
                return;
            }
            if (msg.what == 199) {
                String[] strings = (String[]) msg.obj;
                mian_title_roll.next();
                // Example with two titles: number goes from 0 to 1 and strings[1], the exposure
                // text, is shown; the next tick gives 2 and strings[0], the app name, and so on.
                number++;
                mian_title_roll.setText(strings[number % strings.length]);
            }
            //获取banner列表
            if (msg.arg1 == GET_BANNER_SUCCESS) {
                JSONArray items = (JSONArray) msg.obj;
                JSONObject object;
                // An item missing Url or Link throws inside the try, is skipped after the stack
                // trace, and the remaining items keep their order.
                for (int i = 0; i < items.length(); i++) {
                    HashMap<String, String> bannerHashMap = new HashMap<String, String>();
                    try {
                        object = items.getJSONObject(i);
                        bannerHashMap.put("BannerUrl", object.getString("Url"));//广告图片地址
                        bannerHashMap.put("BannerLink", object.getString("Link"));//广告链接
                        arrayList.add(bannerHashMap);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Order matters: initImages fills viewList, initList sizes the dot row from
                // viewList, initAdapter hands both lists to the pager, and only then does myTask
                // start advancing pages.
                initImages(arrayList);
                initList();
                initAdapter();
                myTask();
            }
            if (msg.what == 0) {
                // Built after getNewsData has filled articals, so the list shows what was parsed;
                // it also gives ArticleItemClickListener the adapter it reads from.
                newsAdapter = new MainNewsAdapter(getActivity(),
                        articals);
                main_news_listview.setAdapter(newsAdapter);
            }
            // Both the success code 33 and the failure code 44 start the title roll; on failure
            // adsData keeps its previous value, 0 unless set earlier.
            if (msg.what == 33) {
                scrollTitleData();
            } else if (msg.what == 44) {
                scrollTitleData();
            }
        }
    };

    /**
     * Index of the dot currently drawn as focused; starts at 0, matching the first dot that
     * initList creates as focused.
     */
    private int oldPosition;

    /**
     * Receives the timer's ticks on the fragment's thread and moves the pager one page forward.
     */
    private Handler banner_handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    currentItem++;
                    // Wraps to the first page after the last: with three banners currentItem goes
                    // 1, 2, then 3 fails the check and becomes 0.
                    if (currentItem < arrayList.size()) {
                        switch_viewPager.setCurrentItem(currentItem);
                    } else {
                        currentItem = 0;
                        switch_viewPager.setCurrentItem(currentItem);
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are found and sized first because the requests below start at once, and their
        // results are posted to handler, which uses these views.
        View view = inflater.inflate(R.layout.fragment_main, null);
        initView(view);
        titleShowControl();
        getBannerList();//获取banner列表
        getNewsData();//获取新闻列表
        return view;
    }

    private void initView(View view) {

        dot_layout = view.findViewById(R.id.dot_layout);
        banner_layout = view.findViewById(R.id.banner_layout);//设置banner 框架高度
        // The frame's width and height come from ImageUtil using the activity, so the carousel
        // area has its size before any image loads.
        banner_layout.getLayoutParams().width = ImageUtil.setScreenWidth(getActivity());
        banner_layout.getLayoutParams().height = ImageUtil.setBannerHeight(getActivity());
        switch_viewPager = view.findViewById(R.id.switch_viewPager);//轮播图
        main_help_bt = view.findViewById(R.id.main_help_bt);
        main_login_bt = view.findViewById(R.id.main_login_bt);
        main_title_norool = view.findViewById(R.id.main_title_norool);
        main_video_forward_bt = view.findViewById(R.id.main_video_forward_bt);
        main_jokes_bt = view.findViewById(R.id.main_jokes_bt);
        main_poster_bt = view.findViewById(R.id.main_poster_bt);
        main_gg_bt = view.findViewById(R.id.main_gg_bt);
        main_wx_addfans_bt = view.findViewById(R.id.main_wx_addfans_bt);
        main_personal_card_bt = view.findViewById(R.id.main_personal_card_bt);
        main_news_listview = view.findViewById(R.id.main_news_listview);
        // Clicks on news rows open the article share screen through ArticleItemClickListener.
        main_news_listview.setOnItemClickListener(new ArticleItemClickListener());
        main_more_news_bt = view.findViewById(R.id.main_more_news_bt);

        main_login_bt.setOnClickListener(this);
        main_help_bt.setOnClickListener(this);
        main_video_forward_bt.setOnClickListener(this);
        main_jokes_bt.setOnClickListener(this);
        main_poster_bt.setOnClickListener(this);
        main_gg_bt.setOnClickListener(this);
        main_wx_addfans_bt.setOnClickListener(this);
        main_personal_card_bt.setOnClickListener(this);
        main_more_news_bt.setOnClickListener(this);
        // Looked up here so that titleShowControl, called right after initView in onCreateView,
        // can show or hide it.
        mian_title_roll = view.findViewById(R.id.mian_title_roll);
    }

    /**
     * Makes one 8 dp by 8 dp dot, converted to pixels by DisplayUtil, with 5-pixel margins on each
     * side (setMargins takes pixels); resId picks the focused or normal drawable.
     */
    private View createDot(int resId) {
        Log.i("Dot", "添加导航栏数据圆点");
        View view = new View(getActivity());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 8), DisplayUtil.dip2px(getActivity(), 8));
        params.setMargins(5, 5, 5, 5);
        view.setLayoutParams(params);
        view.setBackgroundResource(resId);
        return view;
    }

    private void initList() {
        Log.i("Dot", "加载圆点个数");
        // One dot per image view, the first focused to match page 0 and oldPosition 0; with three
        // images the row reads focused, normal, normal.
        for (int i = 0; i < viewList.size(); i++) {
            Log.i("Dot", "加载圆点个数，个数 is " + viewList.size());
            if (i == 0) {
                Log.i("Dot", "默认第一个显示选中圆点");
                dot_layout.addView(createDot(R.drawable.dot_focused));
            } else {
                Log.i("Dot", "加载圆点个数" + i);
                dot_layout.addView(createDot(R.drawable.dot_normal));
            }
        }

    }

    /**
     * Creates one full-width ImageView per banner entry, stretched with FIT_XY, and asks the
     * ImageLoader singleton to load its BannerUrl into it; views are appended to viewList in entry
     * order.
     */
    private void initImages(ArrayList<HashMap<String, String>> arrayList) {
        Log.i("Dot", "加载图片集合");
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Log.i("Dot", "集合长度->" + arrayList.size());
        for (int i = 0; i < arrayList.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Log.i("Dot", "获取第" + i + " 张图片");
            String ImageUrl = arrayList.get(i).get("BannerUrl");
            Log.i("Dot", "图片地址" + ImageUrl);
            // ImageLoader fills the view asynchronously, so the view is added to the list right
            // away and shows its image once loading completes.
            ImageLoader.getInstance().displayImage(ImageUrl, imageView);
            viewList.add(imageView);
        }
    }

    /**
     * Connects the pager to BannerAdapter over arrayList and viewList, and keeps the dot row and
     * currentItem in step with the page selected by the user or the timer.
     */
    private void initAdapter() {
        bannerAdapter = new BannerAdapter(getActivity(), arrayList, viewList);
        switch_viewPager.setAdapter(bannerAdapter);
        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Syncing currentItem here stops the next timer tick from jumping back to the page
                // the timer last chose.
                currentItem = position;
                // Clear the previous dot before focusing the new one; with oldPosition 0 and
                // position 2, dot 0 turns normal and dot 2 focused.
                dot_layout.getChildAt(oldPosition).setBackgroundResource(
                        R.drawable.dot_normal);
                dot_layout.getChildAt(position).setBackgroundResource(
                        R.drawable.dot_focused);
                // Remembered so the next page change knows which dot to clear.
                oldPosition = position;
            }

            @Override
            public void onPageScrolled(int a, float b, int c) {

            }

            @Override
            public void onPageScrollStateChanged(int a) {

            }
        };
        switch_viewPager.setOnPageChangeListener(onPageChangeListener);
    }

    private void myTask() {
        // TimerTask runs on the timer's own thread. It therefore only posts to banner_handler,
        // which changes the ViewPager on the handler's thread.
        timer = new Timer();
        timerTask = new TimerTask() {

            @Override
            public void run() {
                banner_handler.sendEmptyMessage(0);
            }
        };
        // First tick after 2 seconds, then one every 3 seconds until onDestroy cancels the timer.
        timer.schedule(timerTask, 2000, 3000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Every button on the screen lands here; most branches open one screen through
        // ToolsUtil.activitySkip, while login and help are handled differently.
        switch (v.getId()) {
            // Logged-in users switch the host to frame 3 instead of opening the login screen; the
            // cast requires the host activity to be MainActivity.
            case R.id.main_login_bt:
                //判断是否有登陆
                if (DatasUtil.isLogin(getActivity())) {
                    ((MainActivity) getActivity()).changeFrame(3);
                } else {
                    ToolsUtil.activitySkip(getActivity(), LoginActivity.class, false);
                }
                break;
            case R.id.main_help_bt:
                // Help opens a page whose title and URL are passed as Intent extras.
                Intent intent = new Intent(getActivity(), HelpActivity.class);//操作说明
                intent.putExtra("Title", "操作说明");
                intent.putExtra("Url", ServicePort.GET_HELP_URL);
                startActivity(intent);

                break;
            case R.id.main_video_forward_bt:
                ToolsUtil.activitySkip(getActivity(), VideoSendActivity.class, false);
                break;
            case R.id.main_jokes_bt:
                ToolsUtil.activitySkip(getActivity(), JokesSharedActivity.class, false);
                break;
            case R.id.main_poster_bt:
                ToolsUtil.activitySkip(getActivity(), PhosterActivity.class, false);
                break;
            case R.id.main_gg_bt:
                ToolsUtil.activitySkip(getActivity(), ADSActivity.class, false);
                break;
            case R.id.main_wx_addfans_bt:
                ToolsUtil.activitySkip(getActivity(), AddFansActivity.class, false);
                break;
            case R.id.main_personal_card_bt:
                ToolsUtil.activitySkip(getActivity(), PersonalCardActivity.class, false);
                break;

            case R.id.main_more_news_bt:
                ToolsUtil.activitySkip(getActivity(), MoreNewsActivity.class, false);
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 点击文章后跳转到文章分享页
     */
    private class ArticleItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // The row position indexes newsAdapter.list, and the chosen ArticleBean is passed
            // whole, serialized in a Bundle under the key article.
            ArticleBean articleb = newsAdapter.list.get(position);
            Intent intent = new Intent(getActivity(), ArticleShareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("article", articleb);
            intent.putExtras(bundle);
            startActivity(intent);

        }

    }

    /**
     * Chooses the title mode from login state. When logged in, it shows the rolling title and
     * requests the exposure count for the stored user Id; that reply later starts the roll through
     * handler. Otherwise the static title shows the app name.
     */
    private void titleShowControl() {
        Log.d("title", "标题控制");
        //判断是否有登陆
        if (DatasUtil.isLogin(getActivity())) {
            Log.d("title", "登录");
            getADEData(DatasUtil.getUserInfoInt(getActivity(), "Id"));
            Log.d("title", "登录--获取到的曝光数adsData is " + adsData);
            mian_title_roll.setVisibility(View.VISIBLE);
            main_title_norool.setVisibility(View.GONE);
        } else {
            Log.d("title", "未登录");
            mian_title_roll.setVisibility(View.GONE);
            main_title_norool.setVisibility(View.VISIBLE);
            main_title_norool.setText(getActivity().getResources().getString(R.string.app_name));
        }

    }

    /**
     * 滚动显示标题
     */
    private void scrollTitleData() {
        // Two titles alternate: the app name first, then this exposure sentence built from the
        // current adsData, so a count of 120 is shown as 120 inside the sentence.
        String exposure = "你的广告累计曝光 " + adsData + " 次";
        Log.d("title", "scrollTitle 数据-- " + exposure);
        final String[] titles = {(String) getActivity().getResources().getText(R.string.app_name), exposure};
        // Shows the app name at once; the first switch comes after the worker's first 3-second
        // sleep.
        mian_title_roll.setText(titles[0]);
        // The worker thread only sleeps and posts; the text change itself happens in handler on
        // message 199. Each call starts its own loop, and every loop ends when isRunning is
        // cleared.
        new Thread() {
            @Override
            public void run() {
                while (isRunning) {
                    Message msg = new Message();
                    SystemClock.sleep(3000);
                    // 发送这个消息到系统，否则handler不能正常更新UI
                    msg.obj = titles;
                    msg.what = 199;
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * 获取新闻列表
     */
    private void getNewsData() {
        // Requests five news items with userId 0 and a ts value from Util.getCurrentTimeTop10.
        String url = ServicePort.GET_ADE_LISTS + "userId=" + 0
                + "&ts=" + Util.getCurrentTimeTop10() + "&count=" + 5;
        ApiClientUtil api = new ApiClientUtil();
        api.Get(getActivity(), url, new AjaxCallBack<Object>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Log.e("MainNesData",
                        "请求获取干货数据失败。错误码：" + errorNo + "，错误信息：" + strMsg);
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                String result = t.toString();
                // Treats an empty body or the literal text null as no data, which is only logged.
                if (result != null && !result.equals("null")
                        && !result.equals("") && result.length() > 0) {

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject != null && jsonObject.length() > 0) {
                            int code = jsonObject.getInt("Code");
                            String message = jsonObject.getString("Message");
                            // Code 0 means success; any other code is only logged together with
                            // Message.
                            if (code == 0) {
                                //Code=0 表示成功
                                JSONObject data = jsonObject.getJSONObject("Data");
                                if (data != null && !data.equals("null")
                                        && !data.equals("") && data.length() > 0) {
                                    int count = data.getInt("Count");
                                    Object otherData = data.get("OtherData");
                                    Log.d("NewsData", "data 数据 count is " + count + ",otherdata is " + otherData);
                                    // A zero Count shows a toast instead of data, but only while
                                    // the fragment is attached, since the toast needs the
                                    // activity.
                                    if (count > 0) {
                                        JSONArray items = data.getJSONArray("Items");
                                        if (items != null && !items.equals("null")
                                                && !items.equals("") && items.length() > 0) {
                                            // Each non-empty item becomes an ArticleBean, with
                                            // Date reformatted by StringUtil.getDate. A missing
                                            // field throws JSONException, which leaves the loop
                                            // and skips the message below, while items parsed so
                                            // far stay in articals.
                                            for (int i = 0; i < items.length(); i++) {
                                                JSONObject item = items.getJSONObject(i);
                                                if (item != null && !item.equals("null")
                                                        && !item.equals("") && item.length() > 0) {
                                                    ArticleBean artical = new ArticleBean();
                                                    int id = item.getInt("Id"); //Id
                                                    int userId = item.getInt("UserId");  //userId
                                                    String title = item.getString("Title"); //标题
                                                    String imgUrl = item.getString("Cover"); //首图地址
                                                    String publishDate = StringUtil.getDate(item.getString("Date"));//发布时间
                                                    String url = item.getString("ShareLink");//分享网址
                                                    int readerNum = item.getInt("ReadNum");//阅读数量
                                                    int likeNum = item.getInt("LikeNum");//点赞数量
                                                    artical.setId(id);
                                                    artical.setTitle(title);
                                                    artical.setCover(imgUrl);
                                                    artical.setPublishDate(publishDate);
                                                    artical.setUrl(url);
                                                    artical.setReadNum(readerNum);
                                                    artical.setLikeNum(likeNum);
                                                    artical.setUserId(userId);//设置id 为投稿作者id
                                                    articals.add(artical);
                                                }
                                            }
                                            // Posts to handler so the adapter is created on the
                                            // handler's thread after all items are in articals.
                                            handler.sendEmptyMessage(0);

                                        }
                                    } else {
                                        Log.e("MainNesData", "返回数据conut = 0");
                                        if (getActivity() != null) {
                                            LogUtils.showCenterToast(getActivity(), "数据加载完毕！");
                                        }
                                    }


                                }
                            } else {
                                Log.e("MainNesData", "数据加载异常，错误码：" + code + ",错误信息：" + message);
                            }

                        } else {
                            Log.e("MainNesData",
                                    "数据加载异常，返回结果,转换成json为null");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Log.e("MainNesData", "数据加载异常，返回结果为null");
                }
            }
        });
    }

    /**
     * 获取banner 列表
     */
    private void getBannerList() {
        // Fetches the banner list. When Code is 0 and Items is non-empty, it hands the array to
        // handler tagged with GET_BANNER_SUCCESS; every other outcome is only logged.
        String url = ServicePort.GET_BANNER_LISTS;
        ApiClientUtil apiUtil = new ApiClientUtil();
        apiUtil.Get(getActivity(), url, new AjaxCallBack<Object>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Log.e("Banner", "banner请求网络失败，错误码：" + errorNo
                        + "，错误信息：" + strMsg);
            }

            @Override
            public void onSuccess(Object t) {
                String result = t.toString();
                Log.i("Banner", "banner返回的信息：" + result);
                if (result != null && !result.equals("null")
                        && !result.equals("") && result.length() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject != null && jsonObject.length() > 0) {
                            int code = jsonObject.getInt("Code");
                            if (code == 0) {
                                JSONObject data = jsonObject.getJSONObject("Data");
                                if (data != null && !data.equals("null")
                                        && !data.equals("") && data.length() > 0) {
                                    final JSONArray items = data.getJSONArray("Items");
                                    if (items != null && !items.equals("null")
                                            && !items.equals("") && items.length() > 0) {
                                        // A short thread only sends the message; the carousel
                                        // itself is built in handler.
                                        new Thread() {
                                            public void run() {
                                                Message msg = new Message();
                                                msg.arg1 = GET_BANNER_SUCCESS;
                                                msg.obj = items;
                                                handler.sendMessage(msg);
                                            }
                                        }.start();

                                    } else {
                                        Log.e("Banner", "banner返回的Items为null");
                                    }

                                } else {
                                    Log.e("Banner", "返回的count为0");
                                }

                            } else {
                                Log.e("Banner", "返回的data为null");
                            }

                        } else {
                            Log.e("Banner", "返回的jsonObject为null");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("Banner", "返回结果为null");
                }

            }
        });
    }

    /**
     * 获取用户广告的曝光量
     */
    private void getADEData(int userId) {
        // Reads the user's exposure count from Data when Code is 0 and posts 33; a non-zero code
        // posts 44 and leaves adsData unchanged. Network failure, empty bodies and parse errors
        // post nothing, so the title roll does not start in those cases.
        String url = ServicePort.GET_ADE_EXPOSURE + "userId=" + userId;
        ApiClientUtil api = new ApiClientUtil();
        api.Get(getActivity(), url, new AjaxCallBack<Object>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {

                Log.e("ADEDate", "ADEDate请求网络失败，错误码：" + errorNo
                        + "，错误信息：" + strMsg);
                super.onFailure(t, errorNo, strMsg);
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                String result = t.toString();
                Log.i("ADEDate", "ADEDate返回的信息：" + result);
                if (result != null && !result.equals("null")
                        && !result.equals("") && result.length() > 0) {

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject != null && jsonObject.length() > 0) {
                            int code = jsonObject.getInt("Code");
                            String message = jsonObject.getString("Message");

                            if (code == 0) {
                                adsData = jsonObject.getInt("Data");
                                handler.sendEmptyMessage(33);
                                Log.d("ADEDate", "广告曝光量：" + adsData);
                            } else {
                                handler.sendEmptyMessage(44);
                                Log.e("ADEDate", "数据加载失败：错误码：" + code + ",错误信息：" + message);
                            }
                        } else {
                            Log.e("ADEDate", "返回的jsonObject为null");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("ADEDate", "返回结果为null");
                }

            }
        });
    }
}

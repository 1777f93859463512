/*
 * Shows one article. It reads the ArticleBean serialized under the "article" extra, puts its title
 * in the header and loads its share URL in the web view.
 */
package com.evdatix.wshand.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdatix.wshand.bean.ArticleBean;
import com.evdatix.wssec.R;

/**
 * 文章分享页：显示文章标题和文章网页
 */
public class ArticleShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Precondition: the starting intent must carry an ArticleBean under "article"; without one
        // this is null.
        ArticleBean article = (ArticleBean) getIntent().getSerializableExtra("article");
        ((TextView) findViewById(R.id.web_title)).setText(article.getTitle());
        ((WebView) findViewById(R.id.web_view)).loadUrl(article.getUrl());
    }
}

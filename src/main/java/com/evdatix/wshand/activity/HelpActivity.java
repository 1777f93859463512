/*
 * Shows a titled web page whose header text and address both come from the starting intent.
 */
package com.evdatix.wshand.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdatix.wssec.R;

/**
 * 操作说明：显示 Title，网页打开 Url
 */
public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same activity_web layout as the article page; the caller supplies the header
        // text under "Title" and the page address under "Url".
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.web_title)).setText(getIntent().getStringExtra("Title"));
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra("Url"));
    }
}

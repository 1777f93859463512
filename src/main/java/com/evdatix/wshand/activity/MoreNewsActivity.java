/*
 * Plain Activity that the home page's main_more_news_bt button opens; it adds nothing to Activity.
 */
package com.evdatix.wshand.activity;

import android.app.Activity;

public class MoreNewsActivity extends Activity {
}

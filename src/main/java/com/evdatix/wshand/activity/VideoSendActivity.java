/*
 * Plain Activity that the home page's main_video_forward_bt button opens; it adds nothing to
 * Activity.
 */
package com.evdatix.wshand.activity;

import android.app.Activity;

public class VideoSendActivity extends Activity {
}

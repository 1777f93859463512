/*
 * Plain Activity that the home page's main_jokes_bt button opens; it adds nothing to Activity.
 */
package com.evdatix.wshand.activity;

import android.app.Activity;

public class JokesSharedActivity extends Activity {
}

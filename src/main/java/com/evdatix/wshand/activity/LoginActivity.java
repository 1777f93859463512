/*
 * Login screen. A tap on the button sends the account and password as a GET query to the login
 * endpoint, then handles the JSON reply. When Code is 0, the Data object is stored through
 * DatasUtil and the screen closes, so the caller then sees the user as logged in. Any other Code
 * shows the server's Message in a centered toast. A network failure is logged and shown as a
 * generic toast.
 */
package com.evdatix.wshand.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.evdatix.wshand.port.ServicePort;
import com.evdatix.wshand.util.ApiClientUtil;
import com.evdatix.wshand.util.DatasUtil;
import com.evdatix.wshand.util.LogUtils;
import com.evdatix.wssec.R;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    private EditText login_account;
    private EditText login_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        login_account = findViewById(R.id.login_account);
        login_password = findViewById(R.id.login_password);
        findViewById(R.id.login_bt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both values are URI-encoded, so a password "12 34" is sent as 12%2034.
        String url = ServicePort.LOGIN + "account=" + Uri.encode(login_account.getText().toString())
                + "&password=" + Uri.encode(login_password.getText().toString());
        // The request is asynchronous: onClick returns at once and one of the callbacks below
        // handles the outcome later.
        new ApiClientUtil().Get(this, url, new AjaxCallBack<Object>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Log.e("Login", "登录请求失败，错误码：" + errorNo + "，错误信息：" + strMsg);
                LogUtils.showCenterToast(LoginActivity.this, "网络请求失败");
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                try {
                    JSONObject jsonObject = new JSONObject(t.toString());
                    // getInt throws when Code is missing or not numeric; that goes to the catch
                    // below.
                    if (jsonObject.getInt("Code") == 0) {
                        //Code=0 表示成功，保存用户信息
                        DatasUtil.saveUserInfo(LoginActivity.this, jsonObject.getJSONObject("Data"));
                        // Closing returns to the screen that started login; the stored "Id" key is
                        // what DatasUtil.isLogin checks.
                        finish();
                    } else {
                        LogUtils.showCenterToast(LoginActivity.this, jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only printed, so no toast appears and the
                    // screen stays open.
                    e.printStackTrace();
                }
            }
        });
    }
}

/*
 * Issues an asynchronous GET with a fresh FinalHttp client on every call and reports the result to
 * the given callback.
 */
package com.evdatix.wshand.util;

import android.content.Context;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 网络请求
 */
public class ApiClientUtil {

    public void Get(Context context, String url, AjaxCallBack<Object> callBack) {
        new FinalHttp().get(url, callBack);
    }
}

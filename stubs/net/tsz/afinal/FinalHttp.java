/*
 * In this stub each GET opens a plain HttpURLConnection on a new thread, then posts the body or
 * the exception to the main looper.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 替身：afinal 库的 FinalHttp（该库在 Maven 仓库里拿不到）。只有 ApiClientUtil 调用的 GET：
 * 在后台线程请求，结果在主线程交给回调。
 */
public class FinalHttp {

    public void get(final String url, final AjaxCallBack<Object> callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                int code = 0;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    code = connection.getResponseCode();
                    // 状态码 400 以上时 getInputStream 抛出异常，交给 onFailure
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    final String body = out.toString("UTF-8");
                    handler.post(new Runnable() {
                        public void run() {
                            callBack.onSuccess(body);
                        }
                    });
                } catch (final Exception e) {
                    final int errorNo = code;
                    handler.post(new Runnable() {
                        public void run() {
                            callBack.onFailure(e, errorNo, e.getMessage());
                        }
                    });
                }
            }
        }.start();
    }
}

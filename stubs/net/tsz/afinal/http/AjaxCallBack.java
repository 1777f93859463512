package net.tsz.afinal.http;

/**
 * 替身：afinal 库的 AjaxCallBack（该库在 Maven 仓库里拿不到）。只有 MainFragment 等调用的两个回调。
 */
public abstract class AjaxCallBack<T> {

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}

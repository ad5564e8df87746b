package core.network.http.api;

import android.app.Activity;

import app.common.ToastUtil;

/** The answer of a bank request: its data, or a failure that is shown as a toast unless overridden. */
public abstract class ApiCallback<T> {

    public abstract void onSuccess(T response);

    public void onFailure(Activity activity, String msg) {
        ToastUtil.showToast(activity, msg);
    }
}

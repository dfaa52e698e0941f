package com.bradavik.agency.callback;

import android.app.Activity;

import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;

/**
 * Gets a server answer for a screen on the main thread. onLoaded runs only with a successful
 * answer while the screen is open; an unreachable server or a refusal is told to the user.
 */
public abstract class ApiCallback<T> implements HttpUtils.ResultCallback<T> {
    protected final Activity activity;

    public ApiCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(T result) {
        if (activity.isFinishing()) {
            return;
        }
        if (result == null) {
            DialogUtils.showToast(activity, "网络连接失败，请稍后重试");
        } else if (result instanceof DtoResult && !((DtoResult<?>) result).isSuccess()) {
            DialogUtils.showToast(activity, ((DtoResult<?>) result).errmsg);
        } else {
            onLoaded(result);
        }
    }

    protected abstract void onLoaded(T result);
}

package com.bradavik.agency.api;

import android.content.Context;

import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;

import org.xutils.ex.HttpException;

/**
 * Gets a server answer on the main thread: onSuccess with a successful answer; onFailure with the
 * reason otherwise (code 0: the server could not be reached), after the user is told it.
 */
public abstract class DtoRequestCallBack<T> implements HttpUtils.ResultCallback<T> {
    protected Context context;

    public DtoRequestCallBack(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(T result) {
        if (result == null) {
            String msg = "网络连接失败，请稍后重试";
            DialogUtils.showToast(context, msg);
            onFailure(new HttpException(0, msg), msg);
        } else if (result instanceof DtoResult && !((DtoResult<?>) result).isSuccess()) {
            DtoResult<?> refused = (DtoResult<?>) result;
            DialogUtils.showToast(context, refused.errmsg);
            onFailure(new HttpException(200, refused.errmsg), refused.errmsg);
        } else {
            onSuccess(result);
        }
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(HttpException error, String msg);
}

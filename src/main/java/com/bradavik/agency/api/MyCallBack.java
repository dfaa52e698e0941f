package com.bradavik.agency.api;

import android.content.Context;

import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * The older form of a request callback: onSuccess gets the parsed answer in a ResponseInfo;
 * onFailure gets the reason (code 0: the server could not be reached), after the user is told it.
 */
public abstract class MyCallBack<T> implements HttpUtils.ResultCallback<T> {
    protected Context context;

    public MyCallBack(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(T result) {
        if (result == null) {
            String msg = "网络连接失败，请稍后重试";
            DialogUtils.showToast(context, msg);
            onFailure(new HttpException(0, msg), msg);
        } else if (result instanceof DtoResult && !((DtoResult<?>) result).isSuccess()) {
            String msg = ((DtoResult<?>) result).errmsg;
            DialogUtils.showToast(context, msg);
            onFailure(new HttpException(200, msg), msg);
        } else {
            onSuccess(new ResponseInfo<T>(result));
        }
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}

package com.bradavik.agency.service;

import android.content.Context;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoCounselorInfo;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the personal user's career counselor from the server and keeps it in
 * BaseApplication.counselorInfo for the screens that show or contact the counselor.
 */
public class CounselorInfoManager {

    private static CounselorInfoManager instance;

    public static CounselorInfoManager getInstance() {
        if (instance == null) {
            instance = new CounselorInfoManager();
        }
        return instance;
    }

    /**
     * Gets a server answer on the main thread. When the server cannot be reached the user is told
     * so and processResult is not called.
     */
    public abstract static class CounselorInfoCallBack<T> implements HttpUtils.ResultCallback<T> {
        protected Context context;

        public CounselorInfoCallBack(Context context) {
            this.context = context;
        }

        @Override
        public void onResult(T result) {
            if (result == null) {
                DialogUtils.showToast(context, "网络连接失败，请稍后重试");
            } else {
                processResult(result);
            }
        }

        protected abstract void processResult(T result);
    }

    /** Asks for the counselor of the logged-in user; a successful answer is kept before the callback runs. */
    public void loadCounselorInfo(final CounselorInfoCallBack<DtoCounselorInfo> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        HttpUtils.post("counselor/info", params, DtoCounselorInfo.class, new HttpUtils.ResultCallback<DtoCounselorInfo>() {
            @Override
            public void onResult(DtoCounselorInfo result) {
                if (result != null && result.isSuccess()) {
                    BaseApplication.counselorInfo = result;
                }
                callBack.onResult(result);
            }
        });
    }
}

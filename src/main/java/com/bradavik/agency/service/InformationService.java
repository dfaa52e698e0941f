package com.bradavik.agency.service;

import android.content.Context;

import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.entity.EntityQuickMsg;
import com.bradavik.agency.entity.Entity_Ad;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * The older information pages' wire (InformationMsgDetailActivity, InformationTopAdDetailActivity):
 * one quick news article or one advertisement by id, the answer handed to the callback on the main
 * thread. Neither needs a signed-in user.
 */
public class InformationService {

    private static InformationService instance;

    public static InformationService getInstance() {
        if (instance == null) {
            instance = new InformationService();
        }
        return instance;
    }

    /** Gets the answer; an unreachable server shows a toast instead. */
    public abstract static class InformationCallBack<T> implements HttpUtils.ResultCallback<T> {
        protected Context context;

        public InformationCallBack(Context context) {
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

    /** The whole article (content, date, source, image) of one quick news item. */
    public void getQuickMsgDetail(int id, InformationCallBack<DtoResult<EntityQuickMsg>> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(id));
        HttpUtils.post("information/quickMsgDetail", params, new TypeToken<DtoResult<EntityQuickMsg>>() {
        }.getType(), callBack);
    }

    /** One advertisement with its HTML content. */
    public void getAdDetail(int id, InformationCallBack<DtoResult<Entity_Ad>> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(id));
        HttpUtils.post("information/adDetail", params, new TypeToken<DtoResult<Entity_Ad>>() {
        }.getType(), callBack);
    }
}

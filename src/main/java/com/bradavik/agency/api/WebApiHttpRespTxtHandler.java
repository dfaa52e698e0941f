package com.bradavik.agency.api;

import android.content.Context;

import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The older screens' callback of a server call: gets the answer's JSON text on the main thread.
 * A success (errcode "0") hands successString the answer, or the one member of it that the API
 * method named; an error hands failure the server's message. When the server cannot be reached
 * the user is told so and neither is called.
 */
public abstract class WebApiHttpRespTxtHandler implements HttpUtils.ResultCallback<JsonObject> {
    protected Context context;

    /** The member of the answer handed to successString; null: the whole answer. */
    String member;

    public WebApiHttpRespTxtHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(JsonObject answer) {
        if (answer == null) {
            DialogUtils.showToast(context, "网络连接失败，请稍后重试");
            return;
        }
        JsonElement errcode = answer.get("errcode");
        if (errcode == null || !"0".equals(errcode.getAsString())) {
            JsonElement errmsg = answer.get("errmsg");
            failure(errmsg == null || errmsg.isJsonNull() ? "请求失败，请稍后重试" : errmsg.getAsString());
            return;
        }
        JsonElement data = member == null ? answer : answer.get(member);
        successString(data == null ? null : data.toString());
    }

    public abstract void successString(String data);

    public abstract void failure(String msg);
}

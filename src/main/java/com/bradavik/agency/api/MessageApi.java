package com.bradavik.agency.api;

import android.content.Context;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.dto.DtoMessage;
import com.bradavik.agency.dto.DtoMessageDetail;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.dto.DtoUploadFile;
import com.bradavik.agency.dto.DtoWaitToDo;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's message calls. Each sends its request on the wire and hands the parsed answer to
 * the callback on the main thread.
 */
public class MessageApi {

    private static MessageApi instance;

    public static MessageApi getInstance() {
        if (instance == null) {
            instance = new MessageApi();
        }
        return instance;
    }

    /**
     * Gets a server answer on the main thread. When the server cannot be reached the user is told
     * so and processResult is not called.
     */
    public abstract static class MessageApiCallBack<T> implements HttpUtils.ResultCallback<T> {
        protected Context context;

        public MessageApiCallBack(Context context) {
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

    /** Marks one of the person's messages read. */
    public void markRead(int msgId, MessageApiCallBack<DtoResult> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("msgId", String.valueOf(msgId));
        HttpUtils.post("message/markRead", params, DtoResult.class, callBack);
    }

    private static String token(ConstantTokenType tokenType) {
        return tokenType == ConstantTokenType.ENTERPRISE_TOKEN
                ? BaseApplication.getEnterpriseToken() : BaseApplication.getPersonalToken();
    }

    /** One page of the person's messages, newest first. */
    public void getMessageList(int pageIndex, MessageApiCallBack<DtoMessage> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("pageIndex", String.valueOf(pageIndex));
        HttpUtils.post("message/list", params, DtoMessage.class, callBack);
    }

    /** Marks all of the person's messages read. */
    public void markAllRead(MessageApiCallBack<DtoResult> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        HttpUtils.post("message/markAllRead", params, DtoResult.class, callBack);
    }

    /** One page of the person's open to-dos. */
    public void getWaitToDoList(int pageIndex, MessageApiCallBack<DtoWaitToDo> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("pageIndex", String.valueOf(pageIndex));
        HttpUtils.post("message/waitToDo", params, DtoWaitToDo.class, callBack);
    }

    /** One system message; the server marks it read. */
    public void getSystemMessageInfo(ConstantTokenType tokenType, int msgId, MessageApiCallBack<DtoMessageDetail> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token(tokenType));
        params.put("msgId", String.valueOf(msgId));
        HttpUtils.post("message/detail", params, DtoMessageDetail.class, callBack);
    }

    /** Uploads a file (scan or photo) with a title and description to a person's file library (employeeId 0: the caller's own). */
    public void uploadScans(ConstantTokenType tokenType, String path, int employeeId, String title, String describe,
                            MessageApiCallBack<DtoUploadFile> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token(tokenType));
        params.put("employeeId", String.valueOf(employeeId));
        params.put("title", title);
        params.put("describe", describe);
        HttpUtils.post("user/uploadFile", InsuredService.fileParams(params, path), DtoUploadFile.class, callBack);
    }
}

package com.bradavik.agency.service;

import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.api.MessageApi;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoUploadFile;
import com.bradavik.agency.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The older upload page's (UploadFileActivity) wire: one file of the signed-in person with its
 * description, the answer handed to the callback on the main thread.
 */
public class UploadService {

    private static UploadService instance;

    public static UploadService getInstance() {
        if (instance == null) {
            instance = new UploadService();
        }
        return instance;
    }

    /** Sends the file at path; the title may be empty (the server then names it after the file). */
    public void uploadFile(String path, String title, String describe, MessageApi.MessageApiCallBack<DtoUploadFile> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("title", title);
        params.put("describe", describe);
        HttpUtils.post("user/uploadScan", InsuredService.fileParams(params, path), DtoUploadFile.class, callBack);
    }
}

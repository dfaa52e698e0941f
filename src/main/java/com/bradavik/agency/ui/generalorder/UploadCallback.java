package com.bradavik.agency.ui.generalorder;

import android.content.Context;
import android.text.TextUtils;

import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.dto.DtoUploadFile;

/**
 * The file has been uploaded: it is added to the talk about the order under the title the person
 * gave (the description follows the title); the page closes with the new record.
 */
class UploadCallback extends ApiService.ApiServiceCallBack<DtoUploadFile> {
    private final UploadFileForGeneralOrderActivity activity;
    private final String title;

    UploadCallback(UploadFileForGeneralOrderActivity activity, Context context, String title) {
        super(context);
        this.activity = activity;
        this.title = title;
    }

    @Override
    protected void processResult(DtoUploadFile result) {
        if (!result.isSuccess() || TextUtils.isEmpty(result.filepath)) {
            activity.showShortToast(TextUtils.isEmpty(result.errmsg) ? "文件上传失败,请稍后重试" : result.errmsg);
            return;
        }
        String describe = activity.describeEdit.getText().toString().trim();
        String name = activity.filePath.substring(activity.filePath.lastIndexOf('/') + 1);
        ApiService.getInstance().addFileMessage(activity.tokenType, activity.orderId, result, name,
                TextUtils.isEmpty(describe) ? title : title + "：" + describe, new FileMessageCallback(activity));
    }
}

package com.bradavik.agency.ui.message;

import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.dto.DtoUserFiles;

/**
 * One page of the file library: shown, or the no-data view when the page is empty.
 */
public class MyDatabaseFilesCallback extends InsuredService.InsuredServiceCallBack<DtoUserFiles> {
    private final MyDatabaseActivity activity;

    public MyDatabaseFilesCallback(MyDatabaseActivity activity, MyDatabaseActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoUserFiles result) {
        if (result.isSuccess() && result.itemList != null && !result.itemList.isEmpty()) {
            activity.userFilesResult = result;
            activity.showFiles();
        } else {
            activity.showNoData();
        }
    }
}

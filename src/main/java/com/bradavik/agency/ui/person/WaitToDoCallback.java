package com.bradavik.agency.ui.person;

import android.content.Context;

import com.bradavik.agency.api.MessageApi;
import com.bradavik.agency.dto.DtoWaitToDo;

/**
 * One page of to-dos: shown, or the no-data view when the page is empty.
 */
public class WaitToDoCallback extends MessageApi.MessageApiCallBack<DtoWaitToDo> {
    private final TodoActivity activity;

    public WaitToDoCallback(TodoActivity activity, TodoActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoWaitToDo result) {
        // A failed call, a null item list and an empty list all lead to the empty view. On success
        // the response is stored on the activity first, so it is already in place when showList
        // runs.
        if (result.isSuccess() && result.itemList != null && !result.itemList.isEmpty()) {
            activity.response = result;
            activity.showList();
        } else {
            activity.showEmpty();
        }

    }
}

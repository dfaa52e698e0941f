/*
 * Fills the join detail's list of fitting enterprises from the server answer and switches the
 * screen between two states. With at least one match it shows the list and its caption; with none
 * it shows the not-joined note and the send-message button. The tips text shows in both cases.
 */
package com.bradavik.agency.ui.employee;

import android.content.Context;
import android.view.View;

import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.entity.EntityByPrerequisiteEnterprise;

import java.util.List;

/**
 * The enterprises in the service that fit what the person filled in: listed to join, or the note
 * that none fits yet (with the message to the HR).
 */
class EnterpriseByCodeCallback extends EnterpriseApi.EnterpriseApiCallBack<DtoResult<List<EntityByPrerequisiteEnterprise>>> {

    private final AddToEnterpriseDetailActivity host;

    EnterpriseByCodeCallback(AddToEnterpriseDetailActivity host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    protected void processResult(DtoResult<List<EntityByPrerequisiteEnterprise>> result) {
        if (host.isFinishing()) {
            return;
        }
        // The list is cleared first, so a failed or empty answer leaves no stale rows from an
        // earlier call.
        host.canJoinEnterprises.clear();
        if (result.isSuccess() && result.dataObject != null) {
            host.canJoinEnterprises.addAll(result.dataObject);
        }
        boolean found = !host.canJoinEnterprises.isEmpty();
        host.canJoinList.setVisibility(found ? View.VISIBLE : View.GONE);
        host.listDesText.setVisibility(found ? View.VISIBLE : View.GONE);
        host.notAddText.setVisibility(found ? View.GONE : View.VISIBLE);
        host.sendMessageButton.setVisibility(found ? View.GONE : View.VISIBLE);
        host.tipsText.setVisibility(View.VISIBLE);
        // The adapter gets the same list instance the visibility choice was based on.
        host.canJoinAdapter.refresh(host.canJoinEnterprises);
    }
}

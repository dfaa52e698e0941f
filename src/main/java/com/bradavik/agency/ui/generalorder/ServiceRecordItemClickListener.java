/*
 * Routes a tap on a message record by its recordType. "2" opens the file page with the record's
 * preview image path, "3" opens the payment notice by payment id, and "4" opens the
 * handling-result detail by result id, each with the screen's token type.
 */
package com.bradavik.agency.ui.generalorder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityGeneralOrderMessageList;

/**
 * A record of the talk tapped: a file opens its preview and download page, a payment notice its
 * notice, a handling result its detail; words do nothing.
 */
class ServiceRecordItemClickListener implements AdapterView.OnItemClickListener {
    private final GeneralServiceRecordDetailActivity activity;

    ServiceRecordItemClickListener(GeneralServiceRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The more panel closes on every tap, including a tap that opens nothing.
        activity.moreMenu.setVisibility(View.GONE);
        Object item = parent.getItemAtPosition(position);
        // Items that are not message records, and null, stop here.
        if (!(item instanceof EntityGeneralOrderMessageList)) {
            return;
        }
        EntityGeneralOrderMessageList message = (EntityGeneralOrderMessageList) item;
        // Any recordType other than "2", "3" or "4", including null, falls through with no action.
        // Because equals is called on the literal, a null type cannot throw.
        if ("2".equals(message.recordType)) {
            DownloadAndSeeDetailActivity.startDetailActivity(activity, message.filePath, message.imgPreviewPath,
                    message.fileName, message.fileSize, message.updatedDate, message.fileRemark, activity.tokenType);
        } else if ("3".equals(message.recordType)) {
            activity.startActivity(new Intent(activity, PaymentNoticeActivity.class)
                    .putExtra("paymentId", message.paymentId)
                    .putExtra("tokenType", activity.tokenType));
        } else if ("4".equals(message.recordType)) {
            activity.startActivity(new Intent(activity, HandleResultDetailActivity.class)
                    .putExtra("resultId", message.resultId)
                    .putExtra("tokenType", activity.tokenType));
        }
    }
}

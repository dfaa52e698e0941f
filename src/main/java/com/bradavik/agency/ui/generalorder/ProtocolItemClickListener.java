package com.bradavik.agency.ui.generalorder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityProtocol;
import com.bradavik.agency.ui.about.TermsOfServiceActivity;

/**
 * A protocol of the product tapped: its page opens, with the agree button while it is not agreed
 * (request 153 re-reads the agreed protocols when it comes back agreed).
 */
class ProtocolItemClickListener implements AdapterView.OnItemClickListener {
    private final GeneralServiceIntroduceActivity activity;

    ProtocolItemClickListener(GeneralServiceIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.protocolList == null || position < 0 || position >= activity.protocolList.size()) {
            return;
        }
        EntityProtocol protocol = activity.protocolList.get(position);
        boolean agreed = activity.protocolAgreedList != null && position < activity.protocolAgreedList.size()
                && activity.protocolAgreedList.get(position);
        activity.startActivityForResult(new Intent(activity, TermsOfServiceActivity.class)
                .putExtra("code", protocol.code)
                .putExtra("url", protocol.url)
                .putExtra("isAgree", agreed), 153);
    }
}

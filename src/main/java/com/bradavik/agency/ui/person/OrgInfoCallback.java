package com.bradavik.agency.ui.person;

import android.content.Context;

import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.dto.DtoResult;

/**
 * The person's name and ID card number in the chosen enterprise fill the form; without them the
 * page says why and cannot be submitted.
 */
public class OrgInfoCallback extends EnterpriseApi.EnterpriseApiCallBack<DtoResult> {
    private final AuthenticationMode3Activity activity;

    public OrgInfoCallback(AuthenticationMode3Activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (!result.isSuccess() || result.data == null || result.data.length < 2) {
            activity.nameText.setText("");
            activity.cardText.setText("");
            activity.tipsText.setText(result.errmsg);
            activity.submitButton.setEnabled(false);
            return;
        }
        activity.nameText.setText(result.data[0]);
        activity.cardText.setText(result.data[1]);
        activity.tipsText.setText("请确认以上信息与您的身份证一致");
        activity.submitButton.setEnabled(true);

    }
}

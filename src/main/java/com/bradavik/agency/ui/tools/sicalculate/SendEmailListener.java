/*
 * Handles the send button of the e-mail dialog on the calculation detail screen. It trims and
 * validates the typed address, refuses to send until the activity's sendMessage is set, then posts
 * address and message through AgencyOrderApi2. The dialog closes only on a successful reply; a
 * failed one toasts the server's errmsg and keeps the dialog open for another try.
 */
package com.bradavik.agency.ui.tools.sicalculate;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.bradavik.agency.api.AgencyOrderApi2;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.FormValidator;

/**
 * "发送" in the send-to-e-mail dialog: a valid address gets the calculation mailed (once it has
 * arrived), and the dialog closes when the server took it.
 */
class SendEmailListener implements View.OnClickListener {

    private final SICalcDetailActivity activity;
    private final EditText emailText;
    private final Dialog dialog;

    SendEmailListener(SICalcDetailActivity activity, EditText emailText, Dialog dialog) {
        this.activity = activity;
        this.emailText = emailText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String email = emailText.getText().toString().trim();
        // A rejected address stops here and nothing is sent.
        if (!FormValidator.checkEmail(activity, false, email)) {
            return;
        }
        // sendMessage stays null until the calculation result has arrived, so an early tap only
        // shows the retry toast.
        if (activity.sendMessage == null) {
            activity.showShortToast("计算结果尚未获取，请稍后重试");
            return;
        }
        AgencyOrderApi2.getInstance().sendCalcResultToEmail(email, activity.sendMessage,
                new AgencyOrderApi2.AgencyOrderApi2CallBack<DtoResult>(activity) {
                    @Override
                    protected void processResult(DtoResult result) {
                        if (result.isSuccess()) {
                            activity.showShortToast("发送成功");
                            dialog.dismiss();
                        } else {
                            activity.showShortToast(result.errmsg);
                        }
                    }
                });
    }
}

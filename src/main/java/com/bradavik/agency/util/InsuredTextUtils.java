package com.bradavik.agency.util;

import android.widget.TextView;

/**
 * Shows an insured person's phone number and ID card number with their middle digits hidden.
 */
public class InsuredTextUtils {

    /** 13812345678 is shown as 138****5678; a number of another length is shown as it is. */
    public static void setMobileText(TextView textView, String mobile) {
        if (mobile != null && mobile.length() == 11) {
            textView.setText(mobile.substring(0, 3) + "****" + mobile.substring(7));
        } else {
            textView.setText(mobile);
        }
    }

    /** An ID card number keeps its first 4 and last 4 characters; the rest is shown as *. */
    public static void setIdentityCardText(TextView textView, String idCard) {
        if (idCard != null && idCard.length() > 8) {
            StringBuilder masked = new StringBuilder(idCard.substring(0, 4));
            for (int i = 4; i < idCard.length() - 4; i++) {
                masked.append('*');
            }
            textView.setText(masked.append(idCard.substring(idCard.length() - 4)).toString());
        } else {
            textView.setText(idCard);
        }
    }
}

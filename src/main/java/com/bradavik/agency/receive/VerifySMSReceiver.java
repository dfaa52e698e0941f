/*
 * Bound to one EditText, it reads the SMS messages from each broadcast, scans their bodies in
 * order for a standalone six-digit run, writes the first one found into that field, and then
 * stops.
 */
package com.bradavik.agency.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills the code field with the 6-digit code of an incoming SMS.
 */
public class VerifySMSReceiver extends BroadcastReceiver {
    /**
     * The lookarounds reject longer digit runs: in "code 1234567" nothing matches, while in "code
     * 123456." the match is 123456.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");
    private final EditText codeEdit;

    public VerifySMSReceiver(EditText codeEdit) {
        this.codeEdit = codeEdit;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        for (SmsMessage message : messages) {
            Matcher matcher = CODE.matcher(String.valueOf(message.getMessageBody()));
            if (matcher.find()) {
                codeEdit.setText(matcher.group());
                return;
            }
        }
    }
}

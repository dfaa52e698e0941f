package com.bradavik.agency.ui.tools.sicalculate;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityContact;

/**
 * A tapped contact gets the calculation as a text message: the messaging app opens with the
 * number and the text filled in.
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {

    private final ContactsListActivity activity;

    ContactItemClickListener(ContactsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || position >= activity.contacts.size()) {
            return;
        }
        EntityContact contact = activity.contacts.get(position);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contact.mobile));
        intent.putExtra("sms_body", activity.message);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            activity.showShortToast("您的手机暂不支持发送短信");
        }
    }
}

package com.bradavik.agency.contacts;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.data.ContactRepository;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.entity.Entity_Contact;
import com.bradavik.agency.utils.HttpUtils;
import com.dxl.utils.utils.ContactsUtils;
import com.dxl.utils.utils.MLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone's contacts, keeps them in the local contacts table and uploads them to the
 * server for the logged-in user. Screens bind to it and ask for an upload once connected.
 */
public class UpdateInfoService extends Service {
    private static final String TAG = "UpdateInfoService";

    private final IBinder binder = new ContactsBinder();
    private boolean uploading;

    /** What a bound screen gets: the running service. */
    public class ContactsBinder extends Binder {
        public UpdateInfoService getService() {
            return UpdateInfoService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Reads the contacts off the main thread, saves the ones with a mobile number in store and
     * uploads them. A second call while an upload runs does nothing.
     */
    public void uploadContacts(final ContactRepository store) {
        if (uploading) {
            return;
        }
        uploading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Entity_Contact> contacts = new ArrayList<Entity_Contact>();
                List<Map<String, String>> uploaded = new ArrayList<Map<String, String>>();
                try {
                    for (Map<String, String> phoneContact : new ContactsUtils().getPhoneContacts(UpdateInfoService.this)) {
                        String mobile = phoneContact.get("mobile");
                        if (TextUtils.isEmpty(mobile)) {
                            continue;
                        }
                        contacts.add(new Entity_Contact(phoneContact.get("name"), mobile, phoneContact.get("sort_key")));
                        Map<String, String> item = new HashMap<String, String>();
                        item.put("name", phoneContact.get("name"));
                        item.put("mobile", mobile);
                        uploaded.add(item);
                    }
                    store.insertContacts(contacts);
                } catch (Exception e) {
                    MLog.e(TAG, "uploadContacts " + e.toString());
                }
                if (uploaded.isEmpty()) {
                    uploading = false;
                    return;
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", BaseApplication.getPersonalToken());
                params.put("contacts", new Gson().toJson(uploaded));
                HttpUtils.post("user/uploadContacts", params, DtoResult.class, new HttpUtils.ResultCallback<DtoResult>() {
                    @Override
                    public void onResult(DtoResult result) {
                        uploading = false;
                        MLog.i(TAG, "uploadContacts " + result);
                    }
                });
            }
        }).start();
    }
}

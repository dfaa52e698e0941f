package com.bradavik.agency.ui.enterprise;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dxl.utils.utils.MLog;
import com.bradavik.agency.contacts.UpdateInfoService;
import com.bradavik.agency.data.ContactRepository;

/**
 * The administrator's main screen's binding to the contacts upload service: once bound, it asks
 * the service to upload the phone's contacts into the contacts store.
 */
class ContactServiceConnection implements ServiceConnection {
    private final ManagerMainActivity host;

    ContactServiceConnection(ManagerMainActivity host) {
        this.host = host;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        MLog.i(ManagerMainActivity.TAG, "contacts service connected");
        ((UpdateInfoService.ContactsBinder) service).getService().uploadContacts(new ContactRepository(host));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        MLog.i(ManagerMainActivity.TAG, "contacts service disconnected");
    }
}

package com.bradavik.agency.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bradavik.agency.contacts.UpdateInfoService;
import com.dxl.utils.utils.MLog;

/**
 * The main screen's binding to the contacts upload service: once bound, it asks the service to
 * upload the phone's contacts into the screen's contacts store.
 */
class ContactServiceConnection implements ServiceConnection {
    private final MainActivity host;

    ContactServiceConnection(MainActivity host) {
        this.host = host;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        MLog.i(MainActivity.TAG, "contacts service connected");
        ((UpdateInfoService.ContactsBinder) service).getService().uploadContacts(host.contactsDatabase);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        MLog.i(MainActivity.TAG, "contacts service disconnected");
    }
}

package com.bradavik.agency.data;

import android.content.Context;

/**
 * The phone contacts kept on the device (table "contacts" of database.db): the same store as
 * OperateContactsDatabase, under the name the current screens use.
 */
public class ContactRepository extends OperateContactsDatabase {

    public ContactRepository(Context context) {
        super();
    }
}

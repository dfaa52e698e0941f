package com.bradavik.agency.data;

import android.content.Context;

import com.bradavik.agency.entity.EntityContact;
import com.bradavik.agency.entity.Entity_Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone contacts kept on the device (table "contacts" of database.db): the same store as
 * OperateContactsDatabase, under the name the current screens use.
 */
public class ContactRepository extends OperateContactsDatabase {

    public ContactRepository(Context context) {
        super();
    }

    /** Replaces the kept contacts with these. */
    public void saveContacts(List<EntityContact> contacts) {
        List<Entity_Contact> rows = new ArrayList<Entity_Contact>();
        for (EntityContact contact : contacts) {
            Entity_Contact row = new Entity_Contact();
            row.name = contact.name;
            row.mobile = contact.mobile;
            row.sort_key = contact.sort_key;
            rows.add(row);
        }
        insertContacts(rows);
    }
}

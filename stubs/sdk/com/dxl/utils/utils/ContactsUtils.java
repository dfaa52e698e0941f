// Stand-in for the com.dxl.utils library (not served by any registry): ContactsUtils, reads the
// phone's contacts.
package com.dxl.utils.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsUtils {

    /**
     * One map per phone number with keys "name", "mobile" (spaces and dashes removed) and
     * "sort_key"; empty when contacts cannot be read.
     */
    public List<Map<String, String>> getPhoneContacts(Context context) {
        List<Map<String, String>> contacts = new ArrayList<Map<String, String>>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER, "sort_key"},
                    null, null, "sort_key");
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(1);
                if (number == null) {
                    continue;
                }
                Map<String, String> contact = new HashMap<String, String>();
                contact.put("name", cursor.getString(0));
                contact.put("mobile", number.replace(" ", "").replace("-", "").replace("+86", ""));
                contact.put("sort_key", cursor.getString(2));
                contacts.add(contact);
            }
        } catch (Exception e) {
            MLog.e("ContactsUtils", "getPhoneContacts " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contacts;
    }
}

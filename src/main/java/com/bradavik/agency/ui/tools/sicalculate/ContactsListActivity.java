/*
 * Lists contacts sorted by their natural order, and getPositionForSection maps a section character
 * to the first contact whose sort_key starts with it. initData hands one list object to the
 * adapter and starts CachedContactsLoadTask, which reads contacts saved in ContactRepository
 * behind a loading dialog. When none are saved it starts PhoneContactsSyncTask. That task reads
 * the phone's contacts in the background and keeps those with a valid phone number, dropping
 * duplicates. It saves them to the repository and then replaces the shown list. Every change ends
 * in refreshContactList, which toggles the no-data layout and notifies the adapter.
 */
package com.bradavik.agency.ui.tools.sicalculate;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dxl.utils.utils.ContactsUtils;
import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.MLog;
import com.dxl.utils.utils.StringUtils;
import com.dxl.utils.view.ContactsListSideBar;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.data.ContactRepository;
import com.bradavik.agency.entity.EntityContact;
import com.bradavik.agency.util.DialogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * contacts list page, shows the cached or the phone's contacts
 *
 */

public class ContactsListActivity extends BaseActivity {


    @ViewInject(R.id.listContacts)
    private ListView contactsListView = null;
    //contact information
    List<EntityContact> contacts = null;
    private ContactAdapter contactsAdapter;
    private ContactsUtils contactsUtils;
    @ViewInject(R.id.relativeLayout_no_data)
    private RelativeLayout noDataLayout;
    String message;
    private ContactRepository contactStore = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_list);
        subTag = "联系人列表页面";
        init();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        message = intent.getStringExtra("message");

        // "window" is the value of Context.WINDOW_SERVICE.
        WindowManager mWindowManager = (WindowManager) getSystemService("window");
        ContactsListSideBar indexBar = (ContactsListSideBar) findViewById(R.id.sideBar);
        indexBar.setListView(contactsListView);

        // The letter popup is added straight to the window as a non-focusable, non-touchable
        // overlay, so it floats over the list without taking input. If adding fails, the error is
        // logged and reported and setTextView is never called.
        try {
            TextView mDialogText = (TextView) LayoutInflater.from(this)
                    .inflate(R.layout.contacts_side_bar_dialog, null);
            mDialogText.setVisibility(View.INVISIBLE); // 开始时隐藏
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            mWindowManager.addView(mDialogText, lp);
            // 显示字母显示框
            indexBar.setTextView(mDialogText);
        } catch (Exception e) {
            Log.e("联系人列表页面", e.getMessage());
            MobclickAgent.reportError(context, "TAG=联系人列表页面 initView " + e);
        }
    }

    @Override
    public void initData() {
        contactStore = new ContactRepository(context);
        contactsUtils = new ContactsUtils();
        contacts = new ArrayList<EntityContact>();
        contactsAdapter = new ContactAdapter(context);
        contactsAdapter.setItems(contacts);
        contactsListView.setAdapter(contactsAdapter);
        // Passing a Void[] array keeps the raw AsyncTask's params a Void[], which doInBackground
        // can cast back.
        new CachedContactsLoadTask().execute(new Void[0]);
    }

    @Override
    public void initListener() {
        contactsListView.setOnItemClickListener(new ContactItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    /**
     * refresh contact list
     */
    private void refreshContactList() {
        // Sorting needs EntityContact to be Comparable and reorders the adapter's own list in
        // place; an empty list shows the no-data layout instead.
        if (contacts.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            Collections.sort(contacts);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
        contactsAdapter.notifyDataSetChanged();
    }

    class ContactAdapter extends BaseAdapter implements SectionIndexer {
        LayoutInflater inflater = null;
        ContactViewHolder holder = null;

        List<EntityContact> items = new ArrayList<EntityContact>();

        public ContactAdapter(Context context) {

            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            return items.size();
        }

        @Override
        public Object getItem(int position) {

            return items.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows without a tag are inflated fresh; recycled rows reuse the holder stored in
            // their tag.
            if (convertView != null && convertView.getTag() != null) {
                holder = (ContactViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(ContactsListActivity.this).inflate(R.layout.list_item_contacts, null);
                holder = new ContactViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.textView_contacts_name);
                holder.phoneText = (TextView) convertView.findViewById(R.id.textView_contacts_phone);
                holder.catalogText = (TextView) convertView
                        .findViewById(R.id.contactitem_catalog);
                convertView.setTag(holder);
            }

            EntityContact item = items.get(position);
            // A contact without a name shows its number in both text views.
            if (!TextUtils.isEmpty(item.name)) {
                holder.nameText.setText(item.name);
            } else {
                holder.nameText.setText(item.mobile);
            }
            holder.phoneText.setText(item.mobile);
            return convertView;
        }

        @Override
        public int getPositionForSection(int section) {
            // section is compared as a character code: passing 'B' returns the index of the first
            // contact whose sort_key starts with B, or -1 if none. The scan runs from the top of
            // the sorted list, and every sort_key must be non-empty or charAt throws.
            for (int i = 0; i < items.size(); i++) {
                String sortStr = items.get(i).sort_key;
                char firstChar = sortStr.charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            // This adapter supplies no section list and maps every position to section 0.
            return 0;
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        public void setItems(List<EntityContact> items) {
            this.items = items;
        }

        class ContactViewHolder {
            TextView nameText;
            TextView phoneText;
            TextView catalogText;
        }
    }

    class CachedContactsLoadTask extends AsyncTask {
        List<Map<String, String>> cachedContacts;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog opens on the UI thread before the read; onCachedLoaded closes it whatever
            // the result.
            DialogUtils.showLoading(context);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadCachedContacts((Void[]) params);
        }

        protected Void loadCachedContacts(Void... param) {
            // Runs on a background thread. The result is kept in a field rather than returned, and
            // onCachedLoaded reads it after the task ends.
            cachedContacts = contactStore.getMobileContactsList();
            return null;
        }

        @Override
        protected void onPostExecute(Object object) {
            onCachedLoaded((Void) object);
        }

        protected void onCachedLoaded(Void result) {
            DialogUtils.dismissLoading();
            super.onPostExecute(result);
            // Saved contacts are appended to the empty list from initData. With none saved, the
            // phone's contacts are read instead, and the no-data layout is not shown until that
            // sync ends.
            if (!ListUtils.isEmpty(cachedContacts)) {
                for (Map<String, String> contact : cachedContacts) {
                    contacts.add(new EntityContact(contact.get("name"), contact.get("mobile"), contact.get("sort_key")));
                }
                refreshContactList();
            } else {
                new PhoneContactsSyncTask().execute(new Void[0]);
            }
        }

    }

    class PhoneContactsSyncTask extends AsyncTask {
        private List<Map<String, String>> phoneContacts;
        /** Read in the background; onSyncFinished puts them into the shown list. */
        private final List<EntityContact> readContacts = new ArrayList<EntityContact>();

        @Override
        protected Object doInBackground(Object[] params) {
            return readPhoneContacts((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object object) {
            onSyncFinished((Void) object);
        }

        /**
         * Runs on a background thread and only fills readContacts; the shown list changes in
         * onSyncFinished on the UI thread.
         */
        protected Void readPhoneContacts(Void... param) {
            try {
                phoneContacts = contactsUtils.getPhoneContacts(ContactsListActivity.this);
                if (!ListUtils.isEmpty(phoneContacts)) {
                    for (Map<String, String> phoneContact : phoneContacts) {
                        // Entries whose mobile fails StringUtils.isPhoneNumber are dropped.
                        // Duplicates are judged by EntityContact.equals, so equal entries appear
                        // once.
                        if (StringUtils.isPhoneNumber(phoneContact.get("mobile"))) {
                            EntityContact contact = new EntityContact(phoneContact.get("name"),
                                    phoneContact.get("mobile"), phoneContact.get("sort_key"));
                            if (!readContacts.contains(contact)) {
                                readContacts.add(contact);
                            }
                        }
                    }
                    // Saving here lets a later CachedContactsLoadTask find these in the repository
                    // and skip the phone read.
                    contactStore.saveContacts(readContacts);
                }
            } catch (Exception e) {
                // After an exception, contacts read so far stay in readContacts, but they are
                // shown only if phoneContacts was already set.
                MLog.e("联系人列表页面", e.getMessage());
            }
            return null;
        }

        protected void onSyncFinished(Void result) {
            super.onPostExecute(result);
            // phoneContacts is null when the read threw before it was set, or empty when nothing
            // was found; in both cases the list keeps what it had.
            if (!ListUtils.isEmpty(phoneContacts)) {
                contacts.clear();
                contacts.addAll(readContacts);
            }
            // The adapter is told of the change here, on the UI thread, also after a failed read.
            refreshContactList();
        }

    }

}

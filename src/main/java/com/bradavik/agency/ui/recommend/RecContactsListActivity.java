/*
 * Shows the device's contacts merged with the server's list of recommended friends, and lets the
 * user recommend or withdraw a recommendation per row. On first load, AsyncTaskLoadContacts reads
 * cached contacts from the local database. If none are cached, AsyncTaskUpdateContacts scans the
 * phone and stores the result. Either path ends in AsyncTaskLoadRecommend, which merges the server
 * list, sorts it and refreshes the adapter. All tasks and ContactsAdapter share entity_Contacts,
 * which is changed only on the main thread in onPostExecute. Row clicks start the add or delete
 * tasks, and these adjust recommendCount and the button label locally.
 */
package com.bradavik.agency.ui.recommend;

import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.data.OperateContactsDatabase;
import com.bradavik.agency.entity.Entity_Contact;
import com.bradavik.agency.entity.Entity_RecommendFriend;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.entity.Entity_Ret_And_RecommendFriendList;
import com.bradavik.agency.network.Network_RecommendFriend;
import com.dxl.utils.utils.ContactsUtils;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.dxl.utils.view.ContactsListSideBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RecContactsListActivity extends BaseActivity {

    /**
     * Used both as the log tag and as the page name passed to MobclickAgent.onPageStart and
     * onPageEnd.
     */
    private static final String TAG = "推荐赢话费-联系人列表页面";
    private ImageView imageView = null;
    private Network_RecommendFriend network_RecommendFriend = null;
    private ListView listViewContacts = null;
    private ContactsAdapter contactsAdapter = null;
    /**
     * The one list behind the adapter, indexed by ListView position; the add and delete tasks read
     * it by that position on their background thread.
     */
    private List<Entity_Contact> entity_Contacts = null;
    private ImageView btnAddRecommend = null;
    //判断是否需要重新更新数据
    public static boolean needUpdate = false;
    private ContactsUtils contactsUtils = null;
    /**
     * Set from the server's resultcount on each successful reload, then moved by one on each local
     * add or delete.
     */
    private int recommendCount = 0;
    private Button btnAlreadyRecommend = null;
    private OperateContactsDatabase operateContactsDatabase = null;
    private RelativeLayout relativeLayout_no_data = null;
    private WindowManager mWindowManager;
    /**
     * Kept only when the overlay was really added, so onDestroy removes exactly what initView
     * attached.
     */
    private View mOverlayView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rec_contacts_list);
        // Fetched before initView, because initView adds the side-bar letter overlay through this
        // manager.
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        imageView = (ImageView) findViewById(R.id.button_return);
        btnAddRecommend = (ImageView) findViewById(R.id.btnAddRecommend);
        listViewContacts = (ListView) findViewById(R.id.listView_recommend_contacts);
        relativeLayout_no_data = (RelativeLayout) findViewById(R.id.relativeLayout_no_data);
        btnAlreadyRecommend = (Button) findViewById(R.id.btnRecommendCount);
        ContactsListSideBar indexBar = (ContactsListSideBar) findViewById(R.id.sideBar);
        indexBar.setListView(listViewContacts);
        // The overlay is a separate translucent window that can take neither focus nor touches, so
        // it cannot block the list; ContactsListSideBar receives it for its letter display. If
        // adding it throws, the error is only logged and mOverlayView stays null.
        try {
            TextView mDialogText = (TextView) LayoutInflater.from(this).inflate(
                    R.layout.contacts_side_bar_dialog, null);
            mDialogText.setVisibility(View.INVISIBLE);
            WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            mWindowManager.addView(mDialogText, mLayoutParams);
            mOverlayView = mDialogText;
            indexBar.setTextView(mDialogText);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void initData() {
        btnAlreadyRecommend.setText("我推荐的好友");
        network_RecommendFriend = Network_RecommendFriend.getInstance();
        operateContactsDatabase = new OperateContactsDatabase();
        contactsUtils = new ContactsUtils();
        // Must exist before the loader starts, since AsyncTaskLoadContacts appends to it. The
        // adapter is attached right after execute; onPostExecute runs later on the main thread, so
        // the adapter is in place before any rows arrive.
        entity_Contacts = new ArrayList<Entity_Contact>();
        new AsyncTaskLoadContacts().execute();
        contactsAdapter = new ContactsAdapter(context);
        listViewContacts.setAdapter(contactsAdapter);
    }

    @Override
    public void initListener() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnAddRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "Recommend_id_12");
                startActivity(new Intent(context, RecManualAddFriendActivity.class));
            }
        });
        listViewContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // The position indexes entity_Contacts directly, so it stays valid only while no
                // reload has reordered the list since the row was drawn.
                final Entity_Contact entity_contact = entity_Contacts.get(i);
                //过滤已注册的好友
                if(entity_contact.IsRegister != 0){
                    return;
                }
                if (HardwareStateCheck.isConectInternet(context)) {
                    if (entity_contact.is_recommend) {

                        MobclickAgent.onEvent(context, "recommend_id11");

                        //删除推荐好友
                        showMessageDialog(context, "删除推荐提示", "删除对好友的推荐后，即使该好友成功注册，您也无法获得红包。确认删除？", "确定", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                MobclickAgent.onEvent(context, "recommend_id12");

                                // The position, not the contact, is passed; AsyncTaskDeleteFriend
                                // looks up the server id again from entity_Contacts in the
                                // background.
                                new AsyncTaskDeleteFriend().execute(i);
                                closeMessageDialog();
                            }
                        },null);
                    } else {

                        MobclickAgent.onEvent(context, "Recommend_id_13");

                        //添加推荐好友
                        new AsyncTackRecommend().execute(i);
                    }

                } else {
                    showShortToast("您的网络出错了，请检查网络连接");
                }
            }
        });
    }

    @Override
    public void onResume() {

        super.onResume();
        // When the flag is set, the list is reloaded from the server. AsyncTaskLoadRecommend
        // itself sets it on a null response, and onPause clears it.
        if (needUpdate) {
            new AsyncTaskLoadRecommend().execute();
        }
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        needUpdate = false;
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        // Closes any open dialogs so they are not left attached when the activity goes to the
        // background.
        closeMessageDialog();
        closeProgressDialog();
    }

    @Override
    protected void onDestroy() {
        // A view added through WindowManager is not removed with the activity's own layout, so it
        // is removed here before super.onDestroy.
        if (mOverlayView != null) {
            mWindowManager.removeView(mOverlayView);
            mOverlayView = null;
        }
        super.onDestroy();
    }

    //异步任务推荐好友
    class AsyncTackRecommend extends AsyncTask<Integer, Void, Void> {

        private int recommendId;
        private Entity_Ret entity_Ret = null;
        private String errorMsg = "";

        @Override
        protected void onPreExecute() {
            showProgressDialog(context, null, "正在努力加载，请稍候...", false, true, null);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Integer... integers) {
            recommendId = integers[0];
            // Reads the shared list from the background thread; only name and mobile are sent.
            Entity_Contact entity_Contact = entity_Contacts.get(recommendId);
            entity_Ret = network_RecommendFriend.addrecommend(
                    entity_Contact.name, entity_Contact.mobile);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            closeProgressDialog();

            if (entity_Ret == null) {
                errorMsg = "推荐失败，网络异常，请稍候重试";
            } else if (!entity_Ret.ret.equals("OK")) {
                errorMsg = entity_Ret.message;
            } else {
                if (entity_Ret.status != 0) {
                    errorMsg = "推荐失败，";
                    // The reason text is looked up by the name "id" followed by the status, e.g.
                    // status 3 looks up id3.
                    errorMsg = errorMsg + ConstantsState.AddRecommendResultState.valueOf("id" + entity_Ret.status).type;
                } else {
                    errorMsg = "";
                }
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                //错误
                showMessageDialog(RecContactsListActivity.this, "提示", errorMsg, "确定", null,null, null);
            } else {
                showShortToast("推荐成功");
                // Only the item at recommendId is changed, so the row shows its recommended state
                // before the reload below replaces it with the server's entry.
                entity_Contacts.get(recommendId).is_recommend = true;
                contactsAdapter.notifyDataSetChanged();
                // The count is bumped locally, and the list is reloaded so the row gets its server id. The pre-increment
                // makes the label show the new total, e.g. 4 becomes "(5人)".
                btnAlreadyRecommend.setText("我推荐的好友(" + (++recommendCount) + "人)");
                new AsyncTaskLoadRecommend().execute();
            }
            super.onPostExecute(aVoid);
        }
    }

    //异步任务删除好友
    class AsyncTaskDeleteFriend extends AsyncTask<Integer, Void, Void> {

        private Entity_Ret entityRet = null;
        private int id;
        private int position;

        @Override
        protected void onPreExecute() {
            showProgressDialog(RecContactsListActivity.this, null, "正在删除好友，请稍候...", false, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // Cancelling the progress dialog cancels the task; AsyncTask then skips
                    // onPostExecute, so the row and the count stay unchanged.
                    AsyncTaskDeleteFriend.this.cancel(true);
                }
            });
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Integer... ints) {
            position = ints[0];
            id = entity_Contacts.get(position).id;
            entityRet = network_RecommendFriend.deleterecommend(id);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            closeProgressDialog();

            if (entityRet == null) {
                RecContactsListActivity.this.showShortToast("服务器繁忙，请稍候重试");
            } else if (!entityRet.ret.equals("OK")) {
                RecContactsListActivity.this.showShortToast(entityRet.message);
            } else {
                // The row is only marked not-recommended after the server answers "OK".
                // recommendCount and the button label are decremented here.
                entity_Contacts.get(position).is_recommend = false;
                btnAlreadyRecommend.setText("我推荐的好友(" + (--recommendCount) + "人)");
                contactsAdapter.notifyDataSetChanged();
                showShortToast("删除成功");
                super.onPostExecute(aVoid);
            }
        }
    }


    //从数据库加载联系人
    class AsyncTaskLoadContacts extends AsyncTask<Void, Void, Void> {

        List<Map<String, String>> list;

        @Override
        protected void onPreExecute() {
            // This progress dialog stays open across the chained tasks; AsyncTaskLoadRecommend or
            // a failed AsyncTaskUpdateContacts closes it.
            showSampleProgressDialog(RecContactsListActivity.this);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            list = operateContactsDatabase.getMobileContactsList();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {


            // A null or empty cache both mean nothing is stored, so the phone is scanned instead
            // of showing an empty list.
            if (list == null || list.isEmpty()) {
                new AsyncTaskUpdateContacts().execute();
            } else {
                //直接在内存中加载联系人
                for (Map<String, String> map : list) {
                    entity_Contacts.add(new Entity_Contact(map.get("name"), map.get("mobile"), map.get("sort_key")));
                }
                //获取推荐列表
                new AsyncTaskLoadRecommend().execute();
            }
            super.onPostExecute(aVoid);
        }
    }

    //异步加载推荐列表
    class AsyncTaskLoadRecommend extends AsyncTask<Void, Void, Void> {

        private Entity_Ret_And_RecommendFriendList ret_And_RecommendFriendList = null;

        @Override
        protected Void doInBackground(Void... voids) {

            // Cleared before the request, so a failed request can set it again in onPostExecute.
            needUpdate = false;
            // Runs on the background thread; only the response is stored here, and entity_Contacts
            // is changed later on the main thread.
            ret_And_RecommendFriendList = network_RecommendFriend.recommendlist(1000, 1);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Closes the dialog opened by AsyncTaskLoadContacts or by the add task, whichever
            // started this chain.
            closeProgressDialog();

            if (ret_And_RecommendFriendList == null) {
                needUpdate = true;
                showShortToast("服务器繁忙，请稍候重试");
            } else if (!ret_And_RecommendFriendList.ret.equals("OK")) {
                // On a server error the list and the no-data view are left as they were.
                showShortToast(ret_And_RecommendFriendList.message);
            } else {
                //用推荐列表中的好友替换重复的联系人
                needUpdate = false;
                recommendCount = ret_And_RecommendFriendList.resultcount;
                btnAlreadyRecommend.setText("我推荐的好友(" + recommendCount + "人)");
                List<Entity_RecommendFriend> list = ret_And_RecommendFriendList.list;
                for (Entity_RecommendFriend entity_RecommendFriend : list) {
                    // Each server entry becomes a contact with its server id, sort key "#",
                    // is_recommend true and the server's IsRegister value. A phone contact found
                    // equal to it by Entity_Contact equality is removed first, so the server entry
                    // replaces it. remove drops only the first equal item.
                    Entity_Contact entity_contact = new Entity_Contact(entity_RecommendFriend.id, entity_RecommendFriend.name, entity_RecommendFriend.mobile, "#", true, entity_RecommendFriend.IsRegister);
                    if (entity_Contacts.contains(entity_contact)) {
                        entity_Contacts.remove(entity_contact);
                    }
                    entity_Contacts.add(entity_contact);
                }
                // The no-data view is toggled only here and on a failed scan. Sorting uses
                // Entity_Contact's own ordering, which places the "#" entries and the phone
                // contacts as that ordering decides.
                if (entity_Contacts.size() > 0) {
                    relativeLayout_no_data.setVisibility(View.GONE);
                    //排序
                    Collections.sort(entity_Contacts);
                    contactsAdapter.notifyDataSetChanged();
                } else {
                    relativeLayout_no_data.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //异步初始化联系人列表
    class AsyncTaskUpdateContacts extends AsyncTask<Void, Void, Void> {


        private List<Map<String, String>> contactList;

        /**
         * Built apart from entity_Contacts so the background thread never touches the list the
         * adapter is showing; it is swapped in during onPostExecute.
         */
        private List<Entity_Contact> scannedContacts = new ArrayList<Entity_Contact>();

        private boolean isSuccess = false;

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                contactList = contactsUtils.getPhoneContacts(RecContactsListActivity.this);
                // A null or empty result counts as failure, so onPostExecute shows the no-data
                // view rather than running the server merge.
                if (contactList == null || contactList.isEmpty()) {
                    isSuccess = false;
                    return null;
                }
                scannedContacts.clear();
                for (Map<String, String> map : contactList) {
                    String mobile = map.get("mobile");

                    //验证手机号码
                    if (mobile.startsWith("1") && mobile.length() == 11) {
                        Entity_Contact entityContact = new Entity_Contact(map.get("name"), map.get("mobile"), map.get("sort_key"));
                        // Duplicates are found by Entity_Contact equality; each contains call
                        // walks the list, so the scan grows with the square of the contact count.
                        if (!scannedContacts.contains(entityContact)) {
                            scannedContacts.add(entityContact);
                        }
                    }
                }
                //写入数据库中
                new OperateContactsDatabase().insertContacts(scannedContacts);
                isSuccess = true;
            } catch (Exception e) {
                Log.e(TAG, "读取手机联系人失败", e);
                isSuccess = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (isSuccess) {
                // The list is cleared before the scanned contacts are added, so nothing from an
                // earlier load is kept.
                entity_Contacts.clear();
                entity_Contacts.addAll(scannedContacts);
                new AsyncTaskLoadRecommend().execute();
            } else {
                // On failure no server merge runs, so the dialog opened by AsyncTaskLoadContacts
                // is closed here.
                closeProgressDialog();
                relativeLayout_no_data.setVisibility(View.VISIBLE);
            }
        }
    }


    // 适配器
    class ContactsAdapter extends BaseAdapter implements SectionIndexer {

        LayoutInflater layoutInflater = null;
        ViewHolder viewHolder = null;

        public ContactsAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return entity_Contacts.size();
        }

        @Override
        public Object getItem(int i) {
            return entity_Contacts.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // A recycled row is reused only if it carries a ViewHolder tag; otherwise a new row is
            // inflated and tagged.
            if (convertView != null && convertView.getTag() != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(RecContactsListActivity.this).inflate(
                        R.layout.list_item_contacts, null);
                viewHolder = new ViewHolder();
                viewHolder.textViewName = (TextView) convertView
                        .findViewById(R.id.textView_contacts_name);
                viewHolder.textViewPhone = (TextView) convertView
                        .findViewById(R.id.textView_contacts_phone);
                viewHolder.textViewCatalog = (TextView) convertView
                        .findViewById(R.id.contactitem_catalog);
                viewHolder.btnRecommend = (Button) convertView
                        .findViewById(R.id.btnRecommend);
                convertView.setTag(viewHolder);
            }

            Entity_Contact entity_Contact = entity_Contacts.get(i);

            // Contacts without a name show their number in both text fields.
            if (!TextUtils.isEmpty(entity_Contact.name)) {
                viewHolder.textViewName.setText(entity_Contact.name);
            } else {
                viewHolder.textViewName.setText(entity_Contact.mobile);
            }

            viewHolder.textViewPhone.setText(entity_Contact.mobile);


            // Rows not recommended show "推荐". Recommended rows show "已注册" when IsRegister is 1,
            // otherwise "已推荐".
            if (!entity_Contact.is_recommend) {
                viewHolder.btnRecommend.setText("推荐");
                viewHolder.btnRecommend.setBackgroundResource(R.drawable.ic_redpack_recommended);
            } else {
                if(entity_Contact.IsRegister==1) {
                    viewHolder.btnRecommend.setText("已注册");
                    viewHolder.btnRecommend.setBackgroundResource(R.drawable.ic_state_unread);
                }else{
                    viewHolder.btnRecommend.setText("已推荐");
                    viewHolder.btnRecommend.setBackgroundResource(R.drawable.ic_state_delete);
                }
            }
            return convertView;
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // Compares the first character of each sort_key with sectionIndex as a char code.
            // Example: sectionIndex 65 matches the first row whose sort_key starts with "A", which
            // is the top of that group once the list is sorted. Server entries match section '#',
            // and -1 means no row starts with it.
            for (int i = 0; i < entity_Contacts.size(); i++) {

                char firstChar = entity_Contacts.get(i).sort_key.charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            return 0;
        }

        class ViewHolder {
            TextView textViewName;
            TextView textViewPhone;
            TextView textViewCatalog;
            Button btnRecommend;
        }
    }

    /** The views have listeners of their own; the activity handles no clicks itself. */
    @Override
    public void onClick(View v) {
    }
}

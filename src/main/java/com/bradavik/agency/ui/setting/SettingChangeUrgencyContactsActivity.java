/*
 * Edits the emergency contact's name and phone. initData fills the form from shared preferences,
 * and onClick validates the input and checks connectivity before starting AsyncTaskSubmit.
 * AsyncTaskSubmit sends both values with changeurgent, and on an "OK" reply saves both locally and
 * finishes. nameString and phoneString first hold the stored values, are then overwritten with the
 * trimmed input, and are read by the background task.
 */
package com.bradavik.agency.ui.setting;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.network.Network_AccountOperate;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.bradavik.agency.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置-更改紧急联系人页面
 *
 */
public class SettingChangeUrgencyContactsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "设置-更改紧急联系人页面";

    private ImageView buttonReturn;
    private EditText editText_phone, editText_name;
    private Button button_submit;

    /**
     * Shared between onClick and AsyncTaskSubmit.doInBackground, which reads them on a worker
     * thread after execute.
     */
    private String nameString, phoneString;

    private Network_AccountOperate network_AccountOperate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s_change_urgency_contacts);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        buttonReturn = (ImageView) findViewById(R.id.button_return);
        editText_phone = (EditText) findViewById(R.id.editText_phone);
        editText_name = (EditText) findViewById(R.id.editText_bank_card_name);
        button_submit = (Button) findViewById(R.id.button_submit);
    }

    @Override
    protected void initData() {
        BaseApplication.application.addActivity(SettingChangeUrgencyContactsActivity.this);
        network_AccountOperate = Network_AccountOperate.getInstance();
        // Either stored value may be null. It is replaced by an empty string so the fields show
        // blank instead of receiving null.
        nameString = BaseApplication.sharedPreferance.getUrgencyContacts();
        phoneString = BaseApplication.sharedPreferance.getUrgencyPhone();
        if (nameString == null) {
            nameString = "";
        }
        if (phoneString == null) {
            phoneString = "";

        }

        editText_name.setText(nameString);
        editText_phone.setText(phoneString);

    }

    @Override
    protected void initListener() {
        buttonReturn.setOnClickListener(this);
        button_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_return:
                finish();
                break;
            case R.id.button_submit:
                MobclickAgent.onEvent(context, "Setting_id_13");
                nameString = editText_name.getText().toString().trim();
                phoneString = editText_phone.getText().toString().trim();
                // The form is rejected if either field is empty after trimming or the phone fails
                // isPhoneNumber. A valid name with an invalid phone number is also rejected with
                // the same generic toast.
                if (nameString == null || phoneString == null || nameString.equals("") || phoneString.equals("") || !StringUtils.isPhoneNumber(phoneString)) {
                    showShortToast("请输入正确的信息");
                } else {
                    // A network request is started only when a connection is detected. Otherwise a
                    // network-error toast is shown.
                    if (HardwareStateCheck.isConectInternet(context)) {
                        new AsyncTaskSubmit().execute();
                    } else {
                        showShortToast("您的网络出错了，请检查网络连接");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(SettingChangeUrgencyContactsActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses any progress dialog when the page is paused, including one still open for a
        // running submit.
        closeProgressDialog();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(SettingChangeUrgencyContactsActivity.this);
    }

    class AsyncTaskSubmit extends AsyncTask<Void, Void, Void> {

        private Entity_Ret entity_Network_Ret;

        @Override
        protected void onPreExecute() {
            showProgressDialog(SettingChangeUrgencyContactsActivity.this, null, "正在努力加载，请稍候...", false, true, null);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Sends the trimmed name and phone that passed the checks in onClick.
            entity_Network_Ret = network_AccountOperate.changeurgent(nameString, phoneString);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            closeProgressDialog();
            if (entity_Network_Ret != null) {

                // Both preferences are written only on an "OK" reply, so the local contact matches
                // what the server accepted and the form shows the new values next time.
                if (entity_Network_Ret.ret.equals("OK")) {
                    BaseApplication.sharedPreferance.setUrgencyContacts(nameString);
                    BaseApplication.sharedPreferance.setUrgencyPhone(phoneString);
                    showShortToast("修改成功");
                    finish();
                } else {

                    showShortToast(entity_Network_Ret.message);
                }
            } else {
                showShortToast("服务器繁忙，请稍候重试");
            }
            // The superclass call comes after the result is handled. The outcome is the same as
            // calling it first, as the other tasks in this package do.
            super.onPostExecute(result);
        }
    }

}

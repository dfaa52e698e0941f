/*
 * Changes the login password. onClick trims and validates the old and new passwords on the main
 * thread, checks connectivity, then starts AsyncTaskSubmit, which calls modifyPwd off the main
 * thread. If the reply's ret is "OK", the new password is saved to shared preferences and the page
 * closes. Otherwise the server's message or a busy message is shown.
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
 * 修改密码页面
 *
 */
public class SettingChangePwdActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "设置-修改密码页面";

    private ImageView buttonReturn;
    private EditText editText_old_pwd, editText_new_pwd;
    private Button button_submit;

    /**
     * Set in onClick and read by AsyncTaskSubmit on its background thread, so they hold the values
     * that were validated just before execute.
     */
    private String oldpwd, newpwd;

    private Network_AccountOperate network_AccountOperate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s_change_pwd);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        buttonReturn = (ImageView) findViewById(R.id.button_return);
        editText_old_pwd = (EditText) findViewById(R.id.editText_old_pwd);
        editText_new_pwd = (EditText) findViewById(R.id.editText_new_pwd);

        button_submit = (Button) findViewById(R.id.button_submit);
    }

    @Override
    protected void initData() {
        BaseApplication.application.addActivity(SettingChangePwdActivity.this);
        network_AccountOperate = Network_AccountOperate.getInstance();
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
                MobclickAgent.onEvent(context, "Setting_id_9");
                oldpwd = editText_old_pwd.getText().toString().trim();
                newpwd = editText_new_pwd.getText().toString().trim();

                // Checks run in order and stop at the first failure: old password present, new
                // password present, only digits and letters, then length.
                if (oldpwd == null || oldpwd.equals("")) {
                    showShortToast("请输入旧密码");
                    return;
                }
                if (newpwd == null || newpwd.equals("")) {
                    showShortToast("请输入新密码");
                    return;
                } else {
                    // Any character that is not a digit or a letter rejects the password, with a
                    // long toast.
                    if (!StringUtils.isNumAndLetter(newpwd)) {
                        showLongToast("密码中不能包含中文"); // 密码中有除数字和字母以外的字符
                        return;
                    }
                    // Only lengths 6 to 12 pass. For example, "abc12" (5) and a 13-character
                    // password are rejected, and "abc123" (6) passes.
                    if (newpwd.length() < 6 || newpwd.length() > 12) {
                        showShortToast("新密码长度要求6~12位");
                        return;
                    }
                }

                // No request is made without a connection, and the user gets a network-error toast
                // instead.
                if (HardwareStateCheck.isConectInternet(context)) {
                    new AsyncTaskSubmit().execute();
                } else {
                    showShortToast("您的网络出错了，请检查网络连接");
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
        MobclickAgent.onResume(SettingChangePwdActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing the dialog on pause keeps a progress dialog from outliving the visible page if
        // the user leaves while the request runs.
        closeProgressDialog();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(SettingChangePwdActivity.this);
    }

    /**
     * 提交修改密码到服务器
     *
     */
    class AsyncTaskSubmit extends AsyncTask<Void, Void, Void> {

        private Entity_Ret entity_Network_Ret;

        @Override
        protected void onPreExecute() {
            showProgressDialog(SettingChangePwdActivity.this, null, "正在努力加载，请稍候...", false, true, null);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Both passwords are sent, so the server decides whether the old one is correct.
            entity_Network_Ret = network_AccountOperate.modifyPwd(oldpwd, newpwd);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            closeProgressDialog();
            if (entity_Network_Ret != null) {

                // On any ret other than "OK", the stored password is kept and the server's message
                // is shown.
                if (entity_Network_Ret.ret.equals("OK")) {
                    // The new password is saved locally only after the server accepts it.
                    BaseApplication.sharedPreferance.setLoginPwd(newpwd);
                    showShortToast("密码修改成功！下次请使用新密码登录");
                    finish();
                } else {
                    showShortToast(entity_Network_Ret.message);
                }

            } else {
                showShortToast("服务器繁忙，请稍候重试");
            }
        }
    }
}

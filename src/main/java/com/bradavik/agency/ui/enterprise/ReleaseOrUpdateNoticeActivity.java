package com.bradavik.agency.ui.enterprise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.StatusBarUtil;

import org.xutils.view.annotation.ViewInject;

/**
 * 发布或修改公告界面
 */
public class ReleaseOrUpdateNoticeActivity extends BaseActivity {

    @ViewInject(R.id.editTitle)
    EditText titleEdit;

    @ViewInject(R.id.editContent)
    EditText contentEdit;

    @ViewInject(R.id.textCount)
    TextView countText;

    /**
     * 0 creates a new notice and 1 updates an existing one; a noticeId of 0 selects create.
     */
    private int editMode;

    private int orgId;
    private int noticeId;
    private String title;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_or_update_notice);
        subTag = "发布修改公告页面";
        init();
    }

    /**
     * Pass 0 as noticeId to create. In update mode, title and content fill the fields and are the
     * baseline for detecting unsaved changes.
     */
    public static void start(Context context, int noticeId, String title, String content) {
        context.startActivity(new Intent(context, ReleaseOrUpdateNoticeActivity.class)
                .putExtra("id", noticeId)
                .putExtra("title", title)
                .putExtra("content", content));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();

        // orgId is used only when creating; an update is addressed by noticeId alone.
        orgId = BaseApplication.preferences.getOrgId();
        noticeId = intent.getIntExtra("id", 0);
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");

        if (noticeId == 0) {
            editMode = 0;
        } else {
            editMode = 1;
            // Only update mode fills the fields; a null extra becomes an empty field.
            contentEdit.setText(TextUtils.isEmpty(content) ? "" : content);
            titleEdit.setText(TextUtils.isEmpty(title) ? "" : title);
        }

    }

    @Override
    protected void initListener() {
        contentEdit.addTextChangedListener(new NoticeTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageBtnClose:
                confirmExit();
                break;
            case R.id.imageBtnSubmit:
                // Trimmed, so a title or content made only of spaces is rejected.
                String title = titleEdit.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    showShortToast("请输入主题");
                    return;
                }
                String content = contentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showShortToast("请输入内容");
                    return;
                }
                if (editMode == 0) {
                    createNotice(title, content);
                } else {
                    updateNotice(title, content);
                }
                break;
        }
    }

    private void confirmExit() {

        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();

        // 未输入内容或内容未改动时直接退出
        if ((TextUtils.isEmpty(title) && TextUtils.isEmpty(content))
                || (TextUtils.equals(title, this.title) && TextUtils.equals(content, this.content))) {

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏键盘
            finish();
            overridePendingTransition(R.anim.anim_null, R.anim.anim_top_out);
        } else {
            // "继续编辑" is the first button and "确认退出" the second; the listeners are passed in the
            // same order.
            DialogUtils.showDialog(context, "提示", "编辑的内容尚未保存，确认退出？", "继续编辑"
                    , "确认退出", new ContinueEditListener(this), new ConfirmExitListener(this));
        }
    }

    private void createNotice(String title, String content) {
        AccountDataManager.getInstance().createNotice(orgId, title, content, new CreateNoticeCallback(this, this));
    }

    private void updateNotice(String title, String content) {
        AccountDataManager.getInstance().updateNotice(noticeId, title, content, new UpdateNoticeCallback(this, this));
    }

    @Override
    public void onBackPressed() {

        // Back goes through the same unsaved-changes check as the close button.
        confirmExit();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(context, R.color.text_line_blue));
    }
}

/*
 * Edits an employee's basic details (name, phone, id card, position) and department list. initData
 * takes the employee record, edit permissions and group list from the intent, requires a non-zero
 * employeeId, fills the form and sets field states from the permissions. The department row opens
 * DepartmentSettingActivity with the current groups, and new group lists arriving over EventBus
 * are handed to GroupListUpdateTask on the UI thread. save checks each field in turn and sends the
 * record together with the groups as JSON.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bradavik.agency.R;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.EntityEnterpriseGroup;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.entity.EntityInsuredAuthority;
import com.bradavik.agency.entity.EntitySetDepartmentInfo;
import com.bradavik.agency.util.FormValidator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * 修改基本信息界面
 */
public class UpdateBaseInfoActivity extends BaseActivity {


    //region=================================布局控件======================================
    @ViewInject(R.id.editEmployeeName)
    EditText nameEdit;
    @ViewInject(R.id.editEmployeePhone)
    EditText phoneEdit;
    @ViewInject(R.id.editEmployeeId)
    EditText idCardEdit;
    @ViewInject(R.id.editPosition)
    EditText positionEdit;
    @ViewInject(R.id.textDepartment)
    TextView departmentText;
    //endregion

    //region ================================成员变量=======================================
    private int employeeId;
    private EntityInsured insured;//当前需要修改的员工信息
    private EntityInsuredAuthority authority;//当前需要修改的员工信息的权限信息
    /**
     * Rebuilt from groups each time the department row is tapped.
     */
    EntitySetDepartmentInfo departmentInfo;
    private String companyName;
    /**
     * Read in initView; fillForm uses them to grey out locked fields, so they must be read before
     * initData runs.
     */
    private int textColor, hintColor;
    //endregion

    List<EntityEnterpriseGroup> groups = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_base_info);
        subTag = "修改基本信息页面";
        init();
    }

    @Override
    protected void initView() {
        textColor = ContextCompat.getColor(context, R.color.text_color);
        hintColor = ContextCompat.getColor(context, R.color.text_hint_color_deep);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Registration happens before the employeeId check, so the activity is subscribed even
        // when it then finishes; onDestroy unregisters only if registered.
        EventBus.getDefault().register(this);
        // Replaces the field's starting empty list with the extra, cast unchecked to a group list.
        groups = (List<EntityEnterpriseGroup>) intent.getSerializableExtra("entityGroupList");
        employeeId = intent.getIntExtra("employeeId", 0);
        if (employeeId == 0) {
            showShortToast("数据加载有误,请稍后重试!");
            finish();
        } else { // 基本信息可以展示
            companyName = BaseApplication.preferences.getEnterpriseName();
            insured = (EntityInsured) intent.getSerializableExtra("entityInsured");
            authority = (EntityInsuredAuthority) intent.getSerializableExtra("entityInsuredAuthority");
            if (insured == null) {
                insured = new EntityInsured();
            }
            // Created before fillForm, which adds the groups to its groupIDList.
            departmentInfo = new EntitySetDepartmentInfo();
            fillForm();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeDepartment:
                // groupIDList is cleared before being refilled so repeated taps add no duplicates;
                // the next screen gets group id 0 and the company name.
                departmentInfo.groupName = BaseApplication.preferences.getEnterpriseName();
                departmentInfo.groupCount = groups.size();
                departmentInfo.groupIDList.clear();
                departmentInfo.groupIDList.addAll(groups);
                startActivity(new Intent(context, DepartmentSettingActivity.class)
                        .putExtra("entitySetDepartmentInfo", departmentInfo)
                        .putExtra("groupId", 0)
                        .putExtra("groupName", companyName));
                break;
            case R.id.btnSave:
                save();
                break;
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    /**
     * 填充表单
     */
    private void fillForm() {
        if (insured != null) {
            setTextIfNotEmpty(nameEdit, insured.name);
            setTextIfNotEmpty(phoneEdit, insured.mobile);
            setTextIfNotEmpty(idCardEdit, insured.identityCard);
            setTextIfNotEmpty(positionEdit, insured.postioin);
            departmentInfo.groupIDList.addAll(groups);
            showDepartments();
        }
        // Each locked field is disabled and drawn in the hint color, and each editable one is
        // enabled in the normal text color; with no authority the layout defaults stay.
        if (authority != null) {
            if (authority.canEditName) {
                nameEdit.setEnabled(true);
                nameEdit.setTextColor(textColor);
            } else {
                nameEdit.setEnabled(false);
                nameEdit.setTextColor(hintColor);
            }
            if (authority.canEditMobile) {
                phoneEdit.setEnabled(true);
                phoneEdit.setTextColor(textColor);
            } else {
                phoneEdit.setEnabled(false);
                phoneEdit.setTextColor(hintColor);
            }
            if (authority.canEditCardNo) {
                idCardEdit.setEnabled(true);
                idCardEdit.setTextColor(textColor);
            } else {
                idCardEdit.setEnabled(false);
                idCardEdit.setTextColor(hintColor);
            }
        }
    }

    /**
     * An empty value leaves the field's existing text.
     */
    private void setTextIfNotEmpty(EditText view, String value) {
        if (!TextUtils.isEmpty(value)) {
            view.setText(value);
        }
    }

    /**
     * 校验并提交保存
     */
    private void save() {
        // Checks nest in the order name, phone, id card, position, and nothing is sent unless all
        // four pass. Each accepted value is copied into insured before the next check, so stopping
        // partway leaves the earlier fields updated on the record.
        String name = getTrimmedText(nameEdit);
        if (FormValidator.validateName(context, false, name, "员工")) {
            insured.name = name;
            String moblie = getTrimmedText(phoneEdit);
            if (FormValidator.checkPhone(context, true, moblie)) {
                insured.mobile = moblie;
                String identityCard = getTrimmedText(idCardEdit);
                if (FormValidator.validateIdCard(context, true, identityCard)) {
                    insured.identityCard = identityCard;
                    insured.postioin = getTrimmedText(positionEdit);
                    if (FormValidator.checkPosition(context, true, insured.postioin)) {

                        // With no groups the request carries an empty string instead of a JSON
                        // array; otherwise Gson writes only the fields marked with @Expose.
                        String json = "";
                        if (!ListUtils.isEmpty(groups)) {
                            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                            json = gson.toJson(groups);
                        }

                        AccountDataManager.getInstance().updateBaseInfo(employeeId, 0, insured, json, new BaseInfoSaveCallback(this, context));
                    }
                }
            }
        }

    }

    private String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Joins group names one per line, so groups named A and B show A and B on two lines. The view
     * is set inside the loop and ends with the full text; an empty list leaves the current text.
     */
    final void showDepartments() {
        String text = "";
        for (EntityEnterpriseGroup group : groups) {
            if (TextUtils.isEmpty(text)) {
                text = group.groupName;
            } else {
                text = text + "\n" + group.groupName;
            }
            departmentText.setText(text);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * With EventBus's default posting mode this handler runs on the thread that posted the event,
     * so the update is passed to the UI thread through GroupListUpdateTask.
     */
    @Subscribe
    public void onEventMainThread(List<EntityEnterpriseGroup> groups) {
        runOnUiThread(new GroupListUpdateTask(this, groups));
    }
}

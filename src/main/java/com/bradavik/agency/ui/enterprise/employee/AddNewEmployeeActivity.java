/*
 * Collects a new employee's name, phone, ID number and position, checks them one after another,
 * and submits them together with the chosen departments as JSON. initData registers with EventBus,
 * reads the incoming group, and seeds groupList with that one group. Tapping the department row
 * copies groupList into departmentInfo and opens DepartmentSettingActivity. A
 * List<EntityEnterpriseGroup> posted on EventBus comes back through onEventMainThread, which hands
 * it to GroupListUpdater. onDestroy undoes the EventBus registration that initData made.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.google.gson.GsonBuilder;
import com.bradavik.agency.R;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.EntityEnterpriseGroup;
import com.bradavik.agency.entity.EntitySetDepartmentInfo;
import com.bradavik.agency.util.FormValidator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * Form for adding one employee. The department shown starts as the group passed in, and is
 * replaced when a List<EntityEnterpriseGroup> event arrives.
 */
public class AddNewEmployeeActivity extends BaseActivity {

    @ViewInject(R.id.editEmployeeName)
    EditText nameEditText;
    @ViewInject(R.id.editEmployeePhone)
    EditText phoneEditText;
    @ViewInject(R.id.editEmployeeId)
    EditText idEditText;
    @ViewInject(R.id.editPosition)
    EditText positionEditText;
    @ViewInject(R.id.textDepartment)
    TextView departmentText;

    // 外部传入数据
    private int groupId;
    /**
     * Falls back to the company name when the "groupName" extra is missing or empty.
     */
    private String groupName;
    /**
     * Reused on every department click; its groupIDList is cleared and refilled each time, so it
     * only reflects groupList at the moment of the click.
     */
    EntitySetDepartmentInfo departmentInfo;

    /**
     * Departments the new employee will join; saveEmployee serializes this list and showGroupNames
     * renders it.
     */
    List<EntityEnterpriseGroup> groupList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_employee);
        subTag = "添加新员工页面";
        init();
    }

    @Override
    protected void initData() {
        // Needed for onEventMainThread to receive the chosen departments; onDestroy unregisters so
        // the finished activity no longer gets events.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        groupId = intent.getIntExtra("groupId", 0);
        groupName = intent.getStringExtra("groupName");
        if (TextUtils.isEmpty(groupName)) {
            groupName = BaseApplication.preferences.getCompanyName();
        }

        departmentInfo = new EntitySetDepartmentInfo();

        // Seeds only when the list holds nothing yet, so the label shows the passed group, or the
        // company name when no group name came in.
        if(ListUtils.isEmpty(groupList)){
            groupList.add(new EntityEnterpriseGroup(groupId, groupName));
            showGroupNames();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeDepartment:
                departmentInfo.groupName = BaseApplication.preferences.getCompanyName();
                departmentInfo.groupCount = groupList.size();
                departmentInfo.groupIDList.clear();
                departmentInfo.groupIDList.addAll(groupList);

                // Passing groupId 0 makes the settings screen load with group 0; it would seed its
                // own selection from groupName only if the passed list were empty.
                startActivity(new Intent(context, DepartmentSettingActivity.class)
                        .putExtra("entitySetDepartmentInfo", departmentInfo)
                        .putExtra("groupId", 0)
                        .putExtra("groupName", groupName));
                break;
            case R.id.btnSave:
                saveEmployee();
                break;
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    /**
     * Each field is read and checked only after the previous one passes, so the first failing
     * check stops the save and nothing is sent.
     */
    private void saveEmployee() {
        String name = nameEditText.getText().toString().trim();
        if (FormValidator.validateName(context, false, name, "员工")) {
            String phone = phoneEditText.getText().toString().trim();
            if (FormValidator.checkPhone(context, true, phone)) {
                String id = idEditText.getText().toString().trim();
                if (FormValidator.validateIdCard(context, true, id)) {
                    String position = positionEditText.getText().toString().trim();
                    if (FormValidator.checkPosition(context, true, position)) {
                        // Only @Expose-annotated fields of EntityEnterpriseGroup end up in the JSON.
                        String groupString = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                                .create().toJson(groupList);
                        // The server reply is handled by AddEmployeeCallback, which gets this
                        // activity and the context.
                        AccountDataManager.getInstance().addEmployee(name, phone, id, position, groupString,
                                new AddEmployeeCallback(this, context));
                    }
                }
            }
        }
    }

    /**
     * Joins the names with newlines, e.g. ["Sales", "HR"] gives "Sales\nHR". The label is set on
     * every pass with the text so far, and an empty list leaves it unchanged.
     */
    final void showGroupNames() {
        String string = "";
        for (EntityEnterpriseGroup groupItem : groupList) {
            if (TextUtils.isEmpty(string)) {
                string = groupItem.groupName;
            } else {
                string += "\n" + groupItem.groupName;
            }
            departmentText.setText(string);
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
     * 收到选择的部门后切换到主线程更新
     */
    @Subscribe
    public void onEventMainThread(final List<EntityEnterpriseGroup> list) {
        // A plain @Subscribe runs on the posting thread, so the view update is moved to the UI
        // thread through GroupListUpdater.
        runOnUiThread(new GroupListUpdater(this, list));
    }
}

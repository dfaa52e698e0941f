/*
 * One screen both adds a sub-department and renames an existing one. initData takes the enterprise
 * id from preferences and picks the mode from whether a "name" extra was passed, which also sets
 * the title and prefills the field. The right-hand button checks the name and sends
 * addSubDepartment or renameDepartment accordingly.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bradavik.agency.R;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.util.FormValidator;
import com.bradavik.agency.view.MyRelativeTitle;

import org.xutils.view.annotation.ViewInject;

/**
 * 添加子部门Activity
 */
public class AddSubDepartmentActivity extends BaseActivity {

    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleBar;
    @ViewInject(R.id.editDepartmentName)
    EditText departmentNameEdit;

    /**
     * 0 adds a child under groupId, 1 renames groupId; set only in initData.
     */
    int mode = 0;
    private int enterpriseId;
    private int groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sub_department);
        subTag = "添加子部门页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        enterpriseId = BaseApplication.preferences.getEnterpriseId();
        // An enterprise id of 0 is treated as missing data, so the screen shows a message and
        // closes.
        if(enterpriseId == 0){
            showShortToast("信息有误,请稍后重试!");
            finish();
        }else{
            // In add mode this is the parent group; in rename mode it is the group being renamed.
            groupId = intent.getIntExtra("groupId", 0);

            String name = intent.getStringExtra("name");
            if(TextUtils.isEmpty(name)){
                mode = 0;
                titleBar.setTitleText("添加子部门");
            }else{
                mode = 1;
                titleBar.setTitleText("修改部门名称");
                departmentNameEdit.setText(name);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnRight:
                String name = departmentNameEdit.getText().toString().trim();
                if(FormValidator.checkDepartmentName(context, false, name)){
                    if(mode == 0){
                        AccountDataManager.getInstance().addSubDepartment(enterpriseId, name, groupId,
                                new AddSubDepartmentCallback(this, context));
                    }else{
                        // The new name is passed to the callback as well as to the request.
                        AccountDataManager.getInstance().renameDepartment(groupId, name,
                                new RenameDepartmentCallback(this, context, name));
                    }
                }
                break;
        }
    }
}

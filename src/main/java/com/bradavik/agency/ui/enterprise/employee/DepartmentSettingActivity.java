/*
 * Lets the user choose departments for an employee. It loads the enterprise's groups through
 * getEmployeeList into one list, checks the groups already in departmentInfo.groupIDList, and
 * shows the chosen ones in a second list behind a count button. departmentInfo is a public static,
 * so the listener classes and other screens share the same selection object, and every launch
 * replaces it. Return, back and sure all open a save-or-discard confirmation whose outcome is
 * decided by the listener classes. onResume rebinds the chosen list and the count, so changes made
 * while away show up.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.AccountItemListener;
import com.bradavik.agency.adapter.ChosenDepartmentAdapter;
import com.bradavik.agency.adapter.DepartmentAdapter;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoEnterpriseEmployeeList;
import com.bradavik.agency.entity.EntityEmployeeGroup;
import com.bradavik.agency.entity.EntityEnterpriseGroup;
import com.bradavik.agency.entity.EntitySetDepartmentInfo;
import com.bradavik.agency.util.ActivityObserver;
import com.bradavik.agency.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 部门设置
 * 管理部门分组
 */

public class DepartmentSettingActivity extends BaseActivity {

    @ViewInject(R.id.textNowDepartment)
    TextView nowDepartmentText;
    @ViewInject(R.id.btnHaveChoose)
    Button haveChooseButton;

    @ViewInject(R.id.listViewDepartment)
    ListView departmentListView;
    @ViewInject(R.id.listViewChoose)
    ListView chooseListView;

    @ViewInject(R.id.relativeChoose)
    RelativeLayout chooseLayout;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;

    /**
     * Taken from preferences; 0 closes the screen in initData.
     */
    private int companyId;

    DepartmentAdapter departmentAdapter;
    ChosenDepartmentAdapter chooseAdapter;

    List<EntityEmployeeGroup> employeeGroups = new ArrayList<>();
    // 外部传入
    private int groupId;
    private String groupName;
    /**
     * Static, so a second instance or any other class sees and replaces the same selection.
     */
    public static EntitySetDepartmentInfo departmentInfo;
    /**
     * Defaults to true when the extra is absent, as in AddNewEmployeeActivity, which does not pass
     * it.
     */
    private boolean needSaveTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_setting);
        subTag = "部门设置页面";
        init();
    }

    @Override
    protected void initData() {
        ActivityObserver.getInstance().register(this);
        Intent intent = getIntent();
        companyId = BaseApplication.preferences.getEnterpriseId();
        groupName = intent.getStringExtra("groupName");
        if(companyId == 0){
            showShortToast("数据有误,请稍后重试!");
            finish();
        }else{
            needSaveTips = intent.getBooleanExtra("needSaveTips", true);
            groupId = intent.getIntExtra("groupId", 0);
            departmentInfo = (EntitySetDepartmentInfo) intent.getSerializableExtra("entitySetDepartmentInfo");
            if(departmentInfo == null){
                departmentInfo = new EntitySetDepartmentInfo();
            }

            // Both adapters share itemListener. chooseAdapter is given groupIDList itself, so
            // changes to that list appear after notifyDataSetChanged.
            departmentAdapter = new DepartmentAdapter(LayoutInflater.from(this), itemListener);
            departmentAdapter.setData(employeeGroups);
            departmentListView.setAdapter(departmentAdapter);

            chooseAdapter = new ChosenDepartmentAdapter(LayoutInflater.from(this), itemListener);
            chooseAdapter.setData(departmentInfo.groupIDList);
            chooseListView.setAdapter(chooseAdapter);

            // Runs before the network load so the header and count appear at once.
            refreshSelectedView();
            loadGroups();
        }
    }

    /**
     * 刷新已选择的View
     */
    private void refreshSelectedView() {
        // Seeds the selection only when nothing is chosen and groupId is 0. Example: empty list,
        // groupId 0, groupName "Sales" gives [(0, "Sales")], header "Sales" and button "已选择(1)".
        if(ListUtils.isEmpty(departmentInfo.groupIDList) && groupId == 0){
            departmentInfo.groupIDList.add(new EntityEnterpriseGroup(groupId, groupName));
            departmentInfo.groupCount = 1;
            departmentInfo.groupName = groupName;
        }
        nowDepartmentText.setText(departmentInfo.groupName);
        haveChooseButton.setText("已选择(" + departmentInfo.groupCount + ")");
    }

    @Override
    protected void initListener() {
        departmentListView.setOnItemClickListener(new DepartmentItemClickListener(this));
        chooseListView.setOnItemClickListener(new ChosenItemClickListener(this));
    }

    /**
     * 事件监听
     */
    private AccountItemListener itemListener = new DepartmentCheckListener(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewView:
                chooseLayout.setVisibility(View.GONE);
                break;
            case R.id.buttonReturn:
                // When needSaveTips is false, Return closes without asking, exactly like back in
                // onBackPressed.
                if(needSaveTips){
                    DialogUtils.showConfirmDialog(context, "温馨提示",
                            "是否保存修改", "是", "否",
                            new ReturnSaveClickListener(this),
                            new ReturnDiscardClickListener(this));
                }else{
                    finish();
                }
                break;
            case R.id.btnHaveChoose:
                if(chooseLayout.getVisibility() == View.GONE){
                    chooseLayout.setVisibility(View.VISIBLE);
                }else{
                    chooseLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.btnSure:
                DialogUtils.showConfirmDialog(context, "温馨提示",
                        "是否保存修改", "是", "否",
                        new SureSaveClickListener(this),
                        new SureCancelClickListener(this));
                break;
        }
    }

    /**
     * 加载部门列表
     */
    private void loadGroups() {
        // Lists groups under groupId with state 1 and no keyword filter; DepartmentListCallback
        // routes the result to showEmptyView or showEmployeeGroups.
        int state = 1;
        String keywords = "";
        AccountDataManager.getInstance().getEmployeeList(companyId, state, groupId, keywords,
                new DepartmentListCallback(this, this));
    }

    /**
     * 显示没有数据的view
     */
    final void showEmptyView() {
        noDataLayout.setVisibility(View.VISIBLE);
        departmentListView.setVisibility(View.GONE);
        // Clearing and rebinding drops rows left over from an earlier load.
        employeeGroups.clear();
        departmentAdapter.setData(employeeGroups);
        departmentAdapter.notifyDataSetChanged();
    }

    /**
     * 显示部门列表
     */
    final void showEmployeeGroups(DtoEnterpriseEmployeeList list) {
        noDataLayout.setVisibility(View.GONE);
        departmentListView.setVisibility(View.VISIBLE);
        employeeGroups.clear();
        // A null or empty groupList leaves the list empty but visible, with the no-data view
        // hidden.
        if (!ListUtils.isEmpty(list.groupList)) {
            employeeGroups.addAll(list.groupList);
        }
        departmentAdapter.setData(employeeGroups);
        // Check marks are applied before the refresh, so the redraw shows them.
        checkSelectedGroups();
        departmentAdapter.notifyDataSetChanged();
    }

    /**
     * 选中已选择的群组
     */
    private void checkSelectedGroups() {
        // Checks every loaded group whose id matches any chosen group; chosen ids that were not
        // loaded are ignored.
        if(!ListUtils.isEmpty(departmentInfo.groupIDList)){
            for (EntityEnterpriseGroup group : departmentInfo.groupIDList) {
                for (int i = 0; i < employeeGroups.size(); i++) {
                    EntityEmployeeGroup employeeGroup = employeeGroups.get(i);
                    if (employeeGroup.id == group.groupId) {
                        int position = employeeGroups.indexOf(employeeGroup);
                        departmentAdapter.setChecked(position, true);
                    }
                }
            }
        }
    }

    /**
     * Sets or clears the check on each loaded group with this id; an id that was not loaded
     * changes nothing.
     */
    final void setGroupChecked(int id, boolean checked) {
        for (int i = 0; i < employeeGroups.size(); i++) {
            EntityEmployeeGroup employeeGroup = employeeGroups.get(i);
            if (employeeGroup.id == id) {
                int position = employeeGroups.indexOf(employeeGroup);
                departmentAdapter.setChecked(position, checked);
            }
        }
    }

    /**
     * 返回键点击监听
     */
    @Override
    public void onBackPressed() {
        // Same confirmation as the Return button, with its own pair of listeners.
        if(needSaveTips){
            DialogUtils.showConfirmDialog(context, "温馨提示", "是否保存修改",
                    "是", "否", new BackSaveClickListener(this), new BackDiscardClickListener(this));
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count comes from groupCount, not the list size, so it is only correct if whoever
        // changes groupIDList also updates groupCount.
        chooseAdapter.setData(departmentInfo.groupIDList);
        chooseAdapter.notifyDataSetChanged();
        haveChooseButton.setText("已选择(" + departmentInfo.groupCount + ")");
    }


}

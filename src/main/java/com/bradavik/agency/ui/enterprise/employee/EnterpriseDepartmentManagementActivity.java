/*
 * Shows one department level. The group id and name come from the intent, with id 0 meaning the
 * top level, and loadGroups requests that group's listing for the preferences enterprise through a
 * GroupListCallback. showGroups replaces the shared groups list with a result's groupList;
 * showEmpty clears it and shows the delete button only for a group that is not the top level. Each
 * instance registers with ActivityRegistry, whose finishAll the left button calls. Renames come
 * back through onActivityResult, and reloadOnResume triggers a fresh load.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.view.MListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.DepartmentListAdapter;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoEnterpriseEmployeeList;
import com.bradavik.agency.entity.EntityEmployeeGroup;
import com.bradavik.agency.util.ActivityRegistry;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 部门管理页面
 */
public class EnterpriseDepartmentManagementActivity extends BaseActivity {
	@ViewInject(R.id.textNowDepartment)
	TextView nowDepartmentView;
	@ViewInject(R.id.listViewDepartment)
	MListView departmentListView;
	@ViewInject(R.id.imageBtnDelete)
	ImageView deleteButton;
	@ViewInject(R.id.relativeNoData)
	RelativeLayout noDataLayout;

	/**
	 * 隐藏自己这一个界面，可以刷新界面
	 */
	public static boolean reloadOnResume = false;

	int enterpriseId;
	private int groupId;
	private String groupName;
	private DepartmentListAdapter adapter;
	List<EntityEmployeeGroup> groups = new ArrayList<>();
	/**
	 * Never changed from 1 in this class, so only the first page of the listing is requested.
	 */
	private int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_department_management);
		subTag = "部门管理页面";
		init();
	}

	@Override
	protected void initData() {
		// Registered before the id check, so even a screen that finishes at once has been added to
		// the registry.
		ActivityRegistry.getInstance().addActivity(this);
		Intent intent = getIntent();
		enterpriseId = BaseApplication.preferences.getEnterpriseId();
		if (enterpriseId == 0) {
			showShortToast("数据有误,请稍后重试!");
			finish();
		} else {
			reloadOnResume = false;
			// 请求顶层部门（要求部门Id为0）
			groupId = intent.getIntExtra("groupId", 0);
			groupName = intent.getStringExtra("groupName");
			// A missing name leaves the header blank.
			nowDepartmentView.setText(groupName);
			adapter = new DepartmentListAdapter(departmentListView, groups,
					R.layout.list_item_enterprise_department);
			departmentListView.setAdapter(adapter);
			loadGroups();
		}
	}

	@Override
	protected void initListener() {
		departmentListView.setOnItemClickListener(new DepartmentItemClickListener(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buttonReturn:// 返回
				finish();
				break;
			// The layout id doubles as the request code and is matched again in onActivityResult.
			case R.id.imageBtnEdit:// 编辑部门名称
				// groupId跟部门名称
				startActivityForResult(new Intent(context,
								AddSubDepartmentActivity.class)
								.putExtra("groupId", groupId)
								.putExtra("name", groupName),
						R.layout.activity_enterprise_department_management);
				break;
			case R.id.imageBtnDelete:// 删除部门
				// The top level (0) cannot be deleted; a click there does nothing.
				if(groupId != 0){
					AccountDataManager.getInstance().deleteGroup(groupId,
							new DeleteGroupCallback(this, context));
				}
				break;
			case R.id.relativeAddSonDepartment:
			case R.id.btnAddNewEmployee:// 添加该部门的下级部门
				// Adding a child passes only groupId, without the name the rename path also sends.
				startActivity(new Intent(context,
						AddSubDepartmentActivity.class)
						.putExtra("groupId", groupId));
				break;
			case R.id.btnLeft:// 全部部门
				ActivityRegistry.getInstance().finishAll();
				break;
			default:
				break;
		}
	}

	/**
	 * 获取部门列表
	 */
	private void loadGroups() {
		// An empty string is always sent as the fourth argument.
		AccountDataManager.getInstance().getEmployeeList(enterpriseId, pageIndex,
				groupId, "",
				new GroupListCallback(this, this));
	}

	/**
	 * 没数据
	 */
	final void showEmpty() {
		// Delete is offered only for a group other than the top level that has no child
		// departments.
		if (groupId == 0) {
			deleteButton.setVisibility(View.GONE);
		} else {
			deleteButton.setVisibility(View.VISIBLE);
		}
		noDataLayout.setVisibility(View.VISIBLE);
		departmentListView.setVisibility(View.GONE);
		groups.clear();
		adapter.refresh(groups);
	}

	/**
	 * 显示部门
	 */
	final void showGroups(DtoEnterpriseEmployeeList result) {
		// A group that lists child departments never shows the delete button.
		deleteButton.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.GONE);
		departmentListView.setVisibility(View.VISIBLE);

		groups.clear();
		// A null or empty groupList still takes this path, leaving an empty list visible instead
		// of the no-data layout.
		if (!ListUtils.isEmpty(result.groupList)) {
			groups.addAll(result.groupList);
		}

		adapter.refresh(groups);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (reloadOnResume) {
			reloadOnResume = false;
			loadGroups();
		}
	}

	/**
	 * 编辑部门名称后跳转回来
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the header text changes. The groupName field keeps its earlier value, and the edit
		// button passes that field on.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case R.layout.activity_enterprise_department_management:
					if (data != null) {
						String str = data.getStringExtra("groupName");
						nowDepartmentView.setText(str);
					}
					break;
				default:
					break;
			}
		}
	}
}

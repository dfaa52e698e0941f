/*
 * Shows one enterprise employee's details and the actions the current account may take on that
 * employee. initData reads the employee id from the launching intent and requests the employee
 * detail and the operator's authority from AccountDataManager, passing callback objects that hold
 * this activity. bindData and bindInsuranceStatus read the employee, dtoInsured, authority and
 * insuredDetail fields, so those must be set before either is called. The three insurance rows
 * (types 1, 2 and 3) open either an order list or a new-order form, but only after the user has
 * agreed to the protocol. The static refresh flags let other screens ask onResume to reload the
 * detail or the authority.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.api.AgencyOrderApi;
import com.bradavik.agency.base.AppConfig;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.dto.DtoInsured;
import com.bradavik.agency.entity.EntityGiveStarCount;
import com.bradavik.agency.entity.EntityEnterpriseGroup;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.entity.EntityInsuredAuthority;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.manager.GiveStarManager;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.ui.about.TermsOfServiceActivity;
import com.bradavik.agency.ui.business.agency_order.OrderStatusHelper;
import com.bradavik.agency.ui.business.agency_order.OrderUrlLoader;
import com.bradavik.agency.ui.enterprise.business.EnterpriseAgencyOrderListActivity;
import com.bradavik.agency.ui.message.PreviewUploadFileActivity;
import com.bradavik.agency.util.ActivityRegistry;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.view.BaseWebView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 企业端员工详情页
 **/
public class EnterpriseEmployeeDetailsActivity extends BaseActivity {

	/**
	 * While this is null, bindInsuranceStatus changes nothing, so the three order flags stay
	 * false.
	 */
	EntityInsured insuredDetail; // 保险信息,用于判断是否生成过相应的代理订单
	int userId;
	private EntityUserInfo userInfo;

	@ViewInject(R.id.textInsuredAvatar)
	TextView avatarView;
	@ViewInject(R.id.textName)
	TextView nameView;
	@ViewInject(R.id.textPhone)
	TextView phoneView;
	@ViewInject(R.id.textIdCard)
	TextView idCardView;
	@ViewInject(R.id.textPosition)
	TextView positionView;
	@ViewInject(R.id.textSIStatus)
	TextView siStatusView;
	@ViewInject(R.id.textSILastRecordTime)
	TextView siLastRecordView;
	@ViewInject(R.id.textAFStatus)
	TextView afStatusView;
	@ViewInject(R.id.textAFLastRecordTime)
	TextView afLastRecordView;
	@ViewInject(R.id.textITStatus)
	TextView itStatusView;
	@ViewInject(R.id.textITLastRecordTime)
	TextView itLastRecordView;
	@ViewInject(R.id.textMoreDepartment)
	TextView moreDepartmentView;
	@ViewInject(R.id.textDepartment)
	TextView departmentView;
	@ViewInject(R.id.relativeSetQuit)
	RelativeLayout setQuitLayout;
	@ViewInject(R.id.relativeRecover)
	RelativeLayout recoverLayout;
	@ViewInject(R.id.relativeUnbind)
	RelativeLayout unbindLayout;
	@ViewInject(R.id.relativeMenu)
	RelativeLayout menuLayout;
	@ViewInject(R.id.btnDelete)
	Button deleteButton;
	@ViewInject(R.id.webView)
	BaseWebView webView;
	/**
	 * These are static, so they are shared by every instance and can be set from other screens.
	 * They are consumed and reset in onResume.
	 */
	public static boolean needRefreshDetail = false;
	public static boolean needRefreshAuthority = false;
	int employeeId;
	DtoInsured dtoInsured;
	EntityInsured employee;
	EntityInsuredAuthority authority;
	List<EntityEnterpriseGroup> groupList = new ArrayList<EntityEnterpriseGroup>();
	
	// 用于判断是否已经生成代理订单
	private boolean hasSiOrder;
	private boolean hasAfOrder;
	private boolean hasItOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_employee_detail);
		subTag = "企业的员工详情页面";
		init();
	}

	@Override
	protected void initData() {
		// The flags are cleared before the first load so that a flag left set earlier does not
		// cause a second load on the first onResume.
		needRefreshDetail = false;
		needRefreshAuthority = false;
		Intent intent = getIntent();
		ActivityRegistry.getInstance().addActivity(this);
		employeeId = intent.getIntExtra("employeeId", 0);
		userId = BaseApplication.preferences.getUserId();
		// getIntExtra returns 0 when the extra is missing, and a user id of 0 means no stored
		// user. Either case closes the screen, and the return keeps the requests below from being
		// sent.
		if (employeeId == 0 || userId == 0) {
			showShortToast("数据加载有误,请稍后重试!");
			finish();
			return;
		}
		String acTag = intent.getStringExtra("acTag");
		userInfo = UserInfoManager.getInstance().getUserInfo();
		loadEmployeeDetail();
		loadAuthority();
		OrderUrlLoader.getInstance().loadUrl(context, "EmployeeDetails", 3, webView);
		/*
		 * 从创建结果页面进入时,记录已创建企业代理订单
		 */
		if(TextUtils.equals(acTag, "企业代理订单创建结果页面")){
			markBusinessOrderCreated(context);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativeRoot:
		// Tapping the root or the menu backdrop only hides the action menu.
		case R.id.viewMenu: 
			menuLayout.setVisibility(View.GONE);
			break;
		case R.id.buttonReturn:
			finish();
			break;
		case R.id.textShowMoreInfo:
			EmployeeDetailInfoActivity.start(context, employeeId,
					"企业的员工详情页面");
			break;
		case R.id.textMoreDepartment:
			moreDepartmentView.setVisibility(View.GONE);
			showAllGroupNames();
			break;
		case R.id.relativeSIContent:
			if (employee == null) {
				showShortToast("数据有误,请稍后重试!");
				return;
			}
			// When userInfo is null or the protocol is not accepted, the terms screen opens with
			// isAgree false instead of any order screen.
			if (userInfo != null && userInfo.isAgreeProtocol) {
				// 如果已经生成订单,点击之后进入订单列表,否则跳出生成订单表单
				if(hasSiOrder){
					// The numbers 1, 2 and 3 passed here are the same type values bindStatus
					// receives for the SI, AF and IT rows.
					EnterpriseAgencyOrderListActivity.start(context, 1, employee);
				} else {					
					AgencyOrderApi.getInstance().openOrderForm(this, (int) employee.employeeId, 1);
				}
			} else {
				startActivity(new Intent(context, TermsOfServiceActivity.class)
						.putExtra("code", "P_AgentOrder001")
						.putExtra("url", AppConfig.getInstance().getProtocolUrl())
						.putExtra("isAgree", false));
			}
			break;
		case R.id.relativeAFContent:
			if (employee == null) {
				showShortToast("数据有误,请稍后重试!");
				return;
			}
			if (userInfo != null && userInfo.isAgreeProtocol) {
				// 如果已经生成订单,点击之后进入订单列表,否则跳出生成订单表单
				if(hasAfOrder){
					EnterpriseAgencyOrderListActivity.start(context, 2, employee);
				} else {					
					AgencyOrderApi.getInstance().openOrderForm(this, (int) employee.employeeId, 2);
				}
			} else {
				startActivity(new Intent(context, TermsOfServiceActivity.class)
						.putExtra("code", "P_AgentOrder001")
						.putExtra("url", AppConfig.getInstance().getProtocolUrl())
						.putExtra("isAgree", false));
			}
			break;
		case R.id.relativeITContent:
			if (employee == null) {
				showShortToast("数据有误,请稍后重试!");
				return;
			}
			if (userInfo != null && userInfo.isAgreeProtocol) {
				// 如果已经生成订单,点击之后进入订单列表,否则什么都不做
				if(hasItOrder){
					EnterpriseAgencyOrderListActivity.start(context, 3, employee);
				}
			} else {
				startActivity(new Intent(context, TermsOfServiceActivity.class)
						.putExtra("code", "P_AgentOrder001")
						.putExtra("url", AppConfig.getInstance().getProtocolUrl())
						.putExtra("isAgree", false));
			}
			break;
		case R.id.btnCheckInfo:
			menuLayout.setVisibility(View.GONE);
			startActivity(new Intent(context, PreviewUploadFileActivity.class)
					.putExtra("employeeId", employeeId).putExtra("tokenType",
							ConstantTokenType.ENTERPRISE_TOKEN));
			break;
		case R.id.btnDelete:
			menuLayout.setVisibility(View.GONE);
			confirmDelete();
			break;
		case R.id.btnSetQuit:
			menuLayout.setVisibility(View.GONE);
			confirmSetQuit();
			break;
		case R.id.btnUnbind:
			menuLayout.setVisibility(View.GONE);
			confirmUnbind();
			break;
		case R.id.btnRecover:
			menuLayout.setVisibility(View.GONE);
			confirmRecover();
			break;
		case R.id.btnImageRight:
			if (menuLayout.getVisibility() == View.GONE) {
				menuLayout.setVisibility(View.VISIBLE);
			} else {
				menuLayout.setVisibility(View.GONE);
			}
			break;
		}
	}

	/**
	 * The second argument 0 is passed as is. This runs once from initData and again from onResume
	 * whenever needRefreshDetail was set.
	 */
	final void loadEmployeeDetail() { // 获取员工信息
		AccountDataManager
				.getInstance()
				.getEmployeeDetail((long) employeeId,
						0,
						new EmployeeDetailCallback(this, context));
	}

	private void loadAuthority() { // 获取操作权限
		AccountDataManager.getInstance().getEmployeeAuthority((long) employeeId,
				new EmployeeAuthorityCallback(this, context));
	}

	/**
	 * Requires employee and dtoInsured to be non-null. The avatar shows the first character of the
	 * name, so "张三" gives "张", and an empty name leaves the avatar text unchanged. groupList is
	 * replaced only when the returned list is non-empty, so an empty result keeps the departments
	 * already shown. When authority is null, every action row keeps its current visibility.
	 */
	public void bindData() {
		nameView.setText(employee.name);
		if (!TextUtils.isEmpty(employee.name)) {
			avatarView.setText(employee.name.substring(0, 1));
		}
		phoneView.setText(employee.mobile);
		idCardView.setText(employee.identityCard);
		positionView.setText(employee.postioin);
		if (!ListUtils.isEmpty(dtoInsured.groupList)) {
			groupList.clear();
			groupList.addAll(dtoInsured.groupList);
			showGroupNames();
		}
		if (authority != null) {
			// When infoStatus is 7, the recover row replaces the quit row. The unbind and delete
			// controls keep whatever visibility they already had.
			if (employee.infoStatus == 7) {
				recoverLayout.setVisibility(View.VISIBLE);
				setQuitLayout.setVisibility(View.GONE);
			} else {
				recoverLayout.setVisibility(View.GONE);
				if (authority.canSetQuit) {
					setQuitLayout.setVisibility(View.VISIBLE);
				} else {
					setQuitLayout.setVisibility(View.GONE);
				}
				if (authority.canUnbind) {
					unbindLayout.setVisibility(View.VISIBLE);
				} else {
					unbindLayout.setVisibility(View.GONE);
				}
				if (authority.canDel) {
					deleteButton.setVisibility(View.VISIBLE);
				} else {
					deleteButton.setVisibility(View.GONE);
				}
			}
		}
	}

	private void showGroupNames() {
		int size = groupList.size();
		// With more than two groups, only the first two are shown, joined by "、", and the "more"
		// link appears. For [A, B, C] the text is "A、B". An empty list sets no text, so any
		// earlier text stays.
		if (size > 2) {
			moreDepartmentView.setVisibility(View.VISIBLE);
			departmentView.setText(groupList.get(0).groupName + "、"
					+ groupList.get(1).groupName);
		} else {
			moreDepartmentView.setVisibility(View.GONE);
			String text = "";
			for (int i = 0; i < size; i++) {
				EntityEnterpriseGroup entity = groupList.get(i);
				if (TextUtils.isEmpty(text)) {
					text = entity.groupName;
				} else {
					text += "、" + entity.groupName;
				}
				// setText runs on every pass, and the full joined string from the last pass is
				// what remains.
				departmentView.setText(text);
			}
		}
	}

	/**
	 * This is reached from the "more" link, which hides itself first. It lists each group on its
	 * own line. An empty list leaves the text unchanged.
	 */
	private void showAllGroupNames() {
		String text = "";
		for (EntityEnterpriseGroup group : groupList) {
			if (TextUtils.isEmpty(text)) {
				text = group.groupName;
			} else {
				text += "\n" + group.groupName;
			}
			departmentView.setText(text);
		}
	}

	final void bindInsuranceStatus() { // 保险数据
		if (insuredDetail != null) {
			setTextOrHide(insuredDetail.siData, siLastRecordView);
			setTextOrHide(insuredDetail.afData, afLastRecordView);
			setTextOrHide(insuredDetail.itData, itLastRecordView);
			// 判断当前是否已经有订单
			hasSiOrder = !TextUtils.isEmpty(insuredDetail.siStatusName);
			hasAfOrder = !TextUtils.isEmpty(insuredDetail.afStatusName);
			hasItOrder = !TextUtils.isEmpty(insuredDetail.itStatusName);
			bindStatus(insuredDetail.siStatus, insuredDetail.siStatusName,
					siStatusView, 1);
			bindStatus(insuredDetail.afStatus, insuredDetail.afStatusName,
					afStatusView, 2);
			bindStatus(insuredDetail.itStatus, insuredDetail.itStatusName,
					itStatusView, 3);
		}
	}

	/**
	 * 当没有时间的情况下隐藏
	 */
	private void setTextOrHide(String content, TextView textView) {
		if (TextUtils.isEmpty(content)) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setText(content);
			textView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 根据订单状态和类型显示状态,没有订单时显示默认文案
	 */
	private void bindStatus(int orderStatus, String orderStatusName,
			TextView statusView, int type) {
		// The style for the status code is applied first. The background is overridden only when
		// there is no status name: type 3 shows gray "暂无记录", and the other rows show orange
		// "立即办理", which matches the form they open.
		OrderStatusHelper.applyStatusStyle(orderStatus, statusView);
		if(type == 3){
			if (TextUtils.isEmpty(orderStatusName)) {
				statusView.setBackgroundResource(R.drawable.dot_circle_background_gray_status);
			}
			statusView.setText(TextUtils.isEmpty(orderStatusName) ? "暂无记录" : orderStatusName);	
		} else {
			if (TextUtils.isEmpty(orderStatusName)) {
				statusView.setBackgroundResource(R.drawable.ic_status_orange_rect);
			}
			statusView.setText(TextUtils.isEmpty(orderStatusName) ? "立即办理" : orderStatusName);
		}
	}

	/**
	 * Each confirm method only shows a dialog. The request itself runs in the confirm listener,
	 * which holds this activity.
	 */
	private void confirmDelete() {
		DialogUtils.showConfirmDialog(context, "提示", "请确定您要删除该员工", "确定", "取消",
				new DeleteConfirmListener(this),
				new DeleteCancelListener(this));
	}

	private void confirmSetQuit() {
		DialogUtils.showConfirmDialog(context, "提示", "请确定您要给该员工设置离职", "确定", "取消",
				new SetQuitConfirmListener(this),
				new SetQuitCancelListener(this));
	}

	private void confirmRecover() {
		DialogUtils.showConfirmDialog(context, "提示", "请确定您要给该员工恢复在职", "确定", "取消",
				new RecoverConfirmListener(this),
				new RecoverCancelListener(this));
	}

	private void confirmUnbind() {
		DialogUtils.showConfirmDialog(context, "提示", "请确定您要给该员工解除绑定", "确定", "取消",
				new UnbindConfirmListener(this),
				new UnbindCancelListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each flag is reset before its reload so that the next resume does not repeat the
		// request.
		if (needRefreshDetail) {
			needRefreshDetail = false;
			loadEmployeeDetail();
		}
		if (needRefreshAuthority){
			needRefreshAuthority = false;
			loadAuthority();
		}
	}
	
	// 记录已创建企业代理订单
	public static void markBusinessOrderCreated(Context context) {
		// Reads the stored counter, creates a new one if none exists, sets createBusinessOrder and
		// saves it back. Because the method is static, it can also be called without a detail
		// screen.
		EntityGiveStarCount starCount = GiveStarManager.getInstance().getGiveStarCount();
		if (starCount == null) {
			starCount = new EntityGiveStarCount();
		}
		starCount.createBusinessOrder = true;
		GiveStarManager.getInstance().saveGiveStarCount(starCount);
	}
}

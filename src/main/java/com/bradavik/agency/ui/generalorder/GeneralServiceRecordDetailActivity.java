/*
 * Shows one general order's service-record thread: order info, a paged message list, and a footer
 * for sending text, pictures, photos and files. onCreate picks a layout from the tokenType extra
 * and calls init(). initData then validates the order id and creates the adapter and a
 * GeneralMessagePresenter, which loads the order info and the first page of messages. Most user
 * actions delegate to the presenter, whose messageList, lastRecordId, loadDirection and
 * pendingRequest this activity both reads and writes. Attachments follow fixed request codes: 19
 * for gallery, 21 for files and 22 for camera, each ending in an upload screen started with 25.
 */
package com.bradavik.agency.ui.generalorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.GetFileFromMobileUtils;
import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.MLog;
import com.dxl.utils.view.PullToRefreshCommunicate;
import com.dxl.utils.view.PullableListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.GeneralMessageAdapter;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.entity.EntityGeneralOrderMessageList;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.view.MyRelativeTitle;

import org.xutils.view.annotation.ViewInject;

/**
 * Also acts as the pull-to-refresh listener, so onRefresh and onLoadMore below set the presenter's
 * paging state before each load.
 */
public class GeneralServiceRecordDetailActivity extends BaseActivity implements
		PullToRefreshCommunicate.OnRefreshListener {

	@ViewInject(R.id.PullToRefreshLayout)
	public PullToRefreshCommunicate refreshLayout;
	@ViewInject(R.id.listViewServiceRecordChat)
	public PullableListView messageListView;
	@ViewInject(R.id.editMessage)
	public EditText messageInput;
	@ViewInject(R.id.btnSend)
	public Button sendButton;
	@ViewInject(R.id.buttonMore)
	public ImageView moreButton;
	@ViewInject(R.id.relativeMore)
	public RelativeLayout moreMenu;
	@ViewInject(R.id.relativeMenuDetail)
	public RelativeLayout menuDetail;
	@ViewInject(R.id.relativeOrderInfo)
	public RelativeLayout orderInfoLayout;
	@ViewInject(R.id.relativeDeleteOrder)
	public RelativeLayout deleteOrderLayout;
	@ViewInject(R.id.textOrderNumber)
	public TextView orderNumberText;
	@ViewInject(R.id.textOrderStatus)
	public TextView orderStatusText;
	@ViewInject(R.id.textOrderType)
	public TextView orderTypeText;
	@ViewInject(R.id.textOrderDes)
	public TextView orderDesText;
	@ViewInject(R.id.relativeNewMessage)
	public RelativeLayout newMessageLayout;
	@ViewInject(R.id.textOrderCreateTime)
	public TextView orderCreateTimeText;
	@ViewInject(R.id.relativeCloseOrder)
	public RelativeLayout closeOrderLayout;
	@ViewInject(R.id.imageLogo)
	public ImageView logoImage;
	@ViewInject(R.id.relativeFooter)
	public RelativeLayout footerLayout;
	@ViewInject(R.id.relativeTitle)
	public MyRelativeTitle titleBar;

	/**
	 * The order whose thread is shown; it is passed on to every screen launched from here,
	 * including the upload screen.
	 */
	public String orderId;
	public GeneralMessageAdapter messageAdapter;
	public GetFileFromMobileUtils fileUtils;
	/**
	 * Created only after orderId passes the check in initData, so it stays null when the activity
	 * finishes early; onDestroy checks for that.
	 */
	public GeneralMessagePresenter presenter;
	public ConstantTokenType tokenType;
	String menuItems[] = { "复制", "删除" };
	private Intent intent;

	// 父订单的类型
	public int parentTypeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");
		// Enterprise and employee tokens get their own layouts. A missing or any other token falls
		// back to the personal layout and the field is forced to PERSONAL_TOKEN, so every later
		// putExtra passes a non-null type.
		if (tokenType != null && tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
			setContentView(R.layout.activity_service_record_details_enterprise);
		} else if (tokenType != null && tokenType == ConstantTokenType.EMPLOYEE_TOKEN) {
			setContentView(R.layout.activity_service_record_details_employee);
		} else {
			tokenType = ConstantTokenType.PERSONAL_TOKEN;
			setContentView(R.layout.activity_service_record_details);
		}
		subTag = "(通用订单)服务记录订单详情页面";
		init();
	}

	@Override
	protected void initData() {
		orderId = intent.getStringExtra("orderId");
		parentTypeId = intent.getIntExtra("parentTypeId", 0);
		// Without an order id nothing can be loaded, so the screen shows a toast and closes before
		// any listener, adapter or presenter exists.
		if (TextUtils.isEmpty(orderId)) {
			DialogUtils.showToast(context, "数据加载有误,请稍后重试");
			finish();
			return;
		}
		fileUtils = new GetFileFromMobileUtils(this);
		messageAdapter = new GeneralMessageAdapter(context);
		refreshLayout.setOnRefreshListener(this);
		messageListView.setAdapter(messageAdapter);
		presenter = new GeneralMessagePresenter(this);
		// The first load uses direction 1, the same mode used by onLoadMore and by a refresh on an
		// empty list.
		presenter.loadDirection = 1;
		presenter.loadOrderInfo();
		presenter.loadMessages(true, presenter.loadDirection);
	}

	@Override
	protected void initListener() {
		messageListView.setOnScrollListener(new ServiceRecordScrollListener(this));
		messageListView.setOnItemClickListener(new ServiceRecordItemClickListener(this));
		messageInput.addTextChangedListener(new MessageTextWatcher(this));
		messageInput.setOnClickListener(new MessageInputClickListener(this));
		messageListView.setOnItemLongClickListener(new ServiceRecordItemLongClickListener(this));
	}

	/**
	 * Confirm and cancel are handled by separate listener objects that hold this activity; the
	 * confirm listener also holds the long-pressed item.
	 */
	final void confirmDeleteMessage(final EntityGeneralOrderMessageList item) {
		DialogUtils.showConfirmDialog(context, "", "您确定要删除该条留言记录吗", "确定", "取消",
				new DeleteMessageConfirmListener(this, item), new DeleteMessageCancelListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativeRoot:
			//隐藏MoreMenu
			moreMenu.setVisibility(View.GONE);
			menuDetail.setVisibility(View.GONE);
			break;
		case R.id.buttonReturn:
			finish();
			break;
		case R.id.btnSend:
			presenter.sendMessage();
			break;
		case R.id.buttonMore:
			if (moreMenu.getVisibility() == View.VISIBLE) {
				moreMenu.setVisibility(View.GONE);
			} else {
				moreMenu.setVisibility(View.VISIBLE);
			}
			break;
		// Codes 19, 22 and 21 used by these pick actions must match the cases in onActivityResult
		// and onRequestPermissionsResult; the permission handler repeats the same call once access
		// is granted.
		case R.id.tvSendPic:
			//从手机相册获取图片
			if (!fileUtils.getImageFromSdCard(19)) {
				showLongToast("SD卡不可用,请检查SD卡状态");
			}
			break;
		case R.id.tvTakePhoto:
			// 相机照相
			if(!fileUtils.getImageFromCamera(22, AppConstants.CAMERA_IMAGE_PATH)){
				showLongToast("SD卡不可用,请检查SD卡状态");
			}
			break;
		case R.id.tvSendFile:
			//选择文件
			if (!fileUtils.getFileFromSdCard(21)) {
				showLongToast("SD卡不可用,请检查SD卡状态");
			}
			break;
		case R.id.viewMenu:
			menuDetail.setVisibility(View.GONE);
			break;
		case R.id.imageDetailsUp:
			if (orderInfoLayout.getVisibility() == View.GONE) {
				orderInfoLayout.setVisibility(View.VISIBLE);
			} else {
				orderInfoLayout.setVisibility(View.GONE);
			}
			// getCurrentFocus() is null when no view has focus, which would throw here; the catch
			// logs it so the info toggle above still takes effect.
			try {
				InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}catch (Exception e){
				MLog.e("GeneralServiceRecordDetailActivity", "onClick"+e.toString());
			}
			break;
		case R.id.imageNewMessage:
			// Scrolls to the last row the adapter holds.
			messageListView.setSelection(messageAdapter.getCount()-1);
			break;
		// 支付记录
		case R.id.btnPaymentHistory:
			menuDetail.setVisibility(View.GONE);
			startActivity(new Intent(context,PaymentRecordActivity.class)
					.putExtra("orderId", orderId)
					.putExtra("tokenType", tokenType));
			break;
		// 相关文档
		case R.id.btnRelatedDocuments:
			menuDetail.setVisibility(View.GONE);
			startActivity(new Intent(context,
					RelatedDocumentsActivity.class).putExtra("orderId", orderId)
					.putExtra("tokenType", tokenType));
			break;
		// 处理结果
		case R.id.btnResult:
			menuDetail.setVisibility(View.GONE);
			startActivity(new Intent(context,HandleResultListActivity.class).putExtra("orderId", orderId).putExtra(
					"tokenType", tokenType));
			break;
		// 关闭订单
		case R.id.btnCloseOrder:
			presenter.closeOrder();
			break;
		// 删除订单
		case R.id.btnDeleteOrder:
			presenter.deleteOrder();
			break;
		// Opening the detail menu also asks the presenter to refresh the order status; closing it
		// makes no request.
		case R.id.btnImageRight:
			if (menuDetail.getVisibility() == View.VISIBLE) {
				menuDetail.setVisibility(View.GONE);
			} else {
				menuDetail.setVisibility(View.VISIBLE);
				presenter.refreshOrderStatus();
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks are ignored; only RESULT_OK reaches the request-code switch.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 19:
				//获取本地图片
				String filePath = fileUtils.getLibPath(context, data);
				if(TextUtils.isEmpty(filePath)){
					showShortToast("图片读取错误，您可以尝试拍照上传");
				}else{
					//解码选择图片的路径
					filePath = Uri.decode(filePath);
					if (!fileUtils.checkFileClass(filePath)) {
						showShortToast("请选择支持的文件类型");
					}else{
						Intent intent = new Intent(
								context,
								UploadFileForGeneralOrderActivity.class)
						.putExtra("orderId", orderId)
						.putExtra("filePath", filePath)
						.putExtra("tokenType", tokenType);
						// Every successful pick ends by starting the upload screen with code 25;
						// case 25 below takes the message that screen returns.
						startActivityForResult(intent, 25);	
					}
				}
				break;
			case 21:
				String path = fileUtils.getLibPath(context, data);
				if(TextUtils.isEmpty(path)){
					DialogUtils.showToast(context, "文件读取错误，请稍后重试");
				}else{
					//解码选择文件的路径
					path = Uri.decode(path);
					// Files from the file picker are checked by size, not type; the toast states a
					// 10M limit.
					if(!fileUtils.checkFileSize2(path)){
						DialogUtils.showToast(context, "文件大小不得超出10M，请重新选择");
					}else{
						Intent intent = new Intent(
								context,
								UploadFileForGeneralOrderActivity.class)
						.putExtra("orderId", orderId)
						.putExtra("filePath", path)
						.putExtra("tokenType", tokenType);
						startActivityForResult(intent, 25);
					}
				}
				break;
			case 25:
				// A null data intent is skipped; otherwise the returned message entity is handed
				// to the presenter.
				if (data != null) {
					EntityGeneralOrderMessageList entityMessage = (EntityGeneralOrderMessageList) data
							.getSerializableExtra("entityGeneralOrderMessage");
					presenter.addMessage(entityMessage);
				}
				break;
			case 22:
				String locationPhoto = fileUtils.resultFromCamera();
				if(TextUtils.isEmpty(locationPhoto)){
					showShortToast("图片读取错误");
				}else{
					if(TextUtils.isEmpty(locationPhoto)){
						DialogUtils.showToast(context, "图片读取错误");
					}else{
						Intent intent = new Intent(context,UploadFileForGeneralOrderActivity.class)
						.putExtra("orderId", orderId)
						.putExtra("filePath", locationPhoto)
						.putExtra("tokenType", tokenType);
						startActivityForResult(intent, 25);
					}
				}
				break;
			}

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults){
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		//读取SD卡权限
		case 19:
			// An empty grantResults array means the request was interrupted and is treated like a
			// denial. On a grant, the original pick action is retried with the same code.
			if(grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
				if (!fileUtils.getImageFromSdCard(19)) {
					showLongToast("SD卡不可用,请检查SD卡状态");
				}
			}else{
				DialogUtils.showToast(context, "请同意小保的存储空间权限\n以正常使用图片选择功能");
			}
			break;
		case 21:
			if(grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
				if (!fileUtils.getFileFromSdCard(21)) {
					DialogUtils.showLongToast(context,"SD卡不可用,请检查SD卡状态");
				}
			}else{
				DialogUtils.showToast(context, "请同意小保的存储空间权限\n以正常使用文件选择功能");
			}
			break;
		//读取相机权限
		case 22:
			if(grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
				if(!fileUtils.getImageFromCamera(22, AppConstants.CAMERA_IMAGE_PATH)){
					showLongToast("SD卡不可用,请检查SD卡状态");
				}
			}else{
				DialogUtils.showToast(context, "请同意小保的存储空间权限\n以正常使用图片选择功能");
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Each back press closes one layer: the more menu first, then the detail menu, then a
		// visible soft-input state, and only then the screen. For example, with both menus open,
		// two presses close them and a third exits if the soft-input state is not visible.
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		if (moreMenu.getVisibility() == View.VISIBLE) {
			moreMenu.setVisibility(View.GONE);
		} else if (menuDetail.getVisibility() == View.VISIBLE) {
			menuDetail.setVisibility(View.GONE);
		} else if (attrs.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			attrs.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
		} else {
			// 执行父返回
			super.onBackPressed();
		}
	}

	@Override
	public void onRefresh(PullToRefreshCommunicate pullToRefreshLayout) {
		// Pulling down loads in direction 0, anchored at the first listed message's recordId. With
		// no messages there is no anchor, so it falls back to direction 1 with an empty
		// lastRecordId, the same as onLoadMore.
		if (!ListUtils.isEmpty(presenter.messageList)) {
			presenter.lastRecordId = presenter.messageList.get(0).recordId;
			presenter.loadDirection = 0;
		} else {
			presenter.loadDirection = 1;
			presenter.lastRecordId = "";
		}
		presenter.loadMessages(true, presenter.loadDirection);
	}

	@Override
	public void onLoadMore(PullToRefreshCommunicate pullToRefreshLayout) {
		// Always clears the anchor, so loading more requests direction 1 with no record id rather
		// than continuing from the last listed item.
		presenter.loadDirection = 1;
		presenter.lastRecordId = "";
		presenter.loadMessages(true, presenter.loadDirection);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// presenter is null if initData finished early; otherwise any request still pending when
		// the screen is destroyed is cancelled.
		if(presenter!=null&&presenter.pendingRequest!=null){
			presenter.pendingRequest.cancel();
		}
	}
}

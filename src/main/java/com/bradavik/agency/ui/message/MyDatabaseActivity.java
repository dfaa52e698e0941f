/*
 * Shows a paged list of the user's uploaded files, personal or enterprise depending on the
 * tokenType extra, and starts new uploads taken with the camera or picked as an image or a file.
 * initData wires the AutoListView and requests the first page through InsuredService, handing a
 * callback object built with this activity. showFiles and showNoData then render into
 * fileEntities, using pageNumber to decide between replacing and appending. Upload requests pass
 * through a network check and an option dialog, and the picked result comes back in
 * onActivityResult, which opens UploadFileNewActivity. onResume reloads page 1 whenever the static
 * needReload flag is set.
 */
package com.bradavik.agency.ui.message;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.FileUtils;
import com.dxl.utils.utils.GetFileFromMobileUtils;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.UserFilesAdapter;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.dto.DtoUserFiles;
import com.bradavik.agency.entity.EntityUserFiles;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 我的资料库页面
 */
public class MyDatabaseActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    /**
     * Static flag read in onResume: when true, the list is reloaded from page 1 and the flag is
     * cleared; initData also clears it at startup.
     */
    public static boolean needReload = false;
    @ViewInject(R.id.relativeTitle) MyRelativeTitle titleBar;
    @ViewInject(R.id.listFile) AutoListView fileList;
    @ViewInject(R.id.relativeNoData) RelativeLayout noDataLayout;
    @ViewInject(R.id.textViewNoData) TextView tipsText;
    private UserFilesAdapter fileAdapter;// 资料列表适配器
    GetFileFromMobileUtils fileUtils;// 文件上传工具类
    /**
     * Last server result; showFiles reads itemList and totalCount from it, so it must be set
     * before showFiles runs, and onClick reads totalCount for the upload limit.
     */
    DtoUserFiles userFilesResult;// 文件列表实体类
    ConstantTokenType tokenType;
    /**
     * Labels shown, in this order, in the upload-method dialog.
     */
    String[] uploadOptions = {"拍摄照片", "选择照片", "选择文件"};
    List<EntityUserFiles> fileEntities = new ArrayList<EntityUserFiles>();
    /**
     * Stays 0 in this class; it is passed both to getUserFiles and to
     * UploadFileNewActivity.launch.
     */
    private int pageSize = 0;
    /**
     * 1-based page index: onRefresh and onResume reset it to 1, and onLoad increments it before
     * each request.
     */
    int pageNumber = 1; // 请求第几页数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tokenType = (ConstantTokenType) getIntent().getSerializableExtra("tokenType");
        // Any missing or non-enterprise value falls back to PERSONAL_TOKEN, so the rest of the
        // class sees only these two values.
        if (tokenType != null && tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            setContentView(R.layout.activity_my_database_enterprise);
        } else {
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
            setContentView(R.layout.activity_my_database);
        }

        // Both the layout and tokenType have to be settled before init(), because initData reads
        // tokenType.
        subTag = "我的资料库页面";
        init();
    }

    @Override
    protected void initListener() {

        fileList.setOnItemClickListener(new MyDatabaseItemClickListener(this));
    }

    @Override
    protected void initData() {
        needReload = false;

        // The enterprise title is built from the stored enterprise name; the personal layout keeps
        // its default title.
        if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            titleBar.setTitleText(BaseApplication.preferences.getEnterpriseName() + "的资料库");
        }

        fileUtils = new GetFileFromMobileUtils(MyDatabaseActivity.this);
        // The adapter holds the same fileEntities list that showFiles and showNoData modify and
        // then pass to refresh.
        fileAdapter = new UserFilesAdapter(fileList, fileEntities, R.layout.list_item_my_database);

        fileList.setOnRefreshListener(this);
        fileList.setOnLoadListener(this);
        fileList.setAdapter(fileAdapter);
        loadFiles();
    }

    /**
     * 处理显示的评论，有备注就显示备注，没有就显示社保顾问意见
     */
    final String getDisplayComment(EntityUserFiles file) {
        // TextUtils.isEmpty treats both null and "" as empty, so a blank remark falls back to the
        // consultant comment, which may itself be null.
        if (!TextUtils.isEmpty(file.remark)) {
            return file.remark;
        } else {
            return file.socialConsultantComment;
        }
    }

    /**
     * 控件点击
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewNoData:// 没有数据时显示的图片
            case R.id.textViewNoData:// 没有数据时显示的文字
                // Tapping the empty-state image or text starts an upload without the 50-file check
                // used by the title button.
                checkNetworkAndPick();
                break;
            case R.id.buttonReturn:// 标题栏返回按钮
                finish();
                break;
            case R.id.btnImageRight:// 标题栏新增按钮
                // Uploads are capped at 50 files, counted by the server's total.
                if (userFilesResult != null && userFilesResult.totalCount >= 50) {
                    DialogUtils.showDialog(context, "请联系社保顾问,删除无效文件后再进行上传");
                } else {
                    checkNetworkAndPick();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 上传选项对话框
     */
    final void showUploadOptions() {
        // Package-visible, so helper classes in this package that are given this activity can call
        // it.
        DialogUtils.showItemDialog(this, "请选择上传方式", uploadOptions, new MyDatabaseUploadOptionListener(this));
    }

    /**
     * 检测网络状态并跳转拍照选择照片
     */
    private void checkNetworkAndPick() {
        // With no connection nothing happens. On Wi-Fi the options show directly; on any other
        // network the user must confirm first, and the confirm listener gets this activity.
        if (HardwareStateCheck.isConectInternet(context)) {
            if (HardwareStateCheck.checkWIFI(context)) {
                showUploadOptions();
            } else {
                DialogUtils.showConfirmDialog(context, "提示",
                        "检测到当前为非wifi网络状态。为保证资料清晰，我们会原图上传。这可能会消耗您的流量，是否继续？",
                        "立即上传", "取消上传", new MyDatabaseUploadConfirmListener(this), null);
            }
        }
    }

    /**
     * 加载数据
     */
    private void loadFiles() {
        InsuredService.getInstance().getUserFiles(tokenType, pageSize, pageNumber, new MyDatabaseFilesCallback(this, this));
    }

    /**
     * 有数据显示
     */
    final void showFiles() {
        noDataLayout.setVisibility(View.GONE);
        fileList.setVisibility(View.VISIBLE);
        // Page 1 clears the list before appending, so a refresh replaces the contents; later pages
        // add to them. For example, 10 entries plus a second page of 10 gives 20.
        if (pageNumber == 1) {
            fileEntities.clear();
            fileList.onRefreshComplete();
        } else {
            fileList.onLoadComplete();
        }

        fileEntities.addAll(userFilesResult.itemList);
        // Once the entries shown reach the server's totalCount the footer switches to state 1;
        // otherwise it stays 2. With totalCount 25, 20 entries give 2 and 25 give 1.
        if (fileEntities.size() >= userFilesResult.totalCount) {
            fileList.setFooterState(1);
        } else {
            fileList.setFooterState(2);
        }

        fileAdapter.refresh(fileEntities);
    }

    /**
     * 没有数据显示
     */
    final void showNoData() {
        noDataLayout.setVisibility(View.VISIBLE);
        highlightTips();
        fileList.setVisibility(View.GONE);
        // Ends whichever pull animation started this request, refresh on page 1 and load-more
        // otherwise, then empties the adapter on page 1.
        if (pageNumber == 1) {
            fileEntities.clear();
            fileList.onRefreshComplete();
        } else {
            fileList.onLoadComplete();
        }
        fileList.setFooterState(0);
        fileAdapter.refresh(fileEntities);
    }

    /**
     * 高亮显示提示语中的部分文字
     */
    private void highlightTips() {
        String str = tipsText.getText().toString().trim();
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue));
        // Colors characters 8 to 11 of the trimmed hint text; EXCLUSIVE_EXCLUSIVE keeps text typed
        // at either edge uncolored.
        builder.setSpan(colorSpan, 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsText.setText(builder);
    }

    /**
     * 从相册、文件或相机选择返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return without a dialog; only RESULT_OK results are processed.
        if (resultCode == RESULT_OK) {
            String path = "";
            switch (requestCode) {
                // Result of getImageFromSdCard(19). The path is percent-decoded (for example "%20"
                // becomes a space), then checked for a supported type and for size, and any
                // failure ends the method before launch.
                case 19:
                    path = new GetFileFromMobileUtils(this).getLibPath(this, data);
                    if (path != null && !path.equals("")) {
                        path = Uri.decode(path);
                        // 判断 文件类型是否支持
                        if (!FileUtils.checkFileClass(path)) {
                            DialogUtils.showDialog(this, "请选择支持的文件类型");
                            return;
                        }
                        // 判断 文件大小是否符合要求
                        else if (!FileUtils.checkFileSize(path)) {
                            DialogUtils.showDialog(this, "文件大小不得超出10M，请重新选择");
                            return;
                        }

                        UploadFileNewActivity.launch(context, pageSize, path, tokenType, "我的资料库页面");

                    } else {
                        DialogUtils.showDialog(this, "选择文件失败，请检查SD卡状态");
                    }
                    break;
                // Result of getFileFromSdCard(21); only the size is checked here, through
                // checkFileSize2.
                case 21:
                    path = fileUtils.getLibPath(context, data);
                    if (TextUtils.isEmpty(path)) {
                        DialogUtils.showDialog(context, "文件读取错误，请稍后重试");
                        return;
                    } else {
                        path = Uri.decode(path);
                        if (!fileUtils.checkFileSize2(path)) {
                            DialogUtils.showDialog(context, "文件大小不得超出10M，请重新选择");
                            return;
                        }

                        UploadFileNewActivity.launch(context, pageSize, path, tokenType, "我的资料库页面");
                    }
                    break;
                case 22:// 拍摄照片
                    // The camera path comes from fileUtils rather than from data, so this case
                    // does not read the returned intent.
                    path = fileUtils.resultFromCamera();
                    if (TextUtils.isEmpty(path)) {
                        DialogUtils.showDialog(this, "图片读取错误");
                    } else {
                        UploadFileNewActivity.launch(context, pageSize, path, tokenType, "我的资料库页面");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 接收授权回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 19:// 读取SD卡

                // An empty grantResults array (an interrupted request) counts as a refusal; only
                // the first permission in the array is inspected.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {// 同意
                    // When permission is granted the matching picker opens with the same request
                    // code, and its result then arrives in onActivityResult.
                    if (!fileUtils.getImageFromSdCard(19)) {
                        showLongToast("SD卡不可用,请检查SD卡状态");
                    }
                } else {// 拒绝

                    DialogUtils.showDialog(context, "请同意小保的存储空间权限\n以正常使用图片选择功能");
                }
                break;
            case 21:// 读取文件

                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {// 同意
                    if (!fileUtils.getFileFromSdCard(21)) {
                        DialogUtils.showDialog(context, "SD卡不可用,请检查SD卡状态");
                    }
                } else {// 拒绝

                    DialogUtils.showDialog(context, "请同意小保的存储空间权限\n以正常使用图片选择功能");
                }
                break;
            case 22:// 摄像机

                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {// 同意
                    if (!fileUtils.getImageFromCamera(22, AppConstants.CAMERA_IMAGE_PATH)) {
                        showLongToast("SD卡不可用,请检查SD卡状态");
                    }
                } else {// 拒绝

                    DialogUtils.showDialog(context, "请同意小保的存储空间权限\n以正常使用图片选择功能");
                }
                break;
        }
    }

    /**
     * 需要刷新时重新加载数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (needReload) {
            needReload = false;
            pageNumber = 1;
            loadFiles();
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoad() {
        pageNumber++;
        loadFiles();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        pageNumber = 1;
        loadFiles();
    }
}

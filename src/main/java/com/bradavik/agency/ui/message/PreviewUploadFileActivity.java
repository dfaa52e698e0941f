/*
 * Lists the uploaded files of a single employee, identified by the employeeId extra, for a
 * personal or enterprise token, and lets the user add files from the camera, the gallery or the
 * file system. initData stops the screen when employeeId is missing; otherwise it binds the
 * adapter, requests the list with employeeId and 1, and styles the tip text. Uploads follow a
 * network check, then an option dialog, then a permission or picker result, which ends in
 * UploadFileNewActivity.launch with employeeId. onResume reloads the list whenever the static
 * needReload flag has been set.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.FileUtils;
import com.dxl.utils.utils.GetFileFromMobileUtils;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.dxl.utils.utils.MLog;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.UserFilesAdapter;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.entity.EntityUserFiles;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.ui.counselor.ConsultManager;
import com.bradavik.agency.ui.enterprise.counselor.EnterpriseCounselorActivity;
import com.bradavik.agency.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 文件预览页面
 */
public class PreviewUploadFileActivity extends BaseActivity {

    /**
     * Static flag checked in onResume to refetch the list; initData clears it so that the first
     * load is not repeated.
     */
    public static boolean needReload = false;
    /**
     * Read from the intent in initData; 0, also the default when the extra is missing, aborts the
     * screen.
     */
    private int employeeId;
    private Intent intent;
    @ViewInject(R.id.relativeTitle) MyRelativeTitle titleBar;
    @ViewInject(R.id.listFile) ListView fileList;
    @ViewInject(R.id.relativeNoData) RelativeLayout noDataLayout;
    @ViewInject(R.id.textTips) TextView tipsText;
    UserFilesAdapter fileAdapter;// 上传文件列表适配器
    GetFileFromMobileUtils fileUtils;// 文件上传工具类
    ConstantTokenType tokenType;
    List<EntityUserFiles> fileEntities = new ArrayList<EntityUserFiles>();
    /**
     * Labels for the upload-method dialog, in the order shown.
     */
    String[] uploadOptions = {"拍摄照片", "选择照片", "选择文件"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");
        // A missing or non-enterprise tokenType becomes PERSONAL_TOKEN, which in turn chooses
        // between the two counselor paths in onClick.
        if (tokenType != null && tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            setContentView(R.layout.activity_preview_upload_file_enterprise);
        } else {
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
            setContentView(R.layout.activity_preview_upload_file);
        }

        subTag = "文件预览页面";
        init();
    }

    @Override
    protected void initListener() {

        fileList.setOnItemClickListener(new PreviewItemClickListener(this));
    }

    @Override
    protected void initData() {
        employeeId = intent.getIntExtra("employeeId", 0);
        // The early return keeps a screen that is closing from building the adapter or sending a
        // request with an invalid id.
        if (employeeId == 0) {
            DialogUtils.showDialog(context, "信息加载出错，请稍后重试");
            finish();
            return;
        }
        needReload = false;
        fileUtils = new GetFileFromMobileUtils(PreviewUploadFileActivity.this);
        fileAdapter = new UserFilesAdapter(fileList, fileEntities, R.layout.list_item_my_database);

        // showDefaultTips runs after the request is sent, so the tip is styled whatever the
        // callback reports.
        fileList.setAdapter(fileAdapter);
        loadFiles();

        showDefaultTips();
    }

    /**
     * 加载数据
     */
    private void loadFiles() {
        // Always requests with employeeId and 1; onResume calls it again unchanged, so no page
        // state is kept.
        InsuredService.getInstance().getUserFiles(tokenType, employeeId, 1, new PreviewFilesCallback(this, this));
    }

    /**
     * 没有数据显示
     */
    final void showNoData() {
        noDataLayout.setVisibility(View.VISIBLE);
        // The list is only hidden here; its entries and adapter are not touched.
        fileList.setVisibility(View.GONE);
    }

    /**
     * 控件点击
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textTips:
                // Personal users contact their counselor directly. Enterprise users need the
                // counselor held in BaseApplication.enterpriseHomeInfo, otherwise only a toast
                // appears.
                if (tokenType == ConstantTokenType.PERSONAL_TOKEN)
                    ConsultManager.getInstance().open(this, true);
                else {
                    if (BaseApplication.enterpriseHomeInfo != null && BaseApplication.enterpriseHomeInfo.guwen != null) {
                        startActivity(new Intent(context, EnterpriseCounselorActivity.class)
                                .putExtra("entityCounselorInfo", BaseApplication.enterpriseHomeInfo.guwen).putExtra("showTab", 2));
                    } else {
                        showShortToast("信息有误,请稍后重试");
                    }
                }
                break;
            case R.id.buttonReturn:// 标题栏返回按钮
                finish();
                break;
            case R.id.btnImageRight:// 标题栏新增按钮
                // Upload starts from the network check with no file-count limit here.
                checkNetworkAndPick();
                break;
            default:
                break;
        }
    }

    /**
     * 处理显示的评论，有备注就显示备注，没有就显示社保顾问意见
     */
    final String getDisplayComment(EntityUserFiles file) {
        // Both null and "" count as empty, so either kind of blank remark falls back to the
        // consultant comment.
        if (!TextUtils.isEmpty(file.remark)) {
            return file.remark;
        } else {
            return file.socialConsultantComment;
        }
    }

    /**
     * 设置提示语
     */
    private void showDefaultTips() {
        try {
            // Works on the trimmed text, so the span offsets count from the last visible
            // character.
            String splitStr = tipsText.getText().toString().trim();
            SpannableStringBuilder builder = new SpannableStringBuilder(splitStr);
            ForegroundColorSpan ontactSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_blue));
            // Colors the last 11 characters for enterprise users and the last 9 for personal
            // users; with 30 characters the enterprise span covers 19 to 30. INCLUSIVE_INCLUSIVE
            // extends the color to text inserted at either edge.
            if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
                builder.setSpan(ontactSpan, splitStr.length() - 11, splitStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                builder.setSpan(ontactSpan, splitStr.length() - 9, splitStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            tipsText.setText(builder);
        } catch (Exception e) {
            // A text shorter than the span length makes setSpan throw; the catch logs it and the
            // tip stays plain.
            MLog.e("PreviewUploadFileActivity", "setDefaultTips" + e.toString());
        }
    }

    /**
     * 检测网络状态并跳转拍照选择照片
     */
    private void checkNetworkAndPick() {
        // No connection means no response at all; non-Wi-Fi networks need an explicit confirm,
        // handled by PreviewUploadConfirmListener, before options appear.
        if (HardwareStateCheck.isConectInternet(context)) {
            if (HardwareStateCheck.checkWIFI(context)) {
                showUploadOptions();
            } else {
                DialogUtils.showConfirmDialog(context, "提示",
                        "检测到当前为非wifi网络状态。为保证资料清晰，我们会原图上传。这可能会消耗您的流量，是否继续？",
                        "立即上传", "取消上传", new PreviewUploadConfirmListener(this), null);
            }
        }
    }

    /**
     * 上传选项对话框
     */
    final void showUploadOptions() {
        // Package-visible, so listener classes in this package that are given this activity can
        // call it.
        DialogUtils.showItemDialog(context, "请选择上传方式", uploadOptions, new PreviewUploadOptionListener(this));
    }

    /**
     * 从相册、文件或相机选择返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String path = "";
            switch (requestCode) {
                // Gallery result: the path is percent-decoded, then its type and size are checked,
                // and failures show a short toast and stop before launch.
                case 19:
                    path = fileUtils.getLibPath(context, data);
                    if (path != null && !path.equals("")) {
                        path = Uri.decode(path);
                        // 判断 文件类型是否支持
                        if (!FileUtils.checkFileClass(path)) {
                            showShortToast("请选择支持的文件类型");
                            return;
                        }
                        // 判断 文件大小是否符合要求
                        else if (!FileUtils.checkFileSize(path)) {
                            showShortToast("文件大小不得超出10M，请重新选择");
                            return;
                        }
                        UploadFileNewActivity.launch(context, employeeId, path, tokenType, "文件预览页面");
                    } else {
                        showShortToast("选择文件失败，请检查SD卡状态");
                    }
                    break;
                case 21:
                    // File result: an empty path or a failed checkFileSize2 shows a dialog and
                    // returns; no type check is made here.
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
                        UploadFileNewActivity.launch(context, employeeId, path, tokenType, "文件预览页面");
                    }
                    break;
                case 22:// 拍摄照片
                    // The path is read from fileUtils after capture instead of from the returned
                    // intent.
                    path = fileUtils.resultFromCamera();
                    if (TextUtils.isEmpty(path)) {
                        showShortToast("图片读取错误");
                    } else {
                        // All three cases pass employeeId and the label "文件预览页面" to the upload
                        // screen.
                        UploadFileNewActivity.launch(context, employeeId, path, tokenType, "文件预览页面");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 接收授权回调
     * @param requestCode 请求码
     * @param permissions 权限
     * @param grantResults 同意或拒绝
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 19:
                // An empty grantResults array, as after an interrupted request, is treated as a
                // refusal; only the first result is checked.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {//同意

                    // The picker opens with the same request code, so its result comes back to the
                    // matching case in onActivityResult.
                    if (!fileUtils.getImageFromSdCard(19)) {
                        showLongToast("SD卡不可用,请检查SD卡状态");
                    }
                } else {//拒绝

                    DialogUtils.showDialog(context, "请同意小保的存储空间权限\n以正常使用图片选择功能");
                }
                break;
            case 21:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {//同意
                    if (!fileUtils.getFileFromSdCard(21)) {
                        DialogUtils.showDialog(context, "SD卡不可用,请检查SD卡状态");
                    }
                } else {//拒绝

                    DialogUtils.showDialog(context, "请同意小保的存储空间权限\n以正常使用图片选择功能");
                }
                break;
            case 22:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {//同意
                    if (!fileUtils.getImageFromCamera(22, AppConstants.CAMERA_IMAGE_PATH)) {
                        showLongToast("SD卡不可用,请检查SD卡状态");
                    }
                } else {//拒绝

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
        // Resets the flag before reloading, so one set flag produces exactly one refetch.
        if (needReload) {
            needReload = false;
            loadFiles();
        }
    }
}

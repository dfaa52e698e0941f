/*
 * Displays one remote file and lets the user download it to a local directory, open the downloaded
 * copy or share it. onCreate picks one of three layouts from the tokenType extra. initData then
 * checks the intent extras, optionally prefixes the path through BaseApplication.getAdPrefixed,
 * works out the file extension and starts a background preview load that leads to showPreview. The
 * download button's current text acts as state: text containing the download label starts
 * FileDownloader2, and text containing the open label opens the saved file. Download and open both
 * build the local file name from an MD5 hash of the final filePath plus the extension, so the two
 * must stay in step.
 */
package com.bradavik.agency.ui.generalorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dxl.utils.utils.FileUtils;
import com.dxl.utils.utils.MD5Utils;
import com.dxl.utils.utils.MLog;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.ui.message.FileDisplayHelper;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.FileDownloader2;
import com.bradavik.agency.util.FileUtils2;
import com.bradavik.agency.util.ShareHelper;

import org.xutils.view.annotation.ViewInject;

/**
 * 下载预览文件页面
 */
public class DownloadAndSeeDetailActivity extends BaseActivity {

    @ViewInject(R.id.imageBigPic)
    ImageView imageBigPic;
    @ViewInject(R.id.imageFile)
    private ImageView imageFile;
    @ViewInject(R.id.textFileName)
    private TextView textFileName;
    @ViewInject(R.id.textTime)
    TextView textTime;
    @ViewInject(R.id.textNameAndSize)
    TextView textNameAndSize;
    @ViewInject(R.id.btnDownload)
    Button btnDownload;
    @ViewInject(R.id.progressbar)
    ProgressBar progressBar;
    @ViewInject(R.id.textProgress)
    TextView textProgress;

    /**
     * filePath holds the relative path from the intent until initData prefixes it. fileExtension
     * includes the leading dot, or is empty.
     */
    String filePath, fileSize, fileTime, fileExtension;
    private String fileName;
    long fileLength;

    /**
     * Set to AppConstants.DOWNLOAD_DIRECTORY in initData and joined directly to the hashed file
     * name in openFile.
     */
    String saveDirectory;
    private String filePreviewPath;
    private android.content.Intent intent;

    private ConstantTokenType tokenType;
    int textColor, buttonBackground;

    String remark;
    private Handler handler;
    /**
     * Defaults to true when the extra is missing, which is the case for callers of
     * startDetailActivity.
     */
    private boolean needJoinUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intent = getIntent();
        // A null or any other token type falls through to the personal layout, and tokenType is
        // set to PERSONAL_TOKEN, so it is non-null once onCreate has run.
        tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");
        // 方便个人端  企业端  员工端统一处理
        if (tokenType != null && tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            // 企业
            setContentView(R.layout.activity_download_and_see_detail_enterprise);
        } else if (tokenType != null && tokenType == ConstantTokenType.EMPLOYEE_TOKEN) {
            // 员工
            setContentView(R.layout.activity_download_and_see_detail_employee);
        } else {
            // 个人
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
            setContentView(R.layout.activity_download_and_see_detail);
        }
        subTag = "下载预览文件页面";

        init();
    }

    @Override
    protected void initView() {
        // Enterprise and employee users share the blue button and text colours; everyone else gets
        // green.
        if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN || tokenType == ConstantTokenType.EMPLOYEE_TOKEN) {
            buttonBackground = R.drawable.dot_circle_background_blue;
            textColor = ContextCompat.getColor(context, R.color.text_blue);
        } else {
            textColor = ContextCompat.getColor(context, R.color.green);
            buttonBackground = R.drawable.btn_green_background;
        }
    }

    /**
     * 进入本页面方法
     *
     * @param context
     * @param filePath        文件相对路径
     * @param filePreviewPath 图片文件 预览路径
     * @param fileName        文件名
     * @param fileSize        文件大小
     * @param fileTime        文件时间
     * @param remark          备注
     * @param tokenType       用户类型
     */
    public static void startDetailActivity(Context context, String filePath, String filePreviewPath, String fileName, String fileSize, String fileTime, String remark, ConstantTokenType tokenType) {
        // Leaves out isNeedJoinUrl, so initData treats filePath as relative and prefixes it.
        Intent intent = new Intent(context, DownloadAndSeeDetailActivity.class);
        intent.putExtra("filePath", filePath);
        intent.putExtra("filePreviewPath", filePreviewPath);
        intent.putExtra("fileName", fileName);
        intent.putExtra("fileSize", fileSize);
        intent.putExtra("fileTime", fileTime);
        intent.putExtra("remark", remark);
        intent.putExtra("tokenType", tokenType);
        context.startActivity(intent);
    }

    /**
     * Puts the same extras as startDetailActivity plus isNeedJoinUrl; passing false keeps filePath
     * exactly as given.
     */
    public static void startDetailActivityWithJoinUrl(Context context, String filePath, String filePreviewPath, String fileName, String fileSize, String fileTime, String remark, ConstantTokenType tokenType, boolean isNeedJoinUrl) {
        Intent intent = new Intent(context, DownloadAndSeeDetailActivity.class);
        intent.putExtra("filePath", filePath);
        intent.putExtra("filePreviewPath", filePreviewPath);
        intent.putExtra("fileName", fileName);
        intent.putExtra("fileSize", fileSize);
        intent.putExtra("fileTime", fileTime);
        intent.putExtra("remark", remark);
        intent.putExtra("tokenType", tokenType);
        intent.putExtra("isNeedJoinUrl", isNeedJoinUrl);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // The extras are read from the intent cached in onCreate.
        filePath = intent.getStringExtra("filePath");
        filePreviewPath = intent.getStringExtra("filePreviewPath");
        fileName = intent.getStringExtra("fileName");
        fileSize = intent.getStringExtra("fileSize");
        fileTime = intent.getStringExtra("fileTime");
        remark = intent.getStringExtra("remark");
        needJoinUrl = intent.getBooleanExtra("isNeedJoinUrl", true);

        // Without a path nothing can be previewed or downloaded, so the page shows a toast and
        // closes before any view setup.
        if (TextUtils.isEmpty(filePath)) {
            DialogUtils.showToast(context, "数据有误,请稍后重试");
            finish();
            return;
        }

        handler = new Handler();

        // The name label falls back to the unprefixed path, because prefixing happens only after
        // this line.
        textFileName.setText(TextUtils.isEmpty(fileName)
                ? filePath
                : fileName);

        if (needJoinUrl) {
            filePath = BaseApplication.getAdPrefixed(filePath);
        }

        // The extension comes from fileName when it has a suffix. Otherwise it comes from
        // filePath, but only if the last dot lies after the last slash: "docs/report.pdf" gives
        // ".pdf", while "docs/v1.2/report" gives "" because its dot is inside a folder name.
        if (FileDisplayHelper.hasFileSuffix(fileName)) {
            fileExtension = fileName.substring(fileName.lastIndexOf("."), fileName.length());
        } else {
            int dotIndex = filePath.lastIndexOf(".");
            fileExtension = dotIndex > filePath.lastIndexOf("/") ? filePath.substring(dotIndex, filePath.length()) : "";
        }
        saveDirectory = AppConstants.DOWNLOAD_DIRECTORY;
        loadPreview();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.buttonReturn) {
            finish();

        } else if (i == R.id.btnDownload) {
            startDownload();

        } else if (i == R.id.btnImageRight) {//分享
            try {
                // Shares the possibly prefixed filePath. Any exception while sharing is logged and
                // reported with a toast instead of escaping the click handler.
                ShareHelper.share(context, fileName, FileUtils2.formatSize(fileLength),
                        AppConstants.defaultSharePath, filePath, "", 1);
            } catch (Exception e) {
                MLog.e("下载预览文件页面", "onClick" + e.toString());
                DialogUtils.showToast(context, "分享功能暂时不能使用,请稍后重试");
            }
        }
    }

    /**
     * 开始下载文件
     */
    private void startDownload() {
        // The button label chooses the action, so changing these label strings changes what a tap
        // does.
        String trim = btnDownload.getText().toString().trim();
        if (TextUtils.isEmpty(trim) || TextUtils.isEmpty(filePath)) {
            return;
        }

        if (trim.contains("下载")) {
            // The button is swapped for a progress bar with a range of 0 to 100 before the
            // directory check runs.
            btnDownload.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setMax(100);

            if (TextUtils.isEmpty(saveDirectory)) {
                showShortToast("暂不支持下载");
            } else {
                // The saved name is the MD5 hash of the full filePath plus fileExtension (hash +
                // ".pdf", for example), so the same remote path always maps to the same local
                // file; DownloadCallback receives the downloader's callbacks.
                FileDownloader2.download(filePath, saveDirectory, MD5Utils.getInstance().getStringHash(filePath) + fileExtension, new DownloadCallback(this));
            }

        } else if (trim.contains("打开")) {//下载后

            openFile();
        }

    }


    /**
     * 开启后台线程  预览
     */
    private void loadPreview() {
        startBackgroundLoad();
    }

    /**
     * 后台线程响应  切换UI为预览
     */
    final void showPreview() {
        // For pictures, shows a loading dialog and loads either the prefixed preview path, when
        // one is given, or filePath itself, each with its own callback. Other files go to
        // showFilePreview.
        if (FileUtils.isPicture(filePath)) {
            imageBigPic.setVisibility(View.VISIBLE);
            DialogUtils.showLoading(context);
            if (!TextUtils.isEmpty(filePreviewPath)) {
                BaseApplication.imageLoader.loadDrawable(imageBigPic, BaseApplication.getAdPrefixed(filePreviewPath), new PreviewImageCallback(this));
            } else {
                BaseApplication.imageLoader.loadDrawable(imageBigPic, filePath, new PictureLoadCallback(this));
            }
        } else {
            showFilePreview(filePath, imageFile);
        }

    }

    /**
     * 后台线程运行
     */
    private void startBackgroundLoad() {
        // Starts a new thread on each call. showPreview changes views, which Android allows only
        // on the main thread.
        new Thread(new PreviewLoadRunnable(this)).start();
    }

    /**
     * Starts by showing the icon view and hiding the big image. When FileUtils.fileType returns 1,
     * the roles are swapped and the file is loaded into the big image instead.
     */
    private void showFilePreview(String path, ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        imageBigPic.setVisibility(View.INVISIBLE);
        if (FileUtils.fileType(path) == 1) {
            imageBigPic.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            BaseApplication.imageLoader.loadDrawable(imageBigPic, path);
        } else {
            FileDisplayHelper.showIcon(path, imageView, false);
        }
    }

    /**
     * 打开文件
     */
    private void openFile() {

        // Must build the same path as the download name in startDownload, or the freshly
        // downloaded file will not be found.
        String savePath = saveDirectory + MD5Utils.getInstance().getStringHash(filePath) + fileExtension
                ;
        FileDisplayHelper.openFile(context, savePath, fileName);

    }

}

/*
 * Lists the customer-service contacts and lets the user take or pick a file to upload. initData
 * fills in the contact texts and creates the GetFileFromMobileUtils instance. The contact rows
 * dial, copy the email or open QQ. The upload row shows a two-item choice handled by
 * UploadMethodClickListener. Results come back through onActivityResult, where a valid file opens
 * UploadFileNewActivity with this employee id, the personal token and this page's tag.
 */
package com.bradavik.agency.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dxl.utils.utils.FileUtils;
import com.dxl.utils.utils.GetFileFromMobileUtils;
import com.dxl.utils.utils.IntentUtils;
import com.dxl.utils.utils.MLog;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.constants.CounselorDefaults;
import com.bradavik.agency.util.ClipboardUtils;
import com.bradavik.agency.util.DialogUtils;

import org.xutils.view.annotation.ViewInject;

public class UploadFileTypeSelectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_file_type_select);
        subTag = "文件上传方式选择页面";
        init();
    }

    @ViewInject(R.id.textEmail)
    TextView emailText;
    @ViewInject(R.id.textQQ)
    TextView qqText;
    @ViewInject(R.id.textPhone)
    TextView phoneText;

    private int employeeId;

    GetFileFromMobileUtils fileUtils;

    @Override
    protected void initData() {
        // The id is kept only to forward it to the upload page; a missing extra becomes 0.
        employeeId = getIntent().getIntExtra("employeeId", 0);
        emailText.setText(CounselorDefaults.EMAIL);
        qqText.setText(CounselorDefaults.QQ);
        phoneText.setText(CounselorDefaults.SERVICE_PHONE);
        // The camera branch of onActivityResult reads its result from this same instance, so it
        // must exist before any camera result arrives.
        fileUtils = new GetFileFromMobileUtils(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn: // 返回
                finish();
                break;
            case R.id.relativePhone: // 服务电话
                // A failure to start the dial intent is only logged; the user gets no message.
                try {
                    startActivity(IntentUtils.getDialIntent(CounselorDefaults.SERVICE_PHONE));
                } catch (Exception e) {
                    MLog.i("UploadFileTypeSelectActivity", "onClick e = " + e);
                }
                break;
            case R.id.relativeEmail: // 复制客服邮箱
                ClipboardUtils.copy(context, CounselorDefaults.EMAIL);
                showShortToast("已复制");
                break;
            case R.id.relativeQQ: // 打开QQ
                // Any exception here is read as QQ not being installed, and the user is told so.
                try {
                    startActivity(IntentUtils.getQQIntent(CounselorDefaults.QQ));
                } catch (Exception e) {
                    showShortToast("您的手机上没有安装QQ客户端");
                    MLog.i("UploadFileTypeSelectActivity", "onClick e = " + e);
                }
                break;
            case R.id.relativeUploadFile: // 文件上传
                showUploadMethodDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog shows these items in this order, so the listener receives positions that match
     * it.
     */
    String[] uploadOptions = new String[]{"拍摄照片", "选择照片"};

    private void showUploadMethodDialog() {
        DialogUtils.showItemDialog(context, "请选择上传方式", uploadOptions,
                new UploadMethodClickListener(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled pick, are ignored for both request
        // codes.
        if (resultCode == Activity.RESULT_OK) {
            String path;
            switch (requestCode) {
                case 19: // 从手机文件中返回
                    // A null or empty path leads to the storage-failure dialog and no launch.
                    path = new GetFileFromMobileUtils(this).getLibPath(context, data);
                    if (path != null && !path.equals("")) {
                        // Percent escapes are decoded before the file checks, so for example "%20"
                        // becomes a space and the real file name is tested.
                        String imgPath = Uri.decode(path);
                        // The type is checked before the size, so an unsupported file gets the
                        // type message even if it is also too large. The size limit itself lives
                        // in FileUtils.checkFileSize.
                        if (FileUtils.checkFileClass(imgPath)) {
                            if (FileUtils.checkFileSize(imgPath)) {
                                startActivity(new Intent(context, UploadFileNewActivity.class)
                                        .putExtra("imgPath", imgPath)
                                        .putExtra("employeeId", employeeId)
                                        .putExtra("acTag", "文件上传方式选择页面")
                                        .putExtra("tokenType", ConstantTokenType.PERSONAL_TOKEN));
                            } else {
                                DialogUtils.showDialog(context, "文件大小不得超出10M，请重新选择");
                            }
                        } else {
                            DialogUtils.showDialog(context, "请选择支持的文件类型");
                        }

                    } else {
                        DialogUtils.showDialog(context, "选择文件失败，请检查SD卡状态");
                    }
                    break;
                case 22: // 从相机中返回
                    // Unlike the storage branch, this one ignores the returned intent and asks the
                    // kept fileUtils field for the captured image path.
                    String imgPath = fileUtils.resultFromCamera();
                    // An empty path from the camera shows a read-error dialog instead of opening
                    // the upload page.
                    if (!TextUtils.isEmpty(imgPath)) {
                        startActivity(new Intent(context, UploadFileNewActivity.class)
                                .putExtra("imgPath", imgPath)
                                .putExtra("employeeId", employeeId)
                                .putExtra("acTag", "文件上传方式选择页面")
                                .putExtra("tokenType", ConstantTokenType.PERSONAL_TOKEN));
                    } else {
                        DialogUtils.showDialog(context, "图片读取错误");
                    }

                    break;
            }

        }
    }
}

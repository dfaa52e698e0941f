/*
 * Previews a file picked earlier and uploads it together with a title and an optional description.
 * launch packs the employee id, file path, token type and tag into an intent. initData reads them
 * back, using the same keys, and picks a viewer by file kind. The upload button sends the file
 * through MessageApi.uploadScans, and the outcome is handled by UploadFileCallback.
 */
package com.bradavik.agency.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dxl.utils.photoview.PhotoView;
import com.dxl.utils.utils.FileUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.MessageApi;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.util.DialogUtils;

import org.xutils.view.annotation.ViewInject;

public class UploadFileNewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_file_new);
        subTag = "新文件上传页面";
        init();
    }

    @ViewInject(R.id.imagePic)
    PhotoView photoView;
    @ViewInject(R.id.editUploadFileDescribed)
    EditText describeEdit;
    @ViewInject(R.id.editTitle)
    EditText titleEdit;

    private int employeeId;
    private String imgPath;

    String acTag;
    ConstantTokenType tokenType;

    /**
     * Callers that build their own intent must use the same four extra keys, because initData
     * reads exactly these.
     */
    public static void launch(Context context, int employeeId, String imgPath, ConstantTokenType tokenType, String acTag) {
        Intent intent = new Intent(context, UploadFileNewActivity.class);
        intent.putExtra("employeeId", employeeId);
        intent.putExtra("imgPath", imgPath);
        intent.putExtra("tokenType", tokenType) ;
        intent.putExtra("acTag", acTag);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing employee id becomes 0 and is passed to the upload unchecked.
        employeeId = intent.getIntExtra("employeeId", 0);
        imgPath = intent.getStringExtra("imgPath");
        acTag = intent.getStringExtra("acTag");
        tokenType = (ConstantTokenType)intent.getSerializableExtra("tokenType");
        if (tokenType == null) {
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
        }
        if (TextUtils.isEmpty(imgPath)) {
            DialogUtils.showDialog(context, "图片选取错误,请重新选取");
            finish();
            // Without this return, the preview code below would still run on the empty path after
            // finish() was requested.
            return;
        }
        // Files that FileUtils recognises as pictures load through the shared image loader; any
        // other file type goes to FileDisplayHelper instead.
        if (FileUtils.isPicture(imgPath)) {
            BaseApplication.imageLoader.loadDrawable(photoView, imgPath);
        } else {
            FileDisplayHelper.display(imgPath, imgPath, photoView, false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn: // 返回
                finish();
                break;
            case R.id.btnUploadFile: // 上传文件
                // Trimming makes a whitespace-only title such as "  " empty, so it is rejected.
                // The description is trimmed but may stay empty.
                String title = titleEdit.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    showShortToast("请输入标题");
                    return;
                }
                String describe = describeEdit.getText().toString().trim();
                MessageApi.getInstance().uploadScans(tokenType, imgPath, employeeId, title, describe, new UploadFileCallback(this, this));
                break;
            default:
                break;
        }
    }
}

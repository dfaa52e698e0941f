/*
 * Previews a chosen file and uploads it with a title for one order. initData reads the token type,
 * file path and order id from the intent, closing the page if either string is empty. Pictures are
 * shown through the shared image loader and other files through FileDisplayHelper. The upload
 * button requires a non-blank title, then passes the path, token type and title to
 * ApiService.uploadFile with an UploadCallback.
 */
package com.bradavik.agency.ui.generalorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dxl.utils.photoview.PhotoView;
import com.dxl.utils.utils.FileUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.ui.message.FileDisplayHelper;
import com.bradavik.agency.util.DialogUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * 文件留言上传页面
 */
public class UploadFileForGeneralOrderActivity extends BaseActivity {
	@ViewInject(R.id.imagePic)
	PhotoView imageView;
	@ViewInject(R.id.editUploadFileDescribed)
	EditText describeEdit;
	@ViewInject(R.id.editTitle)
	EditText titleEdit;

	String filePath;
	String orderId;
	ConstantTokenType tokenType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_file_new);
		subTag = "文件留言上传页面";
		init();
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");
		// Only enterprise is kept. Employee, missing and any other type all become personal,
		// unlike the other pages here that also keep employee.
		if (tokenType == null || tokenType != ConstantTokenType.ENTERPRISE_TOKEN)
		{
			tokenType = ConstantTokenType.PERSONAL_TOKEN;
		}
		filePath = intent.getStringExtra("filePath");
		orderId = intent.getStringExtra("orderId");
		if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(orderId)) {
			DialogUtils.showToast(context, "文件选取错误,请重新选取");
			finish();
			return;
		}
		if(FileUtils.isPicture(filePath)){
			BaseApplication.imageLoader.loadDrawable(imageView, filePath);
		}else{
			FileDisplayHelper.display(filePath, filePath, imageView, false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buttonReturn:
				finish();
				break;
			case R.id.btnUploadFile:
				// Trimmed, so a title of only spaces counts as empty and stops the upload before
				// any request.
				String title = titleEdit.getText().toString().trim();
				if (TextUtils.isEmpty(title)) {
					showShortToast("请输入标题");
					return;
				}
				ApiService.getInstance().uploadFile(tokenType, this.filePath, new UploadCallback(this, this, title));
				break;

			default:
				break;
		}
	}
}

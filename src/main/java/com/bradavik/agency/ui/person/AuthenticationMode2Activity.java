/*
 * Handles verification by a photo of the user holding an ID card. Choosing a picture fixes a
 * target JPEG path, saves it to preferences and offers camera or gallery. Permission results 19
 * and 22 launch the gallery or camera. Their activity results validate the picked file and crop it
 * into the target path with request 21, and result 21 shows the cropped image. Submission checks
 * the name, the ID number and that the target file exists, then uploads it with uploadImageAuth.
 */
package com.bradavik.agency.ui.person;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dxl.utils.utils.DateUtils;
import com.dxl.utils.utils.GetFileFromMobileUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.FormValidator;

import java.io.File;

import org.xutils.view.annotation.ViewInject;

/**
 * 模式2:手持证件照认证
 *
 */
public class AuthenticationMode2Activity extends BaseActivity {

	@ViewInject(R.id.etMode2Name)
	private EditText nameInput;
	@ViewInject(R.id.etMode2CardNumber)
	private EditText cardInput;
	@ViewInject(R.id.ivPicture)
	private ImageView imageView;
	
	/**
	 * Destination of the cropped photo. It is set on each choose-picture tap and mirrored in
	 * preferences.
	 */
	public String imagePath;
	GetFileFromMobileUtils fileUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_not_authentication_mode2);
		subTag = "个人认证页面(手持身份证照片认证)";
		init();
	}

	@Override
	protected void initData() {
		fileUtils = new GetFileFromMobileUtils(this);
	}

	/**
	 * Falls back to the saved path when the field is empty, so the path survives if this instance
	 * loses the field between launching the picker and getting the result. Code that reads
	 * imagePath right after this call relies on it having been filled here.
	 */
	public String getImagePath() {
		if (TextUtils.isEmpty(imagePath)) {
			imagePath = BaseApplication.preferences.getPendingImagePath();
		}
		return imagePath;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonReturn:
			finish();
			break;
			
		case R.id.btnChoosePicture:
			// A new file name from the current date string on each tap, so a fresh pick does not
			// reuse the previous target.
			imagePath = AppConstants.IMAGE_DIR + DateUtils.getNowStringDate3() + ".jpg";
			// 把图片路径保存起来
			BaseApplication.preferences.setPendingImagePath(imagePath);
			DialogUtils.showItemDialog(context, "选择图片", new String[] { "手机拍照", "手机图库" }, new ImagePickListener(
					AuthenticationMode2Activity.this));
			break;
		case R.id.btnMode2Sure:
			submitAuth();
			break;
		}

	}

	// 提交认证
	private void submitAuth() {
		String name = nameInput.getText().toString().trim();
		if (!FormValidator.validateRequired(context, false, name, "真实")) {
			return;
		}
		String card = cardInput.getText().toString().trim();
		if (!FormValidator.validateIdCard(context, false, card)) {
			return;
		}
		// An empty path and a missing file both mean no crop has finished yet, so the upload is
		// refused.
		if (TextUtils.isEmpty(getImagePath())) {
			DialogUtils.showDialog(context, "请先选择照片");
			return;
		} else {
			File file = new File(imagePath);
			if (!file.exists()) {
				DialogUtils.showDialog(context, "请先选择照片");
				return;
			}
		}
		InsuredService.getInstance().uploadImageAuth(imagePath, card, name,
				new ImageAuthCallback(AuthenticationMode2Activity.this, this, name, card));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed picker returns here without changing the current photo.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 19:// 相册选择
				// 如果图片地址为空
				if (TextUtils.isEmpty(getImagePath())) {
					showShortToast("图片读取错误");
					return;
				} else {
					String path = fileUtils.getLibPath(context, data);
					if (TextUtils.isEmpty(path)) {
						showShortToast("图片读取错误，您可以尝试拍照上传");
						return;
					} else {
						// The gallery path may carry percent-encoded characters, so it is decoded
						// before the type, size and existence checks.
						path = Uri.decode(path);

						if (!fileUtils.checkFileClass(path)) {
							showShortToast("请选择支持的文件类型");
							return;
						} else if (!fileUtils.checkFileSize(path)) {
							showShortToast("文件大小不得超出10M，请重新选择");
							return;
						} else {
							File file = new File(path);
							if (file.exists()) {
								// Crops the picked source into imagePath. The crop result comes
								// back with request code 21.
								fileUtils.cropPhoto(path, imagePath, 21);
							} else {
								showShortToast("图片读取错误");
								return;
							}
						}
					}
				}
			break;
		case 22:// 打开相机拍照
				// Unlike the gallery branch, camera output skips the file-type check and is only
				// checked for size.
				String path = fileUtils.resultFromCamera();
				if (TextUtils.isEmpty(getImagePath())) {
					showShortToast("图片读取错误");
					return;
				} else {
					if (TextUtils.isEmpty(path)) {
						showShortToast("图片读取错误");
						return;
					} else if (!fileUtils.checkFileSize(path)) {
						showShortToast("文件大小不得超出10M，请重新选择");
						return;
					} else {
						File file = new File(path);
						if (file.exists()) {
							fileUtils.cropPhoto(path, imagePath, 21);
						} else {
							showShortToast("图片读取错误");
							return;
						}
					}
				}
			break;
		case 21:
			if (TextUtils.isEmpty(getImagePath())) {
				showShortToast("图片读取错误");
				return;
			} else {
				File file = new File(imagePath);
				if (file.exists()) {
					// Only a cropped file that exists is shown, so the preview matches the file
					// submitAuth will upload.
					BaseApplication.imageLoader.loadDrawable(imageView, imagePath);
				} else {
					showShortToast("图片读取错误");
					return;
				}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case 19:// 相册
			// When the permission for request 19 is granted, the gallery opens, and a false return
			// means the SD card is not available. When it is denied, a dialog explains why the
			// storage permission is needed.
			if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
				if (!fileUtils.getImageFromSdCard(19)) {
					showLongToast("SD卡不可用,请检查SD卡状态");
					return;
				}
			} else {
				DialogUtils.showDialog(context, "请同意小保的存储空间权限\n以正常使用图片选择功能");
			}
			break;
		case 22://拍照
			if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
				// Camera output is written under AppConstants.IMAGE_DIR, and the result returns
				// with request code 22.
				if (!fileUtils.getImageFromCamera(22, AppConstants.IMAGE_DIR)) {
					showLongToast("SD卡不可用,请检查SD卡状态");
					return;
				}
			} else {
				DialogUtils.showDialog(context, "请同意小保的存储空间权限\n以正常使用图片选择功能");
			}
			break;
		}
	}

}

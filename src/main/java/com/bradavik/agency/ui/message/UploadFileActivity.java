/*
 * Lets the user pick a local file, checks it, and uploads it together with a typed description.
 * initData shows the comment of the "entity1" extra, if there is one. chooseFile opens a picker
 * when the SD card is available. onActivityResult turns the result into a decoded path, checks the
 * file type and then the size, and sets fileSelected. The upload button sends the file only while
 * fileSelected is true.
 */
package com.bradavik.agency.ui.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dxl.utils.utils.GetFileFromMobileUtils;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.dxl.utils.utils.IntentUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.service.UploadService;
import com.bradavik.agency.constants.Constants;
import com.bradavik.agency.entity.EntityWaitToDo;
import com.bradavik.agency.util.DialogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 文件上传页面
 */
public class UploadFileActivity extends BaseActivity {
	@ViewInject(R.id.textInfo)
	private TextView infoText;
	@ViewInject(R.id.textUploadFile)
	TextView uploadFileText;
	@ViewInject(R.id.editUploadFileDescribed)
	EditText describedEdit;
	private String filePath;
	private boolean fileSelected = false;
	private String employeeId = "";

	/**
	 * The suffix test ignores case, so a name ending in ".JPG" or ".PDF" also matches.
	 */
	static List<String> allowedExtensions = new ArrayList<String>();

	static {
		allowedExtensions.add(".jpg");
		allowedExtensions.add(".png");
		allowedExtensions.add(".gif");
		allowedExtensions.add(".bmp");
		allowedExtensions.add(".doc");
		allowedExtensions.add(".docx");
		allowedExtensions.add(".pdf");
		allowedExtensions.add(".zip");
		allowedExtensions.add(".rar");
		allowedExtensions.add(".txt");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_file);

		subTag = "文件上传页面";
		init();
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		EntityWaitToDo entity = (EntityWaitToDo) intent
				.getSerializableExtra("entity1");
		employeeId = intent.getStringExtra("employeeId");
		if (entity != null) {
			infoText.setText(entity.comment);
		} else
			infoText.setText("");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.buttonReturn:
			finish();
			break;

		case R.id.textUploadFile:
		case R.id.buttonScan:
			chooseFile();
			break;
		case R.id.btnViewUploadFilePrompt:
			DialogUtils.showDialog(this, "支持文件类型",
					Constants.UPDATE_FILE_CLASS_SUPPORT, "确定",
					null, null, null);
			break;
		case R.id.buttonUpload:
			// fileSelected is true only if the most recent pick passed both checks; a failed pick
			// after a good one sets it back to false.
			if (fileSelected) {
				String describedStr = describedEdit.getText().toString().trim();
				UploadService.getInstance().uploadFile(filePath,
						"", describedStr,
						new UploadFileCallback(this, this));
			} else
				showLongToast("请先选择要上传的文件");

			break;
		default:
			break;
		}

	}

	public void chooseFile() {
		if (HardwareStateCheck.isSdCardAvailable()) {
			// Request code 0. onActivityResult does not check this code.
			startActivityForResult(IntentUtils.getFileChooserIntent(), 0);
		} else {
			showShortToast("SD卡不可用,请检查SD卡状态");
		}
	}

	private boolean checkFileSize(String filePath) {
		FileInputStream fis = null;
		try {
			File template_file_obj = new File(filePath);
			if (!template_file_obj.exists()) {
				return false;
			}

			fis = new FileInputStream(template_file_obj);
			// On a freshly opened file stream, this count is used as the file size in bytes.
			long imgs = fis.available();
			// Integer division makes the limit 10,485,760 bytes, exclusive: 10,485,759 / 10 =
			// 1,048,575 passes, but 10,485,760 / 10 = 1,048,576 fails.
			return imgs / 10 < 1024 * 1024; //10M
		} catch (Exception e) {
			System.out.println(e.getMessage());
			// Any failure while opening or reading the file counts as a failed size check, so the
			// pick is rejected.
			return false;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private boolean isSupportedType(String filePath) {
		boolean b = false;

		for (int i = 0; i < allowedExtensions.size(); i++) {
			String ext = allowedExtensions.get(i);
			// Compares the path's ending with the extension, ignoring case, so "a.PDF" matches
			// ".pdf"; if the path is shorter than the extension, the start offset is negative and
			// regionMatches returns false.
			if (filePath.regionMatches(true, filePath.length() - ext.length(), ext, 0, ext.length())) {
				b = true;
				break;
			}
		}

		return b;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick returns here, so the earlier filePath and fileSelected stay as they
		// were.
		if (resultCode != RESULT_OK) {
			return;
		}
		GetFileFromMobileUtils tool = new GetFileFromMobileUtils(this);
		// filePath is overwritten on every completed pick.
		filePath = tool.getLibPath(context, data);

		if (filePath != null && !filePath.equals("")) {
			// Decodes percent-escapes, for example "%20" to a space, before the checks so they
			// work on the real file name.
			filePath = Uri.decode(filePath);
			// The type is checked before the size, so a file of the wrong type is never opened.
			if (!isSupportedType(filePath)) {
				showShortToast("请选择支持的文件类型");
				fileSelected = false;
			} else if (!checkFileSize(filePath)) {
				showShortToast("文件大小不得超出10M，请重新选择");
				fileSelected = false;
			} else {
				fileSelected = true;
				uploadFileText.setText(filePath);
			}
		} else {
			// A null or empty path is treated as a failed pick.
			showShortToast("选择文件失败，请检查SD卡状态");
			fileSelected = false;
		}
	}
}

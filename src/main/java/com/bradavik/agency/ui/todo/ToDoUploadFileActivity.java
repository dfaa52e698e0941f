/*
 * Lets the user attach a file to a to-do item. A system chooser is opened, and the returned URI is
 * resolved to a file path. That path is checked against the allowed suffixes and a size limit, and
 * then uploaded with a typed description through Network_Message.updatefile. onActivityResult sets
 * isReady only after both checks pass, and the upload button refuses to start until then. The
 * to-do entity from the intent is used only to show its comment text.
 */
package com.bradavik.agency.ui.todo;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.Constants;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.entity.Entity_WaitToDo;
import com.bradavik.agency.network.Network_Message;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 待办事项页面 上传文件
 * 
 */
public class ToDoUploadFileActivity extends BaseActivity implements View.OnClickListener {
	private Entity_WaitToDo entity_WaitToDo;
	// 扫描功能
	private Button btnScan, btnUploadFile;
	private TextView tvUploadFile, tvUploadFilePrompt, tvInfo;
	/**
	 * Set by resultFromPicLib to a file path, to null when a content URI cannot be resolved, or
	 * left as the raw URI string for other schemes. This value is sent to updatefile.
	 */
	private String filePathTemp;
	private EditText editUploadFileDescribed;

	// 返回功能
	private ImageView buttonReturn;
	/**
	 * This page name is passed to MobclickAgent's page start and end calls in onResume and
	 * onPause.
	 */
	public static final String TAG = "待办-上传资料页面";

	// 网络部分
	private Network_Message network;
	// 文件是否就绪
	private boolean isReady = false;
	// 文件描述
	private String commentString = null;
	// 允许文件上传的种类
	static List<String> allowClassList = new ArrayList<String>();
	static {
		// checkFileClass compares these suffixes case-insensitively against the end of the chosen
		// path.
		allowClassList.add(".jpg");
		allowClassList.add(".png");
		allowClassList.add(".gif");
		allowClassList.add(".bmp");
		allowClassList.add(".doc");
		allowClassList.add(".docx");
		allowClassList.add(".pdf");
		allowClassList.add(".zip");
		allowClassList.add(".rar");
		allowClassList.add(".txt");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_w_upload_file);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		buttonReturn = (ImageView) findViewById(R.id.button_return);
		btnUploadFile = (Button) findViewById(R.id.buttonUpload);
		editUploadFileDescribed = (EditText) findViewById(R.id.editTextUploadFileDescribed);
		btnScan = (Button) findViewById(R.id.buttonScan);
		tvUploadFile = (TextView) findViewById(R.id.textViewUploadFile);
		tvUploadFilePrompt = (TextView) findViewById(R.id.textViewUploadFilePrompt);
		tvInfo = (TextView) findViewById(R.id.textView_info);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		entity_WaitToDo = (Entity_WaitToDo) intent.getSerializableExtra("entity");
		network = Network_Message.getInstance();
		tvInfo.setText(entity_WaitToDo.comment);
	}

	@Override
	public void initListener() {
		buttonReturn.setOnClickListener(this);
		btnUploadFile.setOnClickListener(this);
		btnScan.setOnClickListener(this);
		tvUploadFile.setOnClickListener(this);
		tvUploadFilePrompt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_return:
			finish();
			break;
		case R.id.textViewUploadFile:
		case R.id.buttonScan:
			MobclickAgent.onEvent(context, "WaitTODO_id_2");
			getFileFromSdcard();
			break;
		case R.id.textViewUploadFilePrompt:
			showMessageDialog(this, "支持文件类型", Constants.UPDATE_FILE_CLASS_SUPPORT, "确定", null, null, null);
			break;
		case R.id.buttonUpload:
			MobclickAgent.onEvent(context, "WaitTODO_id_3");
			if (isReady) {
				// The description is read at click time, so edits made after picking the file are
				// still sent.
				commentString = editUploadFileDescribed.getText().toString().trim();
				new AsyncTaskUpdateFile().execute();
			} else {
				showLongToast("请先选择要上传的文件");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 上传文件
	 */
	class AsyncTaskUpdateFile extends AsyncTask<Integer, Void, Void> {
		Entity_Ret entity_Ret;

		@Override
		protected void onPreExecute() {
			showProgressDialog(ToDoUploadFileActivity.this, null, "文件上传中，请耐心等候...", false, true, new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					cancel(true);
				}
			});
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Integer... params) {
			entity_Ret = network.updatefile(filePathTemp,commentString);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Success only shows a toast; the page stays open and isReady stays true, so the same
			// file can be sent again.
			closeProgressDialog();
			super.onPostExecute(result);
			if (entity_Ret == null) {
				showLongToast("服务器繁忙，请稍候重试");
			} else if (!entity_Ret.ret.equals("OK")) {
				showLongToast(entity_Ret.message);
			} else {
				showShortToast("上传成功");
			}
		}
	}

	/**
	 * 从选择文件获得文件
	 */
	public void getFileFromSdcard() {
		// Opens a chooser over ACTION_GET_CONTENT for any openable type; onActivityResult does not
		// check the request code 0 or the result code.
		if (HardwareStateCheck.isSdCardAvailable()) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("*/*");
			Intent wrapperIntent = Intent.createChooser(intent, "选择文件");
			startActivityForResult(wrapperIntent, 0);
		} else {
			showShortToast("SD卡不可用,请检查SD卡状态");
		}
	}

	public void resultFromPicLib(Intent intent) {
		if (intent != null) {
			Uri uri = intent.getData();
			filePathTemp = uri.toString();
			if (filePathTemp.startsWith("file://")) {
				filePathTemp = filePathTemp.substring(7);
			} else if (filePathTemp.startsWith("content://")) {
				Cursor cursor = null;
				try {
					String[] proj = { MediaStore.Images.Media.DATA };
					cursor = getContentResolver().query(uri, proj, null, null, null);
					// Any failure here, such as a null or empty cursor or a missing column, is
					// caught and clears filePathTemp, which onActivityResult reports as a failed
					// selection.
					cursor.moveToFirst();
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					filePathTemp = cursor.getString(column_index);
				} catch (Exception e) {
					Log.e("", e.toString());
					filePathTemp = null;
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		resultFromPicLib(data);
		if (filePathTemp != null && !filePathTemp.equals("")) {
			// Decoding turns escapes such as %20 back into characters before the suffix check, the
			// size check and the display.
			filePathTemp = Uri.decode(filePathTemp);
			// The suffix is checked before the size, so a file of an unsupported type never has
			// its size read.
			if (!checkFileClass(filePathTemp)) {
				showShortToast("请选择支持的文件类型");
				isReady = false;
			} else if (!checkFileSize(filePathTemp)) {
				showShortToast("文件大小不得超出10M，请重新选择");
				isReady = false;
			} else {
				isReady = true;
				tvUploadFile.setText(filePathTemp);
			}
		} else {
			showShortToast("选择文件失败，请检查SD卡状态");
			isReady = false;
		}

	}

	/**
	 * 检查文件大小
	 * 
	 * @param file
	 *            文件的路径
	 * @return true-可上传,false-不通过
	 */
	private boolean checkFileSize(String file) {
		boolean flag = false;
		try {
			File f = new File(file);
			if (f.exists()) {
				FileInputStream fis = new FileInputStream(f);
				long fileDocnumber = fis.available();
				fis.close();
				// Dividing by 10 before comparing with 1024*1024 puts the limit just under 10 MiB:
				// 10485759 bytes gives 1048575 and passes, while 10485760 gives 1048576 and fails.
				// A missing file or any exception returns false.
				if (fileDocnumber / 10 < 1024 * 1024) {
					flag = true;
				}
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return flag;
	}

	/**
	 * 检查文件的种类
	 * 
	 * @param file
	 *            选择要上传的文件
	 * @return true-可上传,false-不通过
	 */
	private boolean checkFileClass(String file) {
		boolean flag = false;
		for (int i = 0, len = allowClassList.size(); i < len; i++) {
			String ext = allowClassList.get(i);
			// Only the last ext.length() characters are compared, ignoring case, so photo.JPG
			// matches .jpg; a path shorter than the suffix gives a negative offset, and
			// regionMatches then returns false.
			if (file.regionMatches(true, file.length() - ext.length(), ext, 0, ext.length())) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		closeProgressDialog();
		MobclickAgent.onPageEnd(TAG); // 保证 onPageEnd 在 MobclickAgent.onPause 之前调用
		MobclickAgent.onPause(this);
	}
}

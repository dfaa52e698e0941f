/*
 * Shows an introduction page for a companion app: five scaled thumbnails, a full-size preview
 * overlay, a message-count badge, and one button that either launches the app or downloads its
 * installer. onCreateView runs initView, initListener and initData in that order, so views are
 * bound before listeners are attached and before initData labels the button. onResume decodes the
 * thumbnails and refreshes the badge from MainActivity.messageCount. onDestroy recycles the
 * bitmaps, and setImage reloads any bitmap that is null or recycled. The isInstalledByPackage flag
 * is shared by initData and onClick and decides which branch the button takes.
 */
package com.bradavik.agency.ui.smartswitch;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.constants.Constants;
import com.bradavik.agency.constants.ConstantsSDPath;
import com.bradavik.agency.network.Network_DownloadApp;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.utils.AppUtils;
import com.bradavik.agency.utils.ImageUtils;
import com.bradavik.agency.view.InfoNotificationManager;
import com.umeng.analytics.MobclickAgent;

public class SmartSwitchFragment extends BaseFragment implements View.OnClickListener{

	
	/**
	 * The same value is passed to MobclickAgent.onPageStart in onResume and to onPageEnd in
	 * onPause, so both calls name this page.
	 */
	public static final String TAG = "求职招聘开关介绍页面";
	
	private View view;
	private ImageView imageSlidingMenu;
	private TextView  textView_messageCount;
	private ImageView imageBigPictureShow;
	
	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	private ImageView imageView4;
	private ImageView imageView5;
	private Button btnOpenOrDownload;
	
	/**
	 * Kept between taps so downloadApp can see whether a previous download task is still running.
	 */
	private Network_DownloadApp asyncDownloadApp;//下载
	/**
	 * Set in initData and set to true in onClick when a launch succeeds; it picks the open or
	 * download branch of the button.
	 */
	boolean isInstalledByPackage;//是否安装过
	
	/**
	 * 图片资源文件
	 */
	private Bitmap bitmap1;
	private Bitmap bitmap2;
	private Bitmap bitmap3;
	private Bitmap bitmap4;
	private Bitmap bitmap5;
	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_switch_info, container, false);
		initView();
		initListener();
		initData();
		return view;
	}
	
	@Override
	protected void initView() {
		// Falls back to MainActivity's static instance when getActivity returns null, so
		// setContext and the later calls that need a context still get one.
		mActivity = getActivity();
		if (mActivity==null) {
			mActivity = MainActivity.mainActivity;
		}
		setContext(mActivity);
		textView_messageCount = (TextView) view.findViewById(R.id.textView_messageCount);
		imageSlidingMenu = (ImageView) view.findViewById(R.id.ac_c_counselor_flip);
		btnOpenOrDownload = (Button)view.findViewById(R.id.btnOpenQQXB);
		imageBigPictureShow = (ImageView) view.findViewById(R.id.imageBigPictureShow);
		imageView1 = (ImageView) view.findViewById(R.id.image1);
		imageView2 = (ImageView) view.findViewById(R.id.image2);
		imageView3 = (ImageView) view.findViewById(R.id.image3);
		imageView4 = (ImageView) view.findViewById(R.id.image4);
		imageView5 = (ImageView) view.findViewById(R.id.image5);
	}

	@Override
	protected void initData() {
		// Checked once per view creation and not again in onResume; a change made later is only
		// picked up when the button is pressed, in the not-installed branch of onClick.
		isInstalledByPackage = AppUtils.isInstalledByPackage(mActivity, "com.jshq.smartswitch");
		if (isInstalledByPackage) {
			btnOpenOrDownload.setText("打开求职招聘开关");
		}else {
			btnOpenOrDownload.setText("下载求职招聘开关");
		}
		
	}

	@Override
	protected void initListener() {
		btnOpenOrDownload.setOnClickListener(this);
		imageView1.setOnClickListener(this);
		imageView2.setOnClickListener(this);
		imageView3.setOnClickListener(this);
		imageView4.setOnClickListener(this);
		imageView5.setOnClickListener(this);
		imageBigPictureShow.setOnClickListener(this);
		// The menu icon has its own listener, so it is not one of the ids handled in onClick.
		imageSlidingMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showSlidingMenu();
			}
		});
	}

	/**
	 * 设置图片资源
	 */
	@SuppressWarnings("deprecation")
	private void setImage(){
		Resources resources = getResources();
		// Thumbnail width is the screen width from Constants.ANDROID_WIDTH divided by 2.3 and
		// truncated; for example, a width of 1080 gives 469.56, which becomes 469 pixels.
		int widthView = (int) (Constants.ANDROID_WIDTH/2.3);
		// Each bitmap is decoded only when it is missing or was recycled, so repeated onResume
		// calls reuse the scaled copies already held.
		if (bitmap1==null||bitmap1.isRecycled()) {
			bitmap1 = BitmapFactory.decodeResource(resources, R.drawable.qzkg_1);
			// The field is overwritten with the scaled result of ImageUtils.zoomDriverBitmap, so
			// only the returned bitmap is kept and set on the view.
			bitmap1 = ImageUtils.zoomDriverBitmap( bitmap1, widthView);
		}
		if (bitmap2==null||bitmap2.isRecycled()) {
			bitmap2 = BitmapFactory.decodeResource(resources, R.drawable.qzkg_2);
			bitmap2 = ImageUtils.zoomDriverBitmap( bitmap2, widthView);
		}
		if (bitmap3==null||bitmap3.isRecycled()) {
			bitmap3 = BitmapFactory.decodeResource(resources, R.drawable.qzkg_3);
			bitmap3 = ImageUtils.zoomDriverBitmap( bitmap3, widthView);
		}
		if (bitmap4==null||bitmap4.isRecycled()) {
			bitmap4 = BitmapFactory.decodeResource(resources, R.drawable.qzkg_4);
			bitmap4 = ImageUtils.zoomDriverBitmap( bitmap4, widthView);
		}
		if (bitmap5==null||bitmap5.isRecycled()) {
			bitmap5 = BitmapFactory.decodeResource(resources, R.drawable.qzkg_5);
			bitmap5 = ImageUtils.zoomDriverBitmap( bitmap5, widthView);
		}
		imageView1.setImageBitmap(bitmap1);
		imageView2.setImageBitmap(bitmap2);
		imageView3.setImageBitmap(bitmap3);
		imageView4.setImageBitmap(bitmap4);
		imageView5.setImageBitmap(bitmap5);
	}

	/**
	 * 销毁资源文件
	 * @param bitmap
	 */
	private void desImage(Bitmap bitmap){
		// Skips null and already-recycled bitmaps, so it does nothing for a thumbnail that was
		// never decoded or was already recycled.
		if (bitmap!=null&&!bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each thumbnail logs the same analytics event and shows the unscaled drawable resource in
		// the overlay, not the scaled bitmap.
		case R.id.image1:
			MobclickAgent.onEvent(mActivity, "simanager_id3");
			imageBigPictureShow.setImageResource(R.drawable.qzkg_1);
			imageBigPictureShow.setVisibility(View.VISIBLE);
			break;
		case R.id.image2:
			MobclickAgent.onEvent(mActivity, "simanager_id3");
			imageBigPictureShow.setImageResource(R.drawable.qzkg_2);
			imageBigPictureShow.setVisibility(View.VISIBLE);
			break;
		case R.id.image3:
			MobclickAgent.onEvent(mActivity, "simanager_id3");
			imageBigPictureShow.setImageResource(R.drawable.qzkg_3);
			imageBigPictureShow.setVisibility(View.VISIBLE);
			break;
		case R.id.image4:
			MobclickAgent.onEvent(mActivity, "simanager_id3");
			imageBigPictureShow.setImageResource(R.drawable.qzkg_4);
			imageBigPictureShow.setVisibility(View.VISIBLE);
			break;
		case R.id.image5:
			MobclickAgent.onEvent(mActivity, "simanager_id3");
			imageBigPictureShow.setImageResource(R.drawable.qzkg_5);
			imageBigPictureShow.setVisibility(View.VISIBLE);
			break;
		case R.id.btnOpenQQXB:
			// When the app is marked installed, a failed launch only shows a toast and never
			// starts a download.
			if (isInstalledByPackage) {
				MobclickAgent.onEvent(mActivity, "smartswitch_id2");
				boolean isOk = AppUtils.startApplicationWithPackageName(mActivity,"com.jshq.smartswitch");
				if (!isOk) {
					showShortToast("无法打开应用");
				}
			}else {
				// When the app is not marked installed, a launch is still tried first; success
				// means it was installed after initData ran, so the flag and label are updated,
				// while failure logs an event and starts the download.
				boolean isOk = AppUtils.startApplicationWithPackageName(mActivity,"com.jshq.smartswitch");
				if (!isOk) {
					MobclickAgent.onEvent(mActivity, "smartswitch_id1");
					downloadApp();
				}else {
					isInstalledByPackage = true;
					btnOpenOrDownload.setText("打开求职招聘开关");
				}
			}
			break;
		//关闭查看大图
		case R.id.imageBigPictureShow:
			// Clears the overlay's image to a transparent colour before hiding it, so the large
			// picture is not kept in the hidden view.
			imageBigPictureShow.setImageResource(R.color.transparency);
			imageBigPictureShow.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * 下载APP
	 */
	private void downloadApp(){
		// A new task starts only if none exists or the last one is not RUNNING, so repeated taps
		// during a download are ignored.
		if (asyncDownloadApp==null||asyncDownloadApp.getStatus()!=AsyncTask.Status.RUNNING) {
			// The URL and MD5 come from the version info in BaseApplication; when that is null,
			// the tap does nothing.
			if (BaseApplication.entity_Version!=null) {
				// The installer is written under ConstantsSDPath.APP_SD_PATH with a fixed file
				// name, and the MD5 is passed with the URL.
				asyncDownloadApp = new Network_DownloadApp(mActivity, BaseApplication.entity_Version.job_android_downloadurl, BaseApplication.entity_Version.job_android_downloadmd5, ConstantsSDPath.APP_SD_PATH, "求职招聘开关.apk");
				asyncDownloadApp.execute();
				// The start notification is sent only after execute, so it appears only when a
				// task was actually started.
				new InfoNotificationManager(mActivity).sendDownloadBeginNotification("正在下载...", "下载完成后将提示您，请稍后...");
			}
		}	
	}
	
	@Override
	public void onDestroy() {
		// Recycles each of the five thumbnails before the superclass teardown; setImage would
		// decode them again because recycled bitmaps count as missing.
		desImage(bitmap1);
		desImage(bitmap2);
		desImage(bitmap3);
		desImage(bitmap4);
		desImage(bitmap5);
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		setImage();//set资源图片
		// The badge is hidden at zero and capped at two characters; for example, a count of 3
		// shows "3" and a count of 12 shows "9+".
		if (MainActivity.messageCount==0) {
			textView_messageCount.setVisibility(View.GONE);
		}else{
			textView_messageCount.setVisibility(View.VISIBLE);
			int msgCount = MainActivity.messageCount;
			if (msgCount<=9) {
				textView_messageCount.setText(String.valueOf(msgCount));
			}else{
				textView_messageCount.setText("9+");
			}
		}
		super.onResume();
		// Page timing starts after super.onResume and is closed in onPause after super.onPause.
		MobclickAgent.onPageStart(TAG); //手动统计页面
		MobclickAgent.onResume(mActivity);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd( TAG ); 
		MobclickAgent.onPause(mActivity);
	}
	
	
}

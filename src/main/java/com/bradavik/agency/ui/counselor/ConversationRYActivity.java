/*
 * Runs a chat screen between the user and a counselor. The IdentityType extra picks one of two
 * layouts, and a ConversationController holds the message list and does the sending and recording;
 * that list is handed to a HistoryMessageAdapter shown in a pull-to-refresh list. Press-and-hold
 * voice recording works as a small state machine: touch events post numbered messages to mHandler,
 * and handleMessage updates the overlay, polls the volume, runs the countdown and stops recording
 * according to mStatus. Gallery and camera pictures pass through onActivityResult into a preview
 * before they are sent. Send results and incoming messages arrive as EntityRongYunMsg events over
 * EventBus, registered in initData and unregistered in onDestroy.
 */
package com.bradavik.agency.ui.counselor;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.GetFileFromMobileUtils;
import com.dxl.utils.utils.IntentUtils;
import com.dxl.utils.utils.MLog;
import com.dxl.utils.utils.StringUtils;
import com.dxl.utils.view.AutoListView;
import com.google.gson.Gson;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.base.BaseFragmentActivity;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.data.CounselorNameCache;
import com.bradavik.agency.entity.EntityMessageContent;
import com.bradavik.agency.entity.EntityRongYunMsg;
import com.bradavik.agency.util.ChatUnreadManager;
import com.bradavik.agency.util.ClipboardUtils;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.ui.information.QuestionFragment;
import com.bradavik.agency.view.MyRelativeTitle;

import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ConversationRYActivity extends BaseFragmentActivity implements Handler.Callback, View.OnClickListener, AutoListView.OnRefreshListener {

    public static final String TAG = "会话界面";

    /**
     * Holds this activity so it can be passed as a Context to utilities and dialogs.
     */
    ConversationRYActivity conversationActivity;
    @ViewInject(R.id.relativeTitle)
    public MyRelativeTitle relativeTitle;
    @ViewInject(R.id.imageBigPic)
    public ImageView imageBigPic;
    @ViewInject(R.id.listViewMessage)
    public AutoListView listViewMessage;
    @ViewInject(R.id.buttonChangeToEdit)
    public ImageView buttonChangeToEdit;
    @ViewInject(R.id.buttonVoice)
    public ImageView buttonVoice;
    @ViewInject(R.id.editMessage)
    public EditText editMessage;
    @ViewInject(R.id.imageViewRecord)
    public ImageView imageViewRecord;
    @ViewInject(R.id.buttonPressAndSay)
    public Button buttonPressAndSay;
    @ViewInject(R.id.btnSend)
    public Button btnSend;
    @ViewInject(R.id.tvSendFile)
    public TextView tvSendFile;
    @ViewInject(R.id.relativeMore)
    public RelativeLayout relativeMore;
    @ViewInject(R.id.rcChat_popup)
    public LinearLayout rcChat_popup;
    @ViewInject(R.id.imageProgress)
    public ImageView imageProgress;
    @ViewInject(R.id.buttonMore)
    public ImageView buttonMore;
    @ViewInject(R.id.imageShowToHide)
    public ImageView imageShowToHide;
    @ViewInject(R.id.relativeCounselorNameInfo)
    public RelativeLayout relativeCounselorNameInfo;
    @ViewInject(R.id.relativeOtherFile)
    public RelativeLayout relativeOtherFile;
    @ViewInject(R.id.textFileName)
    public TextView textFileName;
    @ViewInject(R.id.textFileSize)
    public TextView textFileSize;
    @ViewInject(R.id.imageType)
    public ImageView imageType;
    @ViewInject(R.id.relativeBigPic)
    public RelativeLayout relativeBigPic;
    @ViewInject(R.id.checkBoxUseFull)
    public CheckBox checkBoxUseFull;
    public ImageView imageReceive;
    public ImageView imageSend;
    @ViewInject(R.id.textCounselorName)
    public TextView textCounselorName;
    @ViewInject(R.id.textCounselor)
    public TextView textCounselor;
    @ViewInject(R.id.textQuestion)
    public TextView textQuestion;
    @ViewInject(R.id.counselor_content)
    public FrameLayout frameLayout;
    @ViewInject(R.id.textDescribe)
    public TextView textDescribe;
    @ViewInject(R.id.textCountdown)
    public TextView textCountdown;
    @ViewInject(R.id.relativeCounselor)
    public RelativeLayout relativeCounselor;
    @ViewInject(R.id.relativeCounselorInfo)
    public RelativeLayout relativeCounselorInfo;

    /**
     * Created only when both targetId and userId are present; otherwise it stays null and the
     * activity finishes at once.
     */
    ConversationController uiEntityConversation;
    public HistoryMessageAdapter historyMessageAdapter;

    public AudioManager mAudioManager;
    public Handler mHandler;

    /**
     * Created with the activity and released in onDestroy; after release it cannot be played
     * again.
     */
    public MediaPlayer mMediaPlayer = new MediaPlayer();
    public AnimationDrawable animation;

    /**
     * Upward swipe distance in pixels, set in initData from 70 dp; a finger lifted more than this
     * above its down point arms cancellation.
     */
    public float mOffsetLimit;
    /**
     * Recording state used by handleMessage: 0 before any recording, 4 recording, 2 cancel armed
     * by an upward swipe, 6 finger back in the recording area, 7 press shorter than one second.
     */
    public int mStatus = 0;
    /**
     * Longest recording in seconds; the countdown shows only its last 10 seconds.
     */
    public int mMaxDuration = 60;

    public String targetId;
    public String userId;
    public String objectName;
    public MessageContent messageRY;
    public GetFileFromMobileUtils getFileFromMobileUtils;
    public EntityMessageContent entityMessageContent;

    public Gson gson;
    public String bigPicPath;

    /**
     * 1 selects the default layout; any other value selects the enterprise layout and is also
     * passed to the adapter.
     */
    public int counselorType;
    private QuestionFragment questionFragment;
    private int hintColor;
    private int textColor;
    /**
     * When true, back exits through exitActivity with a slide-out animation instead of the default
     * finish.
     */
    private boolean needAnimation;
    private Intent intent;
    public Map<String, String> counselorNickNameMap;

    // 记录首次手指触碰屏幕时的位置
    public float lastTouchY;
    // 录音时长限制
    public long timeLimit;


    // 拍照
    public static final int REQUEST_CODE_UPDATE_AVATAR_FROM_CAMERA = 22;
    // 图片
    public static final int REQUEST_CODE_UPDATE_AVATAR_FROM_LIB = 19;
    // 录音
    public static final int REQUEST_CODE_RECODE_AUDIO = 25;
    // 下载图片原图
    public static final int REQUEST_CODE_DOWNLOAD_IMAGE = 33;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is chosen from the launching intent before injection, because x.view().inject
        // looks the annotated views up in the content view that has just been set.
        super.onCreate(savedInstanceState);

        intent = getIntent();
        counselorType = intent.getIntExtra("IdentityType", 1);
        if (counselorType == 1) {
            setContentView(R.layout.activity_conversation);
        } else {
            setContentView(R.layout.activity_conversation_enterprise);
        }

        conversationActivity = this;
        x.view().inject(this);

        // initData registers with EventBus and may call finish; initListener still runs
        // afterwards, and the views it touches exist in both layouts.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        textColor = ContextCompat.getColor(conversationActivity, R.color.text_color);
        hintColor = ContextCompat.getColor(conversationActivity, R.color.text_hint_color_deep);
    }

    protected void initData() {
        // Registered before the extras are checked, so the early-finish path is also balanced by
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);

        targetId = intent.getStringExtra("targetId");
        userId = intent.getStringExtra("userId");
        needAnimation = intent.getBooleanExtra("needAnimation", false);
        // Both ids must be non-empty; a missing one shows a network-error toast and closes the
        // screen without building the controller or handler.
        if (!TextUtils.isEmpty(targetId) && !TextUtils.isEmpty(userId)) {
            tvSendFile.setVisibility(View.GONE);
            // 初始化问题fragment
            initQuestionFragment();

            // Unread counts are cleared on entry and again in onPause and onDestroy, so nothing
            // shows as unread while this chat is open.
            ChatUnreadManager.getInstance().clear();

            uiEntityConversation = new ConversationController(conversationActivity);

            gson = new Gson();
            // 录音时长限制
            timeLimit = BaseApplication.DEFAULT_TIME_LIMIT;

            // Bound to the main looper with this activity as callback, so every recording message
            // is handled in handleMessage on the UI thread.
            mHandler = new Handler(getMainLooper(), this);

            historyMessageAdapter = new HistoryMessageAdapter(LayoutInflater.from(this));
            historyMessageAdapter.setCounselorType(counselorType);
            // The adapter gets the controller's messageList, so messages the controller adds are
            // the ones the list view shows.
            historyMessageAdapter.setMessageList(uiEntityConversation.messageList);
            listViewMessage.setOnRefreshListener(this);
            // Only pull-down refresh is used; loading more at the bottom is turned off.
            listViewMessage.setLoadEnable(false);
            listViewMessage.setAdapter(historyMessageAdapter);

            uiEntityConversation.init();

            // 加载聊天记录
            uiEntityConversation.loadHistoryMessages();

            getFileFromMobileUtils = new GetFileFromMobileUtils(this);
            mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

            // 上滑手势间距
            mOffsetLimit = 70 * getResources().getDisplayMetrics().density;

            counselorNickNameMap = CounselorNameCache.getInstance(conversationActivity).getNickNameMap();
        } else {
            DialogUtils.showToast(conversationActivity, "网络异常,请稍后重试");
            finish();
        }
    }


    protected void initListener() {
        // The press-to-say listener is expected to forward its touches to onTouchEvent below,
        // which starts and stops recording.
        buttonPressAndSay.setOnTouchListener(new PressToSayTouchListener(this));
        editMessage.addTextChangedListener(new EditMessageWatcher(this));
        listViewMessage.setOnItemClickListener(new ItemClickListener(this));
        listViewMessage.setOnItemLongClickListener(new ItemLongClickListener(this));
    }

    @Override
    public void onClick(View view) {
        // Handles clicks by view id; each case only changes visibility, launches an intent or
        // delegates to the controller.
        switch (view.getId()) {
            case R.id.relativeRoot:
                // 按下其他区域 隐藏更多功能
                if (relativeMore.getVisibility() == View.VISIBLE) {
                    relativeMore.setVisibility(View.GONE);
                }
                break;
            case R.id.buttonReturn:
                onBackPressed();
                break;

            case R.id.textCounselor:
                relativeCounselor.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.GONE);
                hideQuestionFragment();
                break;
            case R.id.textQuestion:
                relativeCounselor.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                showQuestionFragment();
                break;
            case R.id.imageCounselorMobile:
                // 打电话
                try {
                    // An empty mobile number does nothing; an exception such as having no dialer
                    // is only logged.
                    if (!TextUtils.isEmpty(uiEntityConversation.mobile)) {
                        startActivity(IntentUtils.getDialIntent(uiEntityConversation.mobile));
                    }
                } catch (Exception e) {
                    MLog.e("ConversationActivity", "onClick" + e.toString());
                }
                break;
            case R.id.imageCounselorEmail:
                // Only a non-empty, well-formed address is used; if no mail app can take the
                // intent, the service email, not the counselor's, is copied and explained in a
                // dialog.
                if (!TextUtils.isEmpty(uiEntityConversation.email) && StringUtils.isEmail(uiEntityConversation.email)) {
                    try {
                        startActivity(IntentUtils.getEmailIntent(uiEntityConversation.email));
                    } catch (Exception e) {
                        ClipboardUtils.copy(conversationActivity, BaseApplication.preferences.getServiceEmail());
                        DialogUtils.showDialog(conversationActivity, "您的手机未安装邮箱客户端",
                                "已为您复制云帆助手客服邮箱(" + BaseApplication.preferences.getServiceEmail() + ")\n您可以发送您的提问到云帆客服邮箱邮箱",
                                "确定", null, new EmailDialogListener(this), null);
                    }
                }
                break;
            case R.id.imageCounselorQQ:
                // 启动QQ，失败时复制客服QQ并提示
                try {
                    // An empty QQ id does nothing; if the QQ intent cannot start, the service QQ
                    // id is copied instead and explained in a dialog.
                    if (!TextUtils.isEmpty(uiEntityConversation.qq)) {
                        startActivity(IntentUtils.getQQIntent(uiEntityConversation.qq));
                    }
                } catch (Exception e) {
                    ClipboardUtils.copy(conversationActivity, BaseApplication.preferences.getServiceQQ());
                    DialogUtils.showDialog(conversationActivity, "您的手机未安装QQ客户端",
                            "已为您复制云帆助手客服QQ(" + BaseApplication.preferences.getServiceQQ() + ")\n您可以通过QQ“加好友”功能向云帆客服提问",
                            "确定", null, new QqDialogListener(this), null);
                }
                break;
            case R.id.imageCounselorWeixin:
                try {
                    // The counselor's weixin value is copied to the clipboard before the dialog
                    // shows it; any exception is only logged.
                    ClipboardUtils.copy(conversationActivity, uiEntityConversation.weixin);
                    DialogUtils.showDialog(conversationActivity, "微信公众账号", "已为您复制云帆助手公众账号(" + uiEntityConversation.weixin + ")\n您可以通过微信“添加朋友”功能关注云帆助手公众账号\n这样您就可以向云帆提问啦",
                            "立即咨询", "以后再说", new WeixinDialogListener(this), null);

                } catch (Exception e) {
                    MLog.e("ConversationActivity", "onClick" + e.toString());
                }
                break;
            case R.id.imageShowToHide:
                // 显示或隐藏顾问信息
                if (relativeCounselorNameInfo.getVisibility() == View.VISIBLE) {
                    relativeCounselorNameInfo.setVisibility(View.GONE);
                    imageShowToHide.setImageResource(R.drawable.line_bottom);
                } else {
                    relativeCounselorNameInfo.setVisibility(View.VISIBLE);
                    imageShowToHide.setImageResource(R.drawable.line_top);
                }
                break;
            // Switches to voice input by hiding the text box and showing the press-to-say button;
            // buttonChangeToEdit reverses this.
            case R.id.buttonVoice:
                buttonVoice.setVisibility(View.GONE);
                editMessage.setVisibility(View.GONE);
                buttonChangeToEdit.setVisibility(View.VISIBLE);
                buttonPressAndSay.setVisibility(View.VISIBLE);
                break;
            case R.id.buttonChangeToEdit:
                buttonVoice.setVisibility(View.VISIBLE);
                editMessage.setVisibility(View.VISIBLE);
                buttonChangeToEdit.setVisibility(View.GONE);
                buttonPressAndSay.setVisibility(View.GONE);
                break;
            case R.id.buttonPressAndSay:
                uiEntityConversation.startRecord();
                break;
            case R.id.btnSend:
                // 发送文字
                String content = editMessage.getText().toString().trim();
                final TextMessage textMessage = TextMessage.obtain(content);
                uiEntityConversation.messageType = "RC:Text";
                uiEntityConversation.sendMessage(textMessage, uiEntityConversation.messageType, "");
                break;
            case R.id.buttonMore:
                if (relativeMore.getVisibility() == View.VISIBLE) {
                    relativeMore.setVisibility(View.GONE);
                } else {
                    relativeMore.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tvSendPic:
                // 调用本地相册选择图片
                if (!getFileFromMobileUtils.getImageFromSdCard(REQUEST_CODE_UPDATE_AVATAR_FROM_LIB)) {
                    DialogUtils.showToast(conversationActivity, "SD卡不可用,请检查SD卡状态");
                }
                break;
            case R.id.tvTakePhoto:
                // 调用相机拍照
                if (!getFileFromMobileUtils.getImageFromCamera(REQUEST_CODE_UPDATE_AVATAR_FROM_CAMERA, AppConstants.CAMERA_IMAGE_PATH)) {
                    DialogUtils.showToast(conversationActivity, "SD卡不可用,请检查SD卡状态");
                }
                break;
            case R.id.buttonBigPicClose:
                // 隐藏大图框
                relativeBigPic.setVisibility(View.GONE);
                break;
            case R.id.btnSendPic:
                // bigPicPath is set by onActivityResult and cleared after a successful image send,
                // so sending again without a new pick shows this error.
                if (TextUtils.isEmpty(bigPicPath)) {
                    DialogUtils.showToast(conversationActivity, "图片读取错误");
                    return;
                }
                uiEntityConversation.messageType = "RC:ImgMsg";
                // Image messages pass no content object; the controller gets the local file path
                // instead.
                uiEntityConversation.sendMessage(null, uiEntityConversation.messageType, bigPicPath);
                break;
        }
    }

    /**
     * 初始化问题fragment
     */
    private void initQuestionFragment() {
        // Adds the question fragment into counselor_content once; commitAllowingStateLoss avoids
        // an exception if state has already been saved.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        questionFragment = new QuestionFragment();
        transaction.add(R.id.counselor_content, questionFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏问题fragment
     */
    private void hideQuestionFragment() {
        // Only the tab colours change here and the fragment's onPause is called directly; the
        // caller hides the fragment's container.
        textCounselor.setTextColor(textColor);
        textQuestion.setTextColor(hintColor);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        questionFragment.onPause();
        transaction.commitAllowingStateLoss();
    }

    /**
     * 显示问题fragment
     */
    private void showQuestionFragment() {
        textCounselor.setTextColor(hintColor);
        textQuestion.setTextColor(textColor);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Transactions commit asynchronously, so the fragment may not be attached yet; onResume is
        // only called once it is added.
        if (questionFragment.isAdded()) {
            questionFragment.onResume();
        }
        transaction.commitAllowingStateLoss();
    }

    /*
    * 下拉刷新加载
    * */
    @Override
    public void onRefresh() {
        // Each pull-down asks the controller for the next older page.
        uiEntityConversation.pageIndex++;
        uiEntityConversation.loadHistoryMessages();
    }

    /**
     * Removes every / * ? < > | " ; and every carriage return, line feed and tab; for example
     * "a/b;c" becomes "abc". str must not be null.
     */
    public String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "[/*?<>\\|\"\r\n\t;]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /**
     * Always consumes the event. Down starts recording, up or cancel ends it, and moves switch
     * between the cancel hint and the normal hint; all work goes through mHandler so the order of
     * steps holds.
     */
    final boolean onTouchEvent(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 记录按下位置并开始录音
            lastTouchY = event.getY();
            // The root view is attached to the message, but case 4 does not read it.
            mHandler.obtainMessage(4, v.getRootView()).sendToTarget();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A press shorter than 1000 ms, such as 400 ms, sets status 7 so the end message shows
            // the too-short hint.
            if (event.getEventTime() - event.getDownTime() < 1000) {
                mStatus = 7;
            }
            // false marks a finger release; the timeout path in case 1 sends true instead.
            mHandler.obtainMessage(5, false).sendToTarget();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // 手指上滑
            if (lastTouchY - event.getY() > mOffsetLimit) {
                mHandler.obtainMessage(2).sendToTarget();
            } else {
                mHandler.obtainMessage(6).sendToTarget();
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored without any message.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case REQUEST_CODE_UPDATE_AVATAR_FROM_LIB:
                // 相册选择图片
                bigPicPath = getFileFromMobileUtils.getLibPath(conversationActivity, data);
                if (TextUtils.isEmpty(bigPicPath)) {
                    DialogUtils.showToast(conversationActivity, "图片读取错误，您可以尝试拍照上传");
                    return;
                }

                // Gallery paths may be URL-encoded, so sequences such as %20 are decoded into
                // characters before the type check and loading.
                bigPicPath = Uri.decode(bigPicPath);
                if (!getFileFromMobileUtils.checkFileClass(bigPicPath)) {
                    DialogUtils.showToast(conversationActivity, "请选择支持的文件类型");
                    return;
                }

                // The full-size box is reset and the preview is shown; the picture is sent only
                // when btnSendPic is pressed.
                checkBoxUseFull.setChecked(false);
                relativeBigPic.setVisibility(View.VISIBLE);
                BaseApplication.imageLoader.loadDrawable(imageBigPic, bigPicPath);
                break;
            case REQUEST_CODE_UPDATE_AVATAR_FROM_CAMERA:
                // Camera results are read from the path given in the camera request; unlike
                // gallery picks they are not decoded or type-checked.
                bigPicPath = getFileFromMobileUtils.resultFromCamera();
                if (TextUtils.isEmpty(bigPicPath)) {
                    DialogUtils.showToast(conversationActivity, "图片读取错误");
                    return;
                }

                checkBoxUseFull.setChecked(false);
                relativeBigPic.setVisibility(View.VISIBLE);
                BaseApplication.imageLoader.loadDrawable(imageBigPic, bigPicPath);
                break;
        }
    }

    /**
     * 录音Handler
     */
    @Override
    public boolean handleMessage(Message msg) {

        // Returning false lets the Handler also run its own handleMessage, which does nothing for
        // a plain Handler.
        switch (msg.what) {
            case 1: // 倒计时提示
                // The label becomes visible on the first tick of the countdown, or while status
                // is 6.
                if (msg.arg1 == Math.min(mMaxDuration, 10) || mStatus == 6) {
                    textCountdown.setVisibility(View.VISIBLE);
                }

                // arg1 is the number of seconds left, which the label shows.
                textCountdown.setText(msg.arg1 + "s");

                // Each tick posts the next one with arg1 lowered by one after 1 s; at 0 the
                // recording is ended with obj true.
                if (msg.arg1 > 0) {
                    msg.arg1--;
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(1, msg.arg1, 0), 1000);
                } else {
                    textCountdown.setVisibility(View.GONE);
                    // 录音超时
                    Message message = Message.obtain();
                    message.what = 5;
                    message.obj = true;
                    mHandler.sendMessage(message);
                }
                break;
            case 2: // 上滑取消提示
                // Arms cancel: status 2 stops the volume poll in case 3, and the release that
                // follows passes false to stopRecord.
                textDescribe.setText("松开手指，取消发送");
                imageViewRecord.setImageResource(R.drawable.vonice_cancel);
                mStatus = 2;
                textCountdown.setVisibility(View.GONE);
                break;
            case 3: // 按音量刷新录音图标
                // The volume loop re-posts itself every 150 ms; returning here without re-posting
                // ends it while cancel is armed or the press was too short.
                if (mStatus == 2 || mStatus == 7) {
                    return false;
                }

                mHandler.sendMessageDelayed(mHandler.obtainMessage(3), 150);
                int i = 0;

                // The volume is mapped to eight icons in steps of five: 0 to 4 gives vonice1 and
                // 17 gives 17 / 5 = 3, which is vonice4; anything from 35 up falls to vonice8.
                switch (uiEntityConversation.getVolume() / 5) {
                    case 0:
                        i = R.drawable.vonice1;
                        break;
                    case 1:
                        i = R.drawable.vonice2;
                        break;
                    case 2:
                        i = R.drawable.vonice3;
                        break;
                    case 3:
                        i = R.drawable.vonice4;
                        break;
                    case 4:
                        i = R.drawable.vonice5;
                        break;
                    case 5:
                        i = R.drawable.vonice6;
                        break;
                    case 6:
                        i = R.drawable.vonice7;
                        break;
                    default:
                        i = R.drawable.vonice8;
                        break;
                }

                imageViewRecord.setImageResource(i);
                break;
            case 4: // 开始录音
                uiEntityConversation.startRecord();
                // The start time is taken from elapsedRealtime, which keeps counting through sleep
                // and clock changes.
                uiEntityConversation.recordStartTime = SystemClock.elapsedRealtime();
                mStatus = 4;

                // 倒计时只显示最后10秒
                if (mMaxDuration <= 10) {
                    // With a limit of 10 seconds or less, the countdown starts at once from the
                    // full limit.
                    mHandler.sendMessage(mHandler.obtainMessage(1, mMaxDuration, 0));
                } else {
                    // With the default 60 seconds, the first tick (10) is posted after (60 - 10) *
                    // 1000 = 50000 ms, so ticks from 10 down to 0 cover the last 10 seconds.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(1, 10, 0), (mMaxDuration - 10) * 1000);
                }

                textCountdown.setVisibility(View.GONE);

                mHandler.sendMessageDelayed(mHandler.obtainMessage(3), 150);

                textDescribe.setText("手指上滑，取消发送");
                imageViewRecord.setImageResource(R.drawable.vonice1);
                break;
            case 5: // 结束录音
                // Drops every pending start, tick, cancel hint and volume poll so nothing changes
                // the overlay after recording ends.
                mHandler.removeMessages(4);
                mHandler.removeMessages(1);
                mHandler.removeMessages(2);
                mHandler.removeMessages(3);

                // Status 2 passes obj on: false for a release while cancel is armed, true when the
                // countdown ran out.
                if (mStatus == 2) {
                    boolean cancel = (Boolean) msg.obj;
                    uiEntityConversation.stopRecord(cancel);
                } else if (mStatus == 7) {
                    textDescribe.setText("时间太短");
                    imageViewRecord.setImageResource(R.drawable.vonice0);
                    uiEntityConversation.stopRecord(false);
                } else {
                    // Status 4 or 6, meaning recording normally or back in the area, passes true.
                    uiEntityConversation.stopRecord(true);
                }
                break;
            case 6: // 手指回到录音区域
                // The volume loop only stopped while in status 2, so it is restarted only then;
                // restarting it in other states would run two loops at once, since every small
                // move posts this message.
                if (mStatus == 2) {
                    textCountdown.setVisibility(View.VISIBLE);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(3), 150);
                }

                mStatus = 6;
                textDescribe.setText("手指上滑，取消发送");
                imageViewRecord.setImageResource(R.drawable.vonice1);
                textCountdown.setVisibility(View.GONE);
                break;
        }
        return false;
    }

    /**
     * 融云消息回调
     */
    @Subscribe
    public void onEventMainThread(EntityRongYunMsg entityRongYunMsg) {
        // messageType 1 reports the result of an image send; other types go straight to the
        // message handling below.
        if (entityRongYunMsg != null) {
            switch (entityRongYunMsg.messageType) {
                case 1:
                    relativeBigPic.setVisibility(View.GONE);
                    DialogUtils.dismissLoading();
                    if (entityRongYunMsg.isSuccess) {
                        // The path is cleared only on success, so after a failure the same picture
                        // can be sent again from the preview.
                        bigPicPath = "";
                        DialogUtils.showToast(conversationActivity, "发送成功");
                    } else {
                        DialogUtils.showToast(conversationActivity, "发送失败");
                    }
                    break;
            }

            // An event with no message ends here, such as a result that carries only a status.
            io.rong.imlib.model.Message message = entityRongYunMsg.message;
            if (message == null) {
                return;
            }

            // Sets the sender label shown in the list; only sent text messages re-enable the input
            // buttons and hide the progress image.
            if (message.getMessageDirection() == io.rong.imlib.model.Message.MessageDirection.RECEIVE) {
                message.setObjectName("云帆助手顾问");
            } else {
                message.setObjectName("我");
                MessageContent messageContent1 = message.getContent();
                if (messageContent1 instanceof TextMessage) {
                    btnSend.setClickable(true);
                    buttonVoice.setClickable(true);
                    buttonMore.setClickable(true);
                    imageProgress.setVisibility(View.GONE);
                }
            }
            MLog.i("ConversationActivity", " onEventMainThread message = " + message.getObjectName());

            // A plain @Subscribe delivers on the posting thread, so the message is handed to
            // MessageRunnable on the UI thread.
            runOnUiThread(new MessageRunnable(this, message));
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_UPDATE_AVATAR_FROM_LIB:
                // A granted storage permission retries the gallery pick at once; an empty result
                // array counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!getFileFromMobileUtils.getImageFromSdCard(REQUEST_CODE_UPDATE_AVATAR_FROM_LIB)) {
                        DialogUtils.showToast(conversationActivity, "SD卡不可用,请检查SD卡状态");
                    }
                    return;
                } else {
                    DialogUtils.showToast(conversationActivity, "请同意云帆的存储空间权限\n以正常使用图片选择功能");
                }
                break;
            case REQUEST_CODE_UPDATE_AVATAR_FROM_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!getFileFromMobileUtils.getImageFromCamera(REQUEST_CODE_UPDATE_AVATAR_FROM_CAMERA, AppConstants.CAMERA_IMAGE_PATH)) {
                        DialogUtils.showToast(conversationActivity, "SD卡不可用,请检查SD卡状态");
                    }
                    return;
                } else {
                    DialogUtils.showToast(conversationActivity, "请同意云帆的存储空间权限\n以正常使用图片选择功能");
                }
                break;
            case REQUEST_CODE_RECODE_AUDIO:
                if (grantResults.length > 0) {
                    boolean accept = true;
                    // Every requested permission must be granted; with results [GRANTED, DENIED]
                    // accept ends false and the toast is shown.
                    for (int i = 0; i < grantResults.length; i++) {
                        accept = accept && (grantResults[i] == PackageManager.PERMISSION_GRANTED);
                        MLog.i("ConversationActivity", "onRequestPermissionsResult i = " + grantResults[i]);
                    }
                    if (accept) {
                        uiEntityConversation.startRecord();
                        return;
                    } else {
                        DialogUtils.showToast(conversationActivity, "请同意云帆的录音和文件读写权限\n以正常使用语音聊天功能");
                    }
                } else {
                    DialogUtils.showToast(conversationActivity, "请同意云帆的录音和文件读写权限\n以正常使用语音聊天功能");
                }
                break;
            case REQUEST_CODE_DOWNLOAD_IMAGE:
                // Nothing is retried here; when the permission is granted the user is only asked
                // to try the download again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    DialogUtils.showToast(conversationActivity, "请重试");
                    return;
                } else {
                    DialogUtils.showToast(conversationActivity, "请同意云帆的存储空间权限\n以正常使用图片选择功能");
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes one layer at a time: the picture preview, then the more panel, then the
        // keyboard state, and only then the screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();

        if (relativeBigPic.getVisibility() == View.VISIBLE) {
            relativeBigPic.setVisibility(View.GONE);
        } else if (relativeMore.getVisibility() == View.VISIBLE) {
            relativeMore.setVisibility(View.GONE);
        } else if (params.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
        } else if (needAnimation) {
            exitActivity();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ChatUnreadManager.getInstance().clear();
        // Playback is stopped when the screen leaves the foreground but the player is kept; it is
        // released only in onDestroy.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChatUnreadManager.getInstance().clear();
        // Matches the registration at the start of initData, which runs before the early finish,
        // so this unregister always has a registration to match.
        EventBus.getDefault().unregister(this);
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
        }
    }

    /**
     * 带退出动画关闭界面
     */
    private void exitActivity() {
        finish();
        // Called right after finish so the closing uses the slide-out animation and no entering
        // animation.
        overridePendingTransition(R.anim.anim_null, R.anim.anim_top_out);
    }
}

/*
 * Screen for one chat conversation with a counselor, built from the chatId, user, IdentityType and
 * needAnimation extras. The IdentityType extra picks the layout and token type.
 * ConversationController loads history, sends text, pictures and files, and records voice. A
 * main-looper Handler that calls back into this activity runs press-to-talk as a small state
 * machine with message codes 1 to 6, fed by onTouchEvent and keeping its state in mStatus. Picker
 * and camera results stage a path in bigPicPath and show a preview panel, and btnSendPic then
 * sends it as a picture or a file. A second tab swaps the chat area for a QuestionFragment.
 */
package com.bradavik.agency.ui.counselor;

import android.content.Context;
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
import android.util.DisplayMetrics;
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

import com.dxl.utils.utils.FileUtils;
import com.dxl.utils.utils.GetFileFromMobileUtils;
import com.dxl.utils.utils.IntentUtils;
import com.dxl.utils.utils.MLog;
import com.dxl.utils.utils.StringUtils;
import com.dxl.utils.view.AutoListView;
import com.github.welveria.core.message.MessageContent2;
import com.github.welveria.xchat.message.TextMessageContent;
import com.google.gson.Gson;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.base.BaseFragmentActivity;
import com.bradavik.agency.chat.ChatService;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.entity.EntityMessageContent;
import com.bradavik.agency.util.ClipboardUtils;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.FileUtils2;
import com.bradavik.agency.ui.information.QuestionFragment;
import com.bradavik.agency.ui.message.FileDisplayHelper;

import io.rong.imlib.model.MessageContent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 聊天界面
 */
public class ConversationActivity extends BaseFragmentActivity implements Handler.Callback, View.OnClickListener, AutoListView.OnRefreshListener {
    public static final String TAG = "会话界面";

    /**
     * 图片、文件选择及拍照 request code
     */
    public static final int REQUEST_CODE_UPDATE_AVATAR_FROM_LIB = 19;
    /**
     * Each request code routes both onActivityResult and onRequestPermissionsResult, so the values
     * must stay distinct from one another.
     */
    public static final int REQUEST_CODE_UPDATE_FILE_FROM_LIB = 21;
    public static final int REQUEST_CODE_UPDATE_AVATAR_FROM_CAMERA = 22;
    public static final int REQUEST_CODE_DOWNLOAD_IMAGE = 33;

    /**
     * 录音 request code
     */
    public static final int REQUEST_CODE_RECODE_AUDIO = 25;

    /**
     * Created in initData with this activity; onClick reads its mobile, email, qq and weixin
     * fields. It stays null when initData finishes early because an extra is missing.
     */
    ConversationController uiEntityConversation;

    @ViewInject(R.id.counselor_content)
    public FrameLayout frameLayout;

    @ViewInject(R.id.relativeMore)
    public RelativeLayout relativeMore;

    @ViewInject(R.id.relativeBigPic)
    public RelativeLayout relativeBigPic;

    @ViewInject(R.id.checkBoxUseFull)
    public CheckBox checkBoxUseFull;

    @ViewInject(R.id.imageBigPic)
    public ImageView imageBigPic;

    @ViewInject(R.id.relativeOtherFile)
    public RelativeLayout relativeOtherFile;

    @ViewInject(R.id.imageType)
    public ImageView imageType;

    @ViewInject(R.id.textFileName)
    public TextView textFileName;

    @ViewInject(R.id.textFileSize)
    public TextView textFileSize;

    /**
     * 权限，图片、语音权限相关
     */
    // 录音
    public AnimationDrawable animation;
    public ImageView imageReceive, imageSend;
    // 大图
    public String bigPicPath;
    public GetFileFromMobileUtils getFileFromMobileUtils;

    public AudioManager mAudioManager;
    /**
     * Upward finger travel in pixels, measured from the press point, past which releasing cancels
     * the voice message; set in initData to 70 dp.
     */
    public float mOffsetLimit;
    public Handler mHandler;
    public long timeLimit;
    /**
     * Recording state shared by onTouchEvent and handleMessage: 4 means recording, 2 means the
     * finger is in the cancel zone, 6 means it is back in the normal zone, and 7 means the press
     * was too short.
     */
    public int mStatus;
    public float lastTouchY;//the finger position of last time

    @ViewInject(R.id.listViewMessage)
    public AutoListView listViewMessage;
    public HistoryMessageAdapter historyMessageAdapter;

    @ViewInject(R.id.editMessage)
    public EditText editMessage;


    public rx.Subscription msgNotifySub;


    public MediaPlayer mMediaPlayer = new MediaPlayer();
    /**
     * Longest voice message in seconds. The visible countdown covers at most its last 10 seconds.
     */
    public int mMaxDuration = 60;

    public String targetId;

    /**
     * Oldest loaded message id, used by onRefresh as the anchor for loading older history.
     */
    public Long leftID = null;
    public Long rightID = null;
    public Long maxMsgID = null;


    public String user = "";
    /**
     * Both values come from intent extras and must be non-empty, or initData closes the screen.
     */
    public String chatID = "";

    public String userId;
    public String objectName;
    public ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN;

    public com.github.welveria.promise.worker.Worker loadChatMsgWorker;

    @ViewInject(R.id.textCounselor)
    public TextView textCounselor;

    @ViewInject(R.id.textQuestion)
    public TextView textQuestion;


    /**
     * Resolved once in initView and swapped between the two tab labels to mark which tab is
     * active.
     */
    private int textColor;
    private int hintColor;


    @ViewInject(R.id.buttonVoice)
    public ImageView buttonVoice;


    @ViewInject(R.id.imageViewRecord)
    public ImageView imageViewRecord;


    @ViewInject(R.id.rcChat_popup)
    public LinearLayout rcChat_popup;

    @ViewInject(R.id.relativeCounselor)
    public RelativeLayout relativeCounselor;

    @ViewInject(R.id.imageProgress)
    public ImageView imageProgress;

    @ViewInject(R.id.relativeCounselorNameInfo)
    public RelativeLayout relativeCounselorNameInfo;

    @ViewInject(R.id.textCountdown)
    public TextView textCountdown;

    @ViewInject(R.id.textDescribe)
    public TextView textDescribe;

    @ViewInject(R.id.buttonChangeToEdit)
    public ImageView buttonChangeToEdit;

    @ViewInject(R.id.buttonMore)
    public ImageView buttonMore;

    @ViewInject(R.id.btnSend)
    public Button btnSend;

    @ViewInject(R.id.buttonPressAndSay)
    public Button buttonPressAndSay;

    public MessageContent messageRY;

    public EntityMessageContent entityMessageContent;

    public Gson gson;


    @ViewInject(R.id.textCounselorName)
    public TextView textCounselorName;

    @ViewInject(R.id.imageShowToHide)
    public ImageView imageShowToHide;

    /**
     * IdentityType extra, default 1: 1 gives the personal layout and token, 2 the employee token,
     * and any other value the enterprise token; 2 and above share the enterprise layout.
     */
    public int counselorType;

    private QuestionFragment questionFragment;

    /**
     * Self reference used as the Context for toasts, dialogs and clipboard calls.
     */
    ConversationActivity conversationActivity;

    private Intent intent;

    /**
     * When true, the last back press finishes with the custom exit transition in exitActivity
     * instead of the default one.
     */
    private boolean needAnimation;

    /**
     * The layout must be set before x.view().inject, because injection finds the annotated views
     * by id in it. initView, initData and initListener all rely on those injected fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        counselorType = intent.getIntExtra("IdentityType", 1);
        // Example: IdentityType 3 skips both branches for 1 and 2, so it gets ENTERPRISE_TOKEN and
        // the enterprise layout.
        if (counselorType == 1) {
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
            setContentView(R.layout.activity_conversation);
        } else {
            if (counselorType == 2) {
                tokenType = ConstantTokenType.EMPLOYEE_TOKEN;
            } else {
                tokenType = ConstantTokenType.ENTERPRISE_TOKEN;
            }
            setContentView(R.layout.activity_conversation_enterprise);
        }
        conversationActivity = this;
        x.view().inject(this);
        initView();
        initData();
        initListener();
    }

    /**
     * Reads the two colors through ContextCompat so the same call works on all supported API
     * levels.
     */
    private void initView() {
        textColor = ContextCompat.getColor(conversationActivity, R.color.text_color);
        hintColor = ContextCompat.getColor(conversationActivity, R.color.text_hint_color_deep);
    }

    protected void initData() {
        chatID = intent.getStringExtra("chatId");
        user = intent.getStringExtra("user");
        needAnimation = intent.getBooleanExtra("needAnimation", false);
        // finish() only schedules closing. onCreate still goes on to initListener, which needs
        // only the injected views.
        if (TextUtils.isEmpty(chatID) || TextUtils.isEmpty(user)) {
            DialogUtils.showToast(conversationActivity, "数据异常,请稍后重试");
            finish();
        } else {

            // The question fragment is added before the controller exists, so the tab is ready
            // even before history loads.
            initQuestionFragment();

            uiEntityConversation = new ConversationController(this);
            gson = new Gson();

            timeLimit = BaseApplication.DEFAULT_TIME_LIMIT;
            // Bound to the main looper with this activity as Callback, so all recording messages
            // run in handleMessage on the UI thread, in posting order.
            mHandler = new Handler(getMainLooper(), this);


            historyMessageAdapter = new HistoryMessageAdapter(this);
            historyMessageAdapter.setCounselorType(counselorType);
            listViewMessage.setOnRefreshListener(this);
            listViewMessage.setLoadEnable(false);
            listViewMessage.setAdapter(historyMessageAdapter);


            // Called only after the adapter is attached to the list, so anything init pushes into
            // the adapter can be shown; start() runs last, once the handler, picker helper and
            // audio manager exist.
            uiEntityConversation.init();

            getFileFromMobileUtils = new GetFileFromMobileUtils(this);
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Example: on a screen of density 3.0 this is 210 px, so the finger must move more
            // than 210 px up to enter the cancel zone.
            mOffsetLimit = dm.density * 70;

            uiEntityConversation.start();
        }
    }

    /**
     * Each listener object receives this activity and works on its public fields and methods.
     */
    protected void initListener() {

        buttonPressAndSay.setOnTouchListener(new PressToSayTouchListener(this));

        editMessage.addTextChangedListener(new EditMessageWatcher(this));

        listViewMessage.setOnItemClickListener(new ItemClickListener(this));
        listViewMessage.setOnItemLongClickListener(new ItemLongClickListener(this));
    }


    /**
     * Single click handler for every clickable view in the layouts, dispatched by view id; ids not
     * listed fall to default and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relativeRoot:
                // Tapping the background only closes the attachment panel; it never opens it.
                if (relativeMore.getVisibility() == View.VISIBLE) {
                    relativeMore.setVisibility(View.GONE);
                }
                break;

            case R.id.buttonReturn:
                onBackPressed();
                break;

            // Chat tab: the counselor area is shown and the fragment container hidden. The
            // question tab below does the reverse.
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

                // startActivity throws when no app can handle the dial intent; the error is only
                // logged. An empty mobile value does nothing.
                try {
                    if (!TextUtils.isEmpty(uiEntityConversation.mobile)) {
                        Intent intentDial = IntentUtils.getDialIntent(uiEntityConversation.mobile);
                        startActivity(intentDial);
                    }
                } catch (Exception e) {
                    MLog.e("ConversationActivity", "onClick" + e.toString());
                }
                break;

            case R.id.imageCounselorEmail:

                // The email app opens only for a non-empty, well-formed address; otherwise the tap
                // is ignored.
                if (!TextUtils.isEmpty(uiEntityConversation.email) && StringUtils.isEmail(uiEntityConversation.email)) {
                    try {
                        Intent intentEmail = IntentUtils.getEmailIntent(uiEntityConversation.email);
                        startActivity(intentEmail);
                    } catch (Exception e) {
                        // When no app can take the email intent, the service email from
                        // preferences, not the counselor's address, is copied to the clipboard and
                        // explained in a dialog.
                        ClipboardUtils.copy(conversationActivity, BaseApplication.preferences.getServiceEmail());
                        DialogUtils.showDialog(conversationActivity, "您的手机未安装邮箱客户端", "已为您复制云帆助手客服邮箱(" + BaseApplication.preferences.getServiceEmail() + ")\n您可以发送您的提问到云帆客服邮箱邮箱", "确定", null, new EmailDialogListener(this), null);
                    }
                }
                break;

            case R.id.imageCounselorQQ:
                try {
                    // Same pattern as email: a failed launch copies the service contact from
                    // preferences and shows a dialog. An empty qq field does nothing.
                    if (!TextUtils.isEmpty(uiEntityConversation.qq)) {
                        Intent intentQQ = IntentUtils.getQQIntent(uiEntityConversation.qq);
                        startActivity(intentQQ);
                    }
                } catch (Exception e) {
                    ClipboardUtils.copy(conversationActivity, BaseApplication.preferences.getServiceQQ());
                    DialogUtils.showDialog(conversationActivity, "您的手机未安装QQ客户端", "已为您复制云帆助手客服QQ(" + BaseApplication.preferences.getServiceQQ() + ")\n您可以通过QQ“加好友”功能向云帆客服提问", "确定", null, new QqDialogListener(this), null);
                }
                break;

            case R.id.imageCounselorWeixin:
                // The weixin value is copied to the clipboard unconditionally, and a two-button
                // dialog explains how to use it.
                try {
                    ClipboardUtils.copy(conversationActivity, uiEntityConversation.weixin);
                    DialogUtils.showDialog(conversationActivity, "微信公众账号", "已为您复制云帆助手公众账号(" + uiEntityConversation.weixin + ")\n您可以通过微信“添加朋友”功能关注云帆助手公众账号\n这样您就可以向云帆提问啦", "立即咨询", "以后再说", new WeixinDialogListener(this), null);
                } catch (Exception e) {
                    MLog.e("ConversationActivity", "onClick" + e.toString());
                }
                break;

            case R.id.imageShowToHide:

                // The arrow icon follows the panel: line_bottom while the info panel is hidden,
                // line_top while it shows.
                if (relativeCounselorNameInfo.getVisibility() == View.VISIBLE) {
                    relativeCounselorNameInfo.setVisibility(View.GONE);
                    imageShowToHide.setImageResource(R.drawable.line_bottom);

                } else {
                    relativeCounselorNameInfo.setVisibility(View.VISIBLE);
                    imageShowToHide.setImageResource(R.drawable.line_top);
                }
                break;


            case R.id.buttonVoice:
                // Voice mode hides the text box and the voice toggle and shows the hold-to-talk
                // button; buttonChangeToEdit below restores text mode. Only one input mode is
                // visible at a time.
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

            // A plain click also starts recording. The press-and-hold flow goes through
            // onTouchEvent and handler message 4 instead.
            case R.id.buttonPressAndSay:
                uiEntityConversation.startRecord();
                break;

            case R.id.btnSend: {
                // Trimmed first, so a message of only spaces or newlines sends nothing and leaves
                // the box as it is.
                String sendText = editMessage.getText().toString().trim();
                if (!TextUtils.isEmpty(sendText)) {
                    // Sending is attempted only while imConnectState is 1. The input box is
                    // cleared whatever sendMessage returns, and that result is only logged.
                    if (BaseApplication.imConnectState == 1) {
                        TextMessageContent messageContent = TextMessageContent.obtain(sendText);
                        boolean b = ChatService.sendMessage(chatID, messageContent);
                        //清空输入框内容
                        editMessage.setText("");
                        MLog.i("ConversationActivity", "onClick b = " + b);
                    } else {
                        DialogUtils.showToast(conversationActivity, "连接失败，请重新登录或稍后重试！");
                    }
                }
            }
            break;

            case R.id.buttonMore:

                // Toggles the attachment panel; it is also closed by a background tap and by the
                // back key.
                if (relativeMore.getVisibility() == View.VISIBLE) {
                    relativeMore.setVisibility(View.GONE);
                } else {
                    relativeMore.setVisibility(View.VISIBLE);
                }
                break;

            // A false return means external storage is unavailable. A successful pick comes back
            // through onActivityResult with the same request code.
            case R.id.tvSendPic:// 图片选择
                if (!getFileFromMobileUtils.getImageFromSdCard(REQUEST_CODE_UPDATE_AVATAR_FROM_LIB)) {
                    DialogUtils.showToast(conversationActivity, "SD卡不可用,请检查SD卡状态");
                }
                break;

            case R.id.tvTakePhoto:// 拍照
                if (!getFileFromMobileUtils.getImageFromCamera(REQUEST_CODE_UPDATE_AVATAR_FROM_CAMERA, AppConstants.CAMERA_IMAGE_PATH)) {
                    DialogUtils.showToast(conversationActivity, "SD卡不可用,请检查SD卡状态");
                }
                break;

            case R.id.tvSendFile:// 文件选择
                if (!getFileFromMobileUtils.getFileFromSdCard(REQUEST_CODE_UPDATE_FILE_FROM_LIB)) {
                    DialogUtils.showToast(conversationActivity, "SD卡不可用,请检查SD卡状态");
                }
                break;

            case R.id.buttonBigPicClose:
                relativeBigPic.setVisibility(View.GONE);
                break;

            case R.id.btnSendPic:// 发送大图、文件

                // isSendFile is set only by the file picker result and cleared here and on each new
                // picker or camera result. A picture chosen through the file picker therefore goes
                // out through sendFile.
                if (isSendFile) {
                    if (TextUtils.isEmpty(bigPicPath)) {
                        DialogUtils.showToast(conversationActivity, "文件读取错误");
                    } else {
                        isSendFile = false;
                        uiEntityConversation.sendFile(bigPicPath);
                    }
                } else {
                    if (TextUtils.isEmpty(bigPicPath)) {
                        DialogUtils.showToast(conversationActivity, "图片读取错误");
                    } else {
                        uiEntityConversation.sendPicture(bigPicPath);
                    }
                }
                break;

            default:
                break;
        }
    }


    /**
     * 初始化或者显示问题列表
     */
    private void initQuestionFragment() {
        // Adds the fragment once into the counselor_content frame. commitAllowingStateLoss lets
        // the commit go through even after the activity state has been saved.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        questionFragment = new QuestionFragment();
        transaction.add(R.id.counselor_content, questionFragment);
        // The commit is applied later, which is why showQuestionFragment checks isAdded before
        // touching the fragment.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 显示列表界面
     */
    private void hideQuestionFragment() {
        // Marks the chat tab active by color. The caller hides the container; the fragment stays
        // added and only its onPause is invoked directly.
        textCounselor.setTextColor(textColor);
        textQuestion.setTextColor(hintColor);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        questionFragment.onPause();
        transaction.commitAllowingStateLoss();
    }

    /**
     * 显示问题列表
     */
    private void showQuestionFragment() {
        // Marks the question tab active by color and invokes the fragment's onResume directly,
        // once it has been attached.
        textCounselor.setTextColor(hintColor);
        textQuestion.setTextColor(textColor);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (questionFragment.isAdded()) {
            questionFragment.onResume();
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Pull-to-refresh loads up to 20 older messages anchored at leftID, only while imConnectState
     * is 1. The refresh indicator is ended whether or not a load was started.
     */
    @Override
    public void onRefresh() {
        if (BaseApplication.imConnectState == 1) {
            uiEntityConversation.loadHistory(null, leftID, 20, true);
        }
        listViewMessage.onRefreshComplete();
    }

    /**
     * 过滤字符串中的特殊字符
     */
    public String stringFilter(String str) throws PatternSyntaxException {
        // Removes each / * ? < > | double quote, carriage return, newline, tab and semicolon; a
        // backslash is kept. Example: "a/b;c" becomes "abc". A null str fails in the matcher.
        String regEx = "[/*?<>\\|\"\r\n\t;]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /**
     * Turns hold-to-talk gestures into handler messages: press posts 4, release or cancel posts 5,
     * and each move posts 2 or 6. It always returns true, so the gesture stays with this view.
     */
    final boolean onTouchEvent(View v, MotionEvent event) {
        //when user presses the voice button
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The press point is the reference for the upward-drag test on every later move.
            lastTouchY = event.getY();
            //send a start record message to the main Thread's Handler
            mHandler.obtainMessage(4, v.getRootView()).sendToTarget();

        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {

            //when user releases the touch screen
            if (event.getEventTime() - event.getDownTime() < 1000) {
                // Set before message 5 is posted, so case 5 sees status 7 and discards the
                // recording. Example: released 800 ms after the press is under 1000, so "too
                // short".
                mStatus = 7;// time is too short, end the recording thread
            }
            // The obj false only matters when status is 2, where case 5 passes it to stopRecord to
            // cancel; any other status ignores it.
            mHandler.obtainMessage(5, false).sendToTarget();

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            //when user fungs upwards
            if (lastTouchY - event.getY() > mOffsetLimit) {
                // Example: press at y = 900 and limit 210; moving to y = 650 gives 250 > 210, so
                // message 2 (cancel zone) is sent, while y = 750 gives 150 and sends 6.
                mHandler.obtainMessage(2).sendToTarget();
            } else {
                mHandler.obtainMessage(6).sendToTarget();
            }
        }
        return true;
    }

    /**
     * Results other than RESULT_OK are ignored, leaving bigPicPath and isSendFile unchanged.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Reset on every successful result so only the file picker path below marks the staged
        // item as a file.
        isSendFile = false;
        switch (requestCode) {

            case REQUEST_CODE_UPDATE_AVATAR_FROM_LIB:
                bigPicPath = getFileFromMobileUtils.getLibPath(conversationActivity, data);
                if (TextUtils.isEmpty(bigPicPath)) {
                    DialogUtils.showToast(conversationActivity, "图片读取错误，您可以尝试拍照上传");
                } else {

                    // Percent escapes in the path are turned back into characters, for example %20
                    // into a space, before the type check and loading.
                    bigPicPath = Uri.decode(bigPicPath);
                    if (!getFileFromMobileUtils.checkFileClass(bigPicPath)) {
                        DialogUtils.showToast(conversationActivity, "请选择支持的文件类型");
                    } else {
                        showChoosePic();
                    }

                }
                break;

            case REQUEST_CODE_UPDATE_FILE_FROM_LIB:
                bigPicPath = getFileFromMobileUtils.getLibPath(conversationActivity, data);
                if (TextUtils.isEmpty(bigPicPath)) {
                    DialogUtils.showToast(conversationActivity, "文件读取错误，请稍后重试");
                } else {
                    bigPicPath = Uri.decode(bigPicPath);
                    // Only the size is checked for files; the rejection toast states a 10 MB
                    // limit.
                    if (!getFileFromMobileUtils.checkFileSize2(bigPicPath)) {
                        DialogUtils.showToast(conversationActivity, "文件大小不得超出10M，请重新选择");
                    } else {

                        isSendFile = true;

                        // A picture picked as a file gets the image preview, but isSendFile stays
                        // true, so btnSendPic sends it with sendFile.
                        if (FileUtils.isPicture(bigPicPath)) {
                            showChoosePic();
                        } else {
                            showChooseFile();
                        }

                    }
                }

                break;

            case REQUEST_CODE_UPDATE_AVATAR_FROM_CAMERA:

                // The camera result is shown without the decode or type check used for library
                // pictures.
                bigPicPath = getFileFromMobileUtils.resultFromCamera();
                if (TextUtils.isEmpty(bigPicPath)) {
                    DialogUtils.showToast(conversationActivity, "图片读取错误");
                } else {
                    showChoosePic();
                }
                break;

            default:
                break;
        }
    }


    /**
     * Read and cleared by the btnSendPic branch in onClick.
     */
    private boolean isSendFile;


    /**
     * File preview: the checkbox and the image are hidden, and name, formatted size and a type
     * icon are shown for bigPicPath.
     */
    private void showChooseFile() {
        checkBoxUseFull.setVisibility(View.GONE);
        relativeBigPic.setVisibility(View.VISIBLE);
        imageBigPic.setVisibility(View.GONE);
        relativeOtherFile.setVisibility(View.VISIBLE);
        textFileName.setText(FileNameHelper.getFileName(bigPicPath));
        textFileSize.setText(FileUtils2.formatSize(FileNameHelper.getFileSize(bigPicPath)));
        FileDisplayHelper.showIcon(bigPicPath, imageType, false);
    }

    private void showChoosePic() {
        checkBoxUseFull.setVisibility(View.VISIBLE);
        // Unchecked again on every new picture, so a previous choice does not carry over.
        checkBoxUseFull.setChecked(false);
        relativeBigPic.setVisibility(View.VISIBLE);
        imageBigPic.setVisibility(View.VISIBLE);
        relativeOtherFile.setVisibility(View.GONE);
        BaseApplication.imageLoader.loadDrawable(imageBigPic, bigPicPath);
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Messages: 1 countdown tick, 2 entered cancel zone, 3 volume poll, 4 start recording, 5
        // stop, 6 back in normal zone, 98 chat unavailable toast, 99 send a prepared
        // MessageContent2.
        switch (msg.what) {
            // arg1 holds the seconds left. Example with mMaxDuration 60: case 4 posts arg1 10
            // after 50 s, the tick shows 10s, then 9s every second down to 0s, and then recording
            // stops at about 60 s.
            case 1:

                // The countdown text becomes visible on the first tick of the countdown, or while
                // status is 6.
                if (msg.arg1 == Math.min(mMaxDuration, 10) || mStatus == 6) {

                    textCountdown.setVisibility(View.VISIBLE);
                }

                // Ticks keep running and updating the text even while the view is hidden in the
                // cancel zone.
                textCountdown.setText(msg.arg1 + "s");

                // Decrementing msg.arg1 before obtaining gives the next tick one second less.
                if (msg.arg1 > 0) { // count down
                    mHandler.sendMessageDelayed(
                            mHandler.obtainMessage(1, --msg.arg1, 0), 1000);
                } else {
                    // At zero the countdown posts stop with obj true, so a recording still inside
                    // the normal zone is sent.
                    textCountdown.setVisibility(View.GONE);//after max voice time, send voice automatically
                    msg = Message.obtain();
                    msg.what = 5;
                    msg.obj = true;
                    mHandler.sendMessage(msg);
                }
                break;

            case 2://finger fungs upwards
                textDescribe.setText("松开手指，取消发送");
                imageViewRecord.setImageResource(R.drawable.vonice_cancel);

                // The countdown is hidden but not cancelled; case 6 or the next tick after
                // returning shows it again.
                mStatus = 2;
                textCountdown.setVisibility(View.GONE);

                break;

            case 3://amplification
                // Polling reposts itself every 150 ms and stops once status is 2 or 7; case 6
                // restarts it. The volume is bucketed by 5: for example 17 / 5 = 3 shows vonice4,
                // and 35 or more shows vonice8.
                if (mStatus != 2 && mStatus != 7) {
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(3), 150);
                    //按照比例设置图片
                    switch (uiEntityConversation.getVolume() / 5) {
                        case 0:
                            imageViewRecord.setImageResource(R.drawable.vonice1);
                            break;
                        case 1:
                            imageViewRecord.setImageResource(R.drawable.vonice2);
                            break;
                        case 2:
                            imageViewRecord.setImageResource(R.drawable.vonice3);
                            break;
                        case 3:
                            imageViewRecord.setImageResource(R.drawable.vonice4);
                            break;
                        case 4:
                            imageViewRecord.setImageResource(R.drawable.vonice5);
                            break;
                        case 5:
                            imageViewRecord.setImageResource(R.drawable.vonice6);
                            break;
                        case 6:
                            imageViewRecord.setImageResource(R.drawable.vonice7);
                            break;
                        default:
                            imageViewRecord.setImageResource(R.drawable.vonice8);
                            break;
                    }
                }
                break;

            // Begins a press-to-talk session: recording starts, the status becomes 4 and the start
            // time is stored on the controller.
            case 4:

                uiEntityConversation.startRecord();
                mStatus = 4;
                uiEntityConversation.recordStartTime = SystemClock.elapsedRealtime();
                // With mMaxDuration 10 or less the countdown starts at once from the full
                // duration; otherwise its first tick comes 10 s before the limit.
                if (mMaxDuration <= 10) {
                    mHandler.sendMessage(mHandler.obtainMessage(1, mMaxDuration, 0));
                } else {
                    //send message to deal with time
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(1, 10, 0), (mMaxDuration - 10) * 1000);
                }
                textCountdown.setVisibility(View.GONE);
                // First volume poll; it keeps reposting itself from case 3.
                mHandler.sendMessageDelayed(mHandler.obtainMessage(3), 150);
                textDescribe.setText("手指上滑，取消发送");
                imageViewRecord.setImageResource(R.drawable.vonice1);

                break;

            // Stop point for release, cancel and countdown end.
            case 5://over
                // Pending start, tick, cancel-zone and poll messages are removed so none fires
                // after the recording has stopped.
                mHandler.removeMessages(4);
                mHandler.removeMessages(1);
                mHandler.removeMessages(2);
                mHandler.removeMessages(3);

                // Status 2 passes obj through: false after a release in the cancel zone discards
                // the recording, and true at countdown end keeps it. Status 7 always discards and
                // shows the too-short image; any other status sends.
                if (mStatus == 2) {
                    uiEntityConversation.stopRecord((Boolean) (msg.obj));//stop recording
                } else if (mStatus == 7) {
                    textDescribe.setText("时间太短");
                    imageViewRecord.setImageResource(R.drawable.vonice0);
                    uiEntityConversation.stopRecord(false);
                } else {
                    uiEntityConversation.stopRecord(true);
                }
                break;

            // Sent on every move inside the normal zone, not only on the transition out of the
            // cancel zone.
            case 6:
                // Leaving the cancel zone restarts volume polling, which stopped in case 3 while
                // status was 2.
                if (mStatus == 2) {
                    textCountdown.setVisibility(View.VISIBLE);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(3), 150);
                }
                // The countdown text is hidden here; with status 6 the next tick in case 1 makes
                // it visible again.
                mStatus = 6;
                textDescribe.setText("手指上滑，取消发送");
                imageViewRecord.setImageResource(R.drawable.vonice1);

                textCountdown.setVisibility(View.GONE);
                break;

            case 98:
                DialogUtils.showToast(conversationActivity, "聊天系统暂时不可用，请稍后重试或致电客服");
                break;

            // A null obj is ignored; otherwise the content is sent through ChatMessageSender to
            // the current chatID.
            case 99:
                MessageContent2 messageContent2 = (MessageContent2) msg.obj;
                if (messageContent2 != null) {
                    ChatMessageSender.getInstance().send(chatID, messageContent2, null);
                }
                break;
            default:
                break;
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Each granted request code repeats the action that needed the permission. Only the first
        // result is checked, except for audio, which needs every result granted.
        switch (requestCode) {

            // Empty result arrays mean the request was cancelled, and they are treated as a
            // refusal.
            case REQUEST_CODE_UPDATE_AVATAR_FROM_LIB:// 图片选择
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 同意权限申请

                    if (!getFileFromMobileUtils.getImageFromSdCard(REQUEST_CODE_UPDATE_AVATAR_FROM_LIB)) {
                        DialogUtils.showToast(conversationActivity, "SD卡不可用,请检查SD卡状态");
                    }
                } else {// 取消权限申请
                    DialogUtils.showToast(conversationActivity, "请同意云帆的存储空间权限\n以正常使用图片选择功能");
                }

                break;

            case REQUEST_CODE_UPDATE_FILE_FROM_LIB:// 文件选择
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 同意权限申请

                    if (!getFileFromMobileUtils.getFileFromSdCard(REQUEST_CODE_UPDATE_FILE_FROM_LIB)) {
                        DialogUtils.showToast(conversationActivity, "SD卡不可用,请检查SD卡状态");
                    }
                } else {// 取消权限申请
                    DialogUtils.showToast(conversationActivity, "请同意云帆的存储空间权限\n以正常使用文件选择功能");
                }

                break;

            case REQUEST_CODE_UPDATE_AVATAR_FROM_CAMERA:// 拍照

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 同意权限申请

                    if (!getFileFromMobileUtils.getImageFromCamera(REQUEST_CODE_UPDATE_AVATAR_FROM_CAMERA, AppConstants.CAMERA_IMAGE_PATH)) {
                        DialogUtils.showToast(conversationActivity, "SD卡不可用,请检查SD卡状态");
                    }
                } else {// 取消权限申请
                    DialogUtils.showToast(conversationActivity, "请同意云帆的存储空间权限\n以正常使用图片选择功能");
                }
                break;

            case REQUEST_CODE_RECODE_AUDIO:// 录音

                if (grantResults.length > 0) {
                    // 所有权限都同意才开始录音
                    boolean allGranted = true;
                    // Every result is logged and ANDed together, so one denial, for example of
                    // storage next to microphone, blocks recording.
                    for (int grantResult : grantResults) {
                        allGranted = allGranted && grantResult == PackageManager.PERMISSION_GRANTED;
                        MLog.i("ConversationActivity", "onRequestPermissionsResult i = " + grantResult);
                    }
                    if (allGranted) {// 同意权限申请
                        uiEntityConversation.startRecord();
                    } else {// 取消权限申请
                        DialogUtils.showToast(conversationActivity, "请同意云帆的录音和文件读写权限\n以正常使用语音聊天功能");
                    }
                } else {
                    DialogUtils.showToast(conversationActivity, "请同意云帆的录音和文件读写权限\n以正常使用语音聊天功能");
                }
                break;

            // The image download is not retried automatically; the user is only asked to try
            // again.
            case REQUEST_CODE_DOWNLOAD_IMAGE:

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 同意权限申请

                    DialogUtils.showToast(conversationActivity, "请重试");
                } else {// 取消权限申请
                    DialogUtils.showToast(conversationActivity, "请同意云帆的存储空间权限\n以正常使用图片选择功能");
                }

                break;

        }
    }

    /**
     * Each back press closes one layer at a time: first the preview panel, then the attachment
     * panel, then the soft keyboard state, and only then the screen.
     */
    @Override
    public void onBackPressed() {

        // Reads the window attributes once; the keyboard branch compares the whole softInputMode
        // value with SOFT_INPUT_STATE_VISIBLE.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (relativeBigPic.getVisibility() == View.VISIBLE) {
            relativeBigPic.setVisibility(View.GONE);
        } else if (relativeMore.getVisibility() == View.VISIBLE) {
            relativeMore.setVisibility(View.GONE);
        } else if (params.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            // Sets the hidden state both on the window and on the local params copy.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
        } else if (needAnimation) {
            // Ends the screen with the custom exit animation instead of the default transition.
            exitActivity();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Stops voice playback when the screen leaves the foreground; the player is kept for later
     * use.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // msgNotifySub may never have been assigned, hence the null check before unsubscribing.
        if (msgNotifySub != null) {
            msgNotifySub.unsubscribe();
        }
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            // Released after stopping; the player cannot be used again after this.
            mMediaPlayer.release();
        }
    }

    /**
     * 退出界面
     */
    private void exitActivity() {
        finish();
        // Called right after finish() so that anim_top_out replaces the default exit transition.
        overridePendingTransition(R.anim.anim_null, R.anim.anim_top_out);
    }
}

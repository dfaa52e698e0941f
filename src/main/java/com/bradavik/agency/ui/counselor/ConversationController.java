/*
 * Drives a counselor chat for one of two screens. Built with ConversationActivity, it pages
 * chat/history by message ids and sends through ChatService. Built with ConversationRYActivity, it
 * rebuilds a RongCloud Message list and reports sends on the EventBus. Each constructor sets one
 * of activity and ryActivity, leaves the other null, and makes host the one that is set. Methods
 * that read activity directly (start, loadHistory, sendFile, sendPicture) need the first screen;
 * loadHistoryMessages and text sending need the second. Voice recording keeps its recorder and
 * file between startRecord and stopRecord for either screen.
 */
package com.bradavik.agency.ui.counselor;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.chat.ChatService;
import com.bradavik.agency.dto.DtoCounselorInfo;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.entity.EntityRongYunMsg;
import com.bradavik.agency.observer.ChatMessageObserverManager;
import com.bradavik.agency.observer.MessageUpdateListener;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;
import com.dxl.utils.utils.MLog;
import com.github.welveria.xchat.model.msg.ChatMessage;
import com.github.welveria.xchat.model.msg.ChatMsgType;
import com.github.welveria.xchat.text.TextMessageContent;
import com.google.gson.reflect.TypeToken;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * The conversation screen's work: the counselor's contacts, the message history from the
 * server (newest page, older pages on pull), and sending voice, pictures and files.
 */
public class ConversationController {

    private static final String TAG = "ConversationController";

    private final ConversationActivity activity;
    private final ConversationRYActivity ryActivity;
    private final Activity host;
    /**
     * Page number for loadHistoryMessages: 0 asks for the newest 20 messages, and each higher
     * value asks for 20 more.
     */
    public int pageIndex;
    /**
     * Rebuilt from scratch by each loadHistoryMessages answer, in the order the rows arrive.
     */
    public List<Message> messageList = new ArrayList<Message>();
    public String messageType;
    /**
     * Contacts copied from the counselor by init; they stay null when no counselor is loaded.
     */
    public String mobile;
    public String email;
    public String qq;
    public String weixin;
    /**
     * Set when recording starts; stopRecord measures the voice length from it in elapsed real
     * time, so a change of the wall clock does not affect it.
     */
    public long recordStartTime;
    /**
     * Null whenever no recording is running, including after starting one failed; getVolume and
     * stopRecord test for this.
     */
    private MediaRecorder recorder;
    private String recordPath;

    public ConversationController(ConversationActivity activity) {
        this.activity = activity;
        this.ryActivity = null;
        this.host = activity;
    }

    public ConversationController(ConversationRYActivity activity) {
        this.activity = null;
        this.ryActivity = activity;
        this.host = activity;
    }

    /** Shows the counselor and keeps his contacts for the contact buttons. */
    public void init() {
        DtoCounselorInfo counselor = BaseApplication.counselorInfo;
        if (counselor != null) {
            // An empty mobile falls back to the counselor's phone.
            mobile = TextUtils.isEmpty(counselor.mobile) ? counselor.phone : counselor.mobile;
            email = counselor.email;
            qq = counselor.qq;
            weixin = counselor.weiXin;
            // The name view is taken from whichever screen this controller belongs to.
            android.widget.TextView name = activity != null ? activity.textCounselorName : ryActivity.textCounselorName;
            if (name != null) {
                name.setText(counselor.trueName);
            }
        }
    }

    /** Loads the newest messages and reloads them whenever a message of the chat was sent. */
    public void start() {
        // The observer reloads the newest 20 messages each time the observer manager calls it.
        final MessageUpdateListener listener = new MessageUpdateListener() {
            @Override
            public void updateMassage() {
                loadHistory(null, null, 20, false);
            }
        };
        ChatMessageObserverManager.getInstance().addObserver(listener);
        // The observer stays registered until activity.msgNotifySub is unsubscribed, which removes
        // it again.
        activity.msgNotifySub = Subscriptions.create(new Action0() {
            @Override
            public void call() {
                ChatMessageObserverManager.getInstance().removeObserver(listener);
            }
        });
        loadHistory(null, null, 20, false);
    }

    /**
     * Loads count messages of the chat (chatId, or the screen's chat when null): older ones before
     * beforeId put ahead of those shown, otherwise the newest ones in place of those shown.
     */
    public void loadHistory(String chatId, Long beforeId, int count, final boolean older) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("chatId", chatId == null ? activity.chatID : chatId);
        params.put("count", String.valueOf(count));
        // beforeId is sent only for an older page; a request for the newest page ignores it.
        if (older && beforeId != null) {
            params.put("beforeId", String.valueOf(beforeId));
        }
        HttpUtils.post("chat/history", params, new TypeToken<DtoResult<List<Map<String, Object>>>>() {
        }.getType(), new HttpUtils.ResultCallback<DtoResult<List<Map<String, Object>>>>() {
            @Override
            public void onResult(DtoResult<List<Map<String, Object>>> result) {
                // A closing screen, or an answer that is missing, failed or without data, leaves
                // the shown messages as they are.
                if (activity.isFinishing() || result == null || !result.isSuccess() || result.dataObject == null) {
                    return;
                }
                showHistory(result.dataObject, older);
            }
        });
    }

    private void showHistory(List<Map<String, Object>> rows, boolean older) {
        List<ChatMessage> messages = new ArrayList<ChatMessage>();
        for (Map<String, Object> row : rows) {
            // Ids and times come as JSON numbers and are read through Number, so floating values
            // also work. maxMsgID ends up as the largest id seen across all loads.
            long id = ((Number) row.get("id")).longValue();
            if (activity.maxMsgID == null || id > activity.maxMsgID) {
                activity.maxMsgID = id;
            }
            // tx true marks a message the user sent; anything else, including a missing value,
            // counts as received.
            messages.add(new ChatMessage(Boolean.TRUE.equals(row.get("tx")) ? ChatMsgType.TX : ChatMsgType.RX,
                    ((Number) row.get("time")).longValue(), new TextMessageContent(String.valueOf(row.get("content")))));
        }
        if (!messages.isEmpty()) {
            // Rows come oldest first; the next older page ends before the first of them.
            activity.leftID = ((Number) rows.get(0).get("id")).longValue();
        }
        // For an older page the shown messages follow the new ones. Example: with ids 21 to 40
        // shown, an older page with ids 1 to 20 gives 40 messages, ids 1 to 40, and leftID becomes
        // 1.
        if (older) {
            messages.addAll(activity.historyMessageAdapter.getMessageList());
        }
        activity.historyMessageAdapter.setMessageList(messages);
        // Only a newest page scrolls to the last message; after an older page the scroll position
        // is left to the list.
        if (!older && !messages.isEmpty()) {
            activity.listViewMessage.setSelection(messages.size() - 1);
        }
    }

    /**
     * The RongCloud screen's history: the newest (pageIndex + 1) pages of 20 messages of the chat
     * with targetId, in place of those shown.
     */
    public void loadHistoryMessages() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("chatId", chatId());
        // The whole range is fetched again each time: pageIndex 2 asks for 60 messages, which then
        // replace messageList.
        params.put("count", String.valueOf((pageIndex + 1) * 20));
        HttpUtils.post("chat/history", params, new TypeToken<DtoResult<List<Map<String, Object>>>>() {
        }.getType(), new HttpUtils.ResultCallback<DtoResult<List<Map<String, Object>>>>() {
            @Override
            public void onResult(DtoResult<List<Map<String, Object>>> result) {
                if (ryActivity.isFinishing()) {
                    return;
                }
                // The pull indicator stops even when the answer is missing or failed.
                ryActivity.listViewMessage.onRefreshComplete();
                if (result == null || !result.isSuccess() || result.dataObject == null) {
                    return;
                }
                // shown is the count before the reload. Example: with 40 shown and 60 loaded on a
                // later page, the list moves to position 20, where the previous first message now
                // sits; pageIndex 0 jumps to the newest message instead.
                int shown = messageList.size();
                messageList.clear();
                for (Map<String, Object> row : result.dataObject) {
                    boolean sent = Boolean.TRUE.equals(row.get("tx"));
                    Message message = new Message(sent ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE,
                            TextMessage.obtain(String.valueOf(row.get("content"))));
                    message.setObjectName(sent ? "我" : "云帆助手顾问");
                    messageList.add(message);
                }
                ryActivity.historyMessageAdapter.notifyDataSetChanged();
                if (pageIndex == 0) {
                    ryActivity.listViewMessage.setSelection(messageList.size() - 1);
                } else {
                    // Keeps the messages shown before in view; the older ones are above them.
                    ryActivity.listViewMessage.setSelection(Math.max(0, messageList.size() - shown));
                }
            }
        });
    }

    /**
     * Sends a message of the RongCloud screen: a text (content, RC:Text) or the picture at path
     * (RC:ImgMsg). The answer comes back to the screen as an EntityRongYunMsg on the EventBus.
     */
    public void sendMessage(MessageContent content, String type, String path) {
        Map<String, String> params;
        // A picture is uploaded as a file under type image after a loading dialog is shown. Its
        // list entry is a text reading "[图片] " plus the fileName taken from the upload params.
        if ("RC:ImgMsg".equals(type)) {
            DialogUtils.showLoading(host);
            params = InsuredService.fileParams(chatParams("image"), path);
            sendRY(params, TextMessage.obtain("[图片] " + params.get("fileName")), EntityRongYunMsg.IMAGE_TYPE);
        } else if (content instanceof TextMessage) {
            String text = ((TextMessage) content).getContent();
            // Empty text sends nothing and keeps the edit box; any content type other than a
            // picture or text is ignored.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            // The box is cleared before the answer comes back, so the text is gone even if sending
            // fails.
            ryActivity.editMessage.setText("");
            params = chatParams("text");
            params.put("content", text);
            sendRY(params, content, EntityRongYunMsg.TEXT_TYPE);
        }
    }

    private void sendRY(Map<String, String> params, final MessageContent sent, final int type) {
        // Every answer, success or failure, ends in one EntityRongYunMsg posted on the EventBus;
        // its message holds the sent content only on success.
        ChatService.send(params, new HttpUtils.ResultCallback<DtoResult>() {
            @Override
            public void onResult(DtoResult result) {
                EntityRongYunMsg msg = new EntityRongYunMsg();
                msg.messageType = type;
                msg.isSuccess = result != null && result.isSuccess();
                if (msg.isSuccess) {
                    msg.message = new Message(Message.MessageDirection.SEND, sent);
                } else if (type != EntityRongYunMsg.IMAGE_TYPE) {
                    DialogUtils.showToast(host, result == null ? "发送失败，请稍后重试" : result.errmsg);
                }
                EventBus.getDefault().post(msg);
            }
        });
    }

    /** Starts recording a voice message while the button is held. */
    public void startRecord() {
        (activity != null ? activity.rcChat_popup : ryActivity.rcChat_popup).setVisibility(View.VISIBLE);
        // Elapsed real time starts the clock; the file name uses the wall clock and lives in the
        // app's cache directory.
        recordStartTime = SystemClock.elapsedRealtime();
        recordPath = new File(host.getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr").getPath();
        try {
            // Records AMR narrow band from the microphone into recordPath; prepare must come
            // before start.
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordPath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            MLog.e(TAG, "startRecord " + e);
            // On any failure the recorder is released and cleared, but recordPath stays, so
            // stopRecord can still find the file.
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
        }
    }

    /** Ends the recording; send: the voice message is sent, otherwise dropped. */
    public void stopRecord(boolean send) {
        (activity != null ? activity.rcChat_popup : ryActivity.rcChat_popup).setVisibility(View.GONE);
        if (recorder != null) {
            try {
                // stop throws when nothing usable was recorded, for example after a very short
                // press; the take is then not sent.
                recorder.stop();
            } catch (Exception e) {
                MLog.e(TAG, "stopRecord " + e);
                send = false;
            }
            recorder.release();
            recorder = null;
        }
        // Whole seconds, rounded down: a 2.9 s take gives 2.
        long duration = (SystemClock.elapsedRealtime() - recordStartTime) / 1000;
        // A take is sent only when asked for, stopped without error, and its file exists. The
        // RongCloud screen gets an event through sendRY, labelled "[语音] 2"" for 2 s; the other
        // screen shows only a toast on failure. A dropped take has its file deleted.
        if (send && recordPath != null && new File(recordPath).exists()) {
            Map<String, String> params = chatParams("voice");
            params.put("duration", String.valueOf(duration));
            if (ryActivity != null) {
                sendRY(InsuredService.fileParams(params, recordPath), TextMessage.obtain("[语音] " + duration + "\""),
                        EntityRongYunMsg.VOICE_TYPE);
                return;
            }
            ChatService.send(InsuredService.fileParams(params, recordPath), sentCallback());
        } else if (recordPath != null) {
            new File(recordPath).delete();
        }
    }

    /** The loudness of the recording, 0 to 40, for the level picture. */
    public int getVolume() {
        if (recorder == null) {
            return 0;
        }
        try {
            // getMaxAmplitude reports the peak since the previous call, from 0 to 32767, scaled to
            // 40 steps: 16384 gives 20. Any error counts as silence.
            return Math.min(40, recorder.getMaxAmplitude() * 40 / 32767);
        } catch (Exception e) {
            return 0;
        }
    }

    public void sendFile(String path) {
        // The big picture preview is hidden as soon as the upload starts, not when it ends; this
        // needs the ConversationActivity screen.
        ChatService.send(InsuredService.fileParams(chatParams("file"), path), sentCallback());
        activity.relativeBigPic.setVisibility(View.GONE);
    }

    public void sendPicture(String path) {
        // Same as sendFile, but uploaded under type image.
        ChatService.send(InsuredService.fileParams(chatParams("image"), path), sentCallback());
        activity.relativeBigPic.setVisibility(View.GONE);
    }

    /**
     * The fields common to every send: the token, the screen's chat, and the message type.
     */
    private Map<String, String> chatParams(String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("chatId", chatId());
        params.put("type", type);
        return params;
    }

    /** The chat of the screen: xchat's chat id, or the RongCloud target. */
    private String chatId() {
        return activity != null ? activity.chatID : ryActivity.targetId;
    }

    private HttpUtils.ResultCallback<DtoResult> sentCallback() {
        // Success is silent; a missing answer gets the default toast and a failure gets the
        // server's errmsg.
        return new HttpUtils.ResultCallback<DtoResult>() {
            @Override
            public void onResult(DtoResult result) {
                if (result == null) {
                    DialogUtils.showToast(host, "发送失败，请稍后重试");
                } else if (!result.isSuccess()) {
                    DialogUtils.showToast(host, result.errmsg);
                }
            }
        };
    }
}

/*
 * Binds a mixed list to two-line rows: the first line names the sender and the second shows the
 * message text. getView checks each item's type, so the list may hold RongCloud Message objects or
 * xchat ChatMessage objects. counselorType picks the label for the counselor's side. The list
 * passed to setMessageList is held as given, so adding to it and calling notifyDataSetChanged
 * shows the new item.
 */
package com.bradavik.agency.ui.counselor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.github.welveria.core.message.MessageContent2;
import com.github.welveria.xchat.model.msg.ChatMessage;
import com.github.welveria.xchat.model.msg.ChatMsgType;
import com.github.welveria.xchat.text.TextMessageContent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * The conversation's messages, oldest first: who wrote each (the user, or the counselor as the
 * counselor type calls him) with its time, and its text. It holds xchat messages (ChatMessage) or,
 * for the RongCloud screen, RongCloud messages (io.rong Message, without a time).
 */
public class HistoryMessageAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    private List<?> messageList = new ArrayList<ChatMessage>();
    /**
     * A value of 1 labels the other side "职业顾问"; any other value labels it "企业顾问".
     */
    private int counselorType = 1;

    public HistoryMessageAdapter(ConversationActivity activity) {
        inflater = LayoutInflater.from(activity);
    }

    public HistoryMessageAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setCounselorType(int counselorType) {
        this.counselorType = counselorType;
    }

    public void setMessageList(List<?> messageList) {
        // A null list becomes an empty one, so getCount and getView never see null.
        this.messageList = messageList == null ? new ArrayList<ChatMessage>() : messageList;
        notifyDataSetChanged();
    }

    /** The xchat messages shown (the xchat screen's list). */
    @SuppressWarnings("unchecked")
    public List<ChatMessage> getMessageList() {
        // This unchecked cast reads correctly only while the list holds xchat messages. On the
        // RongCloud screen the elements are Message objects.
        return (List<ChatMessage>) messageList;
    }

    @Override
    public int getCount() {
        return messageList.size();
    }

    @Override
    public Object getItem(int position) {
        return messageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled through convertView, and both text views are set on every call so no
        // old text remains.
        View view = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        Object item = messageList.get(position);
        if (item instanceof Message) {
            Message message = (Message) item;
            // SEND direction marks the user's own message. Non-text RongCloud content shows as
            // empty text, and no time is appended.
            String who = message.getMessageDirection() == Message.MessageDirection.SEND ? "我"
                    : counselorType == 1 ? "职业顾问" : "企业顾问";
            ((TextView) view.findViewById(android.R.id.text1)).setText(who);
            ((TextView) view.findViewById(android.R.id.text2)).setText(message.getContent() instanceof TextMessage
                    ? ((TextMessage) message.getContent()).getContent() : "");
            return view;
        }
        // For xchat messages, TX marks the user's own. time is in seconds and is multiplied by
        // 1000 because Date takes milliseconds.
        ChatMessage message = (ChatMessage) item;
        String who = message.getMsgType() == ChatMsgType.TX ? "我"
                : counselorType == 1 ? "职业顾问" : "企业顾问";
        ((TextView) view.findViewById(android.R.id.text1)).setText(
                who + "  " + timeFormat.format(new Date(message.time * 1000)));
        ((TextView) view.findViewById(android.R.id.text2)).setText(textOf(message.content));
        return view;
    }

    static String textOf(MessageContent2 content) {
        if (content instanceof TextMessageContent) {
            return ((TextMessageContent) content).text;
        }
        // Non-text content falls back to String.valueOf of its value(), so a null value prints
        // "null". A missing content gives "".
        return content == null ? "" : String.valueOf(content.value());
    }
}

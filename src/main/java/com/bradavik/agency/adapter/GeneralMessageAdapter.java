/*
 * Renders each message record of a general order into one row layout, picking the content by
 * recordType: "2" is a file, "3" a payment notice, "4" a handling result, and anything else the
 * plain recordContent. refresh replaces the whole list and redraws. getView reuses recycled rows,
 * so it resets every view a previous bind may have changed.
 */
package com.bradavik.agency.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityGeneralOrderMessageList;
import com.bradavik.agency.ui.message.FileDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the talk about a general order: who and when, then the words; a file shows its icon,
 * name and title, a payment notice its item and amount, a handling result its words.
 */
public class GeneralMessageAdapter extends BaseAdapter {
    private final Context context;
    /**
     * This is never null, because refresh substitutes an empty list for null. Otherwise it keeps
     * the caller's list object.
     */
    private List<EntityGeneralOrderMessageList> messages = new ArrayList<EntityGeneralOrderMessageList>();

    public GeneralMessageAdapter(Context context) {
        this.context = context;
    }

    /** Shows these records instead of the current ones. */
    public void refresh(List<EntityGeneralOrderMessageList> messages) {
        this.messages = messages == null ? new ArrayList<EntityGeneralOrderMessageList>() : messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EntityGeneralOrderMessageList getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_general_order_message, parent, false);
        }
        EntityGeneralOrderMessageList item = getItem(position);
        TextView nameText = (TextView) convertView.findViewById(R.id.textUserName);
        TextView timeText = (TextView) convertView.findViewById(R.id.textTime);
        TextView contentText = (TextView) convertView.findViewById(R.id.textContent);
        ImageView fileImage = (ImageView) convertView.findViewById(R.id.imageFile);
        nameText.setText(item.userName == null ? "" : item.userName);
        // A userType of "1" colours the name green, and any other value, null included, gives
        // text_blue. Calling equals on the literal keeps a null userType from throwing.
        nameText.setTextColor(context.getResources().getColor("1".equals(item.userType) ? R.color.green : R.color.text_blue));
        timeText.setText(item.updatedDate == null ? "" : item.updatedDate);
        // The icon is hidden first because a recycled row may come from a file message. Only the
        // file branch below makes it visible again.
        fileImage.setVisibility(View.GONE);
        String content;
        if ("2".equals(item.recordType)) {
            fileImage.setVisibility(View.VISIBLE);
            FileDisplayHelper.showIcon(item.filePath, fileImage, false);
            // The remark goes on a second line only when it is non-empty. A file with no remark
            // shows just the tag and the file name.
            content = "[文件] " + (item.fileName == null ? "" : item.fileName)
                    + (TextUtils.isEmpty(item.fileRemark) ? "" : "\n" + item.fileRemark);
        } else if ("3".equals(item.recordType)) {
            // For example, paymentName "Fee", paymentMoney null and paymentStatus "0" give "[付款通知]
            // Fee ￥0（未付款，点击查看）". Only status "1" shows （已付款）.
            content = "[付款通知] " + (item.paymentName == null ? "" : item.paymentName) + " ￥"
                    + (item.paymentMoney == null ? "0" : item.paymentMoney)
                    + ("1".equals(item.paymentStatus) ? "（已付款）" : "（未付款，点击查看）");
        } else if ("4".equals(item.recordType)) {
            content = "[处理结果] " + (item.resultContent == null ? "" : item.resultContent);
        } else {
            content = item.recordContent == null ? "" : item.recordContent;
        }
        contentText.setText(content);
        return convertView;
    }
}

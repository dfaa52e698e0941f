package com.bradavik.agency.ui.generalorder;

import android.text.TextUtils;
import android.view.View;

import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.EntityGeneralOrderDetail;
import com.bradavik.agency.entity.EntityGeneralOrderMessageList;
import com.bradavik.agency.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The logic of an order's detail page: loads the order and the talk about it (in pages anchored
 * at a record), sends words, adds uploaded files, deletes records, and closes or deletes the
 * order.
 */
public class GeneralMessagePresenter {
    /** The order may be closed (answer of canCancel). */
    static final String STATUS_CAN_CLOSE = "1";
    /** The order is closed and may be deleted. */
    static final String STATUS_CAN_DELETE = "2";

    final GeneralServiceRecordDetailActivity activity;
    /** 1: the records after lastRecordId (the latest page when it is empty); 0: the page before it. */
    public int loadDirection = 1;
    public String lastRecordId = "";
    /** The records shown, oldest first. */
    public List<EntityGeneralOrderMessageList> messageList = new ArrayList<EntityGeneralOrderMessageList>();
    /** The load of records still waiting for its answer; cancelled when a newer load starts or the page closes. */
    public MessageLoadCallback pendingRequest;
    EntityGeneralOrderDetail orderDetail;

    public GeneralMessagePresenter(GeneralServiceRecordDetailActivity activity) {
        this.activity = activity;
    }

    public void loadOrderInfo() {
        ApiService.getInstance().getOrderDetail(activity.tokenType, activity.orderId, new OrderInfoCallback(this));
    }

    /** Shows the order: number, state, kind, description, time; the talk's input only while it is open. */
    void showOrderInfo(EntityGeneralOrderDetail detail) {
        orderDetail = detail;
        String name = !TextUtils.isEmpty(detail.shortName) ? detail.shortName : detail.outerName;
        if (!TextUtils.isEmpty(name)) {
            activity.titleBar.setTitleText(name);
        }
        activity.orderNumberText.setText(detail.orderNo == null ? "" : detail.orderNo);
        activity.orderStatusText.setText(detail.statusName == null ? "" : detail.statusName);
        activity.orderTypeText.setText(detail.typeName == null ? "" : detail.typeName);
        activity.orderDesText.setText(detail.orderDesc == null ? "" : detail.orderDesc);
        activity.orderCreateTimeText.setText(detail.createdDate == null ? "" : detail.createdDate);
        if (!TextUtils.isEmpty(detail.logo)) {
            BaseApplication.imageLoader.loadDrawable(activity.logoImage, BaseApplication.getAdPrefixed(detail.logo));
        }
        activity.footerLayout.setVisibility("3".equals(detail.orderStatus) ? View.GONE : View.VISIBLE);
    }

    public void loadMessages(boolean showLoading, int direction) {
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        if (showLoading) {
            DialogUtils.showLoading(activity);
        }
        pendingRequest = new MessageLoadCallback(this, direction, lastRecordId);
        ApiService.getInstance().getOrderMessages(activity.tokenType, activity.orderId, lastRecordId, direction,
                pendingRequest);
    }

    /** A page of records has come: an older page goes on top, a latest page replaces the list, newer records go below. */
    void onMessagesLoaded(List<EntityGeneralOrderMessageList> items, int direction, String anchor) {
        pendingRequest = null;
        if (items == null) {
            items = new ArrayList<EntityGeneralOrderMessageList>();
        }
        if (direction == 0) {
            messageList.addAll(0, items);
            activity.messageAdapter.refresh(messageList);
            activity.messageListView.setSelection(items.size());
            if (items.isEmpty()) {
                activity.showShortToast("没有更早的留言了");
            }
        } else if (TextUtils.isEmpty(anchor)) {
            messageList.clear();
            messageList.addAll(items);
            activity.messageAdapter.refresh(messageList);
            activity.messageListView.setSelection(messageList.size() - 1);
        } else {
            messageList.addAll(items);
            activity.messageAdapter.refresh(messageList);
            if (!items.isEmpty()) {
                activity.newMessageLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void sendMessage() {
        String content = activity.messageInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            activity.showShortToast("请输入留言内容");
            return;
        }
        activity.sendButton.setEnabled(false);
        ApiService.getInstance().sendMessage(activity.tokenType, activity.orderId, content, new MessageSendCallback(this));
    }

    /** Adds a new record (sent words, an uploaded file) at the end of the talk. */
    public void addMessage(EntityGeneralOrderMessageList message) {
        if (message == null) {
            return;
        }
        messageList.add(message);
        activity.messageAdapter.refresh(messageList);
        activity.messageListView.setSelection(messageList.size() - 1);
        GeneralServiceRecordListActivity.isNeedRefresh = true;
    }

    void deleteMessage(EntityGeneralOrderMessageList message) {
        ApiService.getInstance().deleteMessage(activity.tokenType, message.recordId,
                new OrderActionCallback(this, OrderActionCallback.DELETE_MESSAGE, message));
    }

    void removeMessage(EntityGeneralOrderMessageList message) {
        messageList.remove(message);
        activity.messageAdapter.refresh(messageList);
    }

    public void closeOrder() {
        DialogUtils.showConfirmDialog(activity, "", "您确定要关闭该订单吗", "确定", "取消",
                new OrderConfirmListener(this, OrderActionCallback.CLOSE_ORDER), null);
    }

    public void deleteOrder() {
        DialogUtils.showConfirmDialog(activity, "", "您确定要删除该订单吗", "确定", "取消",
                new OrderConfirmListener(this, OrderActionCallback.DELETE_ORDER), null);
    }

    /** Asks whether the order may be closed or deleted now, and shows the buttons that fit. */
    public void refreshOrderStatus() {
        ApiService.getInstance().getOrderCanCancel(activity.tokenType, activity.orderId, new OrderStatusCallback(this));
    }

    void showOrderStatus(String status) {
        activity.closeOrderLayout.setVisibility(STATUS_CAN_CLOSE.equals(status) ? View.VISIBLE : View.GONE);
        activity.deleteOrderLayout.setVisibility(STATUS_CAN_DELETE.equals(status) ? View.VISIBLE : View.GONE);
    }
}

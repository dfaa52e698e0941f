package com.bradavik.agency.receive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.EntityXGReceiveMessage;
import com.bradavik.agency.entity.custom_menu.EntityMenu;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.counselor.ConsultManager;
import com.bradavik.agency.ui.other.BaseWebViewActivity;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.MenuParamsBuilder;

/**
 * Opens what a push message is about.
 */
public class MessageRouter {

    /** The url of a message from the career counselor. */
    public static final String ONLINE_COUNSELOR = "OnlineCounselor";

    private static MessageRouter instance;

    public static MessageRouter getInstance() {
        if (instance == null) {
            instance = new MessageRouter();
        }
        return instance;
    }

    /**
     * A counselor message opens the counselor conversation, a message that names a page (pmode,
     * pname, url) opens that page, any other message is shown with its title and text.
     */
    public void openMessage(Activity activity, EntityXGReceiveMessage message) {
        if (TextUtils.equals(ONLINE_COUNSELOR, message.url)) {
            ConsultManager.getInstance().open(activity, true);
            return;
        }
        EntityMenu menu = EntityMenu.getInstance().setPMode(message.pmode).setName(message.pname)
                .setUrl(message.url).setParams(message.params);
        if (EntityMenu.checkValidity(menu)) {
            MenuParamsBuilder.getInstance().startMenu(activity, menu);
        } else {
            DialogUtils.showDialog(activity, message.title, message.content, "确定", null, null, null);
        }
    }

    /**
     * Opens the message over the screen in front; with none in front, the main screen opens it
     * when it shows (the pending message).
     */
    public void showMessage(Context context, EntityXGReceiveMessage message) {
        Activity activity = BaseApplication.instance.currentActivity;
        if (activity != null) {
            openMessage(activity, message);
            return;
        }
        BaseApplication.hasPendingMessage = true;
        BaseApplication.pendingMessage = message;
        context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** A page to read and share: its address is the message's params, its title the message's. */
    public void showShareWeb(Context context, EntityXGReceiveMessage message) {
        context.startActivity(new Intent(context, BaseWebViewActivity.class)
                .putExtra("url", message.params)
                .putExtra("title", message.title)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Opens the page the message names (pmode, pname, url); false when it names none. */
    public boolean dispatchMessage(Context context, EntityXGReceiveMessage message) {
        EntityMenu menu = EntityMenu.getInstance().setPMode(message.pmode).setName(message.pname)
                .setUrl(message.url).setParams(message.params);
        if (!EntityMenu.checkValidity(menu)) {
            return false;
        }
        showMessage(context, message);
        return true;
    }

    /**
     * A tapped notification: any message but the counselor's is opened here (true); the
     * counselor's is left to the caller, which knows which screen to open it from (false).
     */
    public boolean handleMessage(EntityXGReceiveMessage message, boolean needAnimation) {
        if (TextUtils.equals(ONLINE_COUNSELOR, message.url)) {
            return false;
        }
        showMessage(BaseApplication.instance, message);
        return true;
    }
}

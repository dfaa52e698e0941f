package com.bradavik.agency.receive;

import android.app.Activity;
import android.text.TextUtils;

import com.bradavik.agency.entity.EntityXGReceiveMessage;
import com.bradavik.agency.entity.custom_menu.EntityMenu;
import com.bradavik.agency.ui.counselor.ConsultManager;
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
}

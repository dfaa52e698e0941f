/*
 * Lazily created singleton that turns a menu entry into a share. Values from the parsed params
 * take precedence over the menu's own url and name.
 */
package com.bradavik.agency.ui.activity;

import android.content.Context;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.custom_menu.EntityMenu;
import com.bradavik.agency.entity.custom_menu.EntityPushParams;
import com.bradavik.agency.util.MenuParamsBuilder;
import com.bradavik.agency.util.ShareHelper;

/**
 * Shares an activity: its name and the page its params point at.
 */
public class ShareManager {

    private static ShareManager instance;

    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public void share(Context context, EntityMenu menu) {
        EntityPushParams params = MenuParamsBuilder.getInstance().parseParams(menu.params);
        // Each field falls back on its own: params with a name but a null url share menu.url under
        // params.name.
        String url = params != null && params.url != null ? params.url : menu.url;
        String title = params != null && params.name != null ? params.name : menu.name;
        ShareHelper.share(context, title, title, url, "", R.layout.activity_webview);
    }
}

package com.bradavik.agency.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dxl.utils.utils.MLog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.bradavik.agency.entity.custom_menu.EntityMenu;
import com.bradavik.agency.entity.custom_menu.EntityPushParams;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.ui.activity.ShareManager;
import com.bradavik.agency.ui.activity.ShareWebViewActivity;
import com.bradavik.agency.ui.enterprise.EnterpriseServiceActivity;
import com.bradavik.agency.ui.generalorder.GeneralServiceIntroduceActivity;
import com.bradavik.agency.ui.other.BaseWebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the menus the server configures (JSON lists of EntityMenu) and opens a chosen menu item.
 */
public class MenuParamsBuilder {

    private static final String TAG = "MenuParamsBuilder";
    private static MenuParamsBuilder instance;

    private final Gson gson = new Gson();

    /** Told each time a menu item is opened. */
    public interface OnMenuListener {
        void onNotified();
    }

    private final List<OnMenuListener> listeners = new ArrayList<>();

    public void addListener(OnMenuListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnMenuListener listener) {
        listeners.remove(listener);
    }

    /** The params text of a menu item that opens the page params.url under params.name. */
    public String build(EntityPushParams params) {
        return gson.toJson(params);
    }

    /** The params a menu item's params text holds; null when it holds none. */
    public EntityPushParams parseParams(String params) {
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        try {
            return gson.fromJson(params, EntityPushParams.class);
        } catch (Exception e) {
            MLog.e(TAG, "parseParams " + e.toString());
            return null;
        }
    }

    public static MenuParamsBuilder getInstance() {
        if (instance == null) {
            instance = new MenuParamsBuilder();
        }
        return instance;
    }

    /** The valid items of a menu's JSON list; an empty list when the text cannot be read. */
    public List<EntityMenu> parseMenus(String menuJson) {
        List<EntityMenu> menus = new ArrayList<>();
        if (TextUtils.isEmpty(menuJson)) {
            return menus;
        }
        try {
            List<EntityMenu> parsed = gson.fromJson(menuJson, new TypeToken<List<EntityMenu>>() {
            }.getType());
            if (parsed != null) {
                for (EntityMenu menu : parsed) {
                    if (EntityMenu.checkValidity(menu)) {
                        menus.add(menu);
                    }
                }
            }
        } catch (Exception e) {
            MLog.e(TAG, "parseMenus " + e.toString());
        }
        return menus;
    }

    /** Opens a menu item the way its pMode says; items of mode none are not opened. */
    public void startMenu(Context context, EntityMenu menu) {
        if (context == null || !EntityMenu.checkValidity(menu)) {
            return;
        }
        if (TextUtils.equals(menu.pMode, EntityMenu.HTML5页面处理)) {
            context.startActivity(new Intent(context, BaseWebViewActivity.class)
                    .putExtra("url", menu.url)
                    .putExtra("title", menu.name));
        } else if (TextUtils.equals(menu.pMode, EntityMenu.本地页面处理)) {
            // The app's own screen the url names (its class, relative to the app's package when it
            // starts with "."), with the params' values as extras; an activity gets its result.
            Intent intent = new Intent().setComponent(ComponentName.createRelative(context.getPackageName(), menu.url));
            if (!TextUtils.isEmpty(menu.params)) {
                try {
                    for (Map.Entry<String, JsonElement> extra : gson.fromJson(menu.params, JsonObject.class).entrySet()) {
                        if (!extra.getValue().isJsonPrimitive()) {
                            continue;
                        }
                        JsonPrimitive value = extra.getValue().getAsJsonPrimitive();
                        if (value.isBoolean()) {
                            intent.putExtra(extra.getKey(), value.getAsBoolean());
                        } else if (value.isNumber()) {
                            intent.putExtra(extra.getKey(), value.getAsInt());
                        } else {
                            intent.putExtra(extra.getKey(), value.getAsString());
                        }
                    }
                } catch (Exception e) {
                    MLog.e(TAG, "startMenu " + e.toString());
                }
            }
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, EnterpriseServiceActivity.serviceRequestCode);
            } else {
                context.startActivity(intent);
            }
        } else if (TextUtils.equals(menu.pMode, EntityMenu.活动分享)) {
            // The activity's share page, as the activity banners open it.
            menu.params = build(paramsOf(menu));
            context.startActivity(new Intent(context, ShareWebViewActivity.class).putExtra("entity1", menu));
        } else if (TextUtils.equals(menu.pMode, EntityMenu.通用分享)) {
            ShareManager.getInstance().share(context, menu);
        } else if (TextUtils.equals(menu.pMode, EntityMenu.下载简历) || TextUtils.equals(menu.pMode, EntityMenu.下载图片)) {
            new FileDownloader(context).download(menu.url, menu.url.substring(menu.url.lastIndexOf("/") + 1));
            DialogUtils.showToast(context, "已在后台下载，请在通知栏查看下载进度");
        } else if (TextUtils.equals(menu.pMode, EntityMenu.创建通用订单)) {
            // A general service product: its introduction page (with the protocols to agree to and
            // the caller's orders of it).
            context.startActivity(new Intent(context, GeneralServiceIntroduceActivity.class)
                    .putExtra("params", paramsOf(menu))
                    .putExtra("tokenType", ConstantTokenType.PERSONAL_TOKEN));
        }
        for (OnMenuListener listener : new ArrayList<>(listeners)) {
            listener.onNotified();
        }
    }

    /** The menu's params; the page, name and id are the menu's own unless the params name them. */
    private EntityPushParams paramsOf(EntityMenu menu) {
        EntityPushParams params = parseParams(menu.params);
        if (params == null) {
            params = new EntityPushParams();
        }
        if (TextUtils.isEmpty(params.url)) {
            params.url = menu.url;
        }
        if (TextUtils.isEmpty(params.name)) {
            params.name = menu.name;
        }
        if (TextUtils.isEmpty(params.id)) {
            params.id = menu.id;
        }
        return params;
    }
}

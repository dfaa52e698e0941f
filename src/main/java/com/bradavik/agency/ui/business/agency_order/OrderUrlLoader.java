package com.bradavik.agency.ui.business.agency_order;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.utils.HttpUtils;

/**
 * Loads the server's explanation page of a screen (by its page name, e.g. "AccountRecord") into
 * the screen's web view. userType tells the page who reads it: 1 person, 2 employee,
 * 3 enterprise; the enterprise's token goes with 3, the person's with the others.
 */
public class OrderUrlLoader {

    private static OrderUrlLoader instance;

    public static OrderUrlLoader getInstance() {
        if (instance == null) {
            instance = new OrderUrlLoader();
        }
        return instance;
    }

    public void loadUrl(Context context, String pageName, int userType, WebView webView) {
        if (webView == null) {
            return;
        }
        String token = userType == 3 ? BaseApplication.getEnterpriseToken() : BaseApplication.getPersonalToken();
        String url = Uri.parse(HttpUtils.getUrl("web/page.html")).buildUpon()
                .appendQueryParameter("name", pageName == null ? "" : pageName)
                .appendQueryParameter("userType", String.valueOf(userType))
                .appendQueryParameter("token", token == null ? "" : token)
                .build().toString();
        webView.loadUrl(url);
    }
}

package com.bradavik.agency.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * Lets the caller set each platform's share parameters just before that platform shares.
 */
public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}

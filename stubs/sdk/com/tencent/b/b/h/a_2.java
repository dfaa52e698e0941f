// Stand-in for the WeChat SDK's API object (obfuscated as the app calls it). WeChat is not
// installed here: it cannot be opened, and a payment request is never sent, so nothing is paid.
package com.tencent.b.b.h;

public final class a_2 {

    a_2() {
    }

    /** registerApp: true. */
    public boolean a(String appId) {
        return true;
    }

    /** sendReq: false, the request is not sent (no WeChat app). */
    public boolean a(com.tencent.b.b.g.a_2 request) {
        return false;
    }

    /** Whether WeChat is installed: never here. */
    public boolean a() {
        return false;
    }

    /** openWXApp: false, there is no WeChat app to open. */
    public boolean b() {
        return false;
    }
}

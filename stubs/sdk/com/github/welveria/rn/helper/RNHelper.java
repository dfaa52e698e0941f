// Stand-in for the welveria React Native helper: there is no JS runtime here, so init and setup
// start nothing, and the sender handed out reaches no RN side.
package com.github.welveria.rn.helper;

import android.app.Application;

import com.facebook.react.ReactPackage;

import java.util.List;

public final class RNHelper {

    private static final Sender SENDER = new Sender();

    private RNHelper() {
    }

    public static void init(Application application, boolean debug, List<ReactPackage> extraPackages) {
    }

    public static void setup() {
    }

    public static Sender getSender() {
        return SENDER;
    }
}

// Stand-in for the welveria RN log switch; there is no RN log here.
package com.github.welveria.rn.helper;

public final class RNLog {

    private RNLog() {
    }

    public static void setEnabled(boolean enabled) {
    }
}

// Stand-in for the Mob SDK initializer (obfuscated as the app calls it: a = init); nothing to set up.
package com.mob;

import android.content.Context;

public final class a_2 {

    private a_2() {
    }

    public static void a(Context context) {
    }
}

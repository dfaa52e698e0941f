// Stand-in for the RongCloud statistics user data: only the static user name is read; nothing sets it.
package io.rong.imlib.statistics;

public final class UserData {

    public static String username;

    private UserData() {
    }
}

// Stand-in for the welveria XChat session stores; the app uses the default store.
package com.github.welveria.xchat.data;

public enum SessionStores {
    DEFAULT
}

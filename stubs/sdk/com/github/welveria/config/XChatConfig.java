// Stand-in for the welveria XChat configuration; the app uses the defaults and sets nothing.
package com.github.welveria.config;

public class XChatConfig {
}

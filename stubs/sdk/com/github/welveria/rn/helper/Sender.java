// Stand-in for the welveria RN message sender handed out by RNHelper.getSender(); with no JS
// runtime here it carries nothing anywhere.
package com.github.welveria.rn.helper;

public final class Sender {

    Sender() {
    }
}

/*
 * Click handler for the identity prompt's action: it closes the bonus tab's message dialog if it
 * is showing, then picks a screen from the fragment's entityUserAuth status.
 */
package com.bradavik.agency.ui.activity;

import android.content.Intent;
import android.view.View;

import com.bradavik.agency.ui.person.AuthenticationInfoActivity;
import com.bradavik.agency.ui.person.AuthenticationModeListActivity;

/**
 * "立即认证" of the identity prompt: closes it and opens the submitted authentication (statuses
 * 1 to 3) or the choice of an authentication mode.
 */
class IdentityAuthListener implements View.OnClickListener {

    private final ActivityBonusFragment fragment;

    IdentityAuthListener(ActivityBonusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before navigating, so it is not left over the tab on return.
        if (fragment.messageDialog != null && fragment.messageDialog.isShowing()) {
            fragment.messageDialog.dismiss();
        }
        // A null entityUserAuth, or any status outside 1 to 3 such as 0 or 4, falls through to the
        // mode list.
        if (fragment.entityUserAuth != null && (fragment.entityUserAuth.uthStatus == 1
                || fragment.entityUserAuth.uthStatus == 2 || fragment.entityUserAuth.uthStatus == 3)) {
            fragment.startActivity(new Intent(fragment.getActivity(), AuthenticationInfoActivity.class));
        } else {
            fragment.startActivity(new Intent(fragment.getActivity(), AuthenticationModeListActivity.class));
        }
    }
}

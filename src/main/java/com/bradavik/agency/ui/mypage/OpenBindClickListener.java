package com.bradavik.agency.ui.mypage;

import android.content.Intent;
import android.view.View;

import com.bradavik.agency.ui.bind_third_platform.BindOfficialAccountActivity;

/**
 * "Open" on the invitation to bind the official account: closes it and opens the binding page.
 */
class OpenBindClickListener implements View.OnClickListener {

    private final MyPageFragment fragment;

    OpenBindClickListener(MyPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.messageDialog != null && fragment.messageDialog.isShowing()) {
            fragment.messageDialog.dismiss();
        }
        fragment.startActivity(new Intent(fragment.getActivity(), BindOfficialAccountActivity.class)
                .putExtra("isBindOfficialAccount", fragment.isBindOfficialAccount));
    }
}

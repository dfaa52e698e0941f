package com.bradavik.agency.ui.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.ui.enterprise.account.EnterpriseAccountActivity;

/**
 * An enterprise account in the list: opens the enterprise's account screen.
 */
class AccountItemClickListener implements AdapterView.OnItemClickListener {

    private final AccountListActivity activity;

    AccountItemClickListener(AccountListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.startActivity(new Intent(activity, EnterpriseAccountActivity.class).putExtra("acTag", "账户列表页面"));
    }
}

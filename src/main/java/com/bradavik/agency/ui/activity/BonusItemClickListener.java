package com.bradavik.agency.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityWithdrawDeposit;
import com.bradavik.agency.ui.other.BaseWebViewActivity;

/**
 * A tap on a bonus opens the page of the activity it came from, when it has one.
 */
class BonusItemClickListener implements AdapterView.OnItemClickListener {

    private final ActivityBonusFragment fragment;

    BonusItemClickListener(ActivityBonusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header rows and the footer hold no bonus.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof EntityWithdrawDeposit && !TextUtils.isEmpty(((EntityWithdrawDeposit) item).url)) {
            EntityWithdrawDeposit bonus = (EntityWithdrawDeposit) item;
            fragment.startActivity(new Intent(fragment.getActivity(), BaseWebViewActivity.class)
                    .putExtra("url", bonus.url)
                    .putExtra("title", bonus.title));
        }
    }
}

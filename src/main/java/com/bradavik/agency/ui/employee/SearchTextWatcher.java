package com.bradavik.agency.ui.employee;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The search keyword: half a second after the typing stops the directory is searched for it.
 */
class SearchTextWatcher implements TextWatcher {

    private static final long SEARCH_DELAY = 500;

    private final EnterpriseEmployeeListActivity host;

    SearchTextWatcher(EnterpriseEmployeeListActivity host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        host.searchKeyword = s.toString().trim();
        if (host.handler == null) {
            return;
        }
        host.handler.removeCallbacks(host.refreshTask);
        if (host.searchKeyword.length() > 0) {
            host.handler.postDelayed(host.refreshTask, SEARCH_DELAY);
        }
    }
}

package com.bradavik.agency.ui.enterprise;

import android.widget.RadioGroup;

import com.bradavik.agency.R;

/**
 * Switches the administrator's main screen's fragment when a tab of the bottom bar is checked.
 */
class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    /** The tab buttons in the order of ManagerMainActivity's fragments. */
    static final int[] TAB_IDS = {R.id.manager_tab_service, R.id.manager_tab_employee,
            R.id.manager_tab_counselor, R.id.manager_tab_setting};
    private final ManagerMainActivity host;

    TabCheckedListener(ManagerMainActivity host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId && i != ManagerMainActivity.nowTab) {
                int lastTab = ManagerMainActivity.nowTab;
                ManagerMainActivity.nowTab = i;
                host.showFragmentTab(lastTab, i);
                return;
            }
        }
    }
}

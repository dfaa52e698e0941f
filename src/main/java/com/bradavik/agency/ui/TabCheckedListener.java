package com.bradavik.agency.ui;

import android.widget.RadioGroup;

import com.bradavik.agency.R;

/**
 * Switches the main screen's fragment when a tab of the bottom bar is checked. The counselor
 * button in the bar is no tab: its click opens the counselor, and the current tab stays checked.
 */
class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    /** The tab buttons in the order of MainActivity's fragments. */
    static final int[] TAB_IDS = {R.id.main_tab_service, R.id.main_tab_information,
            R.id.main_tab_activity, R.id.main_tab_mypage};

    private final MainActivity host;

    TabCheckedListener(MainActivity host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.main_tab_counselor) {
            group.check(TAB_IDS[MainActivity.nowTab]);
            return;
        }
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId && i != MainActivity.nowTab) {
                int lastTab = MainActivity.nowTab;
                MainActivity.nowTab = i;
                host.showFragmentTab(lastTab, i);
                return;
            }
        }
    }
}

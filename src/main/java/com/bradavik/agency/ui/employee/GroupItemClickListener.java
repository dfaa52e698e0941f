package com.bradavik.agency.ui.employee;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row of the directory: a department opens its own directory, a colleague his contact card.
 */
class GroupItemClickListener implements AdapterView.OnItemClickListener {

    private final EnterpriseEmployeeListActivity host;

    GroupItemClickListener(EnterpriseEmployeeListActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < host.employeeList.size()) {
            SearchItemClickListener.open(host, host.employeeList.get(position));
        }
    }
}

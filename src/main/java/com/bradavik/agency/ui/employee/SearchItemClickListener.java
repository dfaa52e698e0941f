/*
 * Opens a tapped search result and supplies the shared open routine that the directory list also
 * uses. A department starts a new directory screen scoped by groupId and groupName. A colleague
 * starts the contact details screen with his id and the whole entity. Other item types do nothing.
 */
package com.bradavik.agency.ui.employee;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityEmployee;
import com.bradavik.agency.entity.EntityEmployeeGroup;

/**
 * A row of the search result: a department opens its own directory, a colleague his contact card.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {

    private final EnterpriseEmployeeListActivity host;

    SearchItemClickListener(EnterpriseEmployeeListActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position at or past the list size is ignored rather than throwing.
        if (position < host.searchResultList.size()) {
            open(host, host.searchResultList.get(position));
        }
    }

    static void open(EnterpriseEmployeeListActivity host, Object item) {
        if (item instanceof EntityEmployeeGroup) {
            EntityEmployeeGroup group = (EntityEmployeeGroup) item;
            host.startActivity(new Intent(host, EnterpriseEmployeeListActivity.class)
                    .putExtra("groupId", group.id)
                    .putExtra("groupName", group.name));
        } else if (item instanceof EntityEmployee) {
            EntityEmployee employee = (EntityEmployee) item;
            // The employee entity itself travels as the "entity1" extra, so it must be
            // Serializable or Parcelable for putExtra to accept it.
            host.startActivity(new Intent(host, EnterpriseEmployeeContactDetailsActivity.class)
                    .putExtra("employeeId", employee.id)
                    .putExtra("entity1", employee));
        }
    }
}

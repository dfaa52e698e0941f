/*
 * Serves two lists, chosen by the constructor. Built with InsuredListFragment, it opens an insured
 * person's details; built with InsuredDetailsAgencyRecordActivity, it opens an agency order's
 * details. Each constructor sets one of the two fields and leaves the other null, and onItemClick
 * branches on whether fragment is non-null.
 */
package com.bradavik.agency.ui.insured;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityAgencyOrder;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.entity.EntityInsuredAgencyOrder;
import com.bradavik.agency.ui.business.agency_order.AgencyOrderDetailsActivity;

/**
 * A row tapped: on the insured list it opens the person's details; on an insured person's
 * agency records it opens the order's details.
 */
class RecordItemClickListener implements AdapterView.OnItemClickListener {
    private InsuredListFragment fragment;
    private InsuredDetailsAgencyRecordActivity activity;

    RecordItemClickListener(InsuredListFragment fragment) {
        this.fragment = fragment;
    }

    RecordItemClickListener(InsuredDetailsAgencyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (fragment != null) {
            if (item instanceof EntityInsured) {
                // The row index excludes ListView headers, and the fragment's TAG tells the
                // details page which list opened it.
                fragment.startActivity(new Intent(fragment.getActivity(), InsuredDetailsActivity.class)
                        .putExtra("entity1", (EntityInsured) item)
                        .putExtra("position", position - ((android.widget.ListView) parent).getHeaderViewsCount())
                        .putExtra("acTag", InsuredListFragment.TAG));
            }
        } else if (item instanceof EntityInsuredAgencyOrder) {
            EntityInsuredAgencyOrder record = (EntityInsuredAgencyOrder) item;
            // The order details page takes an EntityAgencyOrder, so one is assembled from the
            // tapped record plus the person and business type held by the activity. Order fields
            // not copied here keep their defaults.
            EntityAgencyOrder order = new EntityAgencyOrder();
            order.orderId = record.orderId;
            order.employeeId = activity.insured.employeeId;
            order.personalName = activity.insured.name;
            order.businessType = activity.businessType;
            order.currentStatus = record.currentStatus;
            order.currentStatusName = record.currentStatusName;
            order.excuteYear = record.excuteYear;
            order.excuteMonth = record.excuteMonth;
            order.toCityName = record.cityName;
            order.payment = record.payment;
            // The business type goes both inside the order and as its own extra.
            activity.startActivity(new Intent(activity, AgencyOrderDetailsActivity.class)
                    .putExtra("entity1", order)
                    .putExtra("businessTypeFlag", activity.businessType));
        }
    }
}

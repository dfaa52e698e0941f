package com.bradavik.agency.ui.enterprise.manifest;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.adapter.PayTypeGridAdapter2;
import com.bradavik.agency.entity.EntityPayCity;

import java.util.List;

/**
 * A city tapped in the filter grid of the agency or the service-fee manifest: marks it and keeps
 * it as the city to apply when the filter is confirmed.
 */
class CityGridClickListener implements AdapterView.OnItemClickListener {
    private EnterpriseAgencyManifestActivity agencyActivity;
    private ServiceFeeManifestActivity serviceFeeActivity;

    CityGridClickListener(EnterpriseAgencyManifestActivity activity) {
        this.agencyActivity = activity;
    }

    CityGridClickListener(ServiceFeeManifestActivity activity) {
        this.serviceFeeActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<EntityPayCity> cities = agencyActivity != null ? agencyActivity.cities : serviceFeeActivity.cities;
        PayTypeGridAdapter2 adapter = agencyActivity != null ? agencyActivity.cityAdapter : serviceFeeActivity.cityAdapter;
        if (cities == null || position < 0 || position >= cities.size()) {
            return;
        }
        int cityId = cities.get(position).cityId;
        if (agencyActivity != null) {
            agencyActivity.pendingCityId = cityId;
        } else {
            serviceFeeActivity.selectedCityId = cityId;
        }
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
    }
}

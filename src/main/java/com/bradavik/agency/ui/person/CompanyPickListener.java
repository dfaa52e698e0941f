package com.bradavik.agency.ui.person;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.util.DialogUtils;

/**
 * The list of bound enterprises: the chosen one is shown and its employee data loaded.
 */
public class CompanyPickListener implements AdapterView.OnItemClickListener {
    private final AuthenticationMode3Activity activity;

    public CompanyPickListener(AuthenticationMode3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DialogUtils.dismissDialog();
        activity.selectedInfo = activity.bindInfos.get(position);
        activity.showEnterprise(activity.selectedInfo);
    }
}

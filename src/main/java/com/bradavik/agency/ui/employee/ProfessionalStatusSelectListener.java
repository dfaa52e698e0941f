/*
 * Applies a pick from the professional state menu. The type is position + 1, so row 0 gives 1 and
 * row 2 gives 3. It is written both to the host and to its pending update, and then the label and
 * the employer section are updated to match.
 */
package com.bradavik.agency.ui.employee;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.util.DialogUtils;

/**
 * A professional state picked: shown and kept (1 employed also asks for the employer).
 */
class ProfessionalStatusSelectListener implements AdapterView.OnItemClickListener {

    private final FillEnterpriseInformationActivity host;

    ProfessionalStatusSelectListener(FillEnterpriseInformationActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DialogUtils.dismissDialog();
        host.vocationalType = position + 1;
        host.updateEnterpriseInfo.vocationalType = host.vocationalType;
        host.professionalStatusText.setText(host.professionalStatusNames[position]);
        host.enterpriseInfoLayout.setVisibility(host.vocationalType == 1 ? View.VISIBLE : View.GONE);
    }
}

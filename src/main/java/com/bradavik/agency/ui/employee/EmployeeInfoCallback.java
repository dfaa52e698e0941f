/*
 * Fills the employee's own-info screen from the loaded insured record. It stores the whole DTO,
 * the record, its itemAuthority and the employee id on the host for later editing, then writes
 * each field into the host's text views. A response without an item changes nothing.
 */
package com.bradavik.agency.ui.employee;

import android.content.Context;
import android.text.TextUtils;

import com.bradavik.agency.callback.ApiCallback;
import com.bradavik.agency.dto.DtoInsured;
import com.bradavik.agency.entity.EntityInsured;

/**
 * The employee's own record: kept with what the employee may edit, and shown.
 */
class EmployeeInfoCallback extends ApiCallback<DtoInsured> {

    private final EmployeeMyInfoActivity host;

    EmployeeInfoCallback(EmployeeMyInfoActivity host, Context context) {
        super(host);
        this.host = host;
    }

    @Override
    protected void onLoaded(DtoInsured result) {
        if (result.item == null) {
            return;
        }
        EntityInsured insured = result.item;
        host.insuredDto = result;
        host.insured = insured;
        host.insuredAuthority = result.itemAuthority;
        // The cast keeps only the low 32 bits of the id.
        host.employeeId = (int) insured.employeeId;
        host.nameText.setText(insured.name);
        host.idCardText.setText(insured.identityCard);
        // An empty province gives an empty line even when a city is set. A province with a null
        // city prints the province plus one trailing space.
        host.householdCityText.setText(TextUtils.isEmpty(insured.fromProvinceName) ? ""
                : insured.fromProvinceName + " " + (insured.fromCityName == null ? "" : insured.fromCityName));
        // Residence ids 1 and 2 map to the two household types; any other id, including 0, shows
        // blank.
        host.housePropertyText.setText(insured.registeredResidenceId == 1 ? "城镇户口"
                : insured.registeredResidenceId == 2 ? "农村户口" : "");
        host.accountNameText.setText(insured.bankAccountName);
        host.bankNameText.setText(insured.bankFullname);
        host.bankNoText.setText(insured.bankCardNo);
        host.emailText.setText(insured.email);
        host.addressText.setText(insured.address);
        host.qqText.setText(insured.qqNo);
        host.wechatText.setText(insured.wechatNo);
        host.telText.setText(insured.telephoneNo);
    }
}

/*
 * Fills TrusteeshipRegisterPersonDetailActivity with one insured person of the hosting account.
 * This covers the name, identity number, cities, scheme, base number, hospitals, increase and
 * decrease months and dates, and payment count. The household-city row and the hospital row appear
 * only for the social-security account type. A refusal shows the server's error text, and an
 * answer that arrives after the screen is finishing is dropped before the base class handles it.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.entity.EntityRegisterPerson;
import com.bradavik.agency.util.DateFormatUtils;
import com.bradavik.agency.util.TextViewUtils;

import com.bradavik.agency.api.InsuranceDataManager;
import com.bradavik.agency.dto.DtoRegisterPersonDetail;

/** One person of the hosting account, shown in the screen's views; a refusal is told. */
class DetailLoadCallback extends InsuranceDataManager.InsuranceDataCallBack<DtoRegisterPersonDetail> {
    private final TrusteeshipRegisterPersonDetailActivity activity;

    DetailLoadCallback(TrusteeshipRegisterPersonDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(DtoRegisterPersonDetail result) {
        if (activity.isFinishing()) {
            return;
        }
        super.onResult(result);
        if (result == null) {
            if (result != null) {
                activity.showShortToast(result.errmsg);
            }
        }
    }

    @Override
    protected void processResult(DtoRegisterPersonDetail result) {
        if (result.isSuccess() && result.item != null) {
            EntityRegisterPerson person = result.item;
            activity.person = person;
            TextViewUtils.setText(activity.insuredName, person.employeeName);
            TextViewUtils.setText(activity.insuredIdNum, person.identityCard);
            // True only when accountType equals the name of BZ0008; both the household-city row
            // and the hospital row depend on it.
            boolean socialSecurity = TextUtils.equals(person.accountType,
                    ConstantsState.EnterpriseBusinessRecordType.BZ0008.name());
            activity.householdCityLayout.setVisibility(socialSecurity ? View.VISIBLE : View.GONE);
            // With no residence, the category name alone is shown. Otherwise the residence is
            // shown with the category in brackets, so residence X and category Y give X(Y).
            TextViewUtils.setText(activity.householdCity, TextUtils.isEmpty(person.residence)
                    ? person.personalCategoryName
                    : person.residence + "(" + TextViewUtils.toDisplayText(person.personalCategoryName) + ")");
            // The first-insured mark is appended only when isNew is exactly 1 and a city name
            // exists. City A with isNew 1 shows A(首次参保); with isNew 0 it shows just A.
            TextViewUtils.setText(activity.insuredCity, person.isNew == 1 && !TextUtils.isEmpty(person.cityName)
                    ? person.cityName + "(首次参保)" : person.cityName);
            TextViewUtils.setText(activity.schemeName, person.schemeName);
            activity.baseNumber.setText(NumberUtils.formatFloatNumber(person.baseNumber));
            // The row needs both the social-security type and a non-empty hospitals text, but the
            // hospital text is set even while the row is hidden.
            activity.hospitalLayout.setVisibility(socialSecurity && !TextUtils.isEmpty(person.hospitals)
                    ? View.VISIBLE : View.GONE);
            TextViewUtils.setText(activity.hospital, person.hospitals);
            // Months go through toYearMonth and handling dates through formatDate, for both the
            // increase and the decrease fields.
            TextViewUtils.setText(activity.increaseMonth, DateFormatUtils.toYearMonth(person.increaseMonth));
            TextViewUtils.setText(activity.increaseHandleDate, DateFormatUtils.formatDate(person.increaseDate));
            TextViewUtils.setText(activity.decreaseMonth, DateFormatUtils.toYearMonth(person.attritionMonth));
            TextViewUtils.setText(activity.decreaseHandleDate, DateFormatUtils.formatDate(person.attritionDate));
            // The count is shown with the 条 suffix, so 3 payments read 3条.
            activity.paymentRecordCount.setText(person.paymentCnt + "条");
        } else {
            if (result != null) {
                activity.showShortToast(result.errmsg);
            }
        }
    }
}

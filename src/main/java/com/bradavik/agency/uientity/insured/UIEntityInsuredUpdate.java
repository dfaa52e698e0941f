/*
 * Edit form for one insured person. It fills the InsuredUpdateInfoActivity fields from the server
 * copy entityInsured, validates the edited values into a separate copy, and sends both copies to
 * the update API. The constructor clones entityInsured into uploadEntityInsured, and saveInsured
 * writes only into that clone, so the original stays available for comparison. updateUI locks
 * individual fields by focusability and color when entityInsuredAuthority has been set. Loading
 * the insured data and the company list goes through AgencyOrderApi callbacks that get this object
 * and the activity.
 */
package com.bradavik.agency.uientity.insured;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.api.AgencyOrderApi;
import com.bradavik.agency.base.BaseUIEntity;
import com.bradavik.agency.dto.DtoInsured;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.entity.EntityInsuredAuthority;
import com.bradavik.agency.ui.insured.InsuredUpdateInfoActivity;
import com.bradavik.agency.util.FormValidator;

/**
 * 更新被保人信息
 */

public class UIEntityInsuredUpdate extends BaseUIEntity {
    public InsuredUpdateInfoActivity activity;

    public String acTag;

    public DtoInsured dtoInsured;

    //服务器返回的值
    public EntityInsured entityInsured;
    //提交到服务器时的值
    public EntityInsured uploadEntityInsured;
    //各项信息是否可修改
    public EntityInsuredAuthority entityInsuredAuthority;

    public String[] companyList;

    public UIEntityInsuredUpdate(InsuredUpdateInfoActivity activity, EntityInsured entityInsured) {
        this.activity = activity;
        this.entityInsured = entityInsured;
        //记录所有属性
        try {
            // If cloning throws, the stack trace is printed and uploadEntityInsured stays null.
            this.uploadEntityInsured = (EntityInsured) entityInsured.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    public void updateUI() {
        activity.editInsuredName.setText(entityInsured.name);
        activity.editInsuredPhone.setText(entityInsured.mobile);
        activity.editInsuredIdNum.setText(entityInsured.identityCard);
        activity.editTextCompany.setText(entityInsured.company);
        // The city label is written only when both province and city are present; otherwise the
        // view keeps its existing text.
        if (!TextUtils.isEmpty(entityInsured.fromProvinceName) && !TextUtils.isEmpty(entityInsured.fromCityName)) {
            activity.textCity.setText(entityInsured.fromProvinceName + " " + entityInsured.fromCityName);
        }
        if (entityInsured.registeredResidenceId != 0) {
            // Same 1-based lookup as the details screen: 0 leaves the view unchanged, and an id
            // above the array length throws.
            activity.textRegisteredType.setText(activity.getResources().getStringArray(R.array.registered_nature)[entityInsured.registeredResidenceId - 1]);
        }
        activity.editEmail.setText(entityInsured.email);
        activity.editAddress.setText(entityInsured.address);
        activity.editQQ.setText(entityInsured.qqNo);
        activity.editWeChat.setText(entityInsured.wechatNo);
        activity.editTelephone.setText(entityInsured.telephoneNo);


        // With no authority object, every field keeps its default focusability and color.
        if (entityInsuredAuthority != null) {
            if (entityInsuredAuthority.canEditName)
                setEnable(activity.editInsuredName, true);
            else
                setEnable(activity.editInsuredName, false);

            if (entityInsuredAuthority.canEditCardNo)
                setEnable(activity.editInsuredIdNum, true);
            else
                setEnable(activity.editInsuredIdNum, false);

            if (entityInsuredAuthority.canEditMobile)
                setEnable(activity.editInsuredPhone, true);
            else
                setEnable(activity.editInsuredPhone, false);

            if (entityInsuredAuthority.canEditCompany)
                setEnable(activity.editTextCompany, true);
            else
                setEnable(activity.editTextCompany, false);

            if (entityInsuredAuthority.canEditProvincedId)
                setEnable(activity.textCity, true);
            else
                setEnable(activity.textCity, false);

            // textCity is set twice, and this second call decides the result. For example,
            // canEditProvincedId true with canEditCity false leaves the city view disabled.
            if (entityInsuredAuthority.canEditCity)
                setEnable(activity.textCity, true);
            else
                setEnable(activity.textCity, false);

            if (entityInsuredAuthority.canEditHKXZ)
                setEnable(activity.textRegisteredType, true);
            else
                setEnable(activity.textRegisteredType, false);
        }
    }

    /**
     * Only focusability and text color change; the view is not disabled, so click listeners still
     * fire. Views that are not TextViews only get their focusability set.
     */
    public void setEnable(View view, boolean enable) {
        view.setFocusable(enable);
        if (enable) {
            if (view instanceof TextView)
                ((TextView) view).setTextColor(ContextCompat.getColor(activity, R.color.text_color));
            else if (view instanceof EditText)
                ((EditText) view).setTextColor(ContextCompat.getColor(activity, R.color.text_color));
        } else {
            if (view instanceof TextView)
                ((TextView) view).setTextColor(ContextCompat.getColor(activity, R.color.text_hint_color_deep));
            else if (view instanceof EditText)
                ((EditText) view).setTextColor(ContextCompat.getColor(activity, R.color.text_hint_color_deep));
        }
    }

    /**
     * 检查输入的合法性并保存
     */
    public void saveInsured() {

        String nameStr = getTrimmedText(activity.editInsuredName);
        // Validation runs in a fixed order — name, then phone, then email — and stops at the first
        // failure without sending anything.
        if (FormValidator.validateName(activity, false, nameStr, "参保人")) {
            uploadEntityInsured.name = nameStr;
        } else {
            return;
        }
        // Identity card, company, address, QQ, WeChat and telephone are saved without any check
        // here.
        uploadEntityInsured.identityCard = getTrimmedText(activity.editInsuredIdNum);

        // The phone is copied into uploadEntityInsured before it is checked. After a failed check
        // the clone already holds the rejected value until the next save overwrites it. The email
        // works the same way.
        uploadEntityInsured.mobile = getTrimmedText(activity.editInsuredPhone);
        if (!FormValidator.checkPhone(activity, true, uploadEntityInsured.mobile)) {
            return;
        }


        uploadEntityInsured.company = getTrimmedText(activity.editTextCompany);

        uploadEntityInsured.email = getTrimmedText(activity.editEmail);
        if (!FormValidator.checkEmail(activity, true, uploadEntityInsured.email)) {
            return;
        }
        uploadEntityInsured.address = getTrimmedText(activity.editAddress);
        uploadEntityInsured.qqNo = getTrimmedText(activity.editQQ);
        uploadEntityInsured.wechatNo = getTrimmedText(activity.editWeChat);
        uploadEntityInsured.telephoneNo = getTrimmedText(activity.editTelephone);
        // The unchanged server copy and the edited clone are both passed to the API.
        AgencyOrderApi.getInstance().updateInsured(entityInsured, uploadEntityInsured, new SaveInsuredCallback(this, activity));
    }

    final String getTrimmedText(TextView mTextView) {
        // Removes leading and trailing whitespace, so an all-space field becomes the empty string,
        // which the validators then see.
        return mTextView.getText().toString().trim();
    }


    public void loadInsuredInfo() {
        // Requests the insured record by employeeId with a fixed second argument of 0. The result
        // is handled by LoadInsuredCallback.
        AgencyOrderApi.getInstance().loadInsuredInfo(entityInsured.employeeId, 0, new LoadInsuredCallback(this, activity));
    }

    /**
     * 查询单位列表
     */
    public void getCompanyList() {
        // Only starts the request. companyList is not assigned in this method.
        AgencyOrderApi.getInstance().loadCompanyList(new CompanyListCallback(this, activity));
    }
}

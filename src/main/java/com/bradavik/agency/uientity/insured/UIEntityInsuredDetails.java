/*
 * Shows one insured person's profile and the state of their three order kinds (the si, af and it
 * groups) on an InsuredDetailsActivity, and starts the delete and status-loading requests.
 * updateUI first fills the profile views from entityInsured and then lays out the order section
 * from entityInsuredStatus. updateOrderStatus reads entityInsuredStatus; while it is null, only
 * the empty no-order layout is shown. The class writes straight into the activity's public view
 * fields, so those views must exist before any update method runs. Network calls go through the
 * AgencyOrderApi singleton, with callbacks that get this object and the activity.
 */
package com.bradavik.agency.uientity.insured;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.api.AgencyOrderApi;
import com.bradavik.agency.base.BaseUIEntity;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.ui.insured.InsuredDetailsActivity;
import com.bradavik.agency.util.InsuredTextUtils;

public class UIEntityInsuredDetails extends BaseUIEntity {
    public InsuredDetailsActivity activity;

    public EntityInsured entityInsured;
    /**
     * The three has*Order flags are public and derived from whether each status name is non-empty,
     * not from the status id. They change only when entityInsuredStatus is non-null and keep their
     * earlier values otherwise.
     */
    public boolean hasSiOrder = false;//是否有社保订单
    public boolean hasAfOrder = false;//是否有公积金订单
    public boolean hasItOrder = false;//是否有其它订单
    /**
     * Package-private, so other classes in this package can assign it. updateOrderStatus treats
     * null as "no status known yet".
     */
    EntityInsured entityInsuredStatus;


    public UIEntityInsuredDetails(InsuredDetailsActivity activity, EntityInsured entityInsured) {
        this.activity = activity;
        this.entityInsured = entityInsured;
    }

    /**
     * 显示被保人信息及订单状态
     */
    public void updateUI() {
        // The profile is filled before the order section, so a failure in setInsuredInfo (for
        // example an empty name) stops the order section from updating.
        setInsuredInfo(entityInsured);
        updateOrderStatus();
    }

    /**
     * 初始化订单状态
     */
    final void updateOrderStatus() {
        if (entityInsuredStatus != null) {

            // An empty or null time string hides its TextView instead of leaving an empty line in
            // the layout.
            setTextOrHide(entityInsuredStatus.siData, activity.siLastRecordTimeText);//社保参数，有则显示
            setTextOrHide(entityInsuredStatus.afData, activity.afLastRecordTimeText);//公积金参数，有则显示
            setTextOrHide(entityInsuredStatus.itData, activity.itLastRecordTimeText);//其它状态，有则显示
            hasSiOrder = !TextUtils.isEmpty(entityInsuredStatus.siStatusName);//社保订单名称
            hasAfOrder = !TextUtils.isEmpty(entityInsuredStatus.afStatusName);//公积金订单名称
            hasItOrder = !TextUtils.isEmpty(entityInsuredStatus.itStatusName);//其它状态名称

            // Each status name is written even when empty, and its color is chosen from the
            // numeric status, not from the name.
            setStatusTextAndColor(entityInsuredStatus.siStatus, entityInsuredStatus.siStatusName, activity.siStatusText);
            setStatusTextAndColor(entityInsuredStatus.afStatus, entityInsuredStatus.afStatusName, activity.afStatusText);
            setStatusTextAndColor(entityInsuredStatus.itStatus, entityInsuredStatus.itStatusName, activity.itStatusText);

            // Four layouts are possible: status unknown, no orders, all three orders, or a mix.
            // Only the mixed case touches the per-group no-order layouts and divider views.
            if (!hasSiOrder && !hasAfOrder && !hasItOrder) {
                //如果社保及公积金及其它状态都无订单，默认显示添加订单
                activity.noOrderLayout.setVisibility(View.VISIBLE);
                activity.haveOrderLayout.setVisibility(View.GONE);
            } else {
                // In this case the divider lines are not touched, so they keep the visibility
                // from the layout or an earlier call.
                if (hasSiOrder && hasAfOrder && hasItOrder) {
                    //如果都有订单，则只显示订单状态，添加订单消失
                    activity.noOrderLayout.setVisibility(View.GONE);
                    activity.haveOrderLayout.setVisibility(View.VISIBLE);
                    activity.siContentLayout.setVisibility(View.VISIBLE);
                    activity.afContentLayout.setVisibility(View.VISIBLE);
                    activity.itContentLayout.setVisibility(View.VISIBLE);
                } else {
                    // With a mix of orders, both the summary and the add-order area are shown.
                    // Each group then shows either its content layout or its own no-order layout.
                    activity.noOrderLayout.setVisibility(View.VISIBLE);
                    activity.haveOrderLayout.setVisibility(View.VISIBLE);
                    //社保控件展示
                    if (hasSiOrder) {
                        activity.siContentLayout.setVisibility(View.VISIBLE);
                        activity.siNoOrderLayout.setVisibility(View.GONE);
                        //如果社保有订单,公积金及其它状态无订单,则竖线消失
                        if (!hasAfOrder && !hasItOrder) {
                            activity.siHaveOrderView.setVisibility(View.GONE);
                            activity.siNoOrderView.setVisibility(View.VISIBLE);
                        } else {
                            activity.siHaveOrderView.setVisibility(View.VISIBLE);
                            activity.siNoOrderView.setVisibility(View.GONE);
                        }
                    } else {
                        activity.siContentLayout.setVisibility(View.GONE);
                        activity.siNoOrderLayout.setVisibility(View.VISIBLE);
                        // With only af or it absent next to si, the si no-order divider stays
                        // visible. It is hidden only when si is the sole group without orders.
                        if (!hasAfOrder && !hasItOrder) {
                            activity.siNoOrderView.setVisibility(View.GONE);
                        } else {
                            activity.siNoOrderView.setVisibility(View.VISIBLE);
                        }
                    }

                    //公积金控件展示
                    if (hasAfOrder) {
                        activity.afContentLayout.setVisibility(View.VISIBLE);
                        activity.afNoOrderLayout.setVisibility(View.GONE);
                        //如果其它状态也有订单,则显示竖线
                        if (hasItOrder) {
                            activity.afHaveOrderView.setVisibility(View.VISIBLE);
                            activity.afNoOrderView.setVisibility(View.GONE);
                        } else {
                            activity.afHaveOrderView.setVisibility(View.GONE);
                            activity.afNoOrderView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        activity.afContentLayout.setVisibility(View.GONE);
                        activity.afNoOrderLayout.setVisibility(View.VISIBLE);
                        if (!hasItOrder) {
                            activity.afNoOrderView.setVisibility(View.VISIBLE);
                        } else {
                            activity.afNoOrderView.setVisibility(View.GONE);
                        }
                    }

                    //其它状态控件展示
                    if (hasItOrder) {
                        activity.itContentLayout.setVisibility(View.VISIBLE);
                        activity.itNoOrderLayout.setVisibility(View.GONE);
                    } else {
                        activity.itContentLayout.setVisibility(View.GONE);
                        activity.itNoOrderLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

        } else {
            // Status unknown. The summary is hidden and every per-group no-order layout is shown.
            // The content layouts are not changed here, so they keep any state from an earlier
            // call.
            activity.haveOrderLayout.setVisibility(View.GONE);
            activity.noOrderLayout.setVisibility(View.VISIBLE);
            activity.siNoOrderLayout.setVisibility(View.VISIBLE);
            activity.afNoOrderLayout.setVisibility(View.VISIBLE);
            activity.itNoOrderLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null or empty text counts as missing and leaves the view GONE, not just blank.
     */
    private void setTextOrHide(String text, TextView textView) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The status ids are compared in the order written, and the first matching group decides the
     * color. Any id in none of the groups falls back to the same green as the first group.
     */
    private void setStatusTextAndColor(int status, String statusName, TextView statusTextView) {
        statusTextView.setText(TextUtils.isEmpty(statusName) ? "" : statusName);
        //设置字体颜色
//        待扣费 审核中 已扣费 ==》 绿色
        if (status == ConstantsState.AgencyOrderType.待扣费.id ||
                status == ConstantsState.AgencyOrderType.审核中.id ||
                (status == ConstantsState.AgencyOrderType.已扣费.id)) {
            statusTextView.setTextColor(ContextCompat.getColor(activity, R.color.green));
        } else if (status == ConstantsState.AgencyOrderType.已关闭.id || (status == ConstantsState.AgencyOrderType.缴费失败.id)) {
//            已关闭 缴费失败 ==》 灰色
            statusTextView.setTextColor(ContextCompat.getColor(activity, R.color.bg_gray_status));
        } else if ((status == ConstantsState.AgencyOrderType.缴费办理中.id) || (status == ConstantsState.AgencyOrderType.缴费成功.id) || (status == ConstantsState.AgencyOrderType.已退费.id)) {
//            缴费办理中 缴费成功 已退费 ==》 蓝色
            statusTextView.setTextColor(ContextCompat.getColor(activity, R.color.text_order_blue));
        } else if (status == ConstantsState.AgencyOrderType.停缴办理中.id || status == ConstantsState.AgencyOrderType.退费处理中.id || status == ConstantsState.AgencyOrderType.本月将停缴.id || status == ConstantsState.AgencyOrderType.本月已停缴.id) {
//            停缴办理中 、退费处理中、本月将停缴、本月已停缴 ==》 橙色
            statusTextView.setTextColor(ContextCompat.getColor(activity, R.color.bg_orange_status));
        } else {
            statusTextView.setTextColor(ContextCompat.getColor(activity, R.color.green));
        }
    }


    /**
     * 设置被保人信息
     *
     * @param entityInsuredTemp
     */
    public void setInsuredInfo(EntityInsured entityInsuredTemp) {
        // The avatar shows the first character of the name, so name must be non-null and
        // non-empty. An empty name makes substring throw StringIndexOutOfBoundsException.
        activity.avatarText.setText(entityInsuredTemp.name.substring(0, 1));
        activity.nameText.setText(entityInsuredTemp.name);
        // The info block is hidden only when identity card, province and company are all empty.
        // For example, if only a province is set, the block stays visible while cityLayout is
        // hidden, because the city is missing.
        if (TextUtils.isEmpty(entityInsuredTemp.identityCard) && TextUtils.isEmpty(entityInsuredTemp.fromProvinceName) && TextUtils.isEmpty(entityInsuredTemp.company)) {
            activity.insuredInfoLayout.setVisibility(View.GONE);
        } else {
            activity.insuredInfoLayout.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(entityInsuredTemp.mobile)) {
            activity.phoneText.setVisibility(View.GONE);
        } else {
            activity.phoneText.setVisibility(View.VISIBLE);
            InsuredTextUtils.setMobileText(activity.phoneText, entityInsuredTemp.mobile);
        }
        if (TextUtils.isEmpty(entityInsuredTemp.identityCard)) {
            activity.idNumLayout.setVisibility(View.GONE);
        } else {
            activity.idNumLayout.setVisibility(View.VISIBLE);
            // A lowercase x in the identity card is shown as uppercase before InsuredTextUtils
            // formats it.
            InsuredTextUtils.setIdentityCardText(activity.idNumText, entityInsuredTemp.identityCard.replace("x", "X"));
        }
        if (TextUtils.isEmpty(entityInsuredTemp.company)) {
            activity.companyLayout.setVisibility(View.GONE);
        } else {
            activity.companyLayout.setVisibility(View.VISIBLE);
            activity.companyText.setText(entityInsuredTemp.company);
        }

        // The origin line needs both a province and a city; one of them alone hides the whole row.
        if (!TextUtils.isEmpty(entityInsuredTemp.fromProvinceName) && !TextUtils.isEmpty(entityInsuredTemp.fromCityName)) {
            String fromAddress = entityInsuredTemp.fromProvinceName + " " + entityInsuredTemp.fromCityName;
            // registeredResidenceId is a 1-based index into the registered_nature array, and 0
            // means none. For example, id 2 reads element [1]. An id above the array length throws
            // ArrayIndexOutOfBoundsException.
            if (entityInsuredTemp.registeredResidenceId != 0) {
                fromAddress += "[" + activity.getResources().getStringArray(R.array.registered_nature)[entityInsuredTemp.registeredResidenceId - 1] + "]";
            }
            activity.cityLayout.setVisibility(View.VISIBLE);
            activity.registeredAddressText.setText(fromAddress);
        } else {
            activity.cityLayout.setVisibility(View.GONE);
        }
        // canDel controls both whether the button works and its color, so a disabled button also
        // looks greyed out.
        if (entityInsuredTemp.canDel) {
            activity.deleteButton.setEnabled(true);
            activity.deleteButton.setTextColor(ContextCompat.getColor(activity, R.color.text_color));
        } else {
            activity.deleteButton.setEnabled(false);
            activity.deleteButton.setTextColor(ContextCompat.getColor(activity, R.color.grey_light));
        }
    }

    /**
     * 删除被保人
     */
    public void deleteInsured() {
        // Unlike loadInsuredBusinessInfo, there is no null check, so entityInsured must be set
        // before this is called.
        AgencyOrderApi.getInstance().deleteInsured(entityInsured.employeeId, new DeleteInsuredCallback(this, activity));
    }

    /**
     * 加载被保人业务订单状态
     */
    public void loadInsuredBusinessInfo() {
        // With no insured entity this quietly does nothing, and the order section stays in
        // whatever state it was last given.
        if (entityInsured != null) {
            AgencyOrderApi.getInstance().loadInsuredBusinessInfo(entityInsured.employeeId, new LoadBusinessInfoCallback(this, activity));
        }
    }
}

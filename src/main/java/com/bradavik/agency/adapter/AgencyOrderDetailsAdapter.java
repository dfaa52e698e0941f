package com.bradavik.agency.adapter;

import android.widget.AbsListView;
import android.widget.TextView;

import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityAgencyOrderDetailsItem;
import com.bradavik.agency.entity.EntityBusinessSAIPaymentManifest;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An order's payment items: each row shows the insurance's name, the personal and the company
 * payment (yuan). Rows are the items of a trusteeship order (EntityAgencyOrderDetailsItem) or of
 * an enterprise payment manifest (EntityBusinessSAIPaymentManifest), in either row layout
 * (list_item_enterprise_agency_order_details or list_item_agency_order_details).
 */
public class AgencyOrderDetailsAdapter extends MAdapter<Object> {

    public AgencyOrderDetailsAdapter(AbsListView view, Collection<?> data, int itemLayoutId) {
        super(view, new ArrayList<Object>(data), itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, Object item, boolean isScrolling, int position) {
        String name = null;
        double personal = 0;
        double company = 0;
        if (item instanceof EntityAgencyOrderDetailsItem) {
            EntityAgencyOrderDetailsItem detail = (EntityAgencyOrderDetailsItem) item;
            name = detail.categoryName;
            personal = detail.personalPayment;
            company = detail.enterprisePayment;
        } else if (item instanceof EntityBusinessSAIPaymentManifest) {
            EntityBusinessSAIPaymentManifest detail = (EntityBusinessSAIPaymentManifest) item;
            name = detail.insuranceTypeName;
            personal = detail.individualMoney;
            company = detail.companyMoney;
        }
        setText(holder, R.id.textInsuranceName, R.id.textCategory, name);
        setText(holder, R.id.textIndividualMoney, R.id.textPersonalPayment, NumberUtils.formatFloatNumber(personal));
        setText(holder, R.id.textCompanyMoney, R.id.textEnterprisePayment, NumberUtils.formatFloatNumber(company));
    }

    /** Writes the text into whichever of the two views the row layout has. */
    private void setText(AdapterHolder holder, int viewId, int otherViewId, String text) {
        TextView view = holder.getView(viewId);
        if (view == null) {
            view = holder.getView(otherViewId);
        }
        if (view != null) {
            view.setText(text);
        }
    }
}

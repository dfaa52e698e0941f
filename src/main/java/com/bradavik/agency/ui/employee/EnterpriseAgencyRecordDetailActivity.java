/*
 * Shows one agency service record passed in the starting intent. The "acTag" extra picks the title
 * and the "orderDetail" extra is the body text. Views are bound through xUtils @ViewInject, and
 * the return button closes the screen.
 */
package com.bradavik.agency.ui.employee;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * One agency record of the employee: the kind of business ("acTag" 1 social security, 2 housing
 * fund, 3 income tax) and the record's detail ("orderDetail").
 */
public class EnterpriseAgencyRecordDetailActivity extends BaseActivity {
    @ViewInject(R.id.textTitle)
    TextView titleText;
    @ViewInject(R.id.textOrderDetail)
    TextView detailText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_agency_record_detail);
        subTag = "企业代理服务记录详情";
        init();
    }

    @Override
    protected void initData() {
        // A missing acTag defaults to 1. Any value other than 2 or 3, for example 7, also shows
        // the social security title.
        int acTag = getIntent().getIntExtra("acTag", 1);
        titleText.setText(acTag == 2 ? "公积金记录" : acTag == 3 ? "个税记录" : "社保记录");
        String detail = getIntent().getStringExtra("orderDetail");
        // A null or empty detail shows a placeholder instead.
        detailText.setText(TextUtils.isEmpty(detail) ? "暂无详情" : detail);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            default:
                break;
        }
    }
}

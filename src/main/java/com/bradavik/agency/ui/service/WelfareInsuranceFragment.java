/*
 * Shows an insurance product page in a BaseWebView, loaded from a fixed address when data is
 * initialised, and routes the back button and icon taps to its own onClick.
 */
package com.bradavik.agency.ui.service;

import android.view.View;
import android.widget.ImageView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.view.BaseWebView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @detail 福利保险
 */
@ContentView(R.layout.activity_service_welfare_insurance_fragment)
public class WelfareInsuranceFragment extends BaseFragment {
    public static final String TAG = "福利保险页面";

    @ViewInject(R.id.buttonReturn)
    ImageView buttonReturn;

    @ViewInject(R.id.imageWfIcon)
    ImageView imageWfIcon;

    @ViewInject(R.id.webViewSupplementaryInsurance)
    BaseWebView webViewSupplementaryInsurance;

    @Override
    protected void initView() {
        // Shared with the base fragment through subTag.
        subTag = TAG;
    }

    @Override
    protected void initData() {
        // Reloads the page each time initData runs.
        webViewSupplementaryInsurance.loadUrl("https://h5.insurer.example/product/business_insurance.jsp");
    }

    @Override
    public void initListener() {
        // Both views route their taps to onClick below.
        buttonReturn.setOnClickListener(this);
        imageWfIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                break;
            case R.id.imageWfIcon:
                break;
        }
    }
}

/*
 * Shows one business record from three string extras of the intent that started it, with a missing
 * extra shown as empty text. The text views are bound through xUtils ViewInject and filled in
 * initData. The return button closes the screen.
 */
package com.bradavik.agency.ui.enterprise.manifest;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * One business record of the history manifest: its kind, number and time, as the manifest row
 * passes them (extras "recordTypeCode", "refNo", "tradeTime").
 */
public class EnterpriseBusinessManifestType1Activity extends BaseActivity {
    @ViewInject(R.id.textRecordType)
    TextView textRecordType;
    @ViewInject(R.id.textRefNo)
    TextView textRefNo;
    @ViewInject(R.id.textTradeTime)
    TextView textTradeTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before init, so it exists by the time init runs.
        setContentView(R.layout.activity_enterprise_business_manifest_type1);
        // subTag labels this screen and is set before init is called.
        subTag = "业务记录详情页面";
        init();
    }

    @Override
    protected void initData() {
        textRecordType.setText(textOf(getIntent().getStringExtra("recordTypeCode")));
        textRefNo.setText(textOf(getIntent().getStringExtra("refNo")));
        textTradeTime.setText(textOf(getIntent().getStringExtra("tradeTime")));
    }

    /**
     * Turns a missing extra, which arrives as null, into an empty string.
     */
    private static String textOf(String value) {
        return value == null ? "" : value;
    }

    @Override
    public void onClick(View v) {
        // Only the return button is handled, and clicks on any other view do nothing.
        if (v.getId() == R.id.buttonReturn) {
            finish();
        }
    }
}

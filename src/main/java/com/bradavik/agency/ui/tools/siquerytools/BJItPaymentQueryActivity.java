package com.bradavik.agency.ui.tools.siquerytools;

import android.os.Bundle;

/**
 * 北京个税查询
 */
public class BJItPaymentQueryActivity extends BaseQueryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        queryUrl = "http://203.0.113.56/csfw/gscx.htm";
        queryTitle = "北京个税查询";
        subTag = "查询北京个税";
        super.onCreate(savedInstanceState);
    }
}

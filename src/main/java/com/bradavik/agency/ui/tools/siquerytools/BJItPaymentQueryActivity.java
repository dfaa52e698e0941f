/*
 * Opens the Beijing income tax query page, whose address HttpUtils builds from a relative path, in
 * the shared query web view.
 */
package com.bradavik.agency.ui.tools.siquerytools;

import com.bradavik.agency.utils.HttpUtils;
import android.os.Bundle;

/**
 * 北京个税查询
 */
public class BJItPaymentQueryActivity extends BaseQueryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        queryUrl = HttpUtils.getUrl("csfw/gscx.htm");
        queryTitle = "北京个税查询";
        subTag = "查询北京个税";
        super.onCreate(savedInstanceState);
    }
}

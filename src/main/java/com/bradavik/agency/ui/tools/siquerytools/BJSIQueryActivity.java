/*
 * Opens the Beijing social security mobile login page, at a fixed absolute address, in the shared
 * query web view.
 */
package com.bradavik.agency.ui.tools.siquerytools;

import android.os.Bundle;

/**
 * 北京社保查询
 */
public class BJSIQueryActivity extends BaseQueryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        queryUrl = "http://www.bjrbj.gov.cn/bjrbjmobile/mobilelogin.html"; //手机版
        queryTitle = "北京社保查询";
        subTag = "查询北京社保";
        super.onCreate(savedInstanceState);
    }
}

package com.bradavik.agency.ui.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.ui.base.IdentityChooseActivity;
import com.bradavik.agency.ui.counselor.ConsultManager;

/**
 * 没有权限显示到界面
 */
public class NoJurisdictionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_jurisdiction);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnReChoose:
                startActivity(new Intent(context, IdentityChooseActivity.class));
                break;
            case R.id.btnCounselor:// 客服
                ConsultManager.getInstance().open(this, true);
                break;
        }
    }

    /**
     * Back is swallowed, so the user can only leave by choosing another identity or contacting
     * support.
     */
    @Override
    public void onBackPressed() {
        //不允许点击手机返回键
    }
}

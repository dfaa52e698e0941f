/*
 * Lists the enterprises the user is bound to, read once from EnterpriseBindInfoCache during setup
 * into a list that the adapter shares. Item clicks go to BoundEnterpriseItemClickListener, which
 * receives this activity. saveEnterpriseToDb stores an employee login-account record for a given
 * organization id.
 */
package com.bradavik.agency.ui.employee;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.MLog;
import com.dxl.utils.view.MListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.EmployeeEnterpriseAdapter;
import com.bradavik.agency.manager.EnterpriseBindInfoCache;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.EntityEnterpriseBindInfo;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.entity.EntityUserLoginAccount;
import com.bradavik.agency.ui.base.LoginAccountManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 访问来源:员工已加入的企业详情界面
 *
 */
public class AlreadyAddToDetailActivity extends BaseActivity {

    @ViewInject(R.id.listViewAddAll) MListView enterpriseListView;//成员列表
    @ViewInject(R.id.relativeAddList) RelativeLayout addListLayout;//列表布局

    /**
     * Shared with enterpriseAdapter; loadBoundEnterprises appends to this list and then refreshes
     * the adapter with it.
     */
    List<EntityEnterpriseBindInfo> bindInfos = new ArrayList<>();//绑定列表
    private EmployeeEnterpriseAdapter enterpriseAdapter;//列表适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_already_add_to_detail);
        init();
    }

    @Override
    protected void initData() {
        getIntent();

        enterpriseAdapter = new EmployeeEnterpriseAdapter(enterpriseListView, bindInfos,
                R.layout.list_item_employee_enterprise);
        enterpriseListView.setAdapter(enterpriseAdapter);

        // Must run after the adapter is created, because it calls enterpriseAdapter.refresh.
        loadBoundEnterprises();

    }

    @Override
    protected void initListener() {
        enterpriseListView.setOnItemClickListener(new BoundEnterpriseItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buttonReturn:
                finish();
                break;
            default:break;
        }
    }

    /**
     * Does nothing when no user info is held. Otherwise it saves an account with the user's member
     * id, login code 2 (marked as the employee type) and the given orgId. Any exception is logged
     * and reported to analytics rather than thrown to the caller.
     */
    final void saveEnterpriseToDb(int orgId) {
        try {
            EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null) {
                EntityUserLoginAccount myInfo = new EntityUserLoginAccount();
                myInfo.userId = userInfo.userMemberId;//登录账户
                myInfo.loginCode = 2;//账户类型员工
                myInfo.orgId = orgId;//所属企业自增ID
                LoginAccountManager.getInstance().saveLoginAccount(myInfo);
            }
        } catch (Exception e) {
            MLog.e("EnterpriseIdentityChooseActivity", "saveToDBEnterprise" + e.toString());
            MobclickAgent.reportError(context, "TAG=已加入的企业详情界面 saveToDBEnterprise " + e);
        }
    }

    /**
     * 读取已绑定的成员列表
     */
    private void loadBoundEnterprises() {
        List<EntityEnterpriseBindInfo> entityEnterpriseBindInfos = EnterpriseBindInfoCache.getInstance().getBindInfoList();
        // A null or empty cache hides the list layout. addAll appends rather than replaces, so the
        // list holds the cache contents once only because this runs once, from initData.
        if(!ListUtils.isEmpty(entityEnterpriseBindInfos)){
            addListLayout.setVisibility(View.VISIBLE);
            bindInfos.addAll(entityEnterpriseBindInfos);
            enterpriseAdapter.refresh(bindInfos);
        }else{
            addListLayout.setVisibility(View.GONE);
        }
    }
}

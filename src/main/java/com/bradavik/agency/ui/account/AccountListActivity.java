/*
 * Shows the account list, with the enterprise accounts in a list whose adapter wraps the
 * enterpriseAccounts list. initData binds the adapter to that list before asking
 * AccountDataManager for the enterprise accounts, handing the result to an
 * EnterpriseAccountCallback built with this activity. Taps on list rows go to
 * AccountItemClickListener, and tapping the personal account row opens AccountRecordListActivity.
 */
package com.bradavik.agency.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dxl.utils.view.MListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.EnterpriseAccountAdapter;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.EntityEnterpriseAccountInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * <pre>
 *     desc   :    帐户列表界面
 * </pre>
 */
public class AccountListActivity extends BaseActivity {
    @ViewInject(R.id.imagePersonAvatar)
    ImageView personAvatar;
    @ViewInject(R.id.textPersonalAccountName)
    TextView personalAccountName;
    @ViewInject(R.id.textEnterpriseAccountTag)
    TextView enterpriseAccountTag;
    @ViewInject(R.id.textAccountBalance)
    TextView accountBalance;

    @ViewInject(R.id.listEnterpriseAccount)
    MListView enterpriseAccountList;
    EnterpriseAccountAdapter enterpriseAccountAdapter;
    /**
     * Created empty and handed to the adapter, so this same list object is what the adapter
     * displays.
     */
    List<EntityEnterpriseAccountInfo> enterpriseAccounts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_list);
        subTag = "账户列表页面";
        init();
    }

    @Override
    protected void initData() {
        enterpriseAccountAdapter = new EnterpriseAccountAdapter(enterpriseAccountList,
                enterpriseAccounts, R.layout.list_item_enterprise_account);
        enterpriseAccountList.setAdapter(enterpriseAccountAdapter);

        loadEnterpriseAccounts();
    }

    @Override
    protected void initListener() {
        enterpriseAccountList.setOnItemClickListener(new AccountItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativePersonalAccount:
                // No tokenType extra is added, so AccountRecordListActivity reads null and uses
                // record type 1.
                startActivity(new Intent(context, AccountRecordListActivity.class));
                break;
            case R.id.buttonReturn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 查询企业账户
     */
    private void loadEnterpriseAccounts() {

        // Only issues the request; what is done with the result is up to
        // EnterpriseAccountCallback, which is given this activity and the context.
        AccountDataManager.getInstance().queryEnterpriseAccounts(new EnterpriseAccountCallback(this, context));
    }
}

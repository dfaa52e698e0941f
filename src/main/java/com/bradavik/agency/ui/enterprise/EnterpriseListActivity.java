/*
 * Lists the enterprises returned by BusinessRecordApi.loadEnterpriseList and publishes the list to
 * BaseApplication.enterpriseList, which EnterpriseFragment reads to show its manage buttons.
 * Tapping a row opens ManagerMainActivity with that enterprise's details. The create button starts
 * EnterpriseCreateActivity for a result, and on RESULT_OK the screen re-reads the shared list
 * instead of fetching again.
 */
package com.bradavik.agency.ui.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dxl.utils.helper.CollectionUtils;
import com.dxl.utils.view.CommonAdapter;
import com.dxl.utils.view.ViewHolder;
import com.bradavik.agency.R;
import com.bradavik.agency.api.BusinessRecordApi;
import com.bradavik.agency.api.WebApiHttpRespTxtHandler;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoEnterpriseList;
import com.bradavik.agency.entity.EntityEnterprise;
import com.bradavik.agency.util.JsonHelper;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 企业列表
 */
public class EnterpriseListActivity extends BaseActivity {

    EnterpriseListAdapter adapter;
    DtoEnterpriseList dtoEnterpriseList;
    /**
     * Starts empty and is replaced by each loaded list; the item click handler indexes into
     * whichever list is current.
     */
    List<EntityEnterprise> enterprises = new ArrayList<EntityEnterprise>();

    @ViewInject(R.id.relativeNoData)
    RelativeLayout relativeNoData;

    @ViewInject(R.id.listViewEnterpriseList)
    ListView listViewEnterprise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_list);
        subTag = "企业列表页面";
        init();
    }

    @Override
    protected void initData() {
        // The adapter is attached to the empty list before the request so the ListView has an
        // adapter while it waits.
        adapter = new EnterpriseListAdapter(listViewEnterprise, enterprises, R.layout.list_item_enterprise);

        listViewEnterprise.setAdapter(adapter);

        loadEnterprises();

    }

    private void loadEnterprises() {
        BusinessRecordApi.getInstance().loadEnterpriseList(new WebApiHttpRespTxtHandler(this) {

            @Override
            public void successString(String data) {

                // The field, the shared application list and the adapter all get the same new
                // list, which keeps click positions in line with the displayed rows.
                enterprises = JsonHelper.getInstance().parseList(data, EntityEnterprise.class);

                BaseApplication.enterpriseList = enterprises;

                adapter.setData(enterprises);
            }

            @Override
            public void failure(String msg) {
                // Load failures only show a toast; relativeNoData is not changed here.
                showShortToast(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only RESULT_OK triggers the re-read, and the empty panel is shown or hidden only on this
        // path.
        if (resultCode == Activity.RESULT_OK) {
            enterprises = BaseApplication.enterpriseList;

            if (CollectionUtils.isEmpty(enterprises)) {
                this.relativeNoData.setVisibility(View.VISIBLE);
            } else {
                this.relativeNoData.setVisibility(View.GONE);

                adapter.setData(enterprises);
            }
        }
    }

    @Override
    protected void initListener() {
        listViewEnterprise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                // The phone extra prefers mobilePhone and falls back to telephone when it is
                // empty.
                startActivity(new Intent(context, ManagerMainActivity.class)
                        .putExtra("ownerOrgId", enterprises.get(index).orgId)
                        .putExtra("orgShortName", enterprises.get(index).orgShortName)
                        .putExtra("orgName", enterprises.get(index).orgFullName)
                        .putExtra("orgLinkman", enterprises.get(index).orgLinkman)
                        .putExtra("mobilePhone", TextUtils.isEmpty(enterprises.get(index).mobilePhone) ? enterprises
                                .get(index).telephone : enterprises.get(index).mobilePhone)
                );
            }
        });
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        switch (resId) {
            case R.id.buttonReturn:
                finish();

                break;
            case R.id.btnCreateNewOrderTop:// 创建企业
                // createRequestCode (101) identifies the create request, and acTag carries this
                // page's tag.
                startActivityForResult(new Intent(context, EnterpriseCreateActivity.class)
                        .putExtra("acTag", "企业列表页面"), createRequestCode);
                break;

            default:
                break;

        }

    }

    public static int createRequestCode = 101;

    public class EnterpriseListAdapter extends CommonAdapter<EntityEnterprise> {

        public EnterpriseListAdapter(AbsListView view, Collection<EntityEnterprise> mDatas, int itemLayoutId) {
            super(view, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder helper, EntityEnterprise item,
                            boolean isScrolling, int position) {
            // Each row shows the full name, then the linkman and phone separated by a space, using
            // the same mobile-first fallback as the click handler.
            helper.setText(R.id.textCompanyName, item.orgFullName);
            String phone = TextUtils.isEmpty(item.mobilePhone) ? item.telephone : item.mobilePhone;
            helper.setText(R.id.textUserName, item.orgLinkman + " " + phone);
        }
    }
}

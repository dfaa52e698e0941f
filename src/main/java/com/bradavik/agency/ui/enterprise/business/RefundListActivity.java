/*
 * Lists the refund entries passed in the "entity1" extra. It shows either the list with a
 * RefundListAdapter or a no-data view, depending on whether entries are present. Item clicks go to
 * a RefundItemClickListener built with this activity.
 */
package com.bradavik.agency.ui.enterprise.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.RefundListAdapter;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.EntityOrderRefund;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class RefundListActivity extends BaseActivity {

    @ViewInject(R.id.listViewRefund)
    ListView refundList;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;
    List<EntityOrderRefund> refundEntities;

    int businessType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_list);
        subTag = "RefundListActivity";
        init();
    }

    @Override
    protected void initData() {
        /**
         * 接收传参，更新UI
         */
        Intent intent = getIntent();
        businessType = intent.getIntExtra("businessTypeFlag", 1);
        // An unchecked cast. The extra must hold a serializable List of EntityOrderRefund.
        refundEntities = (List<EntityOrderRefund>) intent.getSerializableExtra("entity1");
        // A null or empty list hides the list view and shows the no-data layout. Otherwise the
        // reverse is shown and the adapter is attached.
        if (!ListUtils.isEmpty(refundEntities)) {
            refundList.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            RefundListAdapter adapter = new RefundListAdapter(refundList, refundEntities, R.layout.list_item_refund);
            refundList.setAdapter(adapter);
        } else {
            refundList.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        // The listener gets this activity, so it can reach refundEntities and businessType.
        refundList.setOnItemClickListener(new RefundItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

}

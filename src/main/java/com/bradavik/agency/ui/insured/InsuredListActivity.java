/*
 * Shows a paged list of insured persons, with pull-to-refresh and load-more. pageIndex starts at
 * 1: onLoad advances it and onRefresh resets it, and each one then calls
 * AgencyOrderApi.getInsuredList with an InsuredListCallback bound to this activity. Any return
 * from a started screen, and a reloadOnResume request, both go through onRefresh.
 */
package com.bradavik.agency.ui.insured;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.InsuredListAdapter;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.api.AgencyOrderApi;
import com.bradavik.agency.entity.EntityInsured;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class InsuredListActivity extends BaseActivity implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener {
    @ViewInject(R.id.listViewInsured)
    AutoListView insuredListView;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;
    @ViewInject(R.id.textViewNoData)
    TextView noDataText;
    InsuredListAdapter adapter;
    /**
     * Page numbers start at 1; onRefresh sets the value back to 1.
     */
    int pageIndex = 1;
    List<EntityInsured> insureds = new ArrayList<EntityInsured>();
    public static boolean reloadOnResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insured_list);
        subTag = "参保人列表类";
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setContentView(R.layout.activity_insured_list);
        subTag = "参保人列表类";
        init();
    }

    @Override
    protected void initData() {
        // Since initData already loads data, any pending reload request is dropped so the list is
        // not fetched twice.
        reloadOnResume = false;

        adapter = new InsuredListAdapter(insuredListView, insureds,
                R.layout.list_item_insured);
        insuredListView.setAdapter(adapter);

        // Removes and re-adds the list's own footer so the custom footer sits above it, because
        // list footers are shown in the order they are added.
        insuredListView.removeFooterView(insuredListView.footer);
        insuredListView.addFooterView(View.inflate(context,
                R.layout.list_item_insured_footer, null));
        insuredListView.addFooterView(insuredListView.footer);

        insuredListView.setOnRefreshListener(this);
        insuredListView.setOnLoadListener(this);

        loadData();
    }

    @Override
    protected void initListener() {
        insuredListView.setOnItemClickListener(new InsuredItemClickListener(
                this));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.buttonAddInsuredTop: // 新增参保人
            case R.id.textViewNoData:
                intent = new Intent(context, InsuredCreateActivity.class)
                        .putExtra("TAG", "参保人列表类");
                // The layout id is used as the request code; onActivityResult does not check it.
                startActivityForResult(intent, R.layout.activity_insured_list);
                break;
            default:
                break;
        }
    }

    private void loadData() {
        AgencyOrderApi.getInstance()
                .getInsuredList(pageIndex, new InsuredListCallback(this, this));
    }

    final void highlightNoDataText() {
        SpannableStringBuilder style = new SpannableStringBuilder(noDataText
                .getText().toString().trim());
        // Colours the characters at positions 8 through 11 of the trimmed text, because the end
        // index 12 is exclusive; a text shorter than 12 characters makes setSpan throw.
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue)), 8, 12,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        noDataText.setText(style);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes for any result, including a cancel, so the list reloads from page 1 every time
        // the creation screen closes.
        onRefresh();
    }

    @Override
    public void onLoad() {
        // Advances the page before the request; for example, after page 1 the next load asks for
        // page 2.
        pageIndex++;

        loadData();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;

        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reloadOnResume) {
            reloadOnResume = false;
            onRefresh();
        }
    }
}

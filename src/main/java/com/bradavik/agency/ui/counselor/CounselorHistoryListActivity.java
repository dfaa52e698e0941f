/*
 * Shows counselor messages in a list through CounselorMsgAdapter. initData attaches the adapter
 * and creates the message list before the first loadData call. The more-messages button loads
 * again while hasMoreHistory is true, and otherwise only shows a long toast.
 */
package com.bradavik.agency.ui.counselor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.bradavik.agency.R;
import com.bradavik.agency.adapter.CounselorMsgAdapter;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.EntityCounselorMsg;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class CounselorHistoryListActivity extends BaseActivity {

    @ViewInject(R.id.listView)
    private ListView historyListView;

    private CounselorMsgAdapter adapter;

    private List<EntityCounselorMsg> counselorMsgList;

    public int pageIndex = 0;

    /**
     * Starts true, so the first button press reaches loadData; onClick reads it to choose between
     * loading and the toast.
     */
    private boolean hasMoreHistory = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counselor_history_list);
        subTag = "社保顾问历史记录页面";
        init();
    }

    @Override
    protected void initData() {
        // context comes from BaseActivity; the adapter is set on the list before loadData runs.
        adapter = new CounselorMsgAdapter(LayoutInflater.from(context));
        historyListView.setAdapter(adapter);
        counselorMsgList = new ArrayList<>();
        loadData();
    }

    private void loadData() {

    }

    @Override
    public void onClick(View v) {
        // Ids other than the two cases fall through and do nothing.
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnMoreMessage:
                if (hasMoreHistory) {
                    loadData();
                } else {
                    showLongToast("已无更多历史消息");
                }
                break;
        }
    }
}

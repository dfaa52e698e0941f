package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityQuestionList;

import java.util.Collection;

/**
 * The question list of one category: the question, the start of its answer, its date and how
 * often it was read.
 */
public class QuestionListAdapter extends MAdapter<EntityQuestionList> {

    public QuestionListAdapter(AbsListView view, Collection<EntityQuestionList> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityQuestionList item, boolean isScrolling, int position) {
        holder.setText(R.id.textQuestionName, item.name);
        holder.setText(R.id.textQuestionContent, item.content);
        holder.setText(R.id.textQuestionDate, item.createdDate);
        holder.setText(R.id.textQuestionPv, item.pv == null ? "" : "阅读 " + item.pv);
    }
}

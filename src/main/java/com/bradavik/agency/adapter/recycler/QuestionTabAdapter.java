/*
 * Shows the question categories as a row of text tabs in a RecyclerView and colours each tab by
 * its isShow flag. Which tab is marked lives in the list entries, so changing the selection means
 * changing those flags and binding again.
 */
package com.bradavik.agency.adapter.recycler;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityQuestionTypeList;

import java.util.List;

/**
 * The row of question categories; the one whose isShow is set is drawn in the text colour, the
 * others in the hint colour. Taps are handled by the list's item touch listener.
 */
public class QuestionTabAdapter extends RecyclerView.Adapter<QuestionTabAdapter.TabHolder> {

    private final LayoutInflater inflater;
    private final List<EntityQuestionTypeList> list;
    /**
     * Both colours are resolved once from the constructor's context, so binding only picks between
     * two ints instead of looking up resources for every row.
     */
    private final int textColor;
    private final int hintColor;

    public QuestionTabAdapter(Context context, List<EntityQuestionTypeList> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.textColor = ContextCompat.getColor(context, R.color.text_color);
        this.hintColor = ContextCompat.getColor(context, R.color.text_hint_color_deep);
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabHolder(inflater.inflate(R.layout.list_item_question_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(TabHolder holder, int position) {
        EntityQuestionTypeList type = list.get(position);
        holder.textTabName.setText(type.name);
        holder.textTabName.setTextColor(type.isShow ? textColor : hintColor);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view draws no tabs instead of failing.
        return list == null ? 0 : list.size();
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        final TextView textTabName;

        TabHolder(View itemView) {
            super(itemView);
            // The TextView is looked up once for each inflated row and reused on every bind.
            textTabName = (TextView) itemView.findViewById(R.id.textTabName);
        }
    }
}

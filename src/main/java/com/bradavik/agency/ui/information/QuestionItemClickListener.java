/*
 * Opens BaseWebViewActivity with the tapped question's url, and uses the question's name as the
 * page title.
 */
package com.bradavik.agency.ui.information;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityQuestionList;
import com.bradavik.agency.ui.other.BaseWebViewActivity;

/**
 * Opens the answer page of the question the user tapped.
 */
class QuestionItemClickListener implements AdapterView.OnItemClickListener {

    private final QuestionFragment fragment;

    QuestionItemClickListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Taps on rows that are not questions, or taps after the fragment is detached, do nothing.
        if (!(item instanceof EntityQuestionList) || !fragment.isAdded()) {
            return;
        }
        EntityQuestionList question = (EntityQuestionList) item;
        // A question without a url opens nothing, since the web page would have nothing to load.
        if (TextUtils.isEmpty(question.url)) {
            return;
        }
        fragment.startActivity(new Intent(fragment.getActivity(), BaseWebViewActivity.class)
                .putExtra("url", question.url)
                .putExtra("title", question.name));
    }
}

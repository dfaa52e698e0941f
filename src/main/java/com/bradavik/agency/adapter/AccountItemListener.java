package com.bradavik.agency.adapter;

import android.view.View;

/**
 * A tap on a view inside a list row (e.g. a row's delete or check button), with the row's position.
 */
public interface AccountItemListener {
    void onItemClick(View view, int position);
}

// Stand-in for the com.dxl.utils library (not served by any registry): ViewHolder, the row
// holder that CommonAdapter hands to convert (an AdapterHolder).
package com.dxl.utils.view;

import android.view.ViewGroup;

public class ViewHolder extends AdapterHolder {

    protected ViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }
}

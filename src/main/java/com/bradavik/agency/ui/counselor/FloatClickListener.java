package com.bradavik.agency.ui.counselor;

import android.content.Intent;
import android.view.View;

import com.bradavik.agency.ui.MainActivity;

/**
 * A tap on the floating counselor button brings the app to the front.
 */
class FloatClickListener implements View.OnClickListener {

    private final FloatWindowService service;

    FloatClickListener(FloatWindowService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        service.startActivity(new Intent(service, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }
}

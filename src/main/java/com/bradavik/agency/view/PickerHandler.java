package com.bradavik.agency.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * PickerView's inertia after the finger lifts: each message (posted every 10 ms by the view's
 * InertiaTask) moves the offset a step back towards zero; once it is there the task stops and the
 * view reports the selected item.
 */
class PickerHandler extends Handler {

	/**
	 * Pixels the offset moves back per message.
	 */
	private static final float STEP = 2;

	private final PickerView pickerView;

	PickerHandler(PickerView pickerView) {
		super(Looper.getMainLooper());
		this.pickerView = pickerView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (Math.abs(pickerView.offset) < STEP) {
			pickerView.offset = 0;
			if (pickerView.inertiaTask != null) {
				pickerView.inertiaTask.cancel();
				pickerView.inertiaTask = null;
				pickerView.notifySelected();
			}
		} else {
			pickerView.offset -= Math.signum(pickerView.offset) * STEP;
		}
		pickerView.invalidate();
	}
}

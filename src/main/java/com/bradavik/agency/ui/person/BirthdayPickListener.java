/*
 * Receives the date string chosen in a TimeSelector and writes it unchanged into the page's
 * birthText view; nothing is parsed or checked here.
 */
package com.bradavik.agency.ui.person;

import com.bradavik.agency.view.TimeSelector;

/**
 * The chosen birthday ("yyyy-MM-dd") goes into the form.
 */
public class BirthdayPickListener implements TimeSelector.ResultHandler {
    private final PersonalPartInfoUpdateActivity activity;

    public BirthdayPickListener(PersonalPartInfoUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String time) {
        activity.birthText.setText(time);
    }
}

/*
 * Receives the date string picked in a TimeSelector and puts it, as given, into the page's
 * birthdayText view without parsing or checking it.
 */
package com.bradavik.agency.ui.person;

import com.bradavik.agency.view.TimeSelector;

/**
 * The chosen birthday ("yyyy-MM-dd") goes into the profile form.
 */
public class BirthdaySelectCallback implements TimeSelector.ResultHandler {
    private final PersonDetailsUpdateActivity activity;

    public BirthdaySelectCallback(PersonDetailsUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String time) {
        activity.birthdayText.setText(time);
    }
}

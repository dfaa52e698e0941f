/*
 * Handles a tap on a to-do row. The item's activityType is parsed into a
 * ConstantsState.ScheduleType through the page, and for SETUSERNAME or FILE the matching page is
 * started. Rows that are not EntityWaitToDo items, or types that fail to parse, are ignored.
 */
package com.bradavik.agency.ui.person;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.entity.EntityWaitToDo;
import com.bradavik.agency.ui.message.MyDatabaseActivity;

/**
 * A tapped to-do opens the page that does it: setting the user name, or uploading files.
 */
public class TodoItemClickListener implements AdapterView.OnItemClickListener {
    private final TodoActivity activity;

    public TodoItemClickListener(TodoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof EntityWaitToDo)) {
            return;
        }
        // The tapped row's item, already known to be an EntityWaitToDo.
        EntityWaitToDo todo = (EntityWaitToDo) item;
        ConstantsState.ScheduleType type;
        try {
            // parseScheduleType throws IllegalArgumentException for an unknown type, which is
            // caught below and ends the tap with no effect.
            type = activity.parseScheduleType(todo.activityType);
        } catch (IllegalArgumentException e) {
            return;
        }
        // Raised for any parsed type before the switch, so types with no case here also set it.
        TodoActivity.needRefresh = true;
        // Only two types start a page; other values fall through with nothing opened.
        switch (type) {
            case SETUSERNAME:
                activity.startActivity(new Intent(activity, PersonSetUserNameActivity.class));
                break;
            case FILE:
                activity.startActivity(new Intent(activity, MyDatabaseActivity.class));
                break;
        }
    }
}

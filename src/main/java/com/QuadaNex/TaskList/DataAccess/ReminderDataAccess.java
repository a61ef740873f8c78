/*
 * Maps rows of the REMINDERS table to ReminderDomain objects and back, filling in the column list,
 * id filter and row conversion hooks of BaseDataAccess. NULL text columns are read as empty
 * strings.
 */
package com.QuadaNex.TaskList.DataAccess;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.QuadaNex.TaskList.DataAccess.Base.BaseDataAccess;
import com.QuadaNex.TaskList.Domain.ReminderDomain;

public class ReminderDataAccess extends BaseDataAccess<ReminderDomain> {
    public ReminderDataAccess(Context context) {
        super(context, "REMINDERS");
    }

    @Override
    protected String[] getColumns() {
        return new String[]{"RE_ID", "RE_LIST", "RE_TASK", "RE_REMIND_DATE", "RE_TITLE", "RE_HAS_FLASH", "RE_HAS_VIBRATE", "RE_HAS_SOUND", "RE_TYPE_REPEAT", "RE_ENABLED"};
    }

    @Override
    protected String getWhereID(ReminderDomain Item) {
        // A reminder is matched on its own id together with its list and task ids, so all three
        // fields must be set and non-null before lookups, updates or deletes.
        return " (RE_ID = " + Item.id.toString() + " AND RE_LIST = " + Item.idList.toString() + " AND RE_TASK = " + Item.idTask.toString() + ") ";
    }

    @Override
    protected ReminderDomain mapCursorToItem(Cursor cursor) {
        ReminderDomain doReminder = new ReminderDomain();

        doReminder.id = cursor.getInt(cursor.getColumnIndex("RE_ID")) + 0;
        doReminder.idList = cursor.getInt(cursor.getColumnIndex("RE_LIST")) + 0;
        doReminder.idTask = cursor.getInt(cursor.getColumnIndex("RE_TASK")) + 0;

        // A NULL column becomes the text "null" through concatenation and is then reset to "", so
        // callers never receive null here.
        doReminder.remind_date = "" + cursor.getString(cursor.getColumnIndex("RE_REMIND_DATE"));
        if (doReminder.remind_date.compareTo("null") == 0) {
            doReminder.remind_date = "";
        }

        doReminder.title = "" + cursor.getString(cursor.getColumnIndex("RE_TITLE"));
        if (doReminder.title.compareTo("null") == 0) {
            doReminder.title = "";
        }

        // The flash, vibration, sound, repeat and enabled settings are stored as integers and are
        // copied unchanged.
        doReminder.hasFlash = cursor.getInt(cursor.getColumnIndex("RE_HAS_FLASH")) + 0;
        doReminder.hasVibration = cursor.getInt(cursor.getColumnIndex("RE_HAS_VIBRATE")) + 0;
        doReminder.hasSound = cursor.getInt(cursor.getColumnIndex("RE_HAS_SOUND")) + 0;
        doReminder.typeRepeat = cursor.getInt(cursor.getColumnIndex("RE_TYPE_REPEAT")) + 0;
        doReminder.enabled = cursor.getInt(cursor.getColumnIndex("RE_ENABLED")) + 0;

        return doReminder;
    }

    @Override
    protected ContentValues mapItemToContentValues(ReminderDomain Item) {
        ContentValues values = new ContentValues();

        values.clear();
        // A zero or negative id leaves RE_ID out of the values; the list and task ids are always
        // written.
        if (Item.id > 0) {
            values.put("RE_ID", Item.id);
        }
        values.put("RE_LIST", Item.idList);
        values.put("RE_TASK", Item.idTask);
        values.put("RE_REMIND_DATE", Item.remind_date);
        values.put("RE_TITLE", Item.title);
        values.put("RE_HAS_FLASH", Item.hasFlash);
        values.put("RE_HAS_VIBRATE", Item.hasVibration);
        values.put("RE_HAS_SOUND", Item.hasSound);
        values.put("RE_TYPE_REPEAT", Item.typeRepeat);
        values.put("RE_ENABLED", Item.enabled);

        return values;
    }
}

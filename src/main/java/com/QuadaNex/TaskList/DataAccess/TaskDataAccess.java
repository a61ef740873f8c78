/*
 * Maps rows of the TASKS table to TaskDomain objects and back for the generic BaseDataAccess
 * operations, identifying a task by its list ID and task ID together. Reading turns NULL or "null"
 * text into empty strings for most text columns. Writing stamps the current update time and
 * ensures a share UUID, writing that UUID back onto the passed item. Two extra queries return the
 * distinct titles and the distinct value dates within one list.
 */
package com.QuadaNex.TaskList.DataAccess;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.QuadaNex.TaskList.Business.Global.Utilities;
import com.QuadaNex.TaskList.DataAccess.Base.BaseDataAccess;
import com.QuadaNex.TaskList.Domain.TaskDomain;

import java.util.ArrayList;
import java.util.UUID;

public class TaskDataAccess extends BaseDataAccess<TaskDomain> {

    public TaskDataAccess(Context context) {
        super(context, "TASKS");
    }

    @Override
    protected String[] getColumns() {
        return new String[] {
                "TA_ID",
                "TA_LI_LIST",
                "TA_TITLE",
                "TA_UNITS",
                "TA_UNIT_PRICE",
                "TA_DUE_DATE",
                "TA_NOTES",
                "TA_HIDE",
                "TA_DONE",
                "TA_UPDATE_DATE",
                "TA_UUID_SHARE",
                "TA_VALUE",
                "TA_VALUE_DATE"};
    }

    @Override
    protected String getWhereID(TaskDomain Item) {
        // Built by string concatenation: idList 3 and id 7 give " (TA_LI_LIST = 3 AND TA_ID = 7)
        // ", so a task matches only inside its own list.
        return " (TA_LI_LIST = "+ Item.idList +" AND TA_ID = "+ Item.id +") ";
    }

    @Override
    protected TaskDomain mapCursorToItem(Cursor cursor) {
        TaskDomain task = new TaskDomain();

        task.id = cursor.getInt(cursor.getColumnIndex("TA_ID")) + 0;
        task.idList = cursor.getInt(cursor.getColumnIndex("TA_LI_LIST")) + 0;
        // Appending "" turns a NULL column, read as null, into the text "null", which the check
        // below maps back to an empty string; a stored literal "null" is emptied the same way. The
        // due, update, share and value dates follow the same pattern.
        task.title = cursor.getString(cursor.getColumnIndex("TA_TITLE")) + "";
        if (task.title.compareTo("null") == 0){
            task.title ="";
        }
        task.units = cursor.getDouble(cursor.getColumnIndex("TA_UNITS")) + 0.0;
        task.unit_price = cursor.getDouble(cursor.getColumnIndex("TA_UNIT_PRICE")) + 0.0;
        task.due_date = cursor.getString(cursor.getColumnIndex("TA_DUE_DATE")) + "";
        if (task.due_date.compareTo("null") == 0){
            task.due_date ="";
        }
        task.notes = cursor.getString(cursor.getColumnIndex("TA_NOTES")) + "";
        task.hide = cursor.getInt(cursor.getColumnIndex("TA_HIDE")) + 0;
        task.done = cursor.getInt(cursor.getColumnIndex("TA_DONE")) + 0;
        task.update_date = cursor.getString(cursor.getColumnIndex("TA_UPDATE_DATE")) + "";
        if (task.update_date.compareTo("null") == 0){
            task.update_date ="";
        }
        task.uuid_share = cursor.getString(cursor.getColumnIndex("TA_UUID_SHARE")) + "";
        if (task.uuid_share.compareTo("null") == 0){
            task.uuid_share ="";
        }

        task.value = cursor.getDouble(cursor.getColumnIndex("TA_VALUE")) + 0.0;
        task.value_date = cursor.getString(cursor.getColumnIndex("TA_VALUE_DATE")) + "";
        if (task.value_date.compareTo("null") == 0){
            task.value_date ="";
        }

        return  task;
    }

    @Override
    protected ContentValues mapItemToContentValues(TaskDomain Item) {
        ContentValues values = new ContentValues();
        values.clear();
        // An ID of 0 or less leaves TA_ID out of the values, so an insert takes the column's
        // default and an update keeps the row's existing ID.
        if (Item.id > 0){
            values.put("TA_ID", Item.id);
        }
        values.put("TA_LI_LIST", Item.idList);
        values.put("TA_TITLE", Item.title);
        values.put("TA_UNITS", Item.units);
        values.put("TA_UNIT_PRICE", Item.unit_price);
        values.put("TA_DUE_DATE", Item.due_date);
        values.put("TA_NOTES", Item.notes);
        values.put("TA_DONE", Item.done);
        values.put("TA_HIDE", Item.hide);
        // The stored update date is the current time from Utilities.getDateTime, not the item's
        // own update_date.
        values.put("TA_UPDATE_DATE", Utilities.getDateTime());
        // A blank or "null" share ID is replaced by a random UUID and written back onto Item, so
        // after insertItem or updateItem the caller's object holds the ID that was stored.
        if (Item.uuid_share.isEmpty() | (Item.uuid_share.compareTo("null") == 0)) {
            Item.uuid_share = UUID.randomUUID().toString();
        }
        values.put("TA_UUID_SHARE", Item.uuid_share);
        values.put("TA_VALUE", Item.value);
        values.put("TA_VALUE_DATE", Item.value_date);
        if (Item.value_date.isEmpty() | (Item.value_date.compareTo("null") == 0)) {
            Item.value_date ="";
        }

        return values;
    }


    /**
     * Returns each distinct title in one list, sorted by title, and a NULL title comes back as the
     * text "null". Any exception yields an empty list without logging.
     */
    public ArrayList<String> getDistinctTitle(Integer idList)  {
        ArrayList <String> listTask;
        Cursor cursor = null;
        try
        {
            cursor = sqLiteDatabase.query(true, _table, new String[]{"TA_TITLE"}
                    , "TA_LI_LIST = " + idList.toString()
                    , null, null, null, "TA_TITLE",null);
            listTask = new ArrayList<>();

            if ( cursor.getCount() > 0){
                cursor.moveToFirst();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    listTask.add("" +cursor.getString(cursor.getColumnIndex("TA_TITLE")));
                    cursor.moveToNext();
                }
            }
            return listTask;
        }
        catch (Exception e)
        {
            listTask = new ArrayList<>();
            return  listTask;
        }
        finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Works like getDistinctTitle but reads TA_VALUE_DATE, in ascending order.
     */
    public ArrayList<String> getDistinctValueDate(Integer idList)  {
        ArrayList <String> listTask;
        Cursor cursor = null;
        try
        {
            cursor = sqLiteDatabase.query(true, _table, new String[]{"TA_VALUE_DATE"}
                    , "TA_LI_LIST = " + idList.toString()
                    , null, null, null, "TA_VALUE_DATE ASC"
                    ,null);
            listTask = new ArrayList<>();

            if ( cursor.getCount() > 0){
                cursor.moveToFirst();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    listTask.add("" +cursor.getString(cursor.getColumnIndex("TA_VALUE_DATE")));
                    cursor.moveToNext();
                }
            }
            return listTask;
        }
        catch (Exception e)
        {
            listTask = new ArrayList<>();
            return  listTask;
        }
        finally {
            if (cursor != null) cursor.close();
        }
    }
}

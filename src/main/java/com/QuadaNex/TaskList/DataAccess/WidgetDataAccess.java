/*
 * Maps rows of the WIDGETS table, each a widget ID and a list ID, to WidgetDomain objects and back
 * for BaseDataAccess. A widget row is identified by WI_ID alone.
 */
package com.QuadaNex.TaskList.DataAccess;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.QuadaNex.TaskList.DataAccess.Base.BaseDataAccess;
import com.QuadaNex.TaskList.Domain.WidgetDomain;

public class WidgetDataAccess extends BaseDataAccess<WidgetDomain> {

    public WidgetDataAccess(Context context) {
        super(context, "WIDGETS");
    }

    @Override
    protected String[] getColumns() {
        return new String[] {
                "WI_ID",
                "WI_LI_LIST"};
    }

    @Override
    protected String getWhereID(WidgetDomain Item) {
        return " (WI_ID = "+ Item.id.toString() +") ";
    }

    @Override
    protected WidgetDomain mapCursorToItem(Cursor cursor) {
        WidgetDomain doWidget = new WidgetDomain();

        doWidget.id = cursor.getInt(cursor.getColumnIndex("WI_ID"));
        doWidget.idList = cursor.getInt(cursor.getColumnIndex("WI_LI_LIST"));

        return  doWidget;
    }

    @Override
    protected ContentValues mapItemToContentValues(WidgetDomain Item) {
        ContentValues values = new ContentValues();
        values.clear();
        // WI_ID is always written, so the caller's ID becomes the row key on insert, and an update
        // through setItem rewrites it with the same value.
        values.put("WI_ID", Item.id);
        values.put("WI_LI_LIST", Item.idList);

        return values;
    }

}

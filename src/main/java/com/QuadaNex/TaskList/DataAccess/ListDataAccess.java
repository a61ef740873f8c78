/*
 * Maps rows of the LISTS table to ListDomain objects and back, filling in the column list, id
 * filter and row conversion hooks of BaseDataAccess. Reading turns NULL text columns into empty
 * strings. Writing stamps the current update time and gives the list a share UUID if it has none.
 */
package com.QuadaNex.TaskList.DataAccess;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.QuadaNex.TaskList.Business.Global.Utilities;
import com.QuadaNex.TaskList.DataAccess.Base.BaseDataAccess;
import com.QuadaNex.TaskList.Domain.ListDomain;

import java.util.UUID;

public class ListDataAccess extends BaseDataAccess<ListDomain> {

    public ListDataAccess(Context context) {
        super(context, "LISTS");
    }

    @Override
    protected String[] getColumns() {
        return new String[]{"LI_ID", "LI_TITLE", "LI_TYPE", "LI_CL_COLORS", "LI_UUID_SHARE", "LI_UPDATE_DATE", "LI_TYPE_CHART", "LI_HIDE", "LI_LABEL_CHART", "LI_TYPE_SORT_LIST"};
    }

    @Override
    protected String getWhereID(ListDomain Item) {
        return " (LI_ID = " + Item.id.toString() + ") ";
    }

    @Override
    protected ListDomain mapCursorToItem(Cursor cursor) {
        ListDomain doList = new ListDomain();

        doList.id = cursor.getInt(cursor.getColumnIndex("LI_ID")) + 0;
        // Concatenating with "" turns a NULL column into the text "null", which is then mapped to
        // "". A title stored literally as "null" also comes back empty.
        doList.title = "" + cursor.getString(cursor.getColumnIndex("LI_TITLE"));
        if (doList.title.compareTo("null") == 0) {
            doList.title = "";
        }

        // Holds the CL_ID of the COLORLISTS row that the widget uses for this list's colours.
        doList.colorsList = cursor.getInt(cursor.getColumnIndex("LI_CL_COLORS")) + 0;
        doList.typeList = cursor.getInt(cursor.getColumnIndex("LI_TYPE")) + 0;

        doList.uuid_share = "" + cursor.getString(cursor.getColumnIndex("LI_UUID_SHARE"));
        if (doList.uuid_share.compareTo("null") == 0) {
            doList.uuid_share = "";
        }

        doList.update_date = "" + cursor.getString(cursor.getColumnIndex("LI_UPDATE_DATE"));
        if (doList.update_date.compareTo("null") == 0) {
            doList.update_date = "";
        }

        doList.typeChart = cursor.getInt(cursor.getColumnIndex("LI_TYPE_CHART")) + 0;
        doList.hide = cursor.getInt(cursor.getColumnIndex("LI_HIDE")) + 0;
        doList.labelChart = cursor.getInt(cursor.getColumnIndex("LI_LABEL_CHART")) + 0;
        doList.typeSortList = cursor.getInt(cursor.getColumnIndex("LI_TYPE_SORT_LIST")) + 0;

        return doList;
    }

    @Override
    protected ContentValues mapItemToContentValues(ListDomain Item) {
        ContentValues values = new ContentValues();

        values.clear();

        // A zero or negative id leaves LI_ID out of the values entirely.
        if (Item.id > 0) {
            values.put("LI_ID", Item.id);
        }
        values.put("LI_TITLE", Item.title);
        values.put("LI_CL_COLORS", Item.colorsList);
        values.put("LI_TYPE", Item.typeList);
        // The update time is always taken from Utilities.getDateTime at mapping time;
        // Item.update_date is never written back.
        values.put("LI_UPDATE_DATE", Utilities.getDateTime());

        // uuid_share must be non-null. A list read from a row with a NULL share UUID holds ""
        // after mapCursorToItem, so its next save assigns a fresh random UUID. That UUID is also
        // stored on the caller's Item.
        if (Item.uuid_share.isEmpty() || Item.uuid_share.compareTo("null") == 0) {
            Item.uuid_share = UUID.randomUUID().toString();
        }

        values.put("LI_UUID_SHARE", Item.uuid_share);

        values.put("LI_TYPE_CHART", Item.typeChart);
        values.put("LI_HIDE", Item.hide);
        values.put("LI_LABEL_CHART", Item.labelChart);
        values.put("LI_TYPE_SORT_LIST", Item.typeSortList);

        return values;
    }
}

/*
 * Maps rows of the COLORLISTS table to ColorListDomain objects and back, filling in the column
 * list, id filter and row conversion hooks of BaseDataAccess.
 */
package com.QuadaNex.TaskList.DataAccess;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.QuadaNex.TaskList.DataAccess.Base.BaseDataAccess;
import com.QuadaNex.TaskList.Domain.ColorListDomain;

public class ColorListDataAccess extends BaseDataAccess<ColorListDomain> {
    public ColorListDataAccess(Context context) {
        super(context, "COLORLISTS");
    }

    @Override
    protected String[] getColumns() {
        return new String[]{"CL_ID", "CL_NAME_COLOR", "CL_TITLE_COLOR", "CL_BACKGROUND_COLOR"};
    }

    @Override
    protected String getWhereID(ColorListDomain Item) {
        // The filter is wrapped in spaces and parentheses so it can be joined into larger clauses;
        // Item.id must be non-null.
        return " (CL_ID = " + Item.id.toString() + ") ";
    }

    @Override
    protected ColorListDomain mapCursorToItem(Cursor cursor) {
        ColorListDomain doColorList = new ColorListDomain();

        doColorList.id = cursor.getInt(cursor.getColumnIndex("CL_ID"));
        doColorList.NameColor = cursor.getString(cursor.getColumnIndex("CL_NAME_COLOR"));
        // Colours are kept as the stored text; the widget passes these strings unchanged to
        // Color.parseColor.
        doColorList.TitleColor = cursor.getString(cursor.getColumnIndex("CL_TITLE_COLOR"));
        doColorList.BackGroundColor = cursor.getString(cursor.getColumnIndex("CL_BACKGROUND_COLOR"));
        return doColorList;
    }

    @Override
    protected ContentValues mapItemToContentValues(ColorListDomain Item) {
        ContentValues values = new ContentValues();

        values.clear();
        // CL_ID is always written, unlike the list and reminder mappers, which leave out a
        // non-positive id.
        values.put("CL_ID", Item.id);
        values.put("CL_NAME_COLOR", Item.NameColor);
        values.put("CL_TITLE_COLOR", Item.TitleColor);
        values.put("CL_BACKGROUND_COLOR", Item.BackGroundColor);

        return values;

    }
}

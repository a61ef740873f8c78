/*
 * Maps rows of the CONFIG table to ConfigDomain objects and back, filling in the column list, id
 * filter and row conversion hooks of BaseDataAccess.
 */
package com.QuadaNex.TaskList.DataAccess;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.QuadaNex.TaskList.DataAccess.Base.BaseDataAccess;
import com.QuadaNex.TaskList.Domain.ConfigDomain;

public class ConfigDataAccess extends BaseDataAccess<ConfigDomain> {
    public ConfigDataAccess(Context context) {
        super(context, "CONFIG");
    }

    @Override
    protected String[] getColumns() {
        return new String[]{"CG_ID", "CG_VIBRATE", "CG_AD_NEXT_DATE", "CG_TYPE_VIEW_WALL"};
    }

    @Override
    protected String getWhereID(ConfigDomain Item) {
        // Matches one row by CG_ID; Item.id must be non-null.
        return " (CG_ID = " + Item.id.toString() + ") ";
    }

    @Override
    protected ConfigDomain mapCursorToItem(Cursor cursor) {
        ConfigDomain doConfig = new ConfigDomain();

        doConfig.id = cursor.getInt(cursor.getColumnIndex("CG_ID"));
        doConfig.vibrate = cursor.getInt(cursor.getColumnIndex("CG_VIBRATE"));
        // Unlike the list and reminder mappers, a NULL date is not turned into an empty string
        // here, so ad_next_date can be null.
        doConfig.ad_next_date = cursor.getString(cursor.getColumnIndex("CG_AD_NEXT_DATE"));
        doConfig.typeViewWall = cursor.getInt(cursor.getColumnIndex("CG_TYPE_VIEW_WALL"));
        return doConfig;
    }

    @Override
    protected ContentValues mapItemToContentValues(ConfigDomain Item) {
        ContentValues values = new ContentValues();

        values.clear();
        // CG_ID is always written, including a zero id.
        values.put("CG_ID", Item.id);
        values.put("CG_VIBRATE", Item.vibrate);
        values.put("CG_AD_NEXT_DATE", Item.ad_next_date);
        values.put("CG_TYPE_VIEW_WALL", Item.typeViewWall);

        return values;

    }
}

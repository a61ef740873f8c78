/*
 * Lazily opens one database through HelperDataBase on the first call and caches it in static
 * fields, so every data-access object shares one handle and contexts passed on later calls are
 * ignored.
 */
package com.QuadaNex.TaskList.DataAccess.Base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.QuadaNex.TaskList.DataBase.HelperDataBase;

public class StaticDataAccess {

    private static HelperDataBase helperDataBase = null;
    private static SQLiteDatabase sqLiteDatabase = null;

    public static SQLiteDatabase getSqLiteDatabase(Context context){

        if (sqLiteDatabase == null) {
            helperDataBase = new HelperDataBase(context);
            sqLiteDatabase = helperDataBase.getReadableDatabase();
        }
        return sqLiteDatabase;
    }

}

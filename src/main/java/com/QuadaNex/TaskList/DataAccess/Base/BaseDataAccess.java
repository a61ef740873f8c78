/*
 * Generic CRUD layer over one SQLite table. Subclasses supply the table name, its columns, a WHERE
 * fragment that picks out one item, and the mappings between a Cursor row and ContentValues. Every
 * instance works on the single shared database handle from StaticDataAccess, and setItem combines
 * existItem with updateItem or insertItem. Exceptions caught inside the try blocks are logged and
 * turned into null, an empty list or 0 rather than thrown.
 */
package com.QuadaNex.TaskList.DataAccess.Base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public abstract class BaseDataAccess <T> {
    protected  SQLiteDatabase sqLiteDatabase;
    protected String _table;

    /**
     * Any exception while opening the database is swallowed, which leaves sqLiteDatabase and
     * _table null.
     */
    protected BaseDataAccess(Context context, String table) {
        try{
            sqLiteDatabase = StaticDataAccess.getSqLiteDatabase(context);
            _table = table;
        }
        catch (Exception e){}
    }

    protected abstract String[] getColumns();

    /**
     * Returns raw SQL text with no bind arguments, which every Item-based overload passes as its
     * where clause.
     */
    protected abstract String getWhereID(T Item);

    public T getItem(T Item){
        return getItem(getWhereID(Item));
    }

    /**
     * Yields an item only when exactly one row matches, so zero or two matching rows both give
     * null. The cursor is closed in finally on every path.
     */
    public T getItem(String where){
        T item = null;
        Cursor cursor = sqLiteDatabase.query(_table,getColumns(),where,null,null,null,null);
        try {
            if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                item = mapCursorToItem(cursor);
            }
            return item;
        } catch (Exception e) {
            Log.d("BaseDataAccess", e.getMessage());
            return item;
        }finally {
            cursor.close();
        }
    }

    /**
     * Rows are mapped in cursor order, so orderBy fixes the list order, and whereArgs fill the ?
     * placeholders in where. No rows, or a mapping failure, give an empty list rather than null.
     */
    public ArrayList<T> getListItems(String where , String orderBy, String... whereArgs){
        Cursor cursor = sqLiteDatabase.query(_table,getColumns(),where,whereArgs,null,null,orderBy);
        ArrayList<T> listTask;
        try
        {
            listTask = new ArrayList<>();
            if ( cursor.getCount() > 0) {
                cursor.moveToFirst();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    T item = mapCursorToItem(cursor);
                    listTask.add(item);
                    cursor.moveToNext();
                }
            }
            return listTask;
        }
        catch (Exception e)
        {
            Log.d("BaseDataAccess",e.getMessage());
            listTask = new ArrayList<>();
            return  listTask;
        }
        finally {
            cursor.close();
        }
    }

    /**
     * An empty where adds no WHERE clause, so every row of the table is returned.
     */
    public ArrayList<T> getListItems(String orderBy){
        return getListItems("",orderBy);
    }

    public Boolean existItem(T Item){
        return existItem(getWhereID(Item));
    }

    /**
     * Because getItem needs exactly one match, a where that matches several rows reports false.
     */
    public Boolean existItem(String where){
        return (getItem(where) != null) ;
    }

    /**
     * Returns the row ID from insertWithOnConflict cast to int, or 0 if an exception is thrown.
     */
    public Integer insertItem(T Item){
        Integer rValue;
        try{
            rValue = (int) sqLiteDatabase.insertWithOnConflict(_table, null, mapItemToContentValues(Item), SQLiteDatabase.CONFLICT_IGNORE);
        }
        catch (Exception e)
        {
            Log.d("BaseDataAccess",e.getMessage());
            rValue = 0;
        }
        return rValue;

    }

    public Integer updateItem(T Item){
        return updateItem(Item,getWhereID(Item));
    }

    /**
     * Returns the number of rows changed, and where is used as literal SQL because no arguments
     * are bound.
     */
    public Integer updateItem(T Item,String where)
    {
        Integer rValue;
        try{
            rValue = sqLiteDatabase.updateWithOnConflict(_table,mapItemToContentValues(Item),where,null,SQLiteDatabase.CONFLICT_IGNORE);
        }
        catch (Exception e)
        {
            Log.d("BaseDataAccess",e.getMessage());
            rValue = 0;
        }
        return rValue;
    }

    public Integer deleteItem(T Item){
        return deleteItem(getWhereID(Item));
    }

    public Integer deleteItem(String where, String... whereArgs){
        Integer rValue;
        try {
            rValue = sqLiteDatabase.delete(_table,where,whereArgs);
        }
        catch (Exception e)
        {
            Log.d("BaseDataAccess",e.getMessage());
            rValue = 0;
        }
        return rValue;
    }

    public Integer setItem(T Item){
        return setItem(Item,getWhereID(Item));
    }

    /**
     * The result means different things per branch: a row ID after an insert, a row count after an
     * update. For example, a where that matches two rows makes existItem false, so a new row is
     * inserted.
     */
    public Integer setItem(T Item,String where){
        Integer rValue;
        try {
            if (existItem(where)){
                rValue = updateItem(Item,where);
            }
            else{
                rValue = insertItem(Item);
            }
        }
        catch (Exception e)
        {
            Log.d("BaseDataAccess",e.getMessage());
            rValue = 0;
        }
        return rValue;

    }

    protected abstract T mapCursorToItem(Cursor cursor);

    protected abstract ContentValues mapItemToContentValues(T Item);

}

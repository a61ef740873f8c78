/*
 * Opens and evolves the app's SQLite database, using schema and seed statements from the static
 * methods of ReminderDataBase, ConfigDataBase, ColorListDataBase, ListDataBase, TaskDataBase and
 * WidgetDataBase. A new database gets every table created and then seeded. A version bump replays
 * each table's full update list whatever the old version was. Every statement runs in its own try
 * block, so a failing one is logged and skipped while the rest still run.
 */
package com.QuadaNex.TaskList.DataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.QuadaNex.TaskList.Business.Global.Utilities;

import java.util.List;

public class HelperDataBase extends SQLiteOpenHelper{
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices holding a lower
     * version.
     */
    public static final int DB_VERSION = 93;
    public static final String DB_NAME = "com.QuadaNex.TaskList.DataBase.TaskListDB";


    public HelperDataBase(Context context) {
        super(context,DB_NAME,null,DB_VERSION);
    }


    /**
     * Called only when no database exists yet. Each CREATE is wrapped separately so one failure
     * does not stop the others, and seeding runs after every table has been attempted.
     */
    @Override
    public void onCreate(SQLiteDatabase sqlDB){
        // Creamos la tabla
        try {
            sqlDB.execSQL(ReminderDataBase.getSQLCreateTable());
        }
        catch (Exception e){
            Log.println(0, "Error", e.getMessage());
        }

        try {
            sqlDB.execSQL(ConfigDataBase.getSQLCreateTable());
        }
        catch (Exception e){
            Log.println(0, "Error", e.getMessage());
        }

        try {
            sqlDB.execSQL(ColorListDataBase.getSQLCreateTable());
        }
        catch (Exception e){
            Log.println(0, "Error", e.getMessage());
        }
        try {
            sqlDB.execSQL(ListDataBase.getSQLCreateTable());
        }
        catch (Exception e){
            Log.println(0, "Error", e.getMessage());
        }
        try {
            sqlDB.execSQL(TaskDataBase.getSQLCreateTable());
        }
        catch (Exception e){
            Log.println(0, "Error", e.getMessage());
        }
        try {
            sqlDB.execSQL(WidgetDataBase.getSQLCreateTable());
        }
        catch (Exception e){
            Log.println(0, "Error", e.getMessage());
        }

        insertData(sqlDB);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqlDB, int oldVersion, int newVersion) {
        List<String> updateList = ConfigDataBase.getSQLUpdates();
        for (String insertSQL : updateList) {
            try {
                sqlDB.execSQL(insertSQL);
            }
            catch (Exception e){
                Log.println(0, "Error", e.getMessage());
            }
        }

        updateList = ListDataBase.getSQLUpdates();
        for (String insertSQL : updateList) {
            try {
                sqlDB.execSQL(insertSQL);
            }
            catch (Exception e){
                Log.println(0, "Error", e.getMessage());
            }
        }

        updateList = TaskDataBase.getSQLUpdates();
        for (String insertSQL : updateList) {
            try {
                sqlDB.execSQL(insertSQL);
            }
            catch (Exception e){
                Log.println(0, "Error", e.getMessage());
            }
        }

        updateList = ReminderDataBase.getSQLUpdates();
        for (String insertSQL : updateList) {
            try {
                sqlDB.execSQL(insertSQL);
            }
            catch (Exception e){
                Log.println(0, "Error", e.getMessage());
            }
        }

        updateList = WidgetDataBase.getSQLUpdates();
        for (String insertSQL : updateList) {
            try {
                sqlDB.execSQL(insertSQL);
            }
            catch (Exception e){
                Log.println(0, "Error", e.getMessage());
            }
        }

        List<String>  insertDataList = ColorListDataBase.getSQLInsertData();
        for (String insertSQL : insertDataList) {
            try {
                sqlDB.execSQL(insertSQL);
            }
            catch (Exception e){
                Log.println(0, "Error", e.getMessage());
            }
        }
    }

    /**
     * Color and config rows are always seeded. List, task and reminder sample rows are added, in
     * that order, only when Utilities.BaseDatos_Demo is true.
     */
    public void insertData(SQLiteDatabase sqlDB){
        List<String>  insertList = ColorListDataBase.getSQLInsertData();
        for (String insertSQL : insertList) {
            try {
                sqlDB.execSQL(insertSQL);
            }
            catch (Exception e){
                Log.println(0, "Error", e.getMessage());
            }
        }

        insertList = ConfigDataBase.getSQLInsertData();
        for (String insertSQL : insertList) {
            try {
                sqlDB.execSQL(insertSQL);
            }
            catch (Exception e){
                Log.println(0, "Error", e.getMessage());
            }
        }

        if (Utilities.BaseDatos_Demo) {

            insertList = ListDataBase.getSQLInsertData();
            for (String insertSQL : insertList) {
                try {
                    sqlDB.execSQL(insertSQL);
                } catch (Exception e) {
                    Log.println(0, "Error", e.getMessage());
                }
            }

            insertList = TaskDataBase.getSQLInsertData();
            for (String insertSQL : insertList) {
                try {
                    sqlDB.execSQL(insertSQL);
                } catch (Exception e) {
                    Log.println(0, "Error", e.getMessage());
                }
            }

            insertList = ReminderDataBase.getSQLInsertData();
            for (String insertSQL : insertList) {
                try {
                    sqlDB.execSQL(insertSQL);
                } catch (Exception e) {
                    Log.println(0, "Error", e.getMessage());
                }
            }

        }
    }
}

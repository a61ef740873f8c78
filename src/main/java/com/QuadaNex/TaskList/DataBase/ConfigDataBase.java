/*
 * Builds the SQL text for the CONFIG table: its creation statement, the statements run on upgrade,
 * and one seeded settings row whose next ad date is computed from the current time.
 */
package com.QuadaNex.TaskList.DataBase;

import com.QuadaNex.TaskList.Business.Global.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConfigDataBase {
    public static final String TABLE ="CONFIG";

    public class Columns{
        public static final String ID_CONFIG = "CG_ID";
        public static final String VIBRATE = "CG_VIBRATE";
        public static final String AD_NEXT_DATE = "CG_AD_NEXT_DATE";
        public static final String TYPE_VIEW_WALL = "CG_TYPE_VIEW_WALL";
    }


    public static String getSQLCreateTable(){
        return String.format("CREATE TABLE %s" +
                " (%s INTEGER PRIMARY KEY, %s INTEGER,%s STRING,%s INTEGER)"
                ,TABLE,Columns.ID_CONFIG,Columns.VIBRATE,Columns.AD_NEXT_DATE,Columns.TYPE_VIEW_WALL);
    }

    public static String getSQLDropTable(){
        return "";
    }

    /**
     * Every upgrade replays the whole history: CREATE TABLE, then ADD COLUMN, then the seed
     * statements. On an existing database the first two fail and the caller logs and skips them.
     * The INSERT of row 1 also fails once that row exists, but the UPDATE still resets
     * CG_TYPE_VIEW_WALL to 0 in every row.
     */
    public static List<String> getSQLUpdates(){
        List<String> updateList = new ArrayList<>();

        String updateSQL = getSQLCreateTable();
        updateList.add(updateSQL);

        updateSQL = String.format("ALTER TABLE %s ADD COLUMN %s INTEGER"
                ,TABLE,ConfigDataBase.Columns.TYPE_VIEW_WALL);
        updateList.add(updateSQL);

        List<String> insertList = getSQLInsertData();
        for (String insertSQL : insertList) {
            updateList.add(insertSQL);
        }
        return updateList;
    }

    public static List<String> getSQLInsertData() {
        List<String> listDo = new ArrayList<>();

        Utilities.getDateTime();
        String ad_next_string;
        try {

            // Requires Utilities.getDateTime to return yyyy/MM/dd HH:mm:ss text, and the parsed
            // date is then shifted by Utilities.addDate with 1 as its third amount. A parse or
            // shift failure falls back to the unshifted current time.
            Date d = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(Utilities.getDateTime());
            d = Utilities.addDate(d,0,0,1,0,0);

            ad_next_string = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(d);
        }
        catch (Exception ex){
            ad_next_string = Utilities.getDateTime();
        }
        // Seeds row ID 1 with vibrate 1, the computed date quoted as text, and view-wall 0.
        String insertSQL = String.format("INSERT INTO %s (%s, %s, %s, %s)" +
                " VALUES (%s, %s, '%s', %s)", TABLE,Columns.ID_CONFIG,Columns.VIBRATE
                ,Columns.AD_NEXT_DATE,Columns.TYPE_VIEW_WALL
                ,1,1,ad_next_string,0);
        listDo.add(insertSQL);

        insertSQL = "UPDATE CONFIG SET CG_TYPE_VIEW_WALL = 0";
        listDo.add(insertSQL);

        return listDo;
    }

}

/*
 * Supplies the REMINDERS table name, its column names and the SQL text to create it, as strings
 * for a caller to run. getSQLUpdates returns only the create statement, and getSQLInsertData
 * returns an empty list, so no reminder rows are seeded.
 */
package com.QuadaNex.TaskList.DataBase;

import java.util.ArrayList;
import java.util.List;

public class ReminderDataBase {

    public static final String TABLE = "REMINDERS";
    /**
     * Column names all carry the RE_ prefix; ID_LIST and ID_TASK are declared as plain integers
     * with no foreign-key constraint.
     */
    public class Columns {
        public static final String ID_REMINDER = "RE_ID";
        public static final String ID_LIST = "RE_LIST";
        public static final String ID_TASK = "RE_TASK";
        public static final String REMIND_DATE = "RE_REMIND_DATE";
        public static final String TITLE = "RE_TITLE";
        public static final String HAS_FLASH = "RE_HAS_FLASH";
        public static final String HAS_VIBRATE = "RE_HAS_VIBRATE";
        public static final String HAS_SOUND = "RE_HAS_SOUND";
        public static final String TYPE_REPEAT = "RE_TYPE_REPEAT";
        public static final String ENABLED = "RE_ENABLED";
    }

    /**
     * The eleven %s slots take TABLE and then the ten columns in argument order; REMIND_DATE and
     * TITLE are TEXT, and every other column, including HAS_FLASH, HAS_VIBRATE, HAS_SOUND and
     * ENABLED, is INTEGER.
     */
    public static String getSQLCreateTable(){

        String columns = "CREATE TABLE %s (" +
                         "%s INTEGER PRIMARY KEY AUTOINCREMENT" +
                         ", %s INTEGER" +
                         ",%s INTEGER" +
                         ",%s TEXT" +
                         ",%s TEXT" +
                         ",%s INTEGER" +
                         ",%s INTEGER" +
                         ",%s INTEGER" +
                         ",%s INTEGER" +
                         ",%s INTEGER)";

        String SQL = String.format( columns,
                                    TABLE,
                                    Columns.ID_REMINDER,
                                    Columns.ID_LIST,
                                    Columns.ID_TASK,
                                    Columns.REMIND_DATE,
                                    Columns.TITLE,
                                    Columns.HAS_FLASH,
                                    Columns.HAS_VIBRATE,
                                    Columns.HAS_SOUND,
                                    Columns.TYPE_REPEAT,
                                    Columns.ENABLED);

        return SQL;
    }

    public static String getSQLDropTable(){
        String SQL;
        SQL = "";
        return SQL;
    }

    /**
     * The returned list has exactly one entry, the create statement.
     */
    public static List<String> getSQLUpdates(){

        List<String> updatesList = new ArrayList<String>();

        String updateSQL = getSQLCreateTable();
        updatesList.add(updateSQL);
        return updatesList;
    }

    public static List<String> getSQLInsertData(){

        List<String> insertList = new ArrayList<String>();

        return insertList;
    }

}

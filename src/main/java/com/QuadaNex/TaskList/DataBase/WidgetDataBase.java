/*
 * Defines the WIDGETS table, whose two integer columns pair a widget id with a list id, and
 * returns its create statement either on its own or as a one-item update list.
 */
package com.QuadaNex.TaskList.DataBase;

import java.util.ArrayList;
import java.util.List;

public class WidgetDataBase {

    public static final String TABLE = "WIDGETS";
    public class Columns {
        public static final String ID_WIDGET = "WI_ID";
        public static final String ID_LIST = "WI_LI_LIST";
    }

    /**
     * Unlike LISTS and REMINDERS, WI_ID has no AUTOINCREMENT, so SQLite may reuse a deleted row's
     * id when an insert leaves it out.
     */
    public static String getSQLCreateTable(){

        String columns = "CREATE TABLE %s (" +
                         "%s INTEGER PRIMARY KEY" +
                         ", %s INTEGER)";

        String SQL = String.format( columns,
                                    TABLE,
                                    Columns.ID_WIDGET,
                                    Columns.ID_LIST);

        return SQL;
    }

    public static String getSQLDropTable(){

        String SQL = "";

        return SQL;
    }

    public static List<String> getSQLUpdates(){

        List<String> updatesList = new ArrayList<String>();

        String updateSQL = getSQLCreateTable();
        updatesList.add(updateSQL);
        return updatesList;
    }

}

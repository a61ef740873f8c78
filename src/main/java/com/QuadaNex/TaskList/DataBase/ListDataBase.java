/*
 * Holds the LISTS table's name and column names and builds SQL text for that table as plain
 * strings; none of the statements are run here. getSQLCreateTable fills a fixed template with the
 * ten column names. getSQLUpdates returns that create statement followed by six ALTER TABLE ADD
 * COLUMN statements. getSQLInsertData returns six INSERT statements for starter lists. All methods
 * are static and share only the TABLE and Columns constants, so renaming a constant changes every
 * statement built from it.
 */
package com.QuadaNex.TaskList.DataBase;

import com.QuadaNex.TaskList.Business.Global.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ListDataBase {

    /**
     * Table name substituted as the first %s in every statement built below.
     */
    public static final String TABLE = "LISTS";
    /**
     * Column names for LISTS, each carrying the LI_ prefix as part of the stored name, so SQL must
     * use these values rather than the short Java identifiers.
     */
    public class Columns {
        public static final String ID_LIST = "LI_ID";
        public static final String TITLE = "LI_TITLE";
        public static final String TYPE = "LI_TYPE";
        public static final String ID_COLORS = "LI_CL_COLORS";
        public static final String UUID_SHARE = "LI_UUID_SHARE";
        public static final String UPDATE_DATE = "LI_UPDATE_DATE";
        public static final String TYPE_CHART = "LI_TYPE_CHART";
        public static final String HIDE = "LI_HIDE";
        public static final String LABEL_CHART = "LI_LABEL_CHART";
        public static final String TYPE_SORT_LIST = "LI_TYPE_SORT_LIST";
    }

    /**
     * The eleven %s slots take TABLE and then the ten columns, in the exact order of the format
     * arguments, so a new column needs a type fragment and an argument at the same position.
     */
    public static String getSQLCreateTable(){

        // TITLE, UUID_SHARE and UPDATE_DATE are TEXT and the other columns are INTEGER; HIDE has
        // no DEFAULT here, so an insert into a table made by this statement stores NULL there
        // unless it sets the column, which every row in getSQLInsertData does.
        String columns = "CREATE TABLE %s (" +
                         "%s INTEGER PRIMARY KEY AUTOINCREMENT" +
                         ", %s TEXT" +
                         ",%s INTEGER" +
                         ",%s INTEGER" +
                         ",%s TEXT" +
                         ",%s TEXT" +
                         ",%s INTEGER" +
                         ",%s INTEGER" +
                         ",%s INTEGER" +
                         ",%s INTEGER)";

        String SQL = String.format( columns,
                                    TABLE,
                                    Columns.ID_LIST,
                                    Columns.TITLE,
                                    Columns.TYPE,
                                    Columns.ID_COLORS,
                                    Columns.UUID_SHARE,
                                    Columns.UPDATE_DATE,
                                    Columns.TYPE_CHART,
                                    Columns.HIDE,
                                    Columns.LABEL_CHART,
                                    Columns.TYPE_SORT_LIST);

        return SQL;
    }

    public static String getSQLDropTable(){

        String SQL = "";

        return SQL;
    }

    /**
     * Returns seven statements in a fixed order: index 0 is the full create statement, followed by
     * ADD COLUMN for UUID_SHARE, UPDATE_DATE, TYPE_CHART, HIDE, LABEL_CHART and TYPE_SORT_LIST,
     * each with the same type the create statement gives that column.
     */
    public static List<String> getSQLUpdates(){

        List<String> updatesList = new ArrayList<String>();

        String updateSQL = getSQLCreateTable();
        updatesList.add(updateSQL);

        updateSQL = String.format( "ALTER TABLE %s ADD COLUMN %s TEXT",
                TABLE,
                Columns.UUID_SHARE);
        updatesList.add(updateSQL);
        updateSQL = String.format( "ALTER TABLE %s ADD COLUMN %s TEXT",
                TABLE,
                Columns.UPDATE_DATE);
        updatesList.add(updateSQL);

        updateSQL = String.format( "ALTER TABLE %s ADD COLUMN %s INTEGER",
                TABLE,
                Columns.TYPE_CHART);
        updatesList.add(updateSQL);
        // Old rows get 0, not NULL, so the wall (LI_HIDE = 0) still shows them.
        updateSQL = String.format( "ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0",
                TABLE,
                Columns.HIDE);
        updatesList.add(updateSQL);
        updateSQL = String.format( "ALTER TABLE %s ADD COLUMN %s INTEGER",
                TABLE,
                Columns.LABEL_CHART);
        updatesList.add(updateSQL);

        updateSQL = String.format( "ALTER TABLE %s ADD COLUMN %s INTEGER",
                TABLE,
                Columns.TYPE_SORT_LIST);
        updatesList.add(updateSQL);

        return updatesList;
    }

    /**
     * Builds six INSERT statements from one template, so every row sets the same nine columns;
     * LI_ID is left out, so SQLite's AUTOINCREMENT assigns it.
     */
    public static List<String> getSQLInsertData(){

        List<String> insertList = new ArrayList<String>();

        // The template lists ID_COLORS before TYPE, so the second value is the color id and the
        // number in each row's leading comment is that value. Only the first, fourth and fifth
        // values are quoted, matching the TEXT columns TITLE, UUID_SHARE and UPDATE_DATE. Values
        // are written into the SQL text rather than bound, so the first row becomes INSERT INTO
        // LISTS (LI_TITLE, LI_CL_COLORS, LI_TYPE, ...) VALUES ('Shopping List', 2, 1, '<uuid>',
        // '<date-time>', 0, 0, 0, 0).
        String insertSQL_INI = "INSERT INTO %s (%s, %s, %s, %s, %s, %s, %s, %s, %s)" +
                               " VALUES " +
                               "('%s', %s, %s, '%s', '%s', %s, %s, %s, %s)";

        // 2 - Shopping List
        String insertSQL =  String.format( insertSQL_INI,
                                            TABLE,
                                            Columns.TITLE,
                                            Columns.ID_COLORS,
                                            Columns.TYPE,
                                            Columns.UUID_SHARE,
                                            Columns.UPDATE_DATE,
                                            Columns.TYPE_CHART,
                                            Columns.HIDE,
                                            Columns.LABEL_CHART,
                                            Columns.TYPE_SORT_LIST,
                                            "Shopping List",
                                            2,
                                            1,
                                            UUID.randomUUID().toString(),
                                            Utilities.getDateTime(),
                                            0,
                                            0,
                                            0,
                                            0);
        // Each row takes a new random UUID and a fresh Utilities.getDateTime() value, so every
        // call to this method yields different share ids and dates.
        insertList.add(insertSQL);

        // 3 - Gift Ideas
        insertSQL =  String.format( insertSQL_INI,
                TABLE,
                Columns.TITLE,
                Columns.ID_COLORS,
                Columns.TYPE,
                Columns.UUID_SHARE,
                Columns.UPDATE_DATE,
                Columns.TYPE_CHART,
                Columns.HIDE,
                Columns.LABEL_CHART,
                Columns.TYPE_SORT_LIST,
                "Gift Ideas",
                3,
                0,
                UUID.randomUUID().toString(),
                Utilities.getDateTime(),
                0,
                0,
                0,
                0);
        insertList.add(insertSQL);

        // 4 - Houseworks
        insertSQL =  String.format( insertSQL_INI,
                TABLE,
                Columns.TITLE,
                Columns.ID_COLORS,
                Columns.TYPE,
                Columns.UUID_SHARE,
                Columns.UPDATE_DATE,
                Columns.TYPE_CHART,
                Columns.HIDE,
                Columns.LABEL_CHART,
                Columns.TYPE_SORT_LIST,
                "Houseworks",
                4,
                0,
                UUID.randomUUID().toString(),
                Utilities.getDateTime(),
                0,
                0,
                0,
                0);
        insertList.add(insertSQL);

        // 1 - Utility Bills
        insertSQL =  String.format( insertSQL_INI,
                TABLE,
                Columns.TITLE,
                Columns.ID_COLORS,
                Columns.TYPE,
                Columns.UUID_SHARE,
                Columns.UPDATE_DATE,
                Columns.TYPE_CHART,
                Columns.HIDE,
                Columns.LABEL_CHART,
                Columns.TYPE_SORT_LIST,
                "Utility Bills",
                1,
                2,
                UUID.randomUUID().toString(),
                Utilities.getDateTime(),
                1,
                0,
                1,
                0);
        // Utility Bills is the only seed row with TYPE_CHART and LABEL_CHART set to 1, and it
        // shares TYPE 2 with Weight Control.
        insertList.add(insertSQL);

        //7 - Weight Control
        insertSQL =  String.format( insertSQL_INI,
                TABLE,
                Columns.TITLE,
                Columns.ID_COLORS,
                Columns.TYPE,
                Columns.UUID_SHARE,
                Columns.UPDATE_DATE,
                Columns.TYPE_CHART,
                Columns.HIDE,
                Columns.LABEL_CHART,
                Columns.TYPE_SORT_LIST,
                "Weight Control",
                7,
                2,
                UUID.randomUUID().toString(),
                Utilities.getDateTime(),
                0,
                0,
                0,
                0);
        insertList.add(insertSQL);

        //14 - Note
        insertSQL =  String.format( insertSQL_INI,
                TABLE,
                Columns.TITLE,
                Columns.ID_COLORS,
                Columns.TYPE,
                Columns.UUID_SHARE,
                Columns.UPDATE_DATE,
                Columns.TYPE_CHART,
                Columns.HIDE,
                Columns.LABEL_CHART,
                Columns.TYPE_SORT_LIST,
                "Note",
                14,
                3,
                UUID.randomUUID().toString(),
                Utilities.getDateTime(),
                0,
                0,
                0,
                0);
        insertList.add(insertSQL);

        // Rows come back in build order, Shopping List first and Note last; run in that order on
        // an empty table, they get LI_ID 1 through 6.
        return insertList;
    }

}

/*
 * Builds, as plain SQL text, everything needed for a SQLite-style TASKS table: the column names,
 * the CREATE TABLE statement, an ordered list of schema updates, and INSERT statements for sample
 * rows. Every statement is put together with String.format from the TABLE constant and the Columns
 * constants, so renaming a constant changes the definition, the updates and the sample data
 * together. No method here runs SQL; each one returns strings for a caller to execute in order.
 * The sample rows cover list ids one to six. Each row takes its update time from
 * Utilities.getDateTime and gets its own random UUID.
 */
package com.QuadaNex.TaskList.DataBase;

import com.QuadaNex.TaskList.Business.Global.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Has only static methods and constants, so no instance state is ever kept and nothing needs to be
 * constructed; callers use TableName-style access such as TaskDataBase.TABLE and
 * TaskDataBase.Columns.TITLE.
 */
public class TaskDataBase {

    /**
     * Table name placed into the first %s of every statement this class builds, including the
     * ALTER and DELETE statements, so all of them point at the same table.
     */
    public static final String TABLE = "TASKS";

    /**
     * A non-static inner class used only to group names; its fields are compile-time String
     * constants, which Java allows in an inner class, and callers read them as Columns.NAME
     * without creating any object.
     */
    public class Columns {

        /**
         * The only column the sample INSERTs never write; it is declared INTEGER PRIMARY KEY
         * AUTOINCREMENT, so the database assigns it on each insert.
         */
        public static final String ID_TASK = "TA_ID";
        /**
         * Integer id of the list a task belongs to; the sample rows use 1 to 6, and getSQLUpdates
         * deletes rows where this value is 0.
         */
        public static final String ID_LIST = "TA_LI_LIST";
        public static final String TITLE = "TA_TITLE";
        /**
         * Declared REAL. Sample rows write either a decimal such as 2.0 or the plain integer 0,
         * both unquoted; SQLite's REAL affinity accepts either.
         */
        public static final String UNITS = "TA_UNITS";
        public static final String UNIT_PRICE = "TA_UNIT_PRICE";
        /**
         * TEXT. Every sample row leaves it as an empty quoted string except one, which uses dashes
         * and an hour:minute time, a different shape from VALUE_DATE.
         */
        public static final String DUE_DATE = "TA_DUE_DATE";
        public static final String NOTES = "TA_NOTES";
        /**
         * HIDE and DONE are INTEGER flags; the sample code turns each Java boolean into 1 for true
         * and 0 for false with a ternary before formatting.
         */
        public static final String HIDE = "TA_HIDE";
        public static final String DONE = "TA_DONE";
        /**
         * TEXT filled from Utilities.getDateTime(), which is called again for every sample row
         * rather than once per list.
         */
        public static final String UPDATE_DATE = "TA_UPDATE_DATE";
        /**
         * TEXT holding UUID.randomUUID().toString(), a new 36-character value per sample row, so
         * rows whose other fields are identical still differ here.
         */
        public static final String UUID_SHARE = "TA_UUID_SHARE";
        /**
         * REAL amount that goes with VALUE_DATE. Sample rows for lists 4 and 5 carry non-zero
         * amounts here; all other rows write 0.
         */
        public static final String VALUE = "TA_VALUE";
        /**
         * TEXT. Sample rows either leave it empty or fill it with a zero-padded year/month/day
         * separated by slashes, followed by a midnight time.
         */
        public static final String VALUE_DATE = "TA_VALUE_DATE";

    }

    /**
     * Substitutes TABLE and then thirteen column names into a fourteen-placeholder template, so
     * the nth name gets the nth type: ID_TASK is the autoincrement key, ID_LIST INTEGER, TITLE
     * TEXT, UNITS and UNIT_PRICE REAL, DUE_DATE and NOTES TEXT, HIDE and DONE INTEGER, UPDATE_DATE
     * and UUID_SHARE TEXT, VALUE REAL, and VALUE_DATE TEXT. To add a column, add a placeholder
     * with its type and an argument at the same position; otherwise every later name moves onto
     * the wrong type. The statement has no IF NOT EXISTS clause, so running it when the table
     * already exists makes the database report an error.
     */
    public static String getSQLCreateTable() {

        // Some fragments end in a comma with no space after it. SQL needs no whitespace there, so
        // the joined text still parses.
        String sqlCreate = String.format("CREATE TABLE %s " +
                        "(%s INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "%s INTEGER, " +
                        "%s TEXT, " +
                        "%s REAL, " +
                        "%s REAL, " +
                        "%s TEXT, " +
                        "%s TEXT, " +
                        "%s INTEGER, " +
                        "%s INTEGER, " +
                        "%s TEXT," +
                        "%s TEXT," +
                        "%s REAL," +
                        "%s TEXT)",
                TABLE,
                Columns.ID_TASK,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE,
                Columns.VALUE_DATE
        );

        return sqlCreate;
    }

    public static String getSQLDropTable(){

        return "";
    }

    /**
     * Returns statements in a fixed order: the complete CREATE TABLE from getSQLCreateTable, then
     * one ALTER TABLE ADD COLUMN each for UPDATE_DATE, UUID_SHARE, VALUE and VALUE_DATE, then a
     * DELETE. The ALTER and DELETE statements refer to the table, so they depend on coming after
     * the CREATE. Each call builds a new ArrayList, so a caller can change the returned list
     * without affecting later calls.
     */
    public static List<String> getSQLUpdates(){

        List<String> updateList = new ArrayList<String>();
        // A single variable is reused for every statement; each value is added to the list right
        // after it is formatted, so overwriting it afterwards is harmless.
        String updateSQL;

        // Create table
        updateSQL = getSQLCreateTable();
        // The create statement goes in at index 0, so a caller working through the list from the
        // start reaches it before any statement that needs the table.
        updateList.add(updateSQL);

        // Each ALTER gives its column the type that getSQLCreateTable declares for it.
        // UPDATE_DATE, UUID_SHARE and VALUE_DATE are TEXT.
        updateSQL=String.format("ALTER TABLE %s ADD COLUMN %s TEXT",
                TABLE,
                Columns.UPDATE_DATE);
        updateList.add(updateSQL);

        updateSQL=String.format("ALTER TABLE %s ADD COLUMN %s TEXT",
                TABLE,
                Columns.UUID_SHARE);
        updateList.add(updateSQL);

        // VALUE is added as REAL, matching its type in the CREATE statement; the three ALTERs
        // around it use TEXT.
        updateSQL=String.format("ALTER TABLE %s ADD COLUMN %s REAL",
                TABLE,
                Columns.VALUE);
        updateList.add(updateSQL);
        updateSQL=String.format("ALTER TABLE %s ADD COLUMN %s TEXT",
                TABLE,
                Columns.VALUE_DATE);
        updateList.add(updateSQL);

        // Remove tasks that belong to no list
        updateSQL =String.format("DELETE FROM %s WHERE %s = 0",
                TABLE,
                Columns.ID_LIST
        );
        // The DELETE comes after the four ALTERs and removes every row whose ID_LIST equals 0. A
        // row whose ID_LIST is NULL does not match "= 0", so it is kept.
        updateList.add(updateSQL);

        return updateList;
    }

    /**
     * Produces one INSERT per sample row, 46 in all, in the order the blocks below add them. Every
     * block reassigns the same locals and reformats the shared template. When adding a row, assign
     * all twelve values again; a field left unassigned would carry over the previous row's value.
     * Nothing is executed here; the list is returned for a caller to run after the table exists.
     */
    public static List<String> getSQLInsertData(){

        List<String> insertList = new ArrayList<String>();
        // insertSQL_INI is the template shared by every row, and insertSQL holds each formatted
        // result. The template has one %s for the table, twelve for column names and twelve for
        // values, which matches the 25 arguments each block passes. In VALUES, title, due date,
        // notes, update date, uuid and value date sit inside single quotes as text; list id,
        // units, unit price, the two flags and value are unquoted numbers. Text is pasted in as it
        // is, so a title or note added here must not contain a single quote.
        String insertSQL, insertSQL_INI;

        int idList;
        // These locals are overwritten block by block. The column list in the template ends with
        // VALUE_DATE before VALUE, the reverse of the CREATE order, and each block passes
        // valueDate before value to match the template, not the table.
        String taskTitle, taskNotes, updateDate, dueDate, valueDate;
        boolean hidden, done;
        // Declared as Number so that both int and double literals can be assigned. %s prints the
        // boxed value's toString, so 0 becomes "0", 2.0 becomes "2.0" and 1.89 becomes "1.89", all
        // valid SQL numbers.
        Number units, unitPrice, value;

        // Insert data
        insertSQL_INI = "INSERT INTO %s " +
                            "(%s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s) " +
                        "VALUES (%s, '%s', %s, %s,'%s','%s', %s, %s,'%s','%s', '%s', %s)";

        // Groceries
        idList=1;
        // First row of list 1. With units 2.0 and price 1.89, the VALUES part starts (1,
        // 'Blueberries', 2.0, 1.89,'','', 0, 0, and ends with the quoted update time, the quoted
        // uuid, an empty quoted value date and an unquoted 0.
        taskTitle="Blueberries";
        units=2.0;
        unitPrice=1.89;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        // getDateTime is called per row, so each statement has its own UPDATE_DATE text instead of
        // one value shared by the whole seed.
        updateDate= Utilities.getDateTime();
        // uuid is declared at its first use, unlike the other locals declared at the top. Later
        // blocks reassign it, and each block calls randomUUID again.
        String uuid=UUID.randomUUID().toString();
        valueDate="";                   // For expenses
        // The int literal 0 boxes to Integer, so VALUE is written as 0, not 0.0. SQLite stores it
        // in the REAL column either way.
        value=0;  

        // Arguments must follow the template exactly: TABLE, then the twelve column names, then
        // the twelve values in the same sequence. If valueDate and value were swapped here, date
        // text would land in the unquoted slot and the statement would not parse.
        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );

        // Rows are appended in the order they are built, so AUTOINCREMENT ids rise in this same
        // order when the list is run from start to finish.
        insertList.add(insertSQL);



        idList=1;
        // Both flags are true in this row, so the ternaries write 1 into HIDE and 1 into DONE.
        // Units 1.0 prints as 1.0.
        taskTitle="Grapes";
        units=1.0;
        unitPrice=2.49;
        dueDate="";
        taskNotes="";
        hidden=true;
        done=true;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="";                   // For expenses
        value=0;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=1;
        // A price of 1.8 prints as 1.8, not 1.80, because Double.toString drops trailing zeros.
        // DONE is 1 and HIDE is 0.
        taskTitle="Ham";
        units=1.0;
        unitPrice=1.8;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=true;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="";                   // For expenses
        value=0;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);



        idList=1;
        // Stores units 3.0 and price 3.25 as separate REAL values. No total is written, so a
        // figure such as 9.75 has to be computed from the two columns.
        taskTitle="Honey";
        units=3.0;
        unitPrice=3.25;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="";                   // For expenses
        value=0;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=1;
        taskTitle="Milk";
        units=2.0;
        unitPrice=0.75;
        dueDate="";
        // First row with non-empty NOTES; the text goes into the sixth value slot between quotes.
        // hidden is true and done is false, giving HIDE 1 and DONE 0.
        taskNotes="Lactose free";
        hidden=true;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="";                   // For expenses
        value=0;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=1;
        // Same shape as the Blueberries row, 2.0 units with both flags false, so HIDE and DONE are
        // both 0.
        taskTitle="Strawberries";
        units=2.0;
        unitPrice=2.75;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="";                   // For expenses
        value=0;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=1;
        taskTitle="Sugar";
        units=1.0;
        // The price 0.89 prints with its leading zero, as 0.89, because Double.toString always
        // writes a digit before the point.
        unitPrice=0.89;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=true;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="";                   // For expenses
        value=0;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=1;
        taskTitle="Yogurt";
        units=4.0;
        unitPrice=0.49;
        dueDate="";
        // Units 4.0 and a price of 0.49 with a short note; this is the eighth and last row for
        // list 1.
        taskNotes="Low fat";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="";                   // For expenses
        value=0;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        // Date Ideas
        idList=2;
        // List 2 starts here with three rows. A price of 120.0 keeps its decimal point when
        // printed, because the literal is a double, even though the amount is whole.
        taskTitle="Parachute jump";
        units=1.0;
        unitPrice=120.0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=true;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="";                   // For expenses
        value=0;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=2;
        taskTitle="Romantic dinner";
        units=1.0;
        unitPrice=60.0;
        dueDate="";
        // The notes text is pasted into the statement unescaped; it has no single quote, which the
        // template depends on.
        taskNotes="She like japan restaurant";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="";                   // For expenses
        value=0;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=2;
        taskTitle="Theatre tickets";
        units=2.0;
        unitPrice=26.0;
        // The only sample row with a non-empty DUE_DATE. It uses dashes and an hour:minute time,
        // unlike the slash form with seconds used for VALUE_DATE, so code reading both columns
        // cannot assume one date format.
        dueDate="2016-07-25 18:30";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="";                   // For expenses
        value=0;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        // Jobs
        idList=3;
        taskTitle="Repair toilet cistern";
        // List 3 starts here. units and unitPrice are int literals, so these rows write 0 and 0
        // unquoted. From this row on, units and price stay 0 in every remaining block.
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="";                   // For expenses
        value=0;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=3;
        taskTitle="Remove Christmas decoration";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        // The second and last row for list 3. done is true, so DONE is 1, while HIDE stays 0.
        done=true;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="";                   // For expenses
        value=0;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        // Expenses
        idList=4;
        // List 4 starts here with 25 rows, in which VALUE and VALUE_DATE carry the data: 49.33
        // goes unquoted into VALUE and the slash-form date, quoted, into VALUE_DATE, while
        // DUE_DATE stays empty.
        taskTitle="Water";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/09/29 00:00:00";                   // For expenses
        value=49.33;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=4;
        // Same title as the previous row. The table declares nothing unique except ID_TASK, so
        // repeated titles insert as separate rows that differ by VALUE_DATE, VALUE and UUID_SHARE.
        taskTitle="Water";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/07/29 00:00:00";                   // For expenses
        value=50.23;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=4;
        taskTitle="Water";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/05/30 00:00:00";                   // For expenses
        // 53.12 is written unquoted into VALUE; this is the third of the five Water rows.
        value=53.12;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=4;
        taskTitle="Water";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/03/28 00:00:00";                   // For expenses
        value=51.34;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=4;
        taskTitle="Water";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/01/31 00:00:00";                   // For expenses
        // Java stores 42.50 as the double 42.5, and %s prints 42.5, so the trailing zero never
        // appears in the SQL. This is the last of the five Water rows.
        value=42.50;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=4;
        // Five Electric rows follow the five Water rows. Like them, each block sets only the
        // title, the value and the value date differently.
        taskTitle="Electric";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/10/27 00:00:00";                   // For expenses
        value=58.43;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=4;
        taskTitle="Electric";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/08/27 00:00:00";                   // For expenses
        value=61.23;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=4;
        taskTitle="Electric";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/06/30 00:00:00";                   // For expenses
        value=56.56;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=4;
        taskTitle="Electric";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/04/28 00:00:00";                   // For expenses
        value=47.11;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=4;
        taskTitle="Electric";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/02/24 00:00:00";                   // For expenses
        // 55.50 prints as 55.5. This is the last of the five Electric rows.
        value=55.50;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=4;
        // Five Gas rows start here. Their values, such as 35.23 here and 30.23 next, are all
        // written unquoted into the REAL column.
        taskTitle="Gas";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/10/27 00:00:00";                   // For expenses
        value=35.23;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=4;
        taskTitle="Gas";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/08/27 00:00:00";                   // For expenses
        // VALUE 30.23. The blocks move backward through the year, so the later a Gas row is added,
        // the earlier its value date.
        value=30.23;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=4;
        taskTitle="Gas";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/06/23 00:00:00";                   // For expenses
        value=31.54;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=4;
        taskTitle="Gas";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/04/24 00:00:00";                   // For expenses
        value=28.31;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=4;
        taskTitle="Gas";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/02/26 00:00:00";                   // For expenses
        value=32.53;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=4;
        // Ten Mobile rows, the largest group in list 4. Their blocks run from the latest
        // VALUE_DATE to the earliest, so insertion order and date order are opposite. The
        // zero-padded slash form sorts correctly as text, so ordering by VALUE_DATE gives
        // chronological order.
        taskTitle="Mobile";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/10/27 00:00:00";                   // For expenses
        value=21.33;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=4;
        taskTitle="Mobile";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/09/27 00:00:00";                   // For expenses
        value=22.34;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=4;
        taskTitle="Mobile";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/08/27 00:00:00";                   // For expenses
        value=23.33;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=4;
        taskTitle="Mobile";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/07/27 00:00:00";                   // For expenses
        value=26.43;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=4;
        taskTitle="Mobile";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/06/27 00:00:00";                   // For expenses
        value=25.33;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=4;
        taskTitle="Mobile";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/05/27 00:00:00";                   // For expenses
        value=27.23;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=4;
        taskTitle="Mobile";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/04/23 00:00:00";                   // For expenses
        // VALUE 23.54. This date's day of month differs from the rows around it, but the format is
        // unchanged.
        value=23.54;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=4;
        taskTitle="Mobile";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/03/24 00:00:00";                   // For expenses
        value=25.31;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=4;
        taskTitle="Mobile";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/02/26 00:00:00";                   // For expenses
        value=22.33;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=4;
        taskTitle="Mobile";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/01/26 00:00:00";                   // For expenses
        // Last Mobile row and the 25th row of list 4: VALUE 20.53 with the earliest date of the
        // group.
        value=20.53;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        // Fitness
        idList=5;
        // List 5 starts here with seven Weight rows. They use the same VALUE and VALUE_DATE
        // columns as list 4, but their blocks run in rising date order, opposite to the list 4
        // blocks.
        taskTitle="Weight";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/01/26 00:00:00";
        // VALUE 91.45, the first reading. The next row drops to 90.35, and later rows go up and
        // down again.
        value=91.45;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=5;
        taskTitle="Weight";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/01/28 00:00:00";
        value=90.35;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=5;
        taskTitle="Weight";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/01/30 00:00:00";
        // 91.00 is printed as 91.0, since the double 91.0 keeps a single decimal digit in
        // Double.toString.
        value=91.00;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=5;
        taskTitle="Weight";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/02/02 00:00:00";
        value=89.50;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=5;
        taskTitle="Weight";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/02/15 00:00:00";
        value=87.50;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=5;
        taskTitle="Weight";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/03/10 00:00:00";
        value=86.50;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        idList=5;
        taskTitle="Weight";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/04/01 00:00:00";
        // 87.50 repeats an earlier reading in this list. Nothing in the table rejects equal
        // values, so both rows are stored and told apart by VALUE_DATE.
        value=87.50;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        // Notes
        idList=6;
        // List 6 has a single row, whose content is in NOTES. It sets VALUE_DATE while VALUE stays
        // 0, unlike lists 4 and 5, where both are filled.
        taskTitle="Note";
        units=0;
        unitPrice=0;
        dueDate="";
        taskNotes="Remember get money to pay English Academy";
        hidden=false;
        done=false;
        updateDate= Utilities.getDateTime();
        uuid=UUID.randomUUID().toString();
        valueDate="2016/01/26 00:00:00";
        value=0;

        insertSQL = String.format(insertSQL_INI,
                TABLE,
                Columns.ID_LIST,
                Columns.TITLE,
                Columns.UNITS,
                Columns.UNIT_PRICE,
                Columns.DUE_DATE,
                Columns.NOTES,
                Columns.HIDE,
                Columns.DONE,
                Columns.UPDATE_DATE,
                Columns.UUID_SHARE,
                Columns.VALUE_DATE,
                Columns.VALUE,
                idList,
                taskTitle,
                units,
                unitPrice,
                dueDate,
                taskNotes,
                hidden ? 1 : 0,
                done ? 1 : 0,
                updateDate,
                uuid,
                valueDate,
                value
        );
        insertList.add(insertSQL);

        // The returned list holds 46 statements: 8 for list 1, 3 for list 2, 2 for list 3, 25 for
        // list 4, 7 for list 5 and 1 for list 6.
        return insertList;

    }

}

/*
 * Robolectric tests of the app database: creation on first open, upgrade of a hand-made older
 * file, and how getItem and setItem behave by number of matching rows. Every test first runs
 * setUp, which deletes the database file, so the first open by the code under test decides what
 * gets built. The creation and upgrade tests share assertTables to check schema version, table
 * presence and the 27-colour palette. The seeded sample lists and tasks are the fixed data that
 * the first and last tests count against.
 */
package com.QuadaNex.TaskList;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.QuadaNex.TaskList.Business.WallRecyclerActivity;
import com.QuadaNex.TaskList.Business.Widget.TaskListWidgetProvider;
import com.QuadaNex.TaskList.DataAccess.Base.StaticDataAccess;
import com.QuadaNex.TaskList.DataAccess.ColorListDataAccess;
import com.QuadaNex.TaskList.DataAccess.ConfigDataAccess;
import com.QuadaNex.TaskList.DataAccess.ListDataAccess;
import com.QuadaNex.TaskList.DataAccess.TaskDataAccess;
import com.QuadaNex.TaskList.DataBase.HelperDataBase;
import com.QuadaNex.TaskList.Domain.ColorListDomain;
import com.QuadaNex.TaskList.Domain.ConfigDomain;
import com.QuadaNex.TaskList.Domain.ListDomain;
import com.QuadaNex.TaskList.Domain.TaskDomain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Application context from Robolectric, used both by the data access classes and directly to
     * open or delete the database file.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The delete must come after this call: each test then starts with no database file, and
        // the upgrade test can write its own old file before anything opens one.
        TestSupport.newDatabase();
        app.deleteDatabase(HelperDataBase.DB_NAME);
    }

    /**
     * Returns the integer in the first column of the first row, so it suits COUNT(*) queries. They
     * always yield one row, which is why moveToFirst's result goes unchecked; try-with-resources
     * closes the cursor.
     */
    private static int count(SQLiteDatabase db, String sql) {
        try (Cursor c = db.rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException on text it cannot read, which fails the
     * test. That is how a leftover bad colour row would be caught after an upgrade.
     */
    private static void assertTables(SQLiteDatabase db) {
        assertEquals(HelperDataBase.DB_VERSION, db.getVersion());
        for (String table : new String[]{"REMINDERS", "WIDGETS", "CONFIG", "COLORLISTS", "LISTS", "TASKS"})
            assertEquals(table, 1, count(db, "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = '" + table + "'"));
        // Ordered by CL_ID so index i must hold id i + 1, proving the ids run 1..27 without gaps.
        List<ColorListDomain> colours = new ColorListDataAccess(RuntimeEnvironment.getApplication()).getListItems("CL_ID");
        assertEquals(27, colours.size());
        for (int i = 0; i < 27; i++) {
            assertEquals(i + 1, (int) colours.get(i).id);
            Color.parseColor(colours.get(i).TitleColor);
            Color.parseColor(colours.get(i).BackGroundColor);
        }
    }

    /** Job 23: the first open creates the tables and seeds 27 colours, CONFIG row 1, the sample lists and their tasks. */
    @Test
    public void firstOpenCreatesAndSeeds() {
        // The first open after setUp deleted the file, so this call is what creates and seeds the
        // database.
        SQLiteDatabase db = StaticDataAccess.getSqLiteDatabase(app);
        assertTables(db);
        ConfigDomain config = new ConfigDataAccess(app).getItem("CG_ID = 1");
        assertEquals(1, (int) config.vibrate);
        assertEquals(0, (int) config.typeViewWall);
        List<ListDomain> lists = new ListDataAccess(app).getListItems("LI_ID");
        // Parallel arrays indexed by list position in LI_ID order. The task counts add up to 8 + 3
        // + 2 + 25 + 7 + 1 = 46, the total checked below, so no seeded task sits outside these six
        // lists.
        String[] titles = {"Shopping List", "Gift Ideas", "Houseworks", "Utility Bills", "Weight Control", "Note"};
        int[] types = {1, 0, 0, 2, 2, 3};
        int[] tasks = {8, 3, 2, 25, 7, 1};
        assertEquals(6, lists.size());
        for (int i = 0; i < 6; i++) {
            assertEquals(titles[i], lists.get(i).title);
            assertEquals(types[i], (int) lists.get(i).typeList);
            assertEquals(0, (int) lists.get(i).hide);
            assertEquals(tasks[i], count(db, "SELECT COUNT(*) FROM TASKS WHERE TA_LI_LIST = " + lists.get(i).id));
        }
        assertEquals(46, count(db, "SELECT COUNT(*) FROM TASKS"));
    }

    /** Job 23: a database of an older version gets the later columns and tables, keeps its rows, shows its list on the wall and can add a widget. */
    @Test
    public void upgradeAddsColumnsAndKeepsRows() {
        // Builds a file by hand with the older, narrower columns for LISTS, TASKS and CONFIG,
        // before any app code opens it.
        SQLiteDatabase old = app.openOrCreateDatabase(HelperDataBase.DB_NAME, 0, null);
        old.execSQL("CREATE TABLE LISTS (LI_ID INTEGER PRIMARY KEY AUTOINCREMENT, LI_TITLE TEXT, LI_TYPE INTEGER, LI_CL_COLORS INTEGER)");
        old.execSQL("CREATE TABLE TASKS (TA_ID INTEGER PRIMARY KEY AUTOINCREMENT, TA_LI_LIST INTEGER, TA_TITLE TEXT, TA_UNITS REAL, TA_UNIT_PRICE REAL, TA_DUE_DATE TEXT, TA_NOTES TEXT, TA_HIDE INTEGER, TA_DONE INTEGER)");
        old.execSQL("CREATE TABLE CONFIG (CG_ID INTEGER PRIMARY KEY, CG_VIBRATE INTEGER, CG_AD_NEXT_DATE STRING)");
        old.execSQL("CREATE TABLE COLORLISTS (CL_ID INTEGER PRIMARY KEY, CL_NAME_COLOR TEXT, CL_TITLE_COLOR TEXT, CL_BACKGROUND_COLOR TEXT)");
        // Colour row 5 holds unparseable colours; assertTables parses all 27, so it passes only if
        // the upgrade rewrites this row.
        old.execSQL("INSERT INTO COLORLISTS VALUES (5, 'Old', 'bad', 'bad')");
        old.execSQL("INSERT INTO LISTS (LI_TITLE, LI_TYPE, LI_CL_COLORS) VALUES ('Old list', 1, 5)");
        old.execSQL("INSERT INTO TASKS (TA_LI_LIST, TA_TITLE, TA_UNITS, TA_UNIT_PRICE, TA_NOTES, TA_HIDE, TA_DONE) VALUES (1, 'Old task', 2, 1.5, '', 0, 1)");
        // A task pointing at list 0, which does not exist; after the upgrade only "Old task" is
        // expected back from TASKS.
        old.execSQL("INSERT INTO TASKS (TA_LI_LIST, TA_TITLE, TA_NOTES, TA_HIDE, TA_DONE) VALUES (0, 'Orphan', '', 0, 0)");
        old.execSQL("INSERT INTO CONFIG VALUES (1, 0, '2016/01/01 00:00:00')");
        // Version 1 is below HelperDataBase.DB_VERSION, so the next open treats this as an older
        // database.
        old.setVersion(1);
        old.close();

        // Starting the wall activity is the first open of the old file, so the upgrade runs
        // through the app's own startup path.
        WallRecyclerActivity wall = Robolectric.buildActivity(WallRecyclerActivity.class).setup().get();
        SQLiteDatabase db = StaticDataAccess.getSqLiteDatabase(app);
        assertTables(db);
        ListDomain list = new ListDataAccess(app).getItem("LI_ID = 1");
        assertEquals("Old list", list.title);
        assertEquals(1, (int) list.typeList);
        assertEquals(5, (int) list.colorsList);
        List<TaskDomain> tasks = new TaskDataAccess(app).getListItems("", "TA_ID");
        assertEquals(1, tasks.size());
        assertEquals("Old task", tasks.get(0).title);
        // Checks units × price rather than each column: 2 × 1.5 = 3.0, within 0.001.
        assertEquals(3.0, tasks.get(0).units * tasks.get(0).unit_price, 0.001);
        assertEquals(1, (int) tasks.get(0).done);
        // The old CONFIG row keeps vibrate 0, where a fresh database seeds 1.
        assertEquals(0, (int) new ConfigDataAccess(app).getItem("CG_ID = 1").vibrate);
        // Exactly one card on the wall: the old list, with no sample lists added by the upgrade.
        assertEquals(1, ((RecyclerView) wall.findViewById(R.id.RecView)).getAdapter().getItemCount());
        // Passes as long as creating a widget against the upgraded database throws nothing.
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(TaskListWidgetProvider.class, R.layout.widget_list_task);
    }

    /** BaseDataAccess: getItem answers only a single match; setItem updates a single match and inserts on none or several. */
    @Test
    public void getItemAndSetItemByMatchCount() {
        ListDataAccess da = new ListDataAccess(app);
        // Exactly one seeded list has type 3.
        ListDomain note = da.getItem("LI_TYPE = 3");
        assertEquals("Note", note.title);
        // Type 2 matches two seeded lists, "Utility Bills" and "Weight Control", so getItem
        // answers null, just as it does for no match.
        assertNull(da.getItem("LI_TYPE = 2"));
        assertNull(da.getItem("LI_TYPE = 9"));
        note.title = "Memo";
        // The note has an id, so setItem updates its row and returns 1; the list count stays 6.
        assertEquals(1, (int) da.setItem(note));
        assertEquals("Memo", da.getItem("LI_ID = " + note.id).title);
        assertEquals(6, da.getListItems("LI_ID").size());
        ListDomain several = new ListDomain();
        several.title = "Several";
        // The where clause matches two rows, so a new row is inserted and its id returned.
        int id = da.setItem(several, "LI_TYPE = 2");
        assertEquals("Several", da.getItem("LI_ID = " + id).title);
        ListDomain none = new ListDomain();
        none.title = "None";
        id = da.setItem(none);
        assertEquals("None", da.getItem("LI_ID = " + id).title);
        // 6 seeded lists plus the two inserted rows.
        assertEquals(8, da.getListItems("LI_ID").size());
    }
}

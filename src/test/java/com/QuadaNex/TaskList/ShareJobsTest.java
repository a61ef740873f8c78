/*
 * Drives the app's list sharing, importing and CSV export end to end under Robolectric, with each
 * test starting on a fresh database through TestSupport.newDatabase. A share is read as the text
 * extra of the ACTION_SEND intent inside the chooser that ListaActivity starts. An import puts
 * that text on ListImportActivity's clipboard, pastes it, passes the child's result back to
 * WallRecyclerActivity and reads the report dialog the wall then shows. Confirming that dialog
 * must start ListaActivity for the imported list, whose id comes from the idList extra. PRO
 * features are turned on mid-test with TestSupport.installPro, so free-edition checks have to come
 * before that call.
 */
package com.QuadaNex.TaskList;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.QuadaNex.TaskList.Business.Global.Utilities;
import com.QuadaNex.TaskList.Business.ListImportActivity;
import com.QuadaNex.TaskList.Business.ListaActivity;
import com.QuadaNex.TaskList.Business.WallRecyclerActivity;
import com.QuadaNex.TaskList.DataAccess.Base.StaticDataAccess;
import com.QuadaNex.TaskList.DataAccess.ListDataAccess;
import com.QuadaNex.TaskList.DataAccess.TaskDataAccess;
import com.QuadaNex.TaskList.DataBase.HelperDataBase;
import com.QuadaNex.TaskList.Domain.ListDomain;
import com.QuadaNex.TaskList.Domain.TaskDomain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    /**
     * Robolectric's application context, used to build intents and data-access objects for the
     * seeded database.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Where the CSV export is expected to write; setUp deletes it so exists() checks and file
     * reads only ever see the current test's export.
     */
    private final File csvFile = new File(Environment.getExternalStorageDirectory(), "RumblyFilesCSV/export_rumbly_list.csv");
    /**
     * Captured when JUnit builds the instance for a test, so tearDown can undo the switch to
     * Locale.GERMANY; otherwise later tests in the same JVM would format and parse numbers with
     * comma decimals.
     */
    private final Locale locale = Locale.getDefault();
    /**
     * Set by each importText call; confirmImport reads the activity this wall started, so it only
     * works after importText.
     */
    private WallRecyclerActivity wall;

    @Before
    public void setUp() throws Exception {
        // Drops the app's cached database handle so the next data access opens a fresh database.
        TestSupport.newDatabase();
        // delete() just returns false when no earlier export exists.
        csvFile.delete();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    /**
     * Opens an existing list in EDIT mode; setup() creates, starts and resumes it so its views and
     * menu can be used at once.
     */
    private ListaActivity lista(int idList) {
        Intent intent = new Intent(app, ListaActivity.class).putExtra("idList", idList).putExtra("actionList", "EDIT");
        return Robolectric.buildActivity(ListaActivity.class, intent).setup().get();
    }

    /**
     * Uses the drawer's share entry and unwraps the chooser: the send intent sits in the chooser's
     * EXTRA_INTENT and the shared text in that intent's EXTRA_TEXT.
     */
    private String share(ListaActivity lista) {
        lista.findViewById(R.id.exportShareListLinearLayout).performClick();
        Intent chooser = shadowOf(lista).getNextStartedActivity();
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Runs the whole import path: a new wall picks its import item, the intent it started for a
     * result builds ListImportActivity, the text is pasted from the clipboard, and the child's
     * result code and intent are replayed into the wall. This needs PRO to be installed first,
     * because otherwise nothing is started and started would be null. It returns the latest alert
     * dialog, which the invalid-share test expects to be null when no report was shown.
     */
    private AlertDialog importText(String text) {
        wall = Robolectric.buildActivity(WallRecyclerActivity.class).setup().get();
        shadowOf(wall).clickMenuItem(R.id.action_import_list);
        ShadowActivity.IntentForResult started = shadowOf(wall).getNextStartedActivityForResult();
        ListImportActivity child = Robolectric.buildActivity(ListImportActivity.class, started.intent).setup().get();
        ((ClipboardManager) child.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("share", text));
        shadowOf(child).clickMenuItem(R.id.action_import_paste);
        // receiveResult calls the wall's onActivityResult with whatever the child set before it
        // finished.
        shadowOf(wall).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Lets work posted to the main thread run, so the report dialog exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Presses the report's positive button and returns the intent the wall started next, which is
     * checked to open ListaActivity.
     */
    private Intent confirmImport(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(wall).getNextStartedActivityForResult().intent;
        assertEquals(ListaActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    /**
     * Uses the drawer's CSV entry and reads the file right after the click, so the test relies on
     * the export being written by the time performClick returns.
     */
    private String csv(ListaActivity lista) throws Exception {
        lista.findViewById(R.id.exportListCSVLinearLayout).performClick();
        return new String(Files.readAllBytes(csvFile.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * The uuid is concatenated straight into the WHERE clause; getItem yields null when no list
     * matches, as the fresh-database check below relies on.
     */
    private ListDomain listByUuid(String uuid) {
        return new ListDataAccess(app).getItem("LI_UUID_SHARE = '" + uuid + "'");
    }

    private String text(ListaActivity lista, int id) {
        return ((TextView) lista.findViewById(id)).getText().toString();
    }

    // Job 13: ListaActivity action_share_list opens a send chooser carrying the encrypted list between the markers.
    @Test
    public void shareListOpensChooserWithEncryptedList() {
        ListaActivity lista = lista(2);
        // Uses the menu item, whereas the share helper clicks the drawer entry; both are expected
        // to start the same kind of chooser.
        shadowOf(lista).clickMenuItem(R.id.action_share_list);
        Intent chooser = shadowOf(lista).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // (?s) lets . span line breaks, so the block may sit anywhere in multi-line text; the body
        // between the markers must be at least 64 uppercase hex digits.
        assertTrue(text, text.matches("(?s).*@Encrypt\\.vBeta2@[0-9A-F]{64,}@Encrypt\\.End@.*"));
        // List 2 is 'Gift Ideas', as the update test's report shows, so the plain title must
        // appear only inside the encrypted block.
        assertFalse(text.contains("Gift Ideas"));
    }

    // Job 14, free edition: the drawer entry and the menu item show the PRO notice and open no ListImportActivity.
    @Test
    public void importInFreeEditionShowsProNotice() {
        // PRO is never installed here, so this wall runs as the free edition.
        WallRecyclerActivity wall = Robolectric.buildActivity(WallRecyclerActivity.class).setup().get();
        ((ViewGroup) wall.findViewById(R.id.drawerLinearLayout)).getChildAt(2).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("PRO"));
        // Without the reset, the next assertion could pass on the drawer's toast rather than the
        // menu item's.
        ShadowToast.reset();
        shadowOf(wall).clickMenuItem(R.id.action_import_list);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("PRO"));
        assertNull(shadowOf(wall).getNextStartedActivity());
    }

    // Job 14 end to end: a list shared from one database imports into a fresh one, opens, and imports again as an update.
    @Test
    public void sharedListImportsIntoAnotherDatabaseAndAgainAsUpdate() throws Exception {
        ListaActivity source = lista(1);
        String shared = share(source);
        // The totals are kept as displayed text so the imported list can be compared on screen
        // without recomputing them.
        String units = text(source, R.id.unitsTotalTextView), price = text(source, R.id.priceTotalTextView);
        String uuid = new ListDataAccess(app).getItem("LI_ID = 1").uuid_share;
        // Deleting the file and dropping the cached handle gives a database that has never held
        // the shared list, which the uuid lookup below confirms.
        app.deleteDatabase(HelperDataBase.DB_NAME);
        TestSupport.newDatabase();
        TestSupport.installPro();
        assertNull(listByUuid(uuid));

        AlertDialog report = importText(shared);
        // An unknown uuid is reported as a new list.
        assertTrue(shadowOf(report).getMessage().toString().startsWith("'Shopping List' will be created"));
        Intent open = confirmImport(report);
        int id = open.getIntExtra("idList", 0);
        ListDomain imported = listByUuid(uuid);
        assertEquals(imported.id.intValue(), id);
        assertEquals(1, imported.typeList.intValue());
        // All eight tasks arrive, the same count as the data rows in list 1's CSV export.
        assertEquals(8, new TaskDataAccess(app).getListItems("TA_LI_LIST = " + id, "").size());
        ListaActivity opened = Robolectric.buildActivity(ListaActivity.class, open).setup().get();
        assertEquals("Shopping List", opened.getSupportActionBar().getTitle());
        assertEquals(units, text(opened, R.id.unitsTotalTextView));
        assertEquals(price, text(opened, R.id.priceTotalTextView));

        // The same text is imported again: its uuid now matches, so the report shows no changes,
        // the id stays the same and no tasks are duplicated.
        report = importText(shared);
        assertEquals("Importing 'Shopping List' will produce no changes.", shadowOf(report).getMessage().toString());
        assertEquals(id, confirmImport(report).getIntExtra("idList", 0));
        assertEquals(id, listByUuid(uuid).id.intValue());
        assertEquals(8, new TaskDataAccess(app).getListItems("TA_LI_LIST = " + id, "").size());
    }

    // Job 14: text that is no valid share gives the invalid toast, no report dialog, and stores nothing.
    @Test
    public void importOfInvalidShareShowsInvalidToast() {
        TestSupport.installPro();
        // The body is shorter than the 64 hex digits a real share carries, and no report dialog is
        // created.
        assertNull(importText("Look: @Encrypt.vBeta2@0123ABCZ@Encrypt.End@"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.Import_Share_List_no_valid)));
        // Six lists is the seeded count, so the failed import stored nothing.
        assertEquals(6, new ListDataAccess(app).getListItems("", "").size());
    }

    // Job 15: CSV export meets the PRO notice in the free edition; with PRO it writes the file and opens a send chooser.
    @Test
    public void exportCsvNeedsProThenWritesFileAndOpensChooser() throws Exception {
        ListaActivity lista = lista(1);
        // Free edition: a toast appears, no chooser is started and no file is written.
        shadowOf(lista).clickMenuItem(R.id.action_export_csv);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("PRO"));
        assertNull(shadowOf(lista).getNextStartedActivity());
        assertFalse(csvFile.exists());

        // Installing PRO on the already running activity is enough for the next click, so the
        // edition is checked when the item is clicked.
        TestSupport.installPro();
        shadowOf(lista).clickMenuItem(R.id.action_export_csv);
        Intent chooser = shadowOf(lista).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/csv", send.getType());
        assertEquals(Uri.fromFile(csvFile), send.getParcelableExtra(Intent.EXTRA_STREAM));
        String content = new String(Files.readAllBytes(csvFile.toPath()), StandardCharsets.UTF_8);
        // Every field is quoted and rows end in CRLF; numbers appear in Double.toString form such
        // as "2.0", which parseDecimal must read back.
        assertTrue(content, content.startsWith("\"Done\",\"Hide\",\"Title\",\"Notes\",\"Units\",\"Unit price\"\r\n"
                + "\"0\",\"0\",\"Blueberries\",\"\",\"2.0\",\"1.89\"\r\n"));
        // split drops the empty string after the last CRLF, so 9 pieces are the header plus eight
        // task rows.
        assertEquals(9, content.split("\r\n").length);
    }

    // Rule: parseDecimal reads typed text, the app's grouped DecimalFormat output (also with "0" prepended), Double.toString exports; "" and junk give 0.
    @Test
    public void parseDecimalReadsEveryInputShape() {
        // With an English default locale this gives "1,234.50"; the format follows the default
        // locale.
        String grouped = new DecimalFormat("#,##0.00#").format(1234.5);
        // "0.#" formats 12.5 as "12.5".
        assertEquals(12.5, Utilities.parseDecimal(new DecimalFormat("0.#").format(12.5)), 0);
        assertEquals(7, Utilities.parseDecimal(" 7 "), 0);
        assertEquals(1234.5, Utilities.parseDecimal(grouped), 0);
        // Prepending "0" gives text such as "01,234.50", which must still read as 1234.5.
        assertEquals(1234.5, Utilities.parseDecimal("0" + grouped), 0);
        assertEquals(0, Utilities.parseDecimal("0"), 0);
        assertEquals(2.0, Utilities.parseDecimal(Double.toString(2.0)), 0);
        assertEquals(1.89, Utilities.parseDecimal(Double.toString(1.89)), 0);
        assertEquals(0, Utilities.parseDecimal(""), 0);
        assertEquals(0, Utilities.parseDecimal("abc"), 0);
        // Trailing junk gives 0, not 12, so a partly numeric string is not read as a prefix.
        assertEquals(0, Utilities.parseDecimal("12abc"), 0);
    }

    // Rule: the import reads back every field the share writes, numbers included, on a device with a comma-decimal locale.
    @Test
    public void shareTextIsReadBackFieldByField() throws Exception {
        TestSupport.installPro();
        ListDataAccess daList = new ListDataAccess(app);
        TaskDataAccess daTask = new TaskDataAccess(app);
        ListDomain before = daList.getItem("LI_ID = 4");
        // Ordering by share uuid pairs each old task with its re-imported copy whatever new ids
        // they get.
        List<TaskDomain> tasksBefore = daTask.getListItems("TA_LI_LIST = 4", "TA_UUID_SHARE");
        String shared = share(lista(4));
        // Removing the list and its tasks makes the import create them again instead of updating.
        daList.deleteItem(before);
        daTask.deleteItem("TA_LI_LIST = 4");

        // The text was written under the default locale and is read back under comma decimals;
        // tearDown restores the locale.
        Locale.setDefault(Locale.GERMANY);
        int id = confirmImport(importText(shared)).getIntExtra("idList", 0);
        ListDomain after = daList.getItem("LI_ID = " + id);
        assertEquals(before.uuid_share, after.uuid_share);
        assertEquals(before.title, after.title);
        assertEquals(before.typeList, after.typeList);
        assertEquals(before.colorsList, after.colorsList);
        assertEquals(before.typeChart, after.typeChart);
        List<TaskDomain> tasksAfter = daTask.getListItems("TA_LI_LIST = " + id, "TA_UUID_SHARE");
        assertEquals(tasksBefore.size(), tasksAfter.size());
        for (int i = 0; i < tasksBefore.size(); i++) {
            TaskDomain b = tasksBefore.get(i), a = tasksAfter.get(i);
            // All of a task's fields go into one string, so a failure shows the whole differing
            // row at once.
            assertEquals(b.uuid_share + b.title + "|" + b.notes + "|" + b.done + b.hide + "|" + b.units + "|" + b.unit_price + "|" + b.value + "|" + b.value_date,
                    a.uuid_share + a.title + "|" + a.notes + "|" + a.done + a.hide + "|" + a.units + "|" + a.unit_price + "|" + a.value + "|" + a.value_date);
        }
    }

    // Rule: an update applies only a newer incoming date, and always hides and reports stored tasks absent from the share.
    @Test
    public void importUpdateTakesOnlyNewerDatesAndHidesAbsentTasks() throws Exception {
        TestSupport.installPro();
        String shared = share(lista(2));
        TaskDataAccess daTask = new TaskDataAccess(app);
        TaskDomain extra = new TaskDomain();
        extra.idList = 2;
        extra.title = "Extra";
        // A task the share does not contain, used to check that absent tasks get hidden.
        int extraId = daTask.insertItem(extra);
        // A future date makes the stored list newer than the share, and the changed title shows
        // whether the import overwrote it.
        StaticDataAccess.getSqLiteDatabase(app).execSQL("UPDATE LISTS SET LI_TITLE = 'Kept', LI_UPDATE_DATE = '2999/01/01 00:00:00' WHERE LI_ID = 2");
        StaticDataAccess.getSqLiteDatabase(app).execSQL("UPDATE TASKS SET TA_TITLE = 'Kept task', TA_UPDATE_DATE = '2999/01/01 00:00:00' WHERE TA_ID = 10");

        AlertDialog report = importText(shared);
        String message = shadowOf(report).getMessage().toString();
        assertTrue(message, message.startsWith("'Gift Ideas' will be updated\n"));
        assertTrue(message, message.contains("'Extra' will be hidden"));
        // Task 10 carried 'Romantic dinner' in the share, but its stored date is newer, so it is
        // left out of the report.
        assertFalse(message, message.contains("Romantic dinner"));
        assertEquals(2, confirmImport(report).getIntExtra("idList", 0));
        assertEquals("Kept", new ListDataAccess(app).getItem("LI_ID = 2").title);
        assertEquals("Kept task", daTask.getItem("TA_ID = 10").title);
        assertEquals(1, daTask.getItem("TA_ID = " + extraId).hide.intValue());

        // Past dates make the same share newer, so the second import restores the list title and
        // task 10.
        StaticDataAccess.getSqLiteDatabase(app).execSQL("UPDATE LISTS SET LI_UPDATE_DATE = '2000/01/01 00:00:00' WHERE LI_ID = 2");
        StaticDataAccess.getSqLiteDatabase(app).execSQL("UPDATE TASKS SET TA_UPDATE_DATE = '2000/01/01 00:00:00' WHERE TA_ID = 10");
        report = importText(shared);
        message = shadowOf(report).getMessage().toString();
        assertTrue(message, message.startsWith("'Gift Ideas' will be updated, its properties will change"));
        assertTrue(message, message.contains("'Romantic dinner' will be updated"));
        assertEquals(2, confirmImport(report).getIntExtra("idList", 0));
        assertEquals("Gift Ideas", new ListDataAccess(app).getItem("LI_ID = 2").title);
        assertEquals("Romantic dinner", daTask.getItem("TA_ID = 10").title);
        // Exactly one 'Gift Ideas' shows the import updated list 2 instead of adding another list.
        assertEquals(1, new ListDataAccess(app).getListItems("LI_TITLE = 'Gift Ideas'", "").size());
    }

    // Rule: the CSV header and rows follow the list's type (regular, chart, note; shopping in the job test).
    @Test
    public void csvHeaderAndRowsFollowListType() throws Exception {
        String plain = "\"Done\",\"Hide\",\"Title\",\"Notes\"\r\n";
        TestSupport.installPro();
        // The Gift Ideas list has only the four plain columns; its first task is done, hence "1".
        assertTrue(csv(lista(2)).startsWith(plain + "\"1\",\"0\",\"Parachute jump\",\"\"\r\n"));
        String chart = csv(lista(5));
        assertTrue(chart, chart.startsWith("\"Done\",\"Hide\",\"Title\",\"Notes\",\"Value\",\"Value date\"\r\n"));
        assertTrue(chart, chart.contains("\r\n\"0\",\"0\",\"Weight\",\"\",\"91.45\",\"2016/01/26 00:00:00\"\r\n"));
        // Header plus seven rows for the chart list.
        assertEquals(8, chart.split("\r\n").length);
        // The note list's file is compared whole: a header and exactly one row.
        assertEquals(plain + "\"0\",\"0\",\"Note\",\"Remember get money to pay English Academy\"\r\n", csv(lista(6)));
    }
}

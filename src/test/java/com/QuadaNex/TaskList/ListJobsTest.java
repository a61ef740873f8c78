/*
 * Robolectric tests that drive the list screen, task editor and task picker the way a user would:
 * click menu items and row buttons, then check both the stored rows and the rendered rows. Lists
 * and tasks are seeded straight through the data access classes with the list and task helpers.
 * Activities started for a result do not run on their own here. child builds the recorded activity
 * from its launch intent, and back hands its result code and intent to the parent. idle drains the
 * main looper after each step, so posted callbacks and reloads have run before anything is
 * asserted.
 */
package com.QuadaNex.TaskList;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.QuadaNex.TaskList.Business.ListaActivity;
import com.QuadaNex.TaskList.Business.TaskEditActivity;
import com.QuadaNex.TaskList.Business.TaskSelectActivity;
import com.QuadaNex.TaskList.DataAccess.ListDataAccess;
import com.QuadaNex.TaskList.DataAccess.TaskDataAccess;
import com.QuadaNex.TaskList.Domain.ListDomain;
import com.QuadaNex.TaskList.Domain.TaskDomain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6-11: tasks inside a list (ListaActivity, TaskEditActivity, TaskSelectActivity). */
@RunWith(RobolectricTestRunner.class)
public class ListJobsTest {

    /**
     * Shared application context; the TaskDataAccess below is rebuilt in setUp for each test.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private TaskDataAccess tasks;

    @Before
    public void setUp() throws Exception {
        // Resets the database before the data access object is created for the test.
        TestSupport.newDatabase();
        tasks = new TaskDataAccess(ctx);
    }

    /** Job 6: a new shopping task keeps title, notes, units and price, and shows in the list. */
    @Test
    public void addTask() {
        // Type 1 is the shopping list kind, the one with units and price fields.
        int id = list(1);
        ListaActivity lista = open(id);
        TaskEditActivity editor = addTask(lista);
        type(editor, R.id.titleEditText, "Bread");
        type(editor, R.id.notesEditText, "whole grain");
        type(editor, R.id.unitsEditText, "3");
        type(editor, R.id.unitPriceEditText, "1.25");
        ok(lista, editor);

        TaskDomain t = stored(id).get(0);
        // The typed text is stored as numbers, "3" as 3.0 and "1.25" as 1.25. The row total is 3 ×
        // 1.25 = 3.75, shown with two decimals.
        assertEquals(Arrays.asList("Bread", "whole grain", 3.0, 1.25), Arrays.<Object>asList(t.title, t.notes, t.units, t.unit_price));
        assertEquals("Bread", text(row(lista, 0), R.id.taskTextView));
        assertEquals("3.75", text(row(lista, 0), R.id.totalTextView));
    }

    /** Job 6 rules: chart value and picked date, note text as title, and empty title or note stores nothing. */
    @Test
    public void addTaskByListType() {
        int chart = list(2);
        // An existing "Weight" task in this chart list; the editor for a new task opens with that
        // title already filled in.
        task(chart, "Weight", 0, 0, 0, 0, 80, "2024/01/01 08:00:00");
        ListaActivity lista = open(chart);
        TaskEditActivity editor = addTask(lista);
        assertEquals("Weight", text(editor, R.id.titleEditText));
        type(editor, R.id.valueEditText, "81.5");
        editor.findViewById(R.id.valueDateEditText).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 2 is March, giving the stored "2024/03/05
        // 09:30:00" once the time is set.
        date.updateDate(2024, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's click callback run before the time picker is opened.
        idle();
        editor.findViewById(R.id.valueTimeEditText).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ok(lista, editor);
        // Index 1 in TA_ID order is the task just added after the seeded "Weight".
        TaskDomain added = stored(chart).get(1);
        assertEquals(81.5, added.value, 0);
        assertEquals("2024/03/05 09:30:00", added.value_date);

        int note = list(3);
        lista = open(note);
        editor = addTask(lista);
        // A note list hides the title row. Confirming with empty notes stores nothing, and the
        // notes text, newline included, becomes the task title.
        assertEquals(View.GONE, editor.findViewById(R.id.titleLinearLayout).getVisibility());
        ok(lista, editor);
        assertEquals(0, stored(note).size());
        editor = addTask(lista);
        type(editor, R.id.notesEditText, "Call mum\nat six");
        ok(lista, editor);
        assertEquals(1, stored(note).size());
        assertEquals("Call mum\nat six", stored(note).get(0).title);

        int shop = list(1);
        lista = open(shop);
        editor = addTask(lista);
        type(editor, R.id.notesEditText, "no title");
        ok(lista, editor);
        // A shopping task with notes but no title makes the editor finish with RESULT_CANCELED and
        // store nothing.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        assertEquals(0, stored(shop).size());
    }

    /** Job 6 rule: five tasks, hidden ones included, fill the free edition; PRO lets a sixth in. */
    @Test
    public void sixthTaskNeedsPro() {
        int id = list(0);
        // Four visible, pending tasks (done 0, hide 0, units 1), so the first add still opens the
        // editor.
        for (int i = 0; i < 4; i++) task(id, "T" + i, 0, 0, 1, 0, 0, "");
        ListaActivity lista = open(id);
        shadowOf(lista).clickMenuItem(R.id.action_add_task);
        assertNotNull(shadowOf(lista).getNextStartedActivityForResult());

        // A fifth task, hidden and done, still counts. The next add starts no editor and shows the
        // PRO toast, then the free-version toast as the latest one.
        task(id, "Hidden", 1, 1, 1, 0, 0, "");
        shadowOf(lista).clickMenuItem(R.id.action_add_task);
        assertNull(shadowOf(lista).getNextStartedActivityForResult());
        assertTrue(ShadowToast.showedToast("This feature is only available in the PRO edition."));
        assertEquals("Free version limited to 5 tasks.", ShadowToast.getTextOfLatestToast());

        TestSupport.installPro();
        TaskEditActivity editor = addTask(lista);
        type(editor, R.id.titleEditText, "Sixth");
        ok(lista, editor);
        assertEquals(6, stored(id).size());
    }

    /** Job 7: the row's edit button opens the task, changes are saved, delete asks and then removes it. */
    @Test
    public void editAndDeleteTask() {
        // List 1 is the seeded shopping list. Its first row is "Blueberries", 2 × 1.89 = 3.78.
        ListaActivity lista = open(1);
        row(lista, 0).findViewById(R.id.EditButton).performClick();
        TaskEditActivity editor = child(lista, TaskEditActivity.class);
        assertEquals(Arrays.asList("Blueberries", "2", "1.89", "3.78"), Arrays.asList(text(editor, R.id.titleEditText),
                text(editor, R.id.unitsEditText), text(editor, R.id.unitPriceEditText), text(editor, R.id.totalTextView)));
        type(editor, R.id.titleEditText, "Blackberries");
        ok(lista, editor);
        TaskDomain t = task(1, 1);
        assertEquals(Arrays.asList("Blackberries", 2.0, 1.89), Arrays.<Object>asList(t.title, t.units, t.unit_price));
        assertEquals("Blackberries", text(row(lista, 0), R.id.taskTextView));

        row(lista, 0).findViewById(R.id.EditButton).performClick();
        editor = child(lista, TaskEditActivity.class);
        shadowOf(editor).clickMenuItem(R.id.action_task_Delete);
        // The negative button leaves the editor open. The positive one deletes the task and
        // finishes the editor, after which the list reloads with "Ham" first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(editor.isFinishing());
        shadowOf(editor).clickMenuItem(R.id.action_task_Delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());
        back(lista, editor);
        assertNull(task(1, 1));
        assertEquals("Ham", text(row(lista, 0), R.id.taskTextView));
    }

    /** Job 8: a tap ticks a task, the hide button hides it, the editor's search brings it back. */
    @Test
    public void tickHideAndBringBack() {
        int id = list(0);
        task(id, "Alpha", 0, 0, 1, 0, 0, "");
        ListaActivity lista = open(id);
        // A tap on the title ticks the task: done becomes 1, the text is struck through and the
        // edit button hides.
        row(lista, 0).findViewById(R.id.taskTextView).performClick();
        assertEquals(1, (int) stored(id).get(0).done);
        View row = row(lista, 0);
        assertTrue((((TextView) row.findViewById(R.id.taskTextView)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.GONE, row.findViewById(R.id.EditButton).getVisibility());
        // A hidden task leaves the list entirely, so the adapter counts no rows.
        row.findViewById(R.id.hideButton).performClick();
        assertEquals(1, (int) stored(id).get(0).hide);
        assertEquals(0, shown(lista).getAdapter().getCount());

        TaskEditActivity editor = addTask(lista);
        // The search opens the picker, which lists the hidden task. Picking it fills the editor
        // title, and confirming sets done and hide back to 0 on the same row rather than adding a
        // second one.
        editor.findViewById(R.id.searchImageView).performClick();
        TaskSelectActivity select = child(editor, TaskSelectActivity.class);
        ListView picks = (ListView) select.findViewById(R.id.listSelect);
        View pick = picks.getAdapter().getView(0, null, picks);
        assertEquals("Alpha", text(pick, R.id.taskTextView));
        pick.findViewById(R.id.taskTextView).performClick();
        back(editor, select);
        assertEquals("Alpha", text(editor, R.id.titleEditText));
        ok(lista, editor);
        TaskDomain t = stored(id).get(0);
        assertEquals(Arrays.asList(0, 0), Arrays.asList(t.done, t.hide));
        assertEquals(1, stored(id).size());
        assertEquals("Alpha", text(row(lista, 0), R.id.taskTextView));
    }

    /** Job 8 rule: a tap does not tick a task of a chart list. */
    @Test
    public void tapDoesNotTickInChartList() {
        // Type 2 is a chart list; a tap there leaves done at 0.
        int id = list(2);
        task(id, "Gas", 0, 0, 0, 0, 30, "2024/01/01 00:00:00");
        ListaActivity lista = open(id);
        row(lista, 0).findViewById(R.id.taskTextView).performClick();
        assertEquals(0, (int) stored(id).get(0).done);
    }

    /** Job 9: the footer of a shopping list shows units and prices, total and done / pending, of visible tasks. */
    @Test
    public void shoppingTotals() {
        // Eggs is done: 2 × 1.5 = 3.00. Rice is pending: 3 × 2 = 6.00. Salt is hidden and ignored.
        // That gives units 5 with "2 / 3" done and pending, and price 9.00 with "3.00 / 6.00".
        int id = list(1);
        task(id, "Eggs", 1, 0, 2, 1.5, 0, "");
        task(id, "Rice", 0, 0, 3, 2, 0, "");
        task(id, "Salt", 0, 1, 10, 1, 0, "");
        ListaActivity lista = open(id);
        assertEquals(View.VISIBLE, lista.findViewById(R.id.layoutFooter).getVisibility());
        assertEquals(Arrays.asList("5", "2 / 3", "9.00", "3.00 / 6.00"), Arrays.asList(text(lista, R.id.unitsTotalTextView),
                text(lista, R.id.unitsPartTextView), text(lista, R.id.priceTotalTextView), text(lista, R.id.totalPartPartTextView)));
    }

    /** Job 10: line and pie buttons draw the list's values, labels toggle, expand folds the task list. */
    @Test
    public void charts() {
        // The 100 for Water is hidden, so charts use only Gas 10 + 5 = 15 and Water 7. On the line
        // chart 2024/01/01 is x 0 and 2024/02/01 is x 1, so Gas gets two points and Water one.
        int id = list(2);
        task(id, "Gas", 0, 0, 0, 0, 10, "2024/01/01 00:00:00");
        task(id, "Gas", 0, 0, 0, 0, 5, "2024/02/01 00:00:00");
        task(id, "Water", 0, 0, 0, 0, 7, "2024/01/01 00:00:00");
        task(id, "Water", 0, 1, 0, 0, 100, "2024/02/01 00:00:00");
        ListaActivity lista = open(id);
        ViewGroup bar = (ViewGroup) lista.findViewById(R.id.layoutChartToolBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, lista.findViewById(R.id.layoutFooter).getVisibility());

        // Toolbar child 1 is the pie button and stores typeChart 1; child 0 below is the line
        // button and stores 0. Labels start off because the helper list leaves labelChart unset.
        bar.getChildAt(1).performClick();
        assertEquals(1, (int) listRow(id).typeChart);
        assertEquals(View.GONE, lista.findViewById(R.id.layoutLineChart).getVisibility());
        assertEquals(View.VISIBLE, lista.findViewById(R.id.layoutPieChart).getVisibility());
        PieChartData pie = ((PieChartView) lista.findViewById(R.id.pieChart)).getPieChartData();
        assertEquals("Gas=15.0 Water=7.0 ", slices(pie));
        assertFalse(pie.hasLabels());

        bar.getChildAt(0).performClick();
        assertEquals(0, (int) listRow(id).typeChart);
        assertEquals(View.VISIBLE, lista.findViewById(R.id.layoutLineChart).getVisibility());
        assertEquals(View.GONE, lista.findViewById(R.id.layoutPieChart).getVisibility());
        List<Line> lines = ((LineChartView) lista.findViewById(R.id.lineChart)).getLineChartData().getLines();
        assertEquals("[0.0,10.0 1.0,5.0 ][0.0,7.0 ]", points(lines));
        assertFalse(lines.get(0).hasLabels());

        // Each click flips labelChart between 1 and 0 and redraws the chart with labels to match.
        lista.findViewById(R.id.imgLabel).performClick();
        assertEquals(1, (int) listRow(id).labelChart);
        assertTrue(((LineChartView) lista.findViewById(R.id.lineChart)).getLineChartData().getLines().get(0).hasLabels());
        lista.findViewById(R.id.imgLabel).performClick();
        assertEquals(0, (int) listRow(id).labelChart);
        assertFalse(((LineChartView) lista.findViewById(R.id.lineChart)).getLineChartData().getLines().get(0).hasLabels());

        // The expand icon folds the task list away, and a second click shows it again.
        lista.findViewById(R.id.imgExpand).performClick();
        assertEquals(View.GONE, shown(lista).getVisibility());
        lista.findViewById(R.id.imgExpand).performClick();
        assertEquals(View.VISIBLE, shown(lista).getVisibility());
    }

    /** Job 11: sort flips between by title and pending first, kept on the list. */
    @Test
    public void sortList() {
        // Alpha is done. By title the order is Alpha, Bravo, Charlie; with pending tasks first it
        // becomes Bravo, Charlie, Alpha.
        int id = list(0);
        task(id, "Bravo", 0, 0, 1, 0, 0, "");
        task(id, "Alpha", 1, 0, 1, 0, 0, "");
        task(id, "Charlie", 0, 0, 1, 0, 0, "");
        ListaActivity lista = open(id);
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), titles(lista));
        shadowOf(lista).clickMenuItem(R.id.action_sort_list);
        assertEquals(1, (int) listRow(id).typeSortList);
        assertEquals(Arrays.asList("Bravo", "Charlie", "Alpha"), titles(lista));
        shadowOf(lista).clickMenuItem(R.id.action_sort_list);
        assertEquals(0, (int) listRow(id).typeSortList);
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), titles(lista));
    }

    /** Editor rule: the total is units x price, empty units count as 1, no price shows "TOTAL", price is reformatted on leaving. */
    @Test
    public void editorTotal() {
        // 3 × 2.5 shows 7.50. Empty units count as 1, giving 2.50. An empty price shows "TOTAL".
        // Moving focus off the price field reformats "1234.5" with grouping and two decimals.
        TaskEditActivity editor = addTask(open(list(1)));
        type(editor, R.id.unitsEditText, "3");
        type(editor, R.id.unitPriceEditText, "2.5");
        assertEquals("7.50", text(editor, R.id.totalTextView));
        type(editor, R.id.unitsEditText, "");
        assertEquals("2.50", text(editor, R.id.totalTextView));
        type(editor, R.id.unitPriceEditText, "");
        assertEquals("TOTAL", text(editor, R.id.totalTextView));
        type(editor, R.id.unitPriceEditText, "1234.5");
        editor.findViewById(R.id.unitPriceEditText).requestFocus();
        editor.findViewById(R.id.titleEditText).requestFocus();
        assertEquals("1,234.50", text(editor, R.id.unitPriceEditText));
    }

    /**
     * Inserts a list of the given type with colour 2 and returns the new row id.
     */
    private int list(int type) {
        ListDomain l = new ListDomain();
        l.title = "List" + type;
        l.typeList = type;
        l.colorsList = 2;
        return new ListDataAccess(ctx).insertItem(l);
    }

    /**
     * Parameter order: done, hide, units, price, value, then value date as stored text.
     */
    private void task(int idList, String title, int done, int hide, double units, double price, double value, String date) {
        TaskDomain t = new TaskDomain();
        t.idList = idList;
        t.title = title;
        t.done = done;
        t.hide = hide;
        t.units = units;
        t.unit_price = price;
        t.value = value;
        t.value_date = date;
        tasks.insertItem(t);
    }

    /**
     * Looks a task up by list and id; returns null once the task is deleted.
     */
    private TaskDomain task(int idList, int id) {
        TaskDomain t = new TaskDomain();
        t.idList = idList;
        t.id = id;
        return tasks.getItem(t);
    }

    /**
     * TA_ID order is insertion order, so indexes follow the order tasks were added.
     */
    private List<TaskDomain> stored(int idList) {
        return tasks.getListItems("TA_LI_LIST = " + idList, "TA_ID");
    }

    private ListDomain listRow(int id) {
        ListDomain l = new ListDomain();
        l.id = id;
        return new ListDataAccess(ctx).getItem(l);
    }

    /**
     * Opens the list in EDIT mode. setup runs the activity through create, start and resume, and
     * idle lets its posted loading finish.
     */
    private ListaActivity open(int idList) {
        Intent intent = new Intent(ctx, ListaActivity.class).putExtra("idList", idList).putExtra("actionList", "EDIT");
        ListaActivity lista = Robolectric.buildActivity(ListaActivity.class, intent).setup().get();
        idle();
        return lista;
    }

    private TaskEditActivity addTask(ListaActivity lista) {
        shadowOf(lista).clickMenuItem(R.id.action_add_task);
        return child(lista, TaskEditActivity.class);
    }

    /**
     * Takes the next activity the parent started for a result, which also removes it from the
     * shadow's record, and checks its class. It then builds that activity from the same intent so
     * the extras reach it.
     */
    private <T extends Activity> T child(Activity parent, Class<T> type) {
        Intent started = shadowOf(parent).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /**
     * Confirms in the editor, then delivers the editor's result back to the list.
     */
    private void ok(ListaActivity lista, TaskEditActivity editor) {
        shadowOf(editor).clickMenuItem(R.id.action_task_Ok);
        back(lista, editor);
    }

    /**
     * Passes the child's launch intent so the parent can match the result to the request it
     * started.
     */
    private void back(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /**
     * Drains the main looper so dialog clicks, results and reloads have finished before
     * assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView shown(ListaActivity lista) {
        return (ListView) lista.findViewById(R.id.listSelect);
    }

    /**
     * Asks the adapter for a fresh row view with no recycled view, so it reflects the adapter's
     * current data.
     */
    private View row(ListaActivity lista, int i) {
        return shown(lista).getAdapter().getView(i, null, shown(lista));
    }

    private List<String> titles(ListaActivity lista) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < shown(lista).getAdapter().getCount(); i++) titles.add(text(row(lista, i), R.id.taskTextView));
        return titles;
    }

    /**
     * Renders slices as "label=value " pairs for a single string comparison.
     */
    private static String slices(PieChartData pie) {
        StringBuilder s = new StringBuilder();
        for (SliceValue v : pie.getValues()) s.append(new String(v.getLabelAsChars())).append('=').append(v.getValue()).append(' ');
        return s.toString();
    }

    /**
     * Renders each line as "[x,y x,y ]" in point order.
     */
    private static String points(List<Line> lines) {
        StringBuilder s = new StringBuilder();
        for (Line line : lines) {
            s.append('[');
            for (PointValue p : line.getValues()) s.append(p.getX()).append(',').append(p.getY()).append(' ');
            s.append(']');
        }
        return s.toString();
    }

    /**
     * setText fires the field's text watchers, which is how the editor total recomputes while
     * typing.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

/*
 * Robolectric tests that run the task-list home-screen widget end to end against the app's
 * database. Each test creates a widget in the shadowed AppWidgetManager and binds it to a list
 * through the configuration activity. It then reads the widget's rendered views and the row
 * factory built by the widget service. The helpers share the context and the `host` shadow, and
 * after every click or broadcast they idle the main looper so queued work finishes before any
 * assertion.
 */
package com.QuadaNex.TaskList;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.QuadaNex.TaskList.Business.ListaActivity;
import com.QuadaNex.TaskList.Business.Widget.ConfigWidgetActivity;
import com.QuadaNex.TaskList.Business.Widget.TaskListWidgetProvider;
import com.QuadaNex.TaskList.Business.Widget.TaskListWidgetService;
import com.QuadaNex.TaskList.DataAccess.ListDataAccess;
import com.QuadaNex.TaskList.DataAccess.TaskDataAccess;
import com.QuadaNex.TaskList.Domain.ListDomain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.List;

import static android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the application's widget manager, set in setUp; createWidget and getViewFor go
     * through it.
     */
    private ShadowAppWidgetManager host;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the titles, totals and ids asserted below assume the data
        // TestSupport.newDatabase leaves behind.
        TestSupport.newDatabase();
        host = shadowOf(AppWidgetManager.getInstance(ctx));
    }

    /** Job 20: configure a widget with a list; it shows title, tasks and totals, refreshes, opens the list, and a tap flips done. */
    @Test
    public void widgetShowsPickedList() {
        // createWidget renders the widget layout and returns the new widget id, which is the id
        // passed to the configuration intent.
        int id = host.createWidget(TaskListWidgetProvider.class, R.layout.widget_list_task);
        List<String> offered = new ArrayList<>();
        ConfigWidgetActivity config = configure(id, "Shopping List", offered);
        assertEquals("[Gift Ideas, Houseworks, Note, Shopping List]", offered.toString());
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        // The result intent must carry the same widget id so the host knows which widget the
        // configuration belongs to.
        assertEquals(id, shadowOf(config).getResultIntent().getIntExtra(EXTRA_APPWIDGET_ID, 0));

        assertEquals("Shopping List", shown(id, R.id.listTitleTextView));
        assertEquals("13", shown(id, R.id.unitsTotalTextView));
        assertEquals("23.68", shown(id, R.id.priceTotalTextView));
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.setupService(TaskListWidgetService.class)
                .onGetViewFactory(new Intent().putExtra(EXTRA_APPWIDGET_ID, id));
        assertEquals("[Blueberries, Ham, Honey, Strawberries, Sugar, Yogurt]", titles(rows));

        // Sends the provider the same "taskDoneView" broadcast a row tap would, with list and task
        // extras; idling lets the receiver finish before task 1's done flag is read.
        ctx.sendBroadcast(new Intent(ctx, TaskListWidgetProvider.class).setAction("taskDoneView")
                .putExtra(EXTRA_APPWIDGET_ID, 1).putExtra("idList", 1).putExtra("idTask", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, (int) new TaskDataAccess(ctx).getItem("TA_ID = 1").done);
        // The factory reloads its rows here; the test expects the first row, Blueberries, to be
        // drawn in the secondary_text color once its task is done.
        rows.onDataSetChanged();
        TextView blueberries = rows.getViewAt(0).apply(ctx, null).findViewById(R.id.taskwidgetTextView);
        assertEquals(ctx.getColor(R.color.secondary_text), blueberries.getCurrentTextColor());

        // Renaming list 1 directly in the store shows that the refresh button re-reads the
        // database rather than reusing the title it drew before.
        ListDomain list = new ListDataAccess(ctx).getItem("LI_ID = 1");
        list.title = "Groceries";
        new ListDataAccess(ctx).setItem(list);
        press(id, R.id.refreshButton);
        assertEquals("Groceries", shown(id, R.id.listTitleTextView));

        press(id, R.id.viewButton);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ListaActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("idList", 0));
    }

    /** Job 20 rule: no widget id or Cancel gives RESULT_CANCELED; a widget whose list is gone shows List not found and opens nothing, and its row taps change nothing. */
    @Test
    public void widgetErrorPaths() {
        // Started without a widget id extra, the activity must finish at once with
        // RESULT_CANCELED.
        ConfigWidgetActivity noWidget = Robolectric.buildActivity(ConfigWidgetActivity.class).setup().get();
        assertTrue(noWidget.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(noWidget).getResultCode());
        int id = host.createWidget(TaskListWidgetProvider.class, R.layout.widget_list_task);
        // A null pick matches no row, so nothing is selected before Cancel is pressed.
        ConfigWidgetActivity cancelled = configure(id, null, new ArrayList<String>());
        shadowOf(cancelled).clickMenuItem(R.id.action_cancel);
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());

        // Binds the same widget to Gift Ideas, then removes list 2 and its tasks so the widget
        // points at a missing list.
        configure(id, "Gift Ideas", new ArrayList<String>());
        new ListDataAccess(ctx).deleteItem("LI_ID = 2");
        new TaskDataAccess(ctx).deleteItem("TA_LI_LIST = 2");
        press(id, R.id.refreshButton);
        assertEquals(ctx.getString(R.string.List_not_found), shown(id, R.id.listTitleTextView));
        press(id, R.id.viewButton);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ctx.sendBroadcast(new Intent(ctx, TaskListWidgetProvider.class).setAction("taskDoneView")
                .putExtra(EXTRA_APPWIDGET_ID, 2).putExtra("idList", 2).putExtra("idTask", 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ctx.getString(R.string.List_not_found), shown(id, R.id.listTitleTextView));
    }

    /** Starts the widget's configuration, collects the offered titles and taps the row titled pick. */
    private ConfigWidgetActivity configure(int id, String pick, List<String> offered) {
        // Builds the intent a launcher sends, carrying the widget id to configure.
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(ctx, ConfigWidgetActivity.class).putExtra(EXTRA_APPWIDGET_ID, id);
        ConfigWidgetActivity config = Robolectric.buildActivity(ConfigWidgetActivity.class, intent).setup().get();
        ListView lists = config.findViewById(R.id.listSelect);
        // Expects offered to be empty on entry, since offered.get(i) must be the title just added
        // for row i; each row is inflated fresh with a null convertView and clicked if its title
        // equals pick.
        for (int i = 0; i < lists.getAdapter().getCount(); i++) {
            View row = lists.getAdapter().getView(i, null, lists);
            offered.add(text(row, R.id.titleListTextView));
            if (offered.get(i).equals(pick)) row.performClick();
        }
        // Idling lets the work started by the row click finish before the activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return config;
    }

    /**
     * Applies each RemoteViews to a real view and returns the row titles joined by List.toString,
     * for example "[Blueberries, Ham]".
     */
    private String titles(RemoteViewsService.RemoteViewsFactory rows) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++)
            titles.add(text(rows.getViewAt(i).apply(ctx, null), R.id.taskwidgetTextView));
        return titles.toString();
    }

    /**
     * Clicks a button inside the widget's current host view, then idles so the pending intent it
     * fires is handled.
     */
    private void press(int widget, int button) {
        host.getViewFor(widget).findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String shown(int widget, int id) {
        return text(host.getViewFor(widget), id);
    }

    /**
     * Throws a ClassCastException if the view with that id is not a TextView, and a
     * NullPointerException if no view has that id.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

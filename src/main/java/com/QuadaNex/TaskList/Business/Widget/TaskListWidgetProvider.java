/*
 * Builds the home-screen widgets that each show one task list, and handles taps on them. For each
 * widget id, onUpdate looks up the bound list, its colour set and its visible tasks. It fills a
 * RemoteViews with the title, colours and totals, and binds the row list to TaskListWidgetService.
 * Buttons and rows send broadcasts back to this same class. onReceive dispatches on the action: it
 * opens the list screen, redraws the widgets, or flips a task's done flag and then redraws. The
 * private onUpdate(Context) gathers every widget id of this provider, so that any action redraws
 * all of them.
 */
package com.QuadaNex.TaskList.Business.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.QuadaNex.TaskList.Business.Global.Utilities;
import com.QuadaNex.TaskList.Business.ListaActivity;
import com.QuadaNex.TaskList.DataAccess.ColorListDataAccess;
import com.QuadaNex.TaskList.DataAccess.ListDataAccess;
import com.QuadaNex.TaskList.DataAccess.TaskDataAccess;
import com.QuadaNex.TaskList.DataAccess.WidgetDataAccess;
import com.QuadaNex.TaskList.Domain.ColorListDomain;
import com.QuadaNex.TaskList.Domain.ListDomain;
import com.QuadaNex.TaskList.Domain.TaskDomain;
import com.QuadaNex.TaskList.Domain.WidgetDomain;
import com.QuadaNex.TaskList.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TaskListWidgetProvider extends AppWidgetProvider {

    public static final String BUTTON_REFRESH_CLICK = "buttonRefreshClick";

    private static final String BUTTON_VIEW_CLICK = "buttonViewClick";

    private static final String TASK_DONE_CLICK = "taskDoneView";

    /**
     * The value passed in is stored under both EXTRA_APPWIDGET_ID and "idList" and is also used as
     * the request code; callers in onUpdate pass the list id. With FLAG_UPDATE_CURRENT, an equal
     * intent with the same code reuses the existing PendingIntent with its extras replaced, and
     * the three distinct actions keep each list's three intents apart.
     */
    private PendingIntent getPendingSelfIntent(Context context, Integer appWidgetID, String acion) {

        Intent intent = new Intent(context, getClass());

        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetID);

        intent.putExtra("idList", appWidgetID);

        intent.setAction(acion);

        return PendingIntent.getBroadcast(context, appWidgetID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }



    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        for (int appWidgetID : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_list_task);

            Intent svcIntent = new Intent(context, TaskListWidgetService.class);
            svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetID);
            // Intent equality ignores extras but compares data, so encoding the intent into its
            // own URI makes each widget's service intent distinct and stops one row factory being
            // reused for every widget.
            svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));

            if (Utilities.Show_IDs == false) {
                views.setViewVisibility(R.id.idListTextView, View.GONE);
            }

            // Stays 0 when the widget has no stored binding, so its click intents then carry list
            // id 0.
            Integer IDList = 0;

            WidgetDataAccess daWidget = new WidgetDataAccess(context);
            WidgetDomain doWidget = new WidgetDomain();
            doWidget.id = appWidgetID;

            // A null result means the widget is not bound to a list; the title, colours and totals
            // are left as the layout defines them.
            doWidget = daWidget.getItem(doWidget);

            if (doWidget != null) {
                IDList = doWidget.idList;

                ListDataAccess daList = new ListDataAccess(context);
                ListDomain doList = new ListDomain();
                doList.id = doWidget.idList;
                doList = daList.getItem(doList);
                if (doList != null) {
                    views.setTextViewText(R.id.idListTextView, doList.id.toString());
                    views.setTextViewText(R.id.listTitleTextView, doList.title);

                    ColorListDataAccess daColorList = new ColorListDataAccess(context);
                    // The list's colorsList value is the CL_ID of its COLORLISTS row; the stored
                    // colour strings go straight into Color.parseColor, and the footer reuses the
                    // title colour.
                    ColorListDomain doColorList = daColorList.getItem("CL_ID = " + doList.colorsList.toString());

                    views.setInt(R.id.layoutTitle, "setBackgroundColor", Color.parseColor(doColorList.TitleColor.toString()));
                    views.setInt(R.id.listWidget, "setBackgroundColor", Color.parseColor(doColorList.BackGroundColor.toString()));
                    views.setInt(R.id.layoutFooter, "setBackgroundColor", Color.parseColor(doColorList.TitleColor.toString()));

                    // Both parts are hidden first, so that each case below only has to re-show
                    // what its list type needs.
                    views.setViewVisibility(R.id.layoutFooter, View.GONE);
                    views.setViewVisibility(R.id.listWidget, View.GONE);

                    ArrayList<TaskDomain> listTask;

                    // Type 1 shows the footer and the rows, type 2 keeps both hidden, and type 3
                    // or any other value shows only the rows.
                    switch (doList.typeList) {
                        case 1:
                            views.setViewVisibility(R.id.layoutFooter, View.VISIBLE);
                            views.setViewVisibility(R.id.listWidget, View.VISIBLE);
                            break;

                        case 2:
                            break;

                        case 3:
                            views.setViewVisibility(R.id.layoutFooter, View.GONE);
                            views.setViewVisibility(R.id.listWidget, View.VISIBLE);
                            break;

                        default:
                            views.setViewVisibility(R.id.layoutFooter, View.GONE);
                            views.setViewVisibility(R.id.listWidget, View.VISIBLE);
                            break;

                    }

                    //Cargar tareas
                    TaskDataAccess daTask = new TaskDataAccess(context);
                    // Only tasks of this list with TA_HIDE = 0 are loaded; IDList here equals
                    // doWidget.idList.
                    listTask = daTask.getListItems("TA_LI_LIST = " + IDList.toString() + " AND TA_HIDE = 0", "TA_TITLE");

                    // Type 3 lists show only their first task
                    if (doList.typeList == 3) {
                        // An empty result is left as is, and the totals below then count only the
                        // one kept task.
                        if (listTask.size() > 0) {
                            TaskDomain fristTask = listTask.get(0);
                            listTask = new ArrayList<TaskDomain>();
                            listTask.add(fristTask);
                        }
                    }

                    // Worked example: tasks (2 units at 1.5) and (3 units at 0.25) give UnitsTotal
                    // 5 and PriceTotal 3.0 + 0.75 = 3.75. In an English locale these show as "5"
                    // and "3.75"; 1234.5 would show as "1,234.5" and "1,234.50".
                    Double UnitsTotal = 0.0;
                    Double PriceTotal = 0.0;
                    for (TaskDomain task : listTask) {
                        UnitsTotal += task.units;
                        PriceTotal += (task.units * task.unit_price);
                    }

                    views.setTextViewText(R.id.unitsTotalTextView, new DecimalFormat("#,###.###").format(UnitsTotal));
                    views.setTextViewText(R.id.priceTotalTextView, new DecimalFormat("#,##0.00#").format(PriceTotal));

                } else {
                    // The bound list no longer exists, so placeholder text and the app's theme
                    // colours are shown instead of list data.
                    views.setTextViewText(R.id.idListTextView, "0");
                    views.setTextViewText(R.id.listTitleTextView, context.getString(R.string.List_not_found));

                    views.setInt(R.id.layoutTitle, "setBackgroundColor", context.getResources().getColor(R.color.primary_dark,  null));
                    views.setInt(R.id.listWidget, "setBackgroundColor", context.getResources().getColor(R.color.primary_light,  null));
                }
            }

            // The adapter is set even for unbound widgets, so the row list always has a service
            // intent.
            views.setRemoteAdapter(R.id.listWidget, svcIntent);

            views.setOnClickPendingIntent(R.id.viewButton, getPendingSelfIntent(context, IDList, BUTTON_VIEW_CLICK));
            views.setOnClickPendingIntent(R.id.refreshButton, getPendingSelfIntent(context, IDList, BUTTON_REFRESH_CLICK));

            // The template sets no idTask. The idTask that onReceive reads must come from each
            // row's fill-in intent, which is merged into this template when the row is tapped.
            views.setPendingIntentTemplate(R.id.listWidget, getPendingSelfIntent(context, IDList, TASK_DONE_CLICK));

            appWidgetManager.updateAppWidget(appWidgetID, views);
            // This forces the row collection to reload, so that a toggled task shows its new state
            // after the redraw.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetID, R.id.listWidget);

        }

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }


    /**
     * Redraws every instance of this provider, not only the one that was tapped.
     */
    private void onUpdate(Context context) {
        AppWidgetManager gm = AppWidgetManager.getInstance(context);
        ComponentName thisAppWidgetComponentName = new ComponentName(context.getPackageName(), getClass().getName());
        int[] appWidgetIds = gm.getAppWidgetIds(thisAppWidgetComponentName);
        onUpdate(context, gm, appWidgetIds);
    }

    // METODO PARA DETERMINAR LA ACCION CUANDO SE PULSA EL WIDGET //
    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class still dispatches the standard widget broadcasts, such as APPWIDGET_UPDATE
        // to onUpdate, before the custom actions below are checked.
        super.onReceive(context, intent);
        Utilities.vibrateAction(context);

        // Actions that match no case are ignored here.
        switch (intent.getAction()) {
            case BUTTON_VIEW_CLICK: {
                Integer IDList = intent.getExtras().getInt("idList", 0);

                ListDataAccess daList = new ListDataAccess(context);
                // The list is opened only if it still exists; an unbound widget's id 0 normally
                // finds nothing. FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
                // receiver context.
                if (daList.existItem("LI_ID = " + IDList)) {
                    Intent toLista = new Intent(context, ListaActivity.class);

                    toLista.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    toLista.putExtra("idList", IDList);
                    context.startActivity(toLista);
                }

                break;
            }

            case BUTTON_REFRESH_CLICK: {
                onUpdate(context);
                break;
            }

            case TASK_DONE_CLICK: {
                TaskDataAccess daTask = new TaskDataAccess(context);
                TaskDomain doTask = new TaskDomain();
                // A missing idTask or idList extra reads as 0.
                doTask.id = intent.getExtras().getInt("idTask");
                doTask.idList = intent.getExtras().getInt("idList");
                doTask = daTask.getItem(doTask);
                // A task deleted since the widget was drawn is not found; the widgets are only
                // redrawn.
                if (doTask == null) {
                    onUpdate(context);
                    break;
                }
                // A done value of 0 becomes 1, and any other value becomes 0.
                if (doTask.done == 0) {
                    doTask.done = 1;
                } else {
                    doTask.done = 0;
                }

                // The flipped flag is saved before the redraw, so the reloaded rows read the new
                // value.
                daTask.updateItem(doTask);
                onUpdate(context);
            }
        }
    }

}

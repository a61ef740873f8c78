/*
 * Supplies the rows of a collection widget showing the tasks of the list bound to one widget id.
 * updageUI maps the widget id to a list through the widget table, then loads that list's visible
 * tasks in the list's sort order. It runs on construction and again on each onDataSetChanged.
 * getViewAt turns one task into a row whose look depends on the list type and the task's done
 * state, and attaches a fill-in intent carrying the task and list ids. For a type 3 list, only the
 * first task is kept and shown as multi-line notes.
 */
package com.QuadaNex.TaskList.Business.Widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.QuadaNex.TaskList.Business.Global.Utilities;
import com.QuadaNex.TaskList.DataAccess.ListDataAccess;
import com.QuadaNex.TaskList.DataAccess.TaskDataAccess;
import com.QuadaNex.TaskList.DataAccess.WidgetDataAccess;
import com.QuadaNex.TaskList.Domain.ListDomain;
import com.QuadaNex.TaskList.Domain.TaskDomain;
import com.QuadaNex.TaskList.Domain.WidgetDomain;
import com.QuadaNex.TaskList.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ListWidgetProvider implements RemoteViewsService.RemoteViewsFactory{

    /**
     * Starts empty, so getCount is 0 when no widget record is found.
     */
    private List<TaskDomain> listTask = new ArrayList<>();
    private Context context = null;
    private Integer appWidgetId;

    public ListWidgetProvider(Context context, Intent intent) {
        this.context = context;
        // The widget id comes from the intent that created this factory, or INVALID_APPWIDGET_ID
        // if absent; updageUI uses it as the WI_ID key.
        this.appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        updageUI();
    }

    /**
     * Reloads listTask; when no widget record matches, listTask is left as it was.
     */
    public void updageUI(){
        WidgetDataAccess daWidget = new WidgetDataAccess(this.context);
        WidgetDomain doWidget = new WidgetDomain();
        doWidget = daWidget.getItem("WI_ID = " + appWidgetId.toString());

        if (doWidget != null) {
            ListDataAccess daList = new ListDataAccess(this.context);
            ListDomain doList = new ListDomain();
            doList.id = doWidget.idList;
            ListDomain doListResult = daList.getItem(doList);

            String orderBy;
            // typeSortList 0 sorts by title, then by value date newest first. Any other value puts
            // TA_DONE ASC in front, so tasks with the lower done value come first.
            if (doListResult.typeSortList == 0) {
                orderBy = "TA_TITLE, TA_VALUE_DATE DESC";
            } else {
                orderBy = "TA_DONE ASC, TA_TITLE, TA_VALUE_DATE DESC";
            }

            TaskDataAccess daTaskList = new TaskDataAccess(this.context);
            // Tasks whose TA_HIDE is not 0 are left out.
            listTask = daTaskList.getListItems("TA_LI_LIST = " + doWidget.idList.toString() + " AND TA_HIDE = 0", orderBy);

            // A type 3 list is reduced to its first task, which getViewAt renders as a note.
            if (doListResult.typeList == 3){
                if (listTask.size() > 0){
                    TaskDomain fristTask = listTask.get(0);
                    listTask = new ArrayList<>();
                    listTask.add(fristTask);
                }
            }
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getCount() {
        return listTask.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {

        final RemoteViews remoteView;

        remoteView = new RemoteViews(context.getPackageName(), R.layout.widget_list_task_view);

        // The host merges this into the collection's click template, so a tap on the title or
        // notes delivers this row's idTask and idList.
        final Intent fillInIntent = new Intent();

        TaskDomain doTask = listTask.get(position);
        if (doTask != null) {
            Bundle extras = new Bundle();
            extras.putInt("idTask", doTask.id);
            extras.putInt("idList", doTask.idList);
            fillInIntent.putExtras(extras);
        }

        remoteView.setOnClickFillInIntent(R.id.taskwidgetTextView, fillInIntent);
        remoteView.setOnClickFillInIntent(R.id.notesTextView, fillInIntent);

        // The list record is read again for every row, to choose the layout by typeList.
        ListDataAccess daList = new ListDataAccess(this.context);
        ListDomain doList = new ListDomain();
        doList.id = doTask.idList;
        ListDomain doListResult = daList.getItem(doList);

        // Units drop trailing zeros and keep up to three decimals: 2.5 gives "2.5x", and 1234
        // gives "1,234x".
        DecimalFormat unitsFormat = new DecimalFormat("#,###.###");
        remoteView.setTextViewText(R.id.unitsTextView, unitsFormat.format(doTask.units) + "x");
        // The total is units times unit_price, shown with two to three decimals: 3 × 1.5 gives
        // "4.50", and 1234.5678 gives "1,234.568".
        DecimalFormat totalFormat = new DecimalFormat("#,##0.00#");
        remoteView.setTextViewText(R.id.totalTextView, totalFormat.format(doTask.units.doubleValue() * doTask.unit_price.doubleValue()));

        SpannableString spannable = new SpannableString(doTask.title);

        // Done tasks are struck through in the secondary text colour with notes hidden; type 3 is
        // excluded because the switch below sets its notes views.
        if (doTask.done.intValue() > 0){
            spannable.setSpan(new StrikethroughSpan(), 0, doTask.title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            remoteView.setTextViewText(R.id.taskwidgetTextView, spannable);
            remoteView.setTextColor(R.id.taskwidgetTextView, Utilities.getColor(context, R.color.secondary_text));
            if (doListResult.typeList != 3)
                remoteView.setViewVisibility(R.id.notesTextView, View.GONE);
        }else{
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, doTask.title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            remoteView.setTextViewText(R.id.taskwidgetTextView, spannable);
            remoteView.setTextColor(R.id.taskwidgetTextView, Utilities.getColor(context, R.color.primary_text));
            remoteView.setTextViewText(R.id.notesTextView, doTask.notes);
            if (doListResult.typeList != 3) {
                // compareTo("") > 0 holds for any non-empty string, so the notes line shows only
                // when there are notes.
                if (doTask.notes.compareTo("") > 0)
                    remoteView.setViewVisibility(R.id.notesTextView, View.VISIBLE);
                else
                    remoteView.setViewVisibility(R.id.notesTextView, View.GONE);
            }
        }

        // The multi-line notes view is hidden by default and shown only for type 3.
        remoteView.setViewVisibility(R.id.notesMultiLineTextView, View.GONE);

        // Type 1 shows quantity and total, type 2 keeps the layout's own visibility for them, type
        // 3 shows only the multi-line notes, and any other type hides quantity and total.
        switch (doListResult.typeList){
            case 1:
                remoteView.setViewVisibility(R.id.unitsTextView, View.VISIBLE);
                remoteView.setViewVisibility(R.id.totalTextView, View.VISIBLE);
                break;
            case 2:
                break;
            case 3:
                remoteView.setViewVisibility(R.id.unitsTextView, View.GONE);
                remoteView.setViewVisibility(R.id.totalTextView, View.GONE);
                remoteView.setViewVisibility(R.id.taskwidgetTextView, View.GONE);
                remoteView.setViewVisibility(R.id.notesTextView, View.GONE);
                remoteView.setViewVisibility(R.id.notesMultiLineTextView, View.VISIBLE);
                remoteView.setTextViewText(R.id.notesMultiLineTextView, doTask.notes);
                break;
            default:
                remoteView.setViewVisibility(R.id.unitsTextView, View.GONE);
                remoteView.setViewVisibility(R.id.totalTextView, View.GONE);
        }

        return remoteView;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Every row uses the one layout widget_list_task_view.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as its id.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * The host calls this after the widget's data is marked changed; it reloads the tasks before
     * rows are requested again.
     */
    @Override
    public void onDataSetChanged() {
        updageUI();
    }
}

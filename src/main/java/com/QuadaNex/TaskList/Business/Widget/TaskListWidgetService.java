/*
 * Supplies the factory that fills a widget's task rows, handing it the full incoming intent, which
 * holds the widget id, together with the application context.
 */
package com.QuadaNex.TaskList.Business.Widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.RemoteViewsService;

public class TaskListWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {

        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        return (new ListWidgetProvider(this.getApplicationContext(), intent));
    }
}

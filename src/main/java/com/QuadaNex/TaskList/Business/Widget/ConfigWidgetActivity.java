/*
 * Configuration screen for a home-screen widget. It lists the stored lists of types 0, 1 and 3 by
 * title and binds the one the user taps to the widget id it was started with. A tap saves that
 * widget-to-list pairing, broadcasts a refresh to TaskListWidgetProvider and returns RESULT_OK
 * with the widget id. The Cancel menu item returns RESULT_CANCELED, and a start without a valid
 * widget id closes the screen at once.
 */
package com.QuadaNex.TaskList.Business.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.QuadaNex.TaskList.Business.Global.Utilities;
import com.QuadaNex.TaskList.DataAccess.ListDataAccess;
import com.QuadaNex.TaskList.DataAccess.WidgetDataAccess;
import com.QuadaNex.TaskList.Domain.WidgetDomain;
import com.QuadaNex.TaskList.R;

public class ConfigWidgetActivity extends AppCompatActivity {

    /**
     * Keeps INVALID_APPWIDGET_ID unless the launching intent supplies a widget id; onClickListItem
     * saves whatever value this holds.
     */
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Action string of the refresh broadcast sent to TaskListWidgetProvider.
     */
    private static final String BUTTON_REFRESH_CLICK = "buttonRefreshClick";

    private static final String BUTTON_VIEW_CLICK = "buttonViewClick";
    private static final String TASK_DONE_CLICK = "taskDoneView";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_config);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Utilities.getColor(getBaseContext(), R.color.primary)));
        getSupportActionBar().setTitle(getString(R.string.Select_list_to_display));

        ListDataAccess daList = new ListDataAccess(this);
        // Lists of type 2 are left out of the choice, and rows are ordered by title.
        ConfigAdapter listAdapter = new ConfigAdapter(this, daList.getListItems("LI_TYPE IN (0,1,3)", "LI_TITLE"));
        ListView listSelect = (ListView) findViewById(R.id.listSelect);
        listSelect.setAdapter(listAdapter);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null)
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        // With no widget id there is nothing to configure, and finishing without RESULT_OK means
        // the host does not add the widget.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID)
            finish();
    }

    /**
     * Wraps a broadcast addressed to this class with the given action; with request code 0 and no
     * flags, calls with the same action return the same PendingIntent.
     */
    private PendingIntent getPendingSelfIntent(Context context, String action){
        Intent intent = new Intent(context, getClass());
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    /**
     * The clicked view must contain idListTextView, whose text ConfigAdapter filled with the list
     * id.
     */
    public void onClickListItem(View view){
        TextView tvIdList = (TextView) view.findViewById(R.id.idListTextView);

        // Integer.parseInt throws NumberFormatException if that text is not a whole number.
        Integer idList = Integer.parseInt(tvIdList.getText().toString());

        WidgetDataAccess daWidget = new WidgetDataAccess(this);
        WidgetDomain doWidget = new WidgetDomain();
        doWidget.id = mAppWidgetId;
        doWidget.idList = idList;
        // Stores the pairing keyed by widget id, so ListWidgetProvider can later find the list
        // through WI_ID.
        daWidget.setItem(doWidget);

        Intent refreshIntent = new Intent(this, TaskListWidgetProvider.class);
        refreshIntent.setAction(BUTTON_REFRESH_CLICK);
        // The broadcast lets the widget provider redraw with the new list right away.
        sendBroadcast(refreshIntent);

        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        // The host keeps the new widget only when the activity returns RESULT_OK with
        // EXTRA_APPWIDGET_ID.
        setResult(RESULT_OK, resultValue);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_widget_config, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_cancel:
                setResult(RESULT_CANCELED);
                finish();

                return true;
            default:
                break;
        }

        // Returning false leaves any other menu item to be handled elsewhere.
        return false;
    }
}

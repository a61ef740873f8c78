/*
 * Shows every stored reminder in a list ordered by its next alarm time, and by default hides those
 * whose next alarm has already passed. updateUI is the single refresh path: it reloads from the
 * database, sorts, filters, syncs the menu icon and rebuilds the adapter, and it runs after each
 * change. Each row carries the list, task and reminder ids as text in three TextViews, which the
 * click handlers read back to find the reminder. A tap on the alarm control toggles the enabled
 * state, and a tap on edit opens ReminderEditActivity. The edit result arrives in
 * onActivityResult, where it is saved or deleted, alarms are rescheduled and the list is redrawn.
 */
package com.QuadaNex.TaskList.Business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.QuadaNex.TaskList.Business.Adapters.ReminderViewAdapter;
import com.QuadaNex.TaskList.Business.Global.Utilities;
import com.QuadaNex.TaskList.DataAccess.ReminderDataAccess;
import com.QuadaNex.TaskList.Domain.ColorListDomain;
import com.QuadaNex.TaskList.Domain.ListDomain;
import com.QuadaNex.TaskList.Domain.ReminderDomain;
import com.QuadaNex.TaskList.Domain.TaskDomain;
import com.QuadaNex.TaskList.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;

public class ListScheduleActivity extends AppCompatActivity {

    /**
     * Its adapter is replaced on every updateUI call rather than updated in place.
     */
    private ListView remidersListView;
    private ListDomain listDomain;
    private TaskDomain taskDomain;
    private LinearLayout listReminderLayout;
    /**
     * Stays null until onCreateOptionsMenu runs, which happens after the first updateUI call from
     * onCreate, so updateUI must check for null.
     */
    private MenuItem viewButton;
    private ColorListDomain colorListDomain;
    /**
     * True hides reminders whose next alarm is before now; the history menu item flips it.
     */
    private boolean flagNoHistory=true; // for not show historic reminders

    /**
     * Request code passed to startActivityForResult in onClickEditReminder and matched again in
     * onActivityResult.
     */
    private final static int  RESULT_REMINDER_UPDATE=1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_schedule);
        remidersListView = (ListView) findViewById(R.id.remidersListView);
        listReminderLayout=(LinearLayout) findViewById(R.id.listReminderLayout);
        flagNoHistory=true;
        // Fills the list before the menu exists; the icon is set on the first refresh after the
        // menu has been created.
        updateUI();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){

        getMenuInflater().inflate(R.menu.menu_schedule, menu);
        // Kept so updateUI can swap the icon to match flagNoHistory.
        viewButton = menu.findItem(R.id.action_view_history_reminder);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean resp = true;

        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                // The Up arrow closes the screen reporting RESULT_OK with no data.
                setResult(RESULT_OK, null);
                finish();
                break;
            }
            case R.id.action_view_history_reminder:{
                // Inverts the flag, then rebuilds the list so the hidden reminders appear or
                // disappear at once.
                flagNoHistory= !flagNoHistory? true: false;
                updateUI();
                break;
            }
            default:{
                // Returning false lets other handlers process menu items not handled here.
                resp = false;
                break;
            }
        }

        return resp;
    }//onOptionsItemSelected

    public void updateUI() {
        getSupportActionBar().setTitle(getBaseContext().getString(R.string.Schedule_Reminders));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (!Utilities.Show_IDs){
        }

        ReminderDataAccess daReminder = new ReminderDataAccess(getBaseContext());
        ArrayList<ReminderDomain> remindersList = daReminder.getListItems("", "RE_REMIND_DATE, RE_TITLE");
        // we need sort

        Collections.sort(remindersList, new Comparator<ReminderDomain>(){
            @Override
            public int compare(ReminderDomain reminder1, ReminderDomain reminder2) {
                Date reminderDate1= null;
                Date reminderDate2= null;

                reminderDate1=Utilities.getNextAlarm(reminder1);
                reminderDate2=Utilities.getNextAlarm(reminder2);

                return reminderDate1.compareTo(reminderDate2);

            }
        });

        if (flagNoHistory) {
            // An explicit Iterator is used because removing from an ArrayList during a for-each
            // loop throws ConcurrentModificationException.
            Iterator<ReminderDomain> reminderIterator = remindersList.iterator();
            ReminderDomain doReminder;
            while (reminderIterator.hasNext()) {
                doReminder = reminderIterator.next();
                Date reminderDate = null;

                try {
                    reminderDate = Utilities.getNextAlarm(doReminder);
                    // Current time is formatted and parsed back with this pattern, so
                    // Utilities.getDateTime must produce the same "yyyy/MM/dd HH:mm:ss" layout. If
                    // it does not, the parse exception is logged and that reminder is kept in the
                    // list.
                    Date currentDate = (new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")).parse(Utilities.getDateTime());
                    if (currentDate.after(reminderDate)) {
                        reminderIterator.remove();
                    }
                } catch (Exception e)
                {
                    Log.println(Log.ERROR, "Error", "" + e.getMessage());
                }
            }
        }

        if (viewButton!=null){
            if (flagNoHistory){
                // Shows the plain visibility icon while history is hidden and the crossed-out one
                // while it is shown.
                viewButton.setIcon(R.drawable.ic_visibility_white_48dp);
            }else{
                viewButton.setIcon(R.drawable.ic_visibility_off_white_48dp);
            }
        }

        // load data to list
        ReminderViewAdapter reminderAdapter= new ReminderViewAdapter(this, remindersList);
        remidersListView.setAdapter(reminderAdapter);
    }

    /**
     * Handles a tap either on the row itself or on a control inside it. A click on the control has
     * no id TextViews under it, so the row is found two parent levels up.
     */
    public void onClickAlarm(View view) {

        // get the IDs from TextView (id of reminder, id of list and id of task)
        TextView idListTextView  = (TextView) view.findViewById(R.id.idListTextView);
        TextView idTaskTextView  = (TextView) view.findViewById(R.id.idTaskTextView);
        TextView idRemindTextView = (TextView) view.findViewById(R.id.idRemindTextView);

        // in case that event was called from the sub-element (imageButton of the view)
        if (idRemindTextView==null) {
            View viewParent= ((View)view.getParent().getParent());

            idListTextView   = (TextView) viewParent.findViewById(R.id.idListTextView);
            idTaskTextView   = (TextView) viewParent.findViewById(R.id.idTaskTextView);
            idRemindTextView = (TextView) viewParent.findViewById(R.id.idRemindTextView);
        }
        // prepare a object reminder to search in DB
        ReminderDomain doReminder = new ReminderDomain();
        // Integer.parseInt throws NumberFormatException if a TextView holds non-numeric text.
        doReminder.idList= Integer.parseInt(idListTextView.getText().toString());
        doReminder.idTask= Integer.parseInt(idTaskTextView.getText().toString());
        doReminder.id    = Integer.parseInt(idRemindTextView.getText().toString());

        // search in DB with any the parameters
        ReminderDataAccess daReminder = new ReminderDataAccess(getBaseContext());
        // All three ids are set so the lookup can match the exact reminder; a null result means it
        // no longer exists and the tap is ignored.
        ReminderDomain reminderFromDb = daReminder.getItem(doReminder);
        if (reminderFromDb!=null){
            Date nextAlarmDate= Utilities.getNextAlarm(reminderFromDb);
            Date currentDate =new java.util.Date();

            // a reminder whose next alarm is in the past can not be toggled
            if (nextAlarmDate.after(currentDate)) {
                // ensure that we change the state of enable/disable
                if (reminderFromDb.enabled == 0) {
                    reminderFromDb.enabled = 1;
                } else {
                    reminderFromDb.enabled = 0;
                }

                // save the reminder with the new state
                daReminder.setItem(reminderFromDb);
                // Alarm rescheduling runs after the save, so it works from the stored enabled
                // value.
                Utilities.setAlarms(getBaseContext());
                updateUI();
                Utilities.vibrateAction(getBaseContext());
            }else{
                Toast.makeText(getBaseContext(), getBaseContext().getString(R.string.You_can_not_enable), Toast.LENGTH_LONG).show();
            }
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK for the edit request code is processed; cancelled or other results leave
        // the data untouched.
        switch(resultCode){
            case RESULT_OK:{
                switch (requestCode){
                    case RESULT_REMINDER_UPDATE:{
                        // get data from intent
                        ReminderDataAccess daReminder = new ReminderDataAccess(getBaseContext());

                        ReminderDomain doReminder = new ReminderDomain();
                        doReminder.id      = data.getExtras().getInt("idReminder", 0);
                        doReminder.idList  = data.getExtras().getInt("idList", 0);
                        doReminder.idTask  = data.getExtras().getInt("idTask", 0);
                        // An id of 0, the default when the extra is missing, means a new reminder
                        // is built from the extras alone. A positive id loads the stored row
                        // first, so fields not overwritten below keep their database values.
                        if (doReminder.id>0){
                           doReminder = daReminder.getItem(doReminder);
                        }
                        // A missing date defaults to the empty string, and the save step below
                        // skips saving in that case.
                        doReminder.remind_date=data.getExtras().getString("remind_date", "");
                        doReminder.title = data.getExtras().getString("title");
                        // Sound defaults to on, while vibration, flash and repeat type default to
                        // 0 when the editor did not send them.
                        doReminder.hasSound=data.getExtras().getInt("hasSound",1);
                        doReminder.hasVibration=data.getExtras().getInt("hasVibration",0);
                        doReminder.hasFlash=data.getExtras().getInt("hasFlash",0);
                        doReminder.typeRepeat=data.getExtras().getInt("typeRepeat",0);

                        // perform an action defined by result
                        String actionList = data.getExtras().getString("actionReminder","SAVE");
                        Integer iActionList;

                        switch (actionList){
                            case "SAVE":{
                                iActionList=0; break;
                            }
                            case "DELETE":{
                                iActionList=1; break;
                            }
                            default:{
                                iActionList=-1; break;
                            }
                        }

                        switch (iActionList){
                            case 0: { // save or update
                                // A reminder without a date is not written, so clearing the date
                                // in the editor discards the edit.
                                if (!doReminder.remind_date.isEmpty()) {
                                    daReminder.setItem(doReminder);
                                }
                                break;
                            }
                            case 1:{ // delete
                                // Delete uses the ids taken from the intent, together with
                                // whatever the database lookup returned.
                                daReminder.deleteItem(doReminder);
                                break;
                            }
                        }

                        // Alarms are rebuilt after every processed result so scheduled alarms
                        // match the stored reminders.
                        Utilities.setAlarms(getBaseContext());

                        updateUI();

                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Finds the ids the same way as onClickAlarm, climbing two parent levels when the click came
     * from a control inside the row.
     */
    public void onClickEditReminder(View view) {
        // get the IDs from TextView (id of list, task and reminder)
        TextView idListTextView  = (TextView) view.findViewById(R.id.idListTextView);
        TextView idTaskTextView  = (TextView) view.findViewById(R.id.idTaskTextView);
        TextView idRemindTextView = (TextView) view.findViewById(R.id.idRemindTextView);

        if (idRemindTextView==null) {
            View viewParent= ((View)view.getParent().getParent());

            idListTextView   = (TextView) viewParent.findViewById(R.id.idListTextView);
            idTaskTextView  = (TextView) viewParent.findViewById(R.id.idTaskTextView);
            idRemindTextView  = (TextView) viewParent.findViewById(R.id.idRemindTextView);
        }

        // start activity for result
        Intent intent = new Intent(this, ReminderEditActivity.class);
        // The editor receives only the three ids and loads the reminder itself; its changes come
        // back through onActivityResult under RESULT_REMINDER_UPDATE.
        intent.putExtra("idTask", Integer.parseInt(idTaskTextView.getText().toString()) );
        intent.putExtra("idList", Integer.parseInt(idListTextView.getText().toString()) );
        intent.putExtra("idReminder", Integer.parseInt(idRemindTextView.getText().toString()) );
        startActivityForResult(intent, RESULT_REMINDER_UPDATE);
    }
}

/*
 * Shows the reminders of one task in one list, tinted with that list's colors, and lets the user
 * toggle, add, edit or delete them. onCreate loads the list, its color set and the task once into
 * fields, and updateUI redraws from those fields and queries the reminders again each time. Adding
 * and editing open ReminderEditActivity with request code RESULT_REMINDER_UPDATE. onActivityResult
 * applies the returned save or delete, then calls Utilities.setAlarms so scheduled alarms follow
 * the stored reminders. When the task has no reminders, updateUI opens the editor straight away.
 */
package com.QuadaNex.TaskList.Business;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.QuadaNex.TaskList.Business.Adapters.ReminderViewAdapter;
import com.QuadaNex.TaskList.Business.Global.Utilities;
import com.QuadaNex.TaskList.DataAccess.ColorListDataAccess;
import com.QuadaNex.TaskList.DataAccess.ListDataAccess;
import com.QuadaNex.TaskList.DataAccess.ReminderDataAccess;
import com.QuadaNex.TaskList.DataAccess.TaskDataAccess;
import com.QuadaNex.TaskList.Domain.ColorListDomain;
import com.QuadaNex.TaskList.Domain.ListDomain;
import com.QuadaNex.TaskList.Domain.ReminderDomain;
import com.QuadaNex.TaskList.Domain.TaskDomain;
import com.QuadaNex.TaskList.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class ListReminderActivity extends AppCompatActivity {

    private LinearLayout listReminderLayout;
    private TextView idListTextView;
    private TextView idTaskTextView;
    private TextView titleListTextView;
    private TextView titleTaskTextView;
    private ListView remidersListView;
    /**
     * Loaded once in onCreate. The click handlers and menu actions read ids back from the id text
     * views that updateUI fills from these objects.
     */
    private ListDomain listDomain;
    private TaskDomain taskDomain;
    private ColorListDomain colorListDomain;
    /**
     * Request code used for every ReminderEditActivity launch, and the only one onActivityResult
     * handles.
     */
    private static final int  RESULT_REMINDER_UPDATE  = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_reminder);

        idListTextView = (TextView) findViewById(R.id.idListTextView);
        idTaskTextView = (TextView) findViewById(R.id.idTaskTextView);
        titleListTextView = (TextView) findViewById(R.id.titleListTextView);
        titleTaskTextView = (TextView) findViewById(R.id.titleTaskTextView);
        remidersListView = (ListView) findViewById(R.id.remidersListView);
        listReminderLayout = (LinearLayout) findViewById(R.id.listReminderLayout);

        listDomain = new ListDomain();
        // A missing "idList" extra gives 0. The lookup result replaces the query object, and its
        // colorsList then keys the color lookup below.
        listDomain.id = getIntent().getExtras().getInt("idList", 0);
        listDomain = new ListDataAccess(getBaseContext()).getItem(listDomain);

        colorListDomain = new ColorListDomain();
        colorListDomain.id = listDomain.colorsList;
        colorListDomain = new ColorListDataAccess(getBaseContext()).getItem(colorListDomain);

        taskDomain = new TaskDomain();
        taskDomain.id = getIntent().getExtras().getInt("idTask", 0);
        // The task is looked up by both its own id and its list id.
        taskDomain.idList = getIntent().getExtras().getInt("idList", 0);
        taskDomain = new TaskDataAccess(getBaseContext()).getItem(taskDomain);

        updateUI();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_list_reminder, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up returns RESULT_OK with no data, since every change made here is already
                // stored.
                setResult(Activity.RESULT_OK, null);
                finish();
                return true;
            case R.id.action_add_reminder:
                Intent intent = new Intent(ListReminderActivity.this,ReminderEditActivity.class);
                intent.putExtra("idTask",Integer.parseInt(idTaskTextView.getText().toString()));
                intent.putExtra("idList",Integer.parseInt(idListTextView.getText().toString()));

                startActivityForResult(intent,RESULT_REMINDER_UPDATE);

                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        int actionType = 0;
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case RESULT_REMINDER_UPDATE:
                    ReminderDataAccess daReminder = new ReminderDataAccess(getBaseContext());
                    ReminderDomain doReminder = new ReminderDomain();

                    // Id 0 means a new reminder. For an existing one, the stored row is loaded
                    // first, so fields not sent back, such as enabled, keep their stored values
                    // while the returned extras overwrite the rest.
                    doReminder.id = data.getExtras().getInt("idReminder",0);
                    doReminder.idList = data.getExtras().getInt("idList",0);
                    doReminder.idTask = data.getExtras().getInt("idTask",0);

                    if (doReminder.id > 0 ){
                        doReminder =  daReminder.getItem(doReminder);
                    }

                    doReminder.remind_date = data.getExtras().getString("remind_date","");
                    doReminder.title = data.getExtras().getString("title");
                    // Defaults when an extra is missing: sound on (1); vibration, flash and repeat
                    // off (0).
                    doReminder.hasSound = data.getExtras().getInt("hasSound",1);
                    doReminder.hasVibration = data.getExtras().getInt("hasVibration",0);
                    doReminder.hasFlash = data.getExtras().getInt("hasFlash",0);
                    doReminder.typeRepeat = data.getExtras().getInt("typeRepeat",0);

                    // A missing action counts as "SAVE". An unknown one maps to -1 and changes
                    // nothing, though alarms are still reset and the list redrawn below.
                    String actionList = data.getExtras().getString("actionReminder","SAVE");
                    switch (actionList){
                        case "SAVE":
                            actionType = 0;
                            break;
                        case "DELETE":
                            actionType = 1;
                            break;
                        default:
                            actionType = -1;
                            break;
                    }

                    switch (actionType){
                        case 0:
                            // A save without a remind date is not stored.
                            if (!doReminder.remind_date.isEmpty())
                                daReminder.setItem(doReminder);
                            break;

                        case 1:
                            daReminder.deleteItem(doReminder);
                            break;
                    }

                    // Reschedules alarms from the stored reminders after every result, whichever
                    // action was taken.
                    Utilities.setAlarms(getBaseContext());

                    updateUI();

                    break;
            }
        }
    }

    public void updateUI(){

        // Runs on create and after each change, so title, colors and id visibility are applied
        // again every time.
        getSupportActionBar().setTitle("Reminders");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Change Actionbar color
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(colorListDomain.TitleColor.toString())));
        //Change reminder list background color
        listReminderLayout.setBackgroundColor(Color.parseColor(colorListDomain.BackGroundColor.toString()));

        if (!Utilities.Show_IDs){
            idListTextView.setVisibility(View.GONE);
            idTaskTextView.setVisibility(View.GONE);
        }

        idListTextView.setText(listDomain.id.toString());
        idTaskTextView.setText(taskDomain.id.toString());
        titleListTextView.setText(listDomain.title);
        titleTaskTextView.setText(taskDomain.title);

        // The query orders rows by stored date, then title, and the comparator then reorders them
        // by Utilities.getNextAlarm. Collections.sort is stable, so reminders with equal
        // next-alarm dates keep the query order.
        ArrayList<ReminderDomain> remindersList = new ReminderDataAccess(getBaseContext()).getListItems("RE_LIST = " + listDomain.id.toString() + " AND RE_TASK = " + taskDomain.id.toString(), "RE_REMIND_DATE, RE_TITLE");
        Collections.sort(remindersList,new Comparator<ReminderDomain>() {
            @Override
            public int compare(ReminderDomain reminder1, ReminderDomain reminder2) {
                Date reminderDate1 = Utilities.getNextAlarm(reminder1);
                Date reminderDate2 = Utilities.getNextAlarm(reminder2);
                return reminderDate1.compareTo(reminderDate2);
            }
        });

        ReminderViewAdapter reminderAdapter = new ReminderViewAdapter(ListReminderActivity.this,remindersList);
        remidersListView.setAdapter(reminderAdapter);

        // Because updateUI also runs after each editor result, the editor opens again whenever the
        // task is left with no reminders.
        if (remindersList.size() == 0){
            Intent intent = new Intent(ListReminderActivity.this,ReminderEditActivity.class);
            intent.putExtra("idTask",Integer.parseInt(idTaskTextView.getText().toString()));
            intent.putExtra("idList",Integer.parseInt(idListTextView.getText().toString()));

            startActivityForResult(intent,RESULT_REMINDER_UPDATE);
        }

    }

    /**
     * Toggles a reminder between enabled (1) and disabled (0), but only while its next alarm lies
     * in the future; otherwise it shows a toast and changes nothing. The click may come from the
     * row or from a view nested two levels inside it, so when the clicked view holds no id text
     * view, the search moves to its grandparent.
     */
    public void onClickAlarm(View view){
        TextView idRemindTextView;

        idRemindTextView = (TextView) view.findViewById(R.id.idRemindTextView);
        if (idRemindTextView == null){
            View viewParent = (View) view.getParent().getParent();
            idRemindTextView = (TextView) viewParent.findViewById(R.id.idRemindTextView);
        }

        ReminderDomain doReminder = new ReminderDomain();
        doReminder.idList = Integer.parseInt(idListTextView.getText().toString());
        doReminder.idTask = Integer.parseInt(idTaskTextView.getText().toString());
        doReminder.id = Integer.parseInt(idRemindTextView.getText().toString());

        ReminderDataAccess daReminder = new ReminderDataAccess(getBaseContext());

        doReminder =  daReminder.getItem(doReminder);

        // A lookup that finds no row returns null here, and the click is then ignored.
        if (doReminder != null){
            Date nextAlarmDate = Utilities.getNextAlarm(doReminder);
            Date currentDate = new Date();


            if (nextAlarmDate.after(currentDate)) {
                // Any enabled value other than 0 becomes 0.
                if (doReminder.enabled == 0) {
                    doReminder.enabled = 1;
                } else {
                    doReminder.enabled = 0;
                }
                // Stored first so that setAlarms and updateUI see the new state; the vibration
                // then confirms the toggle.
                daReminder.setItem(doReminder);

                Utilities.setAlarms(getBaseContext());
                updateUI();

                Utilities.vibrateAction(getBaseContext());
            } else {
                Toast.makeText(getBaseContext(), getBaseContext().getString(R.string.You_can_not_enable), Toast.LENGTH_LONG).show();
            }
        }


    }

    /**
     * Finds the reminder id with the same row lookup as onClickAlarm, then opens the editor with
     * that id so it edits this reminder instead of creating one. The result comes back through
     * onActivityResult.
     */
    public void onClickEditReminder(View view){
        TextView idRemindTextView;

        idRemindTextView = (TextView) view.findViewById(R.id.idRemindTextView);
        if (idRemindTextView == null){
            View viewParent = (View) view.getParent().getParent();
            idRemindTextView = (TextView) viewParent.findViewById(R.id.idRemindTextView);
        }

        Intent intent = new Intent(ListReminderActivity.this,ReminderEditActivity.class);
        intent.putExtra("idTask",Integer.parseInt(idTaskTextView.getText().toString()));
        intent.putExtra("idList",Integer.parseInt(idListTextView.getText().toString()));
        intent.putExtra("idReminder",Integer.parseInt(idRemindTextView.getText().toString()));

        startActivityForResult(intent,RESULT_REMINDER_UPDATE);

    }
}

/*
 * Edits one reminder of a task and returns the edited values to the activity that opened it,
 * without storing anything itself. onCreate reads idList, idTask and idReminder from the launching
 * intent. It loads the list to get its colour scheme, then the task, and also the stored reminder
 * when idReminder is above zero. updateUI then fills the form. The date and time pickers write the
 * user's external date pattern and "HH:mm" into two text fields. On OK, those fields are parsed
 * back, converted to the internal "yyyy/MM/dd HH:mm:ss" form and sent with every other field as
 * result extras under actionReminder "SAVE". Delete asks for confirmation and then returns only
 * the ids under actionReminder "DELETE".
 */
package com.QuadaNex.TaskList.Business;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ReminderEditActivity extends AppCompatActivity {


    /**
     * Loaded once in onCreate. listDomain and taskDomain supply the ids for the result intents,
     * colorListDomain supplies the screen colours, and reminderDomain supplies the initial form
     * values; an id of 0 on reminderDomain marks a reminder that is not stored yet.
     */
    private ListDomain listDomain;
    private ColorListDomain colorListDomain;
    private TaskDomain taskDomain;
    private ReminderDomain reminderDomain;

    /**
     * These ID fields are hidden in updateUI unless Utilities.Show_IDs is set.
     */
    private TextView idListTextView;
    private TextView idTaskTextView;
    private TextView idReminderTextView;
    private EditText remindDateEditText;
    private EditText remindTimeEditText;
    private EditText titleEditText;

    private Switch repeatSwitch;
    private RadioGroup repeatOptionsRadioGroup;
    private RadioButton dailyRadioButton;
    private RadioButton weeklyRadioButton;
    private RadioButton monthlyRadioButton;
    private RadioButton yearlyRadioButton;

    private Switch soundSwitch;
    private Switch vibrationSwitch;
    private Switch flashSwitch;
    private ScrollView reminderEditScrollView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminder_edit);

        idListTextView = (TextView) findViewById(R.id.idListTextView);
        idTaskTextView = (TextView) findViewById(R.id.idTaskTextView);
        idReminderTextView = (TextView) findViewById(R.id.idReminderTextView);
        remindDateEditText = (EditText) findViewById(R.id.remindDateEditText);
        remindTimeEditText = (EditText) findViewById(R.id.remindTimeEditText);
        titleEditText = (EditText) findViewById(R.id.titleEditText);
        repeatSwitch = (Switch) findViewById(R.id.repeatSwitch);
        dailyRadioButton = (RadioButton) findViewById(R.id.dailyRadioButton);
        weeklyRadioButton = (RadioButton) findViewById(R.id.weeklyRadioButton);
        monthlyRadioButton = (RadioButton) findViewById(R.id.monthlyRadioButton);
        yearlyRadioButton = (RadioButton) findViewById(R.id.yearlyRadioButton);
        soundSwitch = (Switch) findViewById(R.id.soundSwitch);
        vibrationSwitch = (Switch) findViewById(R.id.vibrationSwitch);
        flashSwitch = (Switch) findViewById(R.id.flashSwitch);
        repeatOptionsRadioGroup = (RadioGroup) findViewById(R.id.repeatOptionsRadioGroup);
        reminderEditScrollView = (ScrollView) findViewById(R.id.reminderEditScrollView);


        listDomain = new ListDomain();
        // getExtras() must be non-null, so the activity has to be started with extras; a missing
        // key falls back to 0.
        listDomain.id = getIntent().getExtras().getInt("idList", 0);
        // The record returned by getItem replaces the key-only object, and the colour lookup below
        // reads its colorsList, so the list must be loaded first.
        listDomain = new ListDataAccess(getBaseContext()).getItem(listDomain);

        colorListDomain = new ColorListDomain();
        colorListDomain.id = listDomain.colorsList;
        colorListDomain = new ColorListDataAccess(getBaseContext()).getItem(colorListDomain);


        taskDomain = new TaskDomain();
        taskDomain.id = getIntent().getExtras().getInt("idTask", 0);
        // The task lookup is given both its own id and its list id.
        taskDomain.idList = getIntent().getExtras().getInt("idList", 0);
        taskDomain = new TaskDataAccess(getBaseContext()).getItem(taskDomain);

        reminderDomain = new ReminderDomain();
        reminderDomain.id = getIntent().getExtras().getInt("idReminder", 0);
        reminderDomain.idList = getIntent().getExtras().getInt("idList", 0);
        reminderDomain.idTask = getIntent().getExtras().getInt("idTask", 0);
        // A new reminder (id 0) is not looked up, so reminderDomain keeps only the three ids and
        // its other fields keep their defaults; updateUI then takes its blank-form branch.
        if (reminderDomain.id > 0) {
            reminderDomain = new ReminderDataAccess(getBaseContext()).getItem(reminderDomain);
        }

        // Runs after every lookup above, because it reads both colorListDomain and reminderDomain.
        updateUI();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_reminder_edit, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Going back with the date or time still empty cancels with no result extras;
                // otherwise control falls through into the OK case.
                if (remindDateEditText.getText().toString().isEmpty() || remindTimeEditText.getText().toString().isEmpty()) {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    return true;
                }
                // with date and time filled in, going back saves the reminder
            case R.id.action_reminder_Ok:
                // Both fields are required; a toast is shown, the activity stays open, and the
                // item still counts as handled.
                if (remindDateEditText.getText().toString().isEmpty() || remindTimeEditText.getText().toString().isEmpty()) {
                    Toast.makeText(getBaseContext(), getBaseContext().getString(R.string.Input_date_time_reminder), Toast.LENGTH_LONG).show();
                } else {
                    Intent intentSave = new Intent();

                    intentSave.putExtra("idList", listDomain.id);
                    intentSave.putExtra("idTask", taskDomain.id);
                    // For a reminder not yet stored this sends id 0.
                    intentSave.putExtra("idReminder", reminderDomain.id);

                    try {
                        // The pattern is the external date pattern plus " HH:mm", matching the two
                        // fields joined by a space; with a "dd/MM/yyyy" pattern, the time field
                        // "14:30" ends up as "14:30:00" in the internal string.
                        SimpleDateFormat sdf = new SimpleDateFormat(Utilities.getExternal_DateFormat(getBaseContext()) + " HH:mm");
                        // If parsing throws, the catch below swallows it and no remind_date extra
                        // is added, yet the result is still sent as RESULT_OK.
                        Date dateReminder = sdf.parse(remindDateEditText.getText().toString() + " " + remindTimeEditText.getText().toString());
                        //save reminder internal date format
                        intentSave.putExtra("remind_date", (new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")).format(dateReminder));
                    } catch (Exception e) {
                        //nothing
                    }

                    intentSave.putExtra("title", titleEditText.getText().toString());

                    // Each switch is sent as an int 1 or 0, the same encoding updateUI reads back
                    // with == 1.
                    if (soundSwitch.isChecked()) {
                        intentSave.putExtra("hasSound", 1);
                    } else {
                        intentSave.putExtra("hasSound", 0);
                    }
                    if (vibrationSwitch.isChecked()) {
                        intentSave.putExtra("hasVibration", 1);
                    } else {
                        intentSave.putExtra("hasVibration", 0);
                    }
                    if (flashSwitch.isChecked()) {
                        intentSave.putExtra("hasFlash", 1);
                    } else {
                        intentSave.putExtra("hasFlash", 0);
                    }

                    // Codes are 1 daily, 2 weekly, 3 monthly and 4 yearly, the inverse of
                    // updateUI's mapping. A value of 0 is sent when repeat is off, and also when
                    // it is on with no option checked.
                    if (repeatSwitch.isChecked()) {
                        if (dailyRadioButton.isChecked()) {
                            intentSave.putExtra("typeRepeat", 1);
                        } else if (weeklyRadioButton.isChecked()) {
                            intentSave.putExtra("typeRepeat", 2);
                        } else if (monthlyRadioButton.isChecked()) {
                            intentSave.putExtra("typeRepeat", 3);
                        } else if (yearlyRadioButton.isChecked()) {
                            intentSave.putExtra("typeRepeat", 4);
                        } else {
                            intentSave.putExtra("typeRepeat", 0);
                        }
                    } else {
                        intentSave.putExtra("typeRepeat", 0);
                    }

                    // This tag is the only thing that separates a save result from the delete
                    // result, because both come back as RESULT_OK.
                    intentSave.putExtra("actionReminder", "SAVE");
                    setResult(Activity.RESULT_OK, intentSave);
                    finish();
                }
                return true;

            case R.id.action_reminder_Delete:
                // Delete applies only to a stored reminder. For id 0, control leaves the switch
                // and the method returns false, so the item is left unhandled.
                if (reminderDomain.id != 0) {
                    Intent intentDelete = new Intent();
                    intentDelete.putExtra("idList", listDomain.id);
                    intentDelete.putExtra("idTask", taskDomain.id);
                    intentDelete.putExtra("idReminder", reminderDomain.id);

                    intentDelete.putExtra("actionReminder", "DELETE");
                    // The DELETE result is set only on confirming, so cancelling and then leaving
                    // keeps the reminder.

                    new AlertDialog.Builder(this)
                            .setTitle(getBaseContext().getString(R.string.Delete_Reminder))
                            .setMessage(getBaseContext().getString(R.string.Do_you_want_to_DELETE_reminder))
                            .setIcon(android.R.drawable.ic_menu_delete)
                            .setPositiveButton(getString(R.string.Delete), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // The result is set before finish() so that it is delivered
                                    // when the activity closes.
                                    setResult(Activity.RESULT_OK, intentDelete);
                                    finish();
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                    return true;
                }
        }
        return false;
    }


    /**
     * Fills the form from reminderDomain and colours the action bar and background from
     * colorListDomain; onCreate must have loaded both before this runs.
     */
    private void updateUI() {
        if (!Utilities.Show_IDs) {
            idListTextView.setVisibility(View.GONE);
            idTaskTextView.setVisibility(View.GONE);
            idReminderTextView.setVisibility(View.GONE);
        }

        getSupportActionBar().setTitle(getBaseContext().getString(R.string.Reminder_Edit));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, such as
        // one that is not "#RRGGBB", so the stored colours must be in a form it accepts.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(colorListDomain.TitleColor.toString())));
        reminderEditScrollView.setBackgroundColor(Color.parseColor(colorListDomain.BackGroundColor.toString()));


        // These are Integer objects and must be non-null; for a new reminder they hold the values
        // taken from the extras.
        idListTextView.setText(reminderDomain.idList.toString());
        idTaskTextView.setText(reminderDomain.idTask.toString());
        idReminderTextView.setText(reminderDomain.id.toString());

        // Only a stored reminder has values to show; id 0 gets the defaults in the else branch.
        if (reminderDomain.id > 0) {
            try {
                //internal sql format
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                // The stored internal string is split into the external date pattern and "HH:mm",
                // the same two shapes the OK handler joins back together. If parsing fails, both
                // fields are left as the layout set them.
                Date dateReminder = sdf.parse(reminderDomain.remind_date);

                //external format to show the local date
                remindDateEditText.setText((new SimpleDateFormat(Utilities.getExternal_DateFormat(getBaseContext()))).format(dateReminder));
                remindTimeEditText.setText((new SimpleDateFormat("HH:mm")).format(dateReminder));
            } catch (Exception e) {
                //nothing
            }
            titleEditText.setText(reminderDomain.title);

            // Codes 1 to 4 check the matching radio button. Any other positive code turns the
            // switch off again.
            if (reminderDomain.typeRepeat > 0) {
                repeatSwitch.setChecked(true);
                repeatOptionsRadioGroup.setVisibility(View.VISIBLE);
                if (reminderDomain.typeRepeat == 1) {
                    dailyRadioButton.setChecked(true);
                } else if (reminderDomain.typeRepeat == 2) {
                    weeklyRadioButton.setChecked(true);
                } else if (reminderDomain.typeRepeat == 3) {
                    monthlyRadioButton.setChecked(true);
                } else if (reminderDomain.typeRepeat == 4) {
                    yearlyRadioButton.setChecked(true);
                } else {
                    repeatSwitch.setChecked(false);
                }
            } else {
                repeatSwitch.setChecked(false);
                repeatOptionsRadioGroup.setVisibility(View.GONE);
            }

            // A stored value of 1 means on; any other value leaves the switch off.
            if (reminderDomain.hasSound == 1) {
                soundSwitch.setChecked(true);
            } else {
                soundSwitch.setChecked(false);
            }
            if (reminderDomain.hasVibration == 1) {
                vibrationSwitch.setChecked(true);
            } else {
                vibrationSwitch.setChecked(false);
            }
            if (reminderDomain.hasFlash == 1) {
                flashSwitch.setChecked(true);
            } else {
                flashSwitch.setChecked(false);
            }


        } else {
            // The date and time start empty, so OK will refuse until both pickers are used. Daily
            // is preselected while repeat stays off, sound and vibration start on, and flash
            // starts off.
            remindDateEditText.setText("");
            remindTimeEditText.setText("");
            titleEditText.setText("");

            repeatSwitch.setChecked(false);
            dailyRadioButton.setChecked(true);
            weeklyRadioButton.setChecked(false);
            monthlyRadioButton.setChecked(false);
            yearlyRadioButton.setChecked(false);

            soundSwitch.setChecked(true);
            vibrationSwitch.setChecked(true);
            flashSwitch.setChecked(false);
        }

    }

    /**
     * Opens a 24-hour time picker seeded from the current fields and writes the chosen time into
     * the time field.
     */
    public void onClickTimeDialog(View view) {
        final EditText etDate = this.remindDateEditText;
        final EditText etTime = this.remindTimeEditText;

        int mHour;
        int mMinute;

        // The time is parsed together with the date because the pattern needs both. If either
        // field is empty or does not parse, the picker starts at the current clock time.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(Utilities.getExternal_DateFormat(getBaseContext()) + " HH:mm");
            Date time = sdf.parse(etDate.getText().toString() + " " + etTime.getText().toString());


            SimpleDateFormat sdf1 = new SimpleDateFormat("HH");
            mHour = Integer.parseInt(sdf1.format(time));
            SimpleDateFormat sdf2 = new SimpleDateFormat("mm");
            mMinute = Integer.parseInt(sdf2.format(time));

        } catch (Exception e) {
            //default values
            Calendar c = Calendar.getInstance();
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);
        }

        TimePickerDialog tpd = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Zero-padded so it matches "HH:mm"; hour 9 and minute 5 give "09:05".
                String sTime = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute);
                etTime.setText(sTime);
            }
        }, mHour, mMinute, true);

        tpd.show();

    }

    /**
     * Opens a date picker seeded from the date field, falling back to today, and writes the chosen
     * date in the external pattern.
     */
    public void onClickDateDialog(View view) {

        final EditText etDate = this.remindDateEditText;

        int mYear;
        int mMonth;
        int mDay;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(Utilities.getExternal_DateFormat(getBaseContext()));
            Date date = sdf.parse(etDate.getText().toString());


            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy");
            mYear = Integer.parseInt(sdf1.format(date));
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM");
            // "MM" runs from 1 to 12, but the picker's month is 0-based, so "03" becomes 2.
            mMonth = Integer.parseInt(sdf2.format(date)) - 1;
            SimpleDateFormat sdf3 = new SimpleDateFormat("dd");
            mDay = Integer.parseInt(sdf3.format(date));

        } catch (Exception e) {
            //default values
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // Builds a fixed "dd/MM/yyyy" string, adding back the 1 removed above, and then
                // reformats it in the external pattern; picker values 2024, 2 and 7 give
                // "07/03/2024" first.
                String sDate = String.format("%02d", dayOfMonth) + "/" + String.format("%02d", (monthOfYear + 1)) + "/" + String.format("%04d", year);

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    Date date = sdf.parse(sDate);
                    SimpleDateFormat sdf4 = new SimpleDateFormat(Utilities.getExternal_DateFormat(getBaseContext()));
                    etDate.setText(sdf4.format(date));

                } catch (Exception e) {
                    // This text will not parse, so a later OK adds no remind_date extra and the
                    // pickers fall back to the current date and time.
                    etDate.setText("Error :(");
                }
            }
        }, mYear, mMonth, mDay);
        dpd.show();

    }

    /**
     * Shows the repeat options only while the switch is on. A hidden selection is kept, but OK
     * sends 0 whenever the switch is off.
     */
    public void onClickRepeatOptions(View view) {
        if (repeatSwitch.isChecked()) {
            repeatOptionsRadioGroup.setVisibility(View.VISIBLE);
        } else {
            repeatOptionsRadioGroup.setVisibility(View.GONE);
        }
    }


}

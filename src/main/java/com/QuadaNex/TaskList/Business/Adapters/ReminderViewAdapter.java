/*
 * Builds each reminder row for a list view from a ReminderDomain and fills it with data looked up
 * per row: the owning list's title and background colour, the task's title, and the reminder's
 * date. getView inflates the row layout only when no recycled view is passed, and it hides the ID
 * fields once, at inflation, when Utilities.Show_IDs is false. On every call it then rebinds each
 * child view and sets its text and visibility. Repeat type 0 is a one-off reminder whose stored
 * date is shown; other types show the date from Utilities.getNextAlarm plus a repeat label.
 */
package com.QuadaNex.TaskList.Business.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.QuadaNex.TaskList.Business.Global.Utilities;
import com.QuadaNex.TaskList.DataAccess.ColorListDataAccess;
import com.QuadaNex.TaskList.DataAccess.ListDataAccess;
import com.QuadaNex.TaskList.DataAccess.TaskDataAccess;
import com.QuadaNex.TaskList.Domain.ColorListDomain;
import com.QuadaNex.TaskList.Domain.ListDomain;
import com.QuadaNex.TaskList.Domain.ReminderDomain;
import com.QuadaNex.TaskList.Domain.TaskDomain;
import com.QuadaNex.TaskList.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

// Adaptador de lista de Recordatorios
public class ReminderViewAdapter extends ArrayAdapter<ReminderDomain> {

    /**
     * Row child views are kept in fields, but each getView reassigns them from the current
     * convertView first, so between calls they hold whichever row was bound last and are not tied
     * to a position.
     */
    private TextView idListTextView;
    private TextView idTaskTextView;
    private TextView idRemindTextView;
    private TextView dateTimeRemindTextView;
    private TextView descriptionTextView;
    private ImageView alarmOnImageView;
    private ImageView alarmOffImageView;
    private ImageView editRemindImageView;
    private LinearLayout repeatLinearLayout;
    private TextView repeatTextView;
    private TextView titleListTextView;
    private TextView titleTaskTextView;
    private LinearLayout listReminderViewLayout;

    /**
     * Passing 0 as the resource id works because getView inflates its own layout instead of using
     * ArrayAdapter's default single TextView row.
     */
    public ReminderViewAdapter(Context context, ArrayList<ReminderDomain> remindersList)
    {
        super(context, 0, remindersList);
    }

    // Obtener una vista especifica (fila)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Obtener la data para este position
        ReminderDomain doReminder = getItem(position);

        // A non-null convertView is a recycled row whose ID views were already hidden, so
        // inflating and hiding happen only once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_reminder_view, parent, false);
            if (!Utilities.Show_IDs) {
                ((TextView) convertView.findViewById(R.id.idListTextView)).setVisibility(View.GONE);
                ((TextView) convertView.findViewById(R.id.idTaskTextView)).setVisibility(View.GONE);
                ((TextView) convertView.findViewById(R.id.idRemindTextView)).setVisibility(View.GONE);

            }
        }

        // Lookup view para el acceso a la data (fila de un recordatorio)
        idListTextView = (TextView) convertView.findViewById(R.id.idListTextView);
        idTaskTextView = (TextView) convertView.findViewById(R.id.idTaskTextView);
        idRemindTextView = (TextView) convertView.findViewById(R.id.idRemindTextView);
        dateTimeRemindTextView = (TextView) convertView.findViewById(R.id.dateTimeRemindTextView);
        descriptionTextView = (TextView) convertView.findViewById(R.id.descriptionTextView);
        alarmOnImageView = (ImageView)  convertView.findViewById(R.id.alarmOnImageView);
        alarmOffImageView = (ImageView)  convertView.findViewById(R.id.alarmOffImageView);
        editRemindImageView = (ImageView)  convertView.findViewById(R.id.editRemindImageView);

        repeatLinearLayout = (LinearLayout)  convertView.findViewById(R.id.repeatLinearLayout);
        repeatTextView = (TextView) convertView.findViewById(R.id.repeatTextView);
        titleListTextView = (TextView) convertView.findViewById(R.id.titleListTextView);
        titleTaskTextView = (TextView) convertView.findViewById(R.id.titleTaskTextView);

        listReminderViewLayout =  (LinearLayout)convertView.findViewById(R.id.listReminderViewLayout);

        // Popular data en la (fila)
        idListTextView.setText( doReminder.idList.toString());
        idTaskTextView.setText( doReminder.idTask.toString());
        idRemindTextView.setText( doReminder.id.toString());

        // Each row makes separate database reads for the list, its colour entry and its task; each
        // returned domain object replaces the filter object built just before it.
        ListDomain doList = new ListDomain();
        doList.id =  doReminder.idList;
        ListDataAccess daList = new ListDataAccess(getContext());
        doList = daList.getItem(doList);
        titleListTextView.setText(doList.title);

        ColorListDomain doColorList = new ColorListDomain();
        doColorList.id =  doList.colorsList;
        ColorListDataAccess daColorList = new ColorListDataAccess(getContext());
        doColorList = daColorList.getItem(doColorList);

        // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for anything else; nothing here catches it.
        listReminderViewLayout.setBackgroundColor(Color.parseColor(doColorList.BackGroundColor.toString()));


        // The task is looked up by both its list id and its task id.
        TaskDomain taskDomain = new TaskDomain();
        taskDomain.idList = doReminder.idList;
        taskDomain.id = doReminder.idTask;
        TaskDataAccess task_data = new TaskDataAccess(getContext());
        taskDomain = task_data.getItem(taskDomain);
        titleTaskTextView.setText(taskDomain.title);


        try
        {
            // Me convierte el String de mi base a Date
            Date date_alarm = null;

            // For a one-off reminder the stored string is parsed with the fixed database pattern;
            // repeating reminders instead show the occurrence computed by Utilities.getNextAlarm.
            if (doReminder.typeRepeat == 0) {
                SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                date_alarm = simpleDate.parse(doReminder.remind_date);
            } else {
                date_alarm = Utilities.getNextAlarm(doReminder);
            }

            // Solo Mostrar la fecha y el dia de la semana
            SimpleDateFormat dateFormat = new SimpleDateFormat(getContext().getString(R.string.DateFormat_EEEE));

            // Any exception from parsing, the alarm computation or formatting skips this line, so
            // the date text is not set on that call.
            dateTimeRemindTextView.setText(dateFormat.format(date_alarm));

        } catch (Exception e)
        {
            // Fecha no valida: no se muestra
        }

        // An empty title hides the description line entirely rather than showing a blank line.
        if (!doReminder.title.isEmpty()) {
            descriptionTextView.setText(doReminder.title);
            descriptionTextView.setVisibility(View.VISIBLE);
        } else
            descriptionTextView.setVisibility(View.GONE);

        // Only the value 1 counts as enabled; 0 or any other value shows the off icon.
        if (doReminder.enabled == 1) {
            alarmOnImageView.setVisibility(View.VISIBLE);
            alarmOffImageView.setVisibility(View.GONE);
        } else{
            alarmOnImageView.setVisibility(View.GONE);
            alarmOffImageView.setVisibility(View.VISIBLE);
        }

        // One-off reminders hide the repeat block; every other type shows it with a label chosen
        // by the switch below.
        if (doReminder.typeRepeat == 0) {
            repeatLinearLayout.setVisibility(View.GONE);
        } else{
            repeatLinearLayout.setVisibility(View.VISIBLE);

            switch (doReminder.typeRepeat) {
                case 2: // Semanal
                    repeatTextView.setText(getContext().getString(R.string.Weekly));

                    break;
                case 3: // Mensual
                    repeatTextView.setText(getContext().getString(R.string.Monthly));
                    break;
                case 4: // Anual
                    repeatTextView.setText(getContext().getString(R.string.Yearly));
                    break;
                // Any typeRepeat other than 0, 2, 3 or 4 lands here, so 1 and unknown values both
                // read as daily; for example, 5 shows the daily label.
                default: // Diario 1
                    repeatTextView.setText(getContext().getString(R.string.Daily));
            }

        }

        // Devolver la actual row view (vista)
        return convertView;
    }

}

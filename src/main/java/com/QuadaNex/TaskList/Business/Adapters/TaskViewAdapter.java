/*
 * Renders a task row whose layout depends on the type of the task's list, which is read from the
 * database for each row. Type 1 (items) shows units, unit price and total; type 2 (accounts) shows
 * an amount and a date; type 3 (notes) shows the notes text large; any other type shows only the
 * title and notes. getView inflates the layout once per row view, hiding ID and share-UUID fields
 * when Utilities.Show_IDs is false. It then sets visibility in a first switch and text, colour and
 * strike-through in a second switch on the same type, and because rows are reused it restates each
 * style a branch may change.
 */
package com.QuadaNex.TaskList.Business.Adapters;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.QuadaNex.TaskList.Business.Global.Utilities;
import com.QuadaNex.TaskList.DataAccess.ListDataAccess;
import com.QuadaNex.TaskList.Domain.ListDomain;
import com.QuadaNex.TaskList.Domain.TaskDomain;
import com.QuadaNex.TaskList.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

// Adaptador de lista de Tareas
public class TaskViewAdapter extends ArrayAdapter<TaskDomain> {

    /**
     * Resource id 0 is never used, since getView inflates its own row layout.
     */
    public TaskViewAdapter(Context context, ArrayList<TaskDomain> taskDomains)
    {
        super(context, 0, taskDomains);
    }

    // Obtener una task vista especifica (fila)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Obtener la data para este position
        TaskDomain data = getItem(position);

        // Checar si ya estoy usando una div reciclada o est usandose desde arriba
        if (convertView == null) {
            // Inflating with attachToRoot false lets the ListView attach the row itself while the
            // parent's layout parameters still apply.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_task_view, parent, false);
            if (!Utilities.Show_IDs) {
                TextView idTextView = (TextView) convertView.findViewById(R.id.idTextView);
                TextView uuidListTextView = (TextView) convertView.findViewById(R.id.uuidListTextView);
                TextView idListTextView = (TextView) convertView.findViewById(R.id.idListTextView);
                TextView uuidTaskTextView = (TextView) convertView.findViewById(R.id.uuidTaskTextView);
                idTextView.setVisibility(View.GONE);
                idListTextView.setVisibility(View.GONE);
                uuidListTextView.setVisibility(View.GONE);
                uuidTaskTextView.setVisibility(View.GONE);
            }
        }

        // Lookup view para el acceso a la data (fila de una task)
        TextView idTextView = (TextView) convertView.findViewById(R.id.idTextView);
        TextView uuidListTextView = (TextView) convertView.findViewById(R.id.uuidListTextView);
        TextView idListTextView = (TextView) convertView.findViewById(R.id.idListTextView);
        TextView uuidTaskTextView = (TextView) convertView.findViewById(R.id.uuidTaskTextView);
        TextView taskTextView = (TextView) convertView.findViewById(R.id.taskTextView);
        TextView notesTextView = (TextView) convertView.findViewById(R.id.notesTextView);
        ImageButton hideImageButton = (ImageButton) convertView.findViewById(R.id.hideButton);
        ImageButton EditImageButton = (ImageButton) convertView.findViewById(R.id.EditButton);

        TextView unitsTextView = (TextView) convertView.findViewById(R.id.unitsTextView);
        TextView unitPriceTextView = (TextView) convertView.findViewById(R.id.unitPriceTextView);
        TextView totalTextView = (TextView)  convertView.findViewById(R.id.totalTextView);

        // Obtener la lista para ocultar/mostrar unidades, precio unitario y total segun su tipo
        ListDataAccess daList = new ListDataAccess(getContext());
        // The list is fetched by id for every row to learn its typeList and share UUID; the
        // returned object replaces this filter object.
        ListDomain doList = new ListDomain();

        doList.id = data.idList;
        doList = daList.getItem(doList);
        // The visibility switch runs only when the lookup returned a list.
        if (doList != null) {
            // 1 = Items ;  2 = Cuentas ; 3 = Notas
            switch (doList.typeList) {
                case 1: // Items
                    unitsTextView.setVisibility(View.VISIBLE);
                    unitPriceTextView.setVisibility(View.VISIBLE);
                    totalTextView.setVisibility(View.VISIBLE);
                    taskTextView.setVisibility(View.VISIBLE);
                    break;
                case 2: // Cuentas
                    unitsTextView.setVisibility(View.GONE);
                    unitPriceTextView.setVisibility(View.VISIBLE);
                    totalTextView.setVisibility(View.VISIBLE);
                    taskTextView.setVisibility(View.VISIBLE);
                    break;

                // Notes lists hide the title view; it is made visible again below when the task
                // has no notes.
                case 3: // Notas
                    unitsTextView.setVisibility(View.GONE);
                    unitPriceTextView.setVisibility(View.GONE);
                    totalTextView.setVisibility(View.GONE);
                    taskTextView.setVisibility(View.GONE);

                    break;

                // Unknown list types show only the title view.
                default:
                    unitsTextView.setVisibility(View.GONE);
                    unitPriceTextView.setVisibility(View.GONE);
                    totalTextView.setVisibility(View.GONE);
                    taskTextView.setVisibility(View.VISIBLE);

            }
        }

        // Popular data en la (fila)
        idTextView.setText(data.id.toString());
        uuidListTextView.setText(doList.uuid_share);

        idListTextView.setText(data.idList.toString());
        taskTextView.setText(data.title);
        uuidTaskTextView.setText(data.uuid_share);

        notesTextView.setText(data.notes);

        // compareTo against "" returns the string's length, so this is true for any non-empty
        // notes; for example, "milk".compareTo("") is 4. With empty notes the title is forced
        // visible, so a notes-type row with no notes still shows its title.
        if (notesTextView.getText().toString().compareTo("") > 0) {
            notesTextView.setVisibility(View.VISIBLE);
        } else {
            notesTextView.setVisibility(View.GONE);
            taskTextView.setVisibility(View.VISIBLE);
        }


        // Size and colour are reset on every call because the notes branch below enlarges the text
        // and changes its colour, and this row view may be reused for a task in a list of another
        // type.
        notesTextView.setTextSize(14);
        notesTextView.setTextColor(Utilities.getColor(getContext(), R.color.secondary_text));

        // The same type is switched on again, now to set text and style; type 1 and unknown types
        // both fall into default.
        switch (doList.typeList) {
            case 2: // Cuentas
                // Mostrar titulo y Fecha
                taskTextView.setText(data.title);

                try
                {
                    // Me convierte el String de mi base a Date
                    SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    // value_date must match "yyyy/MM/dd HH:mm:ss" as stored; the display pattern
                    // comes from a string resource, so it can differ per locale.
                    Date date_alarm = simpleDate.parse(data.value_date);

                    // Solo Mostrar la fecha y el dia de la semana
                    SimpleDateFormat dateFormat = new SimpleDateFormat(getContext().getString(R.string.DateFormat_EEEE));

                    unitPriceTextView.setText(dateFormat.format(date_alarm).toString());

                }
                catch (Exception e)
                {
                    // On any parse or format failure the date field is cleared so a reused row
                    // does not show another task's date.
                    unitPriceTextView.setText("");
                }


                // Mostrar Monto
                DecimalFormat df2 = new DecimalFormat("#,###.###");
                // "#,###.###" groups thousands and keeps at most three decimals without padding,
                // so 1234.5 shows as "1,234.5" and 2.0 as "2".
                totalTextView.setText(df2.format(data.value));
                break;

            case 3: // Notas
                // Notes rows show the notes text at 20sp in the primary colour instead of the 14sp
                // secondary style set above.
                notesTextView.setTextSize(20);
                notesTextView.setTextColor(Utilities.getColor(getContext(), R.color.primary_text));

                // A done value above 0 marks the note finished: strike-through is added and the
                // hide button replaces the edit button. Otherwise the flag is cleared with an AND
                // against its complement, so a recycled row loses any earlier strike-through.
                if (data.done > 0) {
                    notesTextView.setPaintFlags(notesTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    hideImageButton.setVisibility(View.VISIBLE);
                    EditImageButton.setVisibility(View.GONE);
                } else {
                    notesTextView.setPaintFlags(notesTextView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    hideImageButton.setVisibility(View.GONE);
                    EditImageButton.setVisibility(View.VISIBLE);
                }
                break;

             // For unknown list types the units, price and total views stay hidden from the first
             // switch; their text is still filled here.
             default:
                 // Mostrar el titulo de la tarea / item
                 taskTextView.setText(data.title);

                 // Mostrar cantidad de unidades
                 DecimalFormat df4 = new DecimalFormat("#,###.###");
                 // Units use the same pattern plus " x", so 2.5 units show as "2.5 x".
                 unitsTextView.setText(df4.format(data.units) + " x");

                 // Mostrar Precio Unitario
                 DecimalFormat df3 = new DecimalFormat("#,##0.00#");
                 // "#,##0.00#" always shows two to three decimals, so a unit price of 1234.5 shows
                 // as "1,234.50". The total below is units times unit_price, so 2 units at 1.5
                 // show "3.00".
                 unitPriceTextView.setText(convertView.getResources().getText(R.string.Unit_Price) + ": " + df3.format(data.unit_price));

                 // Mostrar total
                 totalTextView.setText(df3.format(data.units * data.unit_price));

                // Done items are greyed, struck through, set to normal weight and have their notes
                // hidden; open items get the primary colour, bold and the edit button. Both
                // branches set every one of these properties, so a reused row carries none of them
                // over.
                if (data.done > 0) {
                    taskTextView.setPaintFlags(taskTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    taskTextView.setTextColor(Utilities.getColor(getContext(), R.color.secondary_text));
                    unitsTextView.setTextColor(Utilities.getColor(getContext(), R.color.secondary_text));
                    unitPriceTextView.setTextColor(Utilities.getColor(getContext(), R.color.secondary_text));
                    totalTextView.setTextColor(Utilities.getColor(getContext(), R.color.secondary_text));

                    taskTextView.setTypeface(null, Typeface.NORMAL);
                    hideImageButton.setVisibility(View.VISIBLE);
                    EditImageButton.setVisibility(View.GONE);
                    notesTextView.setVisibility(View.GONE);
                } else {
                    taskTextView.setPaintFlags(taskTextView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    taskTextView.setTextColor(Utilities.getColor(getContext(), R.color.primary_text));
                    unitsTextView.setTextColor(Utilities.getColor(getContext(), R.color.primary_text));
                    unitPriceTextView.setTextColor(Utilities.getColor(getContext(), R.color.primary_text));
                    totalTextView.setTextColor(Utilities.getColor(getContext(), R.color.primary_text));

                    taskTextView.setTypeface(null, Typeface.BOLD);
                    hideImageButton.setVisibility(View.GONE);
                    EditImageButton.setVisibility(View.VISIBLE);
                }

        }

        // Devolver la actual row view (vista)
        return convertView;
    }
}

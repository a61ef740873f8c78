/*
 * Renders a compact task row for a wall view, styled by the type of the task's list. Type 1 shows
 * units and total, type 2 shows an amount and a short date, type 3 shows the notes text multi-line
 * and large in place of the title, and other types show only the title. getView inflates the
 * layout only for a new row, hiding ID and UUID fields when Utilities.Show_IDs is false. On every
 * call it then resets the title's size, line mode and done styling before the type switch
 * overrides them.
 */
package com.QuadaNex.TaskList.Business.Adapters;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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

// Adaptador de lista de Tareas de la PARED
public class TaskWallViewAdapter extends ArrayAdapter<TaskDomain> {


    /**
     * Resource id 0 is never used; getView inflates its own layout.
     */
    public TaskWallViewAdapter(Context context, ArrayList<TaskDomain> taskDomains)
    {
        super(context, 0, taskDomains);
    }

    // Obtener una task vista especifica (fila)
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Obtener la data para este position
        TaskDomain data = getItem(position);

        // Checar si ya estoy usando una div reciclada o est usandose desde arriba
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.wall_table_view_list_view, parent, false);
            if (!Utilities.Show_IDs) {
                TextView idTextView = (TextView) convertView.findViewById(R.id.idTextView);
                TextView listIDTextView = (TextView) convertView.findViewById(R.id.listIDTextView);
                TextView uuidListTextView = (TextView) convertView.findViewById(R.id.uuidListTextView);
                TextView uuidTaskTextView = (TextView) convertView.findViewById(R.id.uuidTaskTextView);

                idTextView.setVisibility(View.GONE);
                listIDTextView.setVisibility(View.GONE);
                uuidListTextView.setVisibility(View.GONE);
                uuidTaskTextView.setVisibility(View.GONE);

            }
        }
        // Lookup view para el acceso a la data (fila de una task)
        TextView idTextView = (TextView) convertView.findViewById(R.id.idTextView);
        TextView listIDTextView = (TextView) convertView.findViewById(R.id.listIDTextView);
        TextView taskTextView = (TextView) convertView.findViewById(R.id.titleTextView);

        TextView unitsTextView = (TextView) convertView.findViewById(R.id.unitsTextView);
        TextView totalTextView = (TextView)  convertView.findViewById(R.id.priceTotalTextView);

        TextView uuidListTextView = (TextView) convertView.findViewById(R.id.uuidListTextView);
        TextView uuidTaskTextView = (TextView) convertView.findViewById(R.id.uuidTaskTextView);
        TextView valueDateTextView = (TextView)  convertView.findViewById(R.id.valueDateTextView);

        // Popular data en la (fila)
        idTextView.setText(data.id.toString());
        listIDTextView.setText(data.idList.toString());
        taskTextView.setText(data.title);

        // Buscar el UUID READ de la lista
        ListDataAccess list_data = new ListDataAccess(getContext());
        // This lookup passes a filter string built from the list id, so idList 7 gives "LI_ID =
        // 7". Its result supplies only the list's share UUID, while the type used below comes from
        // a second lookup by domain id.
        ListDomain listFilter = list_data.getItem("LI_ID = " + data.idList.toString());
        uuidListTextView.setText(listFilter.uuid_share);

        uuidTaskTextView.setText(data.uuid_share);

        // Obtener la lista para ocultar/mostrar unidades y total segun su tipo
        ListDataAccess daList = new ListDataAccess(getContext());
        // This second list fetch, by domain id, provides the typeList that selects the branch
        // below.
        ListDomain doList = new ListDomain();

        doList.id = data.idList;
        doList = daList.getItem(doList);

        // The amount format for accounts keeps up to three decimals without padding, so 1500.25
        // shows as "1,500.25".
        DecimalFormat df = new DecimalFormat("#,###.###");

        // Single-line mode and 16sp are restored on every call because the notes branch makes the
        // title multi-line at 24sp, and the view may be recycled for a task of another type.
        taskTextView.setSingleLine(true);
        taskTextView.setTextSize(16);

        // Marcar
        if (data.done > 0) {
            taskTextView.setPaintFlags(taskTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            taskTextView.setTextColor(Utilities.getColor(getContext(), R.color.secondary_text));
            taskTextView.setTypeface(null, Typeface.NORMAL);
        } else {
            taskTextView.setPaintFlags(taskTextView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            taskTextView.setTextColor(Utilities.getColor(getContext(), R.color.primary_text));
            taskTextView.setTypeface(null, Typeface.BOLD);
        }

        switch (doList.typeList) {
            case 1: // Items
                unitsTextView.setVisibility(View.VISIBLE);
                totalTextView.setVisibility(View.VISIBLE);
                valueDateTextView.setVisibility(View.GONE);

                // Mostrar cantidad de unidades
                DecimalFormat df4 = new DecimalFormat("#,###.###");
                // There is no space before the "x" here, so 3 units show as "3x".
                unitsTextView.setText(df4.format(data.units) + "x");

                // Mostrar total
                DecimalFormat df3 = new DecimalFormat("#,##0.00#");
                // The total is units times unit_price with two to three decimals, so 2 units at
                // 1.5 show "3.00".
                totalTextView.setText(df3.format(data.units * data.unit_price));


                break;
            case 2:

                    unitsTextView.setVisibility(View.GONE);
                    totalTextView.setVisibility(View.VISIBLE);
                    valueDateTextView.setVisibility(View.VISIBLE);


                    // Mostrar Monto
                    totalTextView.setText(df.format(data.value));

                    try
                    {
                        // Me convierte el String de mi base a Date
                        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        // The stored date must match the fixed database pattern; the short display
                        // pattern comes from a string resource.
                        Date date_alarm = simpleDate.parse(data.value_date);

                        // Solo Mostrar la fecha y el dia de la semana
                        SimpleDateFormat dateFormat = new SimpleDateFormat(getContext().getString(R.string.DateFormat_EEE));

                        valueDateTextView.setText(dateFormat.format(date_alarm).toString());

                    }
                    catch (Exception e)
                    {
                        // A failed parse or format clears the date so a recycled row does not keep
                        // another task's value.
                        valueDateTextView.setText("");
                    }


                break;
            case 3: // Notas del dia
                unitsTextView.setVisibility(View.GONE);
                totalTextView.setVisibility(View.GONE);
                valueDateTextView.setVisibility(View.GONE);

                // Notes rows put the notes text into the title view and set it to normal weight,
                // overriding the done styling applied above.
                taskTextView.setText(data.notes);
                taskTextView.setSingleLine(false);
                taskTextView.setTextSize(24);

                taskTextView.setTypeface(null, Typeface.NORMAL);

                break;

            // Unknown list types hide all extra fields and show only the title.
            default:
                unitsTextView.setVisibility(View.GONE);
                totalTextView.setVisibility(View.GONE);
                valueDateTextView.setVisibility(View.GONE);
                break;

        }



        // Devolver la actual row view (vista)
        return convertView;
    }
}

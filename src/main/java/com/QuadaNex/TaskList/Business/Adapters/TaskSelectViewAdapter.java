package com.QuadaNex.TaskList.Business.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.QuadaNex.TaskList.Business.Global.Utilities;
import com.QuadaNex.TaskList.Domain.TaskDomain;
import com.QuadaNex.TaskList.R;

import java.util.ArrayList;

// Adaptador de lista de Tareas para copiar/mover
public class TaskSelectViewAdapter extends ArrayAdapter<TaskDomain> {

    /**
     * Resource id 0 is passed because getView inflates select_task_view itself.
     */
    public TaskSelectViewAdapter(Context context, ArrayList<TaskDomain> taskDomains) {
        super(context, 0, taskDomains);
    }

    // Obtener una task vista especifica (fila)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Obtener la data para este position
        TaskDomain data = getItem(position);

        // Checar si ya estoy usando una div reciclada o est usandose desde arriba
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.select_task_view, parent, false);
            // ID fields are hidden only at inflation. Recycled rows keep their visibility, so
            // Show_IDs is read only for newly inflated rows.
            if (!Utilities.Show_IDs) {
                TextView idTextView = (TextView) convertView.findViewById(R.id.idTextView);
                TextView idListTextView = (TextView) convertView.findViewById(R.id.idListTextView);

                idTextView.setVisibility(View.GONE);
                idListTextView.setVisibility(View.GONE);
            }
        }

        // Lookup view para el acceso a la data (fila de una task)
        TextView idTextView = (TextView) convertView.findViewById(R.id.idTextView);
        TextView idListTextView = (TextView) convertView.findViewById(R.id.idListTextView);
        TextView taskTextView = (TextView) convertView.findViewById(R.id.taskTextView);
        TextView notesTextView = (TextView) convertView.findViewById(R.id.notesTextView);

        // Popular data en la (fila)
        idTextView.setText(data.id.toString());
        idListTextView.setText(data.idList.toString());
        taskTextView.setText(data.title);
        notesTextView.setText(data.notes);

        // Devolver la actual row view (vista)
        return convertView;
    }
}

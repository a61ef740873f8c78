/*
 * Builds the list cards for WallActivity's columns, as an ArrayAdapter over task lists. getView
 * inflates wall_table_view only when no recycled view is given. It then rebinds the id, share uuid
 * and title, a nested task list sized through Utilities, the scheme colors, and a price total that
 * is visible only for type 1 lists. Each call runs one task query and one color query.
 */
package com.QuadaNex.TaskList.Business.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.QuadaNex.TaskList.Business.Global.Utilities;
import com.QuadaNex.TaskList.DataAccess.ColorListDataAccess;
import com.QuadaNex.TaskList.DataAccess.TaskDataAccess;
import com.QuadaNex.TaskList.Domain.ColorListDomain;
import com.QuadaNex.TaskList.Domain.ListDomain;
import com.QuadaNex.TaskList.Domain.TaskDomain;
import com.QuadaNex.TaskList.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ListViewAdapter extends ArrayAdapter<ListDomain> {
    public ListViewAdapter(Context adapterContext, ArrayList<ListDomain> lists) {
        // The resource id 0 is never used for inflation, because getView is overridden.
        super(adapterContext, 0, lists);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListDomain doList = getItem(position);
        TextView tvId;
        TextView tvUiidList;
        TextView tvTitle;
        ListView lvList;
        LinearLayout layTitle;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.wall_table_view, parent, false);
            // The id and uuid are hidden only on inflation, so a recycled row keeps its earlier
            // visibility.
            if (Utilities.Show_IDs == false) {
                tvId = (TextView) convertView.findViewById(R.id.listIDTextView);
                tvUiidList = (TextView) convertView.findViewById(R.id.uuidListTextView);
                tvId.setVisibility(View.GONE);
                tvUiidList.setVisibility(View.GONE);
            }
        }
        tvId = (TextView) convertView.findViewById(R.id.listIDTextView);
        tvUiidList = (TextView) convertView.findViewById(R.id.uuidListTextView);
        tvTitle = (TextView) convertView.findViewById(R.id.listTitleTextView);
        lvList = (ListView) convertView.findViewById(R.id.listWidget);
        layTitle = (LinearLayout) convertView.findViewById(R.id.layoutID);
        tvId.setText(doList.id.toString());
        tvUiidList.setText(doList.uuid_share);
        tvTitle.setText(doList.title);
        TaskDataAccess daTask = new TaskDataAccess(getContext());
        // The tasks are always ordered by title alone, and hidden tasks are left out.
        ArrayList<TaskDomain> listTask = daTask.getListItems("TA_LI_LIST = " + doList.id.toString() + " AND TA_HIDE = 0", "TA_TITLE");
        TaskWallViewAdapter taskAdapter = new TaskWallViewAdapter(getContext(), listTask);
        lvList.setAdapter(taskAdapter);
        // This runs after setAdapter so that the helper measures the task rows that are now
        // attached, with 600 as its argument.
        Utilities.setListViewHeightBasedOnChildren(lvList, 600);
        ColorListDataAccess daColorList = new ColorListDataAccess(getContext());
        ColorListDomain doColorList = daColorList.getItem("CL_ID = " + doList.colorsList.toString());
        layTitle.setBackgroundColor(Color.parseColor(doColorList.TitleColor.toString()));
        lvList.setBackground(new ColorDrawable(Color.parseColor(doColorList.BackGroundColor.toString())));
        // Both branches set the visibility, because a recycled row may come from a list of another
        // type.
        switch (doList.typeList) {
            case 1:
                ((TextView) convertView.findViewById(R.id.TotalTextView)).setVisibility(View.VISIBLE);
                break;
            default:
                // No es una lista de compras
                ((TextView) convertView.findViewById(R.id.TotalTextView)).setVisibility(View.GONE);

        }
        // Obtener los totales
        Double PriceTotal = 0.00;
        // The total is computed even when it is hidden. For example, 2 units at 1.5 plus 1 unit at
        // 0.75 gives 3.75, shown as "3.75".
        for (TaskDomain task : listTask) {
            PriceTotal = PriceTotal + (task.units * task.unit_price);
        }
        DecimalFormat format = new DecimalFormat("#,##0.00#");
        ((TextView) convertView.findViewById(R.id.TotalTextView)).setText(format.format(PriceTotal));
        return convertView;
    }
}

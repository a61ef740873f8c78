/*
 * Holds one card's views and fills them for a task list: its visible tasks, its color scheme, an
 * icon and chart area chosen by list type, and the footer totals. The constructor looks up every
 * child view once and hides the id when Show_IDs is off. bind then runs on each recycle and makes
 * two reads through the data-access classes, first the tasks and then the color scheme. Note lists
 * (type 3) keep only their first task, chart lists (type 2) show the chart picked by typeChart,
 * and only type 1 shows the totals footer.
 */
package com.QuadaNex.TaskList.Business.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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

import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

public class ListRecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView tvUuid;
    private TextView tvId;
    private TextView tvTitle;
    private ListView lvList;
    private LinearLayout layTitle;
    private LinearLayout layFooterLite;
    private LinearLayout layoutLineChart;
    private LinearLayout layoutPieChart;
    private LinearLayout layoutColumnChart;
    private TextView priceTotalTextView;
    private TextView unitsTotalTextView;
    private ImageView imgTypeList;
    private PieChartView pieChart;
    private LineChartView lineChart;
    private LinearLayout layoutBackCard;

    public ListRecyclerViewHolders(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        tvId = (TextView) itemView.findViewById(R.id.listIDTextView);
        tvTitle = (TextView) itemView.findViewById(R.id.listTitleTextView);
        lvList = (ListView) itemView.findViewById(R.id.listWidget);
        layTitle = (LinearLayout) itemView.findViewById(R.id.layoutID);
        // The holder is created once and reused, so this hiding reflects Show_IDs at creation time
        // only.
        if (Utilities.Show_IDs == false) {
            tvId.setVisibility(View.GONE);
        }
        layFooterLite = (LinearLayout) itemView.findViewById(R.id.layoutFooterLite);
        layoutLineChart = (LinearLayout) itemView.findViewById(R.id.layoutLineChart);
        layoutPieChart = (LinearLayout) itemView.findViewById(R.id.layoutPieChart);
        layoutColumnChart = (LinearLayout) itemView.findViewById(R.id.layoutColumnChart);
        priceTotalTextView = (TextView) itemView.findViewById(R.id.priceTotalTextView);
        unitsTotalTextView = (TextView) itemView.findViewById(R.id.unitsTotalTextView);
        imgTypeList = (ImageView) itemView.findViewById(R.id.imgTypeList);
        pieChart = (PieChartView) itemView.findViewById(R.id.pieChart);
        lineChart = (LineChartView) itemView.findViewById(R.id.lineChart);
        layoutBackCard = (LinearLayout) itemView.findViewById(R.id.layoutBackCard);

    }

    public void bind(Context context, ListDomain doList) {
        String orderBy;
        tvId.setText(doList.id.toString());
        tvTitle.setText(doList.title);
        // A typeSortList of 0 orders by title and then newest value date. Any other value first
        // orders by TA_DONE ascending and then by the same two keys.
        if (doList.typeSortList == 0) {
            orderBy = "TA_TITLE, TA_VALUE_DATE DESC";
        } else {
            orderBy = "TA_DONE ASC, TA_TITLE, TA_VALUE_DATE DESC";
        }
        TaskDataAccess daTask = new TaskDataAccess(context);
        // The list id is an Integer, so concatenating it adds only digits to the filter. Tasks
        // with TA_HIDE other than 0 are left out.
        ArrayList<TaskDomain> listTask = daTask.getListItems("TA_LI_LIST = " + doList.id.toString() + " AND TA_HIDE = 0", orderBy);
        // Las notas solo muestran la primera tarea
        if (doList.typeList == 3 && listTask.size() > 0) {
            // The list is replaced rather than trimmed, so the totals below are also computed from
            // this single task.
            TaskDomain fristTask = listTask.get(0);
            listTask = new ArrayList<TaskDomain>();
            listTask.add(fristTask);
        }
        TaskWallViewAdapter taskAdapter = new TaskWallViewAdapter(context, listTask);
        lvList.setAdapter(taskAdapter);


        ColorListDataAccess daColorList = new ColorListDataAccess(context);
        // The scheme is looked up by the list's colorsList id. Its strings must parse as colors,
        // just as in ColorViewAdapter.
        ColorListDomain doColorList = daColorList.getItem("CL_ID = " + doList.colorsList.toString());
        layTitle.setBackgroundColor(Color.parseColor(doColorList.TitleColor.toString()));

        // The footer takes the title color, so the header and footer bands match.
        layFooterLite.setBackgroundColor(Color.parseColor(doColorList.TitleColor.toString()));
        lvList.setBackground(new ColorDrawable(Color.parseColor(doColorList.BackGroundColor.toString())));
        layoutBackCard.setBackground(new ColorDrawable(Color.parseColor(doColorList.BackGroundColor.toString())));

        // Every branch sets the footer and all three chart layouts explicitly, because a recycled
        // holder would otherwise keep the visibility set for its previous list.
        switch (doList.typeList) {
            case 1:
                imgTypeList.setImageResource(R.drawable.ic_shopping_cart_white_48dp);
                layFooterLite.setVisibility(View.VISIBLE);
                layoutColumnChart.setVisibility(View.GONE);
                layoutPieChart.setVisibility(View.GONE);
                layoutLineChart.setVisibility(View.GONE);
                Utilities.setListViewHeightBasedOnChildren(lvList, 800);
                break;
            case 2:
                imgTypeList.setImageResource(R.drawable.ic_insert_chart_white_48dp);
                layFooterLite.setVisibility(View.GONE);
                layoutColumnChart.setVisibility(View.GONE);
                layoutPieChart.setVisibility(View.GONE);
                layoutLineChart.setVisibility(View.GONE);
                // typeChart 1 fills and shows the pie chart. typeChart 2 only makes the column
                // layout visible and loads no data for it here. Any other value fills and shows
                // the line chart.
                switch (doList.typeChart) {
                    case 1:
                        Utilities.updatePieChart(context, pieChart, doList.id, true);
                        layoutPieChart.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        layoutColumnChart.setVisibility(View.VISIBLE);
                        break;
                    default:
                        Utilities.updateLineChart(context, lineChart, doList.id, false, true);
                        layoutLineChart.setVisibility(View.VISIBLE);
                }
                Utilities.setListViewHeightBasedOnChildren(lvList, 500);
                break;
            // Unlike the other branches, notes make no call to setListViewHeightBasedOnChildren.
            case 3:
                imgTypeList.setImageResource(R.drawable.note96);
                layFooterLite.setVisibility(View.GONE);
                layoutColumnChart.setVisibility(View.GONE);
                layoutPieChart.setVisibility(View.GONE);
                layoutLineChart.setVisibility(View.GONE);
                break;
            default:
                imgTypeList.setImageResource(R.drawable.ic_list_white_48dp);
                layFooterLite.setVisibility(View.GONE);
                layoutColumnChart.setVisibility(View.GONE);
                layoutPieChart.setVisibility(View.GONE);
                layoutLineChart.setVisibility(View.GONE);
                Utilities.setListViewHeightBasedOnChildren(lvList, 800);
        }

        // Obtener los totales
        Double PriceTotal = 0.00;
        Double UnitsTotal = 0.00;
        // Example: 2 units at 1.50 and 3 units at 0.25 give a price total of 3.75 and a units
        // total of 5.
        for (TaskDomain task : listTask) {
            PriceTotal = PriceTotal + (task.units * task.unit_price);
            UnitsTotal = UnitsTotal + task.units;
        }
        // The pattern gives thousands grouping and two or three decimals in the default locale:
        // 1234.5 becomes "1,234.50" and 3.125 stays "3.125".
        DecimalFormat format = new DecimalFormat("#,##0.00#");
        priceTotalTextView.setText(format.format(PriceTotal));
        // Decimals are optional, up to three: 5.0 prints as "5" and 1234.5 as "1,234.5".
        DecimalFormat unitsFormat = new DecimalFormat("#,###.###");
        unitsTotalTextView.setText(unitsFormat.format(UnitsTotal));

    }

    @Override
    public void onClick(View view) {

    }
}

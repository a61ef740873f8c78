/*
 * Builds the rows of the list picker in the widget setup screen from ListDomain items. Each row
 * shows the list id, the title and an icon chosen by list type. The row background uses the title
 * colour of the list's colour record, which is read from the database for every row bound.
 */
package com.QuadaNex.TaskList.Business.Widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.QuadaNex.TaskList.Business.Global.Utilities;
import com.QuadaNex.TaskList.DataAccess.ColorListDataAccess;
import com.QuadaNex.TaskList.Domain.ColorListDomain;
import com.QuadaNex.TaskList.Domain.ListDomain;
import com.QuadaNex.TaskList.R;

import java.util.ArrayList;

public class ConfigAdapter extends ArrayAdapter<ListDomain> {
    /**
     * Resource id 0 is passed because getView inflates its own layout.
     */
    public ConfigAdapter(Context context, ArrayList<ListDomain> tasks) {
        super(context, 0, tasks);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        ListDomain list = getItem(position);

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.widget_config_view, parent, false);
            // The id view is hidden only when a row is first inflated; a recycled row keeps that
            // state.
            if (!Utilities.Show_IDs)
                ((TextView) convertView.findViewById(R.id.idListTextView)).setVisibility(View.GONE);
        }

        TextView tvIdList = (TextView) convertView.findViewById(R.id.idListTextView);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.titleListTextView);
        ImageView icListType = (ImageView) convertView.findViewById(R.id.iconListTypeImageView);

        // The id is written even when hidden, since ConfigWidgetActivity.onClickListItem reads the
        // chosen list back from this view.
        tvIdList.setText(list.id.toString());
        tvTitle.setText(list.title);
        // Type 1 gets the cart icon, 2 the chart, 3 the note, and any other type the plain list
        // icon.
        switch (list.typeList) {
            case 1:
                icListType.setImageResource(R.drawable.ic_shopping_cart_white_48dp);
                break;
            case 2:
                icListType.setImageResource(R.drawable.ic_insert_chart_white_48dp);
                break;
            case 3:
                icListType.setImageResource(R.drawable.note96);
                break;
            default:
                icListType.setImageResource(R.drawable.ic_list_white_48dp);
        }

        ColorListDataAccess daColorList = new ColorListDataAccess(getContext());
        // Looks up the colour row with a CL_ID condition; parseColor below needs its TitleColor to
        // be a colour string it can read.
        ColorListDomain doColorList = daColorList.getItem("CL_ID = " + list.colorsList.toString());
        LinearLayout lay = (LinearLayout) convertView.findViewById(R.id.layoutID);
        lay.setBackground(new ColorDrawable(Color.parseColor(doColorList.TitleColor.toString())));

        // Return the completed view to render on screen
        return convertView;
    }
}

/*
 * Draws each color scheme as a row, and uses the same row in both the closed and the dropdown
 * views of the widget, because both overrides hand off to getCustomView. The row layout is
 * inflated only when no recycled view is supplied. The id text is hidden at that point, and every
 * call then rebinds the scheme's id, its name and three color swatches from the item at the
 * position.
 */
package com.QuadaNex.TaskList.Business.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.QuadaNex.TaskList.Business.Global.Utilities;
import com.QuadaNex.TaskList.Domain.ColorListDomain;
import com.QuadaNex.TaskList.R;

import java.util.ArrayList;

public class ColorViewAdapter extends ArrayAdapter<ColorListDomain> {
    /**
     * Constructor
     * @param adapterContext the context
     * @param colorLists the list of Color elements
     */
    public ColorViewAdapter(Context adapterContext, ArrayList<ColorListDomain> colorLists){
        // The resource id is 0 because both getView and getDropDownView are overridden, so
        // ArrayAdapter never inflates a default layout from it.
        super(adapterContext, 0, colorLists);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        ColorListDomain colorList = getItem(position);
        TextView tvIdColor;
        TextView tvTitleColor;
        TextView tvBackgroundColor;
        TextView tvFooterColor;
        TextView tvName;
        // The id visibility is decided only when a row is first inflated, so a recycled row keeps
        // whatever Show_IDs was when it was created.
        if(convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.color_view, parent, false);
            if(Utilities.Show_IDs == false){
                tvIdColor = (TextView) convertView.findViewById(R.id.idColorTextView);
                tvIdColor.setVisibility(View.GONE);
            }
        }
        tvIdColor = (TextView) convertView.findViewById(R.id.idColorTextView);
        tvName = (TextView) convertView.findViewById(R.id.nameColorTextView);
        tvTitleColor = (TextView) convertView.findViewById(R.id.titleColorTextView);
        tvBackgroundColor = (TextView) convertView.findViewById(R.id.BackgroundColorTextView);
        tvFooterColor = (TextView) convertView.findViewById(R.id.footerColorTextView);

        // Each color string must be accepted by Color.parseColor, for example "#FF5722", or
        // parseColor throws IllegalArgumentException. The background swatch also shows the scheme
        // name as its text, and the footer swatch uses the title color, the same as the card
        // footer in ListRecyclerViewHolders.
        tvIdColor.setText(colorList.id.toString());
        tvName.setText(colorList.NameColor.toString());
        tvBackgroundColor.setText(colorList.NameColor.toString());
        tvTitleColor.setBackgroundColor(Color.parseColor(colorList.TitleColor.toString()));
        tvBackgroundColor.setBackgroundColor(Color.parseColor(colorList.BackGroundColor.toString()));
        tvFooterColor.setBackgroundColor(Color.parseColor(colorList.TitleColor.toString()));

        return convertView;
    }


}

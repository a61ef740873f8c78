/*
 * Edits one list's title, color and type, or sets up a new list, and hands the edited values back
 * to the calling activity as result extras; it never writes the list itself. onCreate builds the
 * color spinner from the stored colors and then fills the form from the "idList" extra. Leaving by
 * back, Up or the OK item packs the form into an Intent with getIntentUI and passes it to
 * saveFinish. The delete item marks that Intent with actionList "DELETE" and closes the screen
 * once the user confirms. The spinner must be filled before updateUI runs, because updateUI
 * selects a position in it.
 */
package com.QuadaNex.TaskList.Business;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.QuadaNex.TaskList.Business.Adapters.ColorViewAdapter;
import com.QuadaNex.TaskList.Business.Global.Utilities;
import com.QuadaNex.TaskList.DataAccess.ColorListDataAccess;
import com.QuadaNex.TaskList.DataAccess.ListDataAccess;
import com.QuadaNex.TaskList.Domain.ColorListDomain;
import com.QuadaNex.TaskList.Domain.ListDomain;
import com.QuadaNex.TaskList.R;

import java.util.ArrayList;

public class ListEditActivity extends AppCompatActivity {

    /**
     * Created in onCreate and used only to load the list being edited, since saving is left to the
     * caller.
     */
    private ListDataAccess daList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_edit);

        getSupportActionBar().setTitle(getString(R.string.List_Edit));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        daList = new ListDataAccess(ListEditActivity.this);

        // The id view stays in the layout when hidden, because getIntentUI and the delete check
        // still read the list id from its text.
        if (!Utilities.Show_IDs) {
            TextView tvIdTask = (TextView) findViewById(R.id.idTextView);
            tvIdTask.setVisibility(View.GONE);
        }

        //Create color Adapter
        Spinner colorSpinner = (Spinner) findViewById(R.id.colorSpinner);
        // Colors are ordered by CL_ID, and updateUI selects position colorsList - 1, so the two
        // match only when the ids run 1, 2, 3 and so on in this order.
        ArrayList<ColorListDomain> colorLists = new ColorListDataAccess(ListEditActivity.this).getListItems("CL_ID");
        ColorViewAdapter colorViewAdapter = new ColorViewAdapter(this, colorLists);
        colorSpinner.setAdapter(colorViewAdapter);

        updateUI(getIntent());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_list_edit, menu);
        return true;
    }

    private void updateUI(Intent i) {
        // Bundle.getInt returns 0 for a missing key, so a missing "idList" extra, like an explicit
        // 0, opens the form for a new list.
        Integer id = i.getExtras().getInt("idList");
        TextView idList = (TextView) findViewById(R.id.idTextView);
        EditText titleTask = (EditText) findViewById(R.id.titleEditText);
        Spinner colorSpinner = (Spinner) findViewById(R.id.colorSpinner);
        RadioButton rbChart = (RadioButton) findViewById(R.id.radio_chart);
        RadioButton rbShopping = (RadioButton) findViewById(R.id.radio_shopping);
        RadioButton rbNormal = (RadioButton) findViewById(R.id.radio_normal);
        RadioButton rbNote = (RadioButton) findViewById(R.id.radio_note);

        if (id > 0) {
            ListDomain listQuery = new ListDomain();
            listQuery.id = i.getExtras().getInt("idList");
            ListDomain listItem = daList.getItem(listQuery);

            idList.setText(listItem.id.toString());
            titleTask.setText(listItem.title);

            // Type codes are 0 normal, 1 shopping, 2 chart and 3 note, and any other stored value
            // shows as normal. getIntentUI maps the radio buttons back to the same codes.
            switch (listItem.typeList) {
                case 1:
                    rbShopping.setChecked(true);
                    break;
                case 2:
                    rbChart.setChecked(true);
                    break;
                case 3:
                    rbNote.setChecked(true);
                    break;
                default:
                    rbNormal.setChecked(true);
            }

            //Select the spinner item
            colorSpinner.setSelection(listItem.colorsList - 1);


            //Read List Color Domain from DB
            ColorListDataAccess daColorList = new ColorListDataAccess(ListEditActivity.this);
            // Both color strings must be in a form Color.parseColor accepts, or it throws
            // IllegalArgumentException.
            ColorListDomain doColorList = daColorList.getItem("CL_ID = " + listItem.colorsList.toString());

            //Change Actionbar color
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(doColorList.TitleColor.toString())));

            //Change ListEdit background color
            ScrollView lay = (ScrollView) findViewById(R.id.layoutID);
            lay.setBackground(new ColorDrawable(Color.parseColor(doColorList.BackGroundColor.toString())));

        } else {
            // New list
            idList.setText("0");
            titleTask.setText("");
            rbNormal.setChecked(true);
        }
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed closes the activity, otherwise the
        // caller would not receive it.
        saveFinish(getIntentUI());
        super.onBackPressed();
    }

    private Intent getIntentUI() {
        Intent result = new Intent();
        TextView idList = (TextView) findViewById(R.id.idTextView);
        EditText titleList = (EditText) findViewById(R.id.titleEditText);
        Spinner colorSpinner = (Spinner) findViewById(R.id.colorSpinner);
        // The color id is read from the selected spinner row's own view, not from the color list,
        // so the text the adapter shows there must parse as an integer.
        TextView tvColorList = (TextView) colorSpinner.getSelectedView().findViewById(R.id.idColorTextView);
        Integer idColorList = Integer.parseInt(tvColorList.getText().toString());
        Integer iTypeList;
        RadioButton rbChart = (RadioButton) findViewById(R.id.radio_chart);
        RadioButton rbShopping = (RadioButton) findViewById(R.id.radio_shopping);
        RadioButton rbNormal = (RadioButton) findViewById(R.id.radio_normal);
        RadioButton rbNote = (RadioButton) findViewById(R.id.radio_note);

        // Stays 0 (normal) when no radio button is checked.
        iTypeList = 0;

        if (rbNormal.isChecked())
            iTypeList = 0;
        else if (rbShopping.isChecked())
            iTypeList = 1;
        else if (rbChart.isChecked())
            iTypeList = 2;
        else if (rbNote.isChecked())
            iTypeList = 3;

        result.putExtra("idList", Integer.parseInt(idList.getText().toString()));
        result.putExtra("titleList", titleList.getText().toString());
        result.putExtra("colorsList", idColorList);
        result.putExtra("typeList", iTypeList);
        // "NOTHING" is only the starting value; saveFinish or the delete item overwrites it before
        // this intent is set as the result.
        result.putExtra("actionList", "NOTHING");

        return result;
    }

    /**
     * A non-empty title returns the form data with actionList "SAVE" and RESULT_OK. An empty title
     * closes with RESULT_CANCELED and no data instead, so the caller gets nothing to save.
     */
    private Boolean saveFinish(Intent data) {
        EditText titleList = (EditText) findViewById(R.id.titleEditText);

        if (!titleList.getText().toString().isEmpty()) {
            data.putExtra("actionList", "SAVE");
            setResult(Activity.RESULT_OK, data);
            finish();
            return true;
        } else {
            setResult(Activity.RESULT_CANCELED, null);
            finish();
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent data;
        data = getIntentUI();
        TextView idList = (TextView) findViewById(R.id.idTextView);
        EditText titleList = (EditText) findViewById(R.id.titleEditText);

        switch (item.getItemId()) {
            // Up navigation and the OK item share the save path.
            case android.R.id.home:
            case R.id.action_list_Ok:
                saveFinish(data);
                return false;
            case R.id.action_list_Delete:
                // Delete is handled only for a list that has an id. For a new list (id "0"),
                // control falls through to default and the item is reported as not handled.
                if (idList.getText().toString().compareTo("0") != 0) {
                    data.putExtra("actionList", "DELETE");
                    // The result is set before the dialog is shown, so the confirm button only
                    // needs to call finish.
                    setResult(Activity.RESULT_OK, data);

                    new AlertDialog.Builder(this)
                            .setTitle(getString(R.string.Delete_List_Item))
                            .setMessage(getString(R.string.Do_you_want_to_DELETE_list) + " - " + titleList.getText().toString())
                            .setIcon(android.R.drawable.ic_menu_delete)
                            .setPositiveButton(getString(R.string.Delete), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    finish();
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();

                    return true;
                }
            default:
                return false;
        }
    }
}

/*
 * Lists the tasks of one list so the user can pick one, and returns the picked task's idTask and
 * idList with RESULT_OK. onCreate reads idList from the launching intent, and updateUI loads that
 * list to colour the screen and to bind the matching tasks to the ListView. onClickTextView reads
 * the two ids from the tapped row's text views.
 */
package com.QuadaNex.TaskList.Business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.QuadaNex.TaskList.Business.Adapters.TaskSelectViewAdapter;
import com.QuadaNex.TaskList.DataAccess.ColorListDataAccess;
import com.QuadaNex.TaskList.DataAccess.ListDataAccess;
import com.QuadaNex.TaskList.DataAccess.TaskDataAccess;
import com.QuadaNex.TaskList.Domain.ColorListDomain;
import com.QuadaNex.TaskList.Domain.ListDomain;
import com.QuadaNex.TaskList.R;

public class TaskSelectActivity extends AppCompatActivity {

    private TaskDataAccess daTask;
    private Integer mIdList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_task);

        getSupportActionBar().setTitle(getString(R.string.Task_Select));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        daTask = new TaskDataAccess(this);
        mIdList = getIntent().getExtras().getInt("idList", 0);
        updateUI(mIdList);
    }


    private void updateUI(Integer idList) {
        ListDataAccess daList = new ListDataAccess(this);
        ListDomain doList = new ListDomain();
        // Reads the field mIdList rather than the parameter; onCreate passes the same value for
        // both.
        doList.id = mIdList;
        ListDomain doList1 = daList.getItem(doList);

        //seek colors list
        ColorListDataAccess daColorList = new ColorListDataAccess(this);
        // The colour record is found through a raw where clause on CL_ID, using the list's
        // colorsList.
        ColorListDomain doColorList = daColorList.getItem("CL_ID = " + doList1.colorsList.toString());

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(doColorList.TitleColor.toString())));
        LinearLayout lay = (LinearLayout) findViewById(R.id.layoutID);
        lay.setBackground(new ColorDrawable(Color.parseColor(doColorList.BackGroundColor.toString())));


        // Only tasks of this list with TA_HIDE = 1 are shown, sorted by TA_TITLE. The where clause
        // is built from the integer id by concatenation.
        TaskSelectViewAdapter taskSelectAdapter = new TaskSelectViewAdapter(this, daTask.getListItems("TA_LI_LIST = " + idList.toString() + " AND TA_HIDE = 1", "TA_TITLE"));
        ListView listSelect = (ListView) findViewById(R.id.listSelect);
        listSelect.setAdapter(taskSelectAdapter);
    }


    public void onClickTextView(View view) {
        // The tapped view's parent is the row that holds the hidden id fields. Their text must be
        // a plain integer, or parseInt throws NumberFormatException.
        View v = (View) view.getParent();
        TextView idTask = (TextView) v.findViewById(R.id.idTextView);
        TextView idList = (TextView) v.findViewById(R.id.idListTextView);

        Intent data = new Intent();
        data.putExtra("idTask", Integer.parseInt(idTask.getText().toString()));
        data.putExtra("idList", Integer.parseInt(idList.getText().toString()));
        setResult(Activity.RESULT_OK, data);

        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // A 60 ms vibration gives feedback before the activity closes.
        vibrator.vibrate(60);

        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; returning true still lets the action bar's up button reach
        // onOptionsItemSelected.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = false;
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // Up cancels with no data, so nothing is picked.
                setResult(Activity.RESULT_CANCELED, null);
                finish();
                returnValue = true;
                break;
        }

        return returnValue;
    }
}

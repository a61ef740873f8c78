/*
 * Shows every task list as cards, in two columns in portrait or three in landscape, and routes
 * creating, editing and deleting lists through ListEditActivity and ListaActivity. updateUI
 * rereads all lists ordered by title and gives each column a new ListViewAdapter. It runs on
 * creation, on configuration change and after any result that changes data. onActivityResult
 * handles two request codes: RESULT_LIST_EDIT carries the editor's fields and action, and
 * RESULT_UPDATE only triggers a refresh.
 */
package com.QuadaNex.TaskList.Business;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.QuadaNex.TaskList.Business.Adapters.ListViewAdapter;
import com.QuadaNex.TaskList.Business.Global.Utilities;
import com.QuadaNex.TaskList.DataAccess.ListDataAccess;
import com.QuadaNex.TaskList.DataAccess.ReminderDataAccess;
import com.QuadaNex.TaskList.DataAccess.TaskDataAccess;
import com.QuadaNex.TaskList.Domain.ListDomain;
import com.QuadaNex.TaskList.R;

import java.util.ArrayList;

public class WallActivity extends Activity {
    private ListDataAccess daList;
    /**
     * These are request codes, not result codes. They are matched against requestCode in
     * onActivityResult.
     */
    private static final int RESULT_LIST_EDIT = 1;
    private static final int RESULT_UPDATE = 2;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wall_table);
        getActionBar().setTitle("Rumbly");
        getActionBar().setBackgroundDrawable(new ColorDrawable(Utilities.getColor(getBaseContext(), R.color.primary)));
        // daList must exist before updateUI, which reads from it.
        daList = new ListDataAccess(this);
        updateUI();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_wall_list, menu);
        return true;
    }

    private  void updateUI(){
        ListView lvLeft = (ListView) findViewById(R.id.listLeft);
        ListView lvCenter = (ListView) findViewById(R.id.listCenter);
        ListView lvRight = (ListView) findViewById(R.id.listRight);
        ArrayList<ListDomain> doListTotal = daList.getListItems("LI_TITLE");
        ArrayList<ListDomain> lLeft = new ArrayList<ListDomain>();
        ArrayList<ListDomain> lCenter = new ArrayList<ListDomain>();
        ArrayList<ListDomain> lRight = new ArrayList<ListDomain>();
        // With no lists, all three columns get empty adapters, which clears any cards shown
        // before.
        if(doListTotal.size() > 0){
            // In portrait, even indexes go left and odd indexes go to the center. With lists A to
            // E, the left column holds A, C, E and the center holds B, D.
            if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                lvRight.setVisibility(View.GONE);
                for(int i=0;i < doListTotal.size(); i++){
                    if(i % 2 == 0) {
                        lLeft.add(doListTotal.get(i));
                    }else{
                        lCenter.add(doListTotal.get(i));
                    }
                }
            }
            // In landscape, iPaso cycles 1, 2, 3, so with lists A to E the left column holds A, D,
            // the center B, E and the right C. An orientation that is neither portrait nor
            // landscape fills no column.
            if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                lvRight.setVisibility(View.VISIBLE);
                Integer iPaso = 1;
                for(int i=0;i < doListTotal.size(); i++){
                    if(iPaso == 1){
                        lLeft.add(doListTotal.get(i));
                        iPaso = 2;
                    }else if(iPaso == 2){
                        lCenter.add(doListTotal.get(i));
                        iPaso = 3;
                    }else{
                        lRight.add(doListTotal.get(i));
                        iPaso = 1;
                    }
                }
            }
        }
        // The right column gets an adapter in portrait too, but it is an empty list in a hidden
        // view.
        lvLeft.setAdapter(new ListViewAdapter(this, lLeft));
        lvCenter.setAdapter(new ListViewAdapter(this, lCenter));
        lvRight.setAdapter(new ListViewAdapter(this, lRight));
    }

    /**
     * This is called only if the activity handles the configuration change itself; otherwise
     * Android recreates the activity and onCreate rebuilds the columns.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateUI();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retorno = true;
        switch (item.getItemId()){
            case R.id.action_add_list:
                Intent iListEdit = new Intent(this, ListEditActivity.class);
                // A new list is sent with id 0. On return, an id of 0 skips loading a stored list.
                iListEdit.putExtra("idList",0);
                iListEdit.putExtra("actionList","NEW");
                startActivityForResult(iListEdit, RESULT_LIST_EDIT);
                break;
            default:
                // Returning false passes menu items not handled here on to the framework's other
                // handlers.
                retorno = false;
        }
        return retorno;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so nothing is saved or refreshed.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_LIST_EDIT:
                    ListDomain doList = new ListDomain();
                    Integer operacion = 0;
                    doList.id = data.getExtras().getInt("idList", 0);
                    // An edited list keeps the stored fields the editor does not return.
                    if (doList.id > 0)
                        doList = daList.getItem(doList);
                    doList.title = data.getExtras().getString("titleList", "");
                    doList.colorsList = data.getExtras().getInt("colorsList", 0);
                    doList.typeList = data.getExtras().getInt("typeList", 0);
                    // A missing action counts as "SAVE" (0) and "DELETE" maps to 1. Any other
                    // string maps to -1, which matches no case below, so nothing happens.
                    switch (data.getExtras().getString("actionList", "SAVE")) {
                        case "SAVE":
                            operacion = 0;
                            break;
                        case "DELETE":
                            operacion = 1;
                            break;
                        default:
                            operacion = -1;
                    }
                    switch (operacion) {
                        case 0:
                            // A list with an empty title is not saved, and no message is given.
                            if (!doList.title.isEmpty()) {
                                // The id returned by setItem keys the task count and the next
                                // screen. It returns a row count, not the id, when it updates.
                                Integer idList = daList.setItem(doList);
                                if (doList.id > 0) idList = doList.id;
                                TaskDataAccess daTask = new TaskDataAccess(this);
                                // This count includes hidden tasks, because TA_HIDE is not
                                // filtered. If the list has any task the wall is refreshed;
                                // otherwise the list screen opens, and its result refreshes the
                                // wall through RESULT_UPDATE.
                                Integer cantidad = daTask.getListItems("TA_LI_LIST = " + idList.toString(), "").size();
                                if(cantidad > 0){
                                    updateUI();
                                }else {
                                    Intent iLista = new Intent(this, ListaActivity.class);
                                    iLista.putExtra("idList", idList);
                                    startActivityForResult(iLista, RESULT_UPDATE);
                                }
                            }
                            break;
                        case 1:
                            // Deleting a list also deletes its tasks and their reminders.
                            daList.deleteItem(doList);
                            // These deletes bind the id as a ? argument. The reminders are removed
                            // before setAlarms, so the alarms are rebuilt only from the reminders
                            // that remain.
                            new TaskDataAccess(this).deleteItem("TA_LI_LIST = ?", doList.id.toString());
                            new ReminderDataAccess(this).deleteItem("RE_LIST = ?", doList.id.toString());
                            Utilities.setAlarms(this);
                            updateUI();
                            break;
                    }
                    break;
                case RESULT_UPDATE:
                    updateUI();
                    break;
            }
        }
    }

    public void onClickEditListButton(View view) {
        // The button's parent must contain listIDTextView. Its text is set even when the view is
        // GONE, but parseInt throws NumberFormatException if the text is not a number.
        TextView tvListId = (TextView) ((View) view.getParent()).findViewById(R.id.listIDTextView);
        Integer idList = Integer.parseInt(tvListId.getText().toString());
        Intent iListEdit = new Intent(this, ListEditActivity.class);
        iListEdit.putExtra("idList",idList);
        iListEdit.putExtra("actionList","EDIT");
        startActivityForResult(iListEdit, RESULT_LIST_EDIT);

    }
    public void onClickGridItem(View view) {
        TextView tvListId = (TextView) ((View) view.getParent()).findViewById(R.id.listIDTextView);
        // Unlike the edit button, a click here whose parent has no id view is ignored.
        if(tvListId != null) {
            Integer idList = Integer.parseInt(tvListId.getText().toString());
            Intent iLista = new Intent(this, ListaActivity.class);
            iLista.putExtra("idList", idList);
            iLista.putExtra("actionList", "EDIT");
            startActivityForResult(iLista, RESULT_UPDATE);
        }
    }
}

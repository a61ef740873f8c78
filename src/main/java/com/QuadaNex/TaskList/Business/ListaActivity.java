/*
 * Shows the tasks of one list, whose id comes from the launching intent, and lets the user add,
 * edit, hide, tick off, sort, archive, share and export them. onCreate reads the list id and may
 * open the task editor at once. onCreateOptionsMenu keeps the menu and makes the first updateUI
 * call, which reads the list row, applies its colour scheme, loads the visible tasks in the chosen
 * order and shows a totals footer or a chart, depending on the list type. Editor results come back
 * through onActivityResult under two request codes; each is written through the data-access
 * objects and the screen is redrawn. Most button handlers load the list row, change one field,
 * save it and call updateUI.
 */
package com.QuadaNex.TaskList.Business;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.QuadaNex.TaskList.Business.Adapters.TaskViewAdapter;
import com.QuadaNex.TaskList.Business.Global.Utilities;
import com.QuadaNex.TaskList.DataAccess.ColorListDataAccess;
import com.QuadaNex.TaskList.DataAccess.ListDataAccess;
import com.QuadaNex.TaskList.DataAccess.ReminderDataAccess;
import com.QuadaNex.TaskList.DataAccess.TaskDataAccess;
import com.QuadaNex.TaskList.Domain.ColorListDomain;
import com.QuadaNex.TaskList.Domain.ListDomain;
import com.QuadaNex.TaskList.Domain.TaskDomain;
import com.QuadaNex.TaskList.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

public class ListaActivity extends AppCompatActivity {

    /**
     * Request code for TaskEditActivity. onActivityResult uses it to apply a saved or deleted
     * task.
     */
    private static final int RESULT_TASK_EDIT   = 1;
    /**
     * Request code for ListEditActivity. Its result can either save the list's fields or delete
     * the whole list and close this screen.
     */
    private static final int RESULT_LIST_UPDATE = 2;

    /**
     * Shared data-access objects created in onCreate. Handlers reuse them for the many
     * read-modify-write cycles on the current list and its tasks.
     */
    private ListDataAccess daList;
    private TaskDataAccess daTask;
    private ListView list;

    /**
     * Id of the list on screen, read once in onCreate from the "idList" extra (0 if absent). Every
     * handler that changes the list row looks it up with this id.
     */
    private Integer mIdList;
    /**
     * Options menu kept from onCreateOptionsMenu so updateUI can change the sort icon. It is null
     * until the menu exists, which is why updateUI checks it first.
     */
    private Menu menuView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout holds the task ListView, a drawer with the export and archive buttons, a
        // totals footer and the chart panels that updateUI shows or hides.
        setContentView(R.layout.list_task);
        ActionBar actionbar = getSupportActionBar();

        actionbar.setDisplayHomeAsUpEnabled(false);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setHomeButtonEnabled(true);
        // The up indicator is replaced by a menu icon because a press on home toggles the drawer
        // (see onOptionsItemSelected) instead of navigating up.
        actionbar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_menu_white_24dp));

        daTask = new TaskDataAccess(this);
        daList = new ListDataAccess(this);

        // getExtras() is dereferenced directly, so the launching intent has to carry extras.
        mIdList = getIntent().getExtras().getInt("idList", 0);

        // With actionList "NEW_QUICK", the task editor opens at once for a new task (idTask 0) in
        // this list. Its result arrives under RESULT_TASK_EDIT like any other edit.
        if( getIntent().getExtras().getString("actionList", "").compareTo("NEW_QUICK") == 0 ){
            Intent intent = new Intent(this, TaskEditActivity.class);
            intent.putExtra("idTask", 0);
            intent.putExtra("idList", mIdList);
            intent.putExtra("actionTask", "NEW");
            startActivityForResult(intent, RESULT_TASK_EDIT);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_list_task, menu);
        // The menu is stored before the first updateUI so the sort icon can be set on this pass.
        // The list is therefore first drawn only once the options menu is created.
        menuView = menu;

        updateUI(mIdList);
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are applied, so a cancelled editor changes nothing. data must
        // then carry extras.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_TASK_EDIT:
                    TaskDomain doTask = new TaskDomain();
                    doTask.id = data.getExtras().getInt("idTask", 0);
                    doTask.idList = data.getExtras().getInt("idList", 0);
                    // An id of 0 means a new task, built only from the extras below. For an
                    // existing task the stored row is loaded first, so fields not overwritten
                    // below (such as done and uuid_share) keep their stored values.
                    if (doTask.id > 0 && doTask.idList > 0)
                        doTask = daTask.getItem(doTask);

                    doTask.title = data.getExtras().getString("titleTask", "");
                    doTask.notes = data.getExtras().getString("notesTask", "");
                    doTask.units = data.getExtras().getDouble("unitsTask", 0);
                    doTask.unit_price = data.getExtras().getDouble("unitPriceTask", 0);
                    doTask.value = data.getExtras().getDouble("valueTask", 0);
                    doTask.value_date = data.getExtras().getString("valueDateTask", "");
                    // Every task result resets hide to 0, so editing a hidden task makes it
                    // visible again.
                    doTask.hide = 0;

                    // A missing "actionTask" extra is treated as SAVE.
                    String actionTask = data.getExtras().getString("actionTask", "SAVE");

                    ListDomain doList2 = new ListDomain();
                    doList2.id = doTask.idList;
                    ListDataAccess daListT = new ListDataAccess(getBaseContext());
                    // The owning list is loaded only to read typeList, which decides whether the
                    // title or the notes must be non-empty.
                    doList2 = daListT.getItem(doList2);

                    switch (actionTask){

                        case "SAVE":
                            // An empty title drops the save with no message. Example: a type 1
                            // list with title "" and notes "x" writes nothing.
                            if (doList2.typeList != 3) {
                                if (!doTask.title.isEmpty()) {
                                    daTask.setItem(doTask);
                                    updateUI(doTask.idList);
                                }
                            }else{
                                // Notes lists store the note text as the title
                                if (!doTask.notes.isEmpty()) {
                                    doTask.title = doTask.notes;
                                    daTask.setItem(doTask);
                                    updateUI(doTask.idList);
                                }
                            }
                            break;
                        case "DELETE":
                            daTask.deleteItem(doTask);
                            // Removes the reminders for this list and task pair using a
                            // parameterised where-clause. Utilities.setAlarms then runs so alarms
                            // are scheduled again from the reminders that remain.
                            new ReminderDataAccess(this).deleteItem("RE_LIST = ? AND RE_TASK = ?", doTask.idList.toString(), doTask.id.toString());
                            Utilities.setAlarms(this);
                            updateUI(doTask.idList);
                            break;
                    }

                    break;
                case RESULT_LIST_UPDATE:
                    ListDomain doList = new ListDomain();
                    // Same pattern as for tasks: id 0 starts a blank ListDomain, otherwise the
                    // stored row is loaded so fields not sent back are kept.
                    doList.id = data.getExtras().getInt("idList", 0);
                    if (doList.id > 0)
                        doList = daList.getItem(doList);

                    doList.title = data.getExtras().getString("titleList", "");
                    doList.colorsList = data.getExtras().getInt("colorsList", 0);
                    doList.typeList = data.getExtras().getInt("typeList", 0);

                    String actionList = data.getExtras().getString("actionList", "SAVE");

                    switch (actionList) {
                        case "SAVE":
                            // An empty list title drops the save. Otherwise the redraw picks up
                            // the new title, colour scheme and type.
                            if (!doList.title.isEmpty()) {
                                daList.setItem(doList);
                                updateUI(doList.id);
                            }
                            break;

                        case "DELETE":
                            // Deleting a list also deletes every task whose TA_LI_LIST matches it,
                            // and their reminders.
                            daList.deleteItem(doList);
                            daTask.deleteItem("TA_LI_LIST = " + doList.id.toString());
                            new ReminderDataAccess(this).deleteItem("RE_LIST = ?", doList.id.toString());
                            Utilities.setAlarms(this);

                            // Once the list is deleted this screen cannot show anything, so it
                            // finishes with RESULT_OK and idList 0 instead of the deleted id. Only
                            // the intent's extras reach the caller; the component set on it is not
                            // used for delivery.
                            Intent intent2 = new Intent(this, ListEditActivity.class);
                            intent2.putExtra("idList", 0);
                            setResult(Activity.RESULT_OK, intent2);
                            finish();

                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Builds a tagged text dump of the list and all its tasks and offers it through an ACTION_SEND
     * chooser. Nothing happens if the list row is missing or the list has no tasks.
     */
    private void ExportList(Integer idList){

        ListDomain doList = new ListDomain();
        doList.id = idList;
        doList = daList.getItem(doList);
        if ( doList != null ){

            // A list whose share uuid is empty or the literal "null" is saved once through setItem
            // and read back. The exported @List.Uuid@ is whatever the stored row holds after that
            // save.
            if ( doList.uuid_share.isEmpty() || doList.uuid_share.compareTo("null") == 0 ){
                daList.setItem(doList);
                doList = daList.getItem(doList);
            }

            ArrayList<TaskDomain> listTasks = new ArrayList<TaskDomain>();
            TaskDataAccess daTaskTemp = new TaskDataAccess(this);
            // Hidden tasks are included, unlike the on-screen list, ordered by title.
            listTasks = daTaskTemp.getListItems("TA_LI_LIST = " + doList.id.toString(), "TA_TITLE");

            if ( listTasks.size() > 0 ){

                String exportTotal = "";
                String exportItemLista = "";
                String exportItemColumns = "";
                String exportItemValues = "";

                // Each list field follows its @List.X@ tag on its own line, and the block ends
                // with @List.End@.
                exportItemLista =
                        "@List.Uuid@"        + doList.uuid_share +
                        "\n@List.Title@"      + doList.title +
                        "\n@List.TypeList@"   + doList.typeList.toString() +
                        "\n@List.ColorList@"  + doList.colorsList.toString() +
                        "\n@List.UpdateDate@" + doList.update_date.toString() +
                        "\n@List.TypeChart@" + doList.typeChart.toString() +
                        "\n@List.End@";

                // Header naming the ten pipe-separated fields, in the same order the loop below
                // writes them for each task.
                exportItemColumns = "@Task.Columns@Done|Hide|Title|Notes|Units|Unit_Price|Update_Date|Uuid_Share|Value|Value_Date";

                for (TaskDomain doTask : listTasks) {

                    // Same uuid handling as for the list, per task. Reassigning doTask only
                    // changes the loop variable, not the element stored in listTasks.
                    if ( doTask.uuid_share.isEmpty() || doTask.uuid_share.compareTo("null") == 0 ){
                        daTask.setItem(doTask);
                        doTask = daTask.getItem(doTask);
                    }

                    // One line per task: the @Task.Values@ tag, the ten fields each followed by
                    // "|", then a newline. Example: a task that is not done, not hidden and titled
                    // "Milk" starts "@Task.Values@0|0|Milk|".
                    exportItemValues += new StringBuilder("@Task.Values@")
                            .append(doTask.done.toString())             .append("|")
                            .append(doTask.hide.toString())             .append("|")
                            .append(doTask.title)                       .append("|")
                            .append(doTask.notes)                       .append("|")
                            .append(doTask.units.toString())            .append("|")
                            .append(doTask.unit_price.toString())       .append("|")
                            .append(doTask.update_date.toString())      .append("|")
                            .append(doTask.uuid_share.toString())       .append("|")
                            .append(doTask.value.toString())            .append("|")
                            .append(doTask.value_date.toString())       .append("|")
                            .append("\n")
                            .toString();
                }
                exportItemValues += "@Task.End@";

                // Final layout: the list block, the column header line, then the task lines closed
                // by @Task.End@.
                exportTotal = exportItemLista + "\n" + exportItemColumns + "\n" + exportItemValues;

                // When Share_Encrypt is set, the payload is encrypted by Utilities.encryptText and
                // hex-encoded with byte2hex so it can travel as plain text.
                if (Utilities.Share_Encrypt) {
                    byte[] encryptLista = Utilities.encryptText("REPLACE_WITH_KEY", exportTotal);
                    exportTotal = Utilities.byte2hex(encryptLista);
                }
                // The payload sits between the @Encrypt.vBeta2@ and @Encrypt.End@ markers, with
                // instructions before and after it. The markers are what separate the payload from
                // the surrounding message text.
                exportTotal = getString(R.string.Hey_check_out) +
                        " https://play.google.com/store/apps/details?id=" +
                        getBaseContext().getPackageName() + "\n\n" +
                        getString(R.string.Rumbly_Export_Share_List) + "\n\n" +
                        getString(R.string.Copy_and_paste_all_text) + "\n\n" +
                        "@Encrypt.vBeta2@" +
                        exportTotal +
                        "@Encrypt.End@\n\n" +
                        getString(R.string.Copy_and_paste_all_text) + "\n\n" +
                        getString(R.string.Rumbly_Export_Share_List) + "\n";

                // This text becomes the chooser's title, not part of the shared message.
                String shareMessage = getString(R.string.QuadaNex_Company_has_not_yet_own_servers) + "\n\n" +
                        getString(R.string.But_the_trick_is_we_has_occurred) + "\n\n" +
                        getString(R.string.Select_list_to_display) + "\n\n" +
                        getString(R.string.Once_there_friends_will_just);

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The whole export goes in EXTRA_TEXT as text/plain, so any app that accepts
                // shared text can carry it.
                sendIntent.putExtra(Intent.EXTRA_TEXT, exportTotal);
                sendIntent.setType("text/plain");

                startActivity(Intent.createChooser(sendIntent, shareMessage));

            }
        }

    }//ExportList(Integer idList)

    //============================================================= CSV
    public void ExportListCSV(Integer idList){

        // The CSV export runs only when Utilities.showOnlyInPRO returns true.
        if (Utilities.showOnlyInPRO(this)) {

            ListDomain doList = new ListDomain();
            doList.id = idList;
            doList = daList.getItem(doList);
            if (doList != null) {

                ArrayList<TaskDomain> listTasks = new ArrayList<TaskDomain>();
                TaskDataAccess daTaskTemp = new TaskDataAccess(this);
                // As in the text export, hidden tasks are included and ordered by title.
                listTasks = daTaskTemp.getListItems("TA_LI_LIST = " + doList.id.toString(), "TA_TITLE");
                if (listTasks.size() > 0) {

                    String exportItemColumns = "";

                    // The columns depend on typeList. Types 0 and any unlisted type get Done,
                    // Hide, Title and Notes; type 1 adds Units and Unit_Price; type 2 adds Value
                    // and Value_Date. Header labels come from string resources, so they follow the
                    // app's language.
                    switch (doList.typeList) {
                        case 0: //list simple
                            exportItemColumns = new StringBuilder(exportItemColumns)
                                    .append("\"") .append(getString(R.string.Done)) .append("\"").append(",")
                                    .append("\"") .append(getString(R.string.Hide)) .append("\"").append(",")
                                    .append("\"") .append(getString(R.string.Title)).append("\"").append(",")
                                    .append("\"") .append(getString(R.string.Notes)).append("\"")
                                    .append("\r\n").toString();
                            break;

                        case 1: //To-Shop, To-Have
                            exportItemColumns = new StringBuilder(exportItemColumns)
                                    .append("\"").append(getString(R.string.Done))      .append("\"").append(",")
                                    .append("\"").append(getString(R.string.Hide))      .append("\"").append(",")
                                    .append("\"").append(getString(R.string.Title))     .append("\"").append(",")
                                    .append("\"").append(getString(R.string.Notes))     .append("\"").append(",")
                                    .append("\"").append(getString(R.string.Units))     .append("\"").append(",")
                                    .append("\"").append(getString(R.string.Unit_Price)).append("\"")
                                    .append("\r\n").toString();
                            break;

                        case 2: //Expenses / Incomes
                            exportItemColumns = new StringBuilder(exportItemColumns)
                                    .append("\"").append(getString(R.string.Done))      .append("\"").append(",")
                                    .append("\"").append(getString(R.string.Hide))      .append("\"").append(",")
                                    .append("\"").append(getString(R.string.Title))     .append("\"").append(",")
                                    .append("\"").append(getString(R.string.Notes))     .append("\"").append(",")
                                    .append("\"").append(getString(R.string.Value))     .append("\"").append(",")
                                    .append("\"").append(getString(R.string.Value_Date)).append("\"")
                                    .append("\r\n").toString();
                            break;

                        default: //Notes and other types
                            exportItemColumns = new StringBuilder(exportItemColumns)
                                    .append("\"").append(getString(R.string.Done))      .append("\"").append(",")
                                    .append("\"").append(getString(R.string.Hide))      .append("\"").append(",")
                                    .append("\"").append(getString(R.string.Title))     .append("\"").append(",")
                                    .append("\"").append(getString(R.string.Notes))     .append("\"")
                                    .append("\r\n").toString();
                            break;
                    }

                    String exportItemValues = "";

                    // Every value is wrapped in double quotes, with a quote inside a title or a
                    // note doubled, and every row ends with CRLF, the same as the header.
                    for (TaskDomain doTask : listTasks) {
                        // Example: the title He said "hi" is written to the file as "He said
                        // ""hi""".
                        String titleCsv = doTask.title.replace("\"", "\"\"");
                        String notesCsv = doTask.notes.replace("\"", "\"\"");

                        // Each row's columns follow the same typeList branch as the header, so
                        // every row has as many fields as the header.
                        switch (doList.typeList) {
                            case 0: //list simple
                                exportItemValues = new StringBuilder(exportItemValues)
                                        .append("\"")       .append(doTask.done.toString())  .append("\"").append(",")
                                        .append("\"")       .append(doTask.hide.toString())  .append("\"").append(",")
                                        .append("\"")       .append(titleCsv)                .append("\"").append(",")
                                        .append("\"")       .append(notesCsv)                .append("\"")
                                        .append("\r\n")     .toString();
                                break;

                            case 1: //To-Shop, To-Have
                                exportItemValues = new StringBuilder(exportItemValues)
                                        .append("\"")       .append(doTask.done.toString())  .append("\"").append(",")
                                        .append("\"")       .append(doTask.hide.toString())  .append("\"").append(",")
                                        .append("\"")       .append(titleCsv)                .append("\"").append(",")
                                        .append("\"")       .append(notesCsv)                .append("\"").append(",")
                                        .append("\"")       .append(doTask.units.toString()) .append("\"").append(",")
                                        .append("\"")       .append(doTask.unit_price.toString()).append("\"")
                                        .append("\r\n")     .toString();
                                break;

                            case 2: //Expenses / Incomes
                                exportItemValues = new StringBuilder(exportItemValues)
                                        .append("\"")       .append(doTask.done.toString())  .append("\"").append(",")
                                        .append("\"")       .append(doTask.hide.toString())  .append("\"").append(",")
                                        .append("\"")       .append(titleCsv)                .append("\"").append(",")
                                        .append("\"")       .append(notesCsv)                .append("\"").append(",")
                                        .append("\"")       .append(doTask.value.toString()) .append("\"").append(",")
                                        .append("\"")       .append(doTask.value_date)       .append("\"")
                                        .append("\r\n")     .toString();
                                break;

                            default: //Notes and other types
                                exportItemValues = new StringBuilder(exportItemValues)
                                        .append("\"")       .append(doTask.done.toString())  .append("\"").append(",")
                                        .append("\"")       .append(doTask.hide.toString())  .append("\"").append(",")
                                        .append("\"")       .append(titleCsv)                .append("\"").append(",")
                                        .append("\"")       .append(notesCsv)                .append("\"")
                                        .append("\r\n")     .toString();
                                break;
                        }
                    }

                    // The file content is the header row followed by all task rows.
                    String fileContent = exportItemColumns + exportItemValues;

                    try {
                        // The folder is created under the external storage root if missing, and
                        // each export writes to the same fixed file name there.
                        File root = new File(Environment.getExternalStorageDirectory(), "RumblyFilesCSV");
                        if (!root.exists()) {
                            root.mkdirs(); // this will create folder.
                        }

                        File fFile = new File(root, "export_rumbly_list.csv");
                        if (!fFile.exists()) {
                            fFile.createNewFile();
                        }
                        // Utilities.generateCsvFile writes the built text into the file before it
                        // is shared.
                        Utilities.generateCsvFile(fFile, fileContent);

                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/csv");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Export Rumbly List CSV");
                        // The file goes to the receiving app as a file Uri built by Uri.fromFile,
                        // with the text/csv type set above.
                        sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(fFile));
                        startActivity(Intent.createChooser(sharingIntent, "Export Rumbly List CSV"));
                    } catch (Exception e) {
                        Toast.makeText(getBaseContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Toggles the drawer: closes it if drawerLinearLayout is open, opens it otherwise.
     */
    public void OpenCloseDrawer(){

        DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        LinearLayout drawerLinearLayout = (LinearLayout)findViewById(R.id.drawerLinearLayout);
        if (mDrawerLayout.isDrawerOpen(drawerLinearLayout)) {
            mDrawerLayout.closeDrawers();
        } else {
            mDrawerLayout.openDrawer(drawerLinearLayout);
        }

    }

    /**
     * The drawer button for the text share. It exports first, then toggles the drawer, which
     * closes it when the button was pressed inside the open drawer.
     */
    public void onClickExportShareList(View view) {

        ExportList(mIdList);

        OpenCloseDrawer();

    }

    /**
     * The drawer button for the CSV export, using the same export-then-toggle order as the share
     * button.
     */
    public void onClickExportListCSV(View view) {

        ExportListCSV(mIdList);

        OpenCloseDrawer();

    }

    /**
     * Flips typeSortList between the two modes: 0 becomes 1, and any other value becomes 0. The
     * value is saved, then the redraw changes both the query order and the sort icon.
     */
    public void changeSortList(){

        ListDomain doList = new ListDomain();
        doList.id = mIdList;
        doList = daList.getItem(doList);
        if(doList.typeSortList == 0){
            doList.typeSortList = 1;
        }else{
            doList.typeSortList = 0;
        }

        daList.setItem(doList);

        updateUI(mIdList);

        Utilities.vibrateAction(getBaseContext());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Becomes the method's return value. true marks the item as handled here, and false lets
        // the framework handle it.
        boolean consumido;

        switch (item.getItemId()) {

            case R.id.action_edit_list:

                Intent intentlist = new Intent(this, ListEditActivity.class);
                intentlist.putExtra("idList", mIdList);
                // The list editor's result comes back under RESULT_LIST_UPDATE and may save the
                // list or delete it.
                startActivityForResult(intentlist, RESULT_LIST_UPDATE);

                consumido = true;
                break;

            case R.id.action_share_list:

                ExportList(mIdList);

                consumido = true;
                break;

            case R.id.action_export_csv:

                // The same showOnlyInPRO condition is checked here and again inside ExportListCSV.
                if(Utilities.showOnlyInPRO(this)) {
                    ExportListCSV(mIdList);
                }

                consumido = true;
                break;

            case R.id.action_sort_list:

                changeSortList();

                consumido = true;
                break;

            case R.id.action_add_task:

                TaskDataAccess taskDataAccess = new TaskDataAccess(getBaseContext());
                // Counts every task in this list, hidden ones included, to apply the free-version
                // limit.
                ArrayList<TaskDomain> taskDomains = taskDataAccess.getListItems("TA_LI_LIST=" + mIdList, "TA_LI_LIST");
                boolean canAdd = false;
                //if PRO Version or list empty
                if(taskDomains != null && taskDomains.size() == 0){
                    canAdd = true;
                }else{
                    // A task can be added when the list has fewer than 5 tasks or showOnlyInPRO
                    // returns true. Example: with 4 tasks the editor opens; with 5 it opens only
                    // when showOnlyInPRO returns true, otherwise a toast explains the limit.
                    if(taskDomains.size() < 5){
                        canAdd = true;
                    }else{
                        if(Utilities.showOnlyInPRO(this)){
                            canAdd = true;
                        }else{

                            Toast.makeText(getBaseContext(), "Free version limited to 5 tasks.", Toast.LENGTH_LONG).show();
                        }
                    }
                }

                if(canAdd) {
                    // New tasks open the editor with idTask 0 and actionTask "NEW". The saved
                    // result is handled under RESULT_TASK_EDIT.
                    Intent intent = new Intent(this, TaskEditActivity.class);
                    intent.putExtra("idTask", 0);
                    intent.putExtra("idList", mIdList);
                    intent.putExtra("actionTask", "NEW");
                    startActivityForResult(intent, RESULT_TASK_EDIT);
                }
                consumido = true;
                break;

            case android.R.id.home:
                //=========================OpenCloseDrawer
                OpenCloseDrawer();

                // After toggling the drawer, the home press is still passed to the superclass, and
                // its return value is used.
                consumido = super.onOptionsItemSelected(item);
                break;


            default:
                // Unknown items return false so the framework or other handlers can process them.
                consumido = false;
        }

        return consumido;
    }


    @Override
    public void onBackPressed()
    {


        DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        LinearLayout drawerLinearLayout = (LinearLayout)findViewById(R.id.drawerLinearLayout);
        // The first back press closes an open drawer. Only when the drawer is closed does back
        // return RESULT_OK with the current list id and leave the screen.
        if (mDrawerLayout.isDrawerOpen(drawerLinearLayout)) {
            mDrawerLayout.closeDrawers();
        } else {

            Intent intent2 = new Intent(this, ListEditActivity.class);
            intent2.putExtra("idList", mIdList);
            setResult(Activity.RESULT_OK, intent2);
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Redraws the whole screen from the database. The list row is read by mIdList, and the task
     * query uses the idList argument. Nothing is redrawn when the list row is missing.
     */
    private void updateUI(Integer idList){

        ListDomain doList = new ListDomain();
        doList.id = mIdList;
        doList = daList.getItem(doList);
        if ( doList != null ) {

            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle(doList.title);

            //=========================cambia colores
            ColorListDataAccess daColorList = new ColorListDataAccess(this);
            // The colour scheme row is chosen by the list's colorsList id. When no row matches,
            // all colouring below is skipped and the previous colours stay.
            ColorListDomain doColorList = daColorList.getItem("CL_ID = " + doList.colorsList.toString());

            if ( doColorList != null ) {
                // TitleColor paints the action bar, footer, chart toolbar and drawer buttons, and
                // BackGroundColor paints the content and drawer backgrounds. Color.parseColor
                // needs strings such as "#RRGGBB" and throws IllegalArgumentException on other
                // text.
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(doColorList.TitleColor.toString())));
                LinearLayout lay = (LinearLayout) findViewById(R.id.layoutID);
                lay.setBackground(new ColorDrawable(Color.parseColor(doColorList.BackGroundColor.toString())));

                LinearLayout layoutIDfooter = (LinearLayout) findViewById(R.id.layoutIDfooter);
                layoutIDfooter.setBackground(new ColorDrawable(Color.parseColor(doColorList.TitleColor.toString())));
                LinearLayout layoutCharToolBar = (LinearLayout) findViewById(R.id.layoutChartToolBar);
                layoutCharToolBar.setBackground(new ColorDrawable(Color.parseColor(doColorList.TitleColor.toString())));

                //=========================drawer
                LinearLayout drawerLinearLayout = (LinearLayout)findViewById(R.id.drawerLinearLayout);
                drawerLinearLayout.setBackground(new ColorDrawable(Color.parseColor(doColorList.BackGroundColor.toString())));

                LinearLayout exportShareListLinearLayout = (LinearLayout)findViewById(R.id.exportShareListLinearLayout);
                exportShareListLinearLayout.setBackground(new ColorDrawable(Color.parseColor(doColorList.TitleColor.toString())));
                LinearLayout exportListCSVLinearLayout = (LinearLayout)findViewById(R.id.exportListCSVLinearLayout);
                exportListCSVLinearLayout.setBackground(new ColorDrawable(Color.parseColor(doColorList.TitleColor.toString())));

                LinearLayout whiteSpaceLinearLayout = (LinearLayout)findViewById(R.id.whiteSpaceLinearLayout);
                whiteSpaceLinearLayout.setBackground(new ColorDrawable(Color.parseColor(doColorList.BackGroundColor.toString())));
                LinearLayout archiveListLinearLayout = (LinearLayout)findViewById(R.id.archiveListLinearLayout);
                archiveListLinearLayout.setBackground(new ColorDrawable(Color.parseColor(doColorList.TitleColor.toString())));

            }

            ImageView archiveListImageView = (ImageView)findViewById(R.id.archiveListImageView);
            TextView archiveListTextView = (TextView)findViewById(R.id.archiveListTextView);
            // The archive button shows the opposite of the current state: hide 0 offers Archive,
            // and any other value offers Unarchive.
            if (doList.hide == 0){
                archiveListImageView.setImageResource(R.drawable.ic_archive_white_48dp);
                archiveListTextView.setText(getString(R.string.Archive_List2));
            }else{
                archiveListImageView.setImageResource(R.drawable.ic_unarchive_white_48dp);
                archiveListTextView.setText(getString(R.string.Unarchive_List));
            }

            //===========================ordering
            String orderBy;
            // Mode 0 sorts by title, then newest value date first. The other mode puts pending
            // tasks first (TA_DONE ascending) before title. The icon is set on the menu item at
            // index 1, so this depends on the item order in menu_list_task.
            if(doList.typeSortList == 0){
                orderBy = "TA_TITLE, TA_VALUE_DATE DESC";
                if(menuView != null)
                    menuView.getItem(1).setIcon(R.drawable.ic_sort_white_48dp);
            }else{
                orderBy = "TA_DONE ASC, TA_TITLE, TA_VALUE_DATE DESC";
                if(menuView != null)
                    menuView.getItem(1).setIcon(R.drawable.ic_sort_by_alpha_white_48dp);
            }

            //===========================filling list
            ArrayList<TaskDomain> listTask = daTask.getListItems("TA_LI_LIST = " + idList.toString() + " AND TA_HIDE = 0", orderBy);

            // A new adapter is built on every redraw, so the list always shows the result of the
            // latest query.
            final TaskViewAdapter taskAdapter = new TaskViewAdapter(this, listTask);
            list = (ListView)findViewById(R.id.listSelect);
            list.setAdapter(taskAdapter);

            // Picks the bottom area by list type: type 1 shows the totals footer, type 2 shows the
            // chart toolbar and one chart, and every other type hides all of them.
            switch (doList.typeList){
                case 1: //==================================tipo Items To Shop / to have

                    //=========show footer
                    LinearLayout layoutFooter   = (LinearLayout)findViewById(R.id.layoutFooter);
                    layoutFooter.setVisibility(View.VISIBLE);

                    LinearLayout layoutLineChart    = (LinearLayout)findViewById(R.id.layoutLineChart);     layoutLineChart     .setVisibility(View.GONE);
                    LinearLayout layoutPieChart     = (LinearLayout)findViewById(R.id.layoutPieChart);      layoutPieChart      .setVisibility(View.GONE);
                    LinearLayout layoutColumnChart  = (LinearLayout)findViewById(R.id.layoutColumnChart);   layoutColumnChart   .setVisibility(View.GONE);
                    LinearLayout layoutChartToolBar = (LinearLayout)findViewById(R.id.layoutChartToolBar);  layoutChartToolBar  .setVisibility(View.GONE);

                    //====================total units
                    Double UnitsTotal = 0.0, UnitsDone = 0.0, UnitsPends = 0.0;
                    Double PriceTotal = 0.0, PriceUnitsDone=0.0, PriceUnitsPends = 0.0;

                    // Totals cover only the visible tasks, and any done value above 0 counts as
                    // done. Example: (2 units at 1.5, done) and (3 units at 2, pending) give a
                    // units total of 5, split "2 / 3", and a price total of 9.00, split "3.00 /
                    // 6.00".
                    for (TaskDomain doTask : listTask) {
                        UnitsTotal += doTask.units;
                        if ( doTask.done > 0 )
                            UnitsDone += doTask.units;
                        else
                            UnitsPends += doTask.units;

                        PriceTotal += (doTask.units * doTask.unit_price);

                        if (doTask.done > 0)
                            PriceUnitsDone += (doTask.units * doTask.unit_price);
                        else
                            PriceUnitsPends += (doTask.units * doTask.unit_price);
                    }

                    // "#,###.###" prints up to three decimals with no forced zeros, so 5 shows as
                    // "5" and 1234.5 as "1,234.5". Grouping and decimal signs follow the default
                    // locale.
                    DecimalFormat formatUnits = new DecimalFormat("#,###.###");
                    TextView unitsTotalTextView = (TextView)findViewById(R.id.unitsTotalTextView);
                    unitsTotalTextView.setText(formatUnits.format(UnitsTotal));

                    TextView unitsPartTextView = (TextView)findViewById(R.id.unitsPartTextView);
                    unitsPartTextView.setText(formatUnits.format(UnitsDone) + " / " + formatUnits.format(UnitsPends));

                    //=========================total price
                    DecimalFormat formatAmounts = new DecimalFormat("#,##0.00#");
                    TextView priceTotalTextView = (TextView)findViewById(R.id.priceTotalTextView);
                    priceTotalTextView.setText(formatAmounts.format(PriceTotal));

                    TextView totalPartTextView = (TextView)findViewById(R.id.totalPartPartTextView);
                    totalPartTextView.setText(formatAmounts.format(PriceUnitsDone) + " / " + formatAmounts.format(PriceUnitsPends));

                    break;

                case 2: //==================================chart type Expenses/Incomes
                    LinearLayout layoutFooter2 = (LinearLayout)findViewById(R.id.layoutFooter);
                    layoutFooter2.setVisibility(View.GONE);

                    LinearLayout layoutLineChart2    = (LinearLayout)findViewById(R.id.layoutLineChart);     layoutLineChart2     .setVisibility(View.GONE);
                    LinearLayout layoutPieChart2     = (LinearLayout)findViewById(R.id.layoutPieChart);      layoutPieChart2      .setVisibility(View.GONE);
                    LinearLayout layoutColumnChart2  = (LinearLayout)findViewById(R.id.layoutColumnChart);   layoutColumnChart2   .setVisibility(View.GONE);
                    // All chart panels are hidden first, and then only the panel for the stored
                    // typeChart is shown again.
                    LinearLayout layoutChartToolBar2 = (LinearLayout)findViewById(R.id.layoutChartToolBar);  layoutChartToolBar2  .setVisibility(View.VISIBLE);

                    // Type 0 draws a line chart and type 1 a pie chart, each filled by Utilities
                    // from this list's data. Type 2 leaves every chart panel hidden.
                    switch (doList.typeChart){

                        case 0://line
                            layoutLineChart2.setVisibility(View.VISIBLE);

                            LineChartView lineChart = (LineChartView)findViewById(R.id.lineChart);
                            Utilities.updateLineChart(getBaseContext(), lineChart, mIdList);
                            break;

                        case 1://pie
                            layoutPieChart2.setVisibility(View.VISIBLE);

                            PieChartView pieChart = (PieChartView)findViewById(R.id.pieChart);
                            Utilities.updatePieChart(getBaseContext(), pieChart, mIdList);
                            break;

                        case 2://barchart
                            break;
                    }

                    ImageView imgLabel = (ImageView)findViewById(R.id.imgLabel);
                    // The label icon shows the stored labelChart flag: filled for 0, outline for
                    // any other value.
                    if(doList.labelChart == 0) {
                        imgLabel.setImageResource(R.drawable.ic_label_white_48dp);
                    }else{
                        imgLabel.setImageResource(R.drawable.ic_label_outline_white_48dp);
                    }

                    break;
                default:
                    // Types without totals or charts hide the footer, all chart panels and the
                    // chart toolbar, so panels shown for a previous type do not stay visible.
                    LinearLayout layoutFooterA = (LinearLayout)findViewById(R.id.layoutFooter);
                    layoutFooterA.setVisibility(View.GONE);
                    LinearLayout layoutLineChartA = (LinearLayout)findViewById(R.id.layoutLineChart);
                    layoutLineChartA.setVisibility(View.GONE);
                    LinearLayout layoutColumnChartA = (LinearLayout)findViewById(R.id.layoutColumnChart);
                    layoutColumnChartA.setVisibility(View.GONE);
                    LinearLayout layoutPieChartA = (LinearLayout)findViewById(R.id.layoutPieChart);
                    layoutPieChartA.setVisibility(View.GONE);
                    //===================================================
                    LinearLayout layoutChartToolBarA = (LinearLayout)findViewById(R.id.layoutChartToolBar);
                    layoutChartToolBarA.setVisibility(View.GONE);

                    break;
            }

        }

    }

    private void onClickNada(View view){
    }

    /**
     * Archives or restores the list from the drawer, then toggles the drawer.
     */
    public void onClickArchiveList(View view) {

        setArchiveList();

        OpenCloseDrawer();
    }

    /**
     * Flips hide between 0 and 1, saves and redraws. It then finishes with RESULT_OK and the list
     * id, so archiving or restoring also leaves this screen.
     */
    private void setArchiveList(){
        ListDomain doList = new ListDomain();
        doList.id = mIdList;
        doList = daList.getItem(doList);
        if ( doList != null ){

            if ( doList.hide == 0 )
                doList.hide = 1;
            else
                doList.hide = 0;

            daList.setItem(doList);

            updateUI(doList.id);

            Utilities.vibrateAction(getBaseContext());

            Intent intent2 = new Intent(this, ListEditActivity.class);
            intent2.putExtra("idList", mIdList);
            setResult(Activity.RESULT_OK, intent2);
            finish();
        }
    }

    /**
     * Saves the chosen chart type on the list row and redraws, and updateUI then shows the
     * matching panel. Nothing happens if the list row is missing.
     */
    private void setVisiblityChart(Integer typeChart) {
        ListDomain doList = new ListDomain();
        doList.id = mIdList;
        doList = daList.getItem(doList);
        if (doList != null) {

            doList.typeChart = typeChart;
            daList.setItem(doList);
            updateUI(doList.id);

        }
    }

    /**
     * Each chart button saves its chart type (0 line, 1 pie, 2 bar) and gives vibration feedback.
     */
    public void onClickLineChart(View view) {
        setVisiblityChart(0);

        Utilities.vibrateAction(getBaseContext());
    }

    public void onClickPieChart(View view) {
        setVisiblityChart(1);

        Utilities.vibrateAction(getBaseContext());
    }

    public void onClickBarChart(View view) {
        setVisiblityChart(2);

        Utilities.vibrateAction(getBaseContext());
    }

    /**
     * Hides or shows the task list so the chart can use the space. Only a GONE list is shown
     * again; VISIBLE or INVISIBLE becomes GONE. The icon is expand96 while the list is visible and
     * collapse96 while it is hidden.
     */
    public void onClickExpoandChart(View view) {
        list = (ListView)findViewById(R.id.listSelect);
        ImageView img = (ImageView)findViewById(R.id.imgExpand);

        switch (list.getVisibility()){
            case View.GONE:
                list.setVisibility(View.VISIBLE);
                img.setImageResource(R.drawable.expand96);
                break;

            default:
                list.setVisibility(View.GONE);
                img.setImageResource(R.drawable.collapse96);
                break;
        }

        Utilities.vibrateAction(getBaseContext());
    }


    /**
     * Flips the chart label flag: 1 becomes 0, and any other value becomes 1. It is saved, then
     * the redraw updates the label icon.
     */
    public void onClickLabelChart(View view) {
        ListDomain doList = new ListDomain();
        doList.id = mIdList;
        doList = daList.getItem(doList);
        if (doList != null) {

            if (doList.labelChart == 1)
                doList.labelChart = 0;
            else
                doList.labelChart = 1;

            daList.setItem(doList);

            updateUI(doList.id);

            Utilities.vibrateAction(getBaseContext());
        }
    }

    /**
     * The edit button sits two levels below the row view, which holds text views with the task and
     * list ids. Their text is parsed as integers, so text that is not a number throws
     * NumberFormatException. The editor's result comes back under RESULT_TASK_EDIT.
     */
    public void onEditButtonClick(View view) {

        View vParent = (View)view.getParent().getParent();
        TextView tvTaskID = (TextView)vParent.findViewById(R.id.idTextView);
        TextView tvListID = (TextView)vParent.findViewById(R.id.idListTextView);

        Intent intent = new Intent(this, TaskEditActivity.class);
        intent.putExtra("idTask", Integer.parseInt(tvTaskID.getText().toString()));
        intent.putExtra("idList", Integer.parseInt(tvListID.getText().toString()));
        startActivityForResult(intent, RESULT_TASK_EDIT);
    }

    /**
     * Sets hide to 1 with updateItem. The row disappears after the redraw because the query keeps
     * only TA_HIDE = 0. Saving the same task from the editor sets hide back to 0.
     */
    public void onHideButtonClick(View view) {
        View vParent = (View)view.getParent().getParent();
        TextView tvTaskID = (TextView)vParent.findViewById(R.id.idTextView);
        TextView tvListID = (TextView)vParent.findViewById(R.id.idListTextView);

        TaskDomain doTask = new TaskDomain();
        doTask.id = Integer.parseInt(tvTaskID.getText().toString());
        doTask.idList = Integer.parseInt(tvListID.getText().toString());
        doTask = daTask.getItem(doTask);

        doTask.hide = 1;
        daTask.updateItem(doTask);
        updateUI(doTask.idList);
    }

    /**
     * The tapped text view sits directly in the row, so one getParent reaches the id views. A tap
     * flips done for list types 0, 1 and 3 (0 becomes 1, any other value becomes 0). Type 2 and
     * any other type leave the task unchanged.
     */
    public void onClickTextView(View view) {
        View vParent = (View)view.getParent();
        TextView tvTaskID = (TextView)vParent.findViewById(R.id.idTextView);
        TextView tvListID = (TextView)vParent.findViewById(R.id.idListTextView);

        ListDomain doList = new ListDomain();

        doList.id = Integer.parseInt(tvListID.getText().toString());
        ListDataAccess da = new ListDataAccess(getBaseContext());
        doList = da.getItem(doList);
        switch (doList.typeList){
            case 0:
            case 1:
            case 3:
                TaskDomain doTask = new TaskDomain();
                doTask.id = Integer.parseInt(tvTaskID.getText().toString());
                doTask.idList = Integer.parseInt(tvListID.getText().toString());
                // Nothing is changed when the task row cannot be found.
                doTask = daTask.getItem(doTask);
                if(doTask!=null) {

                    if (doTask.done==0)  doTask.done=1; else doTask.done=0; //  ChangeDoneState
                    daTask.updateItem(doTask);
                    updateUI(doTask.idList);

                    Utilities.vibrateAction(getBaseContext());
                }
                break;

            case 2:
                break;

        }

    }

}

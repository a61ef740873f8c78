/*
 * Shows the saved task lists as cards in a RecyclerView and routes the user to the screens that
 * create, edit, import and view them. The ViewArchive field picks between the wall (LI_HIDE = 0)
 * and the archive (LI_HIDE = 1). The stored config row 1 picks a grid, list or column layout.
 * updateUI rebuilds the adapter from the database each time it is called; it is first reached from
 * onCreateOptionsMenu, because onCreate never calls it. Every child screen is started for a
 * result, and onActivityResult dispatches on the request code to save, delete, import or store
 * settings before refreshing. Importing a shared list runs importShareList twice: once writing
 * nothing, to build a preview report, and again for real after the user confirms.
 */
package com.QuadaNex.TaskList.Business;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.QuadaNex.TaskList.Business.Adapters.ListRecyclerViewAdapter;
import com.QuadaNex.TaskList.Business.Global.Utilities;
import com.QuadaNex.TaskList.DataAccess.ColorListDataAccess;
import com.QuadaNex.TaskList.DataAccess.ConfigDataAccess;
import com.QuadaNex.TaskList.DataAccess.ListDataAccess;
import com.QuadaNex.TaskList.DataAccess.ReminderDataAccess;
import com.QuadaNex.TaskList.DataAccess.TaskDataAccess;
import com.QuadaNex.TaskList.Domain.ColorListDomain;
import com.QuadaNex.TaskList.Domain.ConfigDomain;
import com.QuadaNex.TaskList.Domain.ListDomain;
import com.QuadaNex.TaskList.Domain.TaskDomain;
import com.QuadaNex.TaskList.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WallRecyclerActivity extends AppCompatActivity {

    /**
     * Request codes for startActivityForResult, which onActivityResult dispatches on. Editing an
     * existing list from a card uses RESULT_LIST_EDIT, as a new list does.
     */
    private static final int RESULT_LIST_EDIT = 1;
    private static final int RESULT_UPDATE = 2;
    private static final int RESULT_LIST_IMPORT = 3;
    private static final int RESULT_SETTINGS = 4;

    /**
     * Display mode shared by updateUI and onBackPressed: 0 lists visible lists, 1 lists archived
     * ones. The drawer handlers set it before refreshing, and Back resets it from 1 to 0 before it
     * would close the activity.
     */
    private int ViewArchive=0;
    /**
     * Drawer container and its panel; OpenCloseDrawer and onBackPressed test whether
     * drawerLinearLayout is open in mDrawerLayout.
     */
    private DrawerLayout mDrawerLayout;
    private LinearLayout drawerLinearLayout, nightFilterLinearLayout, quadanexLinearLayout;
    private LinearLayout androwserLinearLayout;
    /**
     * Re-entry guard for updateUI: true while a rebuild is running, so a nested call returns at
     * once instead of building a second adapter.
     */
    private Boolean ToyDentroUpdateUI = false;
    /**
     * Menu inflated in onCreateOptionsMenu and null before that, which is why every use checks for
     * null. Items are reached by position (2 and 5), so reordering menu_wall_list changes which
     * items these calls touch.
     */
    private Menu menuView;
    /**
     * Shared list data access, created at the end of onCreate; updateUI and onActivityResult rely
     * on it being set before they run.
     */
    private ListDataAccess daList;

    /**
     * Builds the static UI only: the link layout, the drawer, the action bar and the quick-create
     * toolbar. The card content is filled later by updateUI.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wall_recycler);

        // Tapping this drawer layout opens a store page in whichever app handles ACTION_VIEW for
        // the URL.
        quadanexLinearLayout = (LinearLayout) findViewById(R.id.quadanexLinearLayout);
        quadanexLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        // These two views must be found here, because OpenCloseDrawer and onBackPressed
        // dereference them without a null check.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLinearLayout = (LinearLayout) findViewById(R.id.drawerLinearLayout);

        // action bar
        final ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(false);
        // Mostramos el drawer
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setHomeButtonEnabled(true);
        // The home button shows a menu icon instead of an arrow; its click arrives in
        // onOptionsItemSelected as android.R.id.home, which toggles the drawer.
        actionbar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_menu_white_24dp));
        actionbar.setTitle(getString(R.string.app_name));

        // action bar for create quick list
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A second toolbar with its own menu for one-tap list creation. Its clicks go to the
        // listener below, not to onOptionsItemSelected.
        toolbar.inflateMenu(R.menu.menu_wall_quick);
        toolbar.setTitle(getString(R.string.Quick_new_list));

        // Each quick action inserts a list row before opening it. ListaActivity therefore gets a
        // real id, and a list left empty is removed when the RESULT_UPDATE result comes back.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                // Stays 0 when the tapped item matches no case; in that case nothing is inserted
                // or started.
                Integer newIdList = 0;
                ListDomain doList = new ListDomain();
                doList.id = 0;
                // nextInt(27) returns 0 to 26, so adding 1 gives a colour index from 1 to 27; for
                // example, a draw of 26 stores 27.
                doList.colorsList = new Random().nextInt(27) + 1;

                // The four cases differ only in title and typeList (0 regular, 1 shopping, 2
                // chart, 3 note); the insert, extras and request code are the same in each.
                switch (menuItem.getItemId()) {
                    case R.id.action_quick_regular:
                        doList.title = getString(R.string.List);
                        doList.typeList = 0;
                        // The insert's return value is passed to ListaActivity as the list id. A
                        // fresh ListDataAccess is built here instead of using daList.
                        newIdList = new ListDataAccess(getBaseContext()).insertItem(doList);

                        Intent intent = new Intent(getBaseContext(), ListaActivity.class);
                        intent.putExtra("idList", newIdList);
                        intent.putExtra("actionList", "NEW_QUICK");
                        // "NEW_QUICK" tells ListaActivity how the list was created, and
                        // RESULT_UPDATE sends the return to the empty-list cleanup.
                        startActivityForResult(intent, RESULT_UPDATE);

                        break;
                    case R.id.action_quick_shopping:
                        doList.title = getString(R.string.Shopping_List_name);
                        doList.typeList = 1;
                        newIdList = new ListDataAccess(getBaseContext()).insertItem(doList);

                        intent = new Intent(getBaseContext(), ListaActivity.class);
                        intent.putExtra("idList", newIdList);
                        intent.putExtra("actionList", "NEW_QUICK");
                        startActivityForResult(intent, RESULT_UPDATE);

                        break;
                    case R.id.action_quick_chart:
                        doList.title = getString(R.string.Chart_List);
                        doList.typeList = 2;
                        newIdList = new ListDataAccess(getBaseContext()).insertItem(doList);

                        intent = new Intent(getBaseContext(), ListaActivity.class);
                        intent.putExtra("idList", newIdList);
                        intent.putExtra("actionList", "NEW_QUICK");

                        startActivityForResult(intent, RESULT_UPDATE);

                        break;
                    case R.id.action_quick_note:
                        doList.title = getString(R.string.Note);
                        doList.typeList = 3;
                        newIdList = new ListDataAccess(getBaseContext()).insertItem(doList);

                        intent = new Intent(getBaseContext(), ListaActivity.class);
                        intent.putExtra("idList", newIdList);
                        intent.putExtra("actionList", "NEW_QUICK");
                        startActivityForResult(intent, RESULT_UPDATE);

                        break;
                }
                // Returns true for every item, matched or not, so toolbar clicks are always
                // reported as handled.
                return true;
            }
        });

        // Created last in onCreate; updateUI, which needs it, first runs later from
        // onCreateOptionsMenu.
        daList = new ListDataAccess(this);
    }

    /**
     * Rebuilds the whole wall for the current ViewArchive. It applies the layout manager, toolbar
     * and menu visibility, bar title and colour, then builds a fresh adapter over the rows queried
     * now. Calls made while a rebuild is already running do nothing.
     */
    private void updateUI () {
        // Guard against re-entry; the flag is cleared again at the end of the block.
        if (!ToyDentroUpdateUI) {
            ToyDentroUpdateUI = true;

            // setHasFixedSize tells RecyclerView that adapter content changes do not resize the
            // view itself, which lets it skip some layout passes.
            final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.RecView);
            recyclerView.setHasFixedSize(true);

            // Runs before the adapter is set so that the first layout of the new adapter uses the
            // configured manager and, on a grid, the column count for the current orientation.
            setViewRecycle ();

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

            List<ListDomain> doListTotal;

            // Wall mode: the quick-create toolbar and menu item 5 are shown. Archive mode below
            // hides both, so lists can only be created from the wall.
            if (ViewArchive == 0) {

                toolbar.setVisibility(View.VISIBLE);

                if (menuView!=null)
                    menuView.getItem(5).setVisible(true);

                // The two string arguments are a filter and an order: visible lists sorted by
                // LI_TITLE.
                doListTotal = daList.getListItems("LI_HIDE = 0","LI_TITLE");

                // Any failure in title or colour setup is swallowed, leaving the previous bar
                // colour. This covers a missing colour row (null doColorList) or a TitleColor that
                // Color.parseColor rejects.
                try {
                    // cambiar barra de titulo según color seleccionado
                    ActionBar actionbar = getSupportActionBar();
                    actionbar.setTitle(getString(R.string.app_name));

                    ColorListDataAccess daColor = new ColorListDataAccess(this);
                    // The wall takes its bar colour from colour row 1, the archive from row 26.
                    ColorListDomain doColorList = daColor.getItem("CL_ID = 1");
                    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(doColorList.TitleColor.toString())));
                } catch (Exception ex) {
                    // Do nothing
                }
            } else {
                // Archive mode mirrors the wall branch with LI_HIDE = 1, a different title and
                // colour row, and the quick toolbar hidden.
                toolbar.setVisibility(View.GONE);

                if (menuView!=null)
                    menuView.getItem(5).setVisible(false);

                doListTotal = daList.getListItems("LI_HIDE = 1","LI_TITLE");

                try {
                    // cambiar barra de titulo según color seleccionado
                    ActionBar actionbar = getSupportActionBar();
                    actionbar.setTitle(getString(R.string.Archive_List));

                    ColorListDataAccess daColor = new ColorListDataAccess(this);
                    ColorListDomain doColorList = daColor.getItem("CL_ID = 26");
                    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(doColorList.TitleColor.toString())));
                } catch (Exception ex) {
                    // Do nothing
                }
            }

            // A new adapter each call, so the cards always reflect the database at this moment;
            // there is no incremental update.
            ListRecyclerViewAdapter rcAdapter = new ListRecyclerViewAdapter(WallRecyclerActivity.this, doListTotal);
            recyclerView.setAdapter(rcAdapter);

            // Reset so the next refresh can run. It is only reached if nothing between here and
            // the guard has thrown.
            ToyDentroUpdateUI = false;
        }
    }

    /**
     * Stores the menu for later use by position, then fills the wall. This is the first updateUI
     * call, so the menu icons and visibility are correct from the first draw.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_wall_list, menu);
        menuView = menu;

        updateUI();

        return true;
    }

    /**
     * Called only for configuration changes the activity handles itself. The rebuild lets
     * setViewRecycle switch the grid between 2 and 4 columns when orientation changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        updateUI();
    }

    /**
     * Drawer entry for the archive. OpenCloseDrawer toggles, so with the drawer open at click time
     * this closes it.
     */
    public void onClickViewArchive(View view) {
        ViewArchive = 1;
        updateUI();
        OpenCloseDrawer();
    }

    /**
     * Drawer entry back to the wall; it mirrors onClickViewArchive with mode 0.
     */
    public void onClickViewWall(View view) {
        ViewArchive = 0;
        updateUI();
        OpenCloseDrawer();
    }

    /**
     * Chooses the layout manager from config row 1's typeViewWall: 0 is a vertical staggered grid,
     * 1 a vertical list, 2 a horizontal row. Any other value leaves the current manager in place.
     * The icon on menu item 2 is changed to match each mode.
     */
    private void setViewRecycle () {

        //get Config values
        ConfigDomain configDomain = new ConfigDomain();
        ConfigDataAccess configDataAccess = new ConfigDataAccess(getBaseContext());
        // The config is keyed by id 1; getItem is handed a domain object carrying that id and
        // returns the loaded row.
        configDomain.id = 1;
        configDomain = configDataAccess.getItem(configDomain);

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.RecView);
        RecyclerView.LayoutManager gaggeredGridLayoutManager = null;

        if (configDomain.typeViewWall == 0) { // VIEW GRID
            // Default of 2 columns, kept when orientation is neither portrait nor landscape.
            gaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                gaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            }

            // Landscape uses 4 columns. For example, rotating a grid wall from portrait (2) to
            // landscape gives 4 once onConfigurationChanged calls updateUI.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                gaggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
            }

            recyclerView.setLayoutManager(gaggeredGridLayoutManager);

            if (menuView != null)
                menuView.getItem(2).setIcon(R.drawable.ic_view_stream_white_48dp);
        } else if (configDomain.typeViewWall == 1) {   // VIEW LIST
            // The third constructor argument false keeps items in normal order, first at the top.
            gaggeredGridLayoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(gaggeredGridLayoutManager);

            if (menuView != null)
                menuView.getItem(2).setIcon(R.drawable.ic_view_column_white_48dp);
        } else if (configDomain.typeViewWall == 2) {  // VIEW COLUMN
            // Horizontal orientation lays the cards out as side-by-side columns that scroll
            // sideways.
            gaggeredGridLayoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(gaggeredGridLayoutManager);

            if (menuView != null)
                menuView.getItem(2).setIcon(R.drawable.ic_dashboard_white_48dp);
        }
    }

    /**
     * The settings screen reports a Vibrate value, which onActivityResult stores under
     * RESULT_SETTINGS.
     */
    private void showSettings() {

        Intent intentSettings = new Intent(this, SettingsActivity.class);
        startActivityForResult(intentSettings, RESULT_SETTINGS);
    }

    /**
     * Opens the import screen only when Utilities.showOnlyInPRO returns true; otherwise nothing is
     * started here.
     */
    private void showImportList() {
        if (Utilities.showOnlyInPRO(this)) {
            Intent intentlistImport = new Intent(this, ListImportActivity.class);
            startActivityForResult(intentlistImport, RESULT_LIST_IMPORT);
        }
    }

    public void onClickImportList(View view) {
        showImportList();
        OpenCloseDrawer();
    }

    /**
     * Started without a request code, so returning from the schedule screen does not refresh the
     * wall.
     */
    private void showSchedule() {

        Intent intentSchedule = new Intent(this, ListScheduleActivity.class);
        startActivity(intentSchedule);
    }

    /**
     * Like the other drawer handlers, it performs the action and then toggles the drawer shut.
     */
    public void onClickSchedule(View view) {
        showSchedule();
        OpenCloseDrawer();
    }

    public void onClickSettings(View view) {
        showSettings();
        OpenCloseDrawer();
    }

    /**
     * Drawer entry that shows the rating dialog.
     */
    public void onClickShareRate(View view) {
        showRate();
        OpenCloseDrawer();
    }

    /**
     * Toggle used by the home button and every drawer handler: it closes all drawers if the panel
     * is open, otherwise opens it.
     */
    public void OpenCloseDrawer () {
        if (mDrawerLayout.isDrawerOpen(drawerLinearLayout)) {
            mDrawerLayout.closeDrawers();
        } else {
            mDrawerLayout.openDrawer(drawerLinearLayout);
        }
    }

    /**
     * Back is handled in three steps: first close an open drawer, then leave the archive for the
     * wall, and only from the wall close the activity.
     */
    @Override
    public void onBackPressed() {

        if (mDrawerLayout.isDrawerOpen(drawerLinearLayout)) {
            mDrawerLayout.closeDrawers();
        } else {
            // From the archive, Back returns to the wall instead of leaving the screen.
            if (ViewArchive == 1 ) {
                ViewArchive = 0;
                updateUI();
            } else {
                // Both finish and the default Back handling run; either alone would close the
                // activity.
                finish();
                super.onBackPressed();
            }
        }
    }

    /**
     * Dispatches action bar items. It returns false for ids it does not know, so the system can
     * offer them elsewhere.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean retorno=true;

        switch (item.getItemId()) {
            // The home button toggles the drawer, and the framework's own handling still decides
            // the return value.
            case android.R.id.home:
                OpenCloseDrawer();
                retorno = super.onOptionsItemSelected(item);
                break;
            // A new list starts in the editor with id 0 and "NEW"; onActivityResult treats id 0 as
            // an insert under RESULT_LIST_EDIT.
            case R.id.action_add_list:

                Intent intent = new Intent(this, ListEditActivity.class);
                intent.putExtra("idList", 0);
                intent.putExtra("actionList", "NEW");
                startActivityForResult(intent, RESULT_LIST_EDIT);
                break;
            // Cycles the wall layout and stores the choice, so it survives restarts.
            case R.id.action_view:
                ConfigDomain configDomain = new ConfigDomain();
                ConfigDataAccess configDataAccess = new ConfigDataAccess(getBaseContext());
                configDomain.id = 1;
                configDomain = configDataAccess.getItem(configDomain);

                // Cycle 0, 1, 2, then back to 0; for example, 2 + 1 = 3 exceeds 2 and becomes 0.
                configDomain.typeViewWall = configDomain.typeViewWall + 1;
                if (configDomain.typeViewWall > 2) // Hasta ahora hay 3 tipos de vista
                    configDomain.typeViewWall = 0;

                // Must be saved first, because setViewRecycle reads the mode back from the
                // database instead of taking it as an argument.
                configDataAccess.setItem(configDomain);
                setViewRecycle();

                // Vibration gives tactile feedback for the layout switch.
                Utilities.vibrateAction(getBaseContext());

                break;
            case R.id.action_import_list:
                // The import menu item applies the same showOnlyInPRO test that showImportList
                // applies again.
                if (Utilities.showOnlyInPRO(this)) {
                    showImportList();
                }
                break;
            case R.id.action_view_schedule:
                showSchedule();
                break;
            // Rating and community open external content; neither returns a result to this
            // activity.
            case R.id.action_rate:
                showRate();
                break;
            case R.id.action_community:
                showCommunity();
                break;
            // Unknown items report false, so the caller can route them elsewhere.
            default:
                retorno = false;
        }
        return retorno;
    }

    /**
     * Opens a community web page in whichever app handles ACTION_VIEW.
     */
    private void showCommunity() {
        String url = "https://plus.google.com/u/0/communities/100000000000000000000";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * Shows a dialog that Back or an outside tap cannot dismiss. Its only button opens this app's
     * store listing through a market URI built from the package name.
     */
    private void showRate () {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle(getString(R.string.app_name));

        // set dialog message
        alertDialogBuilder
                .setMessage(getString(R.string.enjoy_using) + "\n\n" + getString(R.string.Thanks_for_your_support))
                .setCancelable(false)
                .setIcon(R.drawable.rumbly_logo_shadow2_512)
                .setPositiveButton(getString(R.string.Rate_Comment), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getBaseContext().getPackageName())));
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    // Escapes single quotes for use inside an SQL string literal
    private static String sqlEscape (String value) {
        // Doubling each quote keeps the value inside one SQL literal: it's becomes it''s. A null
        // value stays null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Applies a shared list text to the database, or with modeReportOnly true only describes what
     * would change. It returns the report and writes the target list id into idListImport[0] for
     * the caller. The text is split into "version@payload" parts, and each part starts a fresh
     * report, so with several parts the result describes the last one processed. Each part is
     * matched to local rows by shared uuid and merged: a row is overwritten only when the incoming
     * update date is later, and tasks missing from the share are hidden.
     */
    private String importShareList (String shareList,boolean modeReportOnly,Integer[] idListImport) {

        // Stays empty when no part has a known version or when every part fails, so the caller
        // relies on idListImport to tell whether anything was recognised.
        String reportText="";
        String[] aShareList = shareList.split("@Encrypt.");
        for (String sharePart : aShareList) {

            // A part is used only if it splits into exactly two fields, version and hex payload; a
            // part with extra "@" signs or none at all is skipped silently.
            String[] shareSubPart = sharePart.split("@");
            if (shareSubPart.length == 2) {

                // Tipos de vShareList
                switch (shareSubPart[0]) {
                    // The oldest format: list fields plus eight pipe-separated task values, with
                    // no chart type, value or value date.
                    case "vBeta1":
                        try {
                            // The payload is hex text; it is turned into bytes and, when
                            // Utilities.Share_Encrypt is true, decrypted before it is read as a
                            // string.
                            byte[] byteList = Utilities.hex2byte(shareSubPart[1].getBytes());
                            String importList;
                            if (Utilities.Share_Encrypt)
                                importList = new String(Utilities.decryptText("REPLACE_WITH_KEY", byteList));
                            else
                                importList = new String(byteList);

                            // LIST
                            ListDomain doList = new ListDomain();
                            // Each list field arrives as "Name@value" after an "@List." marker.
                            // Unknown names, and the text before the first marker, fall through
                            // the switch; a known name with no value throws and rejects the whole
                            // part.
                            String[] aList = importList.split("@List.");
                            for (String listPart : aList) {
                                String[] aListPart = listPart.split("@");

                                switch (aListPart[0].trim()) {
                                    case "Uuid":
                                        doList.uuid_share = aListPart[1].trim();
                                        break;
                                    case "Title":
                                        doList.title = aListPart[1].trim();
                                        break;
                                    case "TypeList":
                                        // Integer.parseInt throws on a non-numeric type or colour;
                                        // the catch below turns that into the invalid-share toast.
                                        doList.typeList = Integer.parseInt(aListPart[1].trim());
                                        break;
                                    case "ColorList":
                                        doList.colorsList = Integer.parseInt(aListPart[1].trim());
                                        break;
                                    case "UpdateDate":
                                        doList.update_date = aListPart[1].trim();
                                        break;
                                }
                            }

                            //TASKS
                            ArrayList<TaskDomain> listTask = new ArrayList<>();
                            TaskDomain doTask;
                            // Task records follow "@Task." markers. A "Columns" record is accepted
                            // and ignored, and only "Values" records build tasks.
                            String[] aTask = importList.split("@Task.");
                            for (String listPart : aTask) {
                                String[] aListPart = listPart.split("@");

                                switch (aListPart[0].trim()) {
                                    case "Columns":
                                        break;
                                    case "Values":
                                        // Field order is
                                        // done|hide|title|notes|units|unit_price|update_date|uuid_share.
                                        // String.split drops trailing empty fields, so an empty
                                        // last field leaves fewer than eight entries and the index
                                        // throws, which the catch reports.
                                        String[] valuesList = aListPart[1].trim().split("\\|");
                                        doTask = new TaskDomain();

                                        doTask.done = Integer.parseInt(valuesList[0].trim());
                                        doTask.hide = Integer.parseInt(valuesList[1].trim());
                                        doTask.title = valuesList[2].trim();
                                        doTask.notes = valuesList[3].trim();
                                        doTask.units = Double.valueOf(valuesList[4].trim());
                                        doTask.unit_price = Double.valueOf(valuesList[5].trim());
                                        doTask.update_date = valuesList[6].trim();
                                        doTask.uuid_share = valuesList[7].trim();
                                        // Tasks are collected first and written only after the
                                        // list itself is resolved below.
                                        listTask.add(doTask);

                                        break;
                                }
                            }

                            //READY! Save list
                            ListDataAccess daList = new ListDataAccess(getBaseContext());
                            // Set whenever any list or task would change; if it stays false, the
                            // report is replaced by the no-changes message.
                            Boolean HayCambios = false;

                            // The shared uuid decides between merging into an existing list and
                            // creating a new one.
                            ListDomain doListExist = daList.getItem("LI_UUID_SHARE = '" + sqlEscape(doList.uuid_share) + "'");
                            if (doListExist != null) {   // UPDATE

                                // Written in report mode too, so the caller sees an id above 0 and
                                // shows the confirmation dialog.
                                idListImport[0] = doListExist.id;

                                reportText = "'"+doList.title + "' " + getString(R.string.list_will_be_modified);

                                // check update
                                @SuppressLint("SimpleDateFormat")
                                SimpleDateFormat dformat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                // The incoming list properties replace the stored ones only when
                                // their update time is strictly later; an equal or older time
                                // keeps the local list. A date not in yyyy/MM/dd HH:mm:ss form
                                // throws and rejects the part.
                                if (dformat.parse(doList.update_date).after(dformat.parse(doListExist.update_date))) {
                                    if (!modeReportOnly) {
                                        doList.id = doListExist.id;
                                        daList.updateItem(doList);
                                    }

                                    reportText += ", " + getString(R.string.list_properties_such);
                                    HayCambios = true;
                                }

                                // Collects the local ids of every task present in the share,
                                // whether it was updated or not, so the hiding step below can
                                // spare them.
                                ArrayList<Integer> listID = new ArrayList<>();
                                TaskDataAccess daTask = new TaskDataAccess(getBaseContext());

                                for (TaskDomain doTask2 : listTask) {
                                    // Tasks are matched by uuid alone, not limited to this list,
                                    // so a matching task in any list counts as existing.
                                    TaskDomain doTask2Exist = daTask.getItem("TA_UUID_SHARE = '" + sqlEscape(doTask2.uuid_share) + "'");
                                    if (doTask2Exist != null) {
                                        // check update
                                        if (dformat.parse(doTask2.update_date).after(dformat.parse(doTask2Exist.update_date))) {
                                            // Only a strictly newer incoming task overwrites the
                                            // stored one. It keeps the stored id and list, so a
                                            // task matched in another list stays in that list.
                                            if (!modeReportOnly) {
                                                doTask2.idList = doTask2Exist.idList;
                                                doTask2.id = doTask2Exist.id;
                                                daTask.updateItem(doTask2);
                                            }

                                            // The report names the most specific change: newly
                                            // hidden first, then newly done, otherwise a generic
                                            // modification.
                                            if (doTask2Exist.hide == 0 && doTask2.hide == 1)
                                                reportText += "\n" + getString(R.string.line_task) + " '" + doTask2.title +"' " + getString(R.string.will_be_hidden);
                                            else if (doTask2Exist.done == 0 && doTask2.done == 1)
                                                reportText += "\n" + getString(R.string.line_task) + " '" + doTask2.title +"' " + getString(R.string.will_be_established_done);
                                            else
                                                reportText += "\n" + getString(R.string.line_task) + " '" + doTask2.title +"' " + getString(R.string.will_be_modified);

                                            HayCambios = true;
                                        }

                                        // Recorded even when the task was not newer, so an
                                        // unchanged task is never hidden below.
                                        listID.add(doTask2Exist.id);

                                    } else {    // ADD
                                        // New tasks join the existing list. Only the real run gets
                                        // an id back from the insert, so in report mode listID
                                        // holds only tasks that already exist.
                                        if (!modeReportOnly) {
                                            doTask2.idList = doListExist.id;
                                            listID.add(daTask.insertItem(doTask2));
                                        }

                                        reportText += "\n"+ getString(R.string.line_task) + "'"+doTask2.title +"' " + getString(R.string.will_be_created);
                                        HayCambios = true;
                                    }
                                }

                                // With no collected ids the hiding step is skipped entirely, since
                                // an empty NOT IN list would make an invalid query.
                                if (listID.isEmpty() == false) {
                                    String whereID = "";
                                    for (Integer idId : listID)
                                        whereID += idId.toString() + ",";

                                    // Drops the trailing comma: ids 4 and 9 build "4,9," and
                                    // become "4,9".
                                    whereID = whereID.substring(0, whereID.length() - 1);

                                    // Every task of this list whose id was not collected, meaning
                                    // it is absent from the share, is hidden and reported.
                                    List<TaskDomain> listTask2 = daTask.getListItems("TA_LI_LIST = " + doListExist.id.toString() + " AND TA_ID NOT IN (" + whereID + ")","TA_TITLE");
                                    for (TaskDomain doTask2 : listTask2) {
                                        if (!modeReportOnly) {
                                            doTask2.hide = 1;
                                            daTask.updateItem(doTask2);
                                        }

                                        reportText += "\n" + getString(R.string.line_task) + "'" + doTask2.title +"' " + getString(R.string.will_be_hidden);
                                        HayCambios = true;
                                    }
                                }

                                // Overwrites the whole report, including the list heading, when
                                // nothing would change.
                                if (HayCambios == false)
                                    reportText = getString(R.string.Importing) + " '" + doList.title + "' " + getString(R.string.list_will_not_produce_changes);

                            } else {    // ADD LIST

                                // A new list is inserted only in the real run. Report mode stores
                                // 1 only so the caller's id-above-0 test passes, since there is no
                                // real id yet.
                                if (!modeReportOnly)  {
                                    doList.id = daList.insertItem(doList);
                                    idListImport[0] = doList.id;
                                } else
                                    idListImport[0] = 1;  // For show start activity to look value (>0)

                                // The trailing newline separates the list heading from the task
                                // lines added below.
                                reportText = "'"+doList.title+"' " + getString(R.string.list_will_be_created) + "\n";

                                TaskDataAccess daTask = new TaskDataAccess(getBaseContext());
                                // Every task of a new list is added; the report shows the state it
                                // arrives in (hidden, done or to do).
                                for (TaskDomain doTask2 : listTask) {
                                    if (!modeReportOnly) {
                                        doTask2.idList = doList.id;
                                        daTask.insertItem(doTask2);
                                    }

                                    if (doTask2.hide == 1)
                                        reportText += "\n" + getString(R.string.line_task) + " '" + doTask2.title +"' " + getString(R.string.will_be_hidden);
                                    else if (doTask2.done == 1)
                                        reportText += "\n" + getString(R.string.line_task) + " '" + doTask2.title +"' " + getString(R.string.will_be_established_done);
                                    else
                                        reportText += "\n" + getString(R.string.line_task) + " '" + doTask2.title +"' " + getString(R.string.will_be_to_do);
                                }
                            }

                        } catch (Exception ex) {
                            // Any failure in this part shows a toast with the exception message
                            // and moves on to the next part. Rows already written in the real run,
                            // and an id already stored in idListImport, stay as they are.
                            Toast.makeText(getBaseContext(), getString(R.string.Import_Share_List_no_valid) + "\n\n "+ex.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // The newer format: the same steps as vBeta1, plus a chart type for the list
                    // and a value and optional value date for each task.
                    case "vBeta2":
                        try {
                            // The payload is decoded and optionally decrypted exactly as in
                            // vBeta1.
                            byte[] byteList = Utilities.hex2byte(shareSubPart[1].getBytes());
                            String importList;
                            if (Utilities.Share_Encrypt)
                                importList = new String(Utilities.decryptText("REPLACE_WITH_KEY", byteList));
                            else
                                importList = new String(byteList);

                            // LIST
                            ListDomain doList = new ListDomain();
                            String[] aList = importList.split("@List.");
                            for (String listPart : aList) {
                                String[] aListPart = listPart.split("@");

                                switch (aListPart[0].trim()) {
                                    case "Uuid":
                                        doList.uuid_share = aListPart[1].trim();
                                        break;
                                    case "Title":
                                        doList.title = aListPart[1].trim();
                                        break;
                                    case "TypeList":
                                        doList.typeList = Integer.parseInt(aListPart[1].trim());
                                        break;
                                    case "ColorList":
                                        doList.colorsList = Integer.parseInt(aListPart[1].trim());
                                        break;
                                    case "UpdateDate":
                                        doList.update_date = aListPart[1].trim();
                                        break;
                                    case "TypeChart":
                                        // Chart type is the only list field vBeta1 does not read.
                                        doList.typeChart = Integer.parseInt(aListPart[1].trim());
                                        break;
                                }
                            }

                            //TASKS
                            ArrayList<TaskDomain> listTask = new ArrayList<>();
                            TaskDomain doTask;
                            String[] aTask = importList.split("@Task.");
                            for (String listPart : aTask) {
                                String[] aListPart = listPart.split("@");

                                switch (aListPart[0].trim()) {
                                    case "Columns":
                                        break;
                                    case "Values":
                                        String[] valuesList = aListPart[1].trim().split("\\|");
                                        doTask = new TaskDomain();

                                        doTask.done = Integer.parseInt(valuesList[0].trim());
                                        doTask.hide = Integer.parseInt(valuesList[1].trim());
                                        doTask.title = valuesList[2].trim();
                                        doTask.notes = valuesList[3].trim();
                                        doTask.units = Double.valueOf(valuesList[4].trim());
                                        doTask.unit_price = Double.valueOf(valuesList[5].trim());
                                        doTask.update_date = valuesList[6].trim();
                                        doTask.uuid_share = valuesList[7].trim();
                                        // The ninth field is required; a share without it throws,
                                        // and the part is rejected.
                                        doTask.value =  Double.valueOf(valuesList[8].trim());
                                        // The tenth field is optional: nine fields give an empty
                                        // value_date, ten or more give index 9.
                                        if (valuesList.length < 10)
                                            doTask.value_date = "";
                                        else
                                            doTask.value_date = valuesList[9].trim();
                                        listTask.add(doTask);

                                        break;
                                }
                            }

                            //READY! Save list
                            ListDataAccess daList = new ListDataAccess(getBaseContext());
                            Boolean HayCambios = false;

                            // From here on the merge runs exactly as in vBeta1; only the task
                            // objects carry the extra fields.
                            ListDomain doListExist = daList.getItem("LI_UUID_SHARE = '" + sqlEscape(doList.uuid_share) + "'");
                            if (doListExist != null) {   // UPDATE

                                idListImport[0] = doListExist.id;

                                reportText = "'"+doList.title + "' " + getString(R.string.list_will_be_modified);

                                // check update
                                @SuppressLint("SimpleDateFormat")
                                SimpleDateFormat dformat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                // Same strictly-later rule as vBeta1 for list properties.
                                if (dformat.parse(doList.update_date).after(dformat.parse(doListExist.update_date))) {
                                    if (!modeReportOnly) {
                                        doList.id = doListExist.id;
                                        daList.updateItem(doList);
                                    }

                                    reportText += ", " + getString(R.string.list_properties_such);
                                    HayCambios = true;
                                }

                                ArrayList<Integer> listID = new ArrayList<>();
                                TaskDataAccess daTask = new TaskDataAccess(getBaseContext());

                                for (TaskDomain doTask2 : listTask) {
                                    // Tasks are again matched by uuid across all lists.
                                    TaskDomain doTask2Exist = daTask.getItem("TA_UUID_SHARE = '" + sqlEscape(doTask2.uuid_share) + "'");
                                    if (doTask2Exist != null) {
                                        // check update
                                        if (dformat.parse(doTask2.update_date).after(dformat.parse(doTask2Exist.update_date))) {
                                            if (!modeReportOnly) {
                                                doTask2.idList = doTask2Exist.idList;
                                                doTask2.id = doTask2Exist.id;
                                                daTask.updateItem(doTask2);
                                            }

                                            if (doTask2Exist.hide == 0 && doTask2.hide == 1)
                                                reportText += "\n" + getString(R.string.line_task) + " '" + doTask2.title +"' " + getString(R.string.will_be_hidden);
                                            else if (doTask2Exist.done == 0 && doTask2.done == 1)
                                                reportText += "\n" + getString(R.string.line_task) + " '" + doTask2.title +"' " + getString(R.string.will_be_established_done);
                                            else
                                                reportText += "\n" + getString(R.string.line_task) + " '" + doTask2.title +"' " + getString(R.string.will_be_modified);

                                            HayCambios = true;
                                        }

                                        // Kept in listID regardless of age, so the task is not
                                        // hidden below.
                                        listID.add(doTask2Exist.id);

                                    } else {    // ADD
                                        if (!modeReportOnly) {
                                            doTask2.idList = doListExist.id;
                                            listID.add(daTask.insertItem(doTask2));
                                        }

                                        reportText += "\n"+ getString(R.string.line_task) + "'"+doTask2.title +"' " + getString(R.string.will_be_created);
                                        HayCambios = true;
                                    }
                                }

                                if (listID.isEmpty() == false) {
                                    String whereID = "";
                                    for (Integer idId : listID)
                                        whereID += idId.toString() + ",";

                                    whereID = whereID.substring(0, whereID.length() - 1);

                                    // Local tasks of this list that are missing from the share are
                                    // hidden, as in vBeta1.
                                    List<TaskDomain> listTask2 = daTask.getListItems("TA_LI_LIST = " + doListExist.id.toString() + " AND TA_ID NOT IN (" + whereID + ")","TA_TITLE");
                                    for (TaskDomain doTask2 : listTask2) {
                                        if (!modeReportOnly) {
                                            doTask2.hide = 1;
                                            daTask.updateItem(doTask2);
                                        }

                                        reportText += "\n" + getString(R.string.line_task) + "'" + doTask2.title +"' " + getString(R.string.will_be_hidden);
                                        HayCambios = true;
                                    }
                                }

                                if (HayCambios == false)
                                    reportText = getString(R.string.Importing) + " '" + doList.title + "' " + getString(R.string.list_will_not_produce_changes);

                            } else {    // ADD LIST

                                // Report mode again stores the marker 1 in place of a real id.
                                if (!modeReportOnly)  {
                                    doList.id = daList.insertItem(doList);
                                    idListImport[0] = doList.id;
                                } else
                                    idListImport[0] = 1;  // For show start activity to look value (>0)

                                reportText = "'"+doList.title+"' " + getString(R.string.list_will_be_created) + "\n";

                                TaskDataAccess daTask = new TaskDataAccess(getBaseContext());
                                for (TaskDomain doTask2 : listTask) {
                                    if (!modeReportOnly) {
                                        doTask2.idList = doList.id;
                                        daTask.insertItem(doTask2);
                                    }

                                    if (doTask2.hide == 1)
                                        reportText += "\n" + getString(R.string.line_task) + " '" + doTask2.title +"' " + getString(R.string.will_be_hidden);
                                    else if (doTask2.done == 1)
                                        reportText += "\n" + getString(R.string.line_task) + " '" + doTask2.title +"' " + getString(R.string.will_be_established_done);
                                    else
                                        reportText += "\n" + getString(R.string.line_task) + " '" + doTask2.title +"' " + getString(R.string.will_be_to_do);
                                }
                            }

                        } catch (Exception ex) {
                            Toast.makeText(getBaseContext(), getString(R.string.Import_Share_List_no_valid) + "\n\n "+ex.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        }

        // Holds the last recognised part's report, or an empty string when no part was usable.
        return reportText;
    }

    /**
     * Handles results only when the child finished with RESULT_OK; cancelled results are ignored,
     * so, for example, no empty-list cleanup runs for them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                // Result of ListEditActivity for a new list (id 0) or a card edit (id above 0).
                case RESULT_LIST_EDIT:

                    ListDomain doList = new ListDomain();
                    doList.id = data.getExtras().getInt("idList", 0);
                    // An edited list keeps the stored fields the editor does not return.
                    if (doList.id > 0)
                        doList = daList.getItem(doList);
                    // The editor's title, colour and type overwrite whatever was loaded; missing
                    // extras fall back to an empty title and 0.
                    doList.title = data.getExtras().getString("titleList", "");
                    doList.colorsList = data.getExtras().getInt("colorsList", 0);
                    doList.typeList = data.getExtras().getInt("typeList", 0);

                    // A result without an action is treated as a save.
                    String actionList = data.getExtras().getString("actionList", "SAVE");

                    switch (actionList) {
                        // Removes the list, then its tasks and reminders by list id. The alarms
                        // are then rebuilt so none fire for the deleted reminders.
                        case "DELETE":
                            // Deleting a list also deletes its tasks and their reminders.
                            daList.deleteItem(doList);
                            new TaskDataAccess(this).deleteItem("TA_LI_LIST = ?", doList.id.toString());
                            new ReminderDataAccess(this).deleteItem("RE_LIST = ?", doList.id.toString());
                            Utilities.setAlarms(this);
                            updateUI();
                            break;

                        case "SAVE":

                            // An empty title saves nothing and leaves the wall as it is.
                            if (!doList.title.isEmpty()) {
                                // For a new list (id 0), the returned value is used as the new
                                // list's id.
                                Integer idList = daList.setItem(doList);
                                // setItem returns a row count, not the id, when it updates.
                                if (doList.id > 0) idList = doList.id;

                                // tiene tareas editar lista sino ir a lista
                                TaskDataAccess daTask = new TaskDataAccess(this);
                                // A list that already has tasks simply refreshes the wall. An
                                // empty one, such as a just-created list, opens straight in
                                // ListaActivity so tasks can be added.
                                Integer numTask = daTask.getListItems("TA_LI_LIST = " + idList.toString(), "").size();
                                if (numTask > 0)
                                    updateUI();
                                else {
                                    Intent intent = new Intent(this, ListaActivity.class);
                                    intent.putExtra("idList", idList);
                                    // Returns under RESULT_UPDATE, so if the user leaves the list
                                    // with no tasks it is deleted there.
                                    startActivityForResult(intent, RESULT_UPDATE);
                                }
                            }
                            break;
                    }

                    break;
                case RESULT_UPDATE:

                    // Every list opened in ListaActivity comes back here. A list left with no
                    // tasks at all is deleted. Hidden tasks count as
                    // tasks, since the query filters only by list id.
                    Integer iList = data.getExtras().getInt("idList", 0);

                    TaskDataAccess daTask = new TaskDataAccess(this);
                    // Counting rows is all that matters here; the sort column does not affect the
                    // size.
                    Integer numTask = daTask.getListItems("TA_LI_LIST = " + iList.toString(), "TA_LI_LIST").size();

                    if (numTask == 0) {
                        ListDomain doLista = new ListDomain();
                        doLista.id = iList;
                        daList.deleteItem(doLista);
                    }

                    // Refreshes in every case, so edits made inside the list show on its card.
                    updateUI();
                    break;

                case RESULT_LIST_IMPORT:

                    // An empty or missing share text does nothing.
                    String shareList = data.getExtras().getString("ImportShareList", "");
                    if (!shareList.isEmpty()) {
                        // A final one-element array lets importShareList write the id out and lets
                        // the dialog's listener read it later.
                        final Integer[] idListImport={0};
                        // check report
                        String reportImport = importShareList(shareList, true,idListImport);
                        // The dialog appears only if some part was recognised; when every part
                        // fails, the user sees only the toasts.
                        if (idListImport[0] > 0) {

                            new android.app.AlertDialog.Builder(this)
                                    .setTitle(getString(R.string.Import_Share_List))
                                    .setMessage(reportImport)
                                    .setIcon(R.drawable.ic_cloud_download_white_48dp)
                                    .setPositiveButton(getString(R.string.Import), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                            // The real run repeats the same parsing, writes the
                                            // changes and sets the real list id.
                                            importShareList(shareList,false,idListImport);
                                            // Opens the imported or merged list for editing. Its
                                            // return goes through RESULT_UPDATE, so the wall
                                            // refreshes afterwards.
                                            if (idListImport[0]>0) {
                                                Intent intent = new Intent(getBaseContext(), ListaActivity.class);
                                                intent.putExtra("idList", idListImport[0]);
                                                intent.putExtra("actionList", "EDIT");
                                                startActivityForResult(intent, RESULT_UPDATE);
                                            }
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                                        // Cancelling leaves the database untouched, since the dry
                                        // run wrote nothing.
                                        public void onClick(DialogInterface dialog, int which) {
                                            //Nothing
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();

                        }
                    }

                    break;

                case RESULT_SETTINGS:

                    // The default of 1 is used if settings returns no Vibrate extra.
                    Integer vibrate = data.getExtras().getInt("Vibrate", 1);

                    ConfigDomain configDomain = new ConfigDomain();
                    configDomain.id = 1;
                    ConfigDataAccess configDataAccess = new ConfigDataAccess(getBaseContext());
                    configDomain = configDataAccess.getItem(configDomain);
                    // The vibrate choice is stored in config row 1 only when that row exists;
                    // otherwise it is dropped.
                    if (configDomain != null) {
                        configDomain.vibrate = vibrate;
                        configDataAccess.setItem(configDomain);
                    }

                    break;
            }
        }
    }

    /**
     * The list id is read from the listIDTextView beside the tapped button, and its text must be
     * an integer or parseInt throws. The result returns under RESULT_LIST_EDIT.
     */
    public void onClickEditListButton(View view) {

        View vParent = (View) view.getParent();

        TextView tvListID = (TextView) vParent.findViewById(R.id.listIDTextView);
        // A card view with a blank or non-numeric id text makes parseInt throw here.
        Integer idList = Integer.parseInt(tvListID.getText().toString());

        Intent intent = new Intent(this, ListEditActivity.class);
        intent.putExtra("idList", idList);
        intent.putExtra("actionList", "EDIT");
        startActivityForResult(intent, RESULT_LIST_EDIT);
    }

    public void onClickNada(View view) {

    }

    /**
     * Opens the tapped card's list. The id view is looked for in the clicked view's parent and
     * then its grandparent, so a tap on a view nested one or two levels inside the card still
     * finds it. If neither holds the id view, the tap does nothing.
     */
    public void onClickGridItem(View view) {

        View vParent = (View) view.getParent();

        TextView tvListID = (TextView) vParent.findViewById(R.id.listIDTextView);
        // Found one level up: open the list for editing, returning through RESULT_UPDATE so a list
        // left empty is deleted.
        if (tvListID != null) {
            Integer idList = Integer.parseInt(tvListID.getText().toString());
            Intent intent = new Intent(this, ListaActivity.class);
            intent.putExtra("idList", idList);
            intent.putExtra("actionList", "EDIT");
            startActivityForResult(intent, RESULT_UPDATE);
        } else {

            // Found two levels up: the same launch as above.
            View vParent2 = (View) view.getParent().getParent();

            TextView tvListID2 = (TextView) vParent2.findViewById(R.id.listIDTextView);
            if (tvListID2!= null) {
                Integer idList = Integer.parseInt(tvListID2.getText().toString());
                Intent intent = new Intent(this, ListaActivity.class);
                intent.putExtra("idList", idList);
                intent.putExtra("actionList", "EDIT");
                startActivityForResult(intent, RESULT_UPDATE);
            }
        }
    }
}

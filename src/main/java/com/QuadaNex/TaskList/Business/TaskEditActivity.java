/*
 * Lets the user edit or create one task of a list, loading it from the database and returning the
 * edited fields to the calling screen as an Intent result. The list's type decides which input
 * sections are shown: type 1 shows units, price and total; type 2 shows a value with a date and
 * time; type 3 shows only notes; other types show only the title. Text watchers on units and price
 * rebuild the total through updateUI_Units_Price, and the isUpdateUI flag stops the resulting
 * field rewrites from recursing. On exit, getIntentUI packs every field into extras and saveFinish
 * sets the result as SAVE or cancelled depending on the title.
 */
package com.QuadaNex.TaskList.Business;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.QuadaNex.TaskList.Business.Global.Utilities;
import com.QuadaNex.TaskList.DataAccess.ColorListDataAccess;
import com.QuadaNex.TaskList.DataAccess.ListDataAccess;
import com.QuadaNex.TaskList.DataAccess.TaskDataAccess;
import com.QuadaNex.TaskList.Domain.ColorListDomain;
import com.QuadaNex.TaskList.Domain.ListDomain;
import com.QuadaNex.TaskList.Domain.TaskDomain;
import com.QuadaNex.TaskList.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TaskEditActivity extends AppCompatActivity {

    /**
     * Request code for the task picker started from the search menu item and the select button;
     * onActivityResult only reloads the task when this code comes back with RESULT_OK.
     */
    public static final int RESULT_TASK_SELECT = 1;

    private TaskDataAccess daTask;     // Conexión en BD por tabla TASKS

    /**
     * Shared by the value, units and price fields: it is set by the first touch on any of them and
     * cleared by any focus change, so select-all happens once per focus and later touches can
     * place the cursor normally.
     */
    private boolean textFocus = false;

    /**
     * Re-entry lock for updateUI_Units_Price: its setText calls fire the other field's text
     * watcher, which calls back into it, and this flag makes that nested call return without doing
     * anything.
     */
    private boolean isUpdateUI = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_edit);

        // The id views are only hidden, not removed, because later code parses the current task
        // and list ids back out of their text.
        if (!Utilities.Show_IDs)
        {
            TextView idTask  = (TextView) findViewById(R.id.idTextView);
            TextView idList  = (TextView) findViewById(R.id.idListTextView);

            idTask.setVisibility(View.GONE);
            idList.setVisibility(View.GONE);
        }

        // Configura el ActionBar y la conexión a la BD
        // =========================================================================================
        getSupportActionBar().setTitle(getString(R.string.Task_Edit));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Utilities.getColor(getBaseContext(), R.color.primary)));

        // Must exist before updateUI runs at the end of this method and before any picker result
        // arrives, since both read tasks through it.
        daTask = new TaskDataAccess(this);
        // =========================================================================================

        final EditText etUnits = (EditText) findViewById(R.id.unitsEditText);
        final EditText etUnitPrice = (EditText) findViewById(R.id.unitPriceEditText);
        final EditText etValue = (EditText) findViewById(R.id.valueEditText);

        // Touch handler that selects the whole value on the first tap, so typing replaces the old
        // number instead of being appended to it.
        etValue.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The event is forwarded to the field by hand because returning true below
                // consumes it, and without this call the field would not gain focus or move its
                // cursor.
                etValue.onTouchEvent(event);

                // Only the first touch after a focus change selects everything; the flag is reset
                // in the focus listener below.
                if (!textFocus)
                {
                    etValue.setSelection(0, etValue.getText().length());
                    textFocus = true;
                }

                return true;
            }
        });

        // When the value field loses focus its text is reparsed and rewritten with two to three
        // decimals, so the stored text is always in one consistent format.
        etValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                {
                    EditText etValue = (EditText) findViewById(R.id.valueEditText);

                    // Se formatea el valor
                    final DecimalFormat format = new DecimalFormat("#,##0.00#");

                    // For example 1234.5 is shown as 1,234.50 and 2.3456 as 2.346; the grouping
                    // and decimal separators follow the default locale.
                    Double dValue = Utilities.parseDecimal(etValue.getText().toString());
                    etValue.setText(format.format(dValue));
                }

                // Resetea flag selección de texto
                textFocus = false;

            }
        });

        etValue.addTextChangedListener(new TextWatcher() {

                                                boolean isEdiging;

                                                @Override
                                                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                                                @Override
                                                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                                                @Override
                                                public void afterTextChanged(Editable s) {

                                                    if (!isEdiging)
                                                    {
                                                        // Actualiza flag - noEntrayAca
                                                        isEdiging = true;

                                                        // Actualiza flag - noEntrayAca
                                                        isEdiging = false;
                                                    }

                                                }
                                            });

        etUnits.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                etUnits.onTouchEvent(event);

                if (!textFocus)
                {
                    etUnits.setSelection(0, etUnits.getText().length());
                    textFocus = true;
                }

                return true;
            }
        });

        etUnits.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Leaving the units field empty would leave no quantity, so on losing focus an
                // empty field is reset to 1, matching the default the watcher already uses.
                if (!hasFocus) {

                    EditText etUnits = (EditText) findViewById(R.id.unitsEditText);

                    String str = etUnits.getText().toString();
                    if (str.isEmpty()){
                        etUnits.setText("1");
                    }
                }

                // Resetea flag selección de texto
                textFocus = false;
            }
        });

        // Activa el Listener para EditText UNIDADES
        etUnits.addTextChangedListener(new TextWatcher() {

            boolean isEdiging;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void afterTextChanged(Editable s) {

                // isEdiging blocks re-entry into this watcher while it runs; the cross-field loop
                // through the price watcher is blocked separately by isUpdateUI.
                if (!isEdiging){

                    // Actualiza flag - noEntrayAca
                    isEdiging = true;

                        // A temporary task is built only to carry the units and price into
                        // updateUI_Units_Price; "UNITS" is passed so the field being typed in is
                        // not rewritten, which would move the cursor under the user.
                        TaskDomain doTask = new TaskDomain();

                        // Cantidad de unidades
                        String str = s.toString();
                        // An empty units field counts as 1, and a value that fails to parse counts
                        // as 0, which later makes the total show the TOTAL label.
                        if (str.isEmpty()){
                            str="1";
                        }

                        try {
                            doTask.units = Utilities.parseDecimal(str.toString());
                        } catch (Exception e) {
                            doTask.units = 0.0;
                        }

                        // Precio por unidades
                        EditText etUnitPrice = (EditText) findViewById(R.id.unitPriceEditText);

                        str = etUnitPrice.getText().toString();
                        // An empty price counts as 0, so while only units are typed the total
                        // stays as the TOTAL label.
                        if (str.isEmpty()){
                            str="0";
                        }

                        try {
                            doTask.unit_price = Utilities.parseDecimal(str.toString());
                        } catch (Exception e) {
                            doTask.unit_price = 0.0;
                        }

                        // Actualiza la información en totales
                        updateUI_Units_Price(doTask, "UNITS");

                    // Actualiza flag - noEntrayAca
                    isEdiging = false;
                }
            }
        });

        etUnitPrice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                etUnitPrice.onTouchEvent(event);

                if (!textFocus)
                {
                    etUnitPrice.setSelection(0, etUnitPrice.getText().length());
                    textFocus = true;
                }

                return true;
            }
        });

        etUnitPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                {
                    EditText etUnitPrice = (EditText) findViewById(R.id.unitPriceEditText);

                    // Se formatea el valor
                    final DecimalFormat format = new DecimalFormat("#,##0.00#");

                    Double dUnitPrice = Utilities.parseDecimal(etUnitPrice.getText().toString());
                    etUnitPrice.setText(format.format(dUnitPrice));
                }

                // Resetea flag selección de texto
                textFocus = false;
            }
        });

        // Activa el Listener para EditText PRECIO
        etUnitPrice.addTextChangedListener(new TextWatcher() {

            boolean isEdiging;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void afterTextChanged(Editable s) {

                if (!isEdiging){

                    // Actualiza flag - noEntrayAca
                    isEdiging = true;

                    // Mirror of the units watcher, with the roles of the two fields swapped;
                    // "PRICE" is passed later so the price field keeps the user's text and cursor.
                    TaskDomain doTask = new TaskDomain();

                    String str = s.toString();

                    if (str.isEmpty()){
                        str="0";
                    }

                    try {
                        doTask.unit_price = Utilities.parseDecimal(str.toString());
                    } catch (Exception e) {
                        doTask.unit_price = 0.0;
                    }

                    // Cantidad de unidades
                    EditText etUnits = (EditText) findViewById(R.id.unitsEditText);

                    str = etUnits.getText().toString();

                    // Same defaults as the units watcher: an empty units field counts as 1 and
                    // unparseable text counts as 0.
                    if (str.isEmpty()){
                        str="1";
                    }

                    try {
                        doTask.units = Utilities.parseDecimal(str.toString());
                    } catch (Exception e) {
                        doTask.units = 0.0;
                    }

                    // Actualiza la información en totales
                    updateUI_Units_Price(doTask, "PRICE");

                    // Actualiza flag - noEntrayAca
                    isEdiging = false;
                }
            }
        });

        // Actualiza la interfaz de usuario en función de la lista de Task
        updateUI(getIntent());
    }

    // Actualiza el UI en función de la lista de Task
    private void updateUI(Intent data){

        // Both extras are required; an idTask of 0 means a new task, and the same method is reused
        // with the picker's result Intent, which carries the chosen task's ids.
        Integer id = data.getExtras().getInt("idTask");
        Integer idListValue = data.getExtras().getInt("idList");

        // =========================================================================================
        // get Task List information
        // =========================================================================================
        ListDataAccess daList = new ListDataAccess(this);

        ListDomain doList = new ListDomain();
        doList.id         = idListValue;

        // The list row is needed for its type, which picks the visible sections, and for its
        // colour scheme id.
        doList = daList.getItem(doList);

        // =========================================================================================
        // get information of ColorList from TaskList item
        // =========================================================================================
        ColorListDataAccess daColorList = new ColorListDataAccess(this);

        // Título y Fondo de la Tarea ==============================================================
        ColorListDomain doColorList = daColorList.getItem("CL_ID = " + doList.colorsList.toString());

        // =========================================================================================
        // =========================================================================================
        // UI
        // =========================================================================================

        // ActionBar
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(doColorList.TitleColor.toString())));

        // Layout de la Tarea
        View lay = findViewById(R.id.layoutID);
        // The colour scheme's strings go through Color.parseColor, so they must be colour strings
        // that method accepts or an exception is thrown here.
        lay.setBackground(new ColorDrawable(Color.parseColor(doColorList.BackGroundColor.toString())));

        // Imagen Buscar
        ImageView searchImageView = (ImageView) findViewById(R.id.searchImageView);
        searchImageView.setBackgroundColor(Color.parseColor(doColorList.TitleColor.toString()));

        TextView idTask = (TextView) findViewById(R.id.idTextView);
        TextView idList = (TextView) findViewById(R.id.idListTextView);

        EditText titleTask = (EditText) findViewById(R.id.titleEditText);
        EditText notesTask = (EditText) findViewById(R.id.notesEditText);

        EditText etUnits = (EditText) findViewById(R.id.unitsEditText);
        EditText etUnitPrice = (EditText) findViewById(R.id.unitPriceEditText);

        TextView tvTotal = (TextView) findViewById(R.id.totalTextView);

        // Layouts para Items en LISTS normal
        LinearLayout layout = (LinearLayout) findViewById(R.id.layoutUnitsPrice);

        EditText etValue = (EditText) findViewById(R.id.valueEditText);

        EditText etValueDate = (EditText) findViewById(R.id.valueDateEditText);
        EditText etValueTime = (EditText) findViewById(R.id.valueTimeEditText);

        // Only layout visibility is set here; filling the fields for each type happens below,
        // separately for existing and new tasks.
        switch (doList.typeList){
            case 1: // Normal
                    ((LinearLayout) findViewById(R.id.layoutUnitsPrice)).setVisibility(View.VISIBLE);
                    ((LinearLayout) findViewById(R.id.layoutValue)).setVisibility(View.GONE);

                    ((LinearLayout) findViewById(R.id.titleLinearLayout)).setVisibility(View.VISIBLE);
                break;

            case 2: // Seguimiento
                    ((LinearLayout) findViewById(R.id.layoutUnitsPrice)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.layoutValue)).setVisibility(View.VISIBLE);

                    ((LinearLayout) findViewById(R.id.titleLinearLayout)).setVisibility(View.VISIBLE);
                break;

            case 3: // Post-It
                    ((LinearLayout) findViewById(R.id.layoutUnitsPrice)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.layoutValue)).setVisibility(View.GONE);

                    ((LinearLayout) findViewById(R.id.titleLinearLayout)).setVisibility(View.GONE);
                break;

            default:
                // Layouts
                    ((LinearLayout) findViewById(R.id.layoutUnitsPrice)).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.layoutValue)).setVisibility(View.GONE);

                    ((LinearLayout) findViewById(R.id.titleLinearLayout)).setVisibility(View.VISIBLE);
                break;
        }

        // Recuperar información por ITEM
        if(id > 0){

            // Información Tarea =======================================================================
            TaskDomain doTask = new TaskDomain();

            // Existing task: the ids are read again from the Intent and the full row is loaded
            // from the database before the controls are filled.
            doTask.id         = data.getExtras().getInt("idTask");
            doTask.idList     = data.getExtras().getInt("idList");

            doTask         = daTask.getItem(doTask);

            // Actualiza los controles
            idTask.setText(doTask.id.toString());
            idList.setText(doTask.idList.toString());

            titleTask.setText(doTask.title);
            notesTask.setText(doTask.notes);

            switch (doList.typeList){
                case 1: // Normal = Unidades + Precio
                    // Type 1 reuses the totals routine with an empty mode, so units, price and
                    // total are all drawn from the loaded task.
                    updateUI_Units_Price(doTask, "");
                    break;

                case 2: // Seguimiento = value + value_Date
                    // Tracking values show up to three decimals, for example 12.5 as 12.5 and
                    // 3.14159 as 3.142.
                    DecimalFormat df1 = new DecimalFormat("#,###.###");
                    etValue.setText(df1.format(doTask.value));

                    try{
                        // value_date is stored as yyyy/MM/dd HH:mm:ss; it is parsed twice, once
                        // for the user's date format and once for the HH:mm time field.
                        SimpleDateFormat sdfsource = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        Date date = sdfsource.parse(doTask.value_date);
                        etValueDate.setText(new SimpleDateFormat(Utilities.getExternal_DateFormat(getBaseContext())).format(date).toString());

                        SimpleDateFormat sdfsourceTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        Date time = sdfsourceTime.parse(doTask.value_date);
                        etValueTime.setText(new SimpleDateFormat("HH:mm").format(time).toString());
                    } catch (Exception e) {
                        // If the stored date cannot be parsed, the date field shows an error text
                        // and the time field keeps its previous text.
                        etValueDate.setText("Error :(");
                    }

                    break;

                case 3: // Post-It = solo notes
                    titleTask.setText("Note");
                    break;
            }

        }else{

            // Información por defecto =============================================================

            // Nueva tarea, recupero lista ----------------------------------------------------------------
            idTask.setText("0");
            // New task: the id view is set to 0, which getIntentUI, the delete item and the
            // reminder item all read as "not saved yet".
            idList.setText(Integer.valueOf(data.getExtras().getInt("idList")).toString());

            // New tasks start with one unit, the same default the units watcher and focus listener
            // use.
            etUnits.setText("1");

            titleTask.setText("");
            notesTask.setText("");

            // Fecha y hora por defecto, fecha actual -----------------------------------------------------
            if (doList.typeList == 2  ){
                try {
                    SimpleDateFormat sdfsource = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    // The current date and time come back as text in the storage format and are
                    // reformatted into the user's date format plus HH:mm.
                    Date fecha = sdfsource.parse(Utilities.getDateTime());

                    etValueDate.setText(new SimpleDateFormat(Utilities.getExternal_DateFormat(getBaseContext())).format(fecha));
                    etValueTime.setText(new SimpleDateFormat("HH:mm").format(fecha));
                } catch (Exception e) {
                    etValueDate.setText("Error :(");
                }

                // Sugiere el primer elemento de la lista a introducir, si existe en la base de datos
                // ============================================================================================
                ArrayList<TaskDomain> listTasks;
                // Tasks of this list are ordered by value date ascending and then id, and the
                // first one's title is offered as the default, with focus moved to the value field
                // so only the number needs typing.
                listTasks = daTask.getListItems("TA_LI_LIST = " + doList.id, "TA_VALUE_DATE ASC, TA_ID");

                if(listTasks.size() > 0) {

                    titleTask.setText(listTasks.get(0).title);
                    etValue.requestFocus();
                }

            }
            // Fecha y hora por defecto, fecha actual -----------------------------------------------------

            if (doList.typeList == 3  ){ // Post-It = solo notes
                // Post-It tasks get a fixed title because the title row is hidden for type 3 and
                // saveFinish only saves when the title is not empty.
                titleTask.setText("Note");
            }
        }
    }

    // Si es una tarea normal, actualiza la información de los totales
    public void updateUI_Units_Price(TaskDomain doTask, String NoDraw){
        // Redraws units and price from doTask and recomputes the total; NoDraw names one field
        // ("UNITS" or "PRICE") to leave untouched, and any other string redraws both.
        ListDomain doList = new ListDomain();

        doList.id   = doTask.idList;

        // Se asegura que solo una tarea este actualizandose
        if (doList.id == 0 || new ListDataAccess(getBaseContext()).getItem(doList).typeList == 1) {

            // Acts only when the task has no list id (0) or its list is of type 1, and only when
            // no other call is already running.
            if (!isUpdateUI) {

                // Lock para edicion de datos
                isUpdateUI = true;

                EditText etUnits = (EditText) findViewById(R.id.unitsEditText);
                EditText etUnitPrice = (EditText) findViewById(R.id.unitPriceEditText);
                TextView tvTotal = (TextView) findViewById(R.id.totalTextView);

                // Actualiza unidades
                DecimalFormat df1 = new DecimalFormat("#,###.###");
                // Units of 0 or less are shown as 1; otherwise the value gets up to three decimals
                // and the text is fully selected so the next keystroke replaces it.
                if (NoDraw != "UNITS") {
                    if (doTask.units > 0) {
                            etUnits.setText(df1.format(doTask.units));
                            etUnits.setSelection(0, etUnits.getText().length());
                    }
                    else
                        etUnits.setText("1");
                }

                // Actualiza precio
                DecimalFormat df2 = new DecimalFormat("#,##0.00#");
                if (NoDraw != "PRICE") {
                    // A price of 0 or less clears the field instead of showing 0.00, so the user
                    // types into an empty box.
                    if (doTask.unit_price > 0) {
                            etUnitPrice.setText(df2.format(doTask.unit_price));
                            etUnitPrice.setSelection(0, etUnitPrice.getText().length());
                    }
                    else
                        etUnitPrice.setText("");
                }

                // Actualiza total
                DecimalFormat df3 = new DecimalFormat("#,##0.00#");
                // The total is only computed when both parts are positive; for example 3 units at
                // 2.5 give 7.5, shown as 7.50, while a missing price keeps the TOTAL label.
                if (doTask.units > 0 && doTask.unit_price > 0)
                {
                    Double dTotal = doTask.units * doTask.unit_price;
                    tvTotal.setText(df3.format(dTotal));
                }else{
                    tvTotal.setText("TOTAL");
                }

                // Libera lock para edicion de datos
                isUpdateUI = false;
            }
        }
    }


    // Boton inferior para seleccionar
    public void onSelectButtonClick(View view) {

        // Opens the task picker with the current ids, read back from the id views; the choice is
        // handled in onActivityResult under RESULT_TASK_SELECT.
        TextView idTask  = (TextView) findViewById(R.id.idTextView);
        TextView idList  = (TextView) findViewById(R.id.idListTextView);

        Intent intent = new Intent(this, TaskSelectActivity.class);

        intent.putExtra("idTask", Integer.parseInt(idTask.getText().toString()));
        intent.putExtra("idList", Integer.parseInt(idList.getText().toString()));

        startActivityForResult(intent, RESULT_TASK_SELECT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_task_edit, menu);

        return true;
    }

    @Override
    public void onBackPressed() {

        // Going back saves the same way as the OK item: the fields are collected first, then
        // saveFinish sets the result and finishes the activity.
        Intent data = getIntentUI();

        saveFinish(data);

        super.onBackPressed();
    }

    /**
     * Packs every field into a new Intent, whatever the list type, so hidden fields are sent with
     * their current text too.
     */
    private Intent getIntentUI(){

        Intent data = new Intent();

        TextView idTask = (TextView) findViewById(R.id.idTextView);
        TextView idList = (TextView) findViewById(R.id.idListTextView);

        EditText titleTask = (EditText) findViewById(R.id.titleEditText);
        EditText notesTask = (EditText) findViewById(R.id.notesEditText);

        EditText etUnits = (EditText) findViewById(R.id.unitsEditText);
        EditText etUnitPrice = (EditText) findViewById(R.id.unitPriceEditText);

        EditText etValue = (EditText) findViewById(R.id.valueEditText);
        EditText etValueDate = (EditText) findViewById(R.id.valueDateEditText);
        EditText etValueTime = (EditText) findViewById(R.id.valueTimeEditText);

        data.putExtra("idTask", Integer.parseInt(idTask.getText().toString()));
        data.putExtra("idList", Integer.parseInt(idList.getText().toString()));

        data.putExtra("titleTask", titleTask.getText().toString());
        data.putExtra("notesTask", notesTask.getText().toString());

        // The leading "0" turns an empty field into "0" before parsing, so blank units, price or
        // value are sent as zero.
        data.putExtra("unitsTask", Utilities.parseDecimal("0"+ etUnits.getText().toString().trim()));
        data.putExtra("unitPriceTask", Utilities.parseDecimal("0"+ etUnitPrice.getText().toString().trim()));

        data.putExtra("valueTask", Utilities.parseDecimal("0"+ etValue.getText().toString().trim()));

        try {
            // The date and time fields are joined and parsed with the user's date format plus
            // HH:mm, then sent in the storage format yyyy/MM/dd HH:mm:ss; if parsing fails an
            // empty string is sent.
            SimpleDateFormat sdfsource = new SimpleDateFormat(Utilities.getExternal_DateFormat(getBaseContext()) + " HH:mm");
            Date date = sdfsource.parse(etValueDate.getText().toString() +" "+ etValueTime.getText().toString());

            data.putExtra("valueDateTask", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(date).toString());

        } catch (Exception e) {
            data.putExtra("valueDateTask", "");
        }

        // Define que hacer - Inicializa con Nada
        data.putExtra("actionTask", "NOTHING");

        // actionTask starts as NOTHING; callers change it to SAVE or DELETE before setting the
        // result.
        return data;
    }

    // Devuelve el resultado de ejecución
    private Boolean saveFinish (Intent data){

        // The result depends only on the title: a non-empty title returns RESULT_OK with
        // actionTask SAVE, an empty one returns RESULT_CANCELED with no data; both branches finish
        // the activity and return true.
        EditText titleTask = (EditText) findViewById(R.id.titleEditText);

        if(!titleTask.getText().toString().isEmpty()){

            // Define que se modifica la Tarea
            data.putExtra("actionTask", "SAVE");

            setResult(RESULT_OK, data);
            finish();

            return true;

        }else{

            setResult(RESULT_CANCELED, null);
            finish();

            return true;
        }

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Starts as handled and is set to false by the branches that finish or ignore the item,
        // which lets the system process the item as well.
        boolean  bReturn = true;  // Devuelve como Procesado

        // The Intent is built before the switch because the delete, OK and home branches each send
        // it as the result.
        Intent  data = getIntentUI();

        TextView idTask  = (TextView) findViewById(R.id.idTextView);
        TextView idList  = (TextView) findViewById(R.id.idListTextView);
        EditText  titleTask = (EditText) findViewById(R.id.titleEditText);
        EditText  notesTask = (EditText) findViewById(R.id.notesEditText);

        int id = item.getItemId();

        switch (id) {

            case R.id.action_view_reminder:

                // Reminders need a saved task, so a task whose id view still shows 0 gets a toast
                // instead.
                if(idTask.getText().toString().compareTo("0") != 0) // Tiene Id
                {

                    Intent intentReminder = new Intent(this, ListReminderActivity.class);
                    intentReminder.putExtra("idList", Integer.parseInt(idList.getText().toString()));
                    intentReminder.putExtra("idTask", Integer.parseInt(idTask.getText().toString()));
                    startActivity(intentReminder);

                }else{
                    Toast.makeText(getBaseContext(), getBaseContext().getString(R.string.Is_necessary_save_task), Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.action_task_Delete:  // Elimina el Item actual, si es una nueva no hace nada

                // Deleting a task that was never saved does nothing and reports the item as not
                // handled.
                if(idTask.getText().toString().compareTo("0") != 0) // Tiene Id
                {
                    // Define que se Elimina la Tarea
                    data.putExtra("actionTask", "DELETE");

                    // The DELETE result is set before the dialog is shown; pressing Delete only
                    // has to finish the activity for the caller to receive it.
                    setResult(RESULT_OK, data);

                    new AlertDialog.Builder(this)
                            .setTitle(getString(R.string.Delete_Task_Item))
                            .setMessage(getString(R.string.Do_you_want_to_DELETE_task)  +" - "+  titleTask.getText().toString())
                            .setIcon(android.R.drawable.ic_menu_delete )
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
                            }).show();
                }
                else
                {
                    bReturn = false;
                }
                break;

            case R.id.action_task_Ok: // Retornar la intención con la lista de Tareas

                // Same path as the back button and the home arrow: save if the title is filled,
                // otherwise cancel, and finish either way.
                saveFinish(data);
                bReturn = false;

                break;

            case R.id.action_task_search:

                Intent intent = new Intent(this, TaskSelectActivity.class);

                intent.putExtra("idTask", Integer.parseInt(idTask.getText().toString()));
                intent.putExtra("idList", Integer.parseInt(idList.getText().toString()));

                startActivityForResult(intent, RESULT_TASK_SELECT);

                break;

            case android.R.id.home:

                saveFinish(data);
                bReturn = false;
                break;

            default:
                bReturn = false;
        }

        return bReturn;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only successful returns are handled; a cancelled picker leaves the screen as it was.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case RESULT_TASK_SELECT:

                    TaskDomain taskDomain = new TaskDomain();

                    taskDomain.id = data.getExtras().getInt("idTask", 0);
                    taskDomain.idList = data.getExtras().getInt("idList", 0);

                    // The chosen task is loaded, its done flag is cleared to 0 and it is written
                    // back, so picking a finished task reopens it.
                    taskDomain = daTask.getItem(taskDomain);

                    // Desmarca como hecho si es que tiene
                    if (taskDomain != null) {
                        taskDomain.done = 0;
                        daTask.setItem(taskDomain);
                    }

                    // The screen is rebuilt from the picker's Intent rather than the original one,
                    // so its idTask and idList extras select the task to show.
                    updateUI(data);

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Opens a 24-hour time picker that starts at the time in the fields, or at the current time
     * when the date and time text cannot be parsed together.
     */
    public void onClickTimeDialog(View v){
        final EditText etDate = (EditText) findViewById(R.id.valueDateEditText);
        final EditText etTime = (EditText) findViewById(R.id.valueTimeEditText);

        int mHour;
        int mMinute;

        // Parsing needs both fields because the pattern is the date format plus HH:mm; an invalid
        // date therefore also makes the picker fall back to the current time.
        try {
            SimpleDateFormat sdfsource = new SimpleDateFormat(Utilities.getExternal_DateFormat(getBaseContext())+" HH:mm");
            Date date = sdfsource.parse(etDate.getText().toString() +" "+ etTime.getText().toString());

            SimpleDateFormat mff1 = new SimpleDateFormat("HH");
            mHour = Integer.parseInt(mff1.format(date));

            SimpleDateFormat mff2 = new SimpleDateFormat("mm");
            mMinute = Integer.parseInt(mff2.format(date));
        } catch (Exception e) {
            // Obtiene la hora y la fecha actual
            final Calendar c = Calendar.getInstance();
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);
        }

        TimePickerDialog tpd;

        tpd = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay,
                                  int minute) {

                // Hours and minutes are zero-padded to match the HH:mm pattern that getIntentUI
                // parses, for example hour 9 and minute 5 become 09:05.
                String sTime = String.format("%02d", hourOfDay) + ":"+ String.format("%02d", minute);
                etTime.setText(sTime);
            }
        }, mHour, mMinute, true);
        tpd.show();
    }

    /**
     * Opens a date picker that starts at the date in the field, or at today when the field does
     * not match the user's date format.
     */
    public void onClickDateDialog(View v){
        final EditText etDate = (EditText) findViewById(R.id.valueDateEditText);

        int mYear;
        int mMonth;
        int mDay;

        try {
            SimpleDateFormat sdfsource = new SimpleDateFormat(Utilities.getExternal_DateFormat(getBaseContext()));
            Date date = sdfsource.parse(etDate.getText().toString());

            SimpleDateFormat mff1 = new SimpleDateFormat("yyyy");
            mYear = Integer.parseInt(mff1.format(date));

            SimpleDateFormat mff2 = new SimpleDateFormat("MM");
            // DatePickerDialog counts months from 0, so the parsed month 03 is passed as 2;
            // onDateSet adds the 1 back.
            mMonth = Integer.parseInt(mff2.format(date))-1;

            SimpleDateFormat mff3 = new SimpleDateFormat("dd");
            mDay = Integer.parseInt(mff3.format(date));
        } catch (Exception e) {
            // Obtiene la hora y fecha actual
            final Calendar c = Calendar.getInstance();
            mYear  = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay   = c.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog dpd;

        dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                /// Toma los datos obtenidos en el DatePickerDialog y los transforma a tipo texto
                String sDate = String.format("%02d", dayOfMonth) + "/"+ String.format("%02d", (monthOfYear + 1))+ "/"+String.format("%04d", year);

                // The picked date is first built as dd/MM/yyyy text, parsed, and then reformatted
                // into the user's date format, the same format getIntentUI and the rest of this
                // screen expect.
                SimpleDateFormat input 	= new SimpleDateFormat("dd/MM/yyyy");

                try {
                    Date date = input.parse(sDate);
                    SimpleDateFormat output = new SimpleDateFormat(Utilities.getExternal_DateFormat(getBaseContext()));
                    etDate.setText(output.format(date));
                } catch (Exception e) {
                    etDate.setText("Error :(");
                }
            }
        }, mYear, mMonth, mDay);
        dpd.show();

    }
}

/*
 * Shows the single vibrate option, read from config row id 1, and returns the switch state as the
 * "Vibrate" extra (1 or 0) with RESULT_OK rather than storing it. Both the up button and the back
 * key leave through exitSettings, so either way the current setting is returned.
 */
package com.QuadaNex.TaskList.Business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Switch;

import com.QuadaNex.TaskList.DataAccess.ConfigDataAccess;
import com.QuadaNex.TaskList.Domain.ConfigDomain;
import com.QuadaNex.TaskList.R;

public class SettingsActivity extends AppCompatActivity {

    private Switch vibrateSwitch;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        vibrateSwitch = (Switch) findViewById(R.id.vibrateSwitch);

        updateUI();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                exitSettings();
                return true;
        }
        return false;
    }


    public void updateUI() {
        getSupportActionBar().setTitle(getBaseContext().getString(R.string.Settings));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ConfigDataAccess configDataAccess = new ConfigDataAccess(this.getBaseContext());
        ConfigDomain configDomain = new ConfigDomain();
        configDomain.id = 1;
        configDomain = configDataAccess.getItem(configDomain);
        // getItem may return null when no row is found; in that case the switch keeps its layout
        // default.
        if (configDomain != null) {
            vibrateSwitch.setChecked(configDomain.vibrate == 1);
        }
    }


    @Override
    public void onBackPressed() {
        // exitSettings has already set the result and called finish(), so the result is in place
        // before the superclass handles the back press.
        exitSettings();
        super.onBackPressed();
    }

    public void exitSettings() {
        Intent intentExit = new Intent();
        if (vibrateSwitch.isChecked()) {
            intentExit.putExtra("Vibrate", 1);
        } else {
            intentExit.putExtra("Vibrate", 0);
        }
        setResult(Activity.RESULT_OK, intentExit);
        finish();
    }

}

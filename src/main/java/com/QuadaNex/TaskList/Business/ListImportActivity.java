/*
 * Lets the user paste or type shared list text and returns it to the caller as the
 * "ImportShareList" extra with RESULT_OK. Up navigation instead closes with RESULT_CANCELED and no
 * data. The screen does no parsing itself; the text goes back exactly as the edit box holds it.
 */
package com.QuadaNex.TaskList.Business;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.QuadaNex.TaskList.R;

public class ListImportActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_import);

        getSupportActionBar().setTitle(getString(R.string.Import_Share_List));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_list_import, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intentImport;

        switch (item.getItemId()) {
            case android.R.id.home:
                setResult(Activity.RESULT_CANCELED, null);
                finish();
                return true;

            case R.id.action_import_paste:
                // Only the first clip item is read, and its text replaces whatever the box already
                // holds.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData clip = clipboard.getPrimaryClip();
                // Only paste when the clipboard holds text
                if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
                    ClipData.Item itemClipBoard =  clip.getItemAt(0);

                    String pasteData = "";
                    pasteData = itemClipBoard.getText().toString();

                    EditText pasteEditText = (EditText) findViewById(R.id.shareListEditText);
                    pasteEditText.setText(pasteData);
                }

            case R.id.action_import_list:
                String importShareList;

                EditText shareListEditText = (EditText) findViewById(R.id.shareListEditText);
                importShareList = shareListEditText.getText().toString();

                // The text is returned as it stands, including when the box is empty, so the
                // caller has to handle blank input.
                intentImport = new Intent();
                intentImport.putExtra("ImportShareList", importShareList);

                setResult(Activity.RESULT_OK, intentImport);
                finish();

                return true;

            default:
                return false;
        }
    }
}

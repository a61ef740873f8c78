/*
 * Starts the app as the launcher would, under Robolectric with native graphics, then prints the
 * action bar title, each card's list title and each task title before drawing the decor view into
 * a PNG. The activity class comes from the package manager's launch intent and is loaded by name,
 * so the test follows the activity the app declares as its launcher.
 */
package com.QuadaNex.TaskList;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does, prints the wall and writes a screenshot (README: start).
 * Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        // visible() attaches the window, so the views can be measured, laid out and drawn.
        Activity activity = Robolectric.buildActivity(main, launcher).setup().visible().get();

        View screen = activity.getWindow().getDecorView();
        // 720 by 1280 pixels is the configured 360 by 640 dp at xhdpi's 2x density.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);

        // The cast requires the launcher activity to be an AppCompatActivity.
        System.out.println("== " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        RecyclerView wall = (RecyclerView) activity.findViewById(R.id.RecView);
        // Only cards the RecyclerView has laid out as children are printed.
        for (int i = 0; i < wall.getChildCount(); i++) {
            View card = wall.getChildAt(i);
            System.out.println("[" + ((TextView) card.findViewById(R.id.listTitleTextView)).getText() + "]");
            ListView tasks = (ListView) card.findViewById(R.id.listWidget);
            for (int t = 0; t < tasks.getAdapter().getCount(); t++) {
                // Each row is built from the adapter instead of the ListView's children, so rows
                // are printed even if the card's list has not laid them out.
                View row = tasks.getAdapter().getView(t, null, tasks);
                System.out.println("  - " + ((TextView) row.findViewById(R.id.titleTextView)).getText());
            }
        }

        // ARGB_8888 bitmap the size of the laid-out screen.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Resolved against the working directory the test runs in.
        File png = new File("target/start-screenshot.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect; try-with-resources closes
            // the stream.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }
}

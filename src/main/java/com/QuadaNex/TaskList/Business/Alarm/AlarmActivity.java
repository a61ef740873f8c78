/*
 * Shows a full-screen reminder alarm, even over the lock screen, for the list, task and reminder
 * ids passed in the launching intent. onCreate wakes the screen, holds the keyguard off and loads
 * the reminder, list, colour record and task. updateUI then fills the views and starts whichever
 * of looping vibration, looping alarm sound and a blinking torch the reminder enables. Both
 * buttons stop those outputs through MediaOff, save the reminder's next state, schedule alarms,
 * restore the keyguard and end the app through finishApp. The blink runs on its own thread, which
 * shares the camera and isFlashOn with MediaOff on the UI thread.
 */
package com.QuadaNex.TaskList.Business.Alarm;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.QuadaNex.TaskList.Business.Global.Utilities;
import com.QuadaNex.TaskList.DataAccess.ColorListDataAccess;
import com.QuadaNex.TaskList.DataAccess.ListDataAccess;
import com.QuadaNex.TaskList.DataAccess.ReminderDataAccess;
import com.QuadaNex.TaskList.DataAccess.TaskDataAccess;
import com.QuadaNex.TaskList.Domain.ColorListDomain;
import com.QuadaNex.TaskList.Domain.ListDomain;
import com.QuadaNex.TaskList.Domain.ReminderDomain;
import com.QuadaNex.TaskList.Domain.TaskDomain;
import com.QuadaNex.TaskList.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Covers the deprecated KeyguardLock, FULL_WAKE_LOCK and android.hardware.Camera APIs used below.
 */
@SuppressWarnings("deprecation")
public class AlarmActivity extends AppCompatActivity {

    private TextView idListTextView;
    private TextView idTaskTextView;
    private TextView idReminderTextView;
    private TextView titleListTextView;
    private TextView titleTaskTextView;
    private TextView dateReminderTextView;
    private TextView titleReminderTextView;
    private LinearLayout alarmLinearLayout;
    private ImageButton snozeAlarmImageButton;
    private ImageButton closeAlarmImageButton;

    private ListDomain listDomain;
    private TaskDomain taskDomain;
    private ReminderDomain reminderDomain;
    private ColorListDomain colorListDomain;

    private MediaPlayer mediaPlayer;
    /**
     * Taken in onCreate to keep the lock screen away while the alarm shows.
     */
    private KeyguardManager.KeyguardLock lock;
    private PowerManager powerManager;
    /**
     * Acquired in onCreate and released in onDestroy, so the screen stays on while the alarm
     * rings.
     */
    private PowerManager.WakeLock wake;
    private Vibrator vibrator;
    /**
     * Started by blinkFlash; it stays null unless a torch blink was started.
     */
    private Thread flashTheread;
    /**
     * Opened lazily by the first torch toggle, reused by later toggles and released in onDestroy;
     * params holds the parameters last read from it.
     */
    private Camera camera;
    private Parameters params;
    /**
     * Torch state, read and written both by the blink thread and by MediaOff on the UI thread;
     * turnOnFlash acts only when it is false, and turnOffFlash only when it is true.
     */
    private Boolean isFlashOn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // The same flag set is passed as value and mask, so the window goes full screen, shows
            // above the lock screen, turns the screen on and asks the keyguard to go away.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN|WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD, WindowManager.LayoutParams.FLAG_FULLSCREEN|WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            lock = keyguardManager.newKeyguardLock("keyguard");
            powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            // ACQUIRE_CAUSES_WAKEUP makes acquiring the lock switch the screen on, rather than
            // only keeping an already lit screen on.
            wake = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK|PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
            // The keyguard is re-enabled in both click handlers before the activity ends, and in
            // onDestroy when the user leaves by back.
            lock.disableKeyguard();
            wake.acquire();
        } catch (Exception ex) {
            // A failure here is only logged; the alarm still shows, though perhaps without waking
            // the screen or lifting the keyguard.
            Log.println(Log.ERROR, "Error", "" + ex.getMessage());
        }

        this.setContentView(R.layout.reminder_alarm);

        idListTextView = (TextView) findViewById(R.id.idListTextView);
        idTaskTextView = (TextView) findViewById(R.id.idTaskTextView);
        idReminderTextView = (TextView) findViewById(R.id.idReminderTextView);
        titleListTextView = (TextView) findViewById(R.id.titleListTextView);
        titleTaskTextView = (TextView) findViewById(R.id.titleTaskTextView);
        dateReminderTextView = (TextView) findViewById(R.id.dateReminderTextView);
        titleReminderTextView = (TextView) findViewById(R.id.titleReminderTextView);
        alarmLinearLayout = (LinearLayout) findViewById(R.id.alarmLinearLayout);
        snozeAlarmImageButton = (ImageButton) findViewById(R.id.snozeAlarmImageButton);
        closeAlarmImageButton = (ImageButton) findViewById(R.id.closeAlarmImageButton);

        // The extras are read without a null check, so the intent must carry them; AlarmReceiver
        // adds all three ids before starting this activity.
        ReminderDataAccess daReminder = new ReminderDataAccess(getBaseContext());
        reminderDomain = new ReminderDomain();
        reminderDomain.idList = getIntent().getExtras().getInt("idList", 0);
        reminderDomain.idTask = getIntent().getExtras().getInt("idTask", 0);
        reminderDomain.id = getIntent().getExtras().getInt("idReminder", 0);
        // getItem takes a domain object holding the keys and returns the stored record in its
        // place.
        reminderDomain = daReminder.getItem(reminderDomain);

        listDomain = new ListDomain();
        listDomain.id = getIntent().getExtras().getInt("idList", 0);
        ListDataAccess daList = new ListDataAccess(getBaseContext());
        listDomain = daList.getItem(listDomain);

        // Without the list there is nothing to show, so the activity ends at once instead of
        // calling updateUI.
        if (listDomain != null) {
            colorListDomain = new ColorListDomain();
            // The colour record is found by the list's colorsList id; its colours paint the
            // background and both buttons.
            colorListDomain.id = listDomain.colorsList;
            ColorListDataAccess daColorList = new ColorListDataAccess(getBaseContext());
            colorListDomain = daColorList.getItem(colorListDomain);

            taskDomain = new TaskDomain();
            taskDomain.id = getIntent().getExtras().getInt("idTask", 0);
            taskDomain.idList = getIntent().getExtras().getInt("idList", 0);
            TaskDataAccess daTask = new TaskDataAccess(getBaseContext());
            taskDomain = daTask.getItem(taskDomain);

            updateUI();
        }else
            finishApp();
    }

    /**
     * Ends the alarm by killing the app's own process, then removing the task with
     * finishAndRemoveTask on Lollipop and later, or finishAffinity before that. If that throws,
     * finishAffinity is called in the inner catch, and if that throws too, the outer catch falls
     * back to plain finish.
     */
    private void finishApp(){
        try {
            try{
                android.os.Process.killProcess(android.os.Process.myPid());
                super.onDestroy();

                int SDK_INT = Build.VERSION.SDK_INT;
                if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    this.finishAndRemoveTask();
                } else {
                    this.finishAffinity();
                }
            }catch (Exception ex){
                this.finishAffinity();
            }

        }catch (Exception ex){
            this.finish();
        }

    }

    private void updateUI(){
        // The three id views stay visible only when Utilities.Show_IDs is set.
        if (!Utilities.Show_IDs) {
            idListTextView.setVisibility(View.GONE);
            idTaskTextView.setVisibility(View.GONE);
            idReminderTextView.setVisibility(View.GONE);
        }

        getSupportActionBar().hide();

        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so stored
        // colours must take a form such as #RRGGBB or #AARRGGBB.
        alarmLinearLayout.setBackgroundColor(Color.parseColor(colorListDomain.BackGroundColor.toString()));
        snozeAlarmImageButton.setBackgroundColor(Color.parseColor(colorListDomain.TitleColor.toString()));
        closeAlarmImageButton.setBackgroundColor(Color.parseColor(colorListDomain.TitleColor.toString()));

        titleListTextView.setText(listDomain.title);
        titleTaskTextView.setText(taskDomain.title);

        try{
            // The time shown is the current time from Utilities.getDateTime, parsed in its
            // yyyy/MM/dd HH:mm:ss form and reformatted with the localised DateFormat_EEEE pattern;
            // if parsing fails, the view keeps its layout text.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date date = sdf.parse(Utilities.getDateTime());
            dateReminderTextView.setText(new SimpleDateFormat(getString(R.string.DateFormat_EEEE)).format(date));
        } catch (Exception ex){}

        // An empty reminder title hides the row rather than leaving a blank line.
        if (!reminderDomain.title.isEmpty()){
            titleReminderTextView.setText(reminderDomain.title);
            titleReminderTextView.setVisibility(View.VISIBLE);
        }else
            titleReminderTextView.setVisibility(View.GONE);

        if (reminderDomain.hasVibration == 1) {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern {0, 200, 500} with repeat index 0 means no initial wait, 200 ms on, 500
            // ms off, then back to the start, so it runs until vibrator.cancel in MediaOff.
            vibrator.vibrate(new long[]{0, 200, 500}, 0);
        }

        if (reminderDomain.hasSound == 1) {
            // Uses the device's default alarm tone and loops it until MediaOff stops it.
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            mediaPlayer = MediaPlayer.create(this, notification);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }

        if (reminderDomain.hasFlash == 1) {
            try{
                // Devices without a camera flash skip the blink entirely, and any camera error
                // while starting it is swallowed so the other outputs keep running.
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
                    blinkFlash(50, 200);
            }catch (Exception ex){}
        }
    }

    /**
     * Snooze handler: stops the outputs, advances or disables the reminder, then hands the saved
     * reminder to Utilities.setSnooze before leaving.
     */
    public void onClickSnoozeAlarm(View v){
        MediaOff();

        ReminderDataAccess daReminder = new ReminderDataAccess(getBaseContext());
        // A reminder with typeRepeat 0 fires once, so it is disabled. Any other repeat type gets
        // remind_date moved to the occurrence Utilities.getNextAlarm computes, written in the same
        // yyyy/MM/dd HH:mm:ss form used elsewhere.
        if (reminderDomain.typeRepeat == 0)
            reminderDomain.enabled = 0;
        else{
            Date nextDateAlarm = Utilities.getNextAlarm(reminderDomain);
            reminderDomain.remind_date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(nextDateAlarm);
        }
        daReminder.setItem(reminderDomain);
        Utilities.setSnooze(getBaseContext(), reminderDomain, 9);

        // The window flag and the keyguard lock are both undone before finishing, so the lock
        // screen comes back.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        lock.reenableKeyguard();

        finishApp();
    }

    /**
     * Dismiss handler: the same reminder update as snooze, but it re-registers alarms through
     * Utilities.setAlarms instead of snoozing.
     */
    public void onClickCloseAlarm(View v){
        // Errors while stopping or saving are swallowed, so the keyguard is restored and the
        // activity still ends.
        try{
            MediaOff();

            ReminderDataAccess daReminder = new ReminderDataAccess(getBaseContext());
            if (reminderDomain.typeRepeat == 0)
                reminderDomain.enabled = 0;
            else{
                Date nextDateAlarm = Utilities.getNextAlarm(reminderDomain);
                reminderDomain.remind_date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(nextDateAlarm);
            }
            daReminder.setItem(reminderDomain);
            Utilities.setAlarms(getBaseContext());
        }catch (Exception ex) {}

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        lock.reenableKeyguard();

        finishApp();
    }

    /**
     * Leaving by back ends the alarm as well: sound, vibration and torch stop, the keyguard comes
     * back, and the wake lock, player and camera are released.
     */
    @Override
    protected void onDestroy() {
        // MediaOff runs before the releases below, because stopping the torch and the player needs
        // both still open.
        MediaOff();
        if (lock != null) lock.reenableKeyguard();
        // The isHeld check matters because releasing a wake lock that is not held throws.
        if (wake != null && wake.isHeld()) wake.release();
        if (mediaPlayer != null) mediaPlayer.release();
        if (camera != null) camera.release();
        super.onDestroy();
    }

    /**
     * Stops each output the reminder enabled; it is called by both buttons and by onDestroy, and
     * any exception is swallowed.
     */
    public void MediaOff(){
        try {
            // Without a camera flash no blink thread was started.
            if (reminderDomain.hasFlash == 1 && flashTheread != null) {
                // The interrupt wakes the thread's sleep with an InterruptedException, which run
                // catches, ending the loop.
                flashTheread.interrupt();
                // Waiting for the thread to end keeps it from toggling the torch after this.
                flashTheread.join();
                // Forcing isFlashOn to true makes turnOffFlash act whatever state the loop stopped
                // in, so the torch ends off.
                this.isFlashOn = true;
                turnOffFlash();
            }

            // Vibration and sound are stopped under the same flags that started them in updateUI.
            if (reminderDomain.hasVibration == 1)
                vibrator.cancel();

            if (reminderDomain.hasSound == 1)
                mediaPlayer.stop();
        }catch (Exception ex){}
    }

    /**
     * Toggles the torch times * 2 times, sleeping delay ms after each toggle, so times counts full
     * on-off blinks. For example, blinkFlash(50, 200) makes 400 toggles over about 20 seconds.
     */
    private void blinkFlash(int delay, int times){
        flashTheread = new Thread() {
            @Override
            public void run() {
                try {
                    // The torch starts off, so an even number of toggles leaves it off when the
                    // loop completes.
                    for (int x = 0; x < (times * 2); x++) {
                        if (isFlashOn) {
                            turnOffFlash();
                        } else {
                            turnOnFlash();
                        }
                        // set delay time of flash blinking
                        sleep(delay);
                    }
                } catch (Exception e) {
                    // An interrupt from MediaOff also lands here, ending the thread.
                    e.printStackTrace();
                }
            }
        };

        flashTheread.start();
    }

    /**
     * Switches the torch on, opening the camera on first use; it does nothing when isFlashOn is
     * already true.
     */
    private void turnOnFlash() {
        if (!isFlashOn) {
            if (camera == null || params == null) {
                camera = Camera.open();
                params = camera.getParameters();
            }

            if (camera != null || params != null) {
                // The parameters are read fresh before setting the flash mode, and the preview is
                // started together with torch mode; turnOffFlash stops it.
                params = camera.getParameters();
                params.setFlashMode(Parameters.FLASH_MODE_TORCH);
                camera.setParameters(params);
                camera.startPreview();
            }

            isFlashOn = true;
        }

    }

    /**
     * Mirror of turnOnFlash: it sets flash mode off and stops the preview, acting only while
     * isFlashOn is true.
     */
    private void turnOffFlash() {
        if (isFlashOn) {
            if (camera == null || params == null) {
                camera = Camera.open();
                params = camera.getParameters();
            }

            if (camera != null || params != null) {
                params = camera.getParameters();
                params.setFlashMode(Parameters.FLASH_MODE_OFF);
                camera.setParameters(params);
                camera.stopPreview();
            }

            isFlashOn = false;
        }

    }

}

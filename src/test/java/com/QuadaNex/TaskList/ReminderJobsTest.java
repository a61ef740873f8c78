/*
 * Robolectric tests that drive the reminder screens: the vibrate setting, a task's reminder list,
 * the schedule, the ringing alarm, and the next-alarm date rules. setUp builds a fresh database, a
 * ReminderDataAccess and a ShadowAlarmManager for each test, and the asserts compare stored rows
 * against scheduled alarms. Screens are built with start(). To move between them, a test pops the
 * started intent from the parent's shadow and hands the child's result back through receiveResult.
 * After dialog clicks and broadcasts the main looper must be idled before the outcome can be
 * checked.
 */
package com.QuadaNex.TaskList;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.QuadaNex.TaskList.Business.Alarm.AlarmActivity;
import com.QuadaNex.TaskList.Business.Alarm.AlarmReceiver;
import com.QuadaNex.TaskList.Business.Global.Utilities;
import com.QuadaNex.TaskList.Business.ListReminderActivity;
import com.QuadaNex.TaskList.Business.ListScheduleActivity;
import com.QuadaNex.TaskList.Business.ListaActivity;
import com.QuadaNex.TaskList.Business.ReminderEditActivity;
import com.QuadaNex.TaskList.Business.SettingsActivity;
import com.QuadaNex.TaskList.Business.TaskEditActivity;
import com.QuadaNex.TaskList.Business.WallRecyclerActivity;
import com.QuadaNex.TaskList.DataAccess.ConfigDataAccess;
import com.QuadaNex.TaskList.DataAccess.ReminderDataAccess;
import com.QuadaNex.TaskList.Domain.ReminderDomain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static java.util.Calendar.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderJobsTest {
    /**
     * Same pattern as the stored remind_date strings, so tests compare formatted text; Locale.US
     * keeps digits and day names fixed.
     */
    private static final SimpleDateFormat DB = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
    private final Context ctx = RuntimeEnvironment.getApplication();
    private ReminderDataAccess reminders;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        // Runs before the data access object is built, so each test works on the database this
        // call prepares.
        TestSupport.newDatabase();
        reminders = new ReminderDataAccess(ctx);
        // The shadow records every alarm set or cancelled, so trigger times can be read without a
        // real system service.
        alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
        // Registers the default alarm sound as 1000 ms long with no preparation delay, so a shadow
        // player can accept that source when the alarm screen plays it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ctx, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Job 16: the drawer's Settings stores vibrate in CONFIG row 1; feedback buzzes only when on. */
    @Test
    public void settingsStoresVibrate() {
        // Vibrate starts on, so the first call buzzes.
        ShadowVibrator vibrator = shadowOf((Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE));
        Utilities.vibrateAction(ctx);
        assertTrue(vibrator.isVibrating());
        // Idling past the buzz lets it end, so the later false check reflects the setting and not
        // a leftover buzz.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        WallRecyclerActivity wall = start(WallRecyclerActivity.class, null);
        // The drawer entry is found by its visible label, not by an id.
        find(wall.getWindow().getDecorView(), ctx.getString(R.string.Settings)).performClick();
        // The popped intent is kept so the settings result can be routed back to it.
        Intent started = shadowOf(wall).getNextStartedActivityForResult().intent;
        SettingsActivity settings = start(SettingsActivity.class, started);
        Switch vibrate = settings.findViewById(R.id.vibrateSwitch);
        assertTrue(vibrate.isChecked());
        vibrate.performClick();
        settings.onBackPressed();
        // Hands the settings result to the wall, as the system would on return.
        shadowOf(wall).receiveResult(started, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());

        assertEquals(0, (int) new ConfigDataAccess(ctx).getItem("CG_ID = 1").vibrate);
        Utilities.vibrateAction(ctx);
        assertFalse(vibrator.isVibrating());
    }

    /** Job 17: the task editor opens the task's reminders; add, toggle, edit and delete keep the alarm in step. */
    @Test
    public void taskReminders() {
        // task12 supplies list 3 and task 12, which the editor must pass on to the reminder list.
        TaskEditActivity task = start(TaskEditActivity.class, task12(TaskEditActivity.class));
        shadowOf(task).clickMenuItem(R.id.action_view_reminder);
        Intent open = shadowOf(task).getNextStartedActivity();
        assertEquals(3, open.getIntExtra("idList", 0));
        assertEquals(12, open.getIntExtra("idTask", 0));
        ListReminderActivity list = start(ListReminderActivity.class, open);
        // Pops the editor that opens on its own, so the next pop in editor() returns the one
        // started by the add item.
        shadowOf(list).getNextStartedActivityForResult(); // an empty list opens the editor by itself

        shadowOf(list).clickMenuItem(R.id.action_add_reminder);
        // at(1, 10, 0) is tomorrow at 10:00:00.000; zeroed seconds let the stored string and the
        // trigger millis both match exactly.
        Calendar first = at(1, 10, 0);
        editor(list, first, R.id.action_reminder_Ok);
        assertEquals(DB.format(first.getTime()), only().remind_date);
        assertEquals(first.getTimeInMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);

        // The on icon disables the reminder: enabled drops to 0 and no alarm is left. The off icon
        // restores both.
        row(list, 0).findViewById(R.id.alarmOnImageView).performClick();
        assertEquals(0, (int) only().enabled);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        row(list, 0).findViewById(R.id.alarmOffImageView).performClick();
        assertEquals(1, (int) only().enabled);
        assertEquals(1, alarms.getScheduledAlarms().size());

        // Tapping the row opens the editor for this reminder; editor() consumes that intent.
        row(list, 0).performClick();
        Calendar later = at(2, 11, 30);
        editor(list, later, R.id.action_reminder_Ok);
        assertEquals(DB.format(later.getTime()), only().remind_date);
        assertEquals(later.getTimeInMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);

        row(list, 0).performClick();
        // A null date skips the pickers; Delete is confirmed through its dialog inside editor().
        editor(list, null, R.id.action_reminder_Delete);
        assertTrue(reminders.getListItems("").isEmpty());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /** Job 18: the schedule (wall menu and drawer) lists reminders by next alarm, passed ones only with History. */
    @Test
    public void schedule() {
        // Repeat code 1 is daily, as nextAlarmRules checks. "Daily" began 5 days ago plus 120
        // minutes, so its next alarm is 120 minutes ahead. That is after "Soon" at 60, giving Soon
        // then Daily. "Passed" was a one-off a day ago and appears only with History.
        seed(12, "Passed", 0, -24 * 60, 1);
        seed(12, "Daily", 1, -5 * 24 * 60 + 120, 1);
        seed(13, "Soon", 0, 60, 1);
        WallRecyclerActivity wall = start(WallRecyclerActivity.class, null);
        find(wall.getWindow().getDecorView(), ctx.getString(R.string.Schedule_Reminders)).performClick();
        // The drawer entry's intent is popped and only its target is checked; the menu item's
        // intent is the one built.
        assertEquals(ListScheduleActivity.class.getName(), shadowOf(wall).getNextStartedActivity().getComponent().getClassName());
        shadowOf(wall).clickMenuItem(R.id.action_view_schedule);
        ListScheduleActivity schedule = start(ListScheduleActivity.class, shadowOf(wall).getNextStartedActivity());
        assertEquals("[Soon, Daily]", titles(schedule));
        shadowOf(schedule).clickMenuItem(R.id.action_view_history_reminder);
        assertEquals("[Passed, Soon, Daily]", titles(schedule));

        // With History on, row 1 is "Soon". Switching it off shows the off icon and leaves exactly
        // one alarm set.
        row(schedule, 1).findViewById(R.id.alarmOnImageView).performClick();
        assertEquals(View.VISIBLE, row(schedule, 1).findViewById(R.id.alarmOffImageView).getVisibility());
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    /** Job 18: deleting a task in ListaActivity deletes its reminders, so the schedule still opens. */
    @Test
    public void scheduleAfterTaskDeleted() {
        seed(12, "Fix", 0, 60, 1);
        // Sets the alarm first, so the test can show that deleting the task removes it.
        Utilities.setAlarms(ctx);
        ListaActivity lista = start(ListaActivity.class, new Intent(ctx, ListaActivity.class).putExtra("idList", 3));
        idle();
        ListView tasks = lista.findViewById(R.id.listSelect);
        View taskRow = null;
        // The task row is found by its id text "12"; if several match, the last one is kept.
        for (int i = 0; i < tasks.getAdapter().getCount(); i++) {
            View r = tasks.getAdapter().getView(i, null, tasks);
            if (((TextView) r.findViewById(R.id.idTextView)).getText().toString().equals("12")) taskRow = r;
        }
        taskRow.findViewById(R.id.EditButton).performClick();
        Intent started = shadowOf(lista).getNextStartedActivityForResult().intent;
        TaskEditActivity task = start(TaskEditActivity.class, started);
        shadowOf(task).clickMenuItem(R.id.action_task_Delete);
        // Accepts the delete confirmation dialog.
        confirm();
        shadowOf(lista).receiveResult(started, shadowOf(task).getResultCode(), shadowOf(task).getResultIntent());
        assertTrue(reminders.getListItems("").isEmpty());
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // With the task and its reminders gone, the schedule must open and list nothing, even with
        // History on.
        ListScheduleActivity schedule = start(ListScheduleActivity.class, null);
        shadowOf(schedule).clickMenuItem(R.id.action_view_history_reminder);
        idle();
        assertEquals("[]", titles(schedule));
    }

    /** Job 19: the scheduled broadcast rings AlarmActivity with list, task and reminder; Snooze sets an alarm 9 minutes on. */
    @Test
    public void alarmRingsAndSnoozes() throws Exception {
        // Due 60 minutes from now; the asserted list and task titles are those this database holds
        // for list 3 and task 12.
        seed(12, "Call plumber", 0, 60, 1);
        Utilities.setAlarms(ctx);
        // Popping the alarm empties the shadow list, so after snooze only the new alarm is
        // counted. send() fires it as the system would.
        alarms.getNextScheduledAlarm().operation.send();
        AlarmActivity alarm = ringing();
        assertEquals("Houseworks", text(alarm, R.id.titleListTextView));
        assertEquals("Repair toilet cistern", text(alarm, R.id.titleTaskTextView));
        assertEquals("Call plumber", text(alarm, R.id.titleReminderTextView));

        // Snooze time is bounded by clock readings taken before and after the click, each plus 9
        // minutes (540,000 ms).
        long before = System.currentTimeMillis();
        alarm.findViewById(R.id.snozeAlarmImageButton).performClick();
        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertTrue(scheduled.get(0).triggerAtTime >= before + 9 * 60000);
        assertTrue(scheduled.get(0).triggerAtTime <= System.currentTimeMillis() + 9 * 60000);
    }

    /** Job 19 rule: back stops the alarm and gives back wake lock and lock screen; Close disables a one-off and moves a repeating reminder to its next time; a broadcast without list rings nothing. */
    @Test
    public void alarmCloseDisablesOrMoves() throws Exception {
        // Both are due one minute ago; "daily" repeats with code 1.
        ReminderDomain once = seed(12, "Once", 0, -1, 1);
        ReminderDomain daily = seed(13, "Daily", 1, -1, 1);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects each player's shadow, so the first one's final state can be checked after the
        // screen closes.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ctx.sendBroadcast(new Intent(ctx, AlarmReceiver.class).putExtra("idList", 3).putExtra("idTask", 12).putExtra("idReminder", once.id));
        idle();
        // Running the screen through to destroy stands in for leaving it with back.
        Robolectric.buildActivity(AlarmActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())
                .setup().pause().stop().destroy();
        // After destroy, the wake lock is released, the lock screen is re-enabled, vibration has
        // stopped and the player has reached END.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(shadowOf(((KeyguardManager) ctx.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("t")).isEnabled());
        assertFalse(shadowOf((Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        ring(once).findViewById(R.id.closeAlarmImageButton).performClick();
        ring(daily).findViewById(R.id.closeAlarmImageButton).performClick();

        assertEquals(0, (int) reminders.getItem(once).enabled);
        // Expected next time is the stored time plus one day, because the stored time is one
        // minute past.
        Calendar next = getInstance();
        next.setTime(DB.parse(daily.remind_date));
        next.add(DAY_OF_MONTH, 1);
        assertEquals(DB.format(next.getTime()), reminders.getItem(daily).remind_date);
        // The one-off, now disabled, has no alarm, so the moved daily reminder is the only one
        // set.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(next.getTimeInMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);

        // A broadcast with list id 0 must start no screen.
        ctx.sendBroadcast(new Intent(ctx, AlarmReceiver.class).putExtra("idList", 0));
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Job 17/18 rule: a passed reminder cannot be switched on in the task's list nor in the schedule. */
    @Test
    public void passedReminderCannotBeEnabled() {
        // Passed by an hour and already disabled.
        seed(12, "Gone", 0, -60, 0);
        ListReminderActivity list = start(ListReminderActivity.class, task12(ListReminderActivity.class));
        row(list, 0).findViewById(R.id.alarmOffImageView).performClick();
        assertEquals(ctx.getString(R.string.You_can_not_enable), ShadowToast.getTextOfLatestToast());
        // Clears the toast, so the next check sees only the schedule's own warning.
        ShadowToast.reset();

        ListScheduleActivity schedule = start(ListScheduleActivity.class, null);
        shadowOf(schedule).clickMenuItem(R.id.action_view_history_reminder);
        // With History on, the only reminder is row 0.
        row(schedule, 0).findViewById(R.id.alarmOffImageView).performClick();
        assertEquals(ctx.getString(R.string.You_can_not_enable), ShadowToast.getTextOfLatestToast());
        assertEquals(0, (int) only().enabled);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /** Job 17 rule: OK without date and time only warns; leaving an empty editor cancels, and so does back after a cancelled delete. */
    @Test
    public void editorNeedsDateAndTime() {
        ReminderEditActivity editor = start(ReminderEditActivity.class, task12(ReminderEditActivity.class));
        // OK with no date or time only shows a toast and keeps the editor open.
        shadowOf(editor).clickMenuItem(R.id.action_reminder_Ok);
        assertEquals(ctx.getString(R.string.Input_date_time_reminder), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        // The home (up) item leaves the empty editor with RESULT_CANCELED.
        editor.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());

        ReminderDomain kept = seed(12, "Keep", 0, 60, 1);
        ReminderEditActivity deleting = start(ReminderEditActivity.class, task12(ReminderEditActivity.class).putExtra("idReminder", kept.id));
        shadowOf(deleting).clickMenuItem(R.id.action_reminder_Delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(BUTTON_NEGATIVE).performClick();
        deleting.onBackPressed();
        assertTrue(deleting.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(deleting).getResultCode());
    }

    /** Rule: getNextAlarm per repeat code, future and past stored dates, bad date. */
    @Test
    public void nextAlarmRules() throws Exception {
        // Taken before any result is computed, so every later result must be after it.
        Date now = new Date();
        Calendar future = at(3, 8, 0);
        // A future stored date comes back unchanged for codes 0 to 4.
        for (int code = 0; code <= 4; code++)
            assertEquals(future.getTime(), next(code, future));
        // About 800 days back, more than two years, so even a yearly repeat must step several
        // times. Day 15 exists in every month, which avoids month-end clamping.
        Calendar past = at(-800, 8, 0);
        past.set(DAY_OF_MONTH, 15);
        // Code 0 never moves a past date.
        assertEquals(past.getTime(), next(0, past));

        // Indexed by repeat code: the calendar field and step for one period, and the pattern of
        // fields that must match the stored date.
        int[] field = {0, DAY_OF_MONTH, DAY_OF_MONTH, MONTH, YEAR};
        int[] step = {0, 1, 7, 1, 1};
        String[] same = {"", "HH:mm", "EEE HH:mm", "dd HH:mm", "MM/dd HH:mm"};
        for (int code = 1; code <= 4; code++) {
            Calendar n = getInstance();
            n.setTime(next(code, past));
            assertTrue(n.getTime().after(now));
            SimpleDateFormat phase = new SimpleDateFormat(same[code], Locale.US);
            assertEquals(phase.format(past.getTime()), phase.format(n.getTime()));
            // Stepping back one period must not land after now, which proves the result is the
            // first occurrence after now.
            n.add(field[code], -step[code]);
            assertFalse(n.getTime().after(now));
        }

        // January 31 repeating monthly must land on day 31, or on the last day of a shorter month.
        Calendar endOfMonth = at(-800, 8, 0);
        endOfMonth.set(MONTH, JANUARY);
        endOfMonth.set(DAY_OF_MONTH, 31);
        Calendar n = getInstance();
        n.setTime(next(3, endOfMonth));
        assertEquals(Math.min(31, n.getActualMaximum(DAY_OF_MONTH)), n.get(DAY_OF_MONTH));

        ReminderDomain bad = new ReminderDomain();
        bad.remind_date = "tomorrow";
        bad.typeRepeat = 1;
        // An unparsable date yields the epoch, Date(0).
        assertEquals(new Date(0), Utilities.getNextAlarm(bad));
    }

    /**
     * Builds the reminder through DB formatting, the same way seeded rows are stored.
     */
    private Date next(int code, Calendar stored) {
        ReminderDomain r = new ReminderDomain();
        r.remind_date = DB.format(stored.getTime());
        r.typeRepeat = code;
        return Utilities.getNextAlarm(r);
    }

    /**
     * The days offset is added before the time fields are set, so the hour and minute are
     * absolute. at(-800, 8, 0) is 08:00 that many days back.
     */
    private static Calendar at(int days, int hour, int minute) {
        Calendar c = getInstance();
        c.add(DAY_OF_MONTH, days);
        c.set(HOUR_OF_DAY, hour);
        c.set(MINUTE, minute);
        c.set(SECOND, 0);
        c.set(MILLISECOND, 0);
        return c;
    }

    /**
     * All seeded reminders belong to list 3. The L suffix makes minutes times 60000 a long, so
     * offsets beyond about 35,791 minutes do not overflow int.
     */
    private ReminderDomain seed(int task, String title, int repeat, int minutes, int enabled) {
        ReminderDomain r = new ReminderDomain();
        r.idList = 3;
        r.idTask = task;
        r.title = title;
        r.typeRepeat = repeat;
        r.enabled = enabled;
        r.remind_date = DB.format(new Date(System.currentTimeMillis() + minutes * 60000L));
        // The id returned by the insert is stored back, so callers can put it in intents and look
        // the row up again.
        r.id = reminders.insertItem(r);
        return r;
    }

    /**
     * Fails unless exactly one reminder exists, then returns it.
     */
    private ReminderDomain only() {
        List<ReminderDomain> all = reminders.getListItems("");
        assertEquals(1, all.size());
        return all.get(0);
    }

    /**
     * Depth-first search by exact text; returns the first match or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Builds a row view through the adapter with no recycled view, so each call reflects the
     * adapter's current data.
     */
    private static View row(Activity activity, int i) {
        ListView list = activity.findViewById(R.id.remidersListView);
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * Joins row descriptions in list order, e.g. "[Soon, Daily]".
     */
    private static String titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        ListView list = activity.findViewById(R.id.remidersListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            titles.add(text(row(activity, i), R.id.descriptionTextView));
        return titles.toString();
    }

    /**
     * Accepts either an Activity or a View as the place to look up the id.
     */
    private static String text(Object parent, int id) {
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** Runs the editor the parent started: picks date and time through its dialogs, then the menu action. */
    private void editor(Activity parent, Calendar when, int action) {
        // Pops the intent the parent started for a result; it is needed later to route the
        // editor's result back.
        Intent started = shadowOf(parent).getNextStartedActivityForResult().intent;
        ReminderEditActivity editor = start(ReminderEditActivity.class, started);
        if (when != null) {
            editor.findViewById(R.id.remindDateEditText).performClick();
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(when.get(YEAR), when.get(MONTH), when.get(DAY_OF_MONTH));
            confirm();
            editor.findViewById(R.id.remindTimeEditText).performClick();
            ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(when.get(HOUR_OF_DAY), when.get(MINUTE));
            confirm();
        }
        shadowOf(editor).clickMenuItem(action);
        // Delete asks for confirmation; the other actions finish without a dialog.
        if (action == R.id.action_reminder_Delete) confirm();
        // Passing the result back lets the parent refresh its rows and alarms before the next
        // check.
        shadowOf(parent).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs create, start and resume, so views and menus are ready.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private Intent task12(Class<?> screen) {
        return new Intent(ctx, screen).putExtra("idList", 3).putExtra("idTask", 12);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlarmActivity ring(ReminderDomain r) {
        // Sends the same extras the scheduled alarm carries for this reminder.
        ctx.sendBroadcast(new Intent(ctx, AlarmReceiver.class)
                .putExtra("idList", r.idList).putExtra("idTask", r.idTask).putExtra("idReminder", r.id));
        return ringing();
    }

    private AlarmActivity ringing() {
        // Idling delivers the broadcast; the screen it starts is then popped from the
        // application's shadow and built.
        idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return start(AlarmActivity.class, started);
    }
}

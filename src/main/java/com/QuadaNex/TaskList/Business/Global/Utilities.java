package com.QuadaNex.TaskList.Business.Global;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.QuadaNex.TaskList.Business.Alarm.AlarmReceiver;
import com.QuadaNex.TaskList.DataAccess.ConfigDataAccess;
import com.QuadaNex.TaskList.DataAccess.ListDataAccess;
import com.QuadaNex.TaskList.DataAccess.ReminderDataAccess;
import com.QuadaNex.TaskList.DataAccess.TaskDataAccess;
import com.QuadaNex.TaskList.Domain.ConfigDomain;
import com.QuadaNex.TaskList.Domain.ListDomain;
import com.QuadaNex.TaskList.Domain.ReminderDomain;
import com.QuadaNex.TaskList.Domain.TaskDomain;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * Static helpers shared by the screens, the widget and the alarms. Nothing here touches the
 * database until a method is called: getDateTime and addDate run inside HelperDataBase.onCreate.
 */
public class Utilities {

    public static final boolean Show_IDs = false;
    public static final boolean Share_Encrypt = true;
    public static final boolean BaseDatos_Demo = true;

    // The format every date is stored in, and sorted by as text.
    private static final String DATE_TIME = "yyyy/MM/dd HH:mm:ss";

    // The paid edition is a package of its own; owning it is learned from the package manager.
    private static final String PRO_PACKAGE = "com.QuadaNex.TaskListPRO";

    // Alarms and snoozes use different actions, so one never replaces or cancels the other.
    private static final String ACTION_ALARM = "com.QuadaNex.TaskList.action.ALARM";
    private static final String ACTION_SNOOZE = "com.QuadaNex.TaskList.action.SNOOZE";
    private static final String ALARM_PREFS = "Utilities.Alarms";
    private static final String ALARM_IDS = "idReminders";

    // ------------------------------------------------------------------ dates

    public static String getDateTime() {
        return new SimpleDateFormat(DATE_TIME, Locale.US).format(new Date());
    }

    public static Date addDate(Date date, int years, int months, int days, int hours, int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.YEAR, years);
        calendar.add(Calendar.MONTH, months);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        calendar.add(Calendar.MINUTE, minutes);
        return calendar.getTime();
    }

    /**
     * The user's numeric short date pattern with a four-digit year, e.g. "M/d/yyyy" or
     * "dd.MM.yyyy". Screens format and parse dates with it, so it must name no words.
     */
    public static String getExternal_DateFormat(Context context) {
        try {
            String pattern = ((SimpleDateFormat) android.text.format.DateFormat.getDateFormat(context)).toPattern();
            if (pattern.matches("[dMy./\\- ]+") && pattern.contains("d") && pattern.contains("M") && pattern.contains("y"))
                return pattern.replaceAll("y+", "yyyy");
        } catch (Exception e) {}
        return "dd/MM/yyyy";
    }

    // ------------------------------------------------------------------ numbers

    /**
     * Reads typed text, the app's own DecimalFormat output ("1,234.50" in the default locale) and
     * Double.toString exports ("1.89"). Never throws: empty or unreadable text is 0.
     */
    public static Double parseDecimal(String text) {
        if (text == null) return 0.0;
        String value = text.trim();
        ParsePosition position = new ParsePosition(0);
        Number number = NumberFormat.getInstance().parse(value, position);
        double parsed;
        if (number != null && position.getIndex() == value.length()) {
            parsed = number.doubleValue();
        } else {
            try {
                parsed = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return 0.0;
            }
        }
        return Double.isNaN(parsed) || Double.isInfinite(parsed) ? 0.0 : parsed;
    }

    // ------------------------------------------------------------------ reminders

    /**
     * The reminder's next alarm. Repeat 0 (or unknown) gives the stored date, even a past one. Repeat
     * 1 daily, 2 weekly, 3 monthly, 4 yearly give the stored date while it is future, else the
     * first occurrence strictly after now, counted from the stored date (day 31 falls back to the
     * month's last day). Ignores enabled. An unreadable date gives new Date(0).
     */
    public static Date getNextAlarm(ReminderDomain reminder) {
        Date date;
        try {
            date = new SimpleDateFormat(DATE_TIME, Locale.US).parse(reminder.remind_date);
        } catch (Exception e) {
            return new Date(0);
        }
        int repeat = reminder.typeRepeat == null ? 0 : reminder.typeRepeat;
        Date now = new Date();
        if (repeat < 1 || repeat > 4 || date.after(now))
            return date;

        int field = new int[]{Calendar.DAY_OF_MONTH, Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR}[repeat - 1];
        int step = new int[]{1, 7, 1, 1}[repeat - 1];
        // Start near now: each period is at most this long (one day less for DST).
        long longest = new long[]{1L, 7L, 31L, 366L}[repeat - 1] * 24 * 60 * 60 * 1000;
        int count = (int) Math.max(1, (now.getTime() - date.getTime()) / longest - 1);
        Calendar calendar;
        do {
            calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(field, step * count++);
        } while (!calendar.getTime().after(now));
        return calendar.getTime();
    }

    /**
     * Schedules one alarm per enabled reminder whose next alarm is future and whose list and task
     * still exist, and cancels the rest, including ids scheduled before whose rows are gone.
     */
    public static void setAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        SharedPreferences preferences = context.getSharedPreferences(ALARM_PREFS, Context.MODE_PRIVATE);
        Set<String> gone = new HashSet<>(preferences.getStringSet(ALARM_IDS, new HashSet<String>()));
        Set<String> known = new HashSet<>();

        ListDataAccess daList = new ListDataAccess(context);
        TaskDataAccess daTask = new TaskDataAccess(context);
        Date now = new Date();
        for (ReminderDomain reminder : new ReminderDataAccess(context).getListItems("RE_ID")) {
            ListDomain doList = new ListDomain();
            doList.id = reminder.idList;
            TaskDomain doTask = new TaskDomain();
            doTask.idList = reminder.idList;
            doTask.id = reminder.idTask;

            Date nextAlarm = getNextAlarm(reminder);
            PendingIntent pendingIntent = getAlarmIntent(context, reminder.id, reminder.idList, reminder.idTask, ACTION_ALARM);
            boolean schedule = reminder.enabled == 1 && nextAlarm.after(now)
                    && daList.existItem(doList) && daTask.existItem(doTask);
            if (schedule)
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextAlarm.getTime(), pendingIntent);
            else
                alarmManager.cancel(pendingIntent);

            // An id stays remembered while its row exists: it may still hold a snooze.
            if (gone.remove(reminder.id.toString()) || schedule)
                known.add(reminder.id.toString());
        }
        for (String id : gone) {
            alarmManager.cancel(getAlarmIntent(context, Integer.parseInt(id), 0, 0, ACTION_ALARM));
            alarmManager.cancel(getAlarmIntent(context, Integer.parseInt(id), 0, 0, ACTION_SNOOZE));
        }
        preferences.edit().putStringSet(ALARM_IDS, known).commit();
    }

    /**
     * One alarm for the reminder, minutes from now, whatever its enabled state.
     */
    public static void setSnooze(Context context, ReminderDomain reminder, int minutes) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + minutes * 60 * 1000L,
                getAlarmIntent(context, reminder.id, reminder.idList, reminder.idTask, ACTION_SNOOZE));

        SharedPreferences preferences = context.getSharedPreferences(ALARM_PREFS, Context.MODE_PRIVATE);
        Set<String> known = new HashSet<>(preferences.getStringSet(ALARM_IDS, new HashSet<String>()));
        known.add(reminder.id.toString());
        preferences.edit().putStringSet(ALARM_IDS, known).commit();
    }

    // The request code is the reminder id; the extras are what AlarmReceiver reads.
    private static PendingIntent getAlarmIntent(Context context, int idReminder, int idList, int idTask, String action) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(action);
        intent.putExtra("idList", idList);
        intent.putExtra("idTask", idTask);
        intent.putExtra("idReminder", idReminder);
        return PendingIntent.getBroadcast(context, idReminder, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    // ------------------------------------------------------------------ feedback, colour, layout

    /**
     * A short buzz, unless vibration is turned off in CONFIG row 1 (no row counts as on).
     */
    public static void vibrateAction(Context context) {
        ConfigDomain doConfig = new ConfigDomain();
        doConfig.id = 1;
        doConfig = new ConfigDataAccess(context).getItem(doConfig);
        if (doConfig == null || doConfig.vibrate == 1) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null)
                vibrator.vibrate(60);
        }
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /**
     * Sizes a ListView nested in a scrolling card to its rows, dividers and padding, at most
     * maxHeight pixels.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, int maxHeight) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;

        int widthSpec = listView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = listView.getPaddingTop() + listView.getPaddingBottom();
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        totalHeight += listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) return;
        params.height = Math.min(totalHeight, maxHeight);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    // ------------------------------------------------------------------ charts

    public static void updateLineChart(Context context, LineChartView lineChart, Integer idList) {
        updateLineChart(context, lineChart, idList, true, false);
    }

    /**
     * One line per distinct task title; x is the index of the task's value date among the list's
     * distinct dates, y the sum of the visible tasks' values on it. A preview leaves touches to
     * the card.
     */
    public static void updateLineChart(Context context, LineChartView lineChart, Integer idList, boolean hasAxes, boolean isPreview) {
        List<String> dates = new ArrayList<>();
        for (String date : new TaskDataAccess(context).getDistinctValueDate(idList))
            if (!date.isEmpty() && !date.equals("null"))
                dates.add(date);
        List<String> titles = getChartTitles(context, idList);
        List<TaskDomain> tasks = getChartTasks(context, idList);
        boolean hasLabels = hasChartLabels(context, idList);

        List<Line> lines = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            TreeMap<Integer, Float> sums = new TreeMap<>();
            for (TaskDomain doTask : tasks) {
                int x = dates.indexOf(doTask.value_date);
                if (x >= 0 && doTask.title.equals(titles.get(i)))
                    sums.put(x, (sums.containsKey(x) ? sums.get(x) : 0f) + doTask.value.floatValue());
            }
            if (sums.isEmpty()) continue;
            List<PointValue> points = new ArrayList<>();
            for (Integer x : sums.keySet())
                points.add(new PointValue(x, sums.get(x)));
            lines.add(new Line(points).setColor(ChartUtils.COLORS[i % ChartUtils.COLORS.length]).setHasLabels(hasLabels));
        }

        LineChartData data = new LineChartData(lines);
        if (hasAxes) {
            List<AxisValue> axisValues = new ArrayList<>();
            for (int i = 0; i < dates.size(); i++)
                axisValues.add(new AxisValue(i).setLabel(getChartDate(context, dates.get(i))));
            data.setAxisXBottom(new Axis(axisValues));
            data.setAxisYLeft(new Axis());
        }
        lineChart.setInteractive(!isPreview);
        lineChart.setLineChartData(data);
    }

    public static void updatePieChart(Context context, PieChartView pieChart, Integer idList) {
        updatePieChart(context, pieChart, idList, false);
    }

    /**
     * One slice per distinct task title, sized by the sum of its visible tasks' values.
     */
    public static void updatePieChart(Context context, PieChartView pieChart, Integer idList, boolean isPreview) {
        List<String> titles = getChartTitles(context, idList);
        List<TaskDomain> tasks = getChartTasks(context, idList);

        List<SliceValue> slices = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            float sum = 0;
            boolean found = false;
            for (TaskDomain doTask : tasks) {
                if (doTask.title.equals(titles.get(i))) {
                    sum += doTask.value.floatValue();
                    found = true;
                }
            }
            if (found)
                slices.add(new SliceValue(sum, ChartUtils.COLORS[i % ChartUtils.COLORS.length]).setLabel(titles.get(i)));
        }

        pieChart.setInteractive(!isPreview);
        pieChart.setPieChartData(new PieChartData(slices).setHasLabels(hasChartLabels(context, idList)));
    }

    // Distinct titles, with a NULL title read as "" the way TaskDataAccess maps it.
    private static List<String> getChartTitles(Context context, Integer idList) {
        List<String> titles = new ArrayList<>();
        for (String title : new TaskDataAccess(context).getDistinctTitle(idList))
            titles.add(title.equals("null") ? "" : title);
        return titles;
    }

    private static List<TaskDomain> getChartTasks(Context context, Integer idList) {
        return new TaskDataAccess(context).getListItems("TA_LI_LIST = ? AND TA_HIDE = 0", "TA_VALUE_DATE", idList.toString());
    }

    private static boolean hasChartLabels(Context context, Integer idList) {
        ListDomain doList = new ListDomain();
        doList.id = idList;
        doList = new ListDataAccess(context).getItem(doList);
        return doList != null && doList.labelChart == 1;
    }

    private static String getChartDate(Context context, String date) {
        try {
            return new SimpleDateFormat(getExternal_DateFormat(context)).format(new SimpleDateFormat(DATE_TIME, Locale.US).parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    // ------------------------------------------------------------------ export and share

    public static void generateCsvFile(File file, String content) throws IOException {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8)) {
            writer.write(content);
        }
    }

    /**
     * AES/ECB/PKCS5Padding over the UTF-8 text; the key is the UTF-8 bytes of key (16 chars: AES-128).
     */
    public static byte[] encryptText(String key, String text) {
        try {
            return getCipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] decryptText(String key, byte[] data) throws GeneralSecurityException {
        return getCipher(Cipher.DECRYPT_MODE, key).doFinal(data);
    }

    private static Cipher getCipher(int mode, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }

    public static String byte2hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes)
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        return hex.toString().toUpperCase(Locale.US);
    }

    /**
     * The inverse of byte2hex, given the bytes of the hex text; either case is read.
     */
    public static byte[] hex2byte(byte[] hex) {
        if (hex.length % 2 != 0)
            throw new IllegalArgumentException("Odd hex length");
        byte[] bytes = new byte[hex.length / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit((char) (hex[2 * i] & 0xFF), 16);
            int low = Character.digit((char) (hex[2 * i + 1] & 0xFF), 16);
            if (high < 0 || low < 0)
                throw new IllegalArgumentException("Not a hex digit");
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    // ------------------------------------------------------------------ PRO edition

    /**
     * True only when the PRO edition is installed on the device. Otherwise tells the user the
     * feature belongs to the PRO edition and returns false.
     */
    public static boolean showOnlyInPRO(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo(PRO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(activity, "This feature is only available in the PRO edition.", Toast.LENGTH_LONG).show();
            return false;
        }
    }
}

/*
 * Turns an alarm broadcast into a launch of AlarmActivity, copying the list, task and reminder ids
 * from the broadcast's extras; a broadcast whose idList is 0 or absent starts nothing.
 */
package com.QuadaNex.TaskList.Business.Alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intentAlarm = new Intent(context, AlarmActivity.class);
        // NEW_TASK is required to start an activity from a receiver's context, which is not an
        // activity.
        intentAlarm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Integer mIdList = intent.getExtras().getInt("idList", 0);

        if (mIdList != 0){
            intentAlarm.putExtra("idList", mIdList);
            intentAlarm.putExtra("idTask", intent.getExtras().getInt("idTask", 0));
            intentAlarm.putExtra("idReminder", intent.getExtras().getInt("idReminder", 0));

            context.startActivity(intentAlarm);
        }
    }
}

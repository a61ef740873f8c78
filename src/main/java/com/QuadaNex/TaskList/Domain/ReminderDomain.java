/*
 * Public mutable fields; hasFlash, hasVibration, hasSound and enabled default to 1, the other
 * integers to 0, and strings to empty.
 */
package com.QuadaNex.TaskList.Domain;

public class ReminderDomain {
    public Integer id = 0;
    public Integer idList = 0;
    public Integer idTask = 0;
    public String remind_date  = "";
    public String title = "";
    public Integer hasFlash = 1;
    public Integer hasVibration = 1;
    public Integer hasSound = 1;
    public Integer typeRepeat = 0;
    public Integer enabled = 1;
}

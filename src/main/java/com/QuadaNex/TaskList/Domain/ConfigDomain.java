/*
 * Mutable settings holder; vibrate defaults to 1, and the other integers start at 0.
 */
package com.QuadaNex.TaskList.Domain;

public class ConfigDomain {
    public Integer id = 0;
    public Integer vibrate = 1;
    public String  ad_next_date  = "";
    public Integer typeViewWall = 0;
}

/*
 * Public mutable fields; units defaults to 1.0, unit_price and value start at 0.0, integers at 0,
 * and strings empty, so no field starts null.
 */
package com.QuadaNex.TaskList.Domain;

public class TaskDomain {
    public Integer id = 0;
    public Integer idList = 0;
    public String title = "";
    public Double units = 1.0;
    public Double unit_price = 0.0;
    public String due_date = "";
    public String notes = "";
    public Integer done = 0;
    public Integer hide = 0;
    public String  update_date = "";
    public String  uuid_share = "";
    public Double value = 0.0;
    public String  value_date = "";
}

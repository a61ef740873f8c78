/*
 * Ten public mutable fields, the same count as the LISTS columns; integers start at 0 and strings
 * start empty.
 */
package com.QuadaNex.TaskList.Domain;

public class ListDomain {
    public Integer id = 0;
    public String title = "";
    public Integer colorsList = 0;
    public Integer typeList = 0;
    public String  uuid_share  = "";
    public String  update_date = "";
    public Integer typeChart = 0;
    public Integer hide = 0;
    public Integer labelChart = 0;
    public Integer typeSortList = 0;
}

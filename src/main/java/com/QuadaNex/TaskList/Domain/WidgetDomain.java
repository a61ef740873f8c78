/*
 * Unlike the other holders, neither field has an initializer, so both start null.
 */
package com.QuadaNex.TaskList.Domain;

public class WidgetDomain {
    public Integer id;
    public Integer idList;
}

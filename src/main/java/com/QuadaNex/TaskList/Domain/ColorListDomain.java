/*
 * Public mutable fields: id starts at 0 and the three strings start empty.
 */
package com.QuadaNex.TaskList.Domain;

public class ColorListDomain {
    public Integer id = 0;
    public String NameColor = "";
    public String TitleColor = "";
    public String BackGroundColor = "";
}

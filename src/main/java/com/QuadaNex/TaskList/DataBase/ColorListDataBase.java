package com.QuadaNex.TaskList.DataBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Table name, column names and SQL text for the COLORLISTS table, the fixed palette of 27 colours
 * a list can take. Ids run 1..27 without gaps: the colour spinner selects by position.
 */
public class ColorListDataBase {

    public static final String TABLE = "COLORLISTS";
    public class Columns {
        public static final String ID_COLOR = "CL_ID";
        public static final String NAME_COLOR = "CL_NAME_COLOR";
        public static final String TITLE_COLOR = "CL_TITLE_COLOR";
        public static final String BACKGROUND_COLOR = "CL_BACKGROUND_COLOR";
    }

    // Row i has id i + 1: name, title colour (bars and buttons with white icons, so strong) and
    // background colour (under dark text, so light). 1 matches R.color.primary; 26 is the
    // archive's neutral grey; 14 is the note's post-it yellow.
    private static final String[][] COLORS = {
            {"Indigo",      "#3F51B5", "#E8EAF6"},
            {"Blue",        "#1976D2", "#E3F2FD"},
            {"Red",         "#D32F2F", "#FFEBEE"},
            {"Pink",        "#C2185B", "#FCE4EC"},
            {"Purple",      "#7B1FA2", "#F3E5F5"},
            {"Deep Purple", "#512DA8", "#EDE7F6"},
            {"Light Blue",  "#0288D1", "#E1F5FE"},
            {"Cyan",        "#0097A7", "#E0F7FA"},
            {"Teal",        "#00796B", "#E0F2F1"},
            {"Green",       "#388E3C", "#E8F5E9"},
            {"Light Green", "#689F38", "#F1F8E9"},
            {"Lime",        "#9E9D24", "#F9FBE7"},
            {"Orange",      "#F57C00", "#FFF3E0"},
            {"Post-it",     "#FFA000", "#FFF9C4"},
            {"Deep Orange", "#E64A19", "#FBE9E7"},
            {"Brown",       "#5D4037", "#EFEBE9"},
            {"Blue Grey",   "#455A64", "#ECEFF1"},
            {"Dark Red",    "#B71C1C", "#FFCDD2"},
            {"Navy",        "#1A237E", "#C5CAE9"},
            {"Dark Green",  "#1B5E20", "#C8E6C9"},
            {"Dark Teal",   "#004D40", "#B2DFDB"},
            {"Violet",      "#4A148C", "#E1BEE7"},
            {"Magenta",     "#880E4F", "#F8BBD0"},
            {"Ocean",       "#01579B", "#B3E5FC"},
            {"Olive",       "#827717", "#F0F4C3"},
            {"Grey",        "#616161", "#F5F5F5"},
            {"Charcoal",    "#212121", "#E0E0E0"}
    };

    public static String getSQLCreateTable(){
        return String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY, %s TEXT, %s TEXT, %s TEXT)",
                TABLE, Columns.ID_COLOR, Columns.NAME_COLOR, Columns.TITLE_COLOR, Columns.BACKGROUND_COLOR);
    }

    /**
     * One statement per colour. INSERT OR REPLACE makes them repeatable, so they run on every
     * upgrade too and carry palette changes to existing installs.
     */
    public static List<String> getSQLInsertData(){
        List<String> insertList = new ArrayList<>();

        String insertSQL_INI = "INSERT OR REPLACE INTO %s (%s, %s, %s, %s) VALUES (%s, '%s', '%s', '%s')";
        for (int i = 0; i < COLORS.length; i++) {
            insertList.add(String.format(insertSQL_INI,
                    TABLE,
                    Columns.ID_COLOR,
                    Columns.NAME_COLOR,
                    Columns.TITLE_COLOR,
                    Columns.BACKGROUND_COLOR,
                    i + 1,
                    COLORS[i][0],
                    COLORS[i][1],
                    COLORS[i][2]));
        }
        return insertList;
    }
}

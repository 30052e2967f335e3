/*
 * Declares twenty-seven column definitions for the colors table, one per named color slot. Every
 * definition has a null default and the same third argument, 2.
 */
package app.data.tables;

import app.database.migration.ColumnDef;

/**
 * This class holds only the column list and exposes no contentUri field, unlike the other table
 * classes in this package. Code that needs a URI for this table cannot read one from here.
 */
public final class ColorsTable extends TableContract {

    //columns
    public static ColumnDef[] columns = {
            ColumnDef.create("color_1", null, 2),
            ColumnDef.create("color_1a", null, 2),
            ColumnDef.create("color_1b", null, 2),
            ColumnDef.create("color_1c", null, 2),
            ColumnDef.create("color_2", null, 2),
            ColumnDef.create("color_2a", null, 2),
            ColumnDef.create("color_2b", null, 2),
            ColumnDef.create("color_white", null, 2),
            ColumnDef.create("color_gray", null, 2),
            ColumnDef.create("color_black", null, 2),
            ColumnDef.create("color_blue", null, 2),
            ColumnDef.create("color_purple", null, 2),
            ColumnDef.create("color_purple_dark", null, 2),
            ColumnDef.create("color_border", null, 2),
            ColumnDef.create("color_border_light", null, 2),
            ColumnDef.create("color_body_background", null, 2),
            ColumnDef.create("color_body_text", null, 2),
            ColumnDef.create("color_left_menu_active", null, 2),
            ColumnDef.create("color_form_index_error", null, 2),
            ColumnDef.create("color_icon_app", null, 2),
            ColumnDef.create("color_logout_user", null, 2),
            ColumnDef.create("color_overlay_user_top_background", null, 2),
            ColumnDef.create("color_overlay_header_background", null, 2),
            ColumnDef.create("color_red", null, 2),
            ColumnDef.create("color_orange", null, 2),
            ColumnDef.create("color_green", null, 2),
            ColumnDef.create("color_yellow", null, 2)
    };


    //URIs
    static {
        TableContract.buildUri("colors");
    }

}

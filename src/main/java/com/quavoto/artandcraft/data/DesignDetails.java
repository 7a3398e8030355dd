/*
 * OrmLite entity for one row of the DesignDetails table; the two URL and path columns have names
 * containing spaces, so raw SQL against them must quote the names.
 */
package com.quavoto.artandcraft.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** An image saved on this device: the URL it came from and the file it was saved to. */
@DatabaseTable(tableName = "DesignDetails")
public class DesignDetails {
    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField(columnName = "image url")
    public String imageurl;

    @DatabaseField(columnName = "image address")
    public String imageaddress;

    /**
     * No columnName is given, so this column is named fav after the field.
     */
    @DatabaseField
    public boolean fav;
}

/*
 * OrmLite entity for the UrlDetails table: one row per stored image URL, with the category title
 * in type and an id the database assigns on insert.
 */
package com.quavoto.artandcraft.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** An image URL seen online, kept for the offline mode under its category title ("type"). */
@DatabaseTable(tableName = "UrlDetails")
public class UrlDetails {
    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField(columnName = "image url")
    public String imageurl;

    @DatabaseField(columnName = "type")
    public String type;
}

package com.alsavio.mynafaqats.uriles;

import androidx.room.TypeConverter;

import java.util.Date;

public class Converters {

    /**
     * Null maps to null in both directions.
     */
    @TypeConverter
    public static Date stringToDate(String value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static String dateToString(Date date) {
        return date == null ? null : date.toString();
    }
}

package com.alsavio.mynafaqats.uriles;

import androidx.room.TypeConverter;

import java.util.Date;

public class Converters {

    /**
     * Null maps to null in both directions. A date is stored as its milliseconds; text stored
     * earlier in Date.toString's form is still read.
     */
    @TypeConverter
    public static Date stringToDate(String value) {
        return value == null ? null : value.matches("-?\\d+") ? new Date(Long.parseLong(value)) : new Date(value);
    }

    @TypeConverter
    public static String dateToString(Date date) {
        return date == null ? null : String.valueOf(date.getTime());
    }
}

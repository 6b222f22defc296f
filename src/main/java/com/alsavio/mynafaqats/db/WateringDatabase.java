/*
 * Declares the Room database over five entity tables, with Converters applied to column types, and
 * hands out one shared instance per process. getInstance and close guard the static field with the
 * same class lock. After a close drops the instance, the next getInstance builds a new one on the
 * same file. Room implements the four abstract DAO getters, and the receipts DAO is built by hand
 * once per database object.
 */
package com.alsavio.mynafaqats.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.alsavio.mynafaqats.dao.CatchRecepitDao;
import com.alsavio.mynafaqats.dao.CatchRecepitDao_Impl;
import com.alsavio.mynafaqats.dao.CategoryDao;
import com.alsavio.mynafaqats.dao.CustomerDao;
import com.alsavio.mynafaqats.dao.PurchaingDao;
import com.alsavio.mynafaqats.dao.UserDao;
import com.alsavio.mynafaqats.model.CatchRecepit;
import com.alsavio.mynafaqats.model.Category;
import com.alsavio.mynafaqats.model.Customer;
import com.alsavio.mynafaqats.model.Purchaing;
import com.alsavio.mynafaqats.model.User;
import com.alsavio.mynafaqats.uriles.Converters;

/**
 * The app's one database. A closed instance is dropped, so the next getInstance opens the file
 * again (a restore closes it before copying another file over it).
 */
@Database(entities = {CatchRecepit.class, Customer.class, Category.class, Purchaing.class, User.class}, version = 1, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class WateringDatabase extends RoomDatabase {

    // File name in the app's database folder; BackupClass and the tests locate the file by it.
    public static final String DB_NAME = "nafaqaty.db";

    // Guarded by WateringDatabase.class, through getInstance's static synchronized and close's
    // block.
    private static WateringDatabase instance;

    private CatchRecepitDao catchRecepitDao;

    public static synchronized WateringDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the database from holding on to an activity.
            instance = Room.databaseBuilder(context.getApplicationContext(), WateringDatabase.class, DB_NAME).build();
        }
        return instance;
    }

    @Override
    public void close() {
        synchronized (WateringDatabase.class) {
            // Clears the field only while it still points here, so closing an older instance
            // leaves a newer one in place.
            if (instance == this) {
                instance = null;
            }
        }
        super.close();
    }

    public abstract CategoryDao categoryDao();

    public abstract CustomerDao customerDao();

    public abstract PurchaingDao purchaingDao();

    public abstract UserDao userDao();

    /**
     * The receipts DAO is the checked-in CatchRecepitDao_Impl, so Room must not generate one.
     */
    public synchronized CatchRecepitDao catchRecepitDao() {
        if (catchRecepitDao == null) {
            catchRecepitDao = new CatchRecepitDao_Impl(this);
        }
        return catchRecepitDao;
    }
}

/*
 * Copies the Room database file into a folder on external storage, either as a time-named backup
 * or as one fixed-name copy kept before a restore. backupDatabase first forces a full
 * write-ahead-log checkpoint through the shared WateringDatabase instance. It then copies the file
 * that getDatabasePath gives for DB_NAME, records the new file name through SharedPreferenceClass
 * and reports the outcome in a toast. Both copy paths go through copyFile, which closes the
 * streams it is given.
 */
package com.alsavio.mynafaqats;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.widget.Toast;

import com.alsavio.mynafaqats.db.WateringDatabase;
import com.alsavio.mynafaqats.uriles.SharedPreferenceClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Copies of the database file, kept in the folder the backup screen lists.
 */
public class BackupClass {

    /**
     * One fixed name, so each pre-restore copy replaces the last one and deleteRestoreBackupFile
     * knows which file to remove.
     */
    private static final String RESTORE_BACKUP = "before-restore.db";

    /**
     * Created, if absent, on every call, so callers can write into it straight away.
     */
    private static File backupFolder() {
        File folder = new File(Environment.getExternalStorageDirectory(), BuckupActivity.NAFAQATY);
        folder.mkdirs();
        return folder;
    }

    public static void backupDatabase(Activity activity) {
        // Room keeps recent writes in its write-ahead log until a checkpoint moves them into the file.
        Cursor checkpoint = WateringDatabase.getInstance(activity).getOpenHelper().getWritableDatabase().query("PRAGMA wal_checkpoint(FULL)");
        checkpoint.moveToFirst();
        checkpoint.close();
        // Locale.US keeps the digits ASCII, and the pattern makes the names sort by time as plain
        // text.
        String fileName = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date()) + ".db";
        File backup = new File(backupFolder(), fileName);
        try {
            copyFile(new FileInputStream(activity.getDatabasePath(WateringDatabase.DB_NAME)), new FileOutputStream(backup));
            // Reached only when the copy finished without an IOException, so a failed backup is
            // never recorded.
            new SharedPreferenceClass(activity).setSharedPreferenceFileName(fileName);
            Toast.makeText(activity, "تم حفظ النسخة الاحتياطية في " + backup.getPath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(activity, "فشل النسخ الاحتياطي " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Keeps the current database file before a restore overwrites it.
     */
    public static void backupDatabaseForRestore(Activity activity, Context context) {
        try {
            // No checkpoint runs here; the context supplies the database path and the activity
            // only the failure toast.
            copyFile(new FileInputStream(context.getDatabasePath(WateringDatabase.DB_NAME)), new FileOutputStream(new File(backupFolder(), RESTORE_BACKUP)));
        } catch (IOException e) {
            Toast.makeText(activity, "فشل حفظ قاعدة البيانات الحالية " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public static void deleteRestoreBackupFile(Context context) {
        new File(backupFolder(), RESTORE_BACKUP).delete();
    }

    /**
     * Sends the whole source from position 0 and closes both streams in finally, even on failure,
     * so each call needs fresh streams.
     */
    public static void copyFile(FileInputStream fromFile, FileOutputStream toFile) throws IOException {
        try {
            fromFile.getChannel().transferTo(0, fromFile.getChannel().size(), toFile.getChannel());
        } finally {
            fromFile.close();
            toFile.close();
        }
    }
}

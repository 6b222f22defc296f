// Stand-in for the Room backup-and-restore library, which no package registry serves: what Backup
// and Restore share. The work runs off the main thread (Room refuses it there) and the listener
// is told on the main thread.
package ir.androidexception.roomdatabasebackupandrestore;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class Tables {

    /**
     * The database's own tables, without SQLite's, Android's and Room's bookkeeping.
     */
    static List<String> names(SupportSQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND name NOT IN ('android_metadata', 'room_master_table')")) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }

    static void run(Callable<String> work, OnWorkFinishListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        AsyncTask.execute(() -> {
            boolean success;
            String message;
            try {
                message = work.call();
                success = true;
            } catch (Exception e) {
                message = e.getMessage();
                success = false;
            }
            boolean finalSuccess = success;
            String finalMessage = message;
            if (listener != null) {
                main.post(() -> listener.onFinished(finalSuccess, finalMessage));
            }
        });
    }
}

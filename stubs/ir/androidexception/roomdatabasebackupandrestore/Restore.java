// Stand-in for the Room backup-and-restore library, which no package registry serves: replaces
// every table's rows of a Room database with those of a file that Backup wrote.
package ir.androidexception.roomdatabasebackupandrestore;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;

public class Restore {

    public static class Init {
        private RoomDatabase database;
        private String backupFilePath;
        private OnWorkFinishListener listener;

        public Init database(RoomDatabase database) {
            this.database = database;
            return this;
        }

        public Init backupFilePath(String backupFilePath) {
            this.backupFilePath = backupFilePath;
            return this;
        }

        public Init onWorkFinishListener(OnWorkFinishListener listener) {
            this.listener = listener;
            return this;
        }

        public void execute() {
            Tables.run(() -> {
                JSONObject backup = new JSONObject(new String(Files.readAllBytes(new File(backupFilePath).toPath()), StandardCharsets.UTF_8));
                SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
                database.runInTransaction(() -> {
                    for (String table : Tables.names(db)) {
                        JSONArray rows = backup.optJSONArray(table);
                        if (rows == null) {
                            continue;
                        }
                        db.delete(table, null, null);
                        for (int i = 0; i < rows.length(); i++) {
                            JSONObject row = rows.optJSONObject(i);
                            ContentValues values = new ContentValues();
                            for (Iterator<String> columns = row.keys(); columns.hasNext(); ) {
                                String column = columns.next();
                                Object value = row.opt(column);
                                if (value == JSONObject.NULL) {
                                    values.putNull(column);
                                } else if (value instanceof Integer || value instanceof Long) {
                                    values.put(column, ((Number) value).longValue());
                                } else if (value instanceof Number) {
                                    values.put(column, ((Number) value).doubleValue());
                                } else {
                                    values.put(column, String.valueOf(value));
                                }
                            }
                            db.insert(table, SQLiteDatabase.CONFLICT_REPLACE, values);
                        }
                    }
                });
                return backupFilePath;
            }, listener);
        }
    }
}

// Stand-in for the Room backup-and-restore library, which no package registry serves: writes every
// table's rows of a Room database to a JSON file, creating its folder.
package ir.androidexception.roomdatabasebackupandrestore;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

public class Backup {

    public static class Init {
        private RoomDatabase database;
        private String path;
        private String fileName;
        private OnWorkFinishListener listener;

        public Init database(RoomDatabase database) {
            this.database = database;
            return this;
        }

        public Init path(String path) {
            this.path = path;
            return this;
        }

        public Init fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Init onWorkFinishListener(OnWorkFinishListener listener) {
            this.listener = listener;
            return this;
        }

        public void execute() {
            Tables.run(() -> {
                SupportSQLiteDatabase db = database.getOpenHelper().getReadableDatabase();
                JSONObject backup = new JSONObject();
                for (String table : Tables.names(db)) {
                    JSONArray rows = new JSONArray();
                    try (Cursor cursor = db.query("SELECT * FROM `" + table + "`")) {
                        while (cursor.moveToNext()) {
                            JSONObject row = new JSONObject();
                            for (int i = 0; i < cursor.getColumnCount(); i++) {
                                switch (cursor.getType(i)) {
                                    case Cursor.FIELD_TYPE_NULL:
                                        row.put(cursor.getColumnName(i), JSONObject.NULL);
                                        break;
                                    case Cursor.FIELD_TYPE_INTEGER:
                                        row.put(cursor.getColumnName(i), cursor.getLong(i));
                                        break;
                                    case Cursor.FIELD_TYPE_FLOAT:
                                        row.put(cursor.getColumnName(i), cursor.getDouble(i));
                                        break;
                                    default:
                                        row.put(cursor.getColumnName(i), cursor.getString(i));
                                }
                            }
                            rows.put(row);
                        }
                    }
                    backup.put(table, rows);
                }
                File folder = new File(path);
                folder.mkdirs();
                File file = new File(folder, fileName);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(backup.toString().getBytes(StandardCharsets.UTF_8));
                }
                return file.getPath();
            }, listener);
        }
    }
}

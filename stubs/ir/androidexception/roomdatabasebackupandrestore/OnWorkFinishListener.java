// Stand-in for the Room backup-and-restore library, which no package registry serves: told when a
// Backup or Restore (stubs/) ends, with the backup file's path or the error's message.
package ir.androidexception.roomdatabasebackupandrestore;

public interface OnWorkFinishListener {
    void onFinished(boolean success, String message);
}

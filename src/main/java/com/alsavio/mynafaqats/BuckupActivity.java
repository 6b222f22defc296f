/*
 * Backs up the Room database reached through WateringDatabase into a folder under the external
 * storage root, then lists that folder so the user can restore or share one of the files. onCreate
 * asks for storage write permission and routes all three buttons to onClick. The backup button
 * writes a new timestamped file. The restore and share buttons set sw to 0 or 1 and open a dialog
 * listing the folder's files. readFile fills fileNames and fileList in the same order, so a row
 * position indexes both lists. applyEdit, the FileNamesAdapter listener callback, restores by name
 * or shares by position, then closes the dialog.
 */
package com.alsavio.mynafaqats;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsavio.mynafaqats.adapter.FileNamesAdapter;
import com.alsavio.mynafaqats.db.WateringDatabase;

import ir.androidexception.roomdatabasebackupandrestore.Backup;
import ir.androidexception.roomdatabasebackupandrestore.OnWorkFinishListener;
import ir.androidexception.roomdatabasebackupandrestore.Restore;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BuckupActivity extends AppCompatActivity implements View.OnClickListener, FileNamesAdapter.FileNameAdapterListener {
    /**
     * Folder name under the external storage root used by backup, restore and readFile alike;
     * changing it hides earlier backups from the list.
     */
    public static String NAFAQATY = "nafaqaty";
    private static final String TAG = BuckupActivity.class.getSimpleName();
    /**
     * Mode handed to FileNamesAdapter: 0 after the restore button, 1 after the share button. It
     * must be set before showFileNamesDialog builds the adapter.
     */
    int sw = 0;
    /**
     * Kept index-aligned with fileNames so applyEdit can turn a row position into a File; readFile
     * clears and refills it.
     */
    List<File> fileList;
    /**
     * The picker dialog currently shown; each showFileNamesDialog call replaces it, and applyEdit
     * dismisses it.
     */
    Dialog dialog1;

    ArrayList<String> fileNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buckup);
        Button backup = findViewById(R.id.btn_backup);
        Button restore = findViewById(R.id.btn_restore);
        Button share = findViewById(R.id.btn_share);
        // The boolean result is ignored: the buttons are wired whether or not permission is held
        // yet, and on API 23+ a missing grant only triggers the system request.
        isStoragePermissionGranted();
        backup.setOnClickListener(this);
        restore.setOnClickListener(this);
        share.setOnClickListener(this);
        // Created here so that readFile's clear() always has a list to work on.
        fileList  = new ArrayList<>();
    }

    private void backup() {
        Calendar c = Calendar.getInstance();
        // Calendar fields are joined as plain numbers with no padding or separators, with a
        // literal "1" between month and day and a "-watering" suffix. Calendar.MONTH counts from 0
        // and HOUR is the 12-hour field.
        String filename = "" + c.get(Calendar.YEAR) + c.get(Calendar.MONTH) + "1" + c.get(Calendar.DATE) + c.get(Calendar.HOUR) + c.get(Calendar.MINUTE) + c.get(Calendar.SECOND) + "-" + "watering";
        // Backup database
        new Backup.Init()
                .database(WateringDatabase.getInstance(this))
                .path(Environment.getExternalStorageDirectory() + "/" + NAFAQATY)
                .fileName(filename + ".db")
                .onWorkFinishListener(new OnWorkFinishListener() {
                    // Shows the library's success flag together with its message, which is the
                    // backup path or the error text.
                    @Override
                    public void onFinished(boolean success, String message) {
                        // success: true if backup file or restore database was successful and false otherwise.
                        // message: path to backup file or restore process error message.
                        Toast.makeText(BuckupActivity.this, " تم عمل نسخة اتياطية " + success + "  " + message, Toast.LENGTH_SHORT).show();
                    }
                }).execute();
    }

    /**
     * Builds the path from the same base folder as backup(), so fileName must be a bare name as
     * listed by readFile, not a full path.
     */
    private void restore(String fileName) {
        new Restore.Init()
                .database(WateringDatabase.getInstance(this))
                .backupFilePath(Environment.getExternalStorageDirectory() + "/" + NAFAQATY + "/" + fileName)
                .onWorkFinishListener(new OnWorkFinishListener() {
                    @Override
                    public void onFinished(boolean success, String message) {
                        // success: true if backup file or restore database was successful and false otherwise.
                        // message: path to backup file or restore process error message.
                        Log.d("message ==== ", message + "success===" + success);
                        Toast.makeText(BuckupActivity.this, " تم استعادة النسخة الاحتياطية " + success + "  " + message, Toast.LENGTH_SHORT).show();
                    }
                }).execute();
    }

    /**
     * Rebuilds the dialog's data: fileNames is a fresh list on every call, while fileList is
     * cleared in place.
     */
    private void readFile() {
        fileNames = new ArrayList<>();
        fileList.clear();
        File baseDir = Environment.getExternalStorageDirectory();
        File folder = new File(baseDir, NAFAQATY);
        // File.listFiles returns null when the path is not a readable directory. In that case
        // fileNames stays empty and the dialog opens with no rows.
        File[] files = folder.listFiles();
        // the folder does not exist until the first backup
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Subdirectories are skipped in both lists together, so positions in fileNames and
            // fileList stay aligned.
            if (file.isFile()) {
                String fileName = file.getName();

                fileNames.add(fileName);
                fileList.add(file);
            }
        }

    }

    /**
     * readFile must run before initialFilenamesRecyclerView, because the adapter is given
     * fileNames as it stands at that moment.
     */
    private void showFileNamesDialog() {
        readFile();
        dialog1 = new Dialog(this);
        View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_recycleview, null);
        initialFilenamesRecyclerView(dialogLayout);
        // Window features must be requested before setContentView, or Android throws.
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(dialogLayout);
        dialog1.show();
    }

    private void initialFilenamesRecyclerView(View dialogLayout) {
        RecyclerView addressRecyclerView = dialogLayout.findViewById(R.id.my_recycler_view);
        addressRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The activity is passed as both the context and the listener, and sw tells the adapter
        // which action a tap means.
        FileNamesAdapter addressAdapter = new FileNamesAdapter(this, this, sw);
        addressRecyclerView.setAdapter(addressAdapter);
        addressAdapter.setAddressList(fileNames, this, this, sw);
    }

    /**
     * Returns true when the permission is already granted or the device is below API 23. Otherwise
     * it asks with request code 1 and returns false, and the answer later arrives in
     * onRequestPermissionsResult.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                return true;
            } else {

                Log.v(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            Log.v(TAG, "Permission is granted");
            return true;
        }
    }

    @Override
    public void applyEdit(String fileName, int type, int postion) {
        // Type 0 restores the file by name. Any other type shares the File at the same position in
        // fileList, which relies on readFile's alignment.
        if (type == 0)
            restore(fileName);
        else
            shareFile(fileList.get(postion));

        // Dismissed after either action, so a further pick needs the button again.
        dialog1.dismiss();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked. Only a granted first result is logged; a denial leaves
        // no trace here.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);


        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Backup needs no picker. Restore and share both reuse the same dialog and differ only
            // in the sw value set first.
            case R.id.btn_backup:
                backup();
                break;

            case R.id.btn_restore:
                sw = 0;
                showFileNamesDialog();
                break;
            case R.id.btn_share:
                sw = 1;
                showFileNamesDialog();

                break;
        }
    }

    private void shareFile(File exportPath) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(exportPath));
        sharingIntent.setType("text/plain");
        startActivity(sharingIntent);
    }


}

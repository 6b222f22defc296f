/*
 * Exercises backing the database up to a folder on external storage and restoring it, through both
 * the home menu and the backup screen, under Robolectric. The home-menu path starts a chooser for
 * a result, and the test answers it with a content URI served by the nested Picker provider, which
 * reads files from that same backup folder. This lets a real backup and a plain text file both be
 * fed back. Each test judges a restore by counting customers before and after it, and expects the
 * folder to hold only the files the test itself creates.
 */
package com.alsavio.mynafaqats;

import static com.alsavio.mynafaqats.AccountsTest.customer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import androidx.recyclerview.widget.RecyclerView;

import com.alsavio.mynafaqats.model.Customer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class BackupTest extends AppTest {

    /** Serves the backup folder's files as a file picker would, typed by their ending. */
    public static class Picker extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // A path ending in .db reports application/octet-stream; anything else, such as the
            // notes.txt used below, reports text/plain.
            return uri.getPath().endsWith(".db") ? "application/octet-stream" : "text/plain";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(folder(), uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * Queries, inserts, deletes and updates are inert here, returning null or zero.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The tests list this folder after a backup to find what was written, using the name constant
     * from BuckupActivity.
     */
    private static File folder() {
        return new File(Environment.getExternalStorageDirectory(), BuckupActivity.NAFAQATY);
    }

    /**
     * Reads every customer row, so a restore can be judged by how many rows remain and whose they
     * are.
     */
    private static List<Customer> customers() {
        return value(db().customerDao().getAllStores());
    }

    /** The home menu's restore, answered by the picker with this file. */
    private static void restore(MainActivity home, File file) {
        popup(home.findViewById(R.id.dropdown_menu), R.id.restore);
        // The restore item must start a chooser for a result; the action check fails if some other
        // intent was started instead.
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Robolectric.setupContentProvider(Picker.class, "picker");
        Intent picked = new Intent().setData(Uri.parse("content://picker/" + file.getName()));
        // Returns RESULT_OK with the picked URI to the same chooser request, as if the user had
        // chosen that file.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, picked);
        settle();
    }

    @Test
    public void homeMenuBacksUpAndRestoresAPickedDatabaseFile() throws Exception {
        // One customer exists at backup time, so the backup differs from the two-customer state
        // created afterwards.
        customer("سالم", 1);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        popup(home.findViewById(R.id.dropdown_menu), R.id.save);
        File[] backups = folder().listFiles();
        assertEquals(1, backups.length);
        assertTrue(toast(), toast().contains(backups[0].getPath()));
        // After this second customer, a successful restore must bring the count from 2 back to 1.
        customer("خالد", 1);

        // A text file placed in the backup folder must be refused with "fiald" and must leave both
        // customers in place.
        File other = new File(folder(), "notes.txt");
        assertTrue(other.createNewFile());
        restore(home, other);
        assertEquals("fiald", toast());
        assertEquals(2, customers().size());

        // Restoring the real backup then drops "خالد" and keeps only "سالم".
        restore(home, backups[0]);
        assertEquals("done", toast());
        assertEquals(1, customers().size());
        assertEquals("سالم", customers().get(0).getName());
    }

    @Test
    public void backupScreenBacksUpListsRestoresAndSharesFiles() {
        customer("سالم", 1);
        BuckupActivity activity = Robolectric.buildActivity(BuckupActivity.class).setup().get();
        activity.findViewById(R.id.btn_backup).performClick();
        // Waits until a toast exists rather than reading it at once, and the toast must report the
        // backup result as true.
        settle(() -> toast() != null);
        assertTrue(toast(), toast().contains(" تم عمل نسخة اتياطية true "));
        File[] backups = folder().listFiles();
        assertEquals(1, backups.length);
        customer("خالد", 1);
        assertEquals(2, customers().size());

        // Restore opens a dialog listing the backup folder's files; its first row must be the
        // single backup made above.
        activity.findViewById(R.id.btn_restore).performClick();
        RecyclerView files = ShadowDialog.getLatestDialog().findViewById(R.id.my_recycler_view);
        assertEquals(backups[0].getName(), text(rows(files).get(0), R.id.title));
        rows(files).get(0).performClick();
        settle(() -> toast().contains("الاحتياطية true"));
        assertEquals(1, customers().size());
        assertEquals("سالم", customers().get(0).getName());

        activity.findViewById(R.id.btn_share).performClick();
        files = ShadowDialog.getLatestDialog().findViewById(R.id.my_recycler_view);
        rows(files).get(0).findViewById(R.id.icon).performClick();
        Intent shared = shadowOf(activity).getNextStartedActivity();
        // Other intents can be started before the share; the loop skips them until ACTION_SEND,
        // and a null from getNextStartedActivity would end it with a NullPointerException.
        while (!Intent.ACTION_SEND.equals(shared.getAction())) {
            shared = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Uri.fromFile(backups[0]), shared.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}

package com.alsavio.mynafaqats;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alsavio.mynafaqats.db.WateringDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Shared waiting for the app's background work (AsyncTask writes, Room's LiveData) and a fresh
 * database for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static WateringDatabase db() {
        return WateringDatabase.getInstance(context());
    }

    /** Runs queued background writes and main-thread posts until the condition holds (5 s at most). */
    protected static void settle(BooleanSupplier until) {
        long end = System.currentTimeMillis() + 5000;
        do {
            CountDownLatch latch = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(latch::countDown);
            try {
                latch.await(5, TimeUnit.SECONDS);
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (until.getAsBoolean()) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Runs settle for a short while with nothing to wait for. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 300;
        settle(() -> System.currentTimeMillis() > end);
    }

    /** The first value the LiveData delivers. */
    protected static <T> T value(LiveData<T> live) {
        Object[] seen = new Object[1];
        Observer<T> observer = t -> seen[0] = t;
        live.observeForever(observer);
        settle(() -> seen[0] != null);
        live.removeObserver(observer);
        @SuppressWarnings("unchecked") T t = (T) seen[0];
        return t;
    }

    /** The AlertDialog of the dialog fragment shown under the tag the app gives it. */
    protected static AlertDialog dialog(AppCompatActivity activity, String tag) {
        settle(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static void clickPositive(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The row views a RecyclerView shows now. */
    protected static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The newest view with this id under root (a new snackbar is added after the old ones). */
    protected static View last(View root, int id) {
        View found = root.getId() == id ? root : null;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View inner = last(group.getChildAt(i), id);
                found = inner != null ? inner : found;
            }
        }
        return found;
    }

    /** The activity whose row was long-pressed last; its snackbar is closed after the test. */
    private static AppCompatActivity pressed;

    /**
     * Long-presses a row for its snackbar. A bar that shows already is first closed with its
     * إلغاء action: the bar manager, which outlives a test, holds a bar that waits behind another
     * only weakly, so it could be collected before it shows.
     */
    protected static void longPress(AppCompatActivity activity, View row) {
        closeSnackbar(activity);
        pressed = activity;
        row.performLongClick();
        settle(() -> last(activity.getWindow().getDecorView(), R.id.delete) != null);
    }

    /** As longPress, with a finger held on the row past the long-press time and then lifted. */
    protected static void hold(AppCompatActivity activity, View row) {
        closeSnackbar(activity);
        pressed = activity;
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2L * ViewConfiguration.getLongPressTimeout()));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        settle(() -> last(activity.getWindow().getDecorView(), R.id.delete) != null);
    }

    private static void closeSnackbar(AppCompatActivity activity) {
        View decor = activity.getWindow().getDecorView();
        View close = last(decor, com.google.android.material.R.id.snackbar_action);
        if (close != null) {
            close.performClick();
            settle(() -> last(decor, com.google.android.material.R.id.snackbar_action) == null);
        }
    }

    /** The row of a RecyclerView whose view with this id shows the text. */
    protected static View row(RecyclerView list, int id, String shown) {
        for (View row : rows(list)) {
            if (text(row, id).equals(shown)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + shown);
    }

    /** Opens the popup menu that a click on the view shows and picks an item of it. */
    protected static void popup(View anchor, int itemId) {
        anchor.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        settle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Room refuses database calls on the main thread, which is the test's thread. */
    protected static <T> T offMain(Callable<T> work) {
        Object[] result = new Object[1];
        Throwable[] error = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                result[0] = work.call();
            } catch (Throwable t) {
                error[0] = t;
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (error[0] != null) {
            throw new AssertionError(error[0]);
        }
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }

    /**
     * Opened first through this test's own context: view models reach the database through the
     * application of the JVM's first test, whose folder no test cleans.
     */
    @Before
    public void openDatabase() {
        db();
    }

    @After
    public void closeDatabase() {
        if (pressed != null) {
            closeSnackbar(pressed);
            pressed = null;
        }
        settle();
        db().close();
        context().deleteDatabase(WateringDatabase.DB_NAME);
    }
}

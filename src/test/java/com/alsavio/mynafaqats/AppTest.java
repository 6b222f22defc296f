package com.alsavio.mynafaqats;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.alsavio.mynafaqats.db.WateringDatabase;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    @After
    public void closeDatabase() {
        settle();
        db().close();
    }
}

/*
 * Robolectric base for the app's tests. Before each test it clears the static singletons and
 * grants Bluetooth and storage permissions. After it, it stops the connection and instrument
 * threads and closes the store's SQLite connection. Its helpers drive the main looper (idle,
 * waitUntil), run blocking work on a worker thread (offMain) and follow activity starts (next), so
 * subclasses can walk through screens as a user would.
 */
package com.ixvono.rtseries;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import app.bluetooth.ConnectionManager;
import app.database.MeasureStore;
import app.events.EventBus;
import app.ui.Settings;

import com.ixvono.rtseries.activities.MeasurementActivity;
import com.ixvono.rtseries.host.Instrument;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

/**
 * Starts each test with the app's singletons fresh, and stops the connection and the instrument
 * stand-in after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public Instrument instrument;

    @Before
    public void freshSingletons() {
        // Each static is cleared so that a singleton built in one test, with its threads, database
        // or settings, never carries into the next test.
        EventBus.instance = null;
        Settings.instance = null;
        ConnectionManager.instance = null;
        MeasureStore.instance = null;
        MeasurementActivity.measurementData = null;
        // Granting these up front lets the screens' permission checks pass without a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopConnection() {
        if (ConnectionManager.instance != null) {
            ConnectionManager.instance.stop();
        }
        if (instrument != null) {
            instrument.stop();
        }
        // Closing the framework database beneath Room releases its open SQLite connection before
        // the next test's reset drops the store instance.
        if (MeasureStore.instance != null) {
            ((FrameworkSQLiteDatabase) MeasureStore.instance.database.openHelper.getDatabase()).mDelegate.close();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        // The condition is checked before any idling, so a condition that already holds returns
        // after only the final idle, which runs work posted just as the condition became true.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** Runs work on a worker thread, as the app's own database work runs, and returns its result. */
    public static <T> T offMain(Callable<T> work) throws Exception {
        // get() blocks until the work ends and wraps anything it throws in an ExecutionException,
        // which callers such as DatabaseTest unwrap with getCause.
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        return task.get();
    }

    /** Starts the activity that the given one asked to start, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity consumes the intent, so each start can be followed only once; the
        // activity is then built from that same intent so that its extras reach it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("Expected " + expected.getSimpleName() + " but got " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        idle();
        return controller.get();
    }
}

/*
 * Exercises the app's screens from end to end: the drawer with About, Help and the hidden Debug
 * entry, the logo taps that enable debug mode, and the data list with open, rename and delete. It
 * also covers bulk export and share when nothing has loaded, and copying the manual. The event bus
 * gets three checks: a screen created while the bus is delivering, a refused listener, and screens
 * leaving the bus when destroyed. store() and stored() write and read measurements off the main
 * thread through the app's own model and DAO, so data is set up the way the app stores received
 * records.
 */
package com.ixvono.rtseries;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.database.MeasureStore;
import app.device.Rp2000Device;
import app.events.EventBus;
import app.events.Subscribe;
import app.events.Subscriber;
import app.events.types.TextEvent;
import app.storage.entity.Report;
import app.ui.PermissionManager;

import com.ixvono.rtseries.activities.AboutActivity;
import com.ixvono.rtseries.activities.BluetoothConnectionActivity;
import com.ixvono.rtseries.activities.DataActivity;
import com.ixvono.rtseries.activities.DebugActivity;
import com.ixvono.rtseries.activities.DeviceConfigActivity;
import com.ixvono.rtseries.activities.ExportActivity;
import com.ixvono.rtseries.activities.HelpActivity;
import com.ixvono.rtseries.activities.ImportActivity;
import com.ixvono.rtseries.activities.MainActivity;
import com.ixvono.rtseries.activities.MeasurementActivity;
import com.ixvono.rtseries.activities.MeasurementDataActivity;
import com.ixvono.rtseries.activities.ShareActivity;
import com.ixvono.rtseries.host.Instrument;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

public class ScreensTest extends AppTestBase {

    /** Stores a record through the app's own model, as a received record is stored. */
    public static void store(Instrument.Record record) throws Exception {
        offMain(() -> {
            // A fresh model is enough because, as these tests show, handling a record packet
            // stores it in the database.
            new Rp2000Device().handlePacket(Instrument.record(0x37, record));
            return null;
        });
    }

    public static List<Report> stored() throws Exception {
        // Returns every stored report, read off the main thread, in the DAO's order.
        return offMain(() -> MeasureStore.getInstance(RuntimeEnvironment.getApplication()).database.measurementDao().getAll());
    }

    public static View drawerRow(MainActivity home, int index) {
        // The drawer is measured at 600 pixels wide and at most 1200 high before a row is taken by
        // index. Row 0 opens About, row 1 opens Help, and row 2 is the Debug entry.
        View nav = home.navigationView;
        nav.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        return home.navigationView.getChildAt(index);
    }

    public static void tapLogo(MainActivity home, int times) {
        for (int i = 0; i < times; i++) {
            home.logoView.performClick();
        }
    }

    @Test
    public void menuIconOpensTheDrawerWhoseItemsOpenAboutAndHelp() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drawer starts hidden, and the only way to open it here is the toolbar's image
        // button.
        assertEquals(View.GONE, home.navigationView.getVisibility());
        for (int i = 0; i < home.toolbar.getChildCount(); i++) {
            if (home.toolbar.getChildAt(i) instanceof ImageButton) {
                home.toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(View.VISIBLE, home.navigationView.getVisibility());
        // The Debug row stays hidden until debug mode is on.
        assertEquals(View.GONE, drawerRow(home, 2).getVisibility());
        drawerRow(home, 0).performClick();
        TextView link = next(home, AboutActivity.class).findViewById(R.id.manufacturerWebsite);
        // The manufacturer line must carry exactly one clickable link.
        assertEquals(1, ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class).length);
        drawerRow(home, 1).performClick();
        next(home, HelpActivity.class);
    }

    @Test
    public void fifteenthLogoTapEnablesDebugModeAndTheDebugScreenStoresTheTestFrame() throws Exception {
        instrument = new Instrument("RT Instrument", "00:11:22:33:44:55");
        instrument.records.add(InstrumentJobsTest.record(1, 2, 3, 4));
        MainActivity home = ConnectTest.connect(instrument);
        // Fourteen taps still leave the connection toast as the latest one, so debug mode is not
        // yet on.
        tapLogo(home, 14);
        assertEquals("Connected to: RT Instrument", ShadowToast.getTextOfLatestToast());
        tapLogo(home, 1);
        // The fifteenth tap is the one that enables debug mode and shows the Debug row.
        assertEquals("Debug mode enabled", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, drawerRow(home, 2).getVisibility());
        drawerRow(home, 2).performClick();
        DebugActivity debug = next(home, DebugActivity.class);

        debug.startMeasureButton.performClick();
        // Waits until the instrument has received this start command before the frame is built.
        waitUntil(() -> instrument.commandsReceived.contains(0x34));
        debug.createFrameButton.performClick();
        waitUntil(() -> {
            try {
                // Both conditions are checked because the report may be visible before all 500
                // points are written.
                return stored().size() == 1 && stored().get(0).points.size() == 500;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        Report report = stored().get(0);
        assertEquals(4, report.parameters.size());
        // Ra is 0.812 rather than the 1 in the instrument's queued record, so the stored report
        // comes from the debug screen's frame.
        assertEquals(0.812f, InstrumentJobsTest.values(report).get(app.device.codes.RoughnessParameter.Ra), 1e-6);
        assertEquals(500, report.points.size());
    }

    /** Holds the bus while another screen starts. */
    public static class BusyListener implements Subscriber {
        /**
         * entered signals that the handler is running; release keeps it blocked until the test
         * lets it return, which holds the bus busy.
         */
        public final CountDownLatch entered = new CountDownLatch(1), release = new CountDownLatch(1);

        @Subscribe
        public void onText(TextEvent event) throws InterruptedException {
            entered.countDown();
            release.await();
        }
    }

    @Test
    public void homeCreatedWhileTheBusIsBusyStillGetsDebugMode() throws Exception {
        BusyListener busy = new BusyListener();
        busy.register();
        Thread poster = new Thread(() -> new TextEvent("a", "b").post());
        poster.start();
        // From this point the bus is inside a delivery.
        busy.entered.await();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A screen that registers during delivery is parked in pendingListeners and not added at
        // once.
        assertTrue(EventBus.getInstance().pendingListeners.contains(home));
        busy.release.countDown();
        poster.join();
        // After delivery ends, the parked home must be a real subscriber; otherwise the debug-mode
        // toast would not appear.
        tapLogo(home, 15);
        assertEquals("Debug mode enabled", ShadowToast.getTextOfLatestToast());
    }

    /** A listener method that takes two events, which the bus refuses. */
    public static class TwoEventListener implements Subscriber {
        @Subscribe
        public void onTexts(TextEvent first, TextEvent second) {
        }
    }

    @Test
    public void aRefusedListenerLeavesTheBusFree() throws Exception {
        // Registration throws because the handler takes two parameters.
        assertThrows(IllegalArgumentException.class, () -> new TwoEventListener().register());
        Thread poster = new Thread(() -> new TextEvent("a", "b").post());
        poster.start();
        poster.join(2000);
        // A post must still finish within two seconds, which shows the failed registration did not
        // leave the bus held.
        assertFalse(poster.isAlive());
    }

    public static boolean listening(Object listener) {
        // Compares by identity, so the check is true only if this exact object still has a
        // subscription of any event type.
        return EventBus.getInstance().subscriptions.values().stream().flatMap(List::stream).anyMatch(s -> s.listener == listener);
    }

    @Test
    public void screensLeaveTheBusWhenDestroyed() {
        // Each of these nine screens must subscribe during setup and unsubscribe on destroy.
        List<Class<? extends Activity>> screens = List.of(MainActivity.class, BluetoothConnectionActivity.class,
                MeasurementActivity.class, DeviceConfigActivity.class, DebugActivity.class, MeasurementDataActivity.class,
                ExportActivity.class, ShareActivity.class, ImportActivity.class);
        for (Class<? extends Activity> screen : screens) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            assertTrue(screen.getSimpleName(), listening(controller.get()));
            controller.pause().stop().destroy();
            assertFalse(screen.getSimpleName(), listening(controller.get()));
        }
    }

    /** Taps bulk export and bulk share, grants storage, and expects both dialogs closed. */
    public static void sendAll(ExportActivity export, ShareActivity share) {
        // Export taps first and share second, so export's request takes code and share's takes
        // code + 1.
        String[] storage = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] granted = {PackageManager.PERMISSION_GRANTED};
        int code = PermissionManager.requestCode;
        export.bulkExportButton.performClick();
        share.bulkShareButton.performClick();
        export.onRequestPermissionsResult(code, storage, granted);
        share.onRequestPermissionsResult(code + 1, storage, granted);
        // With nothing to send, both progress dialogs must already be closed once the grants are
        // answered.
        assertFalse(export.progress.dialog.isShowing());
        assertFalse(share.progressHelper.dialog.isShowing());
    }

    @Test
    public void bulkExportAndShareWithNothingToSendCloseTheirDialogs() {
        ExportActivity export;
        ShareActivity share;
        synchronized (MeasureStore.class) {
            // Holds off the screens' report loading: tapped before anything has loaded.
            export = Robolectric.buildActivity(ExportActivity.class).setup().get();
            share = Robolectric.buildActivity(ShareActivity.class).setup().get();
            sendAll(export, share);
        }
        // sendAll runs a second time after loading finishes, and the dialogs must close in that
        // case too.
        waitUntil(() -> export.exportAdapter != null && share.adapter != null);
        sendAll(export, share);
    }

    @Test
    public void twoQuickDeletesRemoveTheChosenMeasurements() throws Exception {
        for (int i = 1; i <= 3; i++) {
            store(InstrumentJobsTest.record(i, 2, 3, 4));
        }
        DataActivity data = Robolectric.buildActivity(DataActivity.class).setup().get();
        waitUntil(() -> data.measureAdapter != null);
        // The third row is the one no delete touches, so its id is the expected survivor.
        Integer kept = data.measureAdapter.records.get(2).measurement.id;
        // Deletes rows 0 and 1 one after the other without waiting, so the second delete starts
        // before the first has refreshed the list.
        for (int row = 0; row < 2; row++) {
            data.recyclerView.rows.getChildAt(row).findViewById(R.id.menu_button).performClick();
            ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.item_delete, 0);
        }
        waitUntil(() -> data.recyclerView.rows.getChildCount() == 1);
        assertEquals(kept, data.measureAdapter.records.get(0).measurement.id);
        // The database must hold only the kept measurement, matching the list.
        assertEquals(List.of(kept), stored().stream().map(r -> r.measurement.id).collect(Collectors.toList()));
    }

    @Test
    public void dataListsOpensRenamesAndDeletesMeasurements() throws Exception {
        store(InstrumentJobsTest.record(1, 2, 3, 4));
        store(InstrumentJobsTest.record(5, 6, 7, 8));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.opendataButton.performClick();
        DataActivity data = next(home, DataActivity.class);
        waitUntil(() -> data.measureAdapter != null);
        assertEquals(2, data.recyclerView.rows.getChildCount());

        // Row 1 is the second measurement stored, whose Ra of 5 appears on the detail screen.
        data.recyclerView.rows.getChildAt(1).performClick();
        MeasurementDataActivity details = next(data, MeasurementDataActivity.class);
        waitUntil(() -> details.measurementRecord != null && !details.evalNumberView.getText().toString().isEmpty());
        assertTrue(InstrumentJobsTest.texts(details.paramViews).contains("Ra: 5 \u00B5m"));

        data.recyclerView.rows.getChildAt(0).findViewById(R.id.menu_button).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.item_edit, 0);
        AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialogText)).setText("Shaft 7");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ((TextView) data.recyclerView.rows.getChildAt(0).findViewById(R.id.rv_title)).getText().toString().equals("Shaft 7"));
        assertTrue(stored().stream().anyMatch(r -> r.measurement.name.equals("Shaft 7")));

        data.recyclerView.rows.getChildAt(0).findViewById(R.id.menu_button).performClick();
        // Row 0 still holds the renamed measurement, so deleting it leaves the one that keeps the
        // default name.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.item_delete, 0);
        waitUntil(() -> data.recyclerView.rows.getChildCount() == 1);
        assertEquals(1, stored().size());
        assertEquals("New Measurement", stored().get(0).measurement.name);
        // The toolbar's up item finishes the list screen.
        shadowOf(data).clickMenuItem(android.R.id.home);
        assertTrue(data.isFinishing());
    }

    @Test
    public void helpCopiesTheManualToDocumentsAndOffersViewers() throws Exception {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "PCE_RT_SERIES_MANUAL.pdf");
        int code = PermissionManager.requestCode;
        help.openManualButton.performClick();
        // An empty result array stands for an interrupted request, and nothing is copied.
        help.onRequestPermissionsResult(code, permissions, new int[0]);
        assertFalse("an interrupted request copies nothing", copy.exists());
        // Read again because each request uses a new code.
        code = PermissionManager.requestCode;
        help.openManualButton.performClick();
        help.onRequestPermissionsResult(code, permissions, new int[]{PackageManager.PERMISSION_GRANTED});

        try (InputStream asset = help.getAssets().open("PCE_RT_SERIES_MANUAL.pdf")) {
            // The copy in public Documents must match the bundled asset byte for byte.
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
        Intent chooser = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("application/pdf", view.getType());
        Uri uri = view.getData();
        // The viewer gets a content URI under the provider's documents path, not a file path.
        assertEquals("content://com.ixvono.rtseries.provider/documents/PCE_RT_SERIES_MANUAL.pdf", uri.toString());
        try (InputStream read = help.getContentResolver().openInputStream(uri)) {
            assertNotNull(read);
            assertArrayEquals(Files.readAllBytes(copy.toPath()), read.readAllBytes());
        }
    }
}

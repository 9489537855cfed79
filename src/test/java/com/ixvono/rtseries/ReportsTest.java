/*
 * Drives the report paths from the home screen: bulk export, bulk share and export of one
 * measurement from its detail screen. Before each test, two measurements are stored through the
 * app's own model. The second is renamed "Second" through the DAO and the first keeps the name
 * "New Measurement". ScriptEngineShadow.pages gathers the HTML of every page rendered. The tests
 * check that HTML and then read the produced PDFs back through the content resolver.
 */
package com.ixvono.rtseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.database.MeasureStore;
import app.list.ExportViewHolder;
import app.storage.entity.Report;
import app.ui.PermissionManager;

import com.ixvono.rtseries.activities.DataActivity;
import com.ixvono.rtseries.activities.ExportActivity;
import com.ixvono.rtseries.activities.MainActivity;
import com.ixvono.rtseries.activities.MeasurementDataActivity;
import com.ixvono.rtseries.activities.ShareActivity;
import com.ixvono.rtseries.host.ScriptEngineShadow;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ReportsTest extends AppTestBase {
    public MainActivity home;

    @Before
    public void twoStoredMeasurements() throws Exception {
        // Clears pages left over from earlier tests, since the assertions below count them
        // exactly.
        ScriptEngineShadow.pages.clear();
        ScreensTest.store(InstrumentJobsTest.record(1.25f, 2, 3, 4));
        ScreensTest.store(InstrumentJobsTest.record(3.5f, 6, 7, 8));
        Report second = ScreensTest.stored().get(1);
        second.measurement.name = "Second";
        // The DAO update runs off the main thread, in the same way store() and stored() reach the
        // database.
        offMain(() -> {
            MeasureStore.getInstance(RuntimeEnvironment.getApplication()).database.measurementDao().update(second.measurement);
            return null;
        });
        // Home is created only after both records are stored and renamed, so every screen opened
        // from it sees both.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Answers the app's storage permission request as the user granting it. */
    public static void grant(Activity activity, int code) {
        // Only a grant is sent; the request code must match the request the tapped button made.
        activity.onRequestPermissionsResult(code, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitUntil(() -> true);
    }

    public static String read(Uri uri) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            // ISO-8859-1 maps each byte to one character, so binary PDF content survives and can
            // be checked for its "%PDF-" header.
            return new String(in.readAllBytes(), "ISO-8859-1");
        }
    }

    public static Uri openedPdf() {
        // The application shadow returns the next activity started, which must be a chooser
        // wrapping a PDF view intent.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        return view.getData();
    }

    public static void assertPagesHoldBothReports() {
        assertEquals(2, ScriptEngineShadow.pages.size());
        String pages = String.join("\n", ScriptEngineShadow.pages);
        // The first report keeps the default title and the second carries its rename; Ra values
        // 1.25 and 3.5 must appear as written, with the micrometre unit.
        assertTrue(pages.contains("<h1>New Measurement</h1>") && pages.contains("<h1>Second</h1>"));
        assertTrue(pages.contains("<td>Ra</td><td>1.25 \u00B5m</td>") && pages.contains("<td>Ra</td><td>3.5 \u00B5m</td>"));
    }

    @Test
    public void exportAllWritesEachReportAndOpensTheLast() throws Exception {
        home.exportButton.performClick();
        ExportActivity export = next(home, ExportActivity.class);
        waitUntil(() -> export.exportAdapter != null);
        // One holder is bound first to row 0 and then to row 1, so it tests whether a checkbox
        // state follows the holder or the record.
        ExportViewHolder holder = export.exportAdapter.onCreateViewHolder(export.recyclerView.rows, 0);
        export.exportAdapter.onBindViewHolder(holder, 0);
        holder.checkBox.setChecked(true);
        export.exportAdapter.onBindViewHolder(holder, 1);
        // After rebinding to row 1 the box is clear and only record 0 is selected, so selection
        // belongs to the record.
        assertFalse(holder.checkBox.isChecked());
        assertEquals(List.of(export.exportAdapter.records.get(0)), export.exportAdapter.selectedRecords);

        // The code is read before the tap because the request made by the tap uses this value.
        int code = PermissionManager.requestCode;
        export.bulkExportButton.performClick();
        grant(export, code);

        // Although only one record is selected, bulk export renders both reports and writes two
        // PDF files.
        assertPagesHoldBothReports();
        String[] files = export.getFilesDir().list((dir, name) -> name.endsWith(".pdf"));
        assertEquals(2, files.length);
        // Only one view intent is checked here: the last PDF written.
        Uri last = openedPdf();
        assertEquals("content", last.getScheme());
        assertTrue(read(last).startsWith("%PDF-"));
    }

    @Test
    public void shareAllOffersEveryReportInOneChooser() throws Exception {
        home.shareButton.performClick();
        ShareActivity share = next(home, ShareActivity.class);
        waitUntil(() -> share.adapter != null);
        int code = PermissionManager.requestCode;
        share.bulkShareButton.performClick();
        grant(share, code);

        assertPagesHoldBothReports();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        // Both PDFs go out in a single SEND_MULTIPLE intent, each as a URI under the app's file
        // provider.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals(2, uris.size());
        for (Uri uri : uris) {
            assertEquals("com.ixvono.rtseries.provider", uri.getAuthority());
            assertTrue(read(uri).startsWith("%PDF-"));
        }
    }

    @Test
    public void detailExportWritesAndOpensThatReport() throws Exception {
        home.opendataButton.performClick();
        DataActivity data = next(home, DataActivity.class);
        waitUntil(() -> data.measureAdapter != null);
        // Row 1 is the measurement renamed "Second", which the single page checked below confirms.
        data.recyclerView.rows.getChildAt(1).performClick();
        MeasurementDataActivity details = next(data, MeasurementDataActivity.class);
        // Waits for the click listener as well as the record, since tapping before the listener is
        // set would do nothing.
        waitUntil(() -> details.measurementRecord != null && details.exportButton.hasOnClickListeners());
        int code = PermissionManager.requestCode;
        details.exportButton.performClick();
        grant(details, code);
        // This export makes two permission requests in a row, the second with the next code, and
        // both must be granted.
        grant(details, code + 1);

        List<String> pages = ScriptEngineShadow.pages;
        assertEquals(1, pages.size());
        assertTrue(pages.get(0).contains("<h1>Second</h1>") && pages.get(0).contains("<td>Ra</td><td>3.5 \u00B5m</td>"));
        assertTrue(read(openedPdf()).startsWith("%PDF-"));
    }
}

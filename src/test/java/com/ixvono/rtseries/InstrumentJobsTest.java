/*
 * Exercises the screens that work with a connected instrument. Device settings read back the
 * instrument's codes and save the unit; a measurement shows one record's values and profile and
 * swipes between result tabs; import stores only the ticked records. connected() queues three
 * records on the instrument and connects through ConnectTest.connect. Helpers build records,
 * collect parameter values and view texts, and synthesise a horizontal swipe.
 */
package com.ixvono.rtseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.MeasureStore;
import app.device.codes.Cutoff;
import app.device.codes.Layer;
import app.device.codes.RoughnessParameter;
import app.device.codes.Unit;
import app.list.ImportViewHolder;
import app.storage.entity.ParameterValue;
import app.storage.entity.Report;
import app.ui.Settings;

import com.ixvono.rtseries.activities.DataActivity;
import com.ixvono.rtseries.activities.DeviceConfigActivity;
import com.ixvono.rtseries.activities.ImportActivity;
import com.ixvono.rtseries.activities.MainActivity;
import com.ixvono.rtseries.activities.MeasurementActivity;
import com.ixvono.rtseries.host.Instrument;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class InstrumentJobsTest extends AppTestBase {

    public static Instrument.Record record(float ra, float rq, float rz, float rt) {
        short[] samples = new short[500];
        for (int i = 0; i < samples.length; i++) {
            // The profile is a sine scaled by ra, so its amplitude is 800 × ra: 400 for ra = 0.5
            // and 2000 for ra = 2.5, all within short range.
            samples[i] = (short) (800 * Math.sin(i / 8.0) * ra);
        }
        return new Instrument.Record(ra, rq, rz, rt, 1, 0, samples);
    }

    public static Map<RoughnessParameter, Float> values(Report report) {
        // Collapses the report's parameter list into a map keyed by parameter, so a test can
        // compare it with Map.of regardless of order; a repeated parameter keeps its last value.
        Map<RoughnessParameter, Float> values = new HashMap<>();
        for (ParameterValue value : report.parameters) {
            values.put(value.parameter, value.value);
        }
        return values;
    }

    public static Set<String> texts(List<TextView> views) {
        // A TreeSet drops duplicate texts and sorts the rest, so several empty views collapse into
        // one "" entry.
        return views.stream().map(v -> v.getText().toString()).collect(Collectors.toCollection(TreeSet::new));
    }

    public MainActivity connected() {
        instrument = new Instrument("RT Instrument", "00:11:22:33:44:55");
        // The records are queued in this order; the import test shows the first one, with Ra 0.5,
        // listed as Imported measurement 3.
        instrument.records.add(record(0.5f, 0.6f, 2.5f, 3.1f));
        instrument.records.add(record(1.5f, 1.6f, 7.5f, 9.1f));
        instrument.records.add(record(2.5f, 2.6f, 12.5f, 15.1f));
        return ConnectTest.connect(instrument);
    }

    @Test
    public void deviceSettingsShowTheInstrumentsConfigurationAndSaveTheUnit() {
        MainActivity home = connected();
        // These codes are set after connecting but before the settings screen opens, and the
        // spinners are then expected to show them as the four values asserted below.
        instrument.parameterCode = 4;
        instrument.cutoffCode = 2;
        instrument.layerCode = 2;
        instrument.unitCode = 1;
        home.measureButton.performClick();
        MeasurementActivity measure = next(home, MeasurementActivity.class);
        assertTrue(measure.toolbar.getMenu().performIdentifierAction(R.id.device_settings, 0));
        DeviceConfigActivity config = next(measure, DeviceConfigActivity.class);

        // The adapter is set asynchronously, so the selections are checked only after it appears.
        waitUntil(() -> config.parameterSpinner.getAdapter() != null);
        assertEquals(RoughnessParameter.Rz, config.parameterSpinner.getSelectedItem());
        assertEquals(Cutoff.L25, config.samplingSpinner.getSelectedItem());
        assertEquals(Layer.L3, config.evalSpinner.getSelectedItem());
        assertEquals(Unit.Imperial, config.unitSpinner.getSelectedItem());

        // Position 0 of the unit spinner is expected to be Metric, as the saved setting then
        // shows.
        config.unitSpinner.setSelection(0);
        config.saveButton.performClick();
        assertEquals(Unit.Metric, Settings.getInstance().units);
        assertEquals("Configuration applied", ShadowToast.getTextOfLatestToast());
        assertTrue(config.isFinishing());
    }

    @Test
    public void savingSettingsWithoutAModelSaysNoDeviceRecognised() {
        // Without a connection the unit is still saved to Settings, but the screen toasts that no
        // device was recognised.
        DeviceConfigActivity config = Robolectric.buildActivity(DeviceConfigActivity.class).setup().get();
        config.unitSpinner.setSelection(1);
        config.saveButton.performClick();
        idle();
        assertEquals(Unit.Imperial, Settings.getInstance().units);
        assertEquals("No device recognised", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void measureShowsTheInstrumentsRecordAndSwipesBetweenTabs() {
        MainActivity home = connected();
        home.measureButton.performClick();
        MeasurementActivity measure = next(home, MeasurementActivity.class);
        measure.startButton.performClick();
        // Both the static measurement data and the evaluation number text must be present before
        // the view values are checked.
        waitUntil(() -> MeasurementActivity.measurementData != null && !measure.evalNumberView.getText().toString().isEmpty());

        assertEquals("0.8 mm", measure.sampleLengthView.getText().toString());
        assertEquals("1", measure.evalNumberView.getText().toString());
        assertEquals("Metric", measure.unitView.getText().toString());
        // One parameter view stays empty, so the set holds "" alongside the four values in µm.
        assertEquals(new TreeSet<>(Set.of("", "Ra: 0.5 \u00B5m", "Rq: 0.6 \u00B5m", "Rz: 2.5 \u00B5m", "Rt: 3.1 \u00B5m")),
                texts(measure.paramViews));
        // The chart's first data set holds one entry per sample: 500.
        assertEquals(500, measure.chart.getData().getDataSetByIndex(0).mEntries.size());

        // A leftward drag from x 600 to 100 moves to tab 1, where every parameter view is empty;
        // dragging back to the right returns to tab 0.
        swipe(measure.resultsLayout, 600, 100);
        assertEquals(1, measure.tabLayout.getSelectedTabPosition());
        assertEquals(Set.of(""), texts(measure.paramViews));
        swipe(measure.resultsLayout, 100, 600);
        assertEquals(0, measure.tabLayout.getSelectedTabPosition());
        assertTrue(texts(measure.paramViews).contains("Ra: 0.5 \u00B5m"));
    }

    @Test
    public void measureWhileDisconnectedSaysSo() {
        MeasurementActivity measure = Robolectric.buildActivity(MeasurementActivity.class).setup().get();
        measure.startButton.performClick();
        assertEquals("Not connected to a device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void importStoresTheSelectedRecords() throws Exception {
        MainActivity home = connected();
        home.importButton.performClick();
        ImportActivity importScreen = next(home, ImportActivity.class);
        RecyclerView list = importScreen.recyclerView;
        waitUntil(() -> importScreen.importAdapter.getItemCount() == 3);
        // Row 0 is titled Imported measurement 3, so rows 0 and 2, ticked below, are measurements
        // 3 and 1.
        assertEquals(3, list.rows.getChildCount());
        assertEquals("Imported measurement 3", ((TextView) list.rows.getChildAt(0).findViewById(R.id.rv_title)).getText().toString());

        ((CheckBox) list.rows.getChildAt(0).findViewById(R.id.cb_rv_cardView)).setChecked(true);
        ((CheckBox) list.rows.getChildAt(2).findViewById(R.id.cb_rv_cardView)).setChecked(true);
        // A fresh holder bound to position 0 and then to position 1 shows the tick only for 0, so
        // ticks are kept by the adapter rather than in the reused view.
        ImportViewHolder holder = importScreen.importAdapter.onCreateViewHolder(list.rows, 0);
        importScreen.importAdapter.onBindViewHolder(holder, 0);
        assertTrue(holder.checkBox.isChecked());
        importScreen.importAdapter.onBindViewHolder(holder, 1);
        assertFalse(holder.checkBox.isChecked());
        // selectedIds keeps ids in the order they were ticked: 3, then 1.
        assertEquals(List.of(3, 1), importScreen.importAdapter.selectedIds);
        importScreen.bulkImportButton.performClick();
        // Waits for the import screen to start its next activity; next then checks that it is the
        // data screen.
        waitUntil(() -> shadowOf(importScreen).peekNextStartedActivity() != null);
        next(importScreen, DataActivity.class);

        List<Report> stored = offMain(() -> MeasureStore.getInstance(importScreen).database.measurementDao().getAll());
        Map<String, Float> raByName = new HashMap<>();
        stored.forEach(r -> raByName.put(r.measurement.name, values(r).get(RoughnessParameter.Ra)));
        // Only the two ticked records are stored, and they carry the Ra of the first and third
        // queued records: 0.5 and 2.5.
        assertEquals(Map.of("Imported measurement 3", 0.5f, "Imported measurement 1", 2.5f), raByName);
    }

    public static void swipe(View view, float fromX, float toX) {
        // Synthesises a drag at y 50: down at fromX, four moves at quarter steps 10 ms apart, and
        // up at toX after 50 ms. For 600 to 100 the moves fall at 475, 350, 225 and 100.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, 50, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, toX, 50, 0));
    }
}

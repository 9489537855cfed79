/*
 * Checks the measurement store. A stored record must read back intact both from the list and by
 * id. A database file that already holds a Measurement table of another shape must make opening
 * fail, with a message naming the mismatch. Date parsing in Converters must give the same results
 * on four threads at once.
 */
package com.ixvono.rtseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import app.database.Converters;
import app.database.MeasureStore;
import app.device.codes.Cutoff;
import app.device.codes.Layer;
import app.device.codes.RoughnessParameter;
import app.device.codes.Unit;
import app.storage.entity.Measurement;
import app.storage.entity.Report;

import com.ixvono.rtseries.host.Instrument;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseTest extends AppTestBase {

    @Test
    public void aHandledRecordReadsBackWhole() throws Exception {
        short[] samples = new short[1000];
        for (int i = 0; i < samples.length; i++) {
            // i % 40 - 20 cycles through -20..19: i = 0 gives -20, i = 39 gives 19 and i = 40
            // gives -20 again.
            samples[i] = (short) (i % 40 - 20);
        }
        ScreensTest.store(new Instrument.Record(0.25f, 0.5f, 1.75f, 2.5f, 2, 1, samples));
        Report listed = ScreensTest.stored().get(0);
        // The list query and getById are separate reads, and the loop below holds both to the same
        // expectations.
        Report byId = offMain(() -> MeasureStore.getInstance(RuntimeEnvironment.getApplication()).database.measurementDao()
                .getById(listed.measurement.id));

        for (Report report : new Report[]{listed, byId}) {
            Measurement measurement = report.measurement;
            assertEquals("New Measurement", measurement.name);
            assertNotNull(measurement.date);
            assertEquals(Cutoff.L25, measurement.cutoff);
            assertEquals(Layer.L2, measurement.layer);
            assertEquals(Unit.Metric, measurement.unit);
            assertEquals(Map.of(RoughnessParameter.Ra, 0.25f, RoughnessParameter.Rq, 0.5f,
                    RoughnessParameter.Rz, 1.75f, RoughnessParameter.Rt, 2.5f), InstrumentJobsTest.values(report));
            // Each stored sample becomes one data point, so 1000 samples give 1000 points.
            assertEquals(1000, report.points.size());
        }
    }

    @Test
    public void aStoredTableOfAnotherShapeIsRefused() throws Exception {
        // The file is created under the name Database before the store opens it, so the store
        // meets this table of other columns instead of creating its own.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getDatabasePath("Database"), null);
        old.execSQL("CREATE TABLE Measurement (id INTEGER PRIMARY KEY, title TEXT)");
        old.close();
        try {
            ScreensTest.stored();
            throw new AssertionError("opened");
        } catch (ExecutionException e) {
            // The failure arrives wrapped in an ExecutionException; its cause's message must name
            // the Measurement entity and list the columns it found, including title.
            assertTrue(e.getCause().getMessage(), e.getCause().getMessage()
                    .contains("Measurement(com.ixvono.rtseries.database.model.Measurement).\n Expected:\n"));
            assertTrue(e.getCause().getMessage().contains("title"));
        }
        // Clearing the half-opened store makes stopConnection skip closing its database.
        MeasureStore.instance = null;
    }

    @Test
    public void datesReadOnSeveralThreadsAtOnceStayRight() throws Exception {
        String[] texts = {"07.04.2020 - 17:34:53", "31.12.1999 - 23:59:59"};
        Date[] expected = {Converters.parseDate(texts[0]), Converters.parseDate(texts[1])};
        AtomicInteger wrong = new AtomicInteger();
        List<Thread> readers = new ArrayList<>();
        for (int t = 0; t < 4; t++) {
            // Threads 0 and 2 parse the first text and threads 1 and 3 the second; 4 threads ×
            // 2000 parses give 8000 checks, and every mismatch or exception is counted.
            int which = t % 2;
            readers.add(new Thread(() -> {
                for (int i = 0; i < 2000; i++) {
                    try {
                        if (!expected[which].equals(Converters.parseDate(texts[which]))) {
                            wrong.incrementAndGet();
                        }
                    } catch (RuntimeException e) {
                        wrong.incrementAndGet();
                    }
                }
            }));
        }
        readers.forEach(Thread::start);
        for (Thread reader : readers) {
            reader.join();
        }
        assertEquals(0, wrong.get());
    }
}

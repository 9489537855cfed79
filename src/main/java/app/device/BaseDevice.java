/*
 * Sends record requests to the instrument and decodes each incoming packet by its command byte
 * into at most one posted event. Configuration replies become a MeasurementEvent, which this
 * object also receives in order to keep the instrument language in its settings. A record reply is
 * stored in three steps: first a Measurement row, then one ParameterValue per supported parameter,
 * then one DataPoint per sample, all keyed by the new row id. The assembled Report is then read
 * back and posted in a ResultEvent. Subclasses give the byte offsets and fill parameterOffsets,
 * and that map decides which parameters a record yields.
 */
package app.device;

import app.bluetooth.ConnectionManager;
import app.database.MeasureStore;
import app.storage.entity.DataPoint;
import app.storage.entity.Measurement;
import app.storage.entity.ParameterValue;
import app.storage.entity.Report;
import app.events.Event;
import app.events.Priority;
import app.events.Subscribe;
import app.events.Subscriber;
import app.events.types.ErrorEvent;
import app.events.types.MeasurementEvent;
import app.events.types.ProgressEvent;
import app.events.types.ResultEvent;
import app.events.types.ValueEvent;
import app.protocol.frame.SignFrame;
import app.ui.HexLogger;
import app.ui.Settings;
import app.device.codes.Command;
import app.device.codes.Cutoff;
import app.device.codes.Language;
import app.device.codes.Layer;
import app.device.codes.RoughnessParameter;
import app.device.codes.SignType;
import app.device.codes.Unit;

import com.github.mikephil.charting.data.Entry;
import com.ixvono.rtseries.App;
import com.ixvono.rtseries.database.AppDatabase;

import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class BaseDevice implements Subscriber {
    /**
     * Start offset of the eight bytes stored as the measurement's data string.
     */
    public final int dataOffset;

    /**
     * Offset of the byte holding the cutoff of the measurement.
     */
    public final int cutoffOffset;

    /**
     * Offset of the byte holding the layer code, which also gives the length of the measurement data.
     */
    public final int layerOffset;

    /**
     * Specifies start address of measurement data.
     */
    public final int dataStart;
    public final int calibrationAddress;

    /**
     * Offset of each supported parameter's little-endian float within a record packet.
     */
    public final Map<RoughnessParameter, Integer> parameterOffsets = new HashMap<>();

    /**
     * Holds only a language here; it starts as English and is overwritten by each MeasurementEvent
     * this object receives.
     */
    public final DeviceSettings settings;

    public BaseDevice(int dataOffset, int welcomeOffset, int cutoffOffset, int layerOffset, int calibrationAddress, int dataStart) {
        this.dataOffset = dataOffset;
        this.cutoffOffset = cutoffOffset;
        this.layerOffset = layerOffset;
        this.calibrationAddress = calibrationAddress;
        this.dataStart = dataStart;

        settings = new DeviceSettings(RoughnessParameter.Ra, Cutoff.L025, Layer.L1, Unit.Metric, Language.English);
        // register() runs at the end of the base constructor, before any subclass constructor body
        // has filled parameterOffsets.
        register();
    }

    /**
     * Record numbers start at 1; the subclasses also reject numbers above 20.
     */
    public void requestRecord(int recordNumber) {
        if (recordNumber < 1)
            throw new IllegalArgumentException("Recordnumber must be > 0");

        // Each record has its own command code, two above the previous record's, so record 3 sends
        // the code of CMD_CPR_NOTICE_SEND_REC_1 plus 4 and record 20 that code plus 38.
        Command cmd = Command.fromCode((byte) (Command.CMD_CPR_NOTICE_SEND_REC_1.code + ((recordNumber - 1) * 2)));
        SignFrame frame = new SignFrame(SignType.SIGN_HOST_CPR_TO_LM, cmd);
        ConnectionManager.getInstance(App.getAppContext()).write(frame);
    }

    /**
     * Byte 3 of a packet selects the command; a code with no Command constant returns at once
     * without posting anything.
     */
    public void handlePacket(byte[] packet) {
        Event event = null;
        Command command = Command.fromCode(packet[3]);
        if (command == null) {
            return;
        }
        switch (command) {
            case CMD_LM_NOTICE_MEASURING_COMPLETE:
                event = new ErrorEvent();
                break;
            case CMD_LM_AWR_NOTICE_START_MEASURING:
                event = new ProgressEvent();
                break;
            case CMD_LM_AWR_SEND_CONFIGURE: {
                // Bytes 5 to 9 carry the parameter, cutoff, layer, unit and language codes in that
                // order; a code with no matching constant leaves that value null.
                byte parameterByte = packet[5];
                RoughnessParameter reading = null;
                for (RoughnessParameter candidate : RoughnessParameter.values()) {
                    if (candidate.code == parameterByte) {
                        reading = candidate;
                        break;
                    }
                }

                Cutoff range = Cutoff.fromCode(packet[6]);

                Layer unit = Layer.fromCode(packet[7]);

                byte unitCode = packet[8];
                Unit settingsUnit = null;
                for (Unit candidate2 : Unit.values()) {
                    if (candidate2.code == unitCode) {
                        settingsUnit = candidate2;
                        break;
                    }
                }

                byte languageCode = packet[9];
                Language language = null;
                for (Language candidate2 : Language.values()) {
                    if (candidate2.code == languageCode) {
                        language = candidate2;
                        break;
                    }
                }

                // onChannelUpdate in this class subscribes to this event type and copies its
                // language into settings.
                event = new MeasurementEvent(reading, range, unit, settingsUnit, language);
                break;
            }
            case CMD_LM_AWR_SEND_REC_NUMBER: {
                // Byte 5 is passed on as a signed byte, so values above 127 arrive negative.
                byte progress = packet[5];
                event = new ValueEvent(progress);
                break;
            }
            // All twenty record replies share one layout, set by the subclass offsets.
            case CMD_LM_AWR_NOTICE_SEND_REC_1:
            case CMD_LM_AWR_NOTICE_SEND_REC_2:
            case CMD_LM_AWR_NOTICE_SEND_REC_3:
            case CMD_LM_AWR_NOTICE_SEND_REC_4:
            case CMD_LM_AWR_NOTICE_SEND_REC_5:
            case CMD_LM_AWR_NOTICE_SEND_REC_6:
            case CMD_LM_AWR_NOTICE_SEND_REC_7:
            case CMD_LM_AWR_NOTICE_SEND_REC_8:
            case CMD_LM_AWR_NOTICE_SEND_REC_9:
            case CMD_LM_AWR_NOTICE_SEND_REC_10:
            case CMD_LM_AWR_NOTICE_SEND_REC_11:
            case CMD_LM_AWR_NOTICE_SEND_REC_12:
            case CMD_LM_AWR_NOTICE_SEND_REC_13:
            case CMD_LM_AWR_NOTICE_SEND_REC_14:
            case CMD_LM_AWR_NOTICE_SEND_REC_15:
            case CMD_LM_AWR_NOTICE_SEND_REC_16:
            case CMD_LM_AWR_NOTICE_SEND_REC_17:
            case CMD_LM_AWR_NOTICE_SEND_REC_18:
            case CMD_LM_AWR_NOTICE_SEND_REC_19:
            case CMD_LM_AWR_NOTICE_SEND_REC_20: {

                // When the app settings are flagged as changed, the raw packet is also written out
                // as hex.
                if (Settings.getInstance().changed) {
                    HexLogger.logHexToFile(packet);
                }

                AppDatabase database = MeasureStore.getInstance(App.getAppContext()).database;

                // save measurement
                Unit unit = Settings.getInstance().units;
                Date date = new Date();
                // Each of the eight bytes is appended as its signed decimal number, not as a
                // character, so bytes 1 and -2 give "1-2"; the string can be from 8 to 32
                // characters long.
                StringBuilder stringBuilder = new StringBuilder(8);
                for (byte character : Arrays.copyOfRange(packet, dataOffset, dataOffset + 8)) {
                    stringBuilder.append(character);
                }
                String data = stringBuilder.toString();
                Cutoff cutoff = Cutoff.fromCode(packet[cutoffOffset]);
                Layer layer = Layer.fromCode(packet[layerOffset]);
                // The unit comes from the app-wide Settings, not from the packet, and the id is
                // left null so the database assigns it.
                Measurement measurement = new Measurement(null, "New Measurement", date, data, cutoff, layer, unit);
                // The measurement must be inserted first, because both child tables have a foreign
                // key to it; the returned row id becomes reportId for every parameter and point
                // saved after it.
                int reportId = (int) database.measurementDao().insert(measurement);

                // save parameters
                Collections.unmodifiableSet(parameterOffsets.keySet()).forEach(parameter ->
                        database.measurementParameterDao().insert(new ParameterValue(null, reportId, parameter, readParameter(parameter, packet))));

                // save data points
                ArrayList<Entry> values = new ArrayList<>();

                // The layer sets the sample block length: layer number n gives n*1000 bytes, that
                // is n*500 two-byte samples. Arrays.copyOfRange pads with zeros if the packet ends
                // early and throws if dataStart lies beyond the packet.
                byte[] readingsBytes = Arrays.copyOfRange(packet, dataStart, dataStart + Layer.fromCode(packet[layerOffset]).number * 1000);
                // Ra must have an offset or readParameter throws here; each shown subclass
                // registers it.
                float ra = readParameter(RoughnessParameter.Ra, packet);

                ArrayList<Short> readings = new ArrayList<>();
                // Samples are big-endian signed 16-bit values, unlike the little-endian parameter
                // floats.
                for (int i = 0; i < readingsBytes.length; i += 2)
                    readings.add(ByteBuffer.wrap(new byte[]{
                            readingsBytes[i], readingsBytes[i + 1],
                    }).order(ByteOrder.BIG_ENDIAN).getShort());
                // readings are scaled so that their mean absolute value equals Ra
                double avg = readings.stream().mapToInt(Math::abs).average().orElse(Double.NaN);
                // Example: readings 100 and -300 have a mean absolute value of 200. With Ra 0.8,
                // av is 250, so y becomes 0.4 and -1.2, whose mean absolute value is again 0.8.
                // All-zero readings make av 0 and every y NaN.
                double av = avg / ra;
                float real = 0;
                // distance between two samples along the x axis
                float step = Cutoff.fromCode(packet[cutoffOffset]).value * Unit.Metric.factor / 500.0f;
                DecimalFormat decimalFormat = new DecimalFormat("#.####");
                // x values are rounded up to four decimals, so 0.12341 becomes 0.1235.
                decimalFormat.setRoundingMode(RoundingMode.CEILING);

                for (short reading : readings) {
                    // Locales that write a comma as the decimal separator are turned into dots so
                    // Float.parseFloat accepts the text.
                    String formatted = decimalFormat.format(real).replace(",", ".");
                    values.add(new Entry(Float.parseFloat(formatted), (float) (reading / av)));
                    // real accumulates in float, so x is a running sum of steps rather than index
                    // times step.
                    real += step;
                }

                values.forEach(value -> savePoint(database, reportId, value));
                // The Report is read back only after all inserts, so its relation lists include
                // the new points and parameters.
                Report report = database.measurementDao().getById(reportId);

                event = new ResultEvent(report);
                break;
            }
        }

        // Commands without a case leave event null and nothing is posted.
        if (event != null)
            event.post();
    }

    /**
     * Handles a whole packet as if the instrument had sent it, as the debug screen's test frame
     * does.
     */
    public void write(byte[] packet) {
        handlePacket(packet);
    }

    /**
     * Writes one chart entry's x and y as a DataPoint row under reportId, one insert per call.
     */
    public static void savePoint(AppDatabase database, int reportId, Entry p) {
        database.measurementDataDao().insert(new DataPoint(null, reportId, p.getX(), p.getY()));
    }

    /**
     * Reads the four bytes at the parameter's offset as a little-endian float, so for Rp2000Device
     * Ra comes from bytes 5 to 8. A parameter with no offset throws UnsupportedOperationException
     * rather than returning a default.
     */
    public float readParameter(RoughnessParameter reading, byte[] packet) {
        Integer offset = parameterOffsets.get(reading);
        if (offset == null) {
            throw new UnsupportedOperationException("This device does not support the " + reading.name() + " parameter");
        }
        byte[] readBytes = Arrays.copyOfRange(packet, offset, offset + 4);
        return ByteBuffer.wrap(readBytes).order(ByteOrder.LITTLE_ENDIAN).getFloat();
    }


    /**
     * Receives MeasurementEvents, including those handlePacket posts, and copies only their
     * language into settings.
     */
    @Subscribe(priority = Priority.HIGHEST)
    public void onChannelUpdate(MeasurementEvent message) {
        RoughnessParameter reading = message.parameter;
        Language language = message.language;
        DeviceSettings settings = this.settings;
        if (settings == null) {
            throw new NullPointerException();
        }
        settings.language = language;
    }

    /**
     * A read-only view of the map's keys, so callers cannot change which parameters are stored; it
     * follows the map, and HashMap gives it no fixed order.
     */
    public Set<RoughnessParameter> getSupportedParameters() {
        return Collections.unmodifiableSet(parameterOffsets.keySet());
    }
}

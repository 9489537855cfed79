/*
 * Converts a ParameterValue into one MeasurementParameter row: the parameter goes in as text
 * through Converters.toName, which loadMeasurementParameters reverses with Converters.fromName,
 * and the value is rescaled before binding.
 */
package app.database.measurement;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.Converters;
import app.storage.entity.ParameterValue;
import app.device.codes.Unit;

import com.ixvono.rtseries.database.AppDatabase;

/**
 * Inserts one ParameterValue into MeasurementParameter, with reportId stored as measurementId.
 */
public class MeasurementParameterInsertionAdapter extends EntityInsertionAdapter<ParameterValue> {
    public MeasurementParameterInsertionAdapter(MeasurementParameterDao measurementParameterDao, AppDatabase database) { super(database); }

    @Override
    public String createQuery() {
        // Under OR ABORT a duplicate id throws rather than overwriting the existing row.
        return "INSERT OR ABORT INTO `MeasurementParameter` (`id`,`parameter`,`value`,`measurementId`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, ParameterValue _tmpValue) {
        // A null id binds NULL, so the database assigns the key.
        if (_tmpValue.id == null) {
            stmt.bindNull(1);
        } else {
            final long _tmp = _tmpValue.id;
            stmt.bindLong(1, _tmp);
        }
        final String _tmp_1 = Converters.toName(_tmpValue.parameter);
        if (_tmp_1 == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, _tmp_1);
        }
        // The value is stored scaled by the metric unit factor
        final double _metricValue = _tmpValue.value * Unit.Metric.factor;
        // Example: a value of 2 is written as 2 times Unit.Metric.factor, and
        // loadMeasurementParameters hands that stored figure back as is.
        stmt.bindDouble(3, _metricValue);
        // reportId fills measurementId, the column loadMeasurementParameters groups by.
        stmt.bindLong(4, _tmpValue.reportId);
    }
}

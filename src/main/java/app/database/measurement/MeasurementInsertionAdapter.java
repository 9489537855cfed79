/*
 * Turns a Measurement into one row of the Measurement table. It binds id, name, the date as
 * formatted text and deviceModelNumber, then the constant names of cutoff, layer and unit into
 * samplingLength, evaluationNumber and unit. MeasurementDao.insert drives it inside a transaction,
 * and MeasurementDao's readers reverse each step with Converters.parseDate and valueOf.
 */
package app.database.measurement;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.Converters;
import app.storage.entity.Measurement;

import com.ixvono.rtseries.database.AppDatabase;

public class MeasurementInsertionAdapter extends EntityInsertionAdapter<Measurement> {
    public MeasurementInsertionAdapter(MeasurementDao measurementDao, AppDatabase database) { super(database); }

    @Override
    public String createQuery() {
        // Under OR ABORT a constraint failure, such as an id already in the table, aborts the
        // statement and throws instead of replacing the row.
        return "INSERT OR ABORT INTO `Measurement` (`id`,`name`,`date`,`deviceModelNumber`,`samplingLength`,`evaluationNumber`,`unit`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Measurement _tmpValue) {
        // A null id binds NULL for `id`, so the id is left for the database to assign.
        if (_tmpValue.id == null) {
            stmt.bindNull(1);
        } else {
            final long _tmp = _tmpValue.id;
            stmt.bindLong(1, _tmp);
        }
        if (_tmpValue.name == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, _tmpValue.name);
        }
        // The text written here must be what Converters.parseDate can read back in MeasurementDao,
        // or loading the row fails.
        final String _tmp = Converters.DATE_FORMAT.get().format(_tmpValue.date);
        if (_tmp == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, _tmp);
        }
        if (_tmpValue.deviceModelNumber == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, _tmpValue.deviceModelNumber);
        }
        // Calling name() throws when cutoff, layer or unit is null, so all three must be set before
        // inserting.
        final String _tmp_1 = _tmpValue.cutoff.name();
        if (_tmp_1 == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2 = _tmpValue.layer.name();
        if (_tmp_2 == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3 = _tmpValue.unit.name();
        if (_tmp_3 == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, _tmp_3);
        }
    }
}

/*
 * Room entity that holds one decoded parameter float per row under reportId, removed together with
 * its measurement.
 */
package app.storage.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

import app.device.codes.RoughnessParameter;
import app.device.codes.Unit;

import com.ixvono.rtseries.App;

@Entity(tableName = "parameter_values",
        foreignKeys = @ForeignKey(entity = Measurement.class,
                parentColumns = "Id",
                childColumns = "reportId",
                onDelete = ForeignKey.CASCADE))
public class ParameterValue {
    public int reportId;

    public RoughnessParameter parameter;

    public float value;

    public String format(Unit unit) {
        // The stored value is multiplied by the unit's factor before formatting and the unit's
        // symbol is appended, so 0.8 with a factor of 2 formats 1.6.
        float value = this.value * unit.factor;
        return App.formatNumber(value) + " " + unit.microSymbol;
    }

    @PrimaryKey(autoGenerate = true)
    public Integer id;

    public ParameterValue() {
    }

    public ParameterValue(Integer id, int reportId, RoughnessParameter parameter, float value) {
        // The id argument is ignored; Room assigns the key on insert.
        this.id = null;
        this.reportId = reportId;
        this.parameter = parameter;
        this.value = value;
    }
}

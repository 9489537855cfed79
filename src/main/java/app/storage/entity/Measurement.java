package app.storage.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import app.device.codes.Cutoff;
import app.device.codes.Layer;
import app.device.codes.Unit;

import java.io.Serializable;
import java.util.Date;

/**
 * One row per received record; Report joins its data points and parameter values by Id.
 */
@Entity(tableName = "measurements")
public class Measurement implements Serializable {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "Id")
    public Integer groupId;

    @ColumnInfo(name = "Name")
    public String name;

    @ColumnInfo(name = "Date")
    public Date date;

    @ColumnInfo(name = "Data")
    public String data;

    @ColumnInfo(name = "Range")
    public Cutoff range;

    /**
     * Column named Unit holds a Layer, while the Scale column holds a Unit.
     */
    @ColumnInfo(name = "Unit")
    public Layer unit;

    @ColumnInfo(name = "Scale")
    public Unit scale;

    public Measurement() {
    }

    public Measurement(Integer id, String name, Date date, String data, Cutoff range, Layer unit, Unit scale) {
        // The id argument is ignored so Room always assigns a fresh key on insert.
        this.groupId = null;
        this.name = name;
        this.date = date;
        this.data = data;
        this.range = range;
        this.unit = unit;
        this.scale = scale;
    }

    public Layer getUnit() {
        return unit;
    }

    public Cutoff getRange() {
        return range;
    }

    public Unit getScale() {
        return scale;
    }
}

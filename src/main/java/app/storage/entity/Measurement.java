/*
 * Room entity for one saved measurement, the parent row whose Id the point and parameter tables
 * reference.
 */
package app.storage.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import app.device.codes.Cutoff;
import app.device.codes.Layer;
import app.device.codes.Unit;

import java.io.Serializable;
import java.util.Date;

@Entity(tableName = "measurements")
public class Measurement implements Serializable {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "Id")
    public Integer id;

    @ColumnInfo(name = "Name")
    public String name;

    @ColumnInfo(name = "Date")
    public Date date;

    /**
     * The Data column holds the decimal byte string that BaseDevice builds from the record packet.
     */
    @ColumnInfo(name = "Data")
    public String deviceModelNumber;

    /**
     * Column names differ from field names: cutoff is stored as Range, layer as Unit and unit as
     * Scale, so queries must use the column names.
     */
    @ColumnInfo(name = "Range")
    public Cutoff cutoff;

    @ColumnInfo(name = "Unit")
    public Layer layer;

    @ColumnInfo(name = "Scale")
    public Unit unit;

    public Measurement() {
    }

    public Measurement(Integer id, String name, Date date, String deviceModelNumber, Cutoff cutoff, Layer layer, Unit unit) {
        // id is always set to null here, so the database assigns it on insert.
        this.id = null;
        this.name = name;
        this.date = date;
        this.deviceModelNumber = deviceModelNumber;
        this.cutoff = cutoff;
        this.layer = layer;
        this.unit = unit;
    }

    public Layer getLayer() {
        return layer;
    }

    public Cutoff getCutoff() {
        return cutoff;
    }

    public Unit getUnit() {
        return unit;
    }
}

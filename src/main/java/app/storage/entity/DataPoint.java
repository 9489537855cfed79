/*
 * Room entity that stores one plotted sample per row, linked by reportId to a measurement's Id;
 * deleting the measurement deletes its points.
 */
package app.storage.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

@Entity(tableName = "data_points",
        foreignKeys = @ForeignKey(entity = Measurement.class,
                parentColumns = "Id",
                childColumns = "reportId",
                onDelete = ForeignKey.CASCADE))
public class DataPoint {
    @PrimaryKey(autoGenerate = true)
    public Integer id;
    public int reportId;
    public float x;
    public float y;

    public DataPoint() {
    }

    public DataPoint(Integer id, int reportId, float x, float y) {
        // The id argument is ignored and stored as null so Room generates the key on insert.
        this.id = null;
        this.reportId = reportId;
        this.x = x;
        this.y = y;
    }
}

/*
 * Room result type that joins a measurement's columns with all data points and parameter values
 * whose reportId matches its Id; BaseDevice reads one back after saving a record.
 */
package app.storage.entity;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

public class Report {
    @Embedded
    public Measurement measurement;
    @Relation(parentColumn = "Id", entityColumn = "reportId")
    public List<DataPoint> points;
    @Relation(parentColumn = "Id", entityColumn = "reportId")
    public List<ParameterValue> parameters;

    public Measurement getMeasurement() {
        return measurement;
    }
}

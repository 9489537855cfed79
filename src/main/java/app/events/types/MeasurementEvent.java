package app.events.types;

import app.device.codes.Cutoff;
import app.device.codes.Language;
import app.device.codes.Layer;
import app.device.codes.RoughnessParameter;
import app.device.codes.Unit;
import app.events.Event;

/**
 * Carries one reading with its cutoff, layer, unit and language codes as passed in; no field is
 * checked.
 */
public class MeasurementEvent extends Event {
    public final RoughnessParameter reading;
    public final Cutoff readingType;
    public final Layer mode;
    public final Unit units;
    public final Language range;

    public MeasurementEvent(RoughnessParameter reading,
                            Cutoff readingType,
                            Layer mode,
                            Unit units,
                            Language range) {
        this.reading = reading;
        this.readingType = readingType;
        this.mode = mode;
        this.units = units;
        this.range = range;
    }
}

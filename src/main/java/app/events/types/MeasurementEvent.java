/*
 * Event bundling five measurement settings (parameter, cutoff, layer, unit and language) in public
 * final fields set once by the constructor. Handlers subscribed to MeasurementEvent, or to Event
 * itself, receive it when it is posted; none of the values is checked for null.
 */
package app.events.types;

import app.device.codes.Cutoff;
import app.device.codes.Language;
import app.device.codes.Layer;
import app.device.codes.RoughnessParameter;
import app.device.codes.Unit;
import app.events.Event;

public class MeasurementEvent extends Event {
    public final RoughnessParameter parameter;
    public final Cutoff cutoff;
    public final Layer layer;
    public final Unit unit;
    public final Language language;

    public MeasurementEvent(RoughnessParameter parameter,
                            Cutoff cutoff,
                            Layer layer,
                            Unit unit,
                            Language language) {
        this.parameter = parameter;
        this.cutoff = cutoff;
        this.layer = layer;
        this.unit = unit;
        this.language = language;
    }
}

/*
 * Holds the instrument language, the only one of the constructor's arguments it keeps, which
 * BaseDevice updates from configuration replies.
 */
package app.device;

import app.device.codes.Cutoff;
import app.device.codes.Language;
import app.device.codes.Layer;
import app.device.codes.RoughnessParameter;
import app.device.codes.Unit;

public class DeviceSettings {
    public Language language;

    public DeviceSettings(RoughnessParameter reading, Cutoff range, Layer unit, Unit units, Language language) {
        this.language = language;
    }
}

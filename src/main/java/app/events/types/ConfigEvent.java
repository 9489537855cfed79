/*
 * Configuration event type; it takes device settings but stores no fields.
 */
package app.events.types;

import app.device.DeviceSettings;
import app.events.Event;

public class ConfigEvent extends Event {

    public ConfigEvent(DeviceSettings res) {

    }
}

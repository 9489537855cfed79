/*
 * Process-wide holder for the current device and unit system, created lazily through a
 * synchronized getInstance.
 */
package app.ui;

import app.device.BaseDevice;
import app.device.codes.Unit;
import app.events.types.UnitChangedEvent;

/**
 * Singleton
 */
public final class Settings {

    public BaseDevice device;
    public boolean changed;

    public Unit units;

    public Settings() {
        units = Unit.Metric;
        changed = false;
    }

    public static Settings instance;

    public static synchronized Settings getInstance() {
        if (instance == null) {
            instance = new Settings();
        }
        return instance;
    }

    public void setUnits(Unit units) {
        // Setting the same unit again posts nothing; a change posts UnitChangedEvent on the
        // calling thread, so its handlers run before setUnits returns.
        if (!this.units.equals(units)) {
            this.units = units;
            UnitChangedEvent eventBus = new UnitChangedEvent();
            eventBus.post();
        }
    }

}

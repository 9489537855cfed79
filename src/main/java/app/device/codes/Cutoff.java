/*
 * Maps a cutoff byte to its length in millimetres and formats that length in mm or mil. toString
 * uses the unit currently chosen in Settings.
 */
package app.device.codes;

import com.ixvono.rtseries.App;

import app.ui.Settings;

public enum Cutoff {

    L025((byte) 0x00, 0.25f),
    L08((byte) 0x01, 0.8f),
    L25((byte) 0x02, 2.5f);

    public final byte code;
    public final float value;

    Cutoff(byte code, float value) {
        this.code = code;
        this.value = value;
    }

    public static Cutoff fromCode(byte code) {
        for (Cutoff r : Cutoff.values()) {
            if (r.code == code) {
                return r;
            }
        }
        return null;
    }

    public String format(Unit u) {
        if (u.equals(Unit.Metric)) {
            // Sets the shared App.numberFormat to two decimals. App.formatNumber sets it back to
            // three before it formats.
            App.numberFormat.setMaximumFractionDigits(2);
            return App.numberFormat.format(value) + " mm";
        } else {

            // Multiplies millimetres by 40 to get mils, so 2.5 mm becomes 100 mil.
            return App.formatNumber(value * 40) + " mil";
        }
    }

    @Override
    public String toString() {
        return format(Settings.getInstance().units);
    }
}

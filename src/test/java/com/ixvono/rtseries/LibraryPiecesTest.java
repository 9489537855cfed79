/*
 * Checks two Material library pieces as they behave inside the app's themed About screen. A radio
 * button built through attached() takes its default tint from the screen's theme, and an explicit
 * buttonTint attribute overrides it. A TextAppearance built from a platform style must copy that
 * style's size and colour onto a paint and report the typeface to a Results callback. A style with
 * no loadable font must report a single failure instead.
 */
package com.ixvono.rtseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;
import com.ixvono.rtseries.activities.AboutActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class LibraryPiecesTest extends AppTestBase {

    /**
     * Puts the new button inside a FrameLayout that becomes the activity's content, so the button
     * is attached to a themed window before its tint is read.
     */
    public static MaterialRadioButton attached(Activity activity, AttributeSet attrs) {
        MaterialRadioButton button = new MaterialRadioButton(activity, attrs);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(button);
        activity.setContentView(frame);
        return button;
    }

    @Test
    public void materialRadioButtonTakesTheThemeTintUnlessOneIsGiven() {
        Activity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // An empty attribute set leaves the tint entirely to the AboutActivity theme.
        ColorStateList tint = attached(activity, Robolectric.buildAttributeSet().build()).getButtonTintList();
        int[] enabledChecked = {android.R.attr.state_enabled, android.R.attr.state_checked};
        // The three checks cover the tint's state list: enabled and checked, enabled only, and no
        // state at all.
        assertEquals(0xFFFFBC04, tint.getColorForState(enabledChecked, 0));
        assertEquals(0xFF757575, tint.getColorForState(new int[]{android.R.attr.state_enabled}, 0));
        assertEquals(0xFF9E9E9E, tint.getColorForState(new int[]{}, 0));

        // An explicit buttonTint must win over the theme for the enabled and checked state.
        AttributeSet red = Robolectric.buildAttributeSet().addAttribute(R.attr.buttonTint, "#FFFF0000").build();
        assertEquals(Color.RED, attached(activity, red).getButtonTintList().getColorForState(enabledChecked, 0));
    }

    /** Keeps what a font request reports. */
    public static class Results extends TextAppearanceFontCallback {
        /**
         * Holds the callbacks in arrival order: a Typeface for a retrieved font, an Integer reason
         * for a failure.
         */
        public final List<Object> results = new ArrayList<>();

        @Override
        public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
            results.add(typeface);
        }

        @Override
        public void onFontRetrievalFailed(int reason) {
            results.add(reason);
        }
    }

    @Test
    public void textAppearanceAppliesItsStyleToAPaint() {
        Activity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Reads the expected size and colour straight from the same platform style, so the test
        // does not hard-code device-dependent dimensions.
        TypedArray expected = activity.obtainStyledAttributes(android.R.style.TextAppearance_Large,
                new int[]{android.R.attr.textSize, android.R.attr.textColor});
        TextAppearance appearance = new TextAppearance(activity, android.R.style.TextAppearance_Large);
        TextPaint paint = new TextPaint();
        Results results = new Results();
        appearance.updateDrawState(activity, paint, results);

        assertEquals(expected.getDimension(0, 0), paint.getTextSize(), 0.01);
        assertEquals(expected.getColorStateList(1).getDefaultColor(), paint.getColor());
        assertNotNull(paint.getTypeface());
        // The callback must fire exactly once, with the very typeface that was set on the paint.
        assertEquals(List.of(paint.getTypeface()), results.results);
        expected.recycle();

        Results missingFont = new Results();
        new TextAppearance(activity, android.R.style.TextAppearance_Material_Button).getFontAsync(activity, missingFont);
        // getFontAsync on this style must report one failure with reason 1 and no typeface.
        assertEquals(List.of(1), missingFont.results);
    }
}

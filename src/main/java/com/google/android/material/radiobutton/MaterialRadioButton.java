package com.google.android.material.radiobutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

/**
 * A RadioButton that can tint its button with colors taken from the theme.
 */
public class MaterialRadioButton extends AppCompatRadioButton {

  /** Default style resource. */
  public static final int DEF_STYLE_RES = R.style.Widget_MaterialComponents_CompoundButton_RadioButton;

  /** Enabled/checked state combinations of the theme tint list. */
  public static final int[][] ENABLED_CHECKED_STATES = {
      {android.R.attr.state_enabled, android.R.attr.state_checked},
      {android.R.attr.state_enabled, -android.R.attr.state_checked},
      {-android.R.attr.state_enabled, android.R.attr.state_checked},
      {-android.R.attr.state_enabled, -android.R.attr.state_checked}
  };

  /**
   * Built on first request from the theme and reused afterwards, so later theme attribute changes
   * do not rebuild it.
   */
  public ColorStateList materialThemeColorsTintList;
  public boolean useMaterialThemeColors;

  public MaterialRadioButton(Context context, AttributeSet attrs) {
    super(MaterialThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle, DEF_STYLE_RES), attrs,
        R.attr.radioButtonStyle);

    // Read attributes through the context the view actually holds, which is the one handed to the
    // superclass, not the caller's.
    context = getContext();
    TypedArray a = ThemeEnforcement.obtainStyledAttributes(context, attrs, R.styleable.MaterialRadioButton,
        R.attr.radioButtonStyle, DEF_STYLE_RES);
    // Only an explicit buttonTint replaces the tint; without it the superclass tint is left in
    // place.
    if (a.hasValue(R.styleable.MaterialRadioButton_buttonTint)) {
      setButtonTintList(MaterialResources.getColorStateList(context, a, R.styleable.MaterialRadioButton_buttonTint));
    }
    useMaterialThemeColors = a.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);

    // The TypedArray must not be read after recycling.
    a.recycle();
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // An explicit tint, such as one from buttonTint, wins over the theme colors; they are applied
    // only when no tint is set.
    if (useMaterialThemeColors && getButtonTintList() == null) {
      setUseMaterialThemeColors(true);
    }
  }

  /**
   * Sets whether this should use the theme's tint colors instead of the button tint set on it.
   */
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    // Passing false clears the tint to null; it does not restore an earlier buttonTint.
    setButtonTintList(useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    if (materialThemeColorsTintList == null) {
      int controlActivatedColor = MaterialColors.getColor(this, R.attr.colorControlActivated);
      int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
      int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
      // Each entry matches the row of ENABLED_CHECKED_STATES with the same index: the weight is 1 when enabled and
      // checked, 0.54 when enabled and unchecked, and 0.38 for both disabled rows.
      int[] colors = new int[ENABLED_CHECKED_STATES.length];
      colors[0] = MaterialColors.layer(colorSurface, controlActivatedColor, 1f);
      colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
      colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
      colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);

      // ColorStateList uses the first row that matches, so ENABLED_CHECKED_STATES and colors must keep the same order.
      materialThemeColorsTintList = new ColorStateList(ENABLED_CHECKED_STATES, colors);
    }
    return materialThemeColorsTintList;
  }
}

/*
 * Radio button that can tint its button with colors taken from the Material theme. The constructor
 * wraps the context in the radio button theme overlay, applies an explicit tint when attribute 0
 * is present and reads the useMaterialThemeColors flag from attribute 1. The theme-based tint list
 * is built lazily and cached in tintList. It is applied on attach only when the flag is set and no
 * tint exists yet, so an explicit tint takes precedence.
 */
package material.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.bit.erp4billingpos.angular.R;

import checker.ThemeEnforcement;

import permission.MaterialThemeOverlay;

import print.LibraryHelpers;

import res.Styleables;

import tint.ButtonTint;

public final class MaterialRadioButton extends AppCompatRadioButton {
    /**
     * Four state sets in a fixed order: enabled-checked, enabled-unchecked, disabled-checked,
     * disabled-unchecked; the colors built for them must use the same order. A negated attribute
     * means that state is absent.
     */
    public static final int[][] stateList = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attributeSet) {
        super(MaterialThemeOverlay.wrapThemeOverlay(context, attributeSet, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attributeSet);
        // getContext() returns the wrapped context, so attributes and theme colors resolve against
        // the overlay.
        Context themedContext = getContext();
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attributeSet, Styleables.materialRadioButton, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        if (attributes.hasValue(0)) {
            ButtonTint.setTintList(this, LibraryHelpers.getColorStateList(themedContext, attributes, 0));
        }
        // Only stored here; the flag takes effect in onAttachedToWindow.
        this.useMaterialThemeColors = attributes.getBoolean(1, false);
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and reused; tintList is never reset, so a later theme change does not rebuild
        // it.
        if (this.tintList == null) {
            int[][] states = stateList;
            int[] colors = new int[states.length];
            int colorControlActivated = LibraryHelpers.getThemeColor(this, R.attr.colorControlActivated);
            int colorOnSurface = LibraryHelpers.getThemeColor(this, R.attr.colorOnSurface);
            int colorSurface = LibraryHelpers.getThemeColor(this, R.attr.colorSurface);
            // Each entry combines colorSurface with a theme color by a factor: 1.0 with
            // colorControlActivated for enabled-checked, 0.54 with colorOnSurface for
            // enabled-unchecked, and 0.38 with colorOnSurface for both disabled states.
            colors[0] = LibraryHelpers.blendColors(1.0f, colorSurface, colorControlActivated);
            colors[1] = LibraryHelpers.blendColors(0.54f, colorSurface, colorOnSurface);
            colors[2] = LibraryHelpers.blendColors(0.38f, colorSurface, colorOnSurface);
            colors[3] = LibraryHelpers.blendColors(0.38f, colorSurface, colorOnSurface);
            this.tintList = new ColorStateList(states, colors);
        }
        return this.tintList;
    }

    @Override // androidx.appcompat.widget.AppCompatRadioButton, android.widget.CompoundButton, android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tint check means a tint set from XML or code before attach is not overwritten.
        if (this.useMaterialThemeColors && ButtonTint.getTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Passing false clears the button tint entirely, including a tint set earlier.
        ButtonTint.setTintList(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}

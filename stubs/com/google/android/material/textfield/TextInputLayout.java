// Stand-in for Material Components' TextInputLayout.
package com.google.android.material.textfield;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout around its text field; an error shows in a red line below it.
 */
public class TextInputLayout extends LinearLayout {
    public CharSequence error;
    public TextView errorView;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
    }

    /**
     * null or empty hides the error line.
     */
    public void setError(CharSequence error) {
        this.error = TextUtils.isEmpty(error) ? null : error;
        if (errorView == null) {
            errorView = new TextView(getContext());
            errorView.setTextColor(Color.RED);
            addView(errorView);
        }
        errorView.setText(this.error);
        errorView.setVisibility(this.error == null ? GONE : VISIBLE);
    }

    public CharSequence getError() {
        return error;
    }
}

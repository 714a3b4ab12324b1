/*
 * Runs the login screen. onCreate binds the layout's views into a DatePickerStyles holder and
 * registers this activity as the button's listener. onClick checks the trimmed URL, stores it with
 * the login flag, then replaces this screen with MainActivity.
 */
package com.bit.erp4billingpos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.bit.erp4billingpos.angular.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import calendar.styles.DatePickerStyles;
import prefs.AppPrefs;

/**
 * Server URL entry. An empty URL shows an error on the field; a URL is saved as LAST_URL with
 * keyislogin set, and the main screen opens in place of this one.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    /** The layout's views, bound through DatePickerStyles' view constructor. */
    public DatePickerStyles binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ScrollView root = findViewById(R.id.login_root);
        // The holder's field names do not match these views; the code below casts dividerStyle to
        // the login button, dayStyle to the URL layout, today to the URL input and headerStyle to
        // the progress bar.
        binding = new DatePickerStyles(root, root, (RelativeLayout) findViewById(R.id.login_content),
                (LinearLayout) findViewById(R.id.login_form), (ProgressBar) findViewById(R.id.login_progress),
                (Button) findViewById(R.id.login_button), (TextInputLayout) findViewById(R.id.url_layout),
                (TextInputEditText) findViewById(R.id.url_input));
        ((Button) binding.dividerStyle).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        TextInputLayout urlLayout = (TextInputLayout) binding.dayStyle;
        // Because the input is trimmed, a URL made only of spaces counts as empty and gets the
        // error.
        String url = ((TextInputEditText) binding.today).getText().toString().trim();
        if (url.isEmpty()) {
            urlLayout.setError("Please enter the server URL");
            return;
        }
        // Clears any error left on the field by an earlier empty attempt.
        urlLayout.setError(null);
        ((ProgressBar) binding.headerStyle).setVisibility(View.VISIBLE);
        // Called only to set AppPrefs.context to the application context, which the next statement
        // reads.
        AppPrefs.getInstance(this);
        // commit writes synchronously, so the URL and flag are stored before MainActivity is
        // started.
        AppPrefs.context.getSharedPreferences("ER4USALEPOS", Context.MODE_PRIVATE).edit()
                .putString("LAST_URL", url)
                .putBoolean("keyislogin", true)
                .commit();
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes login from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }
}

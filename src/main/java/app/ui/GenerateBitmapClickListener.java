/*
 * Handles three GenerateBitmapActivity buttons, chosen by index: picking an image, converting the
 * picked bitmap, and copying a saved result to the clipboard. Picking uses the activity's two
 * launchers, one that asks for read permission and one that opens the image picker; their results
 * reach ImagePickResultCallback. A granted permission there starts the picker, which stores the
 * bitmap that case 1 reads. A successful conversion writes IMAGE_BITMAP true to the ER4USALEPOS
 * preferences and closes the activity.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.bit.erp4billingpos.GenerateBitmapActivity;

import app.launcher.PermissionRequester;
import androidx.core.content.ContextCompat;
import prefs.AppPrefs;

public final class GenerateBitmapClickListener implements View.OnClickListener {
    public final int index;
    public final GenerateBitmapActivity activity;

    public GenerateBitmapClickListener(GenerateBitmapActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }
    // 0: pick image (with permission check)
    // 1: generate from the selected bitmap
    // otherwise: copy hex string to clipboard

    @Override
    public final void onClick(View view) {
        Toast toast;
        switch (this.index) {
            case 0:
                this.activity.getClass();
                PermissionRequester launcher;
                String permission;
                // API 33 (TIRAMISU) and later check READ_MEDIA_IMAGES, while older releases check
                // READ_EXTERNAL_STORAGE. Without the permission, the request goes to
                // permissionLauncher; with it, the request goes straight to pickImageLauncher.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(this.activity, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED) {
                        launcher = this.activity.permissionLauncher;
                        permission = "android.permission.READ_MEDIA_IMAGES";
                    } else {
                        launcher = this.activity.pickImageLauncher;
                        permission = "image/*";
                    }
                } else if (ContextCompat.checkSelfPermission(this.activity, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    launcher = this.activity.permissionLauncher;
                    permission = "android.permission.READ_EXTERNAL_STORAGE";
                } else {
                    launcher = this.activity.pickImageLauncher;
                    permission = "image/*";
                }
                launcher.requestPermission(permission);
                return;
            case 1:
                // A null bitmap means no image has been stored by ImagePickResultCallback. The
                // status shows bitmapNull, the user is asked to pick again, and the activity stays
                // open.
                if (this.activity.bitmap == null) {
                    this.activity.status = "bitmapNull";
                    this.activity.binding.statusText.setText(this.activity.status);
                    toast = Toast.makeText(this.activity, "Please select Image again", Toast.LENGTH_LONG);
                } else {
                    try {
                        // status is set before convertBitmap, so statusText shows the success text
                        // only if the conversion returns normally.
                        this.activity.status = "Generated Successfully";
                        GenerateBitmapActivity.convertBitmap(this.activity, this.activity.bitmap);
                        this.activity.binding.statusText.setText(this.activity.status);
                        // AppPrefs.getInstance is called first because AppPrefs.context is read on the
                        // next line.
                        AppPrefs.getInstance(this.activity);
                        SharedPreferences.Editor editor = AppPrefs.context.getSharedPreferences("ER4USALEPOS", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("IMAGE_BITMAP", true);
                        editor.apply();
                        Toast.makeText(this.activity, "Generated Successfully", Toast.LENGTH_LONG).show();
                        // The success path returns here, so the shared toast.show further down is
                        // reached only by the null-bitmap and exception paths.
                        this.activity.finish();
                        return;
                    } catch (Exception e) {
                        // On an exception the activity stays open, status holds the exception
                        // message, and the short toast shows the localized message.
                        this.activity.status = "bitExce" + e.getMessage();
                        e.printStackTrace();
                        toast = Toast.makeText(this.activity, "BitmapExc=" + e.getLocalizedMessage(), Toast.LENGTH_SHORT);
                    }
                }
                toast.show();
                return;
            default:
                // Puts the saved result on the clipboard as plain text. As in case 1,
                // AppPrefs.getInstance is called before the static read.
                ClipboardManager clipboard = (ClipboardManager) this.activity.getSystemService("clipboard");
                AppPrefs.getInstance(this.activity);
                // Copies whatever AppPrefs.getSavedResult returns, under the clip label hexaString.
                clipboard.setPrimaryClip(ClipData.newPlainText("hexaString", AppPrefs.getSavedResult()));
                Toast.makeText(this.activity, "Text copied to clipboard", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}

/*
 * Backs the receipt logo screen. Three buttons pass their clicks to GenerateBitmapClickListener
 * kinds 0 to 2. Both result paths come back under request code 100 and go into PermissionRequester
 * callbacks. A permission answer reaches permissionLauncher's callback as a boolean. An activity
 * result reaches pickImageLauncher's callback as the picked Uri or null. The static convertBitmap
 * writes a bitmap as a PNG blob into the images table.
 */
package com.bit.erp4billingpos;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bit.erp4billingpos.angular.R;

import java.io.ByteArrayOutputStream;

import app.launcher.PermissionRequester;
import app.ui.GenerateBitmapClickListener;
import app.ui.ImagePickResultCallback;
import location.LocationQueueDb;

/**
 * Receipt logo screen: pick an image (asking for the media permission first), generate it into
 * the images table that the page's sendHexaDecimalString reads, or copy the saved hex string.
 */
public class GenerateBitmapActivity extends Activity {
    /**
     * The permission request and the image pick share this code; they are told apart by which
     * callback the result arrives on, onRequestPermissionsResult or onActivityResult.
     */
    public static final int REQUEST_CODE = 100;

    /** The views the listeners update. */
    public static final class Binding {
        public final TextView statusText;
        public final ImageView imageView;

        public Binding(TextView statusText, ImageView imageView) {
            this.statusText = statusText;
            this.imageView = imageView;
        }
    }

    public Bitmap bitmap;
    public String status = "";
    public Binding binding;
    public PermissionRequester permissionLauncher;
    public PermissionRequester pickImageLauncher;

    /** Stores the bitmap as a PNG blob in row id 1 of the images table of images_blob_db. */
    public static void convertBitmap(GenerateBitmapActivity activity, Bitmap bitmap) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so Bitmap.compress ignores the quality value of 100 here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        ContentValues row = new ContentValues();
        // The fixed id 1 together with CONFLICT_REPLACE keeps a single logo row, so saving again
        // replaces the earlier image instead of adding a row.
        row.put("id", 1);
        row.put("image_blob", png.toByteArray());
        LocationQueueDb db = new LocationQueueDb(activity, 1);
        // The helper is closed in finally, so the database is released even when compressing
        // succeeded but the insert throws.
        try {
            db.getWritableDatabase().insertWithOnConflict("images", null, row, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            db.close();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_bitmap);
        binding = new Binding(findViewById(R.id.statusText), findViewById(R.id.imageView));
        // The grant answer goes to the kind 1 callback and the picked image to the kind 0
        // callback.
        permissionLauncher = new PermissionRequester(this, REQUEST_CODE, false, new ImagePickResultCallback(this, 1));
        pickImageLauncher = new PermissionRequester(this, REQUEST_CODE, true, new ImagePickResultCallback(this, 0));
        findViewById(R.id.selectImageButton).setOnClickListener(new GenerateBitmapClickListener(this, 0));
        findViewById(R.id.generateButton).setOnClickListener(new GenerateBitmapClickListener(this, 1));
        findViewById(R.id.copyButton).setOnClickListener(new GenerateBitmapClickListener(this, 2));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            // An empty grantResults array, as for an interrupted request, counts as a denial
            // rather than throwing.
            permissionLauncher.callback.onResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // Like GetContent: the picked Uri, or null when cancelled.
            pickImageLauncher.callback.onResult(resultCode == RESULT_OK && data != null ? data.getData() : null);
        }
    }
}

package app.ui;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.bit.erp4billingpos.GenerateBitmapActivity;

import java.io.IOException;

import app.result.ResultCallback;

public final class ImagePickResultCallback implements ResultCallback {
    public final int index;
    public final GenerateBitmapActivity activity;

    public ImagePickResultCallback(GenerateBitmapActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }
    // 0: picked image uri
    // otherwise: permission result -> launch the image pick

    @Override
    public final void onResult(Object result) {
        switch (this.index) {
            case 0: {
                Uri uri = (Uri) result;
                this.activity.getClass();
                // A null Uri leaves the earlier bitmap and preview unchanged.
                if (uri != null) {
                    try {
                        // ImageDecoder is used on API 28 (P) and later, and
                        // MediaStore.Images.Media.getBitmap on earlier releases. Both read through
                        // the activity's ContentResolver.
                        Bitmap decodeBitmap = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? ImageDecoder.decodeBitmap(ImageDecoder.createSource(this.activity.getContentResolver(), uri)) : MediaStore.Images.Media.getBitmap(this.activity.getContentResolver(), uri);
                        this.activity.bitmap = decodeBitmap;
                        this.activity.binding.imageView.setImageBitmap(decodeBitmap);
                        return;
                    } catch (IOException e) {
                        // A decode failure is only logged. activity.bitmap keeps its earlier
                        // value, which is null if nothing was decoded before.
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            }
            default: {
                Boolean granted = (Boolean) result;
                this.activity.getClass();
                // A denied permission does nothing, so the user has to tap the pick button again
                // to retry.
                if (granted.booleanValue()) {
                    this.activity.pickImageLauncher.requestPermission("image/*");
                    return;
                }
                return;
            }
        }
    }
}

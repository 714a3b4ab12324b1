// Stand-in for AndroidX's ActivityResultCallback.
package app.result;

public interface ResultCallback {
    void onResult(Object result);
}

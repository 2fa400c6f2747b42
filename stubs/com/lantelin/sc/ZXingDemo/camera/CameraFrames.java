// Stand-in for the camera, a device: instead of preview frames it hands the QR scanner
// (ZXingDemo.CaptureActivity) the still picture put here with show(Bitmap), e.g. by a test. The decoding
// itself is real (zxing core, in CaptureActivity).
package com.lantelin.sc.ZXingDemo.camera;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/** The frames the camera sees; each picture goes once to the scanner that is open, on the main thread. */
public final class CameraFrames {

    /** Gets the frames while the scanner is open. */
    public interface Callback {
        void onFrame(Bitmap frame);
    }

    private static Bitmap picture;
    private static Callback callback;

    private CameraFrames() {
    }

    /** Puts a picture in front of the camera. */
    public static void show(Bitmap frame) {
        picture = frame;
        new Handler(Looper.getMainLooper()).post(CameraFrames::deliver);
    }

    /** Opens the camera: frames go to cb until stop(). */
    public static void start(Callback cb) {
        callback = cb;
        new Handler(Looper.getMainLooper()).post(CameraFrames::deliver);
    }

    public static void stop() {
        callback = null;
    }

    private static void deliver() {
        if (callback != null && picture != null) {
            Bitmap frame = picture;
            picture = null;
            callback.onFrame(frame);
        }
    }
}

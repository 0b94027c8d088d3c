/*
 * Runs one scan session at a time. onResume starts a decode HandlerThread and opens the back
 * camera, either at once or when surfaceCreated reports the surface. Each frame is pulled with a
 * one-shot preview callback. onPreviewFrame maps the crop view onto the frame and posts the bytes
 * to the decode thread, which rotates the luminance plane by frameRotation, decodes it and posts
 * the outcome to the main looper. There the scanning flag decides what happens: a hit is reported
 * and clears the flag, and a miss requests the next frame. onPause undoes all of this by clearing
 * the flag, releasing the camera and quitting the thread.
 */
package com.ixnotia.app.scan;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 扫码：用后置摄像头（android.hardware.Camera）在 SurfaceView 上预览，逐帧取出画面中取景框
 * （cropView 在 container 中的位置）里的部分，用 zxing 识别，识别到后在主线程回调 ScanView 并暂停识别，
 * 直到 reScan()。没有摄像头或摄像头打不开时回调 onScanFailed。
 * 随 Activity 的 onResume()/onPause() 打开和释放摄像头。
 */
public class ScanManager implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /** 识别条形码 */
    public static final int BARCODE_MODE = 0x100;
    /** 识别二维码 */
    public static final int QRCODE_MODE = 0x200;
    /** 条形码和二维码 */
    public static final int ALL_MODE = 0x300;

    /**
     * Both onResume and openCamera pass this text to onScanFailed, so the view can show it as the
     * message.
     */
    private static final String NO_CAMERA = "没有可用的摄像头，无法扫码";

    private final Activity activity;
    private final SurfaceView scanPreview;
    private final RelativeLayout scanContainer;
    private final RelativeLayout scanCropView;
    private final ImageView scanLine;
    private final ScanView scanView;
    /**
     * The reader gets its hints once, here in the constructor. It is then used only from decode on
     * the decode thread and is reset after every frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Decode results are posted here, so scanning, requestFrame and the ScanView callbacks run on
     * the main looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Null whenever no camera is held. openCamera returns early when this is set, and closeCamera
     * nulls it so a later open can run.
     */
    private Camera camera;
    /**
     * Set from displayRotation when the camera opens. The same degrees turn the preview on screen
     * and rotate the luminance bytes on the decode thread.
     */
    private int frameRotation;
    /**
     * Kept in step by surfaceCreated and surfaceDestroyed. onResume uses it to choose between
     * opening the camera now and waiting for the callback.
     */
    private boolean surfaceReady;
    private boolean resumed;
    /** 为 true 时取下一帧识别；识别到结果后为 false，直到 reScan() */
    private boolean scanning;
    /**
     * closeCamera resets this to false, because the torch goes off when the camera is released.
     */
    private boolean lightOn;
    /**
     * A new thread is made on every onResume and quit on every onPause. A null decodeHandler makes
     * onPreviewFrame drop frames.
     */
    private HandlerThread decodeThread;
    private Handler decodeHandler;

    public ScanManager(Activity activity, SurfaceView scanPreview, RelativeLayout scanContainer,
                       RelativeLayout scanCropView, ImageView scanLine, int scanMode, ScanView scanView) {
        this.activity = activity;
        this.scanPreview = scanPreview;
        this.scanContainer = scanContainer;
        this.scanCropView = scanCropView;
        this.scanLine = scanLine;
        this.scanView = scanView;

        // For ALL_MODE (0x300) both bits match, giving the nine 1D formats plus QR_CODE, ten in
        // all. For 0x100 only the nine 1D formats are used.
        List<BarcodeFormat> formats = new ArrayList<>();
        if ((scanMode & BARCODE_MODE) != 0) {
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.UPC_A);
            formats.add(BarcodeFormat.UPC_E);
            formats.add(BarcodeFormat.CODE_39);
            formats.add(BarcodeFormat.CODE_93);
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.ITF);
            formats.add(BarcodeFormat.CODABAR);
        }
        // If no mode bit matches, for example with scanMode 0, the list would stay empty, so
        // QR_CODE is used alone.
        if ((scanMode & QRCODE_MODE) != 0 || formats.isEmpty()) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    public void onResume() {
        resumed = true;
        // Set before the camera opens, because openCamera requests the first frame only when
        // scanning is true.
        scanning = true;
        decodeThread = new HandlerThread("scan-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        // With no camera this returns before the animation and the surface callback. The decode
        // thread has already started, and onPause still quits it.
        if (Camera.getNumberOfCameras() <= 0) {
            // Said at once: the preview surface may never come without a camera behind it.
            scanView.onScanFailed(new Exception(NO_CAMERA));
            return;
        }
        startLineAnimation();
        // A surface that survived the last pause gets no new surfaceCreated call, so the camera is
        // opened directly.
        if (surfaceReady) {
            openCamera(scanPreview.getHolder());
        } else {
            scanPreview.getHolder().addCallback(this);
        }
    }

    public void onPause() {
        resumed = false;
        // Cleared first, so a decode result still on its way to the main looper is dropped.
        scanning = false;
        scanLine.clearAnimation();
        closeCamera();
        // While the surface exists the callback stays registered, so surfaceDestroyed can still
        // clear surfaceReady.
        if (!surfaceReady) {
            scanPreview.getHolder().removeCallback(this);
        }
        if (decodeThread != null) {
            // Quitting drops decode runnables still queued. A decode already running finishes, but
            // its posted result meets scanning == false.
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
    }

    /**
     * 开关闪光灯（摄像头支持补光时）。
     */
    public void switchLight() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            // Asks for the opposite of the current state: TORCH when off, OFF when on.
            String mode = lightOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH;
            // lightOn flips only when the camera lists that mode and setParameters succeeds;
            // otherwise nothing changes.
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
                lightOn = !lightOn;
            }
        } catch (RuntimeException e) {
            // 摄像头已被释放
        }
    }

    /**
     * 识别到结果后重新开始识别。
     */
    public void reScan() {
        // Before the camera is open this does nothing; openCamera itself requests a frame when
        // scanning is set.
        if (camera == null || !resumed) {
            return;
        }
        scanning = true;
        requestFrame();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // Opens only while resumed, so a surface created after onPause does not take the camera.
        if (resumed && camera == null) {
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag changes here; the camera is released in onPause.
        surfaceReady = false;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Read once into a local, so the null check and the post use the same handler.
        final Handler handler = decodeHandler;
        // After a hit scanning is false, so any late frame is ignored until reScan.
        if (!scanning || data == null || handler == null || camera == null) {
            return;
        }
        Camera.Size size;
        try {
            // getParameters throws once the camera is released; that frame is dropped.
            size = camera.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        final int width = size.width;
        final int height = size.height;
        // The crop is measured in rotated frame coordinates. For a 1280x720 preview at 90 degrees,
        // cropRect gets 720 by 1280. It reads view geometry, so it is worked out here and not on
        // the decode thread.
        final Rect cropRect = cropRect(frameRotation % 180 == 0 ? width : height,
                frameRotation % 180 == 0 ? height : width);
        handler.post(new Runnable() {
            @Override
            public void run() {
                decode(data, width, height, cropRect);
            }
        });
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera != null) {
            return;
        }
        int count = Camera.getNumberOfCameras();
        if (count <= 0) {
            scanView.onScanFailed(new Exception(NO_CAMERA));
            return;
        }
        // If no camera faces back, camera 0 is used.
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        try {
            // Re-read for the chosen id, because after the loop info may hold the last camera
            // checked.
            Camera.getCameraInfo(cameraId, info);
            camera = Camera.open(cameraId);
            if (camera == null) {
                // The null result is thrown so it reaches the same cleanup and failure callback as
                // other errors.
                throw new RuntimeException("camera " + cameraId);
            }
            frameRotation = displayRotation(info);
            camera.setDisplayOrientation(frameRotation);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only when it is listed; otherwise the camera keeps its
            // default mode.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Releases a half-opened camera and nulls the field, so a later resume can try again.
            closeCamera();
            scanView.onScanFailed(new Exception("无法打开摄像头，请检查相机权限"));
            return;
        }
        // If a result is already held (scanning false), no frame is requested until reScan.
        if (scanning) {
            requestFrame();
        }
    }

    private void closeCamera() {
        if (camera == null) {
            return;
        }
        try {
            // The callback is cleared before stopPreview so no more frames reach this object.
            // Errors from a camera that is already dead are ignored, because release must still
            // run.
            camera.setPreviewCallback(null);
            camera.stopPreview();
        } catch (RuntimeException ignored) {
        }
        camera.release();
        camera = null;
        lightOn = false;
    }

    /**
     * A one-shot callback delivers one frame and then unregisters. The next frame therefore comes
     * only when this is called again: after a failed decode, from reScan or from openCamera.
     */
    private void requestFrame() {
        if (camera != null) {
            try {
                camera.setOneShotPreviewCallback(this);
            } catch (RuntimeException ignored) {
            }
        }
    }

    /**
     * 画面顺时针转多少度才是屏幕上看到的方向。
     */
    private int displayRotation(Camera.CameraInfo info) {
        int degrees = 0;
        // Turns the Surface rotation constant into degrees; ROTATION_0 and unknown values give 0.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera, mirrored: a sensor orientation of 270 with display 0 gives (360 - 270)
            // % 360 = 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back camera: orientation 90 with display 0 gives 90. With display 90 (landscape) it
        // gives (90 - 90 + 360) % 360 = 0.
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * 取景框在（转正后的）画面中的位置；视图还没有大小时为整幅画面。
     */
    private Rect cropRect(int frameWidth, int frameHeight) {
        int containerWidth = scanContainer.getWidth();
        int containerHeight = scanContainer.getHeight();
        // Before layout the sizes are 0, so the whole frame is decoded.
        if (containerWidth <= 0 || containerHeight <= 0 || scanCropView.getWidth() <= 0 || scanCropView.getHeight() <= 0) {
            return new Rect(0, 0, frameWidth, frameHeight);
        }
        int[] cropLocation = new int[2];
        int[] containerLocation = new int[2];
        scanCropView.getLocationInWindow(cropLocation);
        scanContainer.getLocationInWindow(containerLocation);
        // Scales the crop view's offset and size in the container to the frame, truncating. For a
        // 1080x1920 container, a crop at (140, 460) of 800x800 and a 720x1280 frame: left 93, top
        // 306, width 533, height 533.
        int left = (cropLocation[0] - containerLocation[0]) * frameWidth / containerWidth;
        int top = (cropLocation[1] - containerLocation[1]) * frameHeight / containerHeight;
        int width = scanCropView.getWidth() * frameWidth / containerWidth;
        int height = scanCropView.getHeight() * frameHeight / containerHeight;
        Rect rect = new Rect(left, top, left + width, top + height);
        // intersect clips the rectangle to the frame. If they do not overlap at all, the whole
        // frame is used.
        if (!rect.intersect(0, 0, frameWidth, frameHeight)) {
            return new Rect(0, 0, frameWidth, frameHeight);
        }
        return rect;
    }

    /**
     * 在识别线程上识别一帧（NV21，前 width*height 字节为亮度）。
     */
    private void decode(byte[] data, int width, int height, final Rect cropRect) {
        // When frameRotation is not 0, the result holds only the width*height luminance bytes.
        byte[] luminance = rotate(data, width, height, frameRotation);
        // The width and height swap for 90 and 270, matching the sizes onPreviewFrame gave
        // cropRect.
        int frameWidth = frameRotation % 180 == 0 ? width : height;
        int frameHeight = frameRotation % 180 == 0 ? height : width;
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, frameWidth, frameHeight,
                    cropRect.left, cropRect.top, cropRect.width(), cropRect.height(), false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // 这一帧没有识别到
        } finally {
            // Reset in finally, so no state from this frame carries into the next decodeWithState.
            reader.reset();
        }
        final Result found = result;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Drops the outcome after onPause, or when a result has already been reported.
                if (!scanning) {
                    return;
                }
                if (found != null) {
                    // Cleared before the callback, so no further frame is decoded until reScan.
                    scanning = false;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("cropRect", cropRect);
                    scanView.onScanResult(found, bundle);
                } else {
                    // A miss asks for the next frame only now, so frames never pile up on the
                    // decode thread.
                    requestFrame();
                }
            }
        });
    }

    /**
     * 把亮度平面顺时针转 rotation 度（0/90/180/270）。
     */
    private static byte[] rotate(byte[] data, int width, int height, int rotation) {
        // With no rotation the whole input array is returned, chroma bytes included.
        if (rotation == 0) {
            return data;
        }
        byte[] out = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                byte value = data[y * width + x];
                switch (rotation) {
                    case 90:
                        // 90 clockwise: (x, y) goes to row x, column height-1-y. With width 4 and
                        // height 2, the top-left pixel lands at index 1, the top-right of a 2-wide
                        // image.
                        out[x * height + (height - 1 - y)] = value;
                        break;
                    case 180:
                        out[(height - 1 - y) * width + (width - 1 - x)] = value;
                        break;
                    default:
                        // Used for 270 and for any other value: (x, y) goes to row width-1-x,
                        // column y. With width 4 and height 2, the top-left pixel goes to index 6,
                        // the bottom-left.
                        out[(width - 1 - x) * height + y] = value;
                        break;
                }
            }
        }
        return out;
    }

    private void startLineAnimation() {
        // The line moves from the top of its parent down to 90% of the parent's height.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(3000);
        // It repeats until onPause clears the animation.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        scanLine.startAnimation(animation);
    }
}

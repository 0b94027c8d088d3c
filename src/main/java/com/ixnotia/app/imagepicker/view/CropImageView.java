/*
 * Keeps all crop state in one Matrix that maps the drawable into view coordinates. resetMatrix
 * centres the focus rectangle and sets minScale, the smallest scale at which the picture covers
 * it. Drags and pinches post translations and scales onto the matrix, and fitFocus then pulls the
 * picture back so it still covers the focus. onDraw darkens everything outside the focus.
 * saveBitmapToFile inverts the matrix to find the focus in source pixels and crops on the calling
 * thread; scaling, encoding and writing run on a worker thread.
 */
package com.ixnotia.app.imagepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 裁剪图片的 ImageView：中间一个取景框（矩形或圆形），框外变暗；图片可以拖动、双指缩放，
 * 但始终铺满取景框。saveBitmapToFile 把取景框里的那部分图片缩放到指定大小，在后台线程
 * 保存成文件，结果在主线程交给 OnBitmapSaveCompleteListener。
 */
public class CropImageView extends ImageView {

    public enum FocusStyle {
        RECTANGLE, CIRCLE
    }

    public interface OnBitmapSaveCompleteListener {
        void onBitmapSaveSuccess(File file);

        void onBitmapSaveError(File file);
    }

    /**
     * Pinch zoom is capped at 4 × minScale; with minScale 0.5 the largest scale is 2.
     */
    private static final float MAX_SCALE = 4f;

    private FocusStyle focusStyle = FocusStyle.RECTANGLE;
    private int focusWidth;
    private int focusHeight;
    /**
     * In view coordinates; empty until the view has a size, and while empty onDraw draws no mask
     * and saveBitmapToFile does nothing.
     */
    private final RectF focusRect = new RectF();
    private Matrix matrix;
    private float minScale;
    private final Path maskPath = new Path();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScaleGestureDetector scaleDetector;
    private float lastX, lastY;
    /**
     * Set when a save starts and cleared on the main thread when it ends; while set, further save
     * calls return at once.
     */
    private boolean saving;
    private OnBitmapSaveCompleteListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        matrix = new Matrix();
        // 默认 250dp 的正方形取景框
        focusWidth = focusHeight = (int) (250 * getResources().getDisplayMetrics().density);
        // Black with alpha 0xAA of 0xFF, so the picture still shows through the darkened area.
        maskPaint.setColor(0xAA000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border is 1dp wide.
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // The MATRIX scale type is what makes setImageMatrix take effect.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = currentScale();
                // Only zooming in is capped. With minScale 0.5 the cap is 2; at scale 1.6 a factor
                // of 1.5 would give 2.4, so the factor becomes 2 / 1.6 = 1.25. Zooming out too far
                // is undone by fitFocus.
                if (scale * factor > minScale * MAX_SCALE) {
                    factor = minScale * MAX_SCALE / scale;
                }
                // Scaling around the fingers' focal point keeps the spot between them still.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fitFocus();
                return true;
            }
        });
        // The view has no size yet, so this returns early; the real layout happens in
        // onSizeChanged.
        resetMatrix();
    }

    public void setFocusStyle(FocusStyle focusStyle) {
        this.focusStyle = focusStyle;
        // Changing the style or size of the focus also resets zoom and position.
        resetMatrix();
    }

    public void setFocusWidth(int width) {
        this.focusWidth = width;
        resetMatrix();
    }

    public void setFocusHeight(int height) {
        this.focusHeight = height;
        resetMatrix();
    }

    public void setOnBitmapSaveCompleteListener(OnBitmapSaveCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image always starts at minScale, centred.
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    /**
     * 取景框居中；图片以刚好铺满取景框的比例居中显示
     */
    private void resetMatrix() {
        // setImageDrawable may run from the ImageView constructor, before the fields exist.
        if (matrix == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The focus is clipped to the view. A 750 px square focus in a 720 × 1280 view becomes 720
        // × 750, or 720 × 720 for a circle.
        float fw = Math.min(focusWidth, getWidth());
        float fh = Math.min(focusHeight, getHeight());
        if (focusStyle == FocusStyle.CIRCLE) {
            fw = fh = Math.min(fw, fh);
        }
        float left = (getWidth() - fw) / 2f;
        float top = (getHeight() - fh) / 2f;
        focusRect.set(left, top, left + fw, top + fh);

        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            int dw = d.getIntrinsicWidth();
            int dh = d.getIntrinsicHeight();
            // The larger of the two ratios makes the short side fill the focus. A 720 px square
            // focus and a 1000 × 500 drawable give max(0.72, 1.44) = 1.44, so the image shows at
            // 1440 × 720.
            minScale = Math.max(fw / dw, fh / dh);
            matrix.setScale(minScale, minScale);
            // Centres the scaled image in the view; in a 720 px wide view the 1440 px image is
            // shifted by (720 − 1440) / 2 = −360.
            matrix.postTranslate((getWidth() - dw * minScale) / 2f, (getHeight() - dh * minScale) / 2f);
            setImageMatrix(matrix);
        }
        invalidate();
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Reading only the X scale is enough because every scale here applies the same factor to
        // both axes and nothing rotates.
        return values[Matrix.MSCALE_X];
    }

    private RectF imageRect() {
        Drawable d = getDrawable();
        // Maps the drawable's bounds into view coordinates; callers check first that a drawable
        // exists.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /**
     * 让图片始终盖住取景框：太小就放大，露出空白就移回去
     */
    private void fitFocus() {
        if (getDrawable() == null) {
            return;
        }
        RectF rect = imageRect();
        // A value above 1 means the picture is narrower or shorter than the focus; an image 600 px
        // wide against a 720 px focus gets scaled by 1.2 about the focus centre.
        float scale = Math.max(focusRect.width() / rect.width(), focusRect.height() / rect.height());
        if (scale > 1f) {
            matrix.postScale(scale, scale, focusRect.centerX(), focusRect.centerY());
            rect = imageRect();
        }
        float dx = 0, dy = 0;
        // Once the picture is at least as wide as the focus, only one of its edges can sit inside
        // the focus, so one branch is enough for each axis.
        if (rect.left > focusRect.left) {
            dx = focusRect.left - rect.left;
        } else if (rect.right < focusRect.right) {
            dx = focusRect.right - rect.right;
        }
        if (rect.top > focusRect.top) {
            dy = focusRect.top - rect.top;
        } else if (rect.bottom < focusRect.bottom) {
            dy = focusRect.bottom - rect.bottom;
        }
        // setImageMatrix is called even when no shift is needed, because the caller's scale or
        // move has to be applied and redrawn.
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a drawable there is nothing to move, so ImageView handles the touch.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // The detector sees every event first, so isInProgress below reflects the current pinch.
        scaleDetector.onTouchEvent(event);
        // 拖动跟随所有手指的中点；手指数变化时重新取起点，避免跳动
        int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0, sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) {
                continue;
            }
            sumX += event.getX(i);
            sumY += event.getY(i);
            count++;
        }
        float x = sumX / Math.max(count, 1);
        float y = sumY / Math.max(count, 1);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // While a pinch is in progress the drag is paused and only the scale moves the
                // picture.
                if (!scaleDetector.isInProgress()) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    fitFocus();
                }
                break;
            default:
                break;
        }
        // Updated on every event, including ACTION_DOWN, so the first move is measured from the
        // touch-down point.
        lastX = x;
        lastY = y;
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (focusRect.isEmpty()) {
            return;
        }
        maskPath.reset();
        // With EVEN_ODD, the area inside both the full-view rectangle and the focus is covered
        // twice and stays unfilled, so only the outside is darkened.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (focusStyle == FocusStyle.CIRCLE) {
            maskPath.addOval(focusRect, Path.Direction.CW);
            canvas.drawPath(maskPath, maskPaint);
            canvas.drawOval(focusRect, borderPaint);
        } else {
            maskPath.addRect(focusRect, Path.Direction.CW);
            canvas.drawPath(maskPath, maskPaint);
            canvas.drawRect(focusRect, borderPaint);
        }
    }

    /**
     * 把取景框里的图片保存为 expectWidth × expectHeight 的文件（在 folder 下）。圆形取景框且
     * isSaveRectangle 为 false 时保存成圆形 PNG，否则保存 JPG。一次只保存一张。
     */
    public void saveBitmapToFile(final File folder, final int expectWidth, final int expectHeight, final boolean isSaveRectangle) {
        Drawable d = getDrawable();
        // These cases return without calling the listener.
        if (saving || !(d instanceof BitmapDrawable) || focusRect.isEmpty()) {
            return;
        }
        Bitmap source = ((BitmapDrawable) d).getBitmap();
        // 取景框在原图上的区域：视图坐标 -> drawable 坐标 -> 位图像素
        Matrix inverse = new Matrix();
        // The inverse takes view coordinates back to drawable coordinates. With scale 1.44 and a
        // shift of −360, view x 0 maps to (0 + 360) / 1.44 = 250.
        matrix.invert(inverse);
        RectF rect = new RectF(focusRect);
        inverse.mapRect(rect);
        // A BitmapDrawable's intrinsic size can differ from the bitmap's pixel size through
        // density scaling; a 2000 px bitmap with intrinsic width 1000 gives a factor of 2.
        float toPixelX = (float) source.getWidth() / d.getIntrinsicWidth();
        float toPixelY = (float) source.getHeight() / d.getIntrinsicHeight();
        // The rounded edges are clamped to the bitmap; if nothing is left, the method returns
        // before setting saving.
        int left = Math.max(0, Math.round(rect.left * toPixelX));
        int top = Math.max(0, Math.round(rect.top * toPixelY));
        int right = Math.min(source.getWidth(), Math.round(rect.right * toPixelX));
        int bottom = Math.min(source.getHeight(), Math.round(rect.bottom * toPixelY));
        if (right <= left || bottom <= top) {
            return;
        }
        saving = true;
        // The crop runs on the calling thread, so the worker only touches the cropped copy.
        final Bitmap cropped = Bitmap.createBitmap(source, left, top, right - left, bottom - top);
        final boolean circle = focusStyle == FocusStyle.CIRCLE && !isSaveRectangle;
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        // Names have one-second resolution, so two saves in the same second into one folder get
        // the same name.
        final File file = new File(folder, "IMG_" + name + (circle ? ".png" : ".jpg"));

        new Thread() {
            @Override
            public void run() {
                boolean success = false;
                OutputStream out = null;
                try {
                    // The crop is stretched to expectWidth × expectHeight, so its shape changes
                    // when the two aspect ratios differ.
                    Bitmap result = Bitmap.createScaledBitmap(cropped, expectWidth, expectHeight, true);
                    if (circle) {
                        result = toCircle(result);
                    }
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    out = new FileOutputStream(file);
                    // The quality of 90 affects only JPEG; PNG is lossless and ignores it.
                    success = result.compress(circle ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            // A stream that fails to close counts as a failed save, even if
                            // compress succeeded.
                            success = false;
                        }
                    }
                }
                final boolean saved = success;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // saving is cleared before the listener runs, so the listener may start
                        // another save.
                        saving = false;
                        if (listener == null) {
                            // With no listener the result is dropped, but saving has already been
                            // cleared.
                            return;
                        }
                        if (saved) {
                            listener.onBitmapSaveSuccess(file);
                        } else {
                            listener.onBitmapSaveError(file);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Draws the bitmap through a shader into an oval; the corners stay transparent, which is why
     * circles are saved as PNG. A non-square input gives an ellipse.
     */
    private static Bitmap toCircle(Bitmap square) {
        Bitmap out = Bitmap.createBitmap(square.getWidth(), square.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawOval(new RectF(0, 0, square.getWidth(), square.getHeight()), paint);
        return out;
    }
}

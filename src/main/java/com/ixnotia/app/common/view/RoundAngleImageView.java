/*
 * An ImageView that rounds chosen corners. draw renders the normal image into an offscreen bitmap,
 * then erases the wedge outside a quarter-ellipse at each chosen corner with a DST_OUT paint, then
 * copies the bitmap onto the real canvas. Separate X and Y radii allow elliptical corners. The top
 * pair and the bottom pair are switched by two flags, and the four corner methods share the same
 * path shape, mirrored.
 */
package com.ixnotia.app.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixnotia.app.R;

public class RoundAngleImageView extends ImageView {
    /**
     * 3 is taken as dp only when there are no attributes; with attributes it is passed on as a 3
     * px default.
     */
    private int radiusX = 3;
    private int radiusY = 3;

    private boolean topCorners = true;
    private boolean bottomCorners = true;

    private Paint cornerPaint;
    private Paint xferPaint;

    public RoundAngleImageView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.RoundAngleImageView);
            radiusX = a.getDimensionPixelSize(3,
                    radiusX);
            radiusY = a.getDimensionPixelSize(1,
                    radiusY);
            // With attributes, both corner flags default to false; without them, both stay true.
            topCorners = a.getBoolean(2, false);
            bottomCorners = a.getBoolean(0, false);

        } else {
            float density = context.getResources().getDisplayMetrics().density;
            // Example: density 3 turns the 3 dp default into 9 px.
            radiusX = (int) (radiusX * density);
            radiusY = (int) (radiusY * density);
        }

        cornerPaint = new Paint();
        // Under DST_OUT only the source alpha matters, so the opaque paint clears every pixel it
        // covers.
        cornerPaint.setColor(0xffffffff);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.DST_OUT));

        xferPaint = new Paint();
        xferPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);

        // Drawing into the bitmap first limits the erasing to this view's own pixels, not whatever
        // lies behind it.
        super.draw(c);

        // 绘制四个圆角
        if (bottomCorners) {
            drawBottomLeftCorner(c);
            drawBottomRightCorner(c);
        }
        if (topCorners) {
            drawTopLeftCorner(c);
            drawTopRightCorner(c);
        }
        // A null xfermode draws the bitmap with the normal source-over blend.
        canvas.drawBitmap(bitmap, 0, 0, xferPaint);
        bitmap.recycle();
    }

    /**
     * The path runs from (0, ry) to the corner, to (rx, 0), then arcs from the top of the oval
     * back toward its left, closing a wedge outside the curve; with rx = ry = 9 it fits in a 9 by
     * 9 square.
     */
    private void drawTopLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, radiusY);
        path.lineTo(0, 0);
        path.lineTo(radiusX, 0);
        path.arcTo(new RectF(0, 0, radiusX * 2, radiusY * 2), -90, -90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * Same wedge mirrored to the bottom edge; the arc runs from the bottom of the oval at 90
     * degrees to its left at 180.
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, getHeight() - radiusY);
        path.lineTo(0, getHeight());
        path.lineTo(radiusX, getHeight());
        path.arcTo(new RectF(0, getHeight() - radiusY * 2, radiusX * 2,
                getHeight()), 90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * The arc runs from the right of the oval at 0 degrees to its bottom at 90, starting where the
     * second lineTo ends.
     */
    private void drawBottomRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth() - radiusX, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - radiusY);
        path.arcTo(new RectF(getWidth() - radiusX * 2,
                getHeight() - radiusY * 2,
                getWidth(), getHeight()), 0, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * The arc runs from the top of the oval at -90 degrees to its right at 0.
     */
    private void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), radiusY);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - radiusX, 0);
        path.arcTo(new RectF(getWidth() - radiusX * 2, 0, getWidth(), 0
                + radiusY * 2), -90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }
}

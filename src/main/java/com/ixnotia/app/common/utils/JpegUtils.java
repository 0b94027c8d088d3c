package com.ixnotia.app.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prepares a picked or photographed picture for upload: decode it upright, then write a smaller
 * JPEG copy into the app's cache.
 */
public class JpegUtils {

    /**
     * Longest side a decoded picture keeps; larger pictures are decoded at 1/2, 1/4, ... size.
     */
    private static final int MAX_SIDE = 1280;

    /**
     * 读取图片, decoded at a reduced size and turned upright by its EXIF orientation.
     * Returns null when the file can't be decoded.
     */
    public static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, to pick the sample size before any pixels load.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }

        int degree = readPictureDegree(path);
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * 压缩图片: scales the bitmap to width x height and writes it as JPEG at quality (0-100) to
     * savePath. Returns savePath; when writing fails the error is printed and no file is there.
     */
    public static String compressBitmapPath(Bitmap bitmap, int width, int height, String savePath, int quality) {
        Bitmap scaled = bitmap;
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        FileOutputStream fos = null;
        boolean written = false;
        try {
            fos = new FileOutputStream(savePath);
            written = scaled.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
        } catch (IOException e) {
            written = false;
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    written = false;
                    e.printStackTrace();
                }
            }
        }
        if (!written) {
            new File(savePath).delete();
        }
        return savePath;
    }

    /**
     * Where the compressed copy of source goes: "compress_<name>.jpg" in the app's cache folder,
     * so the original picture is never overwritten.
     */
    public static String getSavePath(Context context, File source) {
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        return new File(context.getCacheDir(), "compress_" + name + ".jpg").getPath();
    }

    /**
     * 读取图片旋转角度 from its EXIF orientation: 0, 90, 180 or 270.
     */
    private static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }
}

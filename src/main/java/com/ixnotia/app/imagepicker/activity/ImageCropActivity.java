/*
 * Shows the first image selected through the ImagePicker singleton in a crop view and saves the
 * cropped result to the picker's crop cache folder. initViews decodes the file scaled down to the
 * screen, turns it upright from its EXIF orientation and picks a square or 16:9 frame from
 * cropMode, which handleIntentExtras must set before initViews reads it. The OK button starts the
 * save, and the crop view reports back through onBitmapSaveSuccess or onBitmapSaveError. On
 * success the file is posted on EventBus and both the image grid screen and this one close.
 */
package com.ixnotia.app.imagepicker.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnotia.app.MyApplication;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.listener.ClickListener;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.utils.ActivityStack;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.utils.statusBarUtil.StatusBarUtil;
import com.ixnotia.app.imagepicker.core.ImagePicker;
import com.ixnotia.app.imagepicker.view.CropImageView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImageCropActivity extends BaseActivity implements CropImageView.OnBitmapSaveCompleteListener {
    @BindView(R.id.crop_image)
    CropImageView mCropImage;
    @BindView(R.id.btn_back)
    TextView mBtnBack;
    @BindView(R.id.tv_ok)
    TextView mOk;

    private ImagePicker picker;
    private Bitmap bitmap;
    /**
     * Crop shape flag from the "cropImageMode" extra: 0 keeps the crop view's default frame and a
     * 600x600 output, while any other value uses a full-width 16:9 rectangle.
     */
    private int cropMode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cropimageview;
    }

    @Override
    public void initViews() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.black), 30, false);

        picker = ImagePicker.getInstance();
        mCropImage.setOnBitmapSaveCompleteListener(this);
        // Throws if the picker holds no selected image, so this screen needs at least one
        // selection on entry.
        String path = picker.getSelectedImages().get(0).path;

        //缩放图片
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight without allocating pixels, which
        // calculateInSampleSize needs before the second, real decode.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        //根据屏幕大小计算缩放比例
        opts.inSampleSize = calculateInSampleSize(opts, displayMetrics.widthPixels, displayMetrics.heightPixels);

        opts.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, opts);

        //旋转图片
        if (getExifRotation(path) != 0) {
            // rotateBitmap recycles the unrotated bitmap whenever it makes a new one, so the field
            // must take the returned bitmap.
            bitmap = rotateBitmap(bitmap, getExifRotation(path));
        }
        mCropImage.setImageBitmap(bitmap);
        mBtnBack.setOnClickListener(clickListener);
        mOk.setOnClickListener(clickListener);

        if (cropMode != 0) {
            mCropImage.setFocusStyle(CropImageView.FocusStyle.RECTANGLE);
            // Frame height is 9/16 of the screen width, e.g. a 1080 px wide screen gives 1080*9/16
            // = 607 px.
            mCropImage.setFocusHeight(displayMetrics.widthPixels * 9 / 16);
            mCropImage.setFocusWidth(displayMetrics.widthPixels);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void handleIntentExtras(Bundle savedInstanceState) {
        cropMode = savedInstanceState.getInt("cropImageMode", 0);
    }

    /**
     * 图片裁剪成功
     */
    @Override
    public void onBitmapSaveSuccess(File file) {
        EventMessage message = new EventMessage<>("file", file);
        EventBus.getDefault().post(message);
        // Closes the grid screen that led here before finishing this one, so both picker screens
        // close together.
        ActivityStack.getInstance().finishActivity(ImageGridActivity.class);
        finishWithAnimation();
    }

    /**
     * 图片裁剪失败
     */
    @Override
    public void onBitmapSaveError(File file) {
        ToastUtils.show("操作失败，请稍后再试");
    }

    @Override
    public void initClickViews(List<View> recyclerViews) {

    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {

    }

    @Override
    public void setClickListener(View view) {

    }

    private ClickListener clickListener = new ClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    ImageCropActivity.this.finishWithAnimation();
                    break;
                case R.id.tv_ok:
                    if (cropMode != 0) {
                        int width = MyApplication.screenWidth;
                        // Output size matches the 16:9 frame set in initViews, but is based on
                        // MyApplication.screenWidth rather than the display metrics.
                        int height = width * 9 / 16;
                        mCropImage.saveBitmapToFile(picker.getCropCacheFolder(ImageCropActivity.this), width, height, true);
                    } else {
                        mCropImage.saveBitmapToFile(picker.getCropCacheFolder(ImageCropActivity.this), 600, 600, true);
                    }
                    break;
            }
        }
    };

    /**
     * 根据要显示的图片大小计算缩放比例
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        {
            // Only the longer side is divided by its limit, using integer division: a 4000x3000
            // photo on a 1080x1920 screen gets 4000/1080 = 3, and an image within both limits
            // keeps 1.
            int inSampleSize = 1;
            int width = options.outWidth;
            int height = options.outHeight;
            if (height > reqHeight || width > reqWidth) {
                if (width > height) {
                    inSampleSize = width / reqWidth;
                } else {
                    inSampleSize = height / reqHeight;
                }
            }
            return inSampleSize;
        }
    }

    /**
     * 获取图片的旋转角度
     */
    private int getExifRotation(String filepath) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(filepath);
            // A missing tag reads as normal, and any value other than the three rotations (flipped
            // orientations included) leaves 0, as does an IOException.
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotateDegree) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float) rotateDegree);
        Bitmap rotaBitmap = null;
        try {
            // On OutOfMemoryError rotaBitmap stays null, so the unrotated input is returned and is
            // not recycled.
            rotaBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        if (rotaBitmap == null) {
            rotaBitmap = bitmap;
        }
        if (bitmap != rotaBitmap) {
            bitmap.recycle();
        }
        return rotaBitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the decoded pixels when the screen is destroyed; the null and isRecycled checks
        // prevent a second recycle.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

}

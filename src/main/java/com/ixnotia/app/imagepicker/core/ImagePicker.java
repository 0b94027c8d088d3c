/*
 * Process-wide picker state that the picker screens share through getInstance. Settings are plain
 * fields read by the screens. The selection changes through addSelectedImageItem, which updates
 * the list and then notifies every registered listener. Folders arrive through setImageFolders,
 * and setCurrentImageFolderPosition picks which one getCurrentImageFolderItems returns.
 * takePicture sets takeImageFile before starting the camera, so the caller reads it once the
 * result comes back.
 */
package com.ixnotia.app.imagepicker.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.imagepicker.model.ImageFolder;
import com.ixnotia.app.imagepicker.model.ImageItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 图片选择器（单例）：保存选择设置（单选/多选、数量上限、是否裁剪、是否显示拍照）、
 * 当前选中的图片、已加载的文件夹和拍照文件。Settings survive reset(); selections, folders and
 * listeners do not.
 */
public class ImagePicker {

    /**
     * 选中的图片增加或减少时回调
     */
    public interface OnImagePickListener {
        void onImageSelected(int position, ImageItem item, boolean isAdd);
    }

    /**
     * Created lazily by getInstance; every screen in the process sees the same instance and state.
     */
    private static ImagePicker instance;

    /**
     * Defaults on first use: multi-select, up to 9 pictures, crop afterwards, camera cell shown.
     */
    private boolean multiMode = true;     //多选
    private int selectLimit = 9;          //最多选择数量
    private boolean crop = true;          //选完是否裁剪
    private boolean showCamera = true;    //第一格显示拍照

    /**
     * Null until takePicture has chosen a file; each takePicture call replaces it.
     */
    private File takeImageFile;
    private File cropCacheFolder;

    /**
     * Items compare by path, so remove works with a different ImageItem object for the same file.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private List<ImageFolder> imageFolders;
    /**
     * Index into imageFolders; 0 is the all-pictures folder when the list comes from
     * ImageDirectoryLoader.
     */
    private int currentImageFolderPosition = 0;
    private List<OnImagePickListener> imageSelectedListeners = new ArrayList<>();

    private ImagePicker() {
    }

    /**
     * synchronized so two threads calling at the same time cannot create two instances.
     */
    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public File getTakeImageFile() {
        return takeImageFile;
    }

    /**
     * 裁剪结果存放的目录（应用缓存目录下）
     */
    public File getCropCacheFolder(Context context) {
        if (cropCacheFolder == null) {
            // The folder is cached after the first call, so later calls use it and ignore their
            // context.
            cropCacheFolder = new File(context.getCacheDir(), "ImagePicker/cropTemp");
        }
        // Checked on every call, so a folder deleted in the meantime is created again.
        if (!cropCacheFolder.exists()) {
            cropCacheFolder.mkdirs();
        }
        return cropCacheFolder;
    }

    public void setImageFolders(List<ImageFolder> imageFolders) {
        this.imageFolders = imageFolders;
    }

    public void setCurrentImageFolderPosition(int position) {
        this.currentImageFolderPosition = position;
    }

    /**
     * 当前文件夹的图片；还没有加载文件夹时为空列表
     */
    public ArrayList<ImageItem> getCurrentImageFolderItems() {
        // A position past the end, like a missing folder list, gives a new empty list.
        if (imageFolders == null || currentImageFolderPosition >= imageFolders.size()) {
            return new ArrayList<>();
        }
        // Returns the folder's own list, so changes to it change the folder.
        return imageFolders.get(currentImageFolderPosition).images;
    }

    public int getSelectImageCount() {
        return selectedImages.size();
    }

    public ArrayList<ImageItem> getSelectedImages() {
        // Returns the live list; changing it directly notifies no listener.
        return selectedImages;
    }

    public void clearSelectedImages() {
        // Clears without notifying listeners, unlike addSelectedImageItem.
        selectedImages.clear();
    }

    /**
     * 清空选中的图片、文件夹和监听；选择设置保持不变
     */
    public void reset() {
        imageSelectedListeners.clear();
        selectedImages.clear();
        imageFolders = null;
        currentImageFolderPosition = 0;
    }

    public void addOnImageSelectedListener(OnImagePickListener listener) {
        // The same listener added twice is called twice for each change.
        imageSelectedListeners.add(listener);
    }

    public void removeOnImageSelectedListener(OnImagePickListener listener) {
        imageSelectedListeners.remove(listener);
    }

    /**
     * isAdd 为 true 时加入选中列表，否则移出，然后通知所有监听
     */
    public void addSelectedImageItem(int position, ImageItem item, boolean isAdd) {
        if (isAdd) {
            selectedImages.add(item);
        } else {
            // Removes the first item with an equal path; if none matches, the list is unchanged
            // but listeners are still notified.
            selectedImages.remove(item);
        }
        // Iterating over a copy lets a listener add or remove listeners during its callback
        // without a ConcurrentModificationException.
        for (OnImagePickListener listener : new ArrayList<>(imageSelectedListeners)) {
            listener.onImageSelected(position, item, isAdd);
        }
    }

    /**
     * 打开系统相机拍照，照片写入 getTakeImageFile()，结果以 requestCode 回到 activity。
     * From Android 7 on the file is handed to the camera through the FileProvider
     * "<package>.provider" (res/xml/image_picker_provider_paths.xml).
     */
    public void takePicture(Activity activity, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no camera app the method stops after the toast and leaves takeImageFile as it was.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtils.show("没有可用的相机");
            return;
        }
        File dir;
        // The public DCIM/Camera directory is used when storage is mounted, otherwise a folder in
        // the app's private files.
        if (ImageUtils.isSdCardMounted()) {
            dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        } else {
            dir = new File(activity.getFilesDir(), "camera");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names have one-second resolution, so two photos taken in the same second get the same
        // file name.
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        takeImageFile = new File(dir, "IMG_" + name + ".jpg");

        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", takeImageFile);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(takeImageFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The result comes back to the activity's onActivityResult with requestCode; the photo's
        // path is only kept in takeImageFile.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 让系统图库扫描这个文件，拍的照片才会出现在相册里
     */
    public static void addToGallery(Context context, File file) {
        if (file == null) {
            return;
        }
        // The scan runs asynchronously with no completion callback, so the picture may not be in
        // the index right after this returns.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}

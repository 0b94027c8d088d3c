/*
 * Loads images into ImageView widgets through Glide, showing a placeholder while loading and on
 * error, and reports or clears Glide's caches. One lazily created instance holds RequestOptions
 * with RESOURCE disk caching, which loadImage applies and loadImageWithPlaceholder clones; the
 * other loaders build their own options. loadImageWithCallback sets the view itself before telling
 * the caller whether loading worked. getCacheSize sums the disk cache folder recursively and
 * formats the total in 1024-based units.
 */
package com.ixnotia.app.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ixnotia.app.MyApplication;

import java.io.File;
import java.math.BigDecimal;

public class ImageLoader {

    private static ImageLoader instance;

    /**
     * RESOURCE keeps only the decoded, transformed image on disk, not the original download.
     */
    private RequestOptions options;

    private ImageLoader(){
        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    /**获取单例模式对象*/
    public static ImageLoader getInstance(){
        if(instance == null){
            synchronized (ImageLoader.class){
                if(instance == null){
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**加载图片*/
    public void loadImage(Activity context, String url, ImageView imageView, int placeHolderResource){
        options.placeholder(placeHolderResource)
               .error(placeHolderResource);
        Glide.with(context)
           .load(url)
           .apply(options)
           .transition(new DrawableTransitionOptions().crossFade())
           .into(imageView);
    }

    /**加载图片并居中显示*/
    public void loadImageCentered(Activity context, String url, ImageView imageView, int placeHolderResource){
        // Starts from centerCropTransform, not the shared options, so these loads use Glide's
        // default disk caching.
        RequestOptions centerCrop = RequestOptions.centerCropTransform();
        centerCrop = centerCrop.placeholder(placeHolderResource)
                  .error(placeHolderResource);
        Glide.with(context)
                .load(url)
                .apply(centerCrop)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(imageView);
    }

    /**加载图片并应用自定义变换*/
    public void loadImageWithPlaceholder(Context context, Object url, int placeHolderResource, ImageView imageView, int defaultResource){
        // clone() leaves the shared options untouched, so this drawable and transform do not reach
        // later loads; defaultResource is what is shown, while placeHolderResource only goes to
        // ImageTransformation.
        RequestOptions requestOptions = options.clone().placeholder(defaultResource)
               .error(defaultResource)
               .transform(new ImageTransformation(context, placeHolderResource));
        Glide.with(context)
           .load(url)
           .apply(requestOptions)
           .into(imageView);
    }

    /**加载图片,加载结束后回调是否成功; centerCrop为true时居中裁剪*/
    public void loadImageWithCallback(Activity context, String url, final ImageView imageView, int placeHolderResource,
                                      boolean centerCrop, final Callback callback){
        // callback must not be null, since both listener paths call it; these options are built
        // fresh, so default disk caching applies.
        RequestOptions requestOptions = centerCrop ? new RequestOptions().centerCrop() : new RequestOptions();
        requestOptions = requestOptions.placeholder(placeHolderResource)
                .error(placeHolderResource);
        // No cross-fade: callers draw the view into a bitmap as soon as the callback says the image
        // is there, and a running fade would still show the placeholder.
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        callback.onResult(false);
                        // false lets Glide show the error drawable as usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Glide puts the image into the view only after the listener returns, so it
                        // is set here first: the callback may capture the view at once.
                        imageView.setImageDrawable(resource);
                        callback.onResult(true);
                        // Returning true tells Glide the resource was handled, so Glide does not
                        // set it on the view itself.
                        return true;
                    }
                })
                .into(imageView);
    }

    /**loadImageWithCallback的结果*/
    public interface Callback {
        void onResult(boolean success);
    }

    /**清空缓存,比较耗时,异步*/
    public void clearCache(final Context context, boolean clearDisk){
        try{
            // Glide requires clearMemory on the main thread and clearDiskCache off it, so only the
            // disk step runs on a new thread.
            Glide.get(context).clearMemory();//清理内存缓存
            if(clearDisk){
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        Glide.get(context).clearDiskCache();
                    }
                }.start();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public String getCacheSize(){
        try {
            // This folder name is Glide's default internal disk cache; any failure returns a fixed
            // failure message instead of a size.
            return formatFileSize(getDirSize(new File(MyApplication.getInstance().getCacheDir()+"/image_manager_disk_cache")));
        }catch (Exception e){
            e.printStackTrace();
            return "获取失败";
        }
    }

    /**
     * 转换文件大小
     */
    private static String formatFileSize(double fileS) {
        String fileSizeString = "";
        // The size is shown in the largest unit in which it is at least 1: 1536 bytes gives kSize
        // 1.5 and "1.50KB", while 500 bytes stays in bytes as "500.0B".
        double kSize = fileS/1024;
        if (kSize < 1) {
            fileSizeString =  fileS + "B";
        } else {
            double mSize = kSize/1024;
            if (mSize < 1) {
                // Going through Double.toString rounds the decimal as printed, e.g. 1.005 becomes
                // 1.01.
                fileSizeString = new BigDecimal(Double.toString(kSize)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            } else {
                double gSize = mSize/1024;
                if (gSize < 1) {
                    fileSizeString = new BigDecimal(Double.toString(mSize)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
                } else {
                    double tSize = gSize/1024;
                    if (tSize < 1) {
                        fileSizeString = new BigDecimal(Double.toString(gSize)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
                    } else {
                        fileSizeString = new BigDecimal(tSize).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                    }
                }
            }
        }
        return fileSizeString;
    }

    /**
     * 获取文件夹大小
     */
    private long getDirSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles returns null for a missing path or a plain file, and the exception this
            // raises is caught, so 0 is returned; a failure partway through a folder keeps the sum
            // reached so far.
            File flist[] = file.listFiles();
            for (File f : flist) {
                if (f.isDirectory()) {
                    size = size + getDirSize(f);
                } else {
                    size = size + f.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
}

/*
 * Reads one ImageInfo in handleIntentExtras and, in initViews, has Glide load its big image into a
 * PhotoView, which gives the pinch zoom; a tap on the view closes the screen with no window
 * animation. It registers no click views or presenters and loads nothing else.
 */
package com.ixnotia.app.common.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.AppConstants;
import com.ixnotia.app.common.model.ImageInfo;
import com.ixnotia.app.common.utils.statusBarUtil.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看单张大图（extra "imageInfo"）：可以双指缩放，点一下关闭。
 */
public class ImageZoomSingleActivity extends BaseActivity {

    private ImageInfo imageInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_zoom_single;
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setStatusBarColor(this, Color.BLACK, 0, false);
    }

    @Override
    public void handleIntentExtras(Bundle extras) {
        // A missing extra leaves imageInfo null; initViews then passes Glide a null model rather
        // than reading a field of null.
        imageInfo = (ImageInfo) extras.getSerializable(AppConstants.imageInfoKey);
    }

    @Override
    public void initViews() {
        PhotoView photoView = findViewById(R.id.zoom_single_image);
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // Zero transition right after finish, so the close shows no animation.
                finish();
                overridePendingTransition(0, 0);
            }
        });
        // RESOURCE keeps the decoded result in the disk cache rather than the source data; the
        // same default image shows while loading and when the load fails.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.mipmap.defalut_image)
                .error(R.mipmap.defalut_image);
        Glide.with(this)
                .load(imageInfo == null ? null : imageInfo.bigImageUrl)
                .apply(options)
                .into(photoView);
    }

    @Override
    public void initClickViews(List<View> clickViews) {

    }

    @Override
    public void setClickListener(View view) {

    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {

    }

    @Override
    public void loadData() {

    }
}

/*
 * Pages through a list of images, inflating one zoomable photo view per position and loading each
 * item's bigImageUrl into it with Glide. The default image shows while an image loads and when
 * loading fails. setPrimaryItem records the page now on screen so callers can reach it. A tap on
 * any photo calls animateExit on the context, so the adapter must be built with an
 * ImagePreviewActivity; a long press goes to an optional listener. notifyDataSetChanged makes the
 * pager rebuild its pages.
 */
package com.ixnotia.app.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixnotia.app.R;
import com.ixnotia.app.common.activity.ImagePreviewActivity;
import com.ixnotia.app.common.model.ImageInfo;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePagerAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {

    /**
     * Null until the pager first calls setPrimaryItem; getCurrentImageView dereferences it, so
     * call that only after the first page has been shown.
     */
    private View currentView;
    /**
     * Set to the item count on each refresh, so getItemPosition then answers POSITION_NONE that
     * many times. With 3 images, the next 3 position queries drop their pages so they are rebuilt
     * from the list, and later queries fall back to the default answer of unchanged.
     */
    private int pendingRefreshCount = 0;
    private List<ImageInfo> images;
    private Context context;
    private OnLongPressListener longClickListener;

    public ImagePagerAdapter(Context context, @NonNull List<ImageInfo> imageList) {
        this.images = imageList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentView = (View) object;
    }

    public View getCurrentView() {
        return currentView;
    }

    public ImageView getCurrentImageView() {
        return currentView.findViewById(R.id.pv);
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photoview, container, false);
        PhotoView photoView = view.findViewById(R.id.pv);
        ImageInfo info = images.get(position);
        photoView.setOnPhotoTapListener(this);
        photoView.setImageResource(R.mipmap.defalut_image);

        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null) {
                    longClickListener.onLongPress();
                }
                // Returning true consumes the long press even when no listener is set.
                return true;
            }
        });

        // RESOURCE caches the decoded, transformed image on disk rather than the original
        // download.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.mipmap.defalut_image)
                .error(R.mipmap.defalut_image);

        Glide.with(context)
                .load(info.bigImageUrl)
                .apply(options)
                .into(photoView);

        // The inflated page view is both added to the container and returned as the page's key,
        // which is why isViewFromObject compares the two by identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        ((ImagePreviewActivity) context).animateExit();
    }


    public void setLongClickListener(OnLongPressListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public interface OnLongPressListener {
        void onLongPress();
    }

}

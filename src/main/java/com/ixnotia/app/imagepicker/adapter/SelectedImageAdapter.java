/*
 * RecyclerView adapter for a strip of chosen images that ends in an add button while fewer than
 * maxCount images are held. setImages copies the given list and appends an empty ImageItem as the
 * add cell, and getImages strips it again. Each holder reports taps on its image or delete view to
 * the registered listener with the item position, or -1 for the add cell.
 */
package com.ixnotia.app.imagepicker.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.imagepicker.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class SelectedImageAdapter extends RecyclerView.Adapter {
    private OnSelectedItemClickListener listener;

    public void setOnItemClickListener(OnSelectedItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedItemClickListener {
        void onItemClick(View view, int position);
    }

    //按钮的图标
    private int addIconRes;
    //是否显示删除按钮
    private boolean showDelete;
    //显示的照片
    private List<ImageItem> images;
    //最大显示数量
    private int maxCount;
    //条目的布局
    private int itemLayoutId;

    private Context context;
    private LayoutInflater inflater;
    //显示添加按钮
    private boolean hasAddButton;

    public void setImages(List<ImageItem> images) {
        this.images = new ArrayList<>(images);
        // At this point getItemCount counts only the copied images, so maxCount 3 with 2 images
        // appends the add cell (3 items) while 3 images leave none; maxCount 0 never shows one.
        if (getItemCount() < maxCount) {
            this.images.add(new ImageItem());
            hasAddButton = true;
        } else {
            hasAddButton = false;
        }
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        if (hasAddButton) {
            // Returns a new list without the trailing placeholder; when there is no add cell the
            // internal list itself is returned.
            return new ArrayList<>(images.subList(0, images.size() - 1));
        }
        return images;
    }

    public SelectedImageAdapter(Context context, List<ImageItem> images, int maxCount, int itemLayoutId, int addIconRes, boolean showDelete) {
        this.context = context;
        this.maxCount = maxCount;
        this.inflater = LayoutInflater.from(context);
        this.itemLayoutId = itemLayoutId;
        this.addIconRes = addIconRes;
        this.showDelete = showDelete;
        // maxCount must be assigned before this call, because setImages compares against it.
        setImages(images);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder(((SelectedViewHolder) holder), position);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public SelectedViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new SelectedViewHolder(inflater.inflate(itemLayoutId, parent, false));
    }

    public void bindItemHolder(SelectedViewHolder holder, int position) {
        holder.bind(position);
    }

    public class SelectedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private ImageView deleteView;
        private int position;

        public SelectedViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_img);
            deleteView = view.findViewById(R.id.iv_del);
        }

        public void bind(final int position) {
            imageView.setOnClickListener(this);
            deleteView.setOnClickListener(this);
            final ImageItem item = images.get(position);
            // Only the last cell can be the add cell, and only when hasAddButton is set.
            if (hasAddButton && position == getItemCount() - 1) {
                imageView.setImageResource(addIconRes);
                // -1 tells the listener that the add cell was tapped rather than an image.
                this.position = -1;
                deleteView.setVisibility(View.GONE);
            } else {
                // context must be an Activity for this cast to succeed.
                ImageLoader.getInstance().loadImage(((Activity) context), item.path, imageView, 0);
                this. position = position;
                deleteView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(this);
            }
            // With showDelete off, the delete icon stays hidden on every cell.
            if (!showDelete) {
                deleteView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // Taps on both the image and the delete view land here, and the listener tells
                // them apart by the view it receives.
                listener.onItemClick(view, position);
            }
        }
    }
}

/*
 * Grid adapter for picking images. When the picker's camera option is on, cell 0 launches the
 * camera and image cells shift by one; otherwise every cell is an image. Image cells show a
 * thumbnail, and in multi mode a check box and mask that add or remove the item through the picker
 * within its selection limit. In single mode a thumbnail tap goes to the registered
 * OnImageClickListener. Selection state is read from the picker's selected list, which is held by
 * reference, so rebinding reflects changes made elsewhere.
 */
package com.ixnotia.app.imagepicker.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.imagepicker.core.ImagePicker;
import com.ixnotia.app.imagepicker.core.ImageUtils;
import com.ixnotia.app.imagepicker.model.ImageItem;
import com.ixnotia.app.imagepicker.view.SuperCheckBox;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

    public interface OnImageClickListener {

        void onImageClick(View view, ImageItem item, int position);
    }

    private static final int TYPE_CAMERA = 0, TYPE_ITEM = 1;

    private ImagePicker picker;
    private Activity activity;
    private ArrayList<ImageItem> images;
    private ArrayList<ImageItem> selectedImages;
    /**
     * Read once in the constructor, so a later change to the picker's camera setting does not
     * reach this adapter.
     */
    private boolean showCamera;
    private int itemSize;
    private OnImageClickListener clickListener;

    public ImageGridAdapter(Activity activity, ArrayList<ImageItem> images) {
        this.activity = activity;
        if (images != null && images.size() != 0) {
            this.images = images;
        } else {
            this.images = new ArrayList<>();
        }
        itemSize = ImageUtils.getColumnWidth(this.activity);
        picker = ImagePicker.getInstance();
        showCamera = picker.isShowCamera();
        selectedImages = picker.getSelectedImages();
    }

    public void setImages(ArrayList<ImageItem> images) {
        if (images != null && images.size() != 0) {
            this.images = images;
        } else {
            this.images = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Always two types, even without the camera cell, so the list keeps separate recycle pools
        // for camera and image views.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (showCamera) {
            return position == 0 ? TYPE_CAMERA : TYPE_ITEM;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getCount() {
        // The camera cell adds one to the count, so 5 images give 6 cells.
        return showCamera ? images.size() + 1 : images.size();
    }

    @Override
    public Object getItem(int i) {
        return getImage(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public ImageItem getImage(int position) {
        if (showCamera) {
            if (position == 0) {
                return null;
            }
            // With the camera cell, position 3 maps to images.get(2), and position 0 returns null,
            // so callers must check the view type first.
            return images.get(position - 1);
        } else {
            return images.get(position);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_CAMERA) {
            // The camera view is inflated fresh each time and ignores convertView; its null tag
            // keeps it apart from holder-tagged image cells.
            convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_camera_item, parent, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemSize));
            convertView.setTag(null);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 1001 is the request code passed to takePicture.
                    picker.takePicture(activity, 1001);
                }
            });
        } else {
            final ImageViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_image_list_item, parent, false);
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemSize));
                holder = new ImageViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
            }

            final ImageItem item = getImage(position);

            if (!picker.isMultiMode()) {
                holder.thumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            // The position passed on counts the camera cell when it is shown.
                            clickListener.onImageClick(holder.itemView, item, position);
                        }
                    }
                });
            }

            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int selectLimit = picker.getSelectLimit();
                    // The code treats isChecked as the state after the tap: with a limit of 9 and
                    // 9 already selected, checking a tenth image is undone and its mask hidden.
                    if (holder.checkBox.isChecked() && selectedImages.size() >= selectLimit) {
                        holder.checkBox.setChecked(false);
                        holder.mask.setVisibility(View.GONE);
                    } else {
                        // In every other case the new state and the adapter position go to the
                        // picker, and the mask follows the box.
                        picker.addSelectedImageItem(position, item, holder.checkBox.isChecked());
                        holder.mask.setVisibility(holder.checkBox.isChecked() ? View.VISIBLE : View.GONE);
                    }
                }
            });

            // Recycled cells carry the previous item's state, so the mask and box are reset from
            // the selected list on every bind.
            if (picker.isMultiMode()) {
                holder.checkBox.setVisibility(View.VISIBLE);
                if (selectedImages.contains(item)) {
                    holder.mask.setVisibility(View.VISIBLE);
                    holder.checkBox.setChecked(true);
                } else {
                    holder.mask.setVisibility(View.GONE);
                    holder.checkBox.setChecked(false);
                }
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().loadImage(activity, item.path, holder.thumb, R.drawable.defalut_img_bg);
        }
        return convertView;
    }

    public void setOnImageClickListener(OnImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private class ImageViewHolder {
        public View itemView;
        public ImageView thumb;
        public View mask;
        public SuperCheckBox checkBox;

        public ImageViewHolder(View itemView) {
            this.itemView = itemView;
            thumb = itemView.findViewById(R.id.iv_thumb);
            mask = itemView.findViewById(R.id.mask);
            checkBox = itemView.findViewById(R.id.cb_check);
        }
    }
}

/*
 * List adapter for the image folder chooser, where each row shows a folder's cover, name and image
 * count, with a check mark on the row at selectedIndex. Folders come from the constructor or
 * setFolders, rows reuse views through a holder kept in the view tag, and setSelectedIndex moves
 * the check mark and redraws the list.
 */
package com.ixnotia.app.imagepicker.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.imagepicker.core.ImagePicker;
import com.ixnotia.app.imagepicker.core.ImageUtils;
import com.ixnotia.app.imagepicker.model.ImageFolder;

import java.util.ArrayList;
import java.util.List;

public class ImageFolderAdapter extends BaseAdapter {

    private ImagePicker picker;
    private Activity activity;
    private List<ImageFolder> folders;
    private int imageSize;

    /**
     * Defaults to the first folder, so row 0 shows the check mark until setSelectedIndex is
     * called.
     */
    private int selectedIndex = 0;

    private LayoutInflater inflater;

    public ImageFolderAdapter(Activity activity, List<ImageFolder> folders) {
        this.activity = activity;
        // A null or empty argument gets a fresh list, so getCount and getView never see null.
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            this.folders = new ArrayList<>();
        }
        picker = ImagePicker.getInstance();
        imageSize = ImageUtils.getColumnWidth(this.activity);
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    public void setFolders(List<ImageFolder> folders) {
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            // An empty update clears the list currently held rather than replacing it, and that
            // list may be the caller's own list passed in earlier.
            this.folders.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return getFolder(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ImageFolder getFolder(int position) {
        return folders.get(position);
    }

    public int measureItemHeight() {
        View itemView = inflater.inflate(R.layout.adapter_folder_list_item, null);
        // measure(0, 0) passes UNSPECIFIED for both sides, so the result is the row's natural
        // height with no parent limits.
        itemView.measure(0, 0);
        return itemView.getMeasuredHeight();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_folder_list_item, parent, false);
            holder = new FolderViewHolder(convertView);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }
        // Even rows get color_fbfbfb and odd rows white, which gives alternating stripes.
        if (position % 2 == 0) {
            holder.root.setBackgroundColor(activity.getResources().getColor(R.color.color_fbfbfb));
        } else {
            holder.root.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }
        ImageFolder folder = getFolder(position);
        holder.name.setText(folder.name);
        // folder.cover must be non-null, since its path is read here without a check.
        holder.count.setText(activity.getString(R.string.folder_image_count, folder.images.size()));
        ImageLoader.getInstance().loadImage(activity, folder.cover.path, holder.cover, R.drawable.defalut_img_bg);
        if (selectedIndex == position) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public void setSelectedIndex(int i) {
        // Skips the redraw when the index has not changed.
        if (selectedIndex == i) {
            return;
        }
        selectedIndex = i;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private class FolderViewHolder {
        ImageView cover;
        TextView name;
        TextView count;
        ImageView checkIcon;
        RelativeLayout root;

        public FolderViewHolder(View convertView) {
            cover = convertView.findViewById(R.id.iv_cover);
            name = convertView.findViewById(R.id.tv_folder_name);
            count = convertView.findViewById(R.id.tv_image_count);
            checkIcon = convertView.findViewById(R.id.iv_folder_check);
            root = convertView.findViewById(R.id.fli_root);
            // Storing the holder in the tag lets getView reuse it for recycled rows.
            convertView.setTag(this);
        }
    }

}

/*
 * Shows a grid of identical images whose number follows the current rep: getItemCount returns
 * currentIndex, so setCurrentIndex(n) yields n items and redraws them all. Every item loads the
 * same URL, read once from preferences in the constructor. When that string is empty, the image
 * view is left as inflated.
 */
package com.ixnotia.app.simplesports.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.common.utils.PrefsUtils;

public class SportsImgAdapter extends RecyclerView.Adapter {
    private int currentIndex;
    private Activity activity;
    private String smallImgUrl;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on createImgHolder being the only holder factory in this adapter.
        bindImage((SportsImgAdapter.SportsImgHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImgHolder(parent, viewType);
    }

    public SportsImgAdapter(Activity activity) {
        super();
        this.activity = activity;
        smallImgUrl = PrefsUtils.getString(activity, "simpleSportsSmallImg", "");
    }

    public void setCurrentIndex(int index) {
        this.currentIndex = index;
        // Rebinds every visible item, not only the new one, so each rep reloads all the images.
        notifyDataSetChanged();
    }

    public SportsImgHolder createImgHolder(ViewGroup parent, int viewType) {
        return new SportsImgHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_sports_img_item, parent, false));
    }

    public void bindImage(SportsImgHolder holder, int position) {

        if (!TextUtils.isEmpty(smallImgUrl)) {
            ImageLoader.getInstance().loadImage(activity, smallImgUrl, holder.imageView, 0);
        }
    }

    @Override
    public int getItemCount() {
        // The item count equals the index, so index 0 gives an empty grid.
        return currentIndex;
    }

    public static class SportsImgHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public SportsImgHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.simple_sports_item_img);
        }
    }

}

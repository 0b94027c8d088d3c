/*
 * Feeds ad items to a RecyclerView using two row layouts. An ad with empty content gets the
 * compact layout. getItemViewType picks the type, onCreateViewHolder inflates the matching layout,
 * and the holder finds only that layout's views. onBindViewHolder fills those views and sets a
 * click action. A click opens the ad's H5 URL in BrowserActivity if one is set. Otherwise it opens
 * an activity class named relative to the app package.
 */
package com.ixnotia.app.ad.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.ad.model.AdModel;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.common.activity.BrowserActivity;
import com.ixnotia.app.common.listener.ClickListener;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.common.view.RoundAngleImageView;

import java.util.List;

public class AdAdapter extends RecyclerView.Adapter<AdAdapter.AdViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on when creating and binding holders.
     */
    private static final int TYPE_WITH_CONTENT = 1;
    private static final int TYPE_WITHOUT_CONTENT = 2;

    private BaseActivity activity;
    private List<AdModel> ads;

    public AdAdapter(BaseActivity activity) {
        this.activity = activity;
        // Starts empty. Rows appear only after addAds.
        this.ads = Lists.newArrayList();
    }

    /**
     * Appends to the current list rather than replacing it, then rebinds every row. Passing null
     * makes ArrayList.addAll throw a NullPointerException.
     */
    public void addAds(List<AdModel> ads) {
        this.ads.addAll(ads);
        notifyDataSetChanged();
    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        // getItemViewType returns only the two types below, so one of the branches always assigns
        // this.
        View rootView = null;
        switch (viewType) {
            case TYPE_WITH_CONTENT:
                layoutId = R.layout.ad_item_with_content;
                rootView = LayoutInflater.from(parent.getContext())
                        .inflate(layoutId, parent, false);
                break;
            case TYPE_WITHOUT_CONTENT:
                layoutId = R.layout.ad_item_without_content;
                rootView = LayoutInflater.from(parent.getContext())
                        .inflate(layoutId, parent, false);
                break;
        }
        return new AdViewHolder(rootView, viewType);
    }

    @Override
    public void onBindViewHolder(AdViewHolder holder, int position) {
        final AdModel ad = this.ads.get(position);
        // Uses the same test as at creation, so only the holder fields for this type are used; the
        // other type's fields stay null.
        switch (getItemViewType(position)) {
            case TYPE_WITH_CONTENT:
                holder.withContentSummary.setText(ad.getSummary());
                holder.withContentInfo.setText(ad.getAdInfo());
                holder.withContentText.setText(ad.getAdContent());
                ImageLoader.getInstance().loadImage(activity, ad.getAdPicUrl(), holder.withContentPic, 0);
                break;
            case TYPE_WITHOUT_CONTENT:
                holder.withoutContentSummary.setText(ad.getSummary());
                holder.withoutContentInfo.setText(ad.getAdInfo());
                ImageLoader.getInstance().loadImage(activity, ad.getAdPicUrl(), holder.withoutContentPic, 0);
                break;
        }

        // Each bind sets a new listener, which replaces the one a recycled holder had and captures
        // this position's ad.
        holder.rootView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // The H5 URL wins. An ad with both a URL and a class name opens the browser.
                if (!TextUtils.isEmpty(ad.getClickH5Url())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("browserUrl", ad.getClickH5Url());
                    activity.openActivity(BrowserActivity.class, bundle);
                } else if (!TextUtils.isEmpty(ad.getClickAndroid())) {
                    try {
                        // The name is relative to the package, e.g. "riding.X" loads
                        // com.ixnotia.app.riding.X; an unknown name only prints a stack trace.
                        Class className = Class.forName(activity.getPackageName() + "." + ad.getClickAndroid());
                        if (className != null) {
                            activity.openActivity(className);
                        }
                    } catch (ClassNotFoundException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.ads.size();
    }

    @Override
    public int getItemViewType(int position) {
        // TextUtils.isEmpty is true for both null and "", so either case selects the layout
        // without content.
        return (TextUtils.isEmpty(this.ads.get(position).getAdContent()) ? TYPE_WITHOUT_CONTENT : TYPE_WITH_CONTENT);
    }

    /**
     * The constructor assigns only the fields that belong to its view type.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        private TextView withoutContentSummary;
        private TextView withoutContentInfo;
        private RoundAngleImageView withoutContentPic;
        private TextView withContentSummary;
        private TextView withContentInfo;
        private ImageView withContentPic;
        private TextView withContentText;

        public AdViewHolder(View itemView, int viewType) {
            super(itemView);
            this.rootView = itemView;
            switch (viewType) {
                case TYPE_WITH_CONTENT:
                    withContentSummary = itemView.findViewById(R.id.ad_with_content_summary);
                    withContentInfo = itemView.findViewById(R.id.ad_with_content_info);
                    withContentPic = itemView.findViewById(R.id.ad_with_content_pic);
                    withContentText = itemView.findViewById(R.id.ad_with_content_content);
                    break;
                case TYPE_WITHOUT_CONTENT:
                    withoutContentSummary = itemView.findViewById(R.id.ad_without_content_summary);
                    withoutContentInfo = itemView.findViewById(R.id.ad_without_content_info);
                    withoutContentPic = itemView.findViewById(R.id.ad_without_content_pic);
                    break;
            }
        }
    }
}

/*
 * Keeps its own copy of the picture list, so later edits to the caller's list show only after
 * setPics. Both the item count and the view type are worked out from that copy's size and
 * maxCount. Positions below the size are pictures, and the one position after them, when present,
 * is the add tile. Every tap goes out through one optional listener, and when none is set a tap
 * does nothing.
 */
package com.ixnotia.app.profile.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.common.listener.ClickListener;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.profile.model.UserPicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：封面图片网格. One tile per picture (tap: preview, delete button: delete), followed by an
 * "add" tile while fewer than maxCount pictures are shown. The listener gets position -1 for the
 * add tile, and the delete button itself (R.id.iv_del) as the view for a delete.
 */
public class UserPicAdapter extends RecyclerView.Adapter<UserPicAdapter.PicViewHolder> {
    /**
     * View types, which also decide the layout onCreateViewHolder inflates.
     */
    private static final int TYPE_PIC = 0;
    private static final int TYPE_ADD = 1;

    private Context context;
    private List<UserPicModel> pics = new ArrayList<>();
    /**
     * Picture limit: when the list holds this many or more pictures, the add tile is not shown.
     */
    private int maxCount;
    private OnPicClickListener listener;

    public UserPicAdapter(Context context, ArrayList<UserPicModel> pics, int maxCount) {
        this.context = context;
        this.pics.addAll(pics);
        this.maxCount = maxCount;
    }

    public void setPics(List<UserPicModel> pics) {
        // The caller's list is copied, not kept. A full redraw lets the add tile appear or vanish
        // when the size crosses maxCount.
        this.pics = new ArrayList<>(pics);
        notifyDataSetChanged();
    }

    public void setListener(OnPicClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 pictures, positions 0 to 2 are pictures and position 3 is the add tile.
        return position < pics.size() ? TYPE_PIC : TYPE_ADD;
    }

    @Override
    public int getItemCount() {
        // With maxCount 6, 4 pictures give 5 items and 6 pictures give 6 with no add tile. With
        // more pictures than maxCount, all of them still show.
        return pics.size() < maxCount ? pics.size() + 1 : pics.size();
    }

    @Override
    public PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_PIC ? R.layout.user_pic_item : R.layout.user_pic_add_item;
        return new PicViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final PicViewHolder holder, int position) {
        // The add tile binds no picture fields. It only forwards a tap as position -1.
        if (getItemViewType(position) == TYPE_ADD) {
            holder.itemView.setOnClickListener(new ClickListener() {
                @Override
                public void onViewClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(view, -1);
                    }
                }
            });
            return;
        }
        UserPicModel pic = pics.get(position);
        // The context is cast to Activity, so the adapter must be built with an activity context,
        // or binding a picture throws ClassCastException.
        ImageLoader.getInstance().loadImage((Activity) context, pic.getPicUrl(), holder.pic, R.mipmap.defalut_image);
        // The main-cover label shows only when setFlag is 1.
        holder.mainTag.setVisibility(pic.getSetFlag() == 1 ? View.VISIBLE : View.GONE);
        ClickListener clickListener = new ClickListener() {
            @Override
            public void onViewClick(View view) {
                // The position is read at tap time rather than bind time, so it stays correct
                // after items move. A tap on a holder with no position is dropped.
                int index = holder.getAdapterPosition();
                if (listener != null && index != RecyclerView.NO_POSITION) {
                    listener.onItemClick(view, index);
                }
            }
        };
        holder.itemView.setOnClickListener(clickListener);
        // The tile and its delete button share one listener, and the receiver tells them apart by
        // the view it is given.
        holder.delete.setOnClickListener(clickListener);
    }

    static class PicViewHolder extends RecyclerView.ViewHolder {
        ImageView pic;
        ImageView delete;
        TextView mainTag;

        PicViewHolder(View itemView) {
            super(itemView);
            // On the add-tile layout these lookups may find nothing, but onBindViewHolder never
            // reads them for that type.
            pic = itemView.findViewById(R.id.iv_pic);
            delete = itemView.findViewById(R.id.iv_del);
            mainTag = itemView.findViewById(R.id.tv_main_pic);
        }
    }

    public interface OnPicClickListener {
        void onItemClick(View view, int position);
    }
}

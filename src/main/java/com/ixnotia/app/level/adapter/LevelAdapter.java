/*
 * Fills the rows of the level list, each showing a grade's name, requirement text, badge image and
 * a state label. The state label comes from comparing the grade's number with the user's current
 * level, which is fixed in the constructor along with the progress percent. setData swaps in a new
 * grade list and refreshes the view, and getView recycles rows through a ViewHolder kept in each
 * row's tag.
 */
package com.ixnotia.app.level.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.level.model.LevelModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：等级列表. Grades up to the user's level show as reached, the next one with the progress
 * towards it (percent of 100), the rest as not reached.
 */
public class LevelAdapter extends BaseAdapter {
    /**
     * Must be an Activity, since getView casts it to one for the image loader; any other Context
     * throws ClassCastException.
     */
    private Context context;
    /**
     * The user's level, fixed for this adapter's life; grades up to and including it show as
     * reached.
     */
    private int currentLevel;
    /**
     * Progress shown only on the row for currentLevel + 1, printed as-is followed by "%".
     */
    private int percent;
    /**
     * Starts empty so getCount is 0 before setData is called.
     */
    private List<LevelModel> grades = new ArrayList<>();

    public LevelAdapter(Context context, int currentLevel, int percent) {
        this.context = context;
        this.currentLevel = currentLevel;
        this.percent = percent;
    }

    /**
     * A null list becomes an empty one, so getCount and getView never meet a null list; a non-null
     * list is kept by reference, not copied.
     */
    public void setData(List<LevelModel> grades) {
        this.grades = grades == null ? new ArrayList<LevelModel>() : grades;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return grades.size();
    }

    @Override
    public LevelModel getItem(int position) {
        return grades.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating with parent and false takes the parent's layout params without attaching the
        // row; ListView attaches it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.level_item, parent, false);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.level_item_icon);
            holder.name = convertView.findViewById(R.id.level_item_name);
            holder.info = convertView.findViewById(R.id.level_item_info);
            holder.state = convertView.findViewById(R.id.level_item_state);
            // The holder is kept in the tag so a recycled row skips the four findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LevelModel grade = grades.get(position);
        holder.name.setText("LV" + grade.getLevel());
        holder.info.setText(grade.getLevelInfo());
        // The default image is passed for when the badge has no image or fails to load.
        ImageLoader.getInstance().loadImage((Activity) context, grade.getLevelLogo(), holder.icon, R.mipmap.defalut_image);
        // The branch order matters: with currentLevel 3 and percent 40, grades 1 to 3 read "已获得",
        // grade 4 reads "进行中 40%", and grade 5 and up read "未获得".
        if (grade.getLevel() <= currentLevel) {
            holder.state.setText("已获得");
            holder.state.setTextColor(context.getResources().getColor(R.color.app_main_color));
        } else if (grade.getLevel() == currentLevel + 1) {
            holder.state.setText("进行中 " + percent + "%");
            holder.state.setTextColor(context.getResources().getColor(R.color.color_ffb311));
        } else {
            holder.state.setText("未获得");
            holder.state.setTextColor(context.getResources().getColor(R.color.text_color_light));
        }
        return convertView;
    }

    /**
     * Static so it holds no reference to the adapter; one instance lives in each row's tag.
     */
    private static class ViewHolder {
        ImageView icon;
        TextView name;
        TextView info;
        TextView state;
    }
}

/*
 * Backs a list of provinces or cities held in its own list, with at most one item marked selected
 * and drawn in the main colour. setData replaces the items and picks the row layout by level,
 * setSelectedPosition moves the mark, and both refresh the list.
 */
package com.ixnotia.app.citypicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.citypicker.model.ProvinceCity;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends BaseAdapter{
    private Context context;
    private List<ProvinceCity> cities;
    private int level;
    public CityAdapter(Context context) {
        this.context = context;
        cities = new ArrayList<>();
    }

    /**
     * Copies the items into the adapter's own list, so later adds or removes on the passed list
     * are not seen; level 1 uses the item_citypicker row, any other value the popup row.
     */
    public void setData(List<ProvinceCity> list, int level){
        cities.clear();
        cities.addAll(list);
        this.level = level;
        notifyDataSetChanged();
    }

    /**
     * Marks only the item at position, and a position outside the list leaves every item
     * unselected; for example, position 2 of 5 sets item 2 and clears 0, 1, 3 and 4.
     */
    public void setSelectedPosition(int position) {
        for (int i = 0; i < cities.size(); i++) {
            if (i == position) {
                cities.get(position).setSelected(true);
            } else {
                cities.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    public ProvinceCity getCity(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is chosen only when a row is inflated, so a recycled row keeps the layout of
        // the level it was built under.
        if (convertView == null) {
            if (level == 1){
                convertView = LayoutInflater.from(context).inflate(R.layout.item_citypicker, null);
                holder = new ViewHolder();
                holder.nameView = convertView.findViewById(R.id.location_name);
                convertView.setTag(holder);
            }else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_popup_city_picker, null);
                holder = new ViewHolder();
                holder.nameView = convertView.findViewById(R.id.item_pop_citypicker);
                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ProvinceCity city = cities.get(position);
        holder.nameView.setText(city.getName());

        // Both branches set a colour because a recycled row may still carry the colour of the item
        // it showed before.
        if(city.isSelected()){
            holder.nameView.setTextColor(context.getResources().getColor(R.color.app_main_color));
        }else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.text_color_deep));
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView nameView;
    }
}

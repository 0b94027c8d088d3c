/*
 * Renders each month item by building its day rows in code, and keeps the range selection in
 * startDate and endDate. onBindViewHolder works out the month from currentCalendar plus the
 * position, draws cells from monthDays and styles them against today and the selection. A tap goes
 * to onDayClick, which updates the selection and rebinds every month. All day comparisons go
 * through dayKey, so the time of day is ignored.
 */
package com.ixnotia.app.calender.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.calender.config.CalendarConfig;
import com.ixnotia.app.calender.listener.OnCalendarItemClickListener;
import com.ixnotia.app.calender.listener.OnCalendarRangeChooseListener;
import com.ixnotia.app.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 竖直日历的月份列表：每一项是一个月（标题 + 每行 7 天的日期格）。monthDays 以相对
 * currentCalendar 的月份偏移 "0"、"1"… 为键。不属于该月的格子留空，今天以前的日期不能点。
 * 第一次点击选中开始日期；再点一个不早于它的日期即选出范围并回调 OnCalendarRangeChooseListener，
 * 之后再点则重新开始。每次点击都回调 OnCalendarItemClickListener。The config only shapes the month
 * list (MNCalendarVertical); the adapter draws every month it is given.
 */
public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.MonthHolder> {

    private static final int COLOR_DISABLED = 0xFFCCCCCC;
    private static final int COLOR_IN_RANGE = 0x3300A0E9;

    private Context context;
    /**
     * Positions are looked up as the keys "0" to size-1, so a gap in those keys leaves that month
     * showing only its title.
     */
    private HashMap<String, ArrayList<Date>> monthDays;
    private Calendar currentCalendar;
    private OnCalendarItemClickListener itemClickListener;
    private OnCalendarRangeChooseListener rangeListener;

    /**
     * Selection state that survives setData calls: endDate is only set while startDate is set, and
     * it is never earlier than startDate.
     */
    private Date startDate;
    private Date endDate;

    public CalendarAdapter(Context context, HashMap<String, ArrayList<Date>> monthDays, Calendar currentCalendar, CalendarConfig config) {
        this.context = context;
        setData(monthDays, currentCalendar, config);
    }

    /**
     * Swaps in new months and a new base month, then redraws; startDate and endDate are left as
     * they are.
     */
    public void setData(HashMap<String, ArrayList<Date>> monthDays, Calendar currentCalendar, CalendarConfig config) {
        this.monthDays = monthDays;
        this.currentCalendar = currentCalendar;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnCalendarItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setRangeListener(OnCalendarRangeChooseListener rangeListener) {
        this.rangeListener = rangeListener;
    }

    @Override
    public int getItemCount() {
        return monthDays.size();
    }

    @Override
    public MonthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mn_item_calendar_vertical, parent, false);
        return new MonthHolder(view);
    }

    @Override
    public void onBindViewHolder(MonthHolder holder, int position) {
        // Cloned so the shared currentCalendar is not moved. Day 1 is set before adding months,
        // and MONTH counts from 0, so a base of November 2019 at position 2 gives the title
        // 2020年1月.
        Calendar month = (Calendar) currentCalendar.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, position);
        int year = month.get(Calendar.YEAR);
        int monthOfYear = month.get(Calendar.MONTH);
        holder.title.setText(year + "年" + (monthOfYear + 1) + "月");

        // Holders are recycled, so the previous month's rows must be cleared before new ones are
        // added.
        holder.days.removeAllViews();
        ArrayList<Date> dates = monthDays.get(String.valueOf(position));
        if (dates == null) {
            return;
        }
        int today = dayKey(new Date());
        int cellHeight = DensityUtils.dp2px(context, 44);
        LinearLayout row = null;
        for (int i = 0; i < dates.size(); i++) {
            // A new row starts every seven dates; the zero-width, weight-1 cells share each row
            // equally.
            if (i % 7 == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                holder.days.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
            }
            final Date date = dates.get(i);
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(15);
            // The cell is added before the month check so a date from another month still holds
            // its column as a blank.
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

            Calendar day = Calendar.getInstance();
            day.setTime(date);
            if (day.get(Calendar.MONTH) != monthOfYear || day.get(Calendar.YEAR) != year) {
                // 上个月或下个月的日期：空格子
                continue;
            }
            cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            int key = dayKey(date);
            // Past days get no click listener; cells are new views on each bind, so no listener
            // from an earlier bind stays on them.
            if (key < today) {
                cell.setTextColor(COLOR_DISABLED);
                continue;
            }
            boolean isStart = startDate != null && key == dayKey(startDate);
            boolean isEnd = endDate != null && key == dayKey(endDate);
            if (isStart || isEnd) {
                cell.setBackgroundColor(context.getResources().getColor(R.color.app_main_color));
                cell.setTextColor(Color.WHITE);
                // When start and end are the same day both flags are true and neither label is
                // added.
                if (isStart != isEnd) {
                    cell.setText(cell.getText() + (isStart ? "\n开始" : "\n结束"));
                }
            } else {
                if (startDate != null && endDate != null && key > dayKey(startDate) && key < dayKey(endDate)) {
                    cell.setBackgroundColor(COLOR_IN_RANGE);
                }
                cell.setTextColor(context.getResources().getColor(R.color.text_color_deep));
            }
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDayClick(date);
                }
            });
        }
    }

    private void onDayClick(Date date) {
        if (itemClickListener != null) {
            itemClickListener.onClick(date);
        }
        // A first tap, a tap after a finished range or a tap before the start begins a new
        // selection; any other tap, the start day itself included, ends it. E.g. start May 7, tap
        // May 5 moves the start; tap May 9 reports May 5 to May 9.
        if (startDate == null || endDate != null || dayKey(date) < dayKey(startDate)) {
            startDate = date;
            endDate = null;
        } else {
            endDate = date;
            if (rangeListener != null) {
                rangeListener.onRangeDate(startDate, endDate);
            }
        }
        // Rebinds every month because the start and the end may lie in different months.
        notifyDataSetChanged();
    }

    /**
     * 按天比较用的键，例如 2019-05-07 -> 20190507
     */
    private static int dayKey(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Day is below 100 and month*100 below 10000, so key order follows date order, e.g.
        // 20181231 < 20190101.
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    static class MonthHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout days;

        MonthHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_month_title);
            days = itemView.findViewById(R.id.ll_month_days);
        }
    }
}

/*
 * Vertical multi-month calendar. For each of the config's month count, starting at the current
 * month, it builds a grid of dates that begins on the Sunday on or before the 1st. The grid holds
 * six weeks, or five when the last row is all next month. The grids are stored by month index and
 * given to a CalendarAdapter shown in a RecyclerView. setConfig rebuilds every grid, and listeners
 * set at any time are passed to the adapter now and again after each rebuild.
 */
package com.ixnotia.app.calender;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.calender.adapter.CalendarAdapter;
import com.ixnotia.app.calender.listener.OnCalendarItemClickListener;
import com.ixnotia.app.calender.listener.OnCalendarRangeChooseListener;
import com.ixnotia.app.calender.config.CalendarConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 竖直多行日历
 */

public class MNCalendarVertical extends LinearLayout {

    private Context context;

    private TextView weekDay1, weekDay2, weekDay3, weekDay4, weekDay5, weekDay6, weekDay7;
    private RecyclerView recyclerView;
    private LinearLayout weekLayout;

    // 对外开放的日历视图配置参数
    private CalendarConfig config;
    // 依赖的日历Adapter
    private CalendarAdapter adapter;
    // 点击事件，范围选择
    private OnCalendarItemClickListener itemClickListener;
    private OnCalendarRangeChooseListener rangeListener;
    // 每个月需要显示的日期数据
    private Calendar currentCalendar;
    /**
     * Keys are month offsets as strings, "0" for the current month, "1" for the next, and so on.
     * Each value holds 42 dates, or 35 after trimming.
     */
    private HashMap<String, ArrayList<Date>> monthDays;

    public MNCalendarVertical(Context context) {
        this(context, null);
    }

    public MNCalendarVertical(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // 构造方法
    public MNCalendarVertical(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The current date anchors month 0; every month grid is offset from it.
        this.currentCalendar = Calendar.getInstance();
        // A default config lets the constructor build a calendar before setConfig is called.
        this.config = new CalendarConfig.CalendarConfigBuilder().build();
        init();
    }

    private void init() {
        initViews();
        // The adapter exists from construction onward, so listeners set later are passed straight
        // to it.
        refreshCalendar();
    }

    // 初始化
    private void initViews() {
        // 加载布局
        View.inflate(context, R.layout.mn_layout_calendar_vertical, this);
        // 初始化RecyclerView
        recyclerView = findViewById(R.id.recyclerViewCalendar);
        // 初始化头部
        weekLayout = findViewById(R.id.ll_week);
        // 初始化头部日期
        weekDay1 = findViewById(R.id.tv_week_01);
        weekDay2 = findViewById(R.id.tv_week_02);
        weekDay3 = findViewById(R.id.tv_week_03);
        weekDay4 = findViewById(R.id.tv_week_04);
        weekDay5 = findViewById(R.id.tv_week_05);
        weekDay6 = findViewById(R.id.tv_week_06);
        weekDay7 = findViewById(R.id.tv_week_07);

        // RecyclerView设置竖直线性布局设置
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    // 刷新视图
    private void refreshCalendar() {
        if(config.isWeekVisible()){
            weekLayout.setVisibility(View.VISIBLE);
        }else{
            weekLayout.setVisibility(View.GONE);
        }
        // A new map on each refresh, so months from an earlier config with a larger count do not
        // linger.
        monthDays = new HashMap<>();

        // A count of 0 leaves the map empty.
        int monthCount = config.getMonthCount();
        for (int i = 0; i < monthCount; i++) {
            ArrayList mDaysInMonth = new ArrayList<Date>();
            // Cloned so the anchor calendar is never moved.
            Calendar currentMonthCalendar = (Calendar) currentCalendar.clone();
            currentMonthCalendar.add(Calendar.MONTH, i);
            currentMonthCalendar.set(Calendar.DAY_OF_MONTH, 1);
            int firstDayOfWeek = currentMonthCalendar.get(Calendar.DAY_OF_WEEK);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. If the 1st is a Wednesday (4),
            // the start moves back 3 days to Sunday, whatever the locale's first weekday is.
            currentMonthCalendar.add(Calendar.DAY_OF_MONTH, -(firstDayOfWeek - 1));

            int repeatSevenCount = 0;
            // Six weeks of 7 cells hold any month wherever it starts.
            while (mDaysInMonth.size() < 42) {
                mDaysInMonth.add(currentMonthCalendar.getTime());
                String date = String.valueOf(currentMonthCalendar.getTime().getDate());
                // Example: a 30-day month starting on Sunday fills cells with 1 to 30, then next
                // month's 1 to 12, so 7 is seen twice and the last row, 6 to 12, gets dropped. A
                // 31-day month starting on Saturday sees only one 7 and keeps all 42 cells.
                if(date.equals("7")){
                    repeatSevenCount++;
                }
                currentMonthCalendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            // 出现两次7号时说明最后一行都属于下个月，去掉最后一行
            if(repeatSevenCount>=2){
                ArrayList tempDaysInMonth = new ArrayList<Date>();
                // Copies all but the final 7 dates, leaving 35.
                for (int j = 0; j <mDaysInMonth.size()-7; j++) {
                    tempDaysInMonth.add(mDaysInMonth.get(j));
                }
                mDaysInMonth = new ArrayList<Date>();
                mDaysInMonth.addAll(tempDaysInMonth);
            }

            monthDays.put(String.valueOf(i), mDaysInMonth);
        }
        updateAdapter();
    }

    // 刷新适配器
    private void updateAdapter() {
        // The first call creates and attaches the adapter; later calls push new data into the same
        // adapter.
        if (adapter == null) {
            adapter = new CalendarAdapter(context, monthDays, currentCalendar, config);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(monthDays, currentCalendar, config);
        }

        // Listeners are applied again after each rebuild, so they stay in place after setConfig.
        if (rangeListener != null) {
            adapter.setRangeListener(rangeListener);
        }
        if (itemClickListener != null) {
            adapter.setItemClickListener(itemClickListener);
        }

    }

    // 对外设置
    public void setConfig(CalendarConfig config) {
        this.config = config;
        // Rebuilds every month grid with the new config and passes the result to the adapter.
        refreshCalendar();
    }

    public void setOnCalendarRangeChooseListener(OnCalendarRangeChooseListener rangeListener) {
        // Stored so later rebuilds apply it again, and passed on now if the adapter already
        // exists.
        this.rangeListener = rangeListener;
        if (adapter != null) {
            adapter.setRangeListener(rangeListener);
        }
    }

    public void setOnCalendarItemClickListener(OnCalendarItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        if (adapter != null) {
            adapter.setItemClickListener(itemClickListener);
        }
    }
}

/*
 * Lists the four sports on the home screen. Each constant ties a numeric type id to a fragment
 * tag, a title, a fragment instance and a top background image. The static lookups scan values()
 * for a matching type id. Each fragment is created once, when the enum initializes, and is then
 * shared by every caller.
 */
package com.ixnotia.app.home.sport;

import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseFragment;
import com.ixnotia.app.riding.fragment.BikeFragment;
import com.ixnotia.app.simplesports.fragment.LiftArmFragment;
import com.ixnotia.app.simplesports.fragment.SquatFragment;
import com.ixnotia.app.walk.fragment.WalkFragment;

/**
 * 运动类型
 */
public enum SportType {
    /**
     * Each newInstance call runs once during enum class initialization, so every lookup returns
     * the same fragment object.
     */
    BIKE(0, "tag_bike", "骑行", BikeFragment.newInstance(), R.mipmap.home_top_bike_bg),
    SQUAT(1, "tag_squat", "深蹲", SquatFragment.newInstance(), R.mipmap.home_top_squat_bg),
    LIFTARM(2, "tag_liftarm", "弯举", LiftArmFragment.newInstance(), R.mipmap.home_top_lift_arm_bg),
    WALK(3, "tag_walk", "徒步寻宝", WalkFragment.newInstance(), R.mipmap.home_top_walk_bg);

    private String tag;

    //运动所要显示的Fragment
    private BaseFragment fragment;

    //运动类型Id
    private int typeId;

    //显示名称
    private String title;

    //显示的背景图
    private int iconResId;

    SportType(int typeId, String tag, String title, BaseFragment fragment, int iconResId) {
        this.typeId = typeId;
        this.tag = tag;
        this.title = title;
        this.fragment = fragment;
        this.iconResId = iconResId;
    }

    //根据運動类型Id获得对应的Fragment
    public static BaseFragment getFragmentByTypeId(int typeId) {
        for (SportType sportType : values()) {
            if (typeId == sportType.getTypeId()) {
                return sportType.fragment;
            }
        }
        return null;
    }

    //根据運動类型ID获得对应的tag
    public static String getTagByTypeId(int typeId) {
        for (SportType type : values()) {
            if (typeId == type.getTypeId()) {
                return type.tag;
            }
        }
        return "";
    }

    //根据運動类型获得对应图标的资源id
    public static int getIconResByTypeId(int typeId) {
        for (SportType type : values()) {
            if (typeId == type.getTypeId()) {
                return type.iconResId;
            }
        }
        return 0;
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    /**
     * The setters change the shared enum constant itself, so the new value is seen everywhere the
     * constant is used.
     */
    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * The static lookups compare against getTypeId, so changing a type id here changes which
     * constant they find.
     */
    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}

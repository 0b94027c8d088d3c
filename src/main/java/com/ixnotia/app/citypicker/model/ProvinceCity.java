package com.ixnotia.app.citypicker.model;

/**
 * 省/市 (citypicker/getProvinceCities): code and name come from the server; selected is the
 * picker's own state and is not sent or read (transient, so Gson skips it).
 */
public class ProvinceCity {

    private int code;
    private String name;
    private transient boolean selected;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * id and name have no setters. selected is the only mutable field and starts false, so a fresh
 * list has nothing chosen.
 */
package com.ixnotia.app.riding.model;

import java.io.Serializable;

/**
 * 故障原因；selected 只在本地记录用户是否选中。
 */
public class FaultReasonModel implements Serializable {
    private int id;
    private String name;
    private boolean selected;

    public int getId() {
        return id;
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

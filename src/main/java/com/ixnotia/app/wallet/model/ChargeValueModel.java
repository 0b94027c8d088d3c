package com.ixnotia.app.wallet.model;

/**
 * One top-up amount of the charge grid and whether it is the chosen one.
 */
public class ChargeValueModel {
    private double value;
    private boolean selected;

    public ChargeValueModel(int value, boolean selected) {
        this.value = value;
        this.selected = selected;
    }

    public double getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

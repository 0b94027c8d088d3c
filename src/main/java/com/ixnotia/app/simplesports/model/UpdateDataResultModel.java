package com.ixnotia.app.simplesports.model;

/**
 * The day's record of a simple sport after a set was uploaded.
 */
public class UpdateDataResultModel {
    /**
     * The day's goal in sets.
     */
    private int plan;
    /**
     * Sets done today, the uploaded one included.
     */
    private int actual;

    public int getPlan() {
        return plan;
    }

    public int getActual() {
        return actual;
    }
}

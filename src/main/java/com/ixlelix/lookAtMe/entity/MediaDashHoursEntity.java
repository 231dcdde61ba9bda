/*
 * Pairs two hour-range labels with counts: hourMax goes with countMax, and hourMin goes with
 * countMin.
 */
package com.ixlelix.lookAtMe.entity;

/**
 * Busiest and quietest hour ranges (text such as " 9:00 - 10:00") with their counts.
 */
public class MediaDashHoursEntity {
    private String hourMax;
    private String hourMin;
    /**
     * The counts default to 0 and the labels to null, so a section with no data reads as null text
     * with zero counts.
     */
    private int countMax;
    private int countMin;

    public String getHourMax() {
        return hourMax;
    }

    public void setHourMax(String hourMax) {
        this.hourMax = hourMax;
    }

    public String getHourMin() {
        return hourMin;
    }

    public void setHourMin(String hourMin) {
        this.hourMin = hourMin;
    }

    public int getCountMax() {
        return countMax;
    }

    public void setCountMax(int countMax) {
        this.countMax = countMax;
    }

    public int getCountMin() {
        return countMin;
    }

    public void setCountMin(int countMin) {
        this.countMin = countMin;
    }

}

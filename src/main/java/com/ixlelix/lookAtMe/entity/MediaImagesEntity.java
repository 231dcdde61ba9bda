/*
 * Holds two MediaResolutionEntity candidates for one media, each with its own size and URL.
 */
package com.ixlelix.lookAtMe.entity;

/**
 * First (standard) and second (low) image candidate of a media.
 */
public class MediaImagesEntity {
    /**
     * Either candidate may be null when unset. Check both before calling getUrl when choosing
     * which image to load.
     */
    private MediaResolutionEntity standard_resolution;
    private MediaResolutionEntity low_resolution;

    public MediaResolutionEntity getStandard_resolution() {
        return standard_resolution;
    }

    public void setStandard_resolution(MediaResolutionEntity standard_resolution) {
        this.standard_resolution = standard_resolution;
    }

    public MediaResolutionEntity getLow_resolution() {
        return low_resolution;
    }

    public void setLow_resolution(MediaResolutionEntity low_resolution) {
        this.low_resolution = low_resolution;
    }

}

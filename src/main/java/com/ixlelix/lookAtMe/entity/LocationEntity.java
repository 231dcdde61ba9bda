/*
 * Plain holder of a location's long id, latitude, longitude and name. When never set, id and both
 * coordinates read 0 and name is null, so an unset location looks like coordinates 0,0.
 */
package com.ixlelix.lookAtMe.entity;

public class LocationEntity {
    private long id;
    private double latitude;
    private double longitude;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}

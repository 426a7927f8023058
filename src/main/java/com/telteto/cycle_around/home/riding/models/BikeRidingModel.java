/*
 * Holds the state of one bike during a ride: nickname, current coordinates, distances, id, the
 * hotel's position and name, selection, return date, lock and theft flags, PIN, and whether the
 * bike responds. Instances come from one of three paths. The first is the public no-argument
 * constructor followed by setters. The second is the all-argument constructor. The third is the
 * nested Builder, obtained through builder() and passed to the private constructor, which copies
 * its fields.
 */
package com.telteto.cycle_around.home.riding.models;

import com.google.android.gms.maps.model.LatLng;

import java.util.Date;

public class BikeRidingModel {

    private String bikeNickname;
    /**
     * Boxed Double, so a position that was never set reads as null. The primitive distance fields
     * instead default to 0.0.
     */
    private Double latitude;
    private Double longitude;
    private double distanceFromHotel;
    private double totalDistance;
    private long bikeId;
    /**
     * This is the Google Maps LatLng, a different type from the Mapbox LatLng that the home drawer
     * stores as the map center.
     */
    private LatLng hotelPosition;
    private String hotelName;
    private boolean currentSelected;
    private Date dateToReturnBike;

    private boolean lockFlag;
    private boolean theftFlag;

    private String bikePin;

    /**
     * Starts true, so a model from the no-argument constructor counts as responding until told
     * otherwise. Because it is a Boolean, it can still be set to null through the all-argument
     * constructor or the setter.
     */
    private Boolean bikeResponding = true;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Copies each builder field into the matching model field; the builder's nickname becomes
     * bikeNickname.
     */
    private  BikeRidingModel(Builder builder) {
        this.bikeNickname = builder.nickname;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.distanceFromHotel = builder.distanceFromHotel;
        this.totalDistance = builder.totalDistance;
        this.bikeId = builder.bikeId;
        this.hotelPosition = builder.hotelPosition;
        this.hotelName = builder.hotelName;
        this.currentSelected = builder.currentSelected;
        this.dateToReturnBike = builder.dateToReturnBike;
        this.lockFlag = builder.lockFlag;
        this.theftFlag = builder.theftFlag;
        this.bikePin = builder.bikePin;
        this.bikeResponding = builder.bikeResponding;
    }

    /**
     * Mirrors the model's fields with the same defaults, including bikeResponding starting true.
     */
    public static class Builder {
        private String nickname;
        private Double latitude;
        private Double longitude;
        private double distanceFromHotel;
        private double totalDistance;
        private long bikeId;
        private LatLng hotelPosition;
        private String hotelName;
        private boolean currentSelected;
        private Date dateToReturnBike;

        private boolean lockFlag;
        private boolean theftFlag;

        private String bikePin;

        private Boolean bikeResponding = true;

        /**
         * Private, so code outside BikeRidingModel can get a Builder only through
         * BikeRidingModel.builder().
         */
        private Builder() {
        }
    }

    /**
     * Leaves fields at Java defaults (null objects, zero numbers, false flags), except
     * bikeResponding, which its initializer sets to true.
     */
    public BikeRidingModel(){

    }

    /**
     * Arguments map in order onto the fields. A null bikeResponding here overrides the true
     * default, so getBikeResponding then returns null, and unboxing that value would throw.
     */
    public BikeRidingModel(String bikeNickname, Double latitude,
                           Double longitude, double distanceFromHotel, double totalDistance,
                           long bikeId, LatLng hotelPosition, String hotelName, boolean currentSelected,
                           Date dateToReturnBike, boolean lockFlag, boolean theftFlag, String bikePin,
                           Boolean bikeResponding){
        this.bikeNickname = bikeNickname;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distanceFromHotel = distanceFromHotel;
        this.totalDistance = totalDistance;
        this.bikeId = bikeId;
        this.hotelPosition = hotelPosition;
        this.hotelName = hotelName;
        this.currentSelected = currentSelected;
        this.dateToReturnBike = dateToReturnBike;
        this.lockFlag = lockFlag;
        this.theftFlag = theftFlag;
        this.bikePin = bikePin;
        this.bikeResponding = bikeResponding;
    }

    public long getBikeId() {
        return bikeId;
    }

    public String getBikePin() {
        return bikePin;
    }

    public Boolean getBikeResponding() {
        return bikeResponding;
    }

    /**
     * Returns the stored Date object itself, so a caller that mutates it changes this model's
     * return date.
     */
    public Date getDateToReturnBike() {
        return dateToReturnBike;
    }

    public double getDistanceFromHotel() {
        return distanceFromHotel;
    }

    public String getHotelName() {
        return hotelName;
    }

    public LatLng getHotelPosition() {
        return hotelPosition;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public boolean isCurrentSelected() {
        return currentSelected;
    }

    public boolean isLockFlag() {
        return lockFlag;
    }

    public boolean isTheftFlag() {
        return theftFlag;
    }

    public void setBikeId(long bikeId) {
        this.bikeId = bikeId;
    }

    public void setBikePin(String bikePin) {
        this.bikePin = bikePin;
    }

    public void setBikeResponding(Boolean bikeResponding) {
        this.bikeResponding = bikeResponding;
    }

    public void setCurrentSelected(boolean currentSelected) {
        this.currentSelected = currentSelected;
    }

    public void setDateToReturnBike(Date dateToReturnBike) {
        this.dateToReturnBike = dateToReturnBike;
    }

    public void setDistanceFromHotel(double distanceFromHotel) {
        this.distanceFromHotel = distanceFromHotel;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setHotelPosition(LatLng hotelPosition) {
        this.hotelPosition = hotelPosition;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLockFlag(boolean lockFlag) {
        this.lockFlag = lockFlag;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setTheftFlag(boolean theftFlag) {
        this.theftFlag = theftFlag;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }
}

/*
 * Models the bike-availability response, in which data holds a list of days and a bike count, and
 * each Day lists the bikes free on it. Gson fills the fields from the JSON keys named in
 * @SerializedName. Data and Day are inner classes, so each instance belongs to an enclosing
 * response. AvailableBike is static and Serializable, so it can be built in code through its
 * constructor or Builder and passed on its own. Day turns its raw long into a Date through
 * RawResourceReader, and AvailableBike maps its type string onto the two BikeType values.
 */
package com.telteto.cycle_around.network.models.response;

import com.google.gson.annotations.SerializedName;
import com.telteto.cycle_around.commons.models.BikeType;
import com.telteto.cycle_around.utils.RawResourceReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BikeAvailableResponseModel extends BaseResponseModel {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing BikeAvailableResponseModel; if
     * keys are absent, dayList stays null and numberOfBikes stays 0.
     */
    public class Data {

        @SerializedName("dayList")
        private List<Day> dayList;
        @SerializedName("numberOfBikes")
        private int numberOfBikes;

        public Data() {
        }

        public List<Day> getDayList() {
            return dayList;
        }

        public int getNumberOfBikes() {
            return numberOfBikes;
        }

        public void setDayList(List<Day> dayList) {
            this.dayList = dayList;
        }

        public void setNumberOfBikes(int numberOfBikes) {
            this.numberOfBikes = numberOfBikes;
        }
    }

    /**
     * One day of availability: the raw day value plus the bikes listed for it. availableList stays
     * null, not empty, when the key is missing.
     */
    public class Day {

        @SerializedName("availableList")
        private ArrayList<AvailableBike> availableList;
        @SerializedName("day")
        private long day;

        public Day() {

        }

        public ArrayList<AvailableBike> getAvailableList() {
            return availableList;
        }

        /**
         * Builds a new Date on each call from the stored long; the conversion rules belong to
         * RawResourceReader.toDate, so getDay is the value to use for comparing or sorting.
         */
        public Date getCompleteDate() {
            return  RawResourceReader.toDate(day);
        }

        public long getDay() {
            return day;
        }

        public void setAvailableList(ArrayList<AvailableBike> availableList) {
            this.availableList = availableList;
        }

        public void setDay(long day) {
            this.day = day;
        }
    }

    public static class AvailableBike implements Serializable{

        @SerializedName("bikeId")
        private long bikeId;
        @SerializedName("bikeType")
        private String bikeType;
        private String nickname;

        public AvailableBike() {
        }

        /**
         * Fields not set on the Builder stay at their defaults (null strings, 0 id) in the built
         * bike.
         */
        public static Builder builder() {
            return new Builder();
        }

        public AvailableBike(String nickname, long bikeId, String bikeType) {
            this.nickname = nickname;
            this.bikeId = bikeId;
            this.bikeType = bikeType;
        }

        /**
         * Reached only through Builder.build, which copies the three builder fields as they are at
         * that moment.
         */
        private AvailableBike(Builder builder) {
            nickname = builder.nickname;
            bikeId = builder.bikeId;
            bikeType = builder.bikeType;
        }

        public static class Builder {
            private String nickname;
            private long bikeId;
            private String bikeType;

            private Builder() {
            }

            public Builder nickname(String val) {
                nickname = val;
                return this;
            }

            public Builder bikeId(long val) {
                bikeId = val;
                return this;
            }

            public Builder bikeType(String val) {
                bikeType = val;
                return this;
            }

            public AvailableBike build() {
                return new AvailableBike(this);
            }
        }

        public long getBikeId() {
            return bikeId;
        }

        /**
         * Lower-cases the raw type and compares it with COMFORT's service type; every other value,
         * including an unknown one, yields SPORT. bikeType must be non-null, since toLowerCase is
         * called on it directly.
         */
        public BikeType getType() {
            if (bikeType.toLowerCase().equals(BikeType.COMFORT.getServiceType()))
                return BikeType.COMFORT;
            return BikeType.SPORT;
        }

        public void setBikeId(long bikeId) {
            this.bikeId = bikeId;
        }
    }
}

/*
 * Models a live-position response for one bike. Gson fills Data with altitude, bike id, receive
 * time and coordinates. The outer getters for bike id, latitude and longitude forward to data, so
 * they need a parsed data object.
 */
package com.telteto.cycle_around.network.models.response;

import com.google.gson.annotations.SerializedName;

public class GetBikeLivePositionResponse extends BaseResponseModel {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Dereferences data directly, so data must be non-null before this, getLatitude or
     * getLongitude is called.
     */
    public int getBikeId() { return data.getBikeId();}

    public class Data {
        @SerializedName("altitude")
        private int altitude;
        @SerializedName("bikeId")
        private int bikeId;
        /**
         * dtReceive is an int, so any time value the server sends here must fit in 32 bits.
         */
        @SerializedName("dtReceive")
        private int dtReceive;
        @SerializedName("latitude")
        private double latitude;
        @SerializedName("longitude")
        private double longitude;

        public int getAltitude() { return altitude; }

        public int getBikeId() { return bikeId; }

        public int getDtReceive() { return dtReceive; }

        public double getLatitude() { return latitude; }

        public double getLongitude() { return longitude; }
    }


	public double getLatitude() {
		return data.getLatitude();
	}

	public double getLongitude() {
		return data.getLongitude();
	}

}

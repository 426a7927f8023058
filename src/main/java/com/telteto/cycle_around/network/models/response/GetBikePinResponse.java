/*
 * Models the response to a bike-pin request, in which Data holds the bike id and its pin string.
 * getBikePin reads the pin through data, so data must be non-null first.
 */
package com.telteto.cycle_around.network.models.response;

import com.google.gson.annotations.SerializedName;

public class GetBikePinResponse extends BaseResponseModel {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Shortcut for getData().getPin(); it returns null when the pin key is missing.
     */
    public String getBikePin() { return data.getPin();}

    public class Data {
        @SerializedName("bikeId")
        private long bikeId;
        @SerializedName("pin")
        private String pin;

        public long getBikeId() { return bikeId; }

        public String getPin() { return pin; }
    }
}

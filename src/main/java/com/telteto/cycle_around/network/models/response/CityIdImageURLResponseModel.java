/*
 * Models a response whose data holds a city image URL and a city itineraries string. The getters
 * are public. The setters are protected, so only subclasses or classes in this package can change
 * the values.
 */
package com.telteto.cycle_around.network.models.response;

import com.google.gson.annotations.SerializedName;

public class CityIdImageURLResponseModel extends BaseResponseModel {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    protected void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an enclosing response; both strings stay
     * null when their keys are missing.
     */
    public static class Data {

        @SerializedName("cityImageUrl")
        private String cityImageUrl;

        @SerializedName("cityItineraries")
        private String cityItineraries;

        public String getCityImageUrl() {
            return cityImageUrl;
        }

        public String getCityItineraries() {
            return cityItineraries;
        }

        protected void setCityImageUrl(String cityImageUrl) {
            this.cityImageUrl = cityImageUrl;
        }

        protected void setCityItineraries(String cityItineraries) {
            this.cityItineraries = cityItineraries;
        }
    }
}

/*
 * Gson model for a reply whose "data" object holds a single hotel: address and contact text, a
 * position, a bike count and a nested polygon list. The outer class adds only this data field to
 * BaseResponseModel. Hotel holds its values with plain getters and setters and no logic.
 */
package com.telteto.cycle_around.network.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotelInfoResponseModel extends BaseResponseModel {

    /**
     * Null when the reply has no "data" key. getData hands back the same object Gson built.
     */
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Wrapper around the single "hotel" object, which stays null if that key is absent.
     */
    public static class Data {
        @SerializedName("hotel")
        private Hotel hotel;

        public Hotel getHotel() {
            return hotel;
        }

        public void setHotel(Hotel hotel) {
            this.hotel = hotel;
        }
    }

    public static class Hotel {
        @SerializedName("address")
        private String address;
        @SerializedName("city")
        private String city;
        /**
         * Three levels deep: an outer list of lists, each inner list holding Double arrays taken
         * straight from nested JSON arrays. The length of each array and the order of numbers in
         * it are whatever the reply sends, with no check here.
         */
        @SerializedName("cityRcvPolygon")
        private List<List<Double[]>> cityRcvPolygon;
        @SerializedName("email")
        private String email;
        /**
         * A String, while Hub in GetPOIResponse keeps its hotelId as an int. Gson's string reading
         * also accepts a JSON number and keeps its text.
         */
        @SerializedName("hotelId")
        private String hotelId;
        @SerializedName("logoUrl")
        private String logoUrl;
        @SerializedName("name")
        private String name;
        /**
         * The primitive ints and doubles read back as 0 when their keys are missing. The two int
         * fields need whole numbers in the JSON.
         */
        @SerializedName("numberOfBikes")
        private int numberOfBikes;
        @SerializedName("phone")
        private String phone;
        @SerializedName("positionAltitude")
        private int positionAltitude;
        @SerializedName("positionLatitude")
        private double positionLatitude;
        @SerializedName("positionLongitude")
        private double positionLongitude;
        @SerializedName("zipcode")
        private String zipcode;

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public List<List<Double[]>> getCityRcvPolygon() {
            return cityRcvPolygon;
        }

        public String getEmail() {
            return email;
        }

        public String getHotelId() {
            return hotelId;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getName() {
            return name;
        }

        public int getNumberOfBikes() {
            return numberOfBikes;
        }

        public String getPhone() {
            return phone;
        }

        public int getPositionAltitude() {
            return positionAltitude;
        }

        public double getPositionLatitude() {
            return positionLatitude;
        }

        public double getPositionLongitude() {
            return positionLongitude;
        }

        public String getZipcode() {
            return zipcode;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCityRcvPolygon(List<List<Double[]>> cityRcvPolygon) {
            this.cityRcvPolygon = cityRcvPolygon;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setHotelId(String hotelId) {
            this.hotelId = hotelId;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumberOfBikes(int numberOfBikes) {
            this.numberOfBikes = numberOfBikes;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPositionAltitude(int positionAltitude) {
            this.positionAltitude = positionAltitude;
        }

        public void setPositionLatitude(double positionLatitude) {
            this.positionLatitude = positionLatitude;
        }

        public void setPositionLongitude(double positionLongitude) {
            this.positionLongitude = positionLongitude;
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }
    }
}

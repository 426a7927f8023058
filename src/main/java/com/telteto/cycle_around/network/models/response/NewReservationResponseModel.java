/*
 * Gson model for a reservation reply: data holds the reservation id, an integer price and a list
 * of Bike entries, each with its own response code and description. Data is an inner class tied to
 * an enclosing response. Bike is static and Serializable, so it can exist on its own and be
 * written with Java serialization.
 */
package com.telteto.cycle_around.network.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Response model for getting new reservation details.
 */
public class NewReservationResponseModel extends BaseResponseModel {

    @SerializedName("data")
    private NewReservationResponseModel.Data data;

    public NewReservationResponseModel.Data getData() {
        return data;
    }

    public void setData(NewReservationResponseModel.Data data) {
        this.data = data;
    }

    public class Data {

        /**
         * reservationId
         */
        @SerializedName("reservationId")
        private long reservationId;

        /**
         * price
         */
        @SerializedName("price")
        private int price;

        /**
         * Each entry carries its own code and text, so one reply can report a separate result per
         * bike. The list is null when the key is missing.
         */
        @SerializedName("bikeList")
        private List<Bike> bikeList;

        public List<Bike> getBikeList(){
            return bikeList;
        }

        public int getPrice() {
            return price;
        }

        public long getReservationId() {
            return reservationId;
        }

      public void setBikeList(List<Bike> bikeList) {
            this.bikeList = bikeList;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setReservationId(long reservationId) {
            this.reservationId = reservationId;
        }


    }

    public static class Bike implements Serializable {

        @SerializedName("bikeId")
        private long bikeId;

        @SerializedName("responseDescription")
        private String responseDescription;


        /**
         * A long that reads as 0 when the key is absent, so a code of 0 cannot be told apart from
         * a missing one.
         */
        @SerializedName("responseCode")
        private long responseCode;


        public long getBikeId() {
            return bikeId;
        }

        public long getResponseCode() {
            return responseCode;
        }

        public String getResponseDescription() {
            return responseDescription;
        }

        public void setBikeId(long bikeId) {
            this.bikeId = bikeId;
        }

        public void setResponseCode(long responseCode) {
            this.responseCode = responseCode;
        }

        public void setResponseDescription(String responseDescription) {
            this.responseDescription = responseDescription;
        }

    }
}

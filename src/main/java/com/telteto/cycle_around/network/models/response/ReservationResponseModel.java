/*
 * Models the reply for a single reservation, parsed by Gson; its data payload reuses
 * ReservationListResponseModel.Reservation, so the same date and brand helpers apply. BikeList is
 * a separate per-bike record with getters and setters, and nothing in this class links it to Data.
 */
package com.telteto.cycle_around.network.models.response;

import com.google.gson.annotations.SerializedName;

public class ReservationResponseModel extends BaseResponseModel {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Lets code replace the parsed payload or build a reply without JSON.
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * timestampReservation is a primitive long, so an absent key reads as 0, while check-in and
     * check-out are Long and stay null until set.
     */
    public class BikeList {
        @SerializedName("bikeId")
        private long bikeId;
        @SerializedName("timestampReservation")
        private long timestampReservation;
        @SerializedName("timestampCheckIn")
        private Long timestampCheckIn;
        @SerializedName("timestampCheckOut")
        private Long timestampCheckOut;
        @SerializedName("flgRecoveryService")
        private boolean flgRecoveryService;

        public long getBikeId() {
            return bikeId;
        }

        public Long getTimestampCheckIn() {
            return timestampCheckIn;
        }

        public Long getTimestampCheckOut() {
            return timestampCheckOut;
        }

        public long getTimestampReservation() {
            return timestampReservation;
        }

        public boolean isFlgRecoveryService() {
            return flgRecoveryService;
        }

        public void setBikeId(long bikeId) {
            this.bikeId = bikeId;
        }

        public void setFlgRecoveryService(boolean flgRecoveryService) {
            this.flgRecoveryService = flgRecoveryService;
        }

        public void setTimestampCheckIn(Long timestampCheckIn) {
            this.timestampCheckIn = timestampCheckIn;
        }

        public void setTimestampCheckOut(Long timestampCheckOut) {
            this.timestampCheckOut = timestampCheckOut;
        }

        public void setTimestampReservation(long timestampReservation) {
            this.timestampReservation = timestampReservation;
        }
    }

    /**
     * Reservation is an inner class of the list model, so building one by hand needs an instance
     * of that model.
     */
    public class Data {
        @SerializedName("reservation")
        private ReservationListResponseModel.Reservation reservation;

        public ReservationListResponseModel.Reservation getReservation() {
            return reservation;
        }

        public void setReservation(ReservationListResponseModel.Reservation reservation) {
            this.reservation = reservation;
        }
    }
}

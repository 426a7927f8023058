/*
 * Models the live status reply for one reservation, parsed by Gson: Data carries the reservation
 * id, booking time, status and a list of Bike entries. Each Bike points to its last reported lock
 * and theft flags through SingleBikeLastStatus and to its last location through Position. All
 * members are plain getters with no derived values.
 */
package com.telteto.cycle_around.network.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReservationLiveStatusResponseModel extends BaseResponseModel {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The primitive booleans read as false when their keys are missing, while the boxed timestamp
     * stays null.
     */
    public class SingleBikeLastStatus {
        @SerializedName("timestamp")
        private Long timestamp;
        @SerializedName("lock")
        private boolean lock;
        @SerializedName("theft")
        private boolean theft;

        public Long getTimestamp() {
            return timestamp;
        }

        public boolean isLock() {
            return lock;
        }

        public boolean isTheft() {
            return theft;
        }
    }

    public class Data {
        @SerializedName("reservationId")
        private long reservationId;
        @SerializedName("bookingTimestamp")
        private long bookingTimestamp;
        /**
         * Read as a long here, while the reservation list model holds status as an int.
         */
        @SerializedName("status")
        private long status;
        @SerializedName("bikeList")
        private List<Bike> bikeList;

        public List<Bike> getBikeList() {
            return bikeList;
        }

        public long getBookingTimestamp() {
            return bookingTimestamp;
        }

        public long getReservationId() {
            return reservationId;
        }

        public long getStatus() {
            return status;
        }
    }

    /**
     * bikeId is an int here, while the other reservation models hold bike ids as long.
     */
    public class Bike {
        @SerializedName("bikeId")
        private int bikeId;
        @SerializedName("status")
        private SingleBikeLastStatus status;
        /**
         * Null when the reply carries no position object, so callers must check it before reading
         * coordinates.
         */
        @SerializedName("position")
        private Position position;
        @SerializedName("totalDistance")
        private double totalDistance;
        @SerializedName("bikeResponding")
        private boolean bikeResponding;

        public int getBikeId() {
            return bikeId;
        }

        public Position getPosition() {
            return position;
        }

        public SingleBikeLastStatus getStatus() {
            return status;
        }

        public double getTotalDistance() {
            return totalDistance;
        }

        public boolean isBikeResponding() {
            return bikeResponding;
        }
    }

    /**
     * Coordinates are primitive doubles and read as 0 when absent; only positionTimestamp can be
     * null.
     */
    public class Position {
        @SerializedName("positionTimestamp")
        private Long positionTimestamp;
        @SerializedName("latitude")
        private double latitude;
        @SerializedName("longitude")
        private double longitude;
        @SerializedName("altitude")
        private int altitude;

        public int getAltitude() {
            return altitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public Long getPositionTimestamp() {
            return positionTimestamp;
        }
    }
}

/*
 * Models the JSON reply that lists reservations grouped by hotel, read through Gson's
 * SerializedName mappings. The payload nests Data, then a list of Hotel, each with its own
 * Reservation list, and each reservation holds the Bike entries it covers. Reservation takes its
 * start date, end date and single-day status from the first bike in its list, so bike order
 * matters to those helpers. Bike is the only static nested class here, and it is Java-serializable
 * and sortable by reservation timestamp; the other nested types are inner classes tied to an outer
 * instance.
 */
package com.telteto.cycle_around.network.models.response;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.telteto.cycle_around.utils.RawResourceReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Extends BaseResponseModel, so the shared reply fields come from there; this class adds only the
 * data payload, which stays null if the JSON has no data key.
 */
public class ReservationListResponseModel extends BaseResponseModel {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * One hotel entry; numberOfBikes is read as sent and is not computed from the reservation
     * list.
     */
    public class Hotel {
        @SerializedName("hotelId")
        private int hotelId;
        @SerializedName("hotelName")
        private String hotelName;
        @SerializedName("numberOfBikes")
        private int numberOfBikes;
        @SerializedName("reservationList")
        private List<Reservation> reservationList;

        public int getHotelId() {
            return hotelId;
        }

        public String getHotelName() {
            return hotelName;
        }

        public int getNumberOfBikes() {
            return numberOfBikes;
        }

        public List<Reservation> getReservationList() {
            return reservationList;
        }
    }

    /**
     * One booking; reservationId and bookingTimestamp are primitive longs, so a missing key reads
     * as 0 rather than null.
     */
    public class Reservation {
        @SerializedName("reservationId")
        private long reservationId;
        @SerializedName("roomNumber")
        private String roomNumber;
        @SerializedName("bookingTimestamp")
        private long bookingTimestamp;
        @SerializedName("guestUserId")
        private String guestUserId;
        @SerializedName("operatorId")
        private String operatorId;
        @SerializedName("status")
        private int status;
        @SerializedName("bikeList")
        private ArrayList<Bike> bikeList;
        /**
         * Has no SerializedName, so Gson maps it only from a key named exactly hotelName;
         * setHotelName lets code fill it after parsing.
         */
        private String hotelName;
        private boolean voted;

        public ArrayList<Bike> getBikeList() {
            return bikeList;
        }

        // The reservation's end date is taken from its first bike
        public Date getEndDate() {
            // bikeList must be non-null here; an empty list returns null instead of throwing.
            if (bikeList.size() > 0) {
                return bikeList.get(0).getEndDate();
            }
            return null;
        }

        public String getHotelName() {
            return hotelName;
        }

        public long getReservationId() {
            return reservationId;
        }

        // The reservation's start date is taken from its first bike
        public Date getStartDate() {
            if (bikeList.size() > 0) {
                return bikeList.get(0).getStartDate();
            }
            return null;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Returns false, not null, when there are no bikes; otherwise RawResourceReader.isSameDay
         * judges the first bike's dateIn against its dateOut, and the other bikes are ignored.
         */
        public Boolean isSingleDayReservation() {
            if (bikeList.size() > 0) {
                return RawResourceReader.isSameDay(bikeList.get(0).getStartDate(), bikeList.get(0).getEndDate());
            }
            return false;
        }

        /**
         * Checks the first bike only; the short-circuit order rules out an empty list and a null
         * brand before equalsIgnoreCase runs, so the brand matches in any letter case.
         */
        public boolean isStromerReservation() {
            return bikeList.size() > 0 && bikeList.get(0).brand != null && bikeList.get(0).brand.equalsIgnoreCase("STROMER");
        }

        public void setHotelName(String hotelName) {
            this.hotelName = hotelName;
        }
    }

    /**
     * Static, unlike the sibling types, so its constructors work with no outer instance; every
     * field is a primitive, String, Long or Date, all of which Java serialization can write.
     */
    public static class Bike implements Serializable, Comparable<Bike> {
        @SerializedName("bikeId")
        private long bikeId;
        @SerializedName("nickname")
        private String nickname;
        /**
         * Maps the JSON key pin, not bikePin.
         */
        @SerializedName("pin")
        private String bikePin;
        @SerializedName("model")
        private String model;
        @SerializedName("type")
        private String type;
        @SerializedName("brand")
        private String brand;
        /**
         * Boxed so an absent timestamp stays null; compareTo needs this value to be set on the
         * bike passed in.
         */
        @SerializedName("timestampReservation")
        private Long timestampReservation;
        @SerializedName("dateIn")
        private Date dateIn;
        @SerializedName("dateOut")
        private Date dateOut;
        @SerializedName("timestampCheckIn")
        private Long timestampCheckIn;
        @SerializedName("timestampCheckOut")
        private Long timestampCheckOut;
        @SerializedName("flgRecoveryService")
        private boolean flgRecoveryService;

        public Bike(long bikeId, String nickname, String bikePin, String model, String type, String brand, Long timestampReservation, Date dateIn, Date dateOut, Long timestampCheckIn, Long timestampCheckOut, boolean flgRecoveryService) {
            this.bikeId = bikeId;
            this.nickname = nickname;
            this.bikePin = bikePin;
            this.model = model;
            this.type = type;
            this.brand = brand;
            this.timestampReservation = timestampReservation;
            this.dateIn = dateIn;
            this.dateOut = dateOut;
            this.timestampCheckIn = timestampCheckIn;
            this.timestampCheckOut = timestampCheckOut;
            this.flgRecoveryService = flgRecoveryService;
        }

        public Bike() {

        }

        public long getBikeId() {
            return bikeId;
        }

        public String getBikePin() {
            return bikePin;
        }

        public String getBrand() {
            return brand;
        }

        public Date getDateIn() {
            return dateIn;
        }

        public Date getDateOut() {
            return dateOut;
        }

        /**
         * Returns the same value as getDateOut; Reservation reads its date range through this
         * pair.
         */
        public Date getEndDate() {
            return dateOut;
        }

        public String getModel() {
            return model;
        }

        public String getNickname() {
            return nickname;
        }

        public Date getStartDate() {
            return dateIn;
        }

        public Long getTimestampCheckIn() {
            return timestampCheckIn;
        }

        public Long getTimestampCheckOut() {
            return timestampCheckOut;
        }

        public Long getTimestampReservation() {
            return timestampReservation;
        }

        public String getType() {
            return type;
        }

        public boolean isFlgRecoveryService() {
            return flgRecoveryService;
        }

        /**
         * Tests strictly after the current instant, so an end equal to now is not in the future; a
         * null dateOut throws NullPointerException.
         */
        public boolean isFuture() {
            return getEndDate().after(new Date());
        }

        /**
         * The other bike's timestamp is unboxed with longValue, so a null there throws
         * NullPointerException before any comparison is made.
         */
        @Override
        public int compareTo(@NonNull Bike bike) {
            // Orders bikes by their reservation timestamp
            return RawResourceReader.wrapLong(timestampReservation).compareTo(RawResourceReader.wrapLong(bike.getTimestampReservation().longValue()));
        }

        /**
         * Changing this value changes where the bike falls when a list is sorted through
         * compareTo.
         */
        public void setTimestampReservation(Long timestampReservation) {
            this.timestampReservation = timestampReservation;
        }
    }

    /**
     * Root of the data key; hotelList is null when the key is absent.
     */
    public class Data {

        @SerializedName("hotelList")
        private List<Hotel> hotelList;

        public List<Hotel> getHotelList() {
            return hotelList;
        }
    }

}

/*
 * Models the bike-list response, in which data holds a list of Bike entries. Each Bike nests its
 * assigned hotel, its assigned rider and its last Position. Gson fills every field from its
 * @SerializedName key, and all these classes expose getters only, so the objects are read-only
 * once parsed. Boxed fields (Long, Double) come back null when a key is missing or null. Primitive
 * fields (long, boolean) come back 0 or false, so a missing value looks the same as a real zero.
 */
package com.telteto.cycle_around.network.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BikeListResponseModel extends BaseResponseModel{

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Static nested class, so Gson or other code can create it without an enclosing response;
     * bikeList stays null when the key is absent.
     */
    public static class Data {
        public Data() {

        }

        @SerializedName("bikeList")
        private List<Bike> bikeList;

        public List<Bike> getBikeList() {
            return bikeList;
        }
    }

    /**
     * One bike as the server describes it; assignedHotel, assignedTo and position are nested
     * objects and are null when the server leaves them out.
     */
    public static class Bike {

        @SerializedName("assignedHotel")
        private AssignedHotel assignedHotel;

        @SerializedName("assignedTo")
        private AssignedRider assignedTo;

        /**
         * Boxed Long, so callers must check for null before unboxing it into arithmetic or a
         * primitive.
         */
        @SerializedName("batteryRemaining")
        private Long batteryRemaining;

        @SerializedName("bikeColor")
        private String bikeColor;

        @SerializedName("bikeGender")
        private String bikeGender;

        @SerializedName("bikeId")
        private long bikeId;

        @SerializedName("bikeModel")
        private String bikeModel;

        /**
         * The JSON key is "pin" while the field is bikePin; renaming the field is harmless, but
         * changing the annotation value breaks parsing.
         */
        @SerializedName("pin")
        private String bikePin;

        /**
         * A primitive long, so an absent size reads as 0.
         */
        @SerializedName("bikeSize")
        private long bikeSize;

        /**
         * Primitive flags such as lockFlag and theftFlag default to false when the key is missing.
         */
        @SerializedName("lockFlag")
        private boolean lockFlag;

        @SerializedName("nickname")
        private String nickname;

        @SerializedName("position")
        private Position position;

        /**
         * status is kept as a raw number; this class attaches no meaning to its values.
         */
        @SerializedName("status")
        private Long status;

        @SerializedName("theftFlag")
        private boolean theftFlag;

        @SerializedName("timestamp")
        private Long timestamp;

        public AssignedHotel getAssignedHotel() {
            return assignedHotel;
        }

        public AssignedRider getAssignedTo() {
            return assignedTo;
        }

        public Long getBatteryRemaining() {
            return batteryRemaining;
        }

        public String getBikeColor() {
            return bikeColor;
        }

        public String getBikeGender() {
            return bikeGender;
        }

        public long getBikeId() {
            return bikeId;
        }

        public String getBikeModel() {
            return bikeModel;
        }

        public String getBikePin() {
            return bikePin;
        }

        public long getBikeSize() {
            return bikeSize;
        }

        public String getNickname() {
            return nickname;
        }

        public Position getPosition() {
            return position;
        }

        public Long getStatus() {
            return status;
        }

        public Long getTimestamp() {
            return timestamp;
        }

        public boolean isLockFlag() {
            return lockFlag;
        }

        public boolean isTheftFlag() {
            return theftFlag;
        }
    }

    /**
     * Coordinates are boxed Doubles, so a position without a fix keeps latitude and longitude null
     * rather than 0.0.
     */
    public static class Position{

        @SerializedName("altitude")
        private Long altitude;

        @SerializedName("latitude")
        private Double latitude;

        @SerializedName("longitude")
        private Double longitude;

        @SerializedName("positionTimestamp")
        private Long positionTimestamp;

        public Long getAltitude() {
            return altitude;
        }

        public Double getLatitude() {
            return latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public Long getPositionTimestamp() {
            return positionTimestamp;
        }

    }

    /**
     * Holds just the three rider name strings, each null if the server omits it.
     */
    public static class AssignedRider {

        @SerializedName("name")
        private String name;

        @SerializedName("surname")
        private String surname;

        @SerializedName("username")
        private String username;

        public String getName() {
            return name;
        }

        public String getSurname() {
            return surname;
        }

        public String getUsername() {
            return username;
        }
    }

    /**
     * The hotel's location is flattened into three boxed position fields here, unlike Bike, which
     * nests a Position object.
     */
    public static class AssignedHotel{

        @SerializedName("address")
        private String address;

        @SerializedName("hotelId")
        private long hotelId;

        @SerializedName("name")
        private String name;

        @SerializedName("positionAltitude")
        private Long positionAltitude;

        @SerializedName("positionLatitude")
        private Double positionLatitude;

        @SerializedName("positionLongitude")
        private Double positionLongitude;

        public String getAddress() {
            return address;
        }

        public long getHotelId() {
            return hotelId;
        }

        public String getName() {
            return name;
        }

        public Long getPositionAltitude() {
            return positionAltitude;
        }

        public Double getPositionLatitude() {
            return positionLatitude;
        }

        public Double getPositionLongitude() {
            return positionLongitude;
        }
    }
}

/*
 * Models the reply listing a user's hotel stays, parsed by Gson, with setters on every type so the
 * tree can also be built or edited in code. Data holds Hotel entries, and each Hotel holds its own
 * Stay list. Stay keeps check-in and check-out as raw strings and converts them on demand: into
 * Date values with a yyyyMMdd pattern, into display text through RawResourceReader, and into an
 * active-stay test against the current time. All nested types are static, so they can be created
 * without an outer instance.
 */
package com.telteto.cycle_around.network.models.response;

import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.telteto.cycle_around.utils.RawResourceReader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StaysResponseModel extends BaseResponseModel {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        @SerializedName("hotelList")
        private List<Hotel> hotelList;

        public List<Hotel> getHotelList() {
            return hotelList;
        }

        public void setHotelList(List<Hotel> hotelList) {
            this.hotelList = hotelList;
        }
    }

    /**
     * The JSON key city holds an int and feeds cityId; every other field uses its own name as its
     * key.
     */
    public static class Hotel {
        @SerializedName("businessModel")
        private String businessModel;
        @SerializedName("hotelId")
        private int hotelId;
        @SerializedName("hotelName")
        private String hotelName;
        @SerializedName("logoUrl")
        private String logoUrl;
        @SerializedName("positionLatitude")
        private double positionLatitude;
        @SerializedName("positionLongitude")
        private double positionLongitude;
        @SerializedName("stayList")
        private List<Stay> stayList;
        @SerializedName("type")
        private String type;
        @SerializedName("city")
        private int cityId;

        public String getBusinessModel() {
            return businessModel;
        }

        public int getCityId() {
            return cityId;
        }

        public int getHotelId() {
            return hotelId;
        }

        public String getHotelName() {
            return hotelName;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public double getPositionLatitude() {
            return positionLatitude;
        }

        public double getPositionLongitude() {
            return positionLongitude;
        }

        public List<Stay> getStayList() {
            return stayList;
        }

        public String getType() {
            return type;
        }

        public void setBusinessModel(String businessModel) {
            this.businessModel = businessModel;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setHotelId(int hotelId) {
            this.hotelId = hotelId;
        }

        public void setHotelName(String hotelName) {
            this.hotelName = hotelName;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public void setPositionLatitude(double positionLatitude) {
            this.positionLatitude = positionLatitude;
        }

        public void setPositionLongitude(double positionLongitude) {
            this.positionLongitude = positionLongitude;
        }

        public void setStayList(List<Stay> stayList) {
            this.stayList = stayList;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public static class Stay {
        @SerializedName("dtIn")
        private String dtIn;
        @SerializedName("idStay")
        private String idStay;
        @SerializedName("dtOut")
        private String dtOut;
        @SerializedName("roomNumber")
        private String roomNumber;
        /**
         * Has no SerializedName, so Gson reads it only from a key named cityId; setCityId fills it
         * after parsing.
         */
        private int cityId;

        public int getCityId() {
            return cityId;
        }

        /**
         * A new SimpleDateFormat on each call keeps formatter state unshared. parse reads from the
         * start of the string and ignores trailing text, so a value in the yyyyMMdd-HHmm form used
         * by getFormattedDtIn gives midnight of that day and drops the time. A null or unparsable
         * dtIn is caught and returns null.
         */
        public Date getDateIn() {
            DateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
            try {
                return format.parse(dtIn);
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Parses dtOut the same way as getDateIn and returns null on any failure.
         */
        public Date getDateOut() {
            DateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
            try {
                return format.parse(dtOut);
            } catch (Exception e) {
                return null;
            }
        }

        public String getDtIn() {
            return dtIn;
        }

        public String getDtOut() {
            return dtOut;
        }

        /**
         * Passes the raw string with input pattern yyyyMMdd-HHmm and output pattern dd MMM; the
         * check-out text below also adds the year.
         */
        public String getFormattedDtIn() {
            return RawResourceReader.formatDate(dtIn, "yyyyMMdd-HHmm", "dd MMM");
        }

        public String getFormattedDtOut() {
            return RawResourceReader.formatDate(dtOut, "yyyyMMdd-HHmm", "dd MMM yyyy");
        }

        public String getIdStay() {
            return idStay;
        }

        public String getRoomNumber() {
            return roomNumber;
        }

        /**
         * Returns false when either string is null or when parsing fails; a failure is only
         * logged.
         */
        public Boolean isStayInActs() {
            if (dtIn != null && dtOut != null) {
                try {
                    DateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
                    Date now = new Date();
                    Date dateIn = format.parse(dtIn);
                    // Both dates parse to midnight, so a stay counts as active from the start of
                    // the check-in day until the check-out day begins: during that day dateOut is
                    // already before now, both comparisons give -1, the product is 1 and the
                    // result is false.
                    Date dateOut = format.parse(dtOut);
                    // Date.compareTo returns -1, 0 or 1. Both past gives -1 × -1 = 1, so false;
                    // both future gives 1 × 1 = 1, so false. dateIn before now with dateOut after
                    // gives -1 × 1 = -1, so true. Either date equal to now gives 0, so true.
                    return dateIn.compareTo(now) * dateOut.compareTo(now) <= 0;
                } catch (Exception e) {
                    Log.d("tagddd", "ERROREEEEEE");
                }
            }

            return false;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setDtIn(String dtIn) {
            this.dtIn = dtIn;
        }

        public void setDtOut(String dtOut) {
            this.dtOut = dtOut;
        }

        public void setIdStay(String idStay) {
            this.idStay = idStay;
        }

        public void setRoomNumber(String roomNumber) {
            this.roomNumber = roomNumber;
        }
    }
}

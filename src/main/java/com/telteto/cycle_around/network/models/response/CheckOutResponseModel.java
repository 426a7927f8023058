/*
 * Models the check-out response, in which data holds an optional reservation id and a per-bike
 * list of response codes. getResponseList spares callers one null check by returning an empty list
 * when data is missing.
 */
package com.telteto.cycle_around.network.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CheckOutResponseModel extends BaseResponseModel {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Returns a fresh empty list only when data is null; if data exists but its responseList key
     * was absent, this returns null.
     */
    public List<Response> getResponseList() {
        if (data != null) {
            return data.responseList;
        } else
            return new ArrayList<Response>();
    }

    public class Response {

        @SerializedName("bikeId")
        private int bikeId;
        @SerializedName("responseCode")
        private int responseCode;

        public int getBikeId() {
            return bikeId;
        }

        public int getResponseCode() {
            return responseCode;
        }
    }

    /**
     * reservationId is a boxed Integer, so it is null rather than 0 when the server sends none.
     */
    public class Data {
        @SerializedName("reservationId")
        private Integer reservationId;
        @SerializedName("responseList")
        private List<Response> responseList;

        public Integer getReservationId() {
            return reservationId;
        }

        public List<Response> getResponseList() {
            return responseList;
        }
    }
}

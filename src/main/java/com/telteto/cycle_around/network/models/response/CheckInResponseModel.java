/*
 * Models the check-in response, in which data carries the previous status, payment details and one
 * ResponseItem per bike. Gson fills all three inner classes from their @SerializedName keys, and
 * callers reach them through getData and the Data getters. The inner classes are non-static, so
 * each instance belongs to an enclosing response. They expose getters only.
 */
package com.telteto.cycle_around.network.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckInResponseModel extends BaseResponseModel {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The per-bike outcome of a check-in, pairing the bikeId with a numeric responseCode and its
     * description text.
     */
    public class ResponseItem {
        @SerializedName("bikeId")
        private long bikeId;
        @SerializedName("responseCode")
        private long responseCode;
        @SerializedName("responseDescription")
        private String responseDescription;

        public long getBikeId() {
            return bikeId;
        }

        public long getResponseCode() {
            return responseCode;
        }

        public String getResponseDescription() {
            return responseDescription;
        }


    }

    /**
     * Payment fields as the server sends them. Method and status are raw longs with no meaning
     * attached here. price and specialPrice are longs, so the JSON must hold whole numbers for
     * them.
     */
    public class PaymentData{
        @SerializedName("paymentMethod")
        private long paymentMethod;
        @SerializedName("paymentSelectedToken")
        private String paymentSelectedToken;
        @SerializedName("paymentStatus")
        private long paymentStatus;
        @SerializedName("paymentToken")
        private String paymentToken;
        @SerializedName("paymentUrl")
        private String paymentUrl;
        @SerializedName("price")
        private long price;
        @SerializedName("specialPrice")
        private long specialPrice;

        public long getPaymentMethod() {
            return paymentMethod;
        }

        public String getPaymentSelectedToken() {
            return paymentSelectedToken;
        }

        public long getPaymentStatus() {
            return paymentStatus;
        }

        public String getPaymentToken() {
            return paymentToken;
        }

        public String getPaymentUrl() {
            return paymentUrl;
        }

        public long getPrice() {
            return price;
        }

        public long getSpecialPrice() {
            return specialPrice;
        }
    }

    /**
     * All three fields may be missing: oldStatus then reads 0, and paymentData and responseList
     * stay null.
     */
    public class Data {
        @SerializedName("oldStatus")
        private long oldStatus;
        @SerializedName("paymentData")
        private PaymentData paymentData;
        @SerializedName("responseList")
        private List<ResponseItem> responseList;

        public Data() {

        }

        public long getOldStatus() {
            return oldStatus;
        }

        public PaymentData getPaymentData() {
            return paymentData;
        }

        public List<ResponseItem> getResponseList() {
            return responseList;
        }
    }
}

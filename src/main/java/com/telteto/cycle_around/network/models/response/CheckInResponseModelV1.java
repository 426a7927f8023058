/*
 * Models a check-in response without payment data. Data holds the previous status and one
 * ResponseItem per bike, as in CheckInResponseModel but without paymentData. Setters are present
 * on every level, so code can build or alter a response as well as read one parsed by Gson.
 */
package com.telteto.cycle_around.network.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckInResponseModelV1 extends BaseResponseModel {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Because this is an inner class, creating one in code needs an enclosing instance, e.g.
     * response.new ResponseItem().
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

    /**
     * responseList is stored by reference through its setter, so later changes to the caller's
     * list show up here.
     */
    public class Data {
        @SerializedName("oldStatus")
        private long oldStatus;
        @SerializedName("responseList")
        private List<ResponseItem> responseList;

        public Data() {

        }

        public long getOldStatus() {
            return oldStatus;
        }

        public List<ResponseItem> getResponseList() {
            return responseList;
        }

        public void setOldStatus(long oldStatus) {
            this.oldStatus = oldStatus;
        }

        public void setResponseList(List<ResponseItem> responseList) {
            this.responseList = responseList;
        }

    }
}

/*
 * Holds a coupon code and a reservation id for Gson serialization. The constructor is private, so
 * instances can only be made through the Builder.
 */
package com.telteto.cycle_around.network.models.request;

import com.google.gson.annotations.SerializedName;
import com.telteto.cycle_around.network.models.response.BaseResponseModel;

public class CheckCouponRequestModel extends BaseResponseModel{

    @SerializedName("coupon")
    private String coupon;

    /**
     * Stays 0 when the builder's reservationId is never called, because an int cannot be null.
     */
    @SerializedName("reservationId")
    private int reservationId;

    public static Builder builder() {
        return new Builder();
    }


    public static class Builder {
        private String coupon;
        private int reservationId;


        private Builder() {
        }

        public Builder coupon(String coupon) {
            this.coupon = coupon;
            return this;
        }

        public Builder reservationId(int reservationId) {
            this.reservationId = reservationId;
            return this;
        }




        public CheckCouponRequestModel build() {
            return new CheckCouponRequestModel(this);
        }
    }


    /**
     * Copies the builder's current values, so later builder calls do not change this instance.
     */
    private CheckCouponRequestModel(Builder builder) {
        coupon = builder.coupon;
        reservationId = builder.reservationId;

    }

}

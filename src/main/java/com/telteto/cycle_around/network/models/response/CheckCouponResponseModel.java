/*
 * Models the coupon-check response and applies it to a price. Gson fills Data with the discount
 * amount as a string, the action kind and a validate flag. getDiscountRespect reads those three
 * values to turn an input price into a discounted one that is never negative.
 */
package com.telteto.cycle_around.network.models.response;

import com.google.gson.annotations.SerializedName;

public class CheckCouponResponseModel extends BaseResponseModel {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Fixed actions subtract the amount; percentage actions subtract amount*price/100. For
     * example, with price 50, "by_percent" and "10", it returns 45; with "by_fixed" and "60",
     * 50-60 gives -10, which is clamped to 0. An unknown action returns the price unchanged.
     */
    public double getDiscountRespect(double price) {
        double priceResult = price;
        // When data is present, validate is unboxed and simpleAction is dereferenced, so both must
        // be non-null; discountAmount must also parse as a double.
        if (data != null && data.validate) {
            if (data.simpleAction.equalsIgnoreCase("by_fixed")) { //is an amount
                priceResult = price - Double.parseDouble(data.discountAmount);
            } else if (data.simpleAction.equalsIgnoreCase("cart_fixed")) { //is an amount
                priceResult = price - Double.parseDouble(data.discountAmount);
            } else if (data.simpleAction.equalsIgnoreCase("by_percent")) { //is a percentage
                double amount = Double.parseDouble(data.discountAmount) * price / 100;
                priceResult = price - amount;
            } else if (data.simpleAction.equalsIgnoreCase("buy_x_get_y")) { //is a percentage
                double amount = Double.parseDouble(data.discountAmount) * price / 100;
                priceResult = price - amount;
            }
        }
        // Clamps only the lower bound; a negative discount amount can still raise the price above
        // the input.
        if (priceResult < 0) //just a warn check
            return 0;
        return priceResult;

    }

    public class Data {
        @SerializedName("discount_amount")
        private String discountAmount;
        @SerializedName("simple_action")
        private String simpleAction;
        @SerializedName("validate")
        private Boolean validate;

        public Data() {
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public String getSimpleAction() {
            return simpleAction;
        }

        public Boolean getValidate() {
            return validate;
        }
    }
}

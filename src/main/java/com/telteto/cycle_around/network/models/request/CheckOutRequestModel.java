/*
 * Builds the JSON body for a check-out: an optional note plus a list of CheckOutItem entries, each
 * with a bike id and an optional manual-lock flag. Both classes are made through Builders, but
 * their fields are public and can still be changed after build().
 */
package com.telteto.cycle_around.network.models.request;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class CheckOutRequestModel {

    @SerializedName("note")
    public String note;

    @SerializedName("requestList")
    public List<CheckOutItem> requestList;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String note;
        /**
         * Starts as an immutable empty list, so requestList stays non-null unless null is passed
         * in.
         */
        private List<CheckOutItem> requestList = Collections.emptyList();

        private Builder() {
        }

        public CheckOutRequestModel build() {
            return new CheckOutRequestModel(this);
        }

        public Builder note(String note) {
            this.note = note;
            return this;
        }

        public Builder requestList(List<CheckOutItem> requestList) {
            this.requestList = requestList;
            return this;
        }
    }

    public static class CheckOutItem {

        @SerializedName("bikeId")
        public long bikeId;

        /**
         * A boxed Boolean, so an unset flag stays null rather than false.
         */
        @SerializedName("manuallyLock")
        public Boolean manuallyLock;

        private CheckOutItem(Builder builder) {
            bikeId = builder.bikeId;
            manuallyLock = builder.manuallyLock;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            /**
             * bikeId falls back to 0 when the builder never sets it.
             */
            private long bikeId;
            private Boolean manuallyLock;

            private Builder() {
            }

            public Builder bikeId(long bikeId) {
                this.bikeId = bikeId;
                return this;
            }

            public CheckOutItem build() {
                return new CheckOutItem(this);
            }

            public Builder manuallyLock(Boolean manuallyLock) {
                this.manuallyLock = manuallyLock;
                return this;
            }
        }
    }

    /**
     * Stores the builder's list reference directly rather than copying it.
     */
    private CheckOutRequestModel(Builder builder) {
        note = builder.note;
        requestList = builder.requestList;
    }
}

/*
 * Builds the JSON body for a check-in: one bike reservation id, an optional note and a list of
 * RequestItem entries. Each entry pairs a bike id with an optional nickname and a Rider that holds
 * personal details. Every class is made through a Builder with a private constructor. The outer
 * builder starts requestList as an empty list, so the list is non-null unless null is passed
 * explicitly. RequestItem and Rider are Serializable, but the outer model is not.
 */
package com.telteto.cycle_around.network.models.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class CheckInRequestModel {

    @SerializedName("bikeReservationId")
    private long bikeReservationId;

    @SerializedName("note")
    private String note;

    /**
     * Holds the list reference passed to the builder, not a copy, so later changes to that list
     * show up here.
     */
    @SerializedName("requestList")
    private List<RequestItem> requestList;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns a model with every builder default: id 0, a null note and an empty requestList.
     */
    static CheckInRequestModel fromParcel() {
        return builder().build();
    }

    public long getBikeReservationId() {
        return bikeReservationId;
    }

    public String getNote() {
        return note;
    }

    /**
     * May return the immutable empty list when no list was set, so callers must not add to it.
     */
    public List<RequestItem> getRequestList() {
        return requestList;
    }

    public static class Builder {
        private long bikeReservationId;
        private String note;
        /**
         * Collections.emptyList() is shared and immutable; calling requestList(...) is the way to
         * supply items.
         */
        private List<RequestItem> requestList = Collections.emptyList();

        private Builder() {
        }

        public Builder bikeReservationId(long bikeReservationId) {
            this.bikeReservationId = bikeReservationId;
            return this;
        }

        public CheckInRequestModel build() {
            return new CheckInRequestModel(this);
        }

        public Builder note(String note) {
            this.note = note;
            return this;
        }

        public Builder requestList(List<RequestItem> requestList) {
            this.requestList = requestList;
            return this;
        }


    }

    /**
     * Serialized as one element of requestList; bikeId falls back to 0 when the builder never sets
     * it.
     */
    public static class RequestItem implements Serializable {

        @SerializedName("bikeId")
        private long bikeId;

        private String nickname;

        @SerializedName("rider")
        private Rider rider;

        private RequestItem(Builder builder) {
            bikeId = builder.bikeId;
            rider = builder.rider;
            nickname = builder.nickname;
        }

        public static Builder builder() {
            return new Builder();
        }

        /**
         * Returns an item with bikeId 0 and a null nickname and rider.
         */
        static RequestItem fromParcel() {
            return builder().build();
        }

        public long getBikeId() {
            return bikeId;
        }

        public String getNickname() {
            return nickname;
        }

        public Rider getRider() {
            return rider;
        }

        /**
         * The only setter in this file, letting a rider be attached or replaced after the item is
         * built.
         */
        public void setRider(Rider rider) {
            this.rider = rider;
        }

        public static class Builder {
            private long bikeId;
            private String nickname;
            private Rider rider;

            private Builder() {
            }

            public Builder bikeId(long bikeId) {
                this.bikeId = bikeId;
                return this;
            }

            public RequestItem build() {
                return new RequestItem(this);
            }

            public Builder nickname(String nickname) {
                this.nickname = nickname;
                return this;
            }

            public Builder rider(Rider rider) {
                this.rider = rider;
                return this;
            }
        }
    }

    public static class Rider implements Serializable {

        @SerializedName("name")
        private String name;

        @SerializedName("surname")
        private String surname;

        @SerializedName("email")
        private String email;

        /**
         * A boxed Integer, so an unset birthday stays null instead of becoming 0.
         */
        @SerializedName("birthday")
        private Integer birthday;

        @SerializedName("phone")
        private String phone;

        @SerializedName("gender")
        private String gender;

        @SerializedName("address")
        private String address;

        @SerializedName("city")
        private String city;

        /**
         * A primitive boolean, so it is false unless the builder sets it to true.
         */
        @SerializedName("privacyTermsAcceptance")
        private boolean privacyTermsAcceptance;

        private Rider(Builder builder) {
            name = builder.name;
            surname = builder.surname;
            email = builder.email;
            birthday = builder.birthday;
            phone = builder.phone;
            gender = builder.gender;
            address = builder.address;
            city = builder.city;
            privacyTermsAcceptance = builder.privacyTermsAcceptance;
        }

        public static Builder builder() {
            return new Builder();
        }

        /**
         * Returns a rider whose fields are all null except privacyTermsAcceptance, which is false.
         */
        static Rider fromParcel() {
            return builder().build();
        }

        public static class Builder {
            private String name;
            private String surname;
            private String email;
            private Integer birthday;
            private String phone;
            private String gender;
            private String address;
            private String city;
            private boolean privacyTermsAcceptance;

            private Builder() {
            }

            public Builder address(String address) {
                this.address = address;
                return this;
            }

            /**
             * Accepts null, which clears a birthday set earlier on the same builder.
             */
            public Builder birthday(Integer birthday) {
                this.birthday = birthday;
                return this;
            }

            public Rider build() {
                return new Rider(this);
            }

            public Builder city(String city) {
                this.city = city;
                return this;
            }

            public Builder email(String email) {
                this.email = email;
                return this;
            }

            public Builder gender(String gender) {
                this.gender = gender;
                return this;
            }

            public Builder name(String name) {
                this.name = name;
                return this;
            }

            public Builder phone(String phone) {
                this.phone = phone;
                return this;
            }

            public Builder privacyTermsAcceptance(boolean privacyTermsAcceptance) {
                this.privacyTermsAcceptance = privacyTermsAcceptance;
                return this;
            }

            public Builder surname(String surname) {
                this.surname = surname;
                return this;
            }
        }
    }

    /**
     * Copies the three builder values, so later builder calls do not change this instance, but the
     * list object itself is shared.
     */
    private CheckInRequestModel(Builder builder) {
        bikeReservationId = builder.bikeReservationId;
        note = builder.note;
        requestList = builder.requestList;
    }
}

/*
 * Builds the JSON body for feedback: an optional note and a list of Category entries, each pairing
 * a category id with a rating. Instances come only from Builders and expose read-only getters, but
 * the returned list is the same one the builder was given.
 */
package com.telteto.cycle_around.network.models.request;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class SendFeedbackRequestModel {

    @SerializedName("note")
    private String note;

    @SerializedName("categoryList")
    private List<Category> categoryList;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns the immutable empty list when no categories were set, so callers must not modify it.
     */
    public List<Category> getCategoryList() {
        return categoryList;
    }

    public String getNote() {
        return note;
    }

    public static class Builder {
        private String note;
        /**
         * Starts as Collections.emptyList(), so categoryList stays non-null unless null is passed
         * explicitly.
         */
        private List<Category> categoryList = Collections.emptyList();

        private Builder() {
        }

        public SendFeedbackRequestModel build() {
            return new SendFeedbackRequestModel(this);
        }

        public Builder categoryList(List<Category> categoryList) {
            this.categoryList = categoryList;
            return this;
        }

        public Builder note(String note) {
            this.note = note;
            return this;
        }
    }

    public static class Category {

        @SerializedName("categoryId")
        private long categoryId;

        /**
         * Stored as a long with no range check, so any value given to the builder, including 0 or
         * a negative number, is sent unchanged.
         */
        @SerializedName("rating")
        private long rating;

        private Category(Builder builder) {
            categoryId = builder.categoryId;
            rating = builder.rating;
        }

        public static Builder builder() {
            return new Builder();
        }

        public long getCategoryId() {
            return categoryId;
        }

        public long getRating() {
            return rating;
        }

        public static class Builder {
            private long categoryId;
            private long rating;

            private Builder() {
            }

            public Category build() {
                return new Category(this);
            }

            public Builder categoryId(long categoryId) {
                this.categoryId = categoryId;
                return this;
            }

            public Builder rating(long rating) {
                this.rating = rating;
                return this;
            }
        }
    }

    /**
     * Keeps the builder's list reference rather than a copy.
     */
    private SendFeedbackRequestModel(Builder builder) {
        note = builder.note;
        categoryList = builder.categoryList;
    }
}

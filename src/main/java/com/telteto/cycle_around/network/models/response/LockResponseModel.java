/*
 * Gson model for a reply carrying one bike's id and two lock flags, lock and oldLock, read through
 * getters only. Data is an inner, non-static class, and a missing flag reads as false.
 */
package com.telteto.cycle_around.network.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * Response model for the lock state of a bike.
 */
public class LockResponseModel extends BaseResponseModel {

    @SerializedName("data")
    private LockResponseModel.Data data;

    public LockResponseModel.Data getData() {
        return data;
    }

    public class Data {

        @SerializedName("bikeId")
        private long bikeId;

        @SerializedName("oldLock")
        private boolean oldLock;

        @SerializedName("lock")
        private boolean lock;

        public long getBikeId() {
            return bikeId;
        }

        public boolean isLock() {
            return lock;
        }

        public boolean isOldLock() {
            return oldLock;
        }
    }
}

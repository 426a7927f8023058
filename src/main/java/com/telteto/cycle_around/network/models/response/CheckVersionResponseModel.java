/*
 * Models the version-check response that Gson fills into Data. It carries the current and minimum
 * version strings, a remote-log switch, a feedback-prompt session count and a message code with
 * text. No version comparison happens here, so callers must interpret the strings themselves.
 */
package com.telteto.cycle_around.network.models.response;

import com.google.gson.annotations.SerializedName;

public class CheckVersionResponseModel extends BaseResponseModel {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * enableRemoteLog and feedbackAlertAfterNSession are boxed, so they are null when absent.
     * messageCode is a primitive and reads 0 in that case.
     */
    public class Data {
        @SerializedName("currentVersion")
        private String currentVersion;
        @SerializedName("enableRemoteLog")
        private Boolean enableRemoteLog;
        @SerializedName("feedbackAlertAfterNSession")
        private Integer feedbackAlertAfterNSession;
        @SerializedName("messageCode")
        private int messageCode;
        @SerializedName("messageDescription")
        private String messageDescription;
        @SerializedName("minVersion")
        private String minVersion;

        public String getCurrentVersion() {
            return currentVersion;
        }

        public Boolean getEnableRemoteLog() {
            return enableRemoteLog;
        }

        public Integer getFeedbackAlertAfterNSession() {
            return feedbackAlertAfterNSession;
        }

        public int getMessageCode() {
            return messageCode;
        }

        public String getMessageDescription() {
            return messageDescription;
        }

        public String getMinVersion() {
            return minVersion;
        }
    }
}

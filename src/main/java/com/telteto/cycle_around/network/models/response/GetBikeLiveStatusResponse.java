/*
 * Models a live-status response for one bike. A single flat Data object holds battery readings,
 * the last position and many state values from the bike. Gson fills each field from its
 * @SerializedName key, and Data offers only getters, so the parsed values cannot be changed
 * afterwards. Battery energies, temperature and type come back as strings, so callers must parse
 * them before doing arithmetic. The lock and theft flags are boxed and may be null.
 */
package com.telteto.cycle_around.network.models.response;

import com.google.gson.annotations.SerializedName;

public class GetBikeLiveStatusResponse extends BaseResponseModel {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Inner class of the response; every numeric field is primitive, so a missing key reads as 0
     * or 0.0 and cannot be told apart from a real zero reading.
     */
    public class Data {
        @SerializedName("batteryId")
        private int batteryId;
        /**
         * The battery values from here through batteryType are strings exactly as sent; a caller
         * that needs a number must parse them and handle text that does not parse.
         */
        @SerializedName("batteryMaxEnergy")
        private String batteryMaxEnergy;
        @SerializedName("batteryRemainingEnergy")
        private String batteryRemainingEnergy;
        @SerializedName("batterySoc")
        private String batterySoc;
        @SerializedName("batterySoh")
        private String batterySoh;
        @SerializedName("batteryTemperature")
        private String batteryTemperature;
        @SerializedName("batteryType")
        private String batteryType;
        @SerializedName("bikeId")
        private int bikeId;
        /**
         * A double, so fractional values are kept as they arrive.
         */
        @SerializedName("expectedRemainingKm")
        private double  expectedRemainingKm;
        /**
         * The position fields repeat those of GetBikeLivePositionResponse but carry a "position"
         * prefix, and latitude and longitude here are doubles defaulting to 0.0.
         */
        @SerializedName("positionAltitude")
        private int positionAltitude;
        /**
         * positionCreatedAt and the Rcvts fields are ints, so any time value sent for them has to
         * fit in 32 bits.
         */
        @SerializedName("positionCreatedAt")
        private int positionCreatedAt;
        @SerializedName("positionHdop")
        private int positionHdop;
        @SerializedName("positionLatitude")
        private double positionLatitude;
        @SerializedName("positionLongitude")
        private double positionLongitude;
        @SerializedName("positionRcvts")
        private int positionRcvts;
        /**
         * The "suiState" fields from here on are read-only copies of the server's values; this
         * class applies no units, scaling or range checks to them.
         */
        @SerializedName("suiStateAssistanceLevel")
        private int suiStateAssistanceLevel;
        @SerializedName("suiStateAtmosphericPressure")
        private int suiStateAtmosphericPressure;
        @SerializedName("suiStateAverageEnergyConsumption")
        private int suiStateAverageEnergyConsumption;
        @SerializedName("suiStateAverageSpeedTotal")
        private double suiStateAverageSpeedTotal;
        @SerializedName("suiStateAverageSpeedTrip")
        private double suiStateAverageSpeedTrip;
        @SerializedName("suiStateBikeSpeed")
        private double suiStateBikeSpeed;
        /**
         * suiStateLightOn is an int, not a boolean, so callers compare it with a number.
         */
        @SerializedName("suiStateLightOn")
        private int suiStateLightOn;
        /**
         * Boxed Boolean, unlike the primitive lockFlag in BikeListResponseModel.Bike, so callers
         * must check for null before using it in a condition.
         */
        @SerializedName("suiStateLockFlag")
        private Boolean suiStateLockFlag;
        @SerializedName("suiStateMotorTemp")
        private double suiStateMotorTemp;
        @SerializedName("suiStatePowerOnCycles")
        private int suiStatePowerOnCycles;
        @SerializedName("suiStateRcvts")
        private int suiStateRcvts;
        /**
         * Both version fields stay strings, so comparing them needs the caller's own parsing.
         */
        @SerializedName("suiStateSuiversion")
        private String suiStateSuiversion;
        @SerializedName("suiStateTheftFlag")
        private Boolean suiStateTheftFlag;
        @SerializedName("suiStateTntversion")
        private String suiStateTntversion;
        @SerializedName("suiStateTotalDistance")
        private double suiStateTotalDistance;
        @SerializedName("suiStateTotalEnergyConsumption")
        private int suiStateTotalEnergyConsumption;
        @SerializedName("suiStateTotalTime")
        private int suiStateTotalTime;
        @SerializedName("suiStateTripDistance")
        private double suiStateTripDistance;
        @SerializedName("suiStateTripTime")
        private int suiStateTripTime;

        /**
         * All getters from here to the end return stored values with no conversion; derived values
         * such as parsed battery numbers must be computed by the caller.
         */
        public int getBatteryId() { return batteryId; }

        public String getBatteryMaxEnergy() { return batteryMaxEnergy; }

        public String getBatteryRemainingEnergy() { return batteryRemainingEnergy; }

        public String getBatterySoc() { return batterySoc; }

        public String getBatterySoh() { return batterySoh; }

        public String getBatteryTemperature() { return batteryTemperature; }

        public String getBatteryType() { return batteryType; }

        public int getBikeId() { return bikeId; }

        public double getExpectedRemainingKm() { return expectedRemainingKm; }

        public int getPositionAltitude() {  return positionAltitude; }

        public int getPositionCreatedAt() { return positionCreatedAt; }

        public int getPositionHdop() {  return positionHdop; }

        public double getPositionLatitude() { return positionLatitude; }

        public double getPositionLongitude() { return positionLongitude; }

        public int getPositionRcvts() { return positionRcvts; }

        public int getSuiStateAssistanceLevel() { return suiStateAssistanceLevel; }

        public int getSuiStateAtmosphericPressure() { return suiStateAtmosphericPressure; }

        public int getSuiStateAverageEnergyConsumption() { return suiStateAverageEnergyConsumption; }

        public double getSuiStateAverageSpeedTotal() { return suiStateAverageSpeedTotal; }

        public double getSuiStateAverageSpeedTrip() { return suiStateAverageSpeedTrip; }

        public double getSuiStateBikeSpeed() { return suiStateBikeSpeed; }

        public int getSuiStateLightOn() { return suiStateLightOn; }

        public Boolean getSuiStateLockFlag() { return suiStateLockFlag; }

        public double getSuiStateMotorTemp() { return suiStateMotorTemp; }

        public int getSuiStatePowerOnCycles() { return suiStatePowerOnCycles; }

        public int getSuiStateRcvts() { return suiStateRcvts; }

        public String getSuiStateSuiversion() { return suiStateSuiversion; }

        public Boolean getSuiStateTheftFlag() { return suiStateTheftFlag; }

        public String getSuiStateTntversion() { return suiStateTntversion; }

        public double getSuiStateTotalDistance() { return suiStateTotalDistance; }

        public int getSuiStateTotalEnergyConsumption() { return suiStateTotalEnergyConsumption; }

        public int getSuiStateTotalTime() { return suiStateTotalTime; }

        public double getSuiStateTripDistance() { return suiStateTripDistance; }

        public int getSuiStateTripTime() { return suiStateTripTime; }
    }
}

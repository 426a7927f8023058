package com.telteto.cycle_around.commons.models;

/**
 * Bike types of the old backend, each with the lower-case name the service sends.
 */
public enum BikeType {
    COMFORT("comfort"),
    SPORT("sport");

    private final String serviceType;

    BikeType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceType() {
        return serviceType;
    }
}

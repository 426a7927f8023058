package com.telteto.cycle_around.network.exceptions;

/**
 * Generic device internet exception.
 * This can be thrown anywhere.
 */
public class DeviceNotConnectedException extends RuntimeException {

    /**
     * Carries no message or cause, so getMessage() returns null.
     */
    public DeviceNotConnectedException() {
        super();
    }

}

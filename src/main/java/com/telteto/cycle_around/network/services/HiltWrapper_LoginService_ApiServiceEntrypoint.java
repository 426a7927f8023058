/*
 * Exposes LoginService.ApiServiceEntrypoint under a separate interface name and adds no members of
 * its own.
 */
package com.telteto.cycle_around.network.services;

public interface HiltWrapper_LoginService_ApiServiceEntrypoint extends LoginService.ApiServiceEntrypoint {
}

/*
 * A singleton Throwable with no message, so every throw reuses one shared instance.
 */
package com.telteto.cycle_around.network.exceptions

object CountryNotSupportedException: Throwable()

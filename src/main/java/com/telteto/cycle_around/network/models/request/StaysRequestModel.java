/*
 * Declares a request model with no fields or methods.
 */
package com.telteto.cycle_around.network.models.request;

public class StaysRequestModel {
}

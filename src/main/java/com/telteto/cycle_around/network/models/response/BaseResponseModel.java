package com.telteto.cycle_around.network.models.response;

/**
 * Common base of the old backend's Gson response models; it adds no field of its own.
 */
public class BaseResponseModel {
}

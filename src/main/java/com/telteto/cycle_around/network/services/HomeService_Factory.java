/*
 * Builds HomeService instances from a UserApi, a ReservationApi and a Gson, each taken from its
 * own Provider. The factory keeps the three providers. On every get() it asks each provider for a
 * value and passes the three values to newInstance, so each call builds a new HomeService.
 * create() is a static shorthand for the constructor, and newInstance() builds a HomeService from
 * ready values without going through the providers.
 */
package com.telteto.cycle_around.network.services;

import com.google.gson.Gson;
import com.telteto.cycle_around.network.apis.ReservationApi;
import com.telteto.cycle_around.network.apis.UserApi;

import javax.inject.Provider;

public final class HomeService_Factory implements Provider<HomeService> {
  private final Provider<UserApi> userApiProvider;

  private final Provider<ReservationApi> reservationApiProvider;

  private final Provider<Gson> gsonProvider;

  public HomeService_Factory(
      Provider<UserApi> userApiProvider, Provider<ReservationApi> reservationApiProvider,
      Provider<Gson> gsonProvider) {
    this.userApiProvider = userApiProvider;
    this.reservationApiProvider = reservationApiProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public HomeService get() {
    return newInstance(userApiProvider.get(), reservationApiProvider.get(), gsonProvider.get());
  }

  public static HomeService_Factory create(
      Provider<UserApi> userApiProvider, Provider<ReservationApi> reservationApiProvider,
      Provider<Gson> gsonProvider) {
    return new HomeService_Factory(userApiProvider, reservationApiProvider, gsonProvider);
  }

  public static HomeService newInstance(UserApi userApi, ReservationApi reservationApi, Gson gson) {
    return new HomeService(userApi, reservationApi, gson);
  }
}

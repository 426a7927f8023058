/*
 * Sends log text to a remote logging endpoint through a Retrofit-generated LoggerApi. Each
 * LoggerService builds its own Retrofit when its loggerApi field is initialised. Every instance
 * reuses one OkHttpClient that is held in a static field and created on first use. sendLog is the
 * only public entry point and returns whatever the LoggerApi call returns.
 */
package com.telteto.cycle_around.network.services;

import com.telteto.cycle_around.network.apis.LoggerApi;
import com.telteto.cycle_around.network.http.PHostnameVerifier;
import com.telteto.cycle_around.network.models.response.LoggerResponseModel;

import app.common.core.ui.legal.LegalDocumentProvider;
import e.b.a.a.a.g_2;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoggerService {

  private static String ENDPOINT = "https://logger.example/logger/";

  private static OkHttpClient clientInstance;

  private final LoggerApi loggerApi = provideRetrofit().create(LoggerApi.class);

  /**
   * Creates the shared client on the first call only. It uses 75-second connect, read and write
   * timeouts, PHostnameVerifier for host checks, and retry on connection failure.
   */
  private static OkHttpClient provideClient() {
    if (clientInstance == null) {
      clientInstance =
          new OkHttpClient.Builder()
              .connectTimeout(75, TimeUnit.SECONDS)
              .readTimeout(75, TimeUnit.SECONDS)
              .writeTimeout(75, TimeUnit.SECONDS)
              .hostnameVerifier(new PHostnameVerifier())
              .retryOnConnectionFailure(true)
              .build();
    }

    return clientInstance;
  }

  protected static Retrofit provideRetrofit() {
    return new Retrofit.Builder()
        .baseUrl(ENDPOINT)
        .client(provideClient())
        .addCallAdapterFactory(g_2.d())
        .addConverterFactory(GsonConverterFactory.create())
        .build();
  }

  /**
   * Passes the log text along with fixed string arguments, the platform name "android", a version
   * string and the current LegalDocumentProvider identifier.
   */
  public g.a.g_2<LoggerResponseModel> sendLog(String logContent) {
    return loggerApi.sendLog(
        logContent, "YOUR_LOGGER_APP_ID", "YOUR_LOGGER_PASSWORD", "android", "4.1.0",
        LegalDocumentProvider.getInstance().getIdentifier());
  }
}

/*
 * Holds shared HTTP settings for the app's services. One 75-second value is reused for the
 * connect, read and write timeouts. A single OkHttpClient is kept inside a static
 * OkHttpClientManager. provideClient builds that client from createOkHttpClientBuilder on the
 * first call and returns the same instance on every later call.
 */
package com.telteto.cycle_around.network.services;

import com.telteto.cycle_around.network.http.PHostnameVerifier;

import app.common.core.ui.legal.LegalDocumentProvider;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public abstract class TeltetoService {

	public static final int READ_TIME_OUT = 75; // secs
	/**
	 * Both of these timeouts follow READ_TIME_OUT, so changing that one value changes all three
	 * timeouts.
	 */
	public static final int CONNECTION_TIME_OUT = READ_TIME_OUT;
	public static final int WRITE_TIME_OUT = READ_TIME_OUT;

	private static OkHttpClientManager clientManagerInstance;

	private static HttpLoggingInterceptor createLocalLoggingInterceptor() {
		HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

		if (LegalDocumentProvider.getInstance() == LegalDocumentProvider.getInstance()) {
			logging.setLevel(HttpLoggingInterceptor.Level.NONE);
		} else {
			logging.setLevel(HttpLoggingInterceptor.Level.BODY);
		}


		return logging;
	}

	/**
	 * No response cache is attached, so every request goes to the network. Host names are checked
	 * by PHostnameVerifier.
	 */
	private static OkHttpClient.Builder createOkHttpClientBuilder() {
		return new OkHttpClient.Builder()
		        .connectTimeout(CONNECTION_TIME_OUT, TimeUnit.SECONDS)
		        .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
		        .writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS)
		        .cache(null)
		        .hostnameVerifier(new PHostnameVerifier());
	}

	private static OkHttpClient provideClient() {
		if (clientManagerInstance == null) {
			clientManagerInstance = new OkHttpClientManager();
			OkHttpClient.Builder builder = createOkHttpClientBuilder();
			clientManagerInstance.okHttpClient = builder.build();
		}

		return clientManagerInstance.okHttpClient;
	}

	private static class OkHttpClientManager {
		private OkHttpClient okHttpClient;
	}
}

/*
 * Holds the network constants: the request timeout, the environment values read once from the
 * shared LegalDocumentProvider instance when the class initializes, the numeric environment codes
 * and the header names used by the API interfaces.
 */
package com.telteto.cycle_around.network;

import app.core.shared.data.config.LegalDocumentProvider;

public class ServiceConfig {
    public static final int TIMEOUT_SECOND = 75;
    /**
     * Java initializes static fields in textual order, so this must stay above the fields that
     * read from it.
     */
    private static final LegalDocumentProvider teltetoEnvironment = LegalDocumentProvider.getInstance();
    public static final int ENVIRONMENT = teltetoEnvironment.getEnvironment();
    public static final String BASE_URL = teltetoEnvironment.getBaseUrl();
    public static final String USER_POOL_ID = teltetoEnvironment.getUserPoolId();
    public static final String CLIENT_ID = teltetoEnvironment.getClientId();
    public static final String CLIENT_SECRET = teltetoEnvironment.getClientSecret();
    public static final String ENVIRONMENT_LABEL = teltetoEnvironment.getEnvironmentLabel();

    public class Environment {
        public static final int MOCK = 0;
        public static final int QLT = 1;
        public static final int DEV = 4;
        public static final int PRD = 5;
    }

    public class ServiceParams {
        public static final String LANGUAGE = "Accept-Language";
        public static final String AUTHORIZATION = "Authorization";
        public static final String AuthToken = "X-AUTH-TOKEN";
    }
}

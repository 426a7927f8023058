/*
 * Builds CorporateApiClientImpl objects from two injected providers. get() asks each provider for
 * its current value and passes both to newInstance, so each get() call constructs a new
 * implementation object. create and newInstance let callers build the factory or the object
 * directly without going through get().
 */
package com.telteto.cycle_around.network.apis.impl;

import com.telteto.cycle_around.network.apis.CorporateApiClient;

import app.core.common.session.SessionManager;

import javax.inject.Provider;

public final class CorporateApiClientImpl_Factory implements Provider {
    /**
     * The providers are stored unresolved, and their values are fetched only inside get().
     */
    private final Provider<CorporateApiClient> apiClientProvider;
    private final Provider<SessionManager> sessionManagerProvider;

    public CorporateApiClientImpl_Factory(Provider<CorporateApiClient> apiClientProvider, Provider<SessionManager> sessionManagerProvider) {
        this.apiClientProvider = apiClientProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    public static CorporateApiClientImpl_Factory create(Provider<CorporateApiClient> apiClientProvider, Provider<SessionManager> sessionManagerProvider) {
        return new CorporateApiClientImpl_Factory(apiClientProvider, sessionManagerProvider);
    }

    public static CorporateApiClientImpl newInstance(CorporateApiClient corporateApiClient, SessionManager sessionManager) {
        return new CorporateApiClientImpl(corporateApiClient, sessionManager);
    }

    @Override
    public CorporateApiClientImpl get() {
        return newInstance(this.apiClientProvider.get(), this.sessionManagerProvider.get());
    }
}

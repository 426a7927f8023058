/*
 * Gives the sign-in graph an AES-256-GCM master key in the Android keystore, made through the
 * context provider on each get().
 */
package app.onelogin.di;

import android.content.Context;

import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.inject.Provider;

/**
 * Builds the keystore master key that wraps the encrypted preferences' keysets.
 */
public final class MasterKeyProvider implements Provider<MasterKey> {
    public final OneLoginModule module;
    public final Provider<Context> contextProvider;

    public MasterKeyProvider(OneLoginModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public MasterKey get() {
        try {
            return new MasterKey.Builder(contextProvider.get()).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
        } catch (GeneralSecurityException | IOException e) {
            // Provider.get() cannot throw checked exceptions, so keystore and I/O failures surface
            // as IllegalStateException with the cause kept.
            throw new IllegalStateException(e);
        }
    }
}

package app.onelogin.di;

import android.content.Context;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.inject.Provider;

/**
 * Builds encrypted preferences whose two keysets are both wrapped by the master key.
 */
public final class EncryptedPrefsProvider implements Provider {
    public final OneLoginModule module;
    public final Provider<Context> contextProvider;
    public final Provider<MasterKey> masterKeyProvider;

    public EncryptedPrefsProvider(OneLoginModule module, Provider<Context> contextProvider, Provider<MasterKey> masterKeyProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.masterKeyProvider = masterKeyProvider;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        MasterKey masterKey = masterKeyProvider.get();
        // The application context keeps the preferences from holding a shorter-lived context.
        Context applicationContext = context.getApplicationContext();
        try {
            // Deterministic SIV encrypts a given key name to the same stored name every time, which
            // lookups need. Values use randomized GCM, since they are never looked up by their ciphertext.
            return EncryptedSharedPreferences.create(applicationContext, "shared_preferences_one_login", masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

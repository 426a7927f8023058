package app.onelogin.di;

import android.content.Context;

import androidx.security.crypto.EncryptedSharedPreferences;

import com.google.crypto.tink.config.internal.TinkFipsUtil;

/**
 * Builds encrypted preferences whose two keysets are both wrapped by the master key's alias.
 */
public final class EncryptedPrefsProvider implements bh.a_2 {
    public final OneLoginModule module;
    public final bh.a_2<Context> contextProvider;
    public final bh.a_2<l4.a_2> masterKeyProvider;

    public EncryptedPrefsProvider(OneLoginModule module, bh.a_2<Context> contextProvider, bh.a_2<l4.a_2> masterKeyProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.masterKeyProvider = masterKeyProvider;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        l4.a_2 masterKey = masterKeyProvider.get();
        String keyAlias = masterKey.a;
        // Reading the field initializes its class before registration
        int initMarker = ia.b_2.a;
        com.google.crypto.tink.d_2.f(new ia.c_2());
        if (!TinkFipsUtil.a()) {
            com.google.crypto.tink.d_2.d(new ia.a_2(), true);
        }
        fa.a_2.a();
        // The application context keeps the preferences from holding a shorter-lived context.
        Context applicationContext = context.getApplicationContext();

        // Keyset for the preference keys
        ja.a_2.a_3 keyKeysetBuilder = new ja.a_2.a_3();
        // Deterministic SIV encrypts a given key name to the same stored name every time, which
        // lookups need.
        keyKeysetBuilder.e = q.i_2.w("AES256_SIV");
        keyKeysetBuilder.c(applicationContext, "__androidx_security_crypto_encrypted_prefs_key_keyset__");
        String keyUri = "android-keystore://" + keyAlias;
        if (!keyUri.startsWith("android-keystore://")) {
            throw new IllegalArgumentException("key URI must start with android-keystore://");
        }
        keyKeysetBuilder.c = keyUri;
        ja.a_2 keyKeysetManager;
        synchronized (keyKeysetBuilder) {
            if (keyKeysetBuilder.c != null) {
                keyKeysetBuilder.d = keyKeysetBuilder.b();
            }
            keyKeysetBuilder.f = keyKeysetBuilder.a();
            keyKeysetManager = new ja.a_2(keyKeysetBuilder);
        }
        com.google.crypto.tink.a_2 keyKeysetHandle;
        synchronized (keyKeysetManager) {
            keyKeysetHandle = keyKeysetManager.b.c();
        }

        // Keyset for the preference values
        ja.a_2.a_3 valueKeysetBuilder = new ja.a_2.a_3();
        // Values use randomized GCM, since they are never looked up by their ciphertext.
        valueKeysetBuilder.e = q.i_2.w("AES256_GCM");
        valueKeysetBuilder.c(applicationContext, "__androidx_security_crypto_encrypted_prefs_value_keyset__");
        // Same alias as the key keyset, so one keystore key wraps both keysets.
        String valueKeyUri = "android-keystore://" + keyAlias;
        if (!valueKeyUri.startsWith("android-keystore://")) {
            throw new IllegalArgumentException("key URI must start with android-keystore://");
        }
        valueKeysetBuilder.c = valueKeyUri;
        ja.a_2 valueKeysetManager;
        synchronized (valueKeysetBuilder) {
            if (valueKeysetBuilder.c != null) {
                valueKeysetBuilder.d = valueKeysetBuilder.b();
            }
            valueKeysetBuilder.f = valueKeysetBuilder.a();
            valueKeysetManager = new ja.a_2(valueKeysetBuilder);
        }
        com.google.crypto.tink.a_2 valueKeysetHandle;
        synchronized (valueKeysetManager) {
            valueKeysetHandle = valueKeysetManager.b.c();
        }

        ea.c_2 keyCipher = keyKeysetHandle.a(ea.c_2.class);
        ea.a_2 valueCipher = valueKeysetHandle.a(ea.a_2.class);
        // Mode 0 keeps the file private to the app. The value cipher must come from the GCM keyset
        // and the key cipher from the SIV keyset; swapping them breaks lookups.
        return new EncryptedSharedPreferences(applicationContext.getSharedPreferences("shared_preferences_one_login", 0),
                valueCipher, keyCipher);
    }
}

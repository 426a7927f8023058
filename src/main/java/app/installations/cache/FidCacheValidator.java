/*
 * Decides whether a persisted installation entry's auth token should be treated as expired. It
 * returns true when the token is empty, or when its expiry time comes less than one hour after the
 * current time.
 */
package app.installations.cache;

import android.text.TextUtils;

import com.google.firebase.installations.local.PersistedInstallationEntry;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import kotlinx.coroutines.CoroutineScope;

public final class FidCacheValidator {
    public static final long ONE_HOUR_IN_SECONDS;
    public static final Pattern FID_PATTERN;
    public static FidCacheValidator instance;

    static {
        ONE_HOUR_IN_SECONDS = TimeUnit.HOURS.toSeconds(1L);
        FID_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");
    }

    public final CoroutineScope scope;

    public FidCacheValidator(CoroutineScope scope) {
        this.scope = scope;
    }

    public final boolean isAuthTokenValid(PersistedInstallationEntry iidEntry) {
        String firebaseAuthToken = iidEntry.getAuthToken();

        // An empty auth token always counts as expired
        if (TextUtils.isEmpty(firebaseAuthToken)) {
            return true;
        }

        // Expiry is the creation time plus the lifetime, both in seconds. For example, a token
        // created at 1000 with a lifetime of 3600 expires at 4600. If the current time is 1000,
        // the check compares 4600 < 4600 and returns false. One second later it returns true.
        long expirationTimestamp = iidEntry.getExpiresInSecs() + iidEntry.getTokenCreationEpochInSecs();

        TimeUnit milliseconds = TimeUnit.MILLISECONDS;
        long currentTimeInSeconds = milliseconds.toSeconds(System.currentTimeMillis());

        // Expired if expiration - 1 hour < current time
        return expirationTimestamp < currentTimeInSeconds + ONE_HOUR_IN_SECONDS;
    }
}

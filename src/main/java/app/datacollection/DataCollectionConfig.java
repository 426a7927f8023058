package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import androidx.core.content.ContextCompat;

import com.google.firebase.events.Publisher;

/**
 * Config to disable or enable data collection. The flag is read from the shared preferences, or
 * else from the manifest meta-data. Initial status is enabled.
 */
public final class DataCollectionConfig {

  public DataCollectionConfig(
          Context context,
          String persistenceKey,
          Publisher settings) {
    // Preferences are opened through the resolved context, and the same context is used for the
    // manifest lookup below.
    Context storageContext = ContextCompat.createDeviceProtectedStorageContext(context);
    SharedPreferences sharedPrefs =
        storageContext.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, 0);

    this.settings = settings;
    boolean enabled = true;
    // A stored flag always wins over the manifest. contains() is checked first because
    // getBoolean's default cannot tell a missing key from a stored true.
    if (sharedPrefs.contains("firebase_data_collection_default_enabled")) {
      enabled = sharedPrefs.getBoolean("firebase_data_collection_default_enabled", true);
    } else {
      // No stored flag: read it from the manifest meta-data
      try {
        PackageManager packageManager = storageContext.getPackageManager();
        if (packageManager != null) {
          ApplicationInfo applicationInfo =
              packageManager.getApplicationInfo(storageContext.getPackageName(), 128);
          if (applicationInfo != null) {
            BaseBundle metaData = applicationInfo.metaData;
            if (metaData != null && metaData.containsKey("firebase_data_collection_default_enabled")) {
              enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
            }
          }
        }
      } catch (PackageManager.NameNotFoundException nnfe) {
        // The package could not be read: keep the default
      }
    }
    // Stays true when neither preferences nor meta-data hold the key, or when the package lookup
    // throws.
    this.enabled = enabled;
  }

  /** Current status of data collection. */
  public final boolean enabled;

  /** Settings passed in at construction. */
  public final Publisher settings;
}

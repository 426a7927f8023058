package permissionrequest;

import com.telteto.cyclearound.screen.permission.PermissionRequestFragment;

/**
 * The fragment component implements this; the base fragment injects the screen through it.
 */
public interface PermissionRequestInjector {
  void injectPermissionRequestFragment(PermissionRequestFragment fragment);
}

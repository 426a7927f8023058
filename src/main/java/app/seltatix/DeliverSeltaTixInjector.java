/*
 * Cast target for the fragment component, used to inject DeliverSeltaTixFragment once on attach.
 */
package app.seltatix;

import com.telteto.cyclearound.screen.reportproblem.deliverfaultyebike.DeliverSeltaTixFragment;

public interface DeliverSeltaTixInjector {
  void injectDeliverSeltaTixFragment(DeliverSeltaTixFragment fragment);

}

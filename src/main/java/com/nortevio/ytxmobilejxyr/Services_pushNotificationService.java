/*
 * Interval service that runs the services/pushNotification.js script in the background.
 */
package com.nortevio.ytxmobilejxyr;

import ti.modules.titanium.android.TiJSIntervalService;

public final class Services_pushNotificationService extends TiJSIntervalService {
  public Services_pushNotificationService() {
    super("services/pushNotification.js");
  }
}

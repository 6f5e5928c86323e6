/*
 * Registers the analytics plugin before super.onCreate, so the Capacitor bridge built there
 * exposes it.
 */
package com.branoria.jobs;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    registerPlugin(BranoriaAnalyticsPlugin.class);
    super.onCreate(savedInstanceState);
  }
}

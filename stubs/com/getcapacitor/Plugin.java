// Stand-in for Capacitor's Plugin: the base of a plugin, handed its context by BridgeActivity.
package com.getcapacitor;

import android.content.Context;

public class Plugin {
    Context context;

    public Context getContext() {
        return context;
    }

    public void load() {
    }
}

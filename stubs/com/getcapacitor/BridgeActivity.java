// Stand-in for Capacitor's BridgeActivity: builds the registered plugins and runs their methods.
package com.getcapacitor;

import android.app.Activity;
import android.os.Bundle;

import com.getcapacitor.annotation.CapacitorPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeActivity extends Activity {
    private final List<Class<? extends Plugin>> initialPlugins = new ArrayList<>();
    private final Map<String, Plugin> plugins = new HashMap<>();

    public void registerPlugin(Class<? extends Plugin> plugin) {
        initialPlugins.add(plugin);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            for (Class<? extends Plugin> type : initialPlugins) {
                Plugin plugin = type.getDeclaredConstructor().newInstance();
                plugin.context = this;
                plugin.load();
                plugins.put(type.getAnnotation(CapacitorPlugin.class).name(), plugin);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // The web layer's call: runs a plugin's method by the plugin's name and the method's name.
    public void callPluginMethod(String pluginName, String methodName, PluginCall call) {
        try {
            Plugin plugin = plugins.get(pluginName);
            // Unlike Capacitor, which runs only methods marked with PluginMethod, this stub
            // invokes any public method taking a PluginCall. An unknown plugin name gives a
            // NullPointerException here.
            plugin.getClass().getMethod(methodName, PluginCall.class).invoke(plugin, call);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}

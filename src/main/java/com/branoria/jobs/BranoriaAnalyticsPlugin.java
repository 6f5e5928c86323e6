/*
 * Lets a Capacitor web layer record analytics consent and log screen views and a few named actions
 * to Firebase Analytics. The consent choice is kept as a boolean in private shared preferences,
 * and a missing key means no choice yet. load applies the stored choice to collection at startup,
 * and setConsent updates both the stored flag and collection. Both logging methods check the
 * stored flag on each call and drop events silently unless consent was accepted.
 */
package com.branoria.jobs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.google.firebase.analytics.FirebaseAnalytics;

@CapacitorPlugin(name = "BranoriaAnalytics")
public class BranoriaAnalyticsPlugin extends Plugin {
    private static final String PREFERENCES = "branoria_analytics";
    private static final String CONSENT = "consent";

    private SharedPreferences preferences() {
        return getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private boolean accepted() {
        // A missing key reads as false, so an unset choice behaves like a rejection.
        return preferences().getBoolean(CONSENT, false);
    }

    @Override
    public void load() {
        FirebaseAnalytics.getInstance(getContext()).setAnalyticsCollectionEnabled(accepted());
    }

    @PluginMethod
    public void getConsent(PluginCall call) {
        JSObject response = new JSObject();
        // contains separates a choice never made ("unset") from an explicit rejection, which both
        // read false.
        response.put("choice", preferences().contains(CONSENT) ? (accepted() ? "accepted" : "rejected") : "unset");
        call.resolve(response);
    }

    @PluginMethod
    public void setConsent(PluginCall call) {
        String choice = call.getString("choice");
        // A null or any other string is rejected before anything is stored or changed.
        if (!"accepted".equals(choice) && !"rejected".equals(choice)) {
            call.reject("Choose accepted or rejected.");
            return;
        }
        boolean enabled = "accepted".equals(choice);
        preferences().edit().putBoolean(CONSENT, enabled).apply();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getContext());
        analytics.setAnalyticsCollectionEnabled(enabled);
        // A rejection also clears data Firebase has already collected, not just future collection.
        if (!enabled) analytics.resetAnalyticsData();
        call.resolve();
    }

    @PluginMethod
    public void logScreen(PluginCall call) {
        // Resolves instead of rejecting, so callers need not check consent first.
        if (!accepted()) {
            call.resolve();
            return;
        }
        String screen = call.getString("screen");
        // Only 1 to 40 lowercase letters or underscores pass: "job_list" is logged, "JobList" is
        // dropped but still resolves.
        if (screen != null && screen.matches("[a-z_]{1,40}")) {
            Bundle values = new Bundle();
            values.putString(FirebaseAnalytics.Param.SCREEN_NAME, screen);
            values.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "BranoriaApp");
            FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, values);
        }
        call.resolve();
    }

    @PluginMethod
    public void logAction(PluginCall call) {
        if (!accepted()) {
            call.resolve();
            return;
        }
        String action = call.getString("action");
        // Only these three actions are logged, and any other value is ignored.
        if ("view_job".equals(action) || "submit_application".equals(action) || "send_contact".equals(action)) {
            FirebaseAnalytics.getInstance(getContext()).logEvent(action, null);
        }
        call.resolve();
    }
}

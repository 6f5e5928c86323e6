/*
 * Robolectric tests that launch the app from its launcher intent and call the BranoriaAnalytics
 * plugin as the web layer would, through callPluginMethod with a PluginCall built from one key and
 * value. Results are read from the call's result or error message. Analytics effects are read from
 * the tag FA lines that the FirebaseAnalytics stub writes to the shadow log. Each start builds a
 * new activity, so a choice that survives start shows it outlived the instance.
 */
package com.branoria.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    // Starts the app as Android does, from the launcher intent resolved through the manifest.
    private static MainActivity start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.branoria.jobs");
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
        // setup runs the activity through creation, so the plugins are loaded before any call. The
        // cast fails unless the launcher activity is MainActivity.
        return (MainActivity) Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher).setup().get();
    }

    private static MainActivity startAccepted() throws Exception {
        MainActivity app = start();
        call(app, "setConsent", "choice", "accepted");
        // Accepting logs "Analytics collection enabled", and clearing here keeps that line out of
        // each test's assertions.
        ShadowLog.clear();
        return app;
    }

    // The web layer's call; a null value leaves the key out.
    private static PluginCall call(MainActivity app, String method, String key, String value) {
        PluginCall call = new PluginCall(new JSObject().put(key, value));
        app.callPluginMethod("BranoriaAnalytics", method, call);
        return call;
    }

    private static String choice(MainActivity app) {
        // getConsent reads no argument, and the null value under key "" leaves the data empty.
        return call(app, "getConsent", "", null).getResult().getString("choice");
    }

    private static List<String> analyticsLog() {
        return ShadowLog.getLogsForTag("FA").stream().map(entry -> entry.msg).collect(Collectors.toList());
    }

    @Test
    public void startLoadsThePluginWithCollectionOnOnlyAfterAnAcceptedChoice() throws Exception {
        MainActivity app = start();
        // With no stored choice, collection starts off.
        assertEquals(List.of("Analytics collection disabled"), analyticsLog());
        call(app, "setConsent", "choice", "accepted");
        // Clearing here means the next assertion sees only what the second start logged, which is
        // enabled because the accepted choice was stored.
        ShadowLog.clear();
        start();
        assertEquals(List.of("Analytics collection enabled"), analyticsLog());
    }

    @Test
    public void getConsentGivesTheStoredChoiceAlsoAfterARestart() throws Exception {
        MainActivity app = start();
        assertEquals("unset", choice(app));
        call(app, "setConsent", "choice", "rejected");
        assertEquals("rejected", choice(start()));
        call(app, "setConsent", "choice", "accepted");
        assertEquals("accepted", choice(start()));
    }

    @Test
    public void setConsentTurnsCollectionOnOrOffAndRejectingResetsData() throws Exception {
        MainActivity app = startAccepted();
        assertNotNull(call(app, "setConsent", "choice", "rejected").getResult());
        call(app, "setConsent", "choice", "accepted");
        // Rejecting logs two lines, the switch off and then the reset, while accepting adds only
        // the switch on, so this exact order pins both paths.
        assertEquals(List.of("Analytics collection disabled", "Analytics data reset", "Analytics collection enabled"), analyticsLog());
    }

    @Test
    public void setConsentRejectsAnyOtherChoiceOrNoneAndChangesNothing() throws Exception {
        MainActivity app = startAccepted();
        for (String choice : new String[] {"maybe", null}) {
            PluginCall call = call(app, "setConsent", "choice", choice);
            assertEquals("Choose accepted or rejected.", call.getErrorMessage());
            assertNull(call.getResult());
        }
        // Neither bad choice left any FA line or changed the stored choice.
        assertEquals(List.of(), analyticsLog());
        assertEquals("accepted", choice(app));
    }

    @Test
    public void logScreenLogsAScreenViewAfterAcceptance() throws Exception {
        assertNotNull(call(startAccepted(), "logScreen", "screen", "job_list").getResult());
        // The Bundle part is Bundle's own toString of the two screen parameters, with screen_class
        // fixed as BranoriaApp.
        assertEquals(List.of("Event collected: screen_view Bundle[{screen_class=BranoriaApp, screen_name=job_list}]"), analyticsLog());
    }

    @Test
    public void logScreenDropsNamesOutsideOneToFortyLowercaseLettersOrUnderscoresAndResolves() throws Exception {
        MainActivity app = startAccepted();
        // These names are empty, 41 letters, uppercase, hyphenated and missing. Each is dropped
        // but the call still resolves.
        for (String screen : new String[] {"", "a".repeat(41), "Jobs", "job-list", null}) {
            assertNotNull(call(app, "logScreen", "screen", screen).getResult());
        }
        call(app, "logScreen", "screen", "a".repeat(40));
        // Only the 40-letter name was logged, so 40 is the inclusive upper bound.
        assertEquals(1, analyticsLog().size());
    }

    @Test
    public void logActionLogsOnlyTheThreeKnownActionsAfterAcceptance() throws Exception {
        MainActivity app = startAccepted();
        for (String action : new String[] {"view_job", "submit_application", "send_contact", "apply", null}) {
            assertNotNull(call(app, "logAction", "action", action).getResult());
        }
        // The stub prints only the event name when no Bundle is passed, so these actions are
        // logged without parameters; "apply" and the missing action give no line.
        assertEquals(List.of("Event collected: view_job", "Event collected: submit_application", "Event collected: send_contact"), analyticsLog());
    }
}

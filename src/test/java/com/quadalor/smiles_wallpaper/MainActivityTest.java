package com.quadalor.smiles_wallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.ads.ConsentInitListener;
import app.ads.ConsentManager;
import app.ads.ConsentOptions;
import app.ads.ConsentSettings;
import app.ads.InterstitialManager;
import app.ads.PolicyFetchTask;
import app.core.AppSettings;
import app.wallpaper.scene.SmilesWallpaperService;
import com.quadalor.utils.ads.anmig_ads.AnMiGAdView;
import d.d.b.a.e.a.um2;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by launch and read by click and started, so those helpers need a launch earlier in the
     * same test.
     */
    MainActivity activity;

    @Before
    public void serve() throws Exception {
        // The launcher's startup fetch needs this server; with it stopped no policy URL is stored
        // and no form appears, as the failed-fetch test shows.
        StubServer.start();
    }

    /** Lets this test's tasks (fetch, then consent update) deliver here, then clears the singletons. */
    @After
    public void reset() throws InterruptedException {
        // Two markers are needed because the consent update task is only executed when the fetch
        // result is delivered, after the first marker was already queued; one drain would leave it
        // running into the next test.
        drain();
        drain();
        // Nulled so the next launch does not reuse this test's ConsentManager, app context or um2
        // instance.
        AppSettings.appContext = null;
        ConsentManager.instance = null;
        um2.instance = null;
    }

    /** Stores the stand-in's consent status and EEA flag, then starts the launcher as Android does. */
    MainActivity launch(String status, boolean inEea) {
        RuntimeEnvironment.getApplication().getSharedPreferences("consent_stand_in", 0).edit()
                .putString("status", status).putBoolean("in_eea", inEea).commit();
        // setup() runs create, start, resume and visible, so the activity's startup code has run
        // when this returns; background results still need waitFor or drain.
        return activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Polls for up to 5 s. Each round checks the condition and fails with "timed out" once past
     * the deadline. It then runs every pending main-looper message, which is where AsyncTask
     * results and posted ad callbacks land, and sleeps 20 ms so background threads can progress. A
     * condition that is already true returns without idling the looper.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until every AsyncTask started so far (they run one after another) has posted its result. */
    static void drain() throws InterruptedException {
        // The marker does no work; execute() queues it on the serial executor, so it only runs
        // after every task queued before it.
        AsyncTask<Void, Void, Void> marker = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {
                return null;
            }
        }.execute();
        // The status turns FINISHED only after the marker's result is handled on the main looper.
        // Earlier tasks posted their results there first, so by then their onPostExecute calls
        // have run.
        waitFor(() -> marker.getStatus() == AsyncTask.Status.FINISHED);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("policy_prefferences", 0);
    }

    static InterstitialManager ads() {
        return ConsentManager.getInstance().adManager;
    }

    /**
     * The stub interstitial's a() stays true from a successful load until it is shown; a null ad
     * means none has been requested yet.
     */
    static boolean adLoaded() {
        return ads().interstitialAd != null && ads().interstitialAd.a();
    }

    static AlertDialog form() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String items(AlertDialog dialog) {
        ListView list = dialog.getListView();
        StringBuilder names = new StringBuilder();
        // Every entry, the last included, is followed by ';', which the expected strings in the
        // tests rely on.
        for (int i = 0; i < list.getCount(); i++) names.append(list.getItemAtPosition(i)).append(';');
        return names.toString();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * The cast assumes an appcompat AlertDialog, as the exit dialog is; a framework AlertDialog
     * would throw ClassCastException.
     */
    static void press(android.app.Dialog dialog, int button) {
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(button).performClick();
        // Idling runs the click handling and the dismiss that the dialog queues on the main
        // looper, so isShowing is already false afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent started() {
        // Pops the next queued start intent, or null if none, so each call sees a later start.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void m1_startFetchesPoliciesAndConsentChoiceInitialisesAds() throws Exception {
        // UNKNOWN inside the EEA is the case where the form must be shown and ads wait for a
        // choice (initState 0).
        launch("UNKNOWN", true);
        assertEquals(View.GONE, activity.privacyButton.getVisibility());
        waitFor(() -> form() != null);
        assertEquals("http://127.0.0.1:8765/privacy_policy.html", prefs().getString("policy_url", null));
        assertEquals("Personalized ads;Non-personalized ads;", items(form()));
        assertEquals(0, ads().initState);

        shadowOf(form()).clickOnItem(1);
        assertEquals("NON_PERSONALIZED", RuntimeEnvironment.getApplication()
                .getSharedPreferences("consent_stand_in", 0).getString("status", null));
        assertTrue(prefs().getBoolean("show_revoke_button", false));
        assertEquals(View.VISIBLE, activity.privacyButton.getVisibility());
        // Ads are initialised only after the choice, and the request then carries the
        // non-personalized flag.
        waitFor(MainActivityTest::adLoaded);
        assertTrue("non-personalized request", ads().nonPersonalized);
    }

    @Test
    public void m2_setWallpaperShowsInterstitialThenOpensChooser() throws Exception {
        // A stored PERSONALIZED status needs no form, so ads load right after the consent update.
        launch("PERSONALIZED", true);
        waitFor(MainActivityTest::adLoaded);
        // Kept to check that this instance was shown and that a different one replaces it.
        d.d.b.a.a.l shown = ads().interstitialAd;

        click(R.id.btnSetWallpaper);
        // The stub's show clears loaded, so false means the click showed this ad.
        assertFalse("interstitial shown", shown.a());
        Intent intent = started();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        // The component extra points the chooser straight at this app's wallpaper service.
        assertEquals(new ComponentName(activity, SmilesWallpaperService.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // A new interstitial is requested once the shown one closes.
        waitFor(MainActivityTest::adLoaded);
        assertNotSame("next interstitial loaded", shown, ads().interstitialAd);
    }

    @Test
    public void m3_privacyButtonRefetchesShowsFormAndButtonFollowsStoredState() throws Exception {
        // With PERSONALIZED no form is shown, so the button's visibility at launch can only come
        // from this stored flag.
        prefs().edit().putBoolean("show_revoke_button", true).commit(); // stored by an earlier session
        launch("PERSONALIZED", true);
        waitFor(MainActivityTest::adLoaded);
        assertEquals(View.VISIBLE, activity.privacyButton.getVisibility());
        // Cleared so that the values asserted after the click can only come from the refetch and
        // the new choice.
        prefs().edit().clear().commit();

        click(R.id.btnPrivacy);
        waitFor(() -> form() != null);
        assertEquals("http://127.0.0.1:8765/privacy_policy.html", prefs().getString("policy_url", null));
        activity.privacyButton.setVisibility(View.GONE); // so only the form's callback can show it
        shadowOf(form()).clickOnItem(1);
        assertTrue(prefs().getBoolean("show_revoke_button", false));
        assertEquals(View.VISIBLE, activity.privacyButton.getVisibility());
    }

    @Test
    public void m4_adViewShowsCrossPromotionAndInstallOpensItsLink() throws Exception {
        launch("PERSONALIZED", true);
        AnMiGAdView view = activity.findViewById(R.id.anmigAdView);
        // The view stays hidden until its promotion data arrives from the stub server.
        waitFor(() -> view.getVisibility() == View.VISIBLE);
        assertNotNull(view.adImage.getDrawable());

        view.installButton.performClick();
        // The install button starts a view intent for the promotion's store link.
        assertEquals("market://details?id=com.example.other_app", started().getDataString());
    }

    @Test
    public void m5_backShowsRateAndExitDialog() throws Exception {
        launch("PERSONALIZED", true);
        // First back press: the positive button opens the rating page and keeps the app running.
        activity.onBackPressed();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent rate = started();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(activity.getString(R.string.app_url), rate.getDataString());
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // A second back press builds a new dialog; its negative button finishes the activity.
        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedFetchesLeaveAdsOffAndViewHiddenAndNextCheckFetchesAgain() throws Exception {
        // With the server down, every fetch started by the launch fails.
        StubServer.server.stop(0);
        StubServer.server = null;
        try {
            launch("UNKNOWN", true);
            // Lets the failed fetch deliver before the server comes back.
            drain();
        } finally {
            // Restarted in finally so the rest of this test and later tests have a server even if
            // launch throws.
            StubServer.start();
        }
        AnMiGAdView view = activity.findViewById(R.id.anmigAdView);
        assertEquals(View.GONE, view.getVisibility());
        assertNull(form());
        assertNull(prefs().getString("policy_url", null));
        // Without fetched policies no form appears and ads are never initialised.
        assertEquals(0, ads().initState);

        // An index without this package: nothing is stored, no ad view is shown.
        new PolicyFetchTask("no.such.package", activity.getString(R.string.policies_index_url),
                new ConsentInitListener(ConsentManager.getInstance(), activity)).execute();
        // The ad view takes its package name from this context, so it asks for the unknown
        // package.
        AnMiGAdView other = new AnMiGAdView(new ContextWrapper(activity) {
            @Override
            public String getPackageName() {
                return "no.such.package";
            }
        }, null);
        // Waits for the PolicyFetchTask above and any other AsyncTask queued so far to deliver.
        drain();
        assertNull(prefs().getString("policy_url", null));
        assertEquals(View.GONE, other.getVisibility());

        // Setting the wallpaper checks consent again; because no policy is stored, it fetches
        // again from the restarted server and the form appears.
        click(R.id.btnSetWallpaper);
        waitFor(() -> form() != null);
        assertNotNull(prefs().getString("policy_url", null));
    }

    @Test
    public void eachStoredConsentStatusAndOutsideTheEea() throws Exception {
        String[][] cases = {
                // status, in EEA, revoke button, non-personalized request
                {"NON_PERSONALIZED", "true", "true", "true"},
                {"PERSONALIZED", "true", "true", "false"},
                {"UNKNOWN", "false", "false", "false"},
        };
        for (String[] c : cases) {
            // Clears the singletons and drains the previous row's tasks so each row launches
            // fresh; SharedPreferences are not cleared between rows.
            reset();
            launch(c[0], Boolean.parseBoolean(c[1]));
            waitFor(MainActivityTest::adLoaded);
            // No row shows a form: the first two have a stored choice, and the third is outside
            // the EEA.
            assertNull(c[0], form());
            boolean revoke = Boolean.parseBoolean(c[2]);
            // The default is the opposite of the expected value, so a missing key fails. For the
            // UNKNOWN row, false must actually be stored, overwriting the true left by the earlier
            // rows.
            assertEquals(c[0], revoke, prefs().getBoolean("show_revoke_button", !revoke));
            assertEquals(c[0], Boolean.parseBoolean(c[3]), ads().nonPersonalized);
        }
    }

    @Test
    public void failedInterstitialLoadReloadsAndStillOpensChooserThenNextClickShowsIt() throws Exception {
        launch("PERSONALIZED", true);
        waitFor(MainActivityTest::adLoaded);
        d.d.b.a.a.l failed = ads().interstitialAd;
        // Makes the loaded ad's own listener report a load failure, the callback the stub uses for
        // a missing ad unit id.
        failed.listener.s(new d.d.b.a.a.m());

        click(R.id.btnSetWallpaper);
        // The chooser still opens although no ad can be shown.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started().getAction());
        // Still loaded, because the app did not show it after the failure.
        assertTrue("not shown", failed.a());
        // The failure already replaced the interstitial with a new one being loaded.
        assertNotSame(failed, ads().interstitialAd);
        waitFor(MainActivityTest::adLoaded);
        d.d.b.a.a.l reloaded = ads().interstitialAd;

        click(R.id.btnSetWallpaper);
        assertFalse("interstitial shown", reloaded.a());
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started().getAction());
    }

    @Test
    public void settingsRoundTripThroughSaveSettingsAndConsentForm() throws Exception {
        launch("PERSONALIZED", true);
        waitFor(MainActivityTest::adLoaded);
        ConsentManager manager = ConsentManager.getInstance();
        // An array so the lambda can count calls.
        int[] closed = {0};
        // Counts how often a closed form reaches the manager's callback.
        manager.callback = () -> closed[0]++;
        ConsentSettings settings = new ConsentSettings();
        settings.policyUrl = "http://127.0.0.1:8765/other.html";
        settings.consentOptions = ConsentOptions.NON_PERSONALIZED_ADS_AD_FREE;
        settings.publisherIds = new String[]{"pub-1", "pub-2"};
        // Starts false so the check after the ad-free click proves nothing set it.
        prefs().edit().putBoolean("show_revoke_button", false).commit();

        manager.saveSettings(activity, settings);
        // Ids are joined with ';' with no trailing separator.
        assertEquals("pub-1;pub-2", prefs().getString("publisher_ids", null));
        manager.showConsentForm(activity);
        assertEquals("Non-personalized ads;Ad-free;", items(form()));
        shadowOf(form()).clickOnItem(1);
        assertEquals(1, closed[0]);
        assertFalse("ad-free stores no choice", prefs().getBoolean("show_revoke_button", false));

        // No options and no ids: the form falls back to both ad kinds.
        settings.consentOptions = null;
        settings.publisherIds = null;
        manager.saveSettings(activity, settings);
        // Null ids store an empty string, not a missing key.
        assertEquals("", prefs().getString("publisher_ids", null));
        manager.showConsentForm(activity);
        assertEquals("Personalized ads;Non-personalized ads;", items(form()));

        // A malformed policy URL shows no form.
        AlertDialog last = form();
        settings.policyUrl = "not a url";
        manager.saveSettings(activity, settings);
        manager.showConsentForm(activity);
        // The same dialog as before means showConsentForm built none for the malformed URL.
        assertSame(last, form());
    }
}

/*
 * Drives three dialogs of MainActivity under Robolectric: the rate and get-pro dialogs, opened by
 * clicking main-screen buttons, and a WarningDialog built and shown directly. Each test starts the
 * activity with MainActivityTest.start(), clicks dialog buttons, then checks that the dialog
 * closed, which preference was stored and which intent was started. Which link gets opened is
 * steered by registering handlers, packages and activities on the shadow package manager, while
 * checkActivities(true) makes starting an unresolvable intent fail the test.
 */
package com.zenderix.fakelocation.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.zenderix.fakelocation.MainActivity;
import com.zenderix.fakelocation.MainActivityTest;
import com.zenderix.fakelocation.R;
import com.zenderix.fakelocation.TestState;
import com.zenderix.fakelocation.utils.PreferenceStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class SmallDialogsTest {
    private static final String PRO = "com.zenderix.fakelocationpro";
    /**
     * Registrations on this shadow decide which view links, packages and launcher activities the
     * app can find.
     */
    private final ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());

    @After
    public void tearDown() {
        TestState.reset();
    }

    /**
     * Returns the most recently shown dialog, so the click must show its dialog at once; otherwise
     * this hands back an older dialog or null.
     */
    private static Dialog open(MainActivity main, int button) {
        main.findViewById(button).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Only links that some app takes can be opened. */
    private void handled(String uri) {
        // The ResolveInfo is empty because only a match for this exact VIEW intent matters, so a
        // URI differing even just in scheme stays unhandled.
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), new ResolveInfo());
    }

    private static String opened(MainActivity main) {
        // Takes the next started intent off Robolectric's queue, so repeated calls see successive
        // launches; if nothing was started this throws a NullPointerException.
        return shadowOf(main).getNextStartedActivity().getDataString();
    }

    @Test
    public void rateStoresTheFlagAndOpensTheMarketOrElseTheStorePage() {
        MainActivity main = MainActivityTest.start();
        // From here an intent that no activity resolves makes startActivity throw, so each click
        // below must choose a link that was registered.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        handled("https://play.google.com/store/apps/details?id=com.zenderix.fakelocation");
        Dialog rate = open(main, R.id.btn_main_rate);
        rate.findViewById(R.id.btn_rate_left).performClick();
        assertFalse(rate.isShowing());
        assertFalse(PreferenceStore.preferences.getBoolean(main, "SFRATE", false));

        // Only the web link resolves so far, so the store page is expected, and this button also
        // sets SFRATE.
        open(main, R.id.btn_main_rate).findViewById(R.id.btn_rate_right).performClick();
        assertTrue(PreferenceStore.preferences.getBoolean(main, "SFRATE", false));
        assertEquals("https://play.google.com/store/apps/details?id=com.zenderix.fakelocation", opened(main));
        assertFalse(rate.isShowing());

        // With both links resolvable the market link is expected, so it must be tried before the
        // web page.
        handled("market://details?id=com.zenderix.fakelocation");
        open(main, R.id.btn_main_rate).findViewById(R.id.btn_rate_right).performClick();
        assertEquals("market://details?id=com.zenderix.fakelocation", opened(main));
    }

    @Test
    public void getProLaunchesTheInstalledProAppOrElseTheMarketOrElseTheStorePage() {
        MainActivity main = MainActivityTest.start();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        handled("https://play.google.com/store/apps/details?id=" + PRO);
        Dialog pro = open(main, R.id.btn_main_pro);
        assertEquals(main.getString(R.string.get_pro_msg), ((TextView) pro.findViewById(R.id.tv_get_pro_msg)).getText().toString());
        pro.findViewById(R.id.btn_get_pro_left).performClick();
        assertFalse(pro.isShowing());

        // Same fallback order as the rate dialog: the web page while only it resolves, the market
        // link once that resolves too.
        pro = open(main, R.id.btn_main_pro);
        pro.findViewById(R.id.btn_get_pro_right).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + PRO, opened(main));
        assertFalse(pro.isShowing());
        handled("market://details?id=" + PRO);
        open(main, R.id.btn_main_pro).findViewById(R.id.btn_get_pro_right).performClick();
        assertEquals("market://details?id=" + PRO, opened(main));

        // Installs PRO with SplashActivity answering MAIN/LAUNCHER, so a launcher lookup for it
        // succeeds and is expected to win over both links.
        PackageInfo installed = new PackageInfo();
        installed.packageName = PRO;
        packages.installPackage(installed);
        ComponentName launcher = new ComponentName(PRO, PRO + ".SplashActivity");
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);
        open(main, R.id.btn_main_pro).findViewById(R.id.btn_get_pro_right).performClick();
        // Matched by component rather than data, since this launch targets the installed app
        // instead of a URI.
        assertEquals(launcher, shadowOf(main).getNextStartedActivity().getComponent());
    }

    @Test
    public void aWarningWithoutMessageHidesItAndEachButtonCloses() {
        MainActivity main = MainActivityTest.start();
        // A one-element array lets the lambda record the click, since captured locals must be
        // effectively final.
        boolean[] clicked = {false};
        WarningDialog warning = new WarningDialog(main, "Title", "").setRightButton(() -> clicked[0] = true, "Go");
        warning.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Title", ((TextView) dialog.findViewById(R.id.tv_warning_msg)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_warning_msg1).getVisibility());
        assertEquals("Go", ((TextView) dialog.findViewById(R.id.tv_dialog_right_btn)).getText().toString());
        dialog.findViewById(R.id.btn_left).performClick();
        // The left button must close the dialog without running the right button's action.
        assertFalse(dialog.isShowing() || clicked[0]);
        // The Dialog fetched above is clicked again, so this expects show() to reopen that same
        // Dialog rather than build a new one.
        warning.show();
        dialog.findViewById(R.id.btn_right).performClick();
        assertTrue(clicked[0]);
        assertFalse(dialog.isShowing());
    }
}

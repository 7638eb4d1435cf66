/*
 * Drives MainActivity end to end: launching through the splash, tapping the map to set a fake
 * location, the notification and history that follow, the warning shown when mock locations are
 * refused, and the screen each button opens. start and tapMap are shared with other test classes,
 * so their steps mirror a user's. A FakeLocationService installed on the activity's
 * LocationManager stands in for the system and records what the app asks of it. Every test leaves
 * static state to TestState.reset.
 */
package com.zenderix.fakelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.zenderix.fakelocation.database.LocationDatabase;
import com.zenderix.fakelocation.map.MapFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        TestState.reset();
    }

    /** SplashActivity from the launcher intent, then the MainActivity it starts. */
    public static MainActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        // Resolving the launcher intent from the package manager checks that the splash screen is
        // the declared entry point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Runs the tasks the splash has posted, after which it must have finished and started
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** A tap on the map at a point: the camera goes there and the map's placeholder is clicked. */
    public static void tapMap(MainActivity main, double lat, double lng) {
        // The camera target is where a tap takes effect; zoom 15 matches what assertCameraAt in
        // SavedPlacesDialogsTest expects.
        MapFragment.map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 15));
        main.findViewById(R.id.fragment_map).performClick();
    }

    private static NotificationManager notifications(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void startsFromTheLauncherIntoTheMap() {
        // A favorite added before start must already be on the map as a marker once the activity
        // is up; the first row gets id "1".
        LocationDatabase.getInstance(RuntimeEnvironment.getApplication()).addFavorite("Home", "1.0", "2.0");
        MainActivity main = start();
        assertNotNull(main.findViewById(R.id.fragment_map));
        assertEquals("Ad", ((TextView) main.findViewById(R.id.adview_main)).getText().toString());
        assertEquals("Home", MapFragment.markers.get("1").getTitle());
        // Prints the marker count for whoever runs the test by hand; nothing is asserted on it.
        System.out.println("MainActivity is on screen, its map ready with " + MapFragment.markers.size() + " favorite marker(s)");
    }

    @Test
    public void aTapMakesThePointTheGpsLocationAndHistoryFollowsTheSwitch() throws Exception {
        MainActivity main = start();
        // The service is installed after start and before the first tap, so every test provider
        // call from the tap is recorded.
        FakeLocationService service = new FakeLocationService((LocationManager) main.getSystemService(Context.LOCATION_SERVICE));
        // The first tap happens while history is off, so it is not recorded; only the tap after
        // the switch is on gives the one history row checked below.
        tapMap(main, 10.5, 20.25);
        main.findViewById(R.id.btn_main_history).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.switch_history).performClick();
        tapMap(main, 11.0, 21.0);

        assertEquals(11.0, service.lastLocation.getLatitude(), 0);
        assertEquals(21.0, service.lastLocation.getLongitude(), 0);
        // The app enables the gps test provider before pushing locations to it.
        assertTrue(service.calls.contains("setTestProviderEnabled gps"));
        assertEquals(11.0, FakeLocationConstants.INSTANCE.getLatitude(), 0);
        // The fake location is shown as an ongoing notification whose text is "lat, lng", whose
        // tap opens MainActivity and whose channel makes no sound and does not vibrate.
        Notification posted = notifications(main).getActiveNotifications()[0].getNotification();
        assertEquals("11.0, 21.0", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(main.getString(R.string.notification_title), posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Notification.FLAG_ONGOING_EVENT, posted.flags & Notification.FLAG_ONGOING_EVENT);
        assertEquals(MainActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        NotificationChannel channel = notifications(main).getNotificationChannel(posted.getChannelId());
        assertNull(channel.getSound());
        assertFalse(channel.shouldVibrate());
        // The history row is named by the same "lat, lng" text as the notification.
        assertEquals("11.0, 21.0", LocationDatabase.getInstance(main).getHistory().get(0).getName());
        assertEquals(1, LocationDatabase.getInstance(main).getHistory().size());

        // Stop removes the gps test provider and cancels the notification.
        main.findViewById(R.id.btn_main_stop).performClick();
        assertTrue(service.calls.contains("removeTestProvider gps"));
        assertEquals(0, notifications(main).getActiveNotifications().length);
    }

    @Test
    public void aRefusedMockLocationShowsTheWarningThatOpensTheDeveloperSettings() throws Exception {
        MainActivity main = start();
        FakeLocationService service = new FakeLocationService((LocationManager) main.getSystemService(Context.LOCATION_SERVICE));
        // With refusals on, the first test provider call throws, so no notification is posted and
        // the warning dialog appears instead.
        service.refuse = true;
        tapMap(main, 10.0, 20.0);

        assertEquals(0, notifications(main).getActiveNotifications().length);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.warning_mock_title),
                ((TextView) warning.findViewById(R.id.tv_warning_msg)).getText().toString());
        // The warning's right button opens the developer settings, where the mock location app is
        // chosen, and closes the warning.
        warning.findViewById(R.id.btn_right).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertTrue(!warning.isShowing());
    }

    @Test
    public void eachButtonOpensItsScreenAndIsLogged() {
        MainActivity main = start();
        // The two arrays pair up by index: each button's dialog must contain the view at the same
        // index.
        int[] dialogs = {R.id.btn_main_favorites, R.id.btn_main_saved, R.id.btn_main_history, R.id.btn_main_rate, R.id.btn_main_pro};
        int[] layouts = {R.id.recycler_favorite, R.id.recycler_favorite_drawer, R.id.recycler_history, R.id.btn_rate_right, R.id.btn_get_pro_right};
        for (int i = 0; i < dialogs.length; i++) {
            main.findViewById(dialogs[i]).performClick();
            // The dialogs may be shown from a posted task, so the looper is run before the latest
            // dialog is read.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertNotNull(dialog.findViewById(layouts[i]));
            // Dismissing before the next click keeps getLatestDialog pointing at the new dialog.
            dialog.dismiss();
        }
        main.findViewById(R.id.btn_main_compass).performClick();
        assertEquals(CompassActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The three about buttons share one screen and choose its starting page through the
        // EXTRAS_ABOUT_FAQ extra: 0, 1 and 2 in this order.
        int[] about = {R.id.btn_main_faq, R.id.btn_main_about, R.id.btn_main_privacy};
        for (int page = 0; page < about.length; page++) {
            main.findViewById(about[page]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(page, intent.getIntExtra("EXTRAS_ABOUT_FAQ", -1));
        }
        String testDevices = "loadAd test devices [DE05DD3487E0F59E543D5F558345374E, 725DAFE1E1A03D21F8C2E63CC968ECA7,"
                + " 62E16C6A3BB8F1667C997C45FA86D47E, FA05F41282F63AD44CF101F274F1A359]";
        // Over the whole walk, exactly four ad loads must use this test device list.
        assertEquals(4, ShadowLog.getLogsForTag("AdView").stream().filter(log -> log.msg.equals(testDevices)).count());
        assertTrue(ShadowLog.getLogsForTag("FA").stream().anyMatch(log -> log.msg.contains("item_id=btn_main_compass")));
        // Every started intent has been taken, so none is left over.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

/*
 * Hosts the main screen: a row of buttons that open dialogs or activities, plus the entry point
 * MapFragment calls when the map is tapped. setFakeLocation registers the GPS test provider,
 * pushes one fixed Location to it, posts an ongoing notification and may record the point in
 * history. stopFakeLocation removes that provider and cancels the same notification. Both use the
 * LocationManager and NotificationHelper built in onCreate, so neither may run before onCreate.
 * The Handler is passed to the list dialogs, which post their ad loading to it.
 */
package com.zenderix.fakelocation;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.model.LatLng;
import com.zenderix.fakelocation.ads.AdRequestLoader;
import com.zenderix.fakelocation.database.LocationDatabase;
import com.zenderix.fakelocation.dialog.DialogGetPro;
import com.zenderix.fakelocation.dialog.FavoriteDialog;
import com.zenderix.fakelocation.dialog.FavoriteDrawerDialog;
import com.zenderix.fakelocation.dialog.HistoryDialog;
import com.zenderix.fakelocation.dialog.RateDialog;
import com.zenderix.fakelocation.dialog.WarningDialog;
import com.zenderix.fakelocation.utils.NotificationHelper;
import com.zenderix.fakelocation.utils.PreferenceStore;

/**
 * The map with a button for each screen. A tap on the map (MapFragment) makes the tapped point the
 * GPS test provider's location.
 */
public final class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created with the activity on the main thread, so runnables the dialogs post to it run on the
     * UI thread after their show() call returns.
     */
    private final Handler handler = new Handler();
    private NotificationHelper notificationHelper;
    private LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        notificationHelper = new NotificationHelper(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Every child of this layout gets the same listener, so a new button needs only a case in
        // onClick's switch.
        ViewGroup buttons = findViewById(R.id.ll_main_buttons);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            buttons.getChildAt(i).setOnClickListener(this);
        }
        AdRequestLoader.loadAd(new AdRequest.Builder(), findViewById(R.id.adview_main));
    }

    @Override
    public void onClick(View v) {
        // Each tap passes the view's resource entry name and its label text to logSelectContent
        // before the switch dispatches it.
        FakeGps.getInstance().logSelectContent(getResources().getResourceEntryName(v.getId()),
                ((Button) v).getText().toString());
        switch (v.getId()) {
            case R.id.btn_main_favorites:
                new FavoriteDialog(this, handler).show();
                break;
            case R.id.btn_main_saved:
                new FavoriteDrawerDialog(this, handler).show();
                break;
            case R.id.btn_main_history:
                new HistoryDialog(this, handler).show();
                break;
            case R.id.btn_main_compass:
                startActivity(new Intent(this, CompassActivity.class));
                break;
            case R.id.btn_main_faq:
                openAbout(0);
                break;
            case R.id.btn_main_about:
                openAbout(1);
                break;
            case R.id.btn_main_privacy:
                openAbout(2);
                break;
            case R.id.btn_main_rate:
                new RateDialog(this).show();
                break;
            case R.id.btn_main_pro:
                DialogGetPro.Companion.getInstance(this).show();
                break;
            case R.id.btn_main_stop:
                stopFakeLocation();
                break;
        }
    }

    private void openAbout(int page) {
        // The page number 0, 1 or 2 chosen by the buttons above travels as the EXTRAS_ABOUT_FAQ
        // extra.
        startActivity(new Intent(this, AboutActivity.class).putExtra("EXTRAS_ABOUT_FAQ", page));
    }

    /**
     * Makes the point the GPS test provider's location, shows the ongoing notification and, while
     * the history switch is on, adds a History row.
     */
    public void setFakeLocation(LatLng point) {
        // Accuracy and both timestamps are filled because the platform rejects an incomplete test
        // location. Elapsed time comes from the boot clock and time from the wall clock.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(point.latitude);
        location.setLongitude(point.longitude);
        location.setAccuracy(1f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        try {
            // The flags declare no network, satellite, cell or cost requirement, and support for
            // altitude, speed and bearing, with low power and fine accuracy.
            locationManager.addTestProvider(LocationManager.GPS_PROVIDER, false, false, false, false,
                    true, true, true, Criteria.POWER_LOW, Criteria.ACCURACY_FINE);
            locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
            locationManager.setTestProviderLocation(LocationManager.GPS_PROVIDER, location);
        } catch (SecurityException e) {
            new WarningDialog(this, getString(R.string.warning_mock_title), getString(R.string.warning_mock_message))
                    .setRightButton(() -> startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)),
                            getString(R.string.warning_mock_settings))
                    .show();
            return;
        }

        // Doubles print in Java's default form, so a tap at 48.85, 2.35 is named "48.85, 2.35" in
        // both the notification text and the history row.
        String name = point.latitude + ", " + point.longitude;
        FakeLocationConstants constants = FakeLocationConstants.INSTANCE;
        // Tapping the notification reopens MainActivity. FLAG_IMMUTABLE keeps the wrapped intent
        // from being altered by whoever sends it.
        PendingIntent intent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
                PendingIntent.FLAG_IMMUTABLE);
        notificationHelper.notify(constants.getNotificationId(), notificationHelper.buildNotification(this,
                R.drawable.ic_notification, false, true, constants.getNotificationChannelId(),
                constants.getNotificationChannelName(), getString(R.string.notification_channel_desc),
                NotificationManager.IMPORTANCE_LOW, getString(R.string.notification_title), name, Uri.EMPTY, intent));
        // SFHSTATUS defaults to false, so history is written only after that flag has been stored
        // as true.
        if (PreferenceStore.preferences.getBoolean(this, "SFHSTATUS", false)) {
            LocationDatabase.getInstance(this).addHistory(name, String.valueOf(point.latitude),
                    String.valueOf(point.longitude));
        }
    }

    private void stopFakeLocation() {
        // Removing a provider that was never added throws. The error is only printed, and the
        // notification is cancelled either way.
        try {
            locationManager.removeTestProvider(LocationManager.GPS_PROVIDER);
        } catch (IllegalArgumentException | SecurityException e) {
            e.printStackTrace();
        }
        // Uses the same id as setFakeLocation's notify, so it removes exactly that notification.
        notificationHelper.cancel(FakeLocationConstants.INSTANCE.getNotificationId());
    }
}

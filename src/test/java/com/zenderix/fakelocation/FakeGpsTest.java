/*
 * Checks the application object's analytics setup and the push message service, reading their
 * effects back from the log. logs collects the messages of one log tag in the order written. The
 * analytics trackers are a static singleton that the application sets up once; TestState.reset
 * clears it, after which a lookup must fail.
 */
package com.zenderix.fakelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FakeGpsTest {

    @After
    public void tearDown() {
        TestState.reset();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void theApplicationInitializesTheTrackersOnceAndSendsEventsThroughTheAppTracker() {
        FakeGps app = FakeGps.getInstance();
        // Robolectric builds the application object itself, and getInstance must return that same
        // object.
        assertEquals(RuntimeEnvironment.getApplication(), app);
        // The application has already initialized the trackers, so a second initialize must throw.
        assertThrows(IllegalStateException.class, () -> AnalyticsTrackers.Companion.initialize(app));

        app.trackEvent("Button", "Click", "Test label");
        // The first hit on this tag is the event just sent; its fields are checked one by one
        // because their order in the hit is not fixed.
        String hit = logs("GAv4").get(0);
        assertTrue(hit, hit.startsWith("hit UA-00000000-1 {"));
        assertTrue(hit, hit.contains("&t=event") && hit.contains("&ec=Button") && hit.contains("&ea=Click") && hit.contains("&el=Test label"));

        app.logSelectContent("btn_id", "Button name");
        String event = logs("FA").get(0);
        // The select_content event carries the id and name that were passed.
        assertTrue(event, event.startsWith("event select_content") && event.contains("item_id=btn_id") && event.contains("item_name=Button name"));

        // Clearing the static instance leaves no trackers, so getInstance must throw.
        TestState.reset();
        assertThrows(IllegalStateException.class, AnalyticsTrackers.Companion::getInstance);
    }

    @Test
    public void aPushMessageIsLoggedWithItsSenderDataAndNotificationBody() {
        // One message carries a sender, a data field and a notification body in the extras used by
        // the messaging intent.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "sender-1").putExtra("offer", "42").putExtra("gcm.notification.body", "Hello");
        Robolectric.buildService(FirebaseMessagingService.class, message).create().startCommand(0, 1);
        // A message that carries only a sender must log only its From line.
        Intent bare = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender-2");
        Robolectric.buildService(FirebaseMessagingService.class, bare).create().startCommand(0, 2);

        // Both services write to one tag, so the four lines must appear in exactly this order.
        assertEquals(List.of("From: sender-1", "Message data payload: {offer=42}", "Message Notification Body: Hello",
                "From: sender-2"), logs("FirebaseMessagingService"));
    }
}

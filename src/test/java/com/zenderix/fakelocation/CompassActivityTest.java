/*
 * Checks that the compass screen turns its dial against the heading worked out from the
 * accelerometer and magnetometer, and that it holds its sensor listeners only while resumed. face
 * sends one reading from each sensor through Robolectric's sensor manager and returns whatever
 * animation is then set on the dial; toDegrees reads that rotation's target angle. The sensors
 * must be added before the activity is built so that it can find them when it registers.
 */
package com.zenderix.fakelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.animation.Animation;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {
    /**
     * A shadow of the application's sensor manager, which lets the test add sensors, send events
     * and inspect the registered listeners.
     */
    private final ShadowSensorManager sensors = shadowOf((SensorManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);

    @After
    public void tearDown() {
        TestState.reset();
    }

    /** A flat device whose top points the given degrees east of magnetic north. */
    private Animation face(CompassActivity compass, double heading) {
        double h = Math.toRadians(heading);
        // Gravity straight along z describes a device lying flat.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.81f}).build());
        // The horizontal field is (-30 sin h, 30 cos h), pointing along the device's top when h is
        // 0; for h = 90 it is (-30, 0), and the fixed -40 is the downward part of the field.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer,
                new float[]{(float) (-30 * Math.sin(h)), (float) (30 * Math.cos(h)), -40}).build());
        // null when no animation has been started on the dial yet.
        return compass.findViewById(R.id.img_compass_circle).getAnimation();
    }

    private static float toDegrees(Animation rotation) {
        // Animation has no getter for the target angle of a rotation, so the private field is read
        // by reflection.
        return ReflectionHelpers.getField(rotation, "mToDegrees");
    }

    @Test
    public void theDialTurnsAgainstTheHeadingOnlyForChangesOverOneDegree() {
        // Without these sensors the activity would find nothing to register for, and the listener
        // checks below would fail.
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
        MainActivity main = MainActivityTest.start();
        main.findViewById(R.id.btn_main_compass).performClick();
        ActivityController<CompassActivity> controller =
                Robolectric.buildActivity(CompassActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        CompassActivity compass = controller.get();
        // The ad view is expected to show the text "Ad".
        assertEquals("Ad", ((TextView) compass.findViewById(R.id.adview_compass)).getText().toString());
        assertFalse(sensors.getListeners().isEmpty());
        // Pausing removes every listener and resuming registers them again.
        controller.pause();
        assertTrue(sensors.getListeners().isEmpty());
        controller.resume();
        assertFalse(sensors.getListeners().isEmpty());

        // A heading of 0.5 differs by less than one degree from the dial's start, so no animation
        // is started.
        assertNull(face(compass, 0.5));
        Animation east = face(compass, 90);
        // Facing 90 degrees east turns the dial to -90.
        assertEquals(-90, toDegrees(east), 0.01);
        // 90.8 differs from 90 by only 0.8, so the earlier animation is left in place rather than
        // replaced.
        assertSame(east, face(compass, 90.8));
        // A change of 60 degrees does start a new rotation, this time to -30.
        assertEquals(-30, toDegrees(face(compass, 30)), 0.01);

        compass.findViewById(R.id.btn_back_compass).performClick();
        assertTrue(compass.isFinishing());
        // Finishing alone keeps the listeners until the activity is paused.
        controller.pause().stop().destroy();
        assertTrue(sensors.getListeners().isEmpty());
    }
}

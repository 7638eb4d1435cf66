/*
 * Shows a compass dial that turns with the device heading, plus a banner ad and a back button in a
 * toolbar that sits under a translucent status bar. onCreate only binds views. Each onResume loads
 * an ad, pushes the toolbar below the status bar, sets the back action and registers the magnetic
 * and accelerometer sensors. onPause and onDestroy pause or destroy the ad and unregister the
 * listener. The inner listener keeps the latest reading from each sensor and animates the dial
 * when the computed azimuth moves by more than one degree.
 */
package com.zenderix.fakelocation

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.zenderix.fakelocation.ads.TestDeviceRegistrar

class CompassActivity : AppCompatActivity() {
    private var adView: AdView? = null
    private var adRequestBuilder: AdRequest.Builder? = null

    private var toolbarLayout: LinearLayout? = null
    private var backButtonLayout: LinearLayout? = null

    private var sensorManager: SensorManager? = null
    private val sensorListener = CompassSensorListener()

    private var compassCircle: ImageView? = null

    /**
     * Looks up the platform's status_bar_height dimension by name and returns it in pixels.
     */
    private fun getStatusBarHeight(): Int {
        val context = applicationContext
        val res = context.resources
        return res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"))
    }

    private fun bindViews() {
        adView = findViewById<AdView>(R.id.adview_compass)

        toolbarLayout = findViewById<LinearLayout>(R.id.ll_toolbar_compass)
        backButtonLayout = findViewById<LinearLayout>(R.id.btn_back_compass)

        compassCircle = findViewById<ImageView>(R.id.img_compass_circle)
    }

    private fun setupAds() {
        adRequestBuilder = AdRequest.Builder()
        TestDeviceRegistrar.registerTestDevices(adRequestBuilder)
        adView!!.loadAd(adRequestBuilder!!.build())
    }

    private fun applyStatusBarMargin() {
        // The cast requires the toolbar's parent to be a RelativeLayout. A top margin equal to the
        // status bar height keeps the toolbar below the translucent status bar set in onCreate.
        val params = toolbarLayout!!.layoutParams as RelativeLayout.LayoutParams
        val topMargin = getStatusBarHeight()
        params.setMargins(0, topMargin, 0, 0)
        toolbarLayout!!.layoutParams = params
    }

    private fun setupBackButton() {
        backButtonLayout!!.setOnClickListener { finish() }
    }

    private fun registerSensors() {
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensorMagneticField = sensorManager!!.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        val sensorAccelerometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // Both sensors feed the same listener, which tells them apart by sensor type.
        sensorManager!!.registerListener(sensorListener, sensorMagneticField, SensorManager.SENSOR_DELAY_GAME)
        sensorManager!!.registerListener(sensorListener, sensorAccelerometer, SensorManager.SENSOR_DELAY_GAME)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_compass)

        // FLAG_TRANSLUCENT_STATUS exists only from KitKat on, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        bindViews()
    }

    override fun onResume() {
        setupAds()
        applyStatusBarMargin()
        setupBackButton()

        registerSensors()

        if (adView != null)
            adView!!.resume()
        super.onResume()
    }

    override fun onPause() {
        if (adView != null)
            adView!!.pause()
        // Registered again in onResume.
        if (sensorManager != null)
            sensorManager!!.unregisterListener(sensorListener)
        super.onPause()
    }

    override fun onDestroy() {
        if (adView != null)
            adView!!.destroy()
        if (sensorManager != null)
            sensorManager!!.unregisterListener(sensorListener)
        super.onDestroy()
    }

    private inner class CompassSensorListener : SensorEventListener {
        /**
         * Both vectors start as zeros and are each replaced whole on events from the matching
         * sensor. Every event, from either sensor, recomputes the heading from the latest pair.
         */
        private var geomagnetic = FloatArray(3)
        private var gravity = FloatArray(3)
        private var lastAzimuth: Float = 0.0f

        override fun onAccuracyChanged(sensor: Sensor, i: Int) {

        }

        override fun onSensorChanged(event: SensorEvent) {
            if (event.sensor.type == Sensor.TYPE_ACCELEROMETER)
                // clone() copies the values because the framework may reuse the event's array for
                // later events.
                gravity = event.values.clone()
            else if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD)
                geomagnetic = event.values.clone()

            val rotation = FloatArray(9)
            val orientation = FloatArray(3)
            // The inclination matrix is not needed, so null is passed; getOrientation then writes
            // the azimuth, in radians, to orientation[0].
            SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)
            SensorManager.getOrientation(rotation, orientation)


            // Negated so the dial turns against the device: facing east gives orientation[0] =
            // π/2, which is 90°, so the dial rotates to -90° and its north mark keeps pointing
            // north.
            val azimuth = -Math.toDegrees(orientation[0].toDouble()).toFloat()

            // Only rotate the compass when the heading changed by more than one degree
            if (Math.abs(azimuth - lastAzimuth) > 1.0f) {

                // Rotates about the image centre (0.5 and 0.5 of its own size) from the previous
                // azimuth to the new one. For example, -10 to -12.5 animates a 2.5° turn, while
                // -10 to -10.6 is skipped.
                val rotateAnimation = RotateAnimation(lastAzimuth, azimuth,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f)

                // fillAfter holds the dial at the end angle, which matters because the next
                // animation starts from lastAzimuth and not from the view's own rotation.
                rotateAnimation.fillAfter = true

                compassCircle!!.startAnimation(rotateAnimation)

                lastAzimuth = azimuth
            }
        }
    }

}

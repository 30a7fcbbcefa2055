/*
 * Watches the accelerometer and calls listener on the main thread when acceleration beyond gravity
 * passes a fixed threshold, at most once per SHAKE_INTERVAL_MS. start registers
 * sensorEventListener, stop removes it, and lastShakeTime carries across readings to enforce the
 * gap.
 */
package com.cyverix.devkit.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import kotlin.math.sqrt

/**
 * 震动检测
 */
class HShakeDetector(context:Context) {
    var listener:(()->Unit)? = null

    private var sensorManage = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private var accelerometer: Sensor? = sensorManage?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    private var lastShakeTime:Long = 0
    private val SHAKE_INTERVAL_MS = 1000

    fun start(){
        // Registers only if the device has an accelerometer and listener is already set; assigning
        // listener later needs another start call.
        accelerometer?.let { sensor->
            listener?.let {
                sensorManage?.registerListener(
                    sensorEventListener,
                    sensor,
                    SensorManager.SENSOR_DELAY_UI
                )
            }
        }
    }

     fun stop(){
        sensorManage?.unregisterListener(sensorEventListener)
    }


    private val sensorEventListener =  object : SensorEventListener{
        override fun onSensorChanged(e: SensorEvent?) {
            if (e?.sensor?.type == Sensor.TYPE_ACCELEROMETER) {
                val sensorAccelerometerX = e.values[0]
                val sensorAccelerometerY = e.values[1]
                val sensorAccelerometerZ = e.values[2]
                val sensorAccelerometerRoot = sqrt(
                    sensorAccelerometerX * sensorAccelerometerX
                            + sensorAccelerometerY * sensorAccelerometerY
                            + sensorAccelerometerZ * sensorAccelerometerZ
                )
                val sensorAccelerometerNet =
                    sensorAccelerometerRoot - SensorManager.GRAVITY_EARTH
                // Example: a reading of (0, 0, 72) has magnitude 72, and minus 9.81 that is about
                // 62.2, which passes. A reading of (40, 50, 0) gives about 64.0 minus 9.81, about
                // 54.2, which does not.
                if (sensorAccelerometerNet > 60.5) {
                    val now = System.currentTimeMillis()
                    // With the 1000 ms gap, a second spike 800 ms after a fire is ignored, and one
                    // 1200 ms after it fires again.
                    if (now - lastShakeTime > SHAKE_INTERVAL_MS) {
                        lastShakeTime = now

                        notifyShakeDetected()
                    }

                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }

    }


    private  fun notifyShakeDetected() {
        if(listener!=null){
            // Posting to the main looper runs listener on the UI thread, whatever thread delivered
            // the sensor event.
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                listener?.invoke()
            }
        }
    }
}

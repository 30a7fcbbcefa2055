/*
 * Keeps a shake detector running inside a service and broadcasts H_BROADCAST_ACTION_SHAKE each
 * time its listener fires. The detector is built once in onCreate, started on every onStartCommand
 * and stopped in onDestroy.
 */
package com.cyverix.devkit.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.cyverix.devkit.utils.HShakeDetector

class HShakeService : Service() {

    private var hShake: HShakeDetector? = null

    override fun onCreate() {
        super.onCreate()
        hShake = HShakeDetector(baseContext).apply {
            listener = {
                sendBroadcast(Intent(H_BROADCAST_ACTION_SHAKE))
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        hShake?.start()
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        hShake?.stop()
    }
}

/*
 * Runs the splash screen's four-second skip countdown and publishes its label through timeStr.
 * Once per second it publishes the skip text with the seconds left, and when the countdown ends it
 * publishes "-1". takeAccessKey requests an access key only when none is stored, then syncs auth
 * to the KMP side. timeStart and timeCancel start and stop the shared timer.
 */
package com.evnevex.custom.ui

import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import com.cyverix.devkit.base.HViewModel
import com.cyverix.devkit.utils.HLog
import com.evnevex.custom.data.UserLocal
import com.evnevex.custom.data.repository.AppRepository
import com.evnevex.custom.kmp.syncKmpAuthFromHost
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SplashViewModel : HViewModel() {
    /**
     * Starts empty, so collectors see "" until the first tick arrives.
     */
    private val _timeStr = MutableStateFlow("")
    val timeStr: StateFlow<String> = _timeStr.asStateFlow()

    /**
     * 4000 ms in total, ticking every 1000 ms; onTick gets the milliseconds left.
     */
    private val countDownTimer = object : CountDownTimer(4000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            viewModelScope.launch {
                // Integer division truncates, so 2999 ms left shows as 2.
                _timeStr.emit("跳过${millisUntilFinished / 1000}")
            }
        }

        override fun onFinish() {
            viewModelScope.launch {
                // "-1" marks the end; no tick label can take this value.
                _timeStr.emit("-1")
            }
        }
    }

    /** Takes the device's access key when none is stored and hands it to the KMP side. */
    fun takeAccessKey() {
        // A null or empty stored key both lead on to the request.
        if (!UserLocal.getAccessKey().isNullOrEmpty()) return
        viewModelScope.launch {
            try {
                AppRepository().requestAccessKey()
                // Runs only if requestAccessKey returned without throwing.
                syncKmpAuthFromHost()
            } catch (ex: Exception) {
                // Without a key the requests are refused (10011); the next start asks again.
                HLog.e("获取AK失败", ex)
            }
        }
    }

    fun timeStart() {
        countDownTimer.start()
    }

    fun timeCancel() {
        countDownTimer.cancel()
    }
}

/*
 * Drives SpeechHelper in two ways. The first test records from a fake microphone through preInit,
 * start and stop, then reads the levels and the debug recording it leaves. The second calls
 * onNuiEventCallback directly with AsrResult JSON to check which listener each event type reaches.
 * TemporaryFolder gives each run its own debug directory.
 */
package cn.syderia.nui

import com.alibaba.idst.nui.AsrResult
import com.alibaba.idst.nui.Constants
import com.evnevex.custom.testing.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SpeechHelperTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun recordsFromTheMicrophoneReportsItsLevelAndKeepsTheRecording() {
        // A loud constant tone from the microphone.
        Device.microphone(8000)
        val debugDir = File(folder.root, "debug")
        val helper = SpeechHelper()
        val levels = mutableListOf<Float>()
        // Three level callbacks are enough to show recording is live, and levels is guarded by
        // synchronized because the listener can run off the test thread.
        val heard = CountDownLatch(3)
        helper.rmsListener = { synchronized(levels) { levels.add(it) }; heard.countDown() }

        // preInit has to set mInit and create the debug directory before start is called.
        helper.preInit(debugDir.absolutePath)
        assertTrue(helper.mInit)
        assertTrue(debugDir.isDirectory)
        helper.start()
        assertTrue(heard.await(5, TimeUnit.SECONDS))
        assertEquals(0, helper.stop())

        synchronized(levels) { assertTrue(levels.all { it > -20f && it < 0f }) }
        // The helper writes into a single session subdirectory of the debug directory.
        val session = debugDir.listFiles()!!.single { it.isDirectory }
        // 44 bytes is the size of a WAV header, so a longer file holds recorded samples.
        assertTrue(File(session, "origin_0.wav").length() > 44)
    }

    @Test
    fun sentenceAndPartialResultsReachTheirListeners() {
        val helper = SpeechHelper()
        val sentences = mutableListOf<String>()
        val partials = mutableListOf<String>()
        helper.sentenceListener = { sentences.add(it) }
        helper.partialListener = { partials.add(it) }

        // The partial result reaches only partialListener and the sentence end only
        // sentenceListener, each with the payload's result text.
        helper.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT, 0, 0, null,
            AsrResult("""{"header":{},"payload":{"result":"去机"}}"""))
        helper.onNuiEventCallback(Constants.NuiEvent.EVENT_SENTENCE_END, 0, 0, null,
            AsrResult("""{"header":{},"payload":{"result":"去机场。"}}"""))

        assertEquals(listOf("去机"), partials)
        assertEquals(listOf("去机场。"), sentences)
    }
}

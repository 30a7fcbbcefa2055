// Stand-in for the Aliyun NUI speech SDK (com.alibaba.idst.nui, not served): the constants the
// project's recogniser helper uses.
package com.alibaba.idst.nui;

public class Constants {
    public enum LogLevel {
        LOG_LEVEL_VERBOSE, LOG_LEVEL_DEBUG, LOG_LEVEL_INFO, LOG_LEVEL_WARNING, LOG_LEVEL_ERROR, LOG_LEVEL_NONE;

        public static int toInt(LogLevel level) {
            return level.ordinal();
        }
    }

    public enum VadMode {
        TYPE_P2T, TYPE_VAD, TYPE_KWS
    }

    public enum NuiEvent {
        EVENT_TRANSCRIBER_STARTED, EVENT_TRANSCRIBER_COMPLETE, EVENT_SENTENCE_BEGIN, EVENT_SENTENCE_END,
        EVENT_VAD_START, EVENT_VAD_END, EVENT_ASR_ERROR, EVENT_MIC_ERROR, EVENT_ASR_PARTIAL_RESULT
    }

    public enum AudioState {
        STATE_OPEN, STATE_PAUSE, STATE_CLOSE
    }

    public enum NuiVprEvent {
        EVENT_VPR_NONE
    }
}

package cn.syderia.nui;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static final int ic_speech_btn = 0x7f08042b;

        private drawable() {
        }
    }

    public static final class id {

        public static final int activity_demo = 0x7f0a005e;
        public static final int button_cancel = 0x7f0a013b;
        public static final int button_start = 0x7f0a013e;
        public static final int imageView = 0x7f0a0491;
        public static final int kws_text = 0x7f0a056d;
        public static final int layout_params = 0x7f0a0578;
        public static final int save_audio_switch = 0x7f0a0828;
        public static final int set_format = 0x7f0a0886;
        public static final int set_sample_rate = 0x7f0a088f;
        public static final int textView = 0x7f0a0923;
        public static final int vad_switch = 0x7f0a0a7c;

        private id() {
        }
    }

    public static final class layout {

        public static final int activity_demo = 0x7f0d0020;

        public static final int view_speech_layout = 0x7f0d0343;

        private layout() {
        }
    }

    public static final class string {
        public static final int file_trans_format = 0x7f13059b;
        public static final int file_trans_sample_rate = 0x7f13059c;

        private string() {
        }
    }
}

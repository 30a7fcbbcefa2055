package com.mpaas.common.ui;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int dynamicTextSize = 2130969131;
        public static final int emojiMaxRenderLength = 2130969147;
        public static final int emojiSize = 2130969148;
        public static final int supportEmoji = 2130970056;
        public static final int supportEmotion = 2130970057;

        private attr() {
        }
    }

    public static final class color {
        public static final int backgroudColor = 2131099753;
        public static final int blueColor = 2131099766;
        public static final int colorBlack = 2131099875;
        public static final int transparent = 2131101139;

        private color() {
        }
    }

    public static final class dimen {
        public static final int big_font_size = 2131165409;
        public static final int default_dialog_text_margin = 2131165549;
        public static final int default_margin = 2131165555;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int dialog_btn_press_radius_shape = 2131231425;
        public static final int notice_dialog_btn_selector = 2131232282;
        public static final int white_corner_bg = 2131232619;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_negative = 2131362098;
        public static final int btn_positive = 2131362100;
        public static final int button_ll = 2131362108;
        public static final int container = 2131362277;
        public static final int dialog_bg = 2131362389;
        public static final int title = 2131364210;

        private id() {
        }
    }

    public static final class layout {
        public static final int ap_alert_dialog = 2131558469;

        private layout() {
        }
    }

    public static final class string {
        public static final int cancel = 2131952288;
        public static final int confirm = 2131952874;
        public static final int pwd_input_dialog_titile = 2131954468;

        private string() {
        }
    }

    public static final class style {
        public static final int dialog_with_no_title_style_trans_bg = 2132018395;

        private style() {
        }
    }

    public static final class styleable {
        public static final int emojiAttr_dynamicTextSize = 0;
        public static final int emojiAttr_emojiMaxRenderLength = 1;
        public static final int emojiAttr_emojiSize = 2;
        public static final int emojiAttr_supportEmoji = 3;
        public static final int emojiAttr_supportEmotion = 4;
        public static final int[] emojiAttr = {2130969131, 2130969147, 2130969148, 2130970056, 2130970057};

        private styleable() {
        }
    }
}

package com.eldero.jmportal.business.agreement;

public final class R {
    private R() {
    }

    public static final class Id {
        public static int agreement_webview = 2131296419;
        public static int btn_agreement_negative_btn = 2131296548;
        public static int btn_agreement_positive_btn = 2131296549;
        public static int dialog_agree_check = 2131296815;
        public static int dialog_msg_tv = 2131296826;
        public static int dialog_negative_btn = 2131296827;
        public static int dialog_positive_btn = 2131296828;
        public static int dialog_subtilte_tv = 2131296832;
        public static int dialog_tilte_tv = 2131296835;
        public static int dialog_vertical_divier_view = 2131296837;
        public static int iv_agreement_webview_back = 2131297238;
        public static int sv_agreement_content = 2131298292;
        public static int top_toolbar = 2131298491;
        public static int tv_agreement_content = 2131298556;
        public static int tv_agreement_title = 2131298557;
        public static int tv_agreement_webview_title = 2131298558;

        private Id() {
        }
    }

    public static final class drawable {
        public static int agreement_dialog_background = 2131230850;
        public static int agreement_dialog_button = 2131230851;
        public static int agreement_dialog_gradient_background = 2131230852;
        public static int agreement_ic_back_arrow = 2131230853;
        public static int agreement_ic_radio_checked = 2131230854;
        public static int agreement_ic_radio_default = 2131230855;
        public static int agreement_radio_selector = 2131230856;

        private drawable() {
        }
    }

    public static final class layout {
        public static int agreement_activity_webview = 2131492921;
        public static int agreement_auth_dialog = 2131492922;
        public static int agreement_dialog = 2131492923;

        private layout() {
        }
    }

    public static final class style {
        public static int Agreement_Dialog = 2131951618;

        private style() {
        }
    }
}

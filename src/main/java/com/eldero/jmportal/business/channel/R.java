package com.eldero.jmportal.business.channel;

public final class R {
    private R() {
    }

    public final static class color {
        private color() {
        }

        public static int channel_tab_text_selector = 2131099829;


    }

    public final static class ViewIds {
        private ViewIds() {
        }

        public static int btn_debug = 2131296558;
        public static int btn_positive = 2131296564;
        public static int fl_container_main = 2131297026;
        public static int iv_top = 2131297310;
        public static int ll_positive = 2131297413;
        public static int main = 2131297478;
        public static int rvFun1 = 2131298043;
        public static int tab_iv = 2131298303;
        public static int tab_tv = 2131298306;
        public static int tl_channel = 2131298460;
        public static int tvName = 2131298529;
        public static int tvVideoDebug = 2131298534;
        public static int tv_bind_site = 2131298570;
        public static int tv_cancel = 2131298584;
        public static int tv_notice_message = 2131298732;
        public static int tv_notice_title = 2131298733;
        public static int tv_rn_debug = 2131298779;
        public static int v_divider_main = 2131299074;
    }

    public final static class layout {
        private layout() {
        }

        public static int activity_test_demo = 2131492917;
        public static int app_notice_dialog = 2131492924;
        public static int channel_activity_main = 2131492945;
        public static int channel_tab_layout = 2131492946;
        public static int dialog_debug_menu = 2131493016;
        public static int layout_test_demo_item = 2131493174;

    }

    public final static class drawable {
        private drawable() {
        }

        public static int app_notice_dialog_bg = 2131230859;
        public static int app_notice_dialog_button = 2131230860;
        public static int app_notice_dialog_top_img = 2131230861;
    }

    public final static class style {
        private style() {
        }

        public static int BottomSheet = 2131951921;
    }
}

package com.eldero.jmportal.business.versionupdate;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int version_update_bar_background = 2131232267;
        public static int version_update_bar_progress = 2131232268;
        public static int version_update_dialog_bg = 2131232269;
        public static int version_update_dialog_button = 2131232270;
        public static int version_update_dialog_top_img = 2131232271;
        public static int version_update_progress_drawable = 2131232272;

        private drawable() {
        }
    }

    public static final class layout {
        public static int version_update_dialog = 2131493574;
        public static int version_update_progress_view = 2131493575;

        private layout() {
        }
    }

    public static final class xml {
        public static int file_paths = 2132082694;

        private xml() {
        }
    }

    public static final class ViewId {
        public static int btn_update_negative = 2131296568;
        public static int btn_update_positive = 2131296569;
        public static int cl_progress = 2131296668;
        public static int iv_top = 2131297310;
        public static int ll_positive = 2131297413;
        public static int progress_bar = 2131297851;
        public static int tv_update_message = 2131298835;
        public static int tv_update_progress = 2131298837;
        public static int tv_update_size = 2131298838;
        public static int tv_update_title = 2131298839;

        private ViewId() {
        }
    }
}

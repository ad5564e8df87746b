package com.eldero.jmportal.android.app;

public final class R {
    private R() {
    }

    public static final class color {

        public static int black = 0x7f060047;

        public static int purple_200 = 0x7f0605aa;

        public static int purple_500 = 0x7f0605ab;

        public static int purple_700 = 0x7f0605ad;

        public static int teal_200 = 0x7f0605f9;

        public static int teal_700 = 0x7f0605fa;

        public static int white = 0x7f060669;

        private color() {
        }
    }

    public static final class drawable {

        public static int accredit_login = 0x7f080081;

        public static int general_default_imagebg1_1 = 0x7f080199;

        public static int login_btn_bg = 0x7f08031c;

        public static int my_app_all_edit_bg = 0x7f0803bd;

        public static int my_app_all_tab_indicator_bg = 0x7f0803be;

        public static int my_data_add = 0x7f0803bf;

        public static int my_data_clear = 0x7f0803c0;

        public static int src_assets_common_empty = 0x7f08057f;

        public static int white_radius10_bg = 0x7f080617;

        private drawable() {
        }
    }

    public static final class id {

        public static int app_iv = 0x7f0900b9;

        public static int app_name_tv = 0x7f0900bb;

        public static int app_rl = 0x7f0900be;

        public static int child_rv = 0x7f09018b;

        public static int class_title_tv = 0x7f0901a1;

        public static int edit_cancel_tv = 0x7f09026f;

        public static int edit_iv = 0x7f090270;

        public static int edit_save_tv = 0x7f090273;

        public static int edit_tip_tv = 0x7f090275;

        public static int fold_my_ll = 0x7f09031b;

        public static int indicator_view = 0x7f0903a7;

        public static int ll_scroll_title = 0x7f09048a;

        public static int login_no = 0x7f0904b8;

        public static int login_yes = 0x7f0904bb;

        public static int my_app_all_rl = 0x7f09052d;

        public static int my_app_nodata_tip = 0x7f09052e;

        public static int my_app_rv = 0x7f09052f;

        public static int my_sub_name_tv = 0x7f090531;

        public static int recycler_view = 0x7f090687;

        public static int tab_rv = 0x7f090801;

        public static int title_tl = 0x7f090898;

        public static int title_tv = 0x7f090899;

        public static int top_toolbar = 0x7f0908bb;

        private id() {
        }
    }

    public static final class integer {

        public static int react_native_dev_server_port = 0x7f0a0048;

        public static int react_native_inspector_proxy_port = 0x7f0a0049;

        private integer() {
        }
    }

    public static final class layout {

        public static int activity_accredit_login = 0x7f0c001d;

        public static int my_app_all_data_item_layout = 0x7f0c01ab;

        public static int my_app_list_all_activity1 = 0x7f0c01ac;

        public static int my_app_list_all_bottom_child_item = 0x7f0c01ad;

        public static int my_app_list_all_bottom_item_list = 0x7f0c01ae;

        public static int my_app_list_all_tab_item_layout = 0x7f0c01af;

        private layout() {
        }
    }

    public static final class mipmap {

        public static int ic_launcher_round_tz = 0x7f0f002e;

        public static int ic_launcher_tz = 0x7f0f002f;

        private mipmap() {
        }
    }

    public static final class string {

        public static int app_name = 0x7f120028;

        private string() {
        }
    }

    public static final class style {

        public static int Theme_App = 0x7f13029f;

        private style() {
        }
    }

    public static final class xml {

        public static int backup_rules = 0x7f150002;

        public static int config = 0x7f150004;

        public static int data_extraction_rules = 0x7f150005;

        public static int file_paths = 0x7f150006;

        public static int network_security_config = 0x7f15000a;

        private xml() {
        }
    }

}

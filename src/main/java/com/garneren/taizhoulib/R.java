package com.garneren.taizhoulib;

public final class R {
    public static final class color {
        public static int C_EAF7FF = 2131099649;
        public static int black5f5f5f = 2131099720;
        public static int black999999 = 2131099721;
        public static int black_000000 = 2131099722;
        public static int black_000000_20 = 2131099723;
        public static int black_001500 = 2131099724;
        public static int black_030303 = 2131099725;
        public static int black_1D354D = 2131099726;
        public static int black_201e1e = 2131099727;
        public static int black_2E332F = 2131099730;
        public static int black_2b3244 = 2131099731;
        public static int black_2e332f = 2131099732;
        public static int black_333333 = 2131099733;
        public static int black_4a4a4a = 2131099735;
        public static int black_666666 = 2131099740;
        public static int black_9b9b9b = 2131099742;
        public static int black_EEEEEE = 2131099743;
        public static int blue_00a7e9 = 2131099752;
        public static int blue_0c2b4b = 2131099753;
        public static int blue_1895ff = 2131099754;
        public static int blue_1976f2 = 2131099755;
        public static int blue_19b2ba = 2131099756;
        public static int blue_1cbdf6 = 2131099757;
        public static int blue_229bfa = 2131099758;
        public static int blue_22c5ff = 2131099759;
        public static int blue_254596 = 2131099760;
        public static int blue_268DEB = 2131099761;
        public static int blue_27a5f9 = 2131099762;
        public static int blue_27adff = 2131099763;
        public static int blue_27adff_10 = 2131099764;
        public static int blue_2d8fe7 = 2131099765;
        public static int blue_34abfa = 2131099766;
        public static int blue_38b0ff = 2131099767;
        public static int blue_3aaffc = 2131099768;
        public static int blue_3e76ad = 2131099769;
        public static int blue_469cf1 = 2131099770;
        public static int blue_4a90e2 = 2131099771;
        public static int blue_4fa5fa = 2131099773;
        public static int blue_53A6F6 = 2131099774;
        public static int blue_58BBFC = 2131099775;
        public static int blue_5AAADA = 2131099776;
        public static int blue_648ee3 = 2131099777;
        public static int blue_738ba1 = 2131099778;
        public static int blue_7FA2FF = 2131099779;
        public static int blue_8FD1FC = 2131099781;
        public static int blue_E7E9F5 = 2131099782;
        public static int blue_aaddff = 2131099783;
        public static int blue_bee4fd = 2131099784;
        public static int blue_e3f1fc = 2131099785;
        public static int blue_e3f1fc_30 = 2131099786;
        public static int blue_e3f1fc_40 = 2131099787;
        public static int blue_e6f7ff = 2131099788;
        public static int blue_e7f5ff = 2131099789;
        public static int blue_f4f9fe = 2131099790;
        public static int blue_f5faff = 2131099791;
        public static int blue_f8fcfe = 2131099792;
        public static int colorAccent = 2131099860;
        public static int colorPrimary = 2131099861;
        public static int colorPrimaryDark = 2131099862;
        public static int color_B3862D = 2131099896;
        public static int color_common = 2131099909;
        public static int color_common_bg = 2131099910;
        public static int color_common_img = 2131099911;
        public static int color_divider = 2131099915;
        public static int color_himt = 2131099937;
        public static int color_line = 2131099938;
        public static int color_text_medium = 2131099940;
        public static int color_text_small = 2131099941;
        public static int color_white = 2131099943;
        public static int default_bg = 2131099954;
        public static int gray_000000 = 2131100035;
        public static int gray_201e1e = 2131100036;
        public static int gray_26272a = 2131100037;
        public static int gray_333333 = 2131100038;
        public static int gray_4d4d4d = 2131100040;
        public static int gray_5f5f5f = 2131100041;
        public static int gray_666666 = 2131100042;
        public static int gray_6a6a6a = 2131100043;
        public static int gray_798698 = 2131100044;
        public static int gray_8D8D8D = 2131100045;
        public static int gray_8d8d8d = 2131100046;
        public static int gray_8f8e94 = 2131100047;
        public static int gray_949494 = 2131100048;
        public static int gray_999999 = 2131100051;
        public static int gray_9C9C9C = 2131100052;
        public static int gray_A4A4A4 = 2131100053;
        public static int gray_E3E3E3 = 2131100054;
        public static int gray_E8EBF1 = 2131100055;
        public static int gray_FBFBFB = 2131100056;
        public static int gray_b3b3b3 = 2131100058;
        public static int gray_bbbbbb = 2131100060;
        public static int gray_c7c7c7 = 2131100063;
        public static int gray_d3dee8 = 2131100064;
        public static int gray_d5d5d5 = 2131100065;
        public static int gray_d8d8d8 = 2131100066;
        public static int gray_dbdbdb = 2131100067;
        public static int gray_dddddd = 2131100070;
        public static int gray_e0e0e0 = 2131100071;
        public static int gray_e2e2e2 = 2131100072;
        public static int gray_e4e7ec = 2131100073;
        public static int gray_e6e6e6 = 2131100074;
        public static int gray_e8e8e8 = 2131100075;
        public static int gray_eaf7ff = 2131100076;
        public static int gray_ebe8f1 = 2131100077;
        public static int gray_ededed = 2131100078;
        public static int gray_edf2f5 = 2131100079;
        public static int gray_eeeeee = 2131100080;
        public static int gray_efefef = 2131100082;
        public static int gray_f1f1f1 = 2131100083;
        public static int gray_f2f6f8 = 2131100085;
        public static int gray_f3f3f3 = 2131100086;
        public static int gray_f4f4f4 = 2131100087;
        public static int gray_f5f5f5 = 2131100088;
        public static int gray_f6f6f6 = 2131100089;
        public static int gray_f8f8f8 = 2131100091;
        public static int gray_f9f9f9 = 2131100092;
        public static int gray_fafafa = 2131100093;
        public static int gray_ff8d8d8d = 2131100094;
        public static int green_00D37A = 2131100097;
        public static int green_23C1A4 = 2131100098;
        public static int green_54c985 = 2131100099;
        public static int green_66BB9B = 2131100100;
        public static int green_77d342 = 2131100101;
        public static int green_9bd7fc = 2131100102;
        public static int green_DFF1F1 = 2131100103;
        public static int green_E7F5EA = 2131100104;
        public static int green_a9eb52 = 2131100105;
        public static int nearby_bg_theme = 2131100903;
        public static int nearby_bg_title = 2131100904;
        public static int nearby_black_2e332f = 2131100905;
        public static int nearby_black_333333 = 2131100906;
        public static int nearby_blue_27a5f9 = 2131100907;
        public static int nearby_gray_5f5f5f = 2131100908;
        public static int nearby_gray_666666 = 2131100909;
        public static int nearby_gray_8d8d8d = 2131100910;
        public static int nearby_gray_999999 = 2131100911;
        public static int nearby_gray_c7c7c7 = 2131100912;
        public static int nearby_gray_dddddd = 2131100913;
        public static int nearby_gray_e8e8e8 = 2131100914;
        public static int nearby_gray_ededed = 2131100915;
        public static int nearby_gray_f2f2f2 = 2131100916;
        public static int nearby_gray_f4f4f4 = 2131100917;
        public static int nearby_gray_ff8d8d8d = 2131100918;
        public static int nearby_green_77d342 = 2131100919;
        public static int nearby_red_d43921 = 2131100920;
        public static int nearby_red_e03a1f = 2131100921;
        public static int nearby_selector_common_tab_text = 2131100922;
        public static int nearby_transparent_00 = 2131100923;
        public static int nearby_transparent_35 = 2131100924;
        public static int nearby_transparent_40 = 2131100925;
        public static int nearby_transparent_b2 = 2131100926;
        public static int nearby_transparent_ff = 2131100927;
        public static int nearby_transparent_ff000000 = 2131100928;
        public static int nearby_transparent_half = 2131100929;
        public static int nearby_transparent_half_b0 = 2131100930;
        public static int nearby_white_45 = 2131100931;
        public static int nearby_white_60 = 2131100932;
        public static int nearby_white_fc = 2131100933;
        public static int nearby_white_ff = 2131100934;
        public static int orange_EE7B64 = 2131100945;
        public static int orange_FE9200 = 2131100946;
        public static int orange_FEF2EF = 2131100947;
        public static int orange_FF6658 = 2131100948;
        public static int orange_f6690b = 2131100951;
        public static int pasc_primary = 2131100995;
        public static int photo_mask_gray = 2131101011;
        public static int red_D05347 = 2131101108;
        public static int red_d83e51 = 2131101111;
        public static int red_eb381c = 2131101113;
        public static int red_ee5f41 = 2131101116;
        public static int red_f14646 = 2131101117;
        public static int red_f25a4a = 2131101118;
        public static int red_f45A45 = 2131101119;
        public static int red_f74675 = 2131101120;
        public static int red_fa3453 = 2131101121;
        public static int red_ff4d4f = 2131101122;
        public static int red_ff5555 = 2131101123;
        public static int red_ff5959 = 2131101124;
        public static int red_ffefe9 = 2131101125;
        public static int red_normal = 2131101126;
        public static int red_pressed = 2131101128;
        public static int refresh_color = 2131101131;
        public static int temp_title_bar = 2131101187;
        public static int transparent = 2131101230;
        public static int transparent_00000000 = 2131101231;
        public static int transparent_33ffffff = 2131101232;
        public static int transparent_35 = 2131101233;
        public static int transparent_40 = 2131101234;
        public static int transparent_433f3f00 = 2131101235;
        public static int transparent_4c201E1E = 2131101236;
        public static int transparent_4cffffff = 2131101237;
        public static int transparent_4d27A5F9 = 2131101238;
        public static int transparent_66ffffff = 2131101239;
        public static int transparent_7fffffff = 2131101240;
        public static int transparent_80 = 2131101241;
        public static int transparent_80ffffff = 2131101242;
        public static int transparent_87ffffff = 2131101243;
        public static int transparent_99000000 = 2131101244;
        public static int transparent_99333333 = 2131101245;
        /**
         * 透明度为60%的白色
         */
        public static int transparent_99ffffff = 2131101246;
        public static int transparent_af000000 = 2131101247;
        public static int transparent_b2 = 2131101248;
        /**
         * 透明度为70%的白色
         */
        public static int transparent_b3ffffff = 2131101249;
        public static int transparent_ff000000 = 2131101251;
        public static int transparent_ffffffff = 2131101252;
        public static int transparent_half = 2131101253;
        public static int transparent_half_b0 = 2131101254;
        public static int white = 2131101289;
        public static int white_fcfcfc = 2131101293;
        public static int white_ffffff = 2131101294;
        public static int white_ffffff_45 = 2131101295;
        public static int white_ffffff_60 = 2131101296;
        public static int yellow_E79640 = 2131101307;
        public static int yellow_F5F0CE = 2131101308;
        public static int yellow_FF8F0E = 2131101309;
        public static int yellow_FFE9D0 = 2131101310;
        public static int yellow_daaa49 = 2131101311;
        public static int yellow_f9efc2 = 2131101312;
        public static int yellow_fbc02d = 2131101313;
        public static int yellow_fffbe6 = 2131101314;

        private color() {
        }
    }

    public static final class anim {
        public static int open_enter = 2130772069;
        public static int out_to_right = 2130772071;
        /**
         * 通用旋转动画
         */
        public static int rotate_anim = 2130772125;

        private anim() {
        }
    }

    public static final class attr {
        public static int anchorPoint = 2130968648;
        public static int backgroundTint = 2130968712;
        public static int behavior_draggable = 2130968768;
        public static int behavior_expandedOffset = 2130968769;
        public static int behavior_fitToContents = 2130968770;
        public static int behavior_halfExpandedRatio = 2130968771;
        public static int behavior_hideable = 2130968772;
        public static int behavior_peekHeight = 2130968774;
        public static int behavior_saveFlags = 2130968775;
        public static int behavior_significantVelocityThreshold = 2130968776;
        public static int behavior_skipCollapsed = 2130968777;
        public static int bottomLineColor = 2130968787;
        public static int bottomLineHeight = 2130968788;
        public static int bottomLineMode = 2130968789;
        public static int dividerColor = 2130969129;
        public static int dividerHeight = 2130969133;
        public static int dividerWidth = 2130969140;
        public static int gestureInsetBottomIgnored = 2130969350;
        public static int marginLeftSystemWindowInsets = 2130969771;
        public static int marginRightSystemWindowInsets = 2130969772;
        public static int marginTopSystemWindowInsets = 2130969773;
        public static int paddingBottomSystemWindowInsets = 2130969941;
        public static int paddingLeftSystemWindowInsets = 2130969943;
        public static int paddingRightSystemWindowInsets = 2130969944;
        public static int paddingTopSystemWindowInsets = 2130969947;
        public static int shapeAppearance = 2130970257;
        public static int shapeAppearanceOverlay = 2130970265;
        public static int shouldRemoveExpandedCorners = 2130970269;
        public static int tabBackground = 2130970437;
        public static int tabContentStart = 2130970438;
        public static int tabGravityN = 2130970440;
        public static int tabIndicatorColor = 2130970446;
        public static int tabIndicatorHeight = 2130970449;
        public static int tabLineOffset = 2130970451;
        public static int tabMaxWidth = 2130970452;
        public static int tabMinWidth = 2130970453;
        public static int tabModeN = 2130970455;
        public static int tabPadding = 2130970456;
        public static int tabPaddingBottom = 2130970457;
        public static int tabPaddingEnd = 2130970458;
        public static int tabPaddingStart = 2130970459;
        public static int tabPaddingTop = 2130970460;
        public static int tabSelectedTextColor = 2130970464;
        public static int tabTextAppearance = 2130970466;
        public static int tabTextColor = 2130970467;

        private attr() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131951638;
        /**
         * EditText样式
         */
        public static int EditTextCustom = 2131951958;
        public static int MyDialog = 2131952002;
        public static int NearByNavToolbar = 2131952011;
        public static int NearByToolbar = 2131952012;
        public static int NearbyAppBaseDialog = 2131952013;
        public static int NearbyBottomNaviTab = 2131952014;
        public static int NearbyMapAppSelect = 2131952015;
        public static int NearbyRoundDialog = 2131952016;
        public static int NearbyTabLayoutTextStyle = 2131952017;
        public static int PictureAppTheme = 2131952049;
        public static int Theme_smt = 2131952402;

        private style() {
        }
    }

    public static final class drawable {
        public static int banner_life_defut = 2131230874;
        public static int bg_round_function = 2131230910;
        public static int bg_round_login = 2131230911;
        public static int bg_round_login1 = 2131230912;
        public static int common_button_bg = 2131230980;
        public static int common_et_cursor = 2131230982;
        public static int company_add_button_bg = 2131230985;
        public static int company_add_consignor_bg = 2131230986;
        public static int company_bg_gray = 2131230987;
        public static int company_button_manager = 2131230988;
        public static int company_calce_icon = 2131230989;
        public static int company_circle = 2131230990;
        public static int company_dialog_close = 2131230991;
        public static int company_ic_add = 2131230992;
        public static int company_logo = 2131230993;
        public static int container_ic_no_content = 2131230997;
        public static int corpor_main_home_ic_person = 2131230999;
        public static int discount_btn = 2131231041;
        public static int feedback_success = 2131231117;
        public static int home_edit = 2131231200;
        public static int home_ic_weather = 2131231201;
        public static int ic_authority = 2131231238;
        public static int ic_launcher_round_tz = 2131231298;
        public static int ic_launcher_tz = 2131231299;
        public static int ic_pc = 2131231341;
        public static int ic_phone = 2131231342;
        public static int ic_weahter_address = 2131231385;
        public static int img_under_maintenance = 2131231409;
        public static int light_scan_bg = 2131231502;
        public static int little_click = 2131231512;
        public static int loading_icon = 2131231514;
        public static int login_ic_head_portrait = 2131231522;
        /**
         * 首页banner
         */
        public static int main_banner1 = 2131231543;
        public static int main_banner3 = 2131231544;
        public static int main_home_ic_black_scan = 2131231545;
        public static int main_home_ic_scan = 2131231546;
        public static int mine_comlpany_consigor_bg = 2131231570;
        public static int mine_company_add = 2131231572;
        public static int mine_company_bing_icon = 2131231573;
        public static int mine_company_calce = 2131231574;
        public static int mine_company_card_bg = 2131231575;
        public static int mine_company_consigor_disbled = 2131231576;
        public static int mine_company_consigor_disbled_tag = 2131231577;
        public static int mine_company_icon = 2131231578;
        public static int mine_company_legal_representative_bg = 2131231579;
        public static int mine_company_logo_bg = 2131231580;
        public static int mine_company_logo_taib = 2131231581;
        public static int mine_company_logo_yancheng = 2131231582;
        public static int mine_ic_head_default_logged = 2131231595;
        public static int mystep_bg = 2131231681;
        public static int nearby_amap_bus_icon = 2131231683;
        public static int nearby_amap_car_icon = 2131231684;
        public static int nearby_amap_man_icon = 2131231685;
        public static int nearby_amap_ride_icon = 2131231686;
        public static int nearby_amap_through_icon = 2131231687;
        public static int nearby_bg_navigation_address_left = 2131231688;
        public static int nearby_bg_navigation_address_right = 2131231689;
        public static int nearby_bg_round_dialog = 2131231690;
        public static int nearby_bg_shape_corners = 2131231691;
        public static int nearby_edit_text_bg = 2131231692;
        public static int nearby_ic_aed_what = 2131231693;
        public static int nearby_ic_arrow_down = 2131231694;
        public static int nearby_ic_back_circle = 2131231695;
        public static int nearby_ic_current_location = 2131231696;
        public static int nearby_ic_detail_call_grey = 2131231697;
        public static int nearby_ic_detail_loc_grey = 2131231698;
        public static int nearby_ic_map_mark_bank = 2131231699;
        public static int nearby_ic_map_mark_default = 2131231700;
        public static int nearby_ic_map_mark_drugst = 2131231701;
        public static int nearby_ic_map_mark_post = 2131231702;
        public static int nearby_ic_map_mark_store = 2131231703;
        public static int nearby_ic_nav_bike_normal = 2131231704;
        public static int nearby_ic_nav_bike_selected = 2131231705;
        public static int nearby_ic_nav_bus_normal = 2131231706;
        public static int nearby_ic_nav_bus_selected = 2131231707;
        public static int nearby_ic_nav_drive_normal = 2131231708;
        public static int nearby_ic_nav_drive_selected = 2131231709;
        public static int nearby_ic_nav_path_end = 2131231710;
        public static int nearby_ic_nav_path_start = 2131231711;
        public static int nearby_ic_nav_walk_normal = 2131231712;
        public static int nearby_ic_nav_walk_selected = 2131231713;
        public static int nearby_ic_nav_white_up = 2131231714;
        public static int nearby_ic_near_call = 2131231715;
        public static int nearby_ic_near_loc = 2131231716;
        public static int nearby_ic_target_location_selected = 2131231717;
        public static int nearby_ic_target_location_unselected = 2131231718;
        public static int nearby_navigation_select_bike = 2131231719;
        public static int nearby_navigation_select_bus = 2131231720;
        public static int nearby_navigation_select_drive = 2131231721;
        public static int nearby_navigation_select_walk = 2131231722;
        public static int nearby_poi_class_tab_selected = 2131231723;
        public static int nearby_selector_button = 2131231724;
        public static int nearby_selector_button_common = 2131231725;
        public static int nearby_shape_gray_transfer_bg = 2131231726;
        public static int nearby_shape_green_radius_stroke = 2131231727;
        public static int nearby_shape_path_selected = 2131231728;
        public static int nearby_shape_path_unselected = 2131231729;
        public static int old_code_refresh_first = 2131231744;
        public static int pasc_company_bg_r16_cffffff = 2131231788;
        public static int pay_ailpay = 2131231940;
        public static int pay_check = 2131231941;
        public static int pay_error = 2131231942;
        public static int pay_money_back = 2131231943;
        public static int pay_money_btn = 2131231944;
        public static int pay_money_btn_check = 2131231945;
        public static int pay_money_contact_bg = 2131231946;
        public static int pay_nocheck = 2131231947;
        public static int pay_result_commit = 2131231948;
        public static int pay_union = 2131231949;
        public static int pay_wechart = 2131231950;
        public static int pay_white_back = 2131231951;
        public static int pay_yun = 2131231952;
        public static int picture_bg_default_image_color = 2131231962;
        public static int picture_ic_back_blue = 2131231965;
        public static int picture_ic_delete = 2131231966;
        public static int picture_ic_item_arrow_right = 2131231967;
        public static int picture_ic_local_pic_select = 2131231968;
        public static int picture_ic_local_pic_unselect = 2131231969;
        public static int picture_ic_round_delete = 2131231970;
        public static int picture_loading_big_red = 2131231972;
        public static int picture_selector_button = 2131231974;
        public static int picture_selector_local_picture = 2131231975;
        public static int picture_temp_ic_back = 2131231976;
        public static int picture_temp_ic_back_white = 2131231977;
        public static int qrcode_dialog_bg = 2131232043;
        public static int recharge_payment = 2131232045;
        public static int ride_before_pay = 2131232048;
        public static int ride_bg = 2131232049;
        public static int ride_bottom_bg = 2131232050;
        public static int ride_bus = 2131232051;
        public static int ride_discount = 2131232052;
        public static int ride_ic_authority = 2131232053;
        public static int ride_more = 2131232054;
        public static int ride_online = 2131232055;
        public static int ride_recharge = 2131232056;
        public static int ride_recharge_entry = 2131232057;
        public static int ride_record = 2131232058;
        public static int ride_right = 2131232059;
        public static int ride_scan_code = 2131232060;
        public static int ride_select_code = 2131232061;
        public static int ride_tip = 2131232062;
        public static int ride_top_bg = 2131232063;
        public static int ride_unselect_code = 2131232064;
        public static int ridecode_pay_tip = 2131232065;
        public static int search_anim_list = 2131232086;
        public static int search_empty_icon = 2131232087;
        public static int search_error_icon = 2131232088;
        public static int search_loading_drawable = 2131232089;
        public static int search_loading_icon = 2131232090;
        public static int search_loading_icon1 = 2131232091;
        public static int search_loading_icon2 = 2131232092;
        public static int search_loading_icon3 = 2131232093;
        public static int search_white_round_bg = 2131232094;
        public static int share_image_bg = 2131232118;
        public static int share_qr_code_image = 2131232122;
        public static int step_round_bg = 2131232217;
        public static int tag_cacle = 2131232219;
        public static int third_party_serviceslogo_tzssjj = 2131232228;
        /**
         * 三角形
         */
        public static int triangle = 2131232234;
        public static int user_non_real_name = 2131232252;
        public static int user_real_name = 2131232253;
        public static int workspace_img_default_banner = 2131232377;
        public static int workspace_search_icon = 2131232390;
        public static int workspace_tab_affair = 2131232392;
        public static int workspace_tab_affair_selected = 2131232393;
        public static int workspace_tab_default = 2131232394;
        public static int workspace_tab_default_selected = 2131232395;
        public static int workspace_tab_home = 2131232396;
        public static int workspace_tab_home_selected = 2131232397;
        public static int workspace_tab_life = 2131232398;
        public static int workspace_tab_life_select = 2131232399;
        public static int workspace_tab_mine = 2131232400;
        public static int workspace_tab_mine_selected = 2131232401;

        private drawable() {
        }
    }

    public static final class string {
        public static int add = 2131886114;
        public static int album_view = 2131886117;
        public static int app_name = 2131886120;
        public static int common_container_no_content = 2131886331;
        public static int common_empty_no_content = 2131886332;
        public static int common_loading = 2131886335;
        public static int company_add_company = 2131886337;
        public static int company_add_consignor = 2131886338;
        public static int company_input_company = 2131886339;
        public static int company_input_id_code = 2131886340;
        public static int company_input_moble = 2131886341;
        public static int company_input_moble_tip = 2131886342;
        public static int company_input_tip = 2131886343;
        public static int company_manager_company = 2131886344;
        public static int image_view = 2131886576;
        public static int is_sure_login = 2131886586;
        public static int is_sure_login_tip = 2131886587;
        public static int limit_exceeded = 2131886638;
        public static int login_user_invalid_close = 2131886684;
        public static int login_user_invalid_title = 2131886685;
        public static int login_user_kicked = 2131886686;
        public static int mine_compan_agree = 2131886764;
        public static int mine_compan_no_agree = 2131886765;
        public static int mine_company_add = 2131886766;
        public static int mine_company_agree_tip = 2131886767;
        public static int mine_company_bing_tip = 2131886768;
        public static int mine_company_calce = 2131886769;
        public static int mine_company_consigdor = 2131886770;
        public static int mine_company_info_tip = 2131886771;
        public static int mine_company_legfal = 2131886772;
        public static int msg_compress_failed = 2131886813;
        public static int msg_crop_canceled = 2131886814;
        public static int msg_crop_failed = 2131886815;
        public static int msg_operation_canceled = 2131886816;
        public static int navigation_path_end = 2131886881;
        public static int navigation_path_start = 2131886882;
        public static int nearby_base_open_gps = 2131886883;
        public static int nearby_call_phone = 2131886884;
        public static int nearby_cancel = 2131886885;
        public static int nearby_car_cost = 2131886886;
        public static int nearby_go_here = 2131886887;
        public static int nearby_network_unavailable = 2131886888;
        public static int nearby_no_more_content = 2131886889;
        public static int nearby_search_map_title = 2131886890;
        public static int nearby_tab_bottom_sheet_tips = 2131886891;
        public static int no_cert_tip = 2131886895;
        public static int pasc_need_cert_warn = 2131887018;
        public static int pasc_to_cert = 2131887019;
        public static int power_login = 2131887138;
        public static int refusing_authorization = 2131887447;
        public static int search_retry = 2131887480;
        public static int selected = 2131887490;
        public static int step_channel_name = 2131887739;
        public static int tip_compress = 2131887796;
        public static int tip_compress_failed = 2131887797;
        public static int tip_no_camera = 2131887798;
        public static int tip_permission_camera = 2131887799;
        public static int tip_permission_camera_storage = 2131887800;
        public static int tip_permission_storage = 2131887801;
        public static int tip_tips = 2131887802;
        public static int tip_type_not_image = 2131887803;
        public static int title_notification_bar = 2131887822;
        public static int title_today_step = 2131887823;
        public static int txt_error_permission = 2131887833;
        public static int weather_network_unavailable = 2131888014;

        private string() {
        }
    }

    public static final class layout {
        public static int activity_alipay_callback = 2131492896;
        public static int activity_company_add = 2131492899;
        public static int activity_eldero_splash = 2131492903;
        public static int activity_pay_info = 2131492912;
        public static int activity_scan_login = 2131492914;
        public static int activity_text_eldero = 2131492918;
        public static int businessstep_activity_mystep = 2131492931;
        public static int common_title_toolbar = 2131492965;
        public static int dialog_add_consignor = 2131493004;
        public static int image_dialog = 2131493105;
        public static int item_pay_info = 2131493128;
        public static int layout_company = 2131493160;
        public static int layout_company_header = 2131493161;
        public static int layout_company_no_data = 2131493162;
        public static int layout_status_view = 2131493167;
        /**
         * 首页
         */
        public static int nearby_activity_home_map = 2131493296;
        public static int nearby_activity_nav_layout = 2131493297;
        public static int nearby_activity_poi_detail = 2131493298;
        public static int nearby_item_bottom_nav_way = 2131493299;
        public static int nearby_item_nav_bus_path = 2131493300;
        public static int nearby_item_nav_car_path = 2131493301;
        public static int nearby_item_search_nearby = 2131493302;
        public static int nearby_nav_window_pop = 2131493303;
        public static int nearby_searchall_item_foot_view = 2131493304;
        public static int nearby_view_nearby_site_detail = 2131493305;
        public static int news_saveimage_dialog = 2131493307;
        public static int openplatform_activity_auth_companyselect = 2131493332;
        public static int openplatform_item_auth_select = 2131493336;
        public static int pasc_widget_cert_tip_dialog = 2131493390;
        public static int pasc_widget_scan_login_dialog = 2131493396;
        public static int picture_ablums_adapter_item = 2131493422;
        public static int picture_activity_ablums_select = 2131493423;
        public static int picture_activity_albums_gridview = 2131493424;
        public static int picture_activity_new_picture_select = 2131493426;
        public static int picture_activity_picture_select = 2131493427;
        public static int picture_item_local_picture = 2131493437;
        public static int picture_item_preview_image = 2131493438;
        public static int qrcode_desc_dialog = 2131493476;
        public static int temp_activity_service_pool_test = 2131493542;
        public static int temp_item_service_pool_test = 2131493544;

        private layout() {
        }
    }

    public static final class id {
        public static int add = 2131296411;
        public static int album_gridv = 2131296420;
        public static int authView = 2131296458;
        public static int auto = 2131296459;
        public static int back_iv = 2131296479;
        public static int btn_close = 2131296554;
        public static int btn_footer_retry = 2131296562;
        public static int bus_list = 2131296571;
        public static int cancel_tv = 2131296594;
        public static int center = 2131296625;
        public static int close = 2131296682;
        public static int commit_tv = 2131296701;
        public static int company_auth_tv = 2131296715;
        public static int confirm_tv = 2131296721;
        public static int contactLl = 2131296723;
        public static int container = 2131296724;
        public static int content = 2131296726;
        public static int content_tv = 2131296734;
        public static int count = 2131296742;
        public static int current_balance_tv = 2131296759;
        public static int desc = 2131296804;
        public static int discount_des_tv = 2131296846;
        public static int divider = 2131296848;
        public static int et_code = 2131296941;
        public static int et_name = 2131296958;
        public static int fifty_tv = 2131297004;
        public static int fill = 2131297006;
        public static int fixed = 2131297021;
        public static int fl_icon = 2131297030;
        public static int fl_picture = 2131297033;
        public static int id_card = 2131297133;
        public static int image = 2131297147;
        public static int image_iv = 2131297151;
        public static int img_bg = 2131297163;
        public static int img_icon = 2131297168;
        public static int img_id = 2131297169;
        public static int img_local = 2131297171;
        public static int img_opinion = 2131297175;
        public static int img_remove = 2131297176;
        public static int index = 2131297190;
        public static int inner = 2131297193;
        public static int iv_appIcon = 2131297239;
        public static int iv_arrow = 2131297240;
        public static int iv_exchange = 2131297261;
        public static int iv_qr_code = 2131297292;
        public static int iv_serviceIcon = 2131297300;
        public static int iv_step_back = 2131297303;
        public static int iv_title_left = 2131297308;
        public static int line_view = 2131297376;
        public static int listview = 2131297385;
        public static int ll_bottom = 2131297389;
        public static int ll_btn = 2131297390;
        public static int ll_share_content = 2131297421;
        public static int ll_step_top = 2131297423;
        public static int ll_title = 2131297425;
        public static int login_activity_login_switch_root = 2131297461;
        public static int login_tv = 2131297466;
        public static int look_tv = 2131297470;
        public static int my_bg = 2131297584;
        public static int name = 2131297587;
        public static int navigation_bottom_navigation = 2131297601;
        public static int navigation_map_view = 2131297603;
        public static int navigation_start = 2131297604;
        public static int nearby_arrow = 2131297605;
        public static int nearby_bottom_sheet = 2131297606;
        public static int nearby_go_navigation_button = 2131297607;
        public static int nearby_iv_address = 2131297608;
        public static int nearby_iv_tel = 2131297609;
        public static int nearby_list_item_title = 2131297610;
        public static int nearby_location_detail_bar = 2131297611;
        public static int nearby_look_location_list_bar = 2131297612;
        public static int nearby_map_list_recycler_view = 2131297613;
        public static int nearby_map_view = 2131297614;
        public static int nearby_poi_class_tab_layout = 2131297615;
        public static int nearby_rl_middle = 2131297616;
        public static int nearby_rl_rect = 2131297617;
        public static int nearby_rl_right = 2131297618;
        public static int nearby_search_map_view = 2131297619;
        public static int nearby_tab_icon = 2131297620;
        public static int nearby_tab_layout_below_divider = 2131297621;
        public static int nearby_tab_txt = 2131297622;
        public static int nearby_title_bar = 2131297623;
        public static int nearby_tv_item_address = 2131297624;
        public static int nearby_tv_item_distance = 2131297625;
        public static int nearby_tv_item_tel = 2131297626;
        public static int nearby_tv_item_title = 2131297627;
        public static int nearby_tv_near_call = 2131297628;
        public static int nearby_tv_near_loc = 2131297629;
        public static int nearby_view_bottom = 2131297630;
        public static int nearby_view_divider = 2131297631;
        public static int nearby_view_middle = 2131297632;
        public static int none = 2131297650;
        public static int one_hundred_tv = 2131297713;
        public static int open_app = 2131297716;
        public static int open_app_sc = 2131297717;
        public static int open_app_wjw = 2131297718;
        public static int open_app_yb = 2131297719;
        public static int open_auth_select_item_root = 2131297720;
        public static int open_auth_select_item_select = 2131297721;
        public static int open_auth_select_item_split = 2131297722;
        public static int open_auth_select_item_subtitle = 2131297723;
        public static int open_auth_select_item_title = 2131297724;
        public static int open_native = 2131297725;
        public static int open_scan = 2131297726;
        public static int open_scanNew = 2131297727;
        public static int outer = 2131297733;
        public static int path_show_pad_bus = 2131297792;
        public static int pay_name_tv = 2131297793;
        public static int pay_state_tv = 2131297794;
        public static int poi_name = 2131297829;
        public static int progress_footer = 2131297855;
        public static int psd = 2131297878;
        public static int recharge_money_tv = 2131297917;
        public static int recharge_now_tv = 2131297918;
        public static int recharge_payment_tv = 2131297919;
        public static int recycler_view = 2131297927;
        public static int rel_del_img = 2131297931;
        public static int relt_choose = 2131297932;
        public static int rl = 2131297982;
        public static int rl_bottom = 2131297985;
        public static int rl_top = 2131298001;
        public static int rv_preview = 2131298048;
        public static int scrollable = 2131298097;
        public static int seventy_tv = 2131298155;
        public static int status_empty = 2131298268;
        public static int status_error = 2131298269;
        public static int status_loading = 2131298270;
        public static int status_root = 2131298271;
        public static int temp_rv_service_pool = 2131298363;
        public static int temp_tv_path_desc = 2131298369;
        public static int temp_tv_path_distance = 2131298370;
        public static int temp_tv_path_end = 2131298371;
        public static int temp_tv_path_price = 2131298372;
        public static int temp_tv_path_start = 2131298373;
        public static int temp_tv_path_time = 2131298374;
        public static int temp_tv_path_transfer = 2131298375;
        public static int temp_tv_service_name = 2131298376;
        public static int temp_view_title = 2131298379;
        public static int ten_tv = 2131298381;
        public static int thirty_tv = 2131298422;
        public static int time_and_distance = 2131298428;
        public static int title = 2131298436;
        public static int today_step_num_tv = 2131298468;
        public static int today_step_title_tv = 2131298469;
        public static int toolbar = 2131298472;
        public static int tvPhone = 2131298530;
        public static int tv_agree_tip = 2131298554;
        public static int tv_app = 2131298560;
        public static int tv_auth_content_rv = 2131298564;
        public static int tv_auth_content_splite = 2131298565;
        public static int tv_auth_content_title = 2131298566;
        public static int tv_auth_tip = 2131298567;
        public static int tv_browse = 2131298575;
        public static int tv_cancel = 2131298584;
        public static int tv_company_name = 2131298598;
        public static int tv_confirm = 2131298601;
        public static int tv_conmpany = 2131298602;
        public static int tv_content = 2131298603;
        public static int tv_day = 2131298614;
        public static int tv_empty = 2131298630;
        public static int tv_header = 2131298666;
        public static int tv_manager = 2131298705;
        public static int tv_name = 2131298720;
        public static int tv_newscontent = 2131298726;
        public static int tv_newstitle = 2131298727;
        public static int tv_open_info = 2131298738;
        public static int tv_picture_position = 2131298750;
        public static int tv_position = 2131298751;
        public static int tv_read1 = 2131298768;
        public static int tv_read2 = 2131298769;
        public static int tv_select = 2131298790;
        public static int tv_service = 2131298793;
        public static int tv_status = 2131298801;
        public static int tv_time = 2131298813;
        public static int tv_title_left = 2131298822;
        public static int tv_title_name = 2131298823;
        public static int tv_title_right = 2131298824;
        public static int tv_year_month = 2131298848;
        public static int twenty_tv = 2131298851;
        public static int txt_type = 2131298863;
        public static int user_cancel = 2131298919;
        public static int user_login = 2131298973;
        public static int user_view_title = 2131299065;
        public static int username = 2131299066;
        public static int v_divider_line = 2131299073;
        public static int vertical_line = 2131299082;
        public static int view_border = 2131299096;
        public static int view_line = 2131299105;
        public static int view_title_service = 2131299115;
        public static int viewpager = 2131299126;

        private id() {
        }
    }

    public static final class xml {
        public static int app_provider_paths = 2132082689;

        private xml() {
        }
    }

    public static final class styleable {
        public static int BottomSheetBehavior_Layout_android_elevation = 2;
        public static int BottomSheetBehavior_Layout_android_maxHeight = 1;
        public static int BottomSheetBehavior_Layout_android_maxWidth = 0;
        public static int BottomSheetBehavior_Layout_backgroundTint = 3;
        public static int BottomSheetBehavior_Layout_behavior_draggable = 4;
        public static int BottomSheetBehavior_Layout_behavior_expandedOffset = 5;
        public static int BottomSheetBehavior_Layout_behavior_fitToContents = 6;
        public static int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 7;
        public static int BottomSheetBehavior_Layout_behavior_hideable = 8;
        public static int BottomSheetBehavior_Layout_behavior_peekHeight = 9;
        public static int BottomSheetBehavior_Layout_behavior_saveFlags = 10;
        public static int BottomSheetBehavior_Layout_behavior_significantVelocityThreshold = 11;
        public static int BottomSheetBehavior_Layout_behavior_skipCollapsed = 12;
        public static int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 13;
        public static int BottomSheetBehavior_Layout_marginLeftSystemWindowInsets = 14;
        public static int BottomSheetBehavior_Layout_marginRightSystemWindowInsets = 15;
        public static int BottomSheetBehavior_Layout_marginTopSystemWindowInsets = 16;
        public static int BottomSheetBehavior_Layout_paddingBottomSystemWindowInsets = 17;
        public static int BottomSheetBehavior_Layout_paddingLeftSystemWindowInsets = 18;
        public static int BottomSheetBehavior_Layout_paddingRightSystemWindowInsets = 19;
        public static int BottomSheetBehavior_Layout_paddingTopSystemWindowInsets = 20;
        public static int BottomSheetBehavior_Layout_shapeAppearance = 21;
        public static int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 22;
        public static int BottomSheetBehavior_Layout_shouldRemoveExpandedCorners = 23;
        public static int NearByTabLayout_bottomLineColor = 0;
        public static int NearByTabLayout_bottomLineHeight = 1;
        public static int NearByTabLayout_bottomLineMode = 2;
        public static int NearByTabLayout_dividerColor = 3;
        public static int NearByTabLayout_dividerHeight = 4;
        public static int NearByTabLayout_dividerWidth = 5;
        public static int NearByTabLayout_tabBackground = 6;
        public static int NearByTabLayout_tabContentStart = 7;
        public static int NearByTabLayout_tabGravityN = 8;
        public static int NearByTabLayout_tabIndicatorColor = 9;
        public static int NearByTabLayout_tabIndicatorHeight = 10;
        public static int NearByTabLayout_tabLineOffset = 11;
        public static int NearByTabLayout_tabMaxWidth = 12;
        public static int NearByTabLayout_tabMinWidth = 13;
        public static int NearByTabLayout_tabModeN = 14;
        public static int NearByTabLayout_tabPadding = 15;
        public static int NearByTabLayout_tabPaddingBottom = 16;
        public static int NearByTabLayout_tabPaddingEnd = 17;
        public static int NearByTabLayout_tabPaddingStart = 18;
        public static int NearByTabLayout_tabPaddingTop = 19;
        public static int NearByTabLayout_tabSelectedTextColor = 20;
        public static int NearByTabLayout_tabTextAppearance = 21;
        public static int NearByTabLayout_tabTextColor = 22;
        public static int[] BottomSheetBehavior_Layout = {
                16843039, 16843040, 16843840, 2130968712, 2130968768, 2130968769, 2130968770,
                2130968771, 2130968772, 2130968774, 2130968775, 2130968776, 2130968777, 2130969350,
                2130969771, 2130969772, 2130969773, 2130969941, 2130969943, 2130969944, 2130969947,
                2130970257, 2130970265, 2130970269
        };
        public static int NearbyBottomSheetBehavior_anchorPoint = 0;
        /**
         * NearByTabLayout Attributes
         */
        public static int[] NearByTabLayout = {
                2130968787, 2130968788, 2130968789, 2130969129, 2130969133, 2130969140,
                2130970437, 2130970438, 2130970440, 2130970446, 2130970449, 2130970451,
                2130970452, 2130970453, 2130970455, 2130970456, 2130970457, 2130970458,
                2130970459, 2130970460, 2130970464, 2130970466, 2130970467
        };
        /**
         * NearbyBottomSheetBehavior Attributes
         */
        public static int[] NearbyBottomSheetBehavior = {
                2130968648
        };

        private styleable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher_tz = 2131689519;

        private mipmap() {
        }
    }

    public static final class dimen {
        public static int center_endways_with = 2131165309;
        public static int commom_text_interval = 2131165333;
        /**
         * 通用按钮高度
         */
        public static int common_button_height = 2131165334;
        /**
         * 通用左右边距
         */
        public static int common_horizontal_margin = 2131165335;
        public static int common_icon_size = 2131165336;
        /**
         * 通用输入框高度
         */
        public static int common_input_height = 2131165337;
        /**
         * 分割线
         */
        public static int common_line_width = 2131165338;
        public static int common_margin = 2131165339;
        /**
         * 通用左右边距
         */
        public static int common_sidle_with = 2131165340;
        /**
         * 状态栏高度
         */
        public static int common_status_bar_height = 2131165341;
        /**
         * 通用文字左右边距
         */
        public static int common_text_sidle_with = 2131165342;
        /**
         * 标题栏高度
         */
        public static int common_title_bar_height = 2131165343;
        /**
         * 头部高度
         */
        public static int common_title_height = 2131165344;
        public static int dp_0_5 = 2131165415;
        public static int dp_10 = 2131165417;
        public static int dp_100 = 2131165419;
        public static int dp_101 = 2131165420;
        public static int dp_102 = 2131165421;
        public static int dp_103 = 2131165422;
        public static int dp_104 = 2131165423;
        public static int dp_105 = 2131165424;
        public static int dp_106 = 2131165425;
        public static int dp_107 = 2131165426;
        public static int dp_108 = 2131165427;
        public static int dp_109 = 2131165428;
        public static int dp_11 = 2131165429;
        public static int dp_110 = 2131165431;
        public static int dp_111 = 2131165432;
        public static int dp_112 = 2131165433;
        public static int dp_113 = 2131165434;
        public static int dp_114 = 2131165435;
        public static int dp_115 = 2131165436;
        public static int dp_116 = 2131165437;
        public static int dp_117 = 2131165439;
        public static int dp_118 = 2131165440;
        public static int dp_119 = 2131165441;
        public static int dp_12 = 2131165442;
        public static int dp_120 = 2131165444;
        public static int dp_121 = 2131165445;
        public static int dp_122 = 2131165446;
        public static int dp_123 = 2131165447;
        public static int dp_124 = 2131165448;
        public static int dp_125 = 2131165449;
        public static int dp_126 = 2131165450;
        public static int dp_127 = 2131165451;
        public static int dp_128 = 2131165452;
        public static int dp_129 = 2131165453;
        public static int dp_13 = 2131165454;
        public static int dp_130 = 2131165456;
        public static int dp_131 = 2131165457;
        public static int dp_132 = 2131165458;
        public static int dp_133 = 2131165459;
        public static int dp_134 = 2131165460;
        public static int dp_135 = 2131165461;
        public static int dp_136 = 2131165462;
        public static int dp_137 = 2131165463;
        public static int dp_138 = 2131165464;
        public static int dp_139 = 2131165465;
        public static int dp_14 = 2131165466;
        public static int dp_140 = 2131165468;
        public static int dp_141 = 2131165470;
        public static int dp_142 = 2131165471;
        public static int dp_143 = 2131165472;
        public static int dp_144 = 2131165473;
        public static int dp_145 = 2131165474;
        public static int dp_146 = 2131165475;
        public static int dp_147 = 2131165476;
        public static int dp_148 = 2131165477;
        public static int dp_149 = 2131165478;
        public static int dp_15 = 2131165479;
        public static int dp_150 = 2131165481;
        public static int dp_151 = 2131165482;
        public static int dp_152 = 2131165483;
        public static int dp_153 = 2131165484;
        public static int dp_154 = 2131165485;
        public static int dp_155 = 2131165486;
        public static int dp_156 = 2131165487;
        public static int dp_157 = 2131165488;
        public static int dp_158 = 2131165489;
        public static int dp_159 = 2131165490;
        public static int dp_16 = 2131165491;
        public static int dp_160 = 2131165492;
        public static int dp_161 = 2131165493;
        public static int dp_162 = 2131165494;
        public static int dp_163 = 2131165495;
        public static int dp_164 = 2131165496;
        public static int dp_165 = 2131165497;
        public static int dp_166 = 2131165498;
        public static int dp_167 = 2131165499;
        public static int dp_168 = 2131165500;
        public static int dp_169 = 2131165501;
        public static int dp_17 = 2131165502;
        public static int dp_170 = 2131165504;
        public static int dp_171 = 2131165505;
        public static int dp_172 = 2131165506;
        public static int dp_173 = 2131165507;
        public static int dp_174 = 2131165508;
        public static int dp_175 = 2131165509;
        public static int dp_176 = 2131165510;
        public static int dp_177 = 2131165511;
        public static int dp_178 = 2131165512;
        public static int dp_179 = 2131165513;
        public static int dp_18 = 2131165514;
        public static int dp_180 = 2131165516;
        public static int dp_181 = 2131165517;
        public static int dp_182 = 2131165518;
        public static int dp_183 = 2131165519;
        public static int dp_184 = 2131165520;
        public static int dp_185 = 2131165521;
        public static int dp_186 = 2131165522;
        public static int dp_187 = 2131165523;
        public static int dp_188 = 2131165524;
        public static int dp_189 = 2131165525;
        public static int dp_19 = 2131165526;
        public static int dp_190 = 2131165527;
        public static int dp_191 = 2131165528;
        public static int dp_192 = 2131165529;
        public static int dp_193 = 2131165530;
        public static int dp_194 = 2131165531;
        public static int dp_195 = 2131165532;
        public static int dp_196 = 2131165533;
        public static int dp_197 = 2131165534;
        public static int dp_198 = 2131165535;
        public static int dp_199 = 2131165536;
        public static int dp_1_0 = 2131165416;
        public static int dp_1_5 = 2131165537;
        public static int dp_2 = 2131165538;
        public static int dp_20 = 2131165540;
        public static int dp_200 = 2131165542;
        public static int dp_201 = 2131165543;
        public static int dp_202 = 2131165544;
        public static int dp_203 = 2131165545;
        public static int dp_204 = 2131165546;
        public static int dp_205 = 2131165547;
        public static int dp_206 = 2131165548;
        public static int dp_207 = 2131165549;
        public static int dp_208 = 2131165550;
        public static int dp_209 = 2131165551;
        public static int dp_21 = 2131165552;
        public static int dp_210 = 2131165553;
        public static int dp_211 = 2131165554;
        public static int dp_212 = 2131165555;
        public static int dp_213 = 2131165556;
        public static int dp_214 = 2131165557;
        public static int dp_215 = 2131165558;
        public static int dp_216 = 2131165559;
        public static int dp_217 = 2131165560;
        public static int dp_218 = 2131165561;
        public static int dp_219 = 2131165562;
        public static int dp_22 = 2131165563;
        public static int dp_220 = 2131165565;
        public static int dp_221 = 2131165566;
        public static int dp_222 = 2131165567;
        public static int dp_223 = 2131165568;
        public static int dp_224 = 2131165569;
        public static int dp_225 = 2131165570;
        public static int dp_226 = 2131165571;
        public static int dp_227 = 2131165572;
        public static int dp_228 = 2131165573;
        public static int dp_229 = 2131165574;
        public static int dp_23 = 2131165575;
        public static int dp_230 = 2131165576;
        public static int dp_231 = 2131165577;
        public static int dp_232 = 2131165578;
        public static int dp_233 = 2131165579;
        public static int dp_234 = 2131165580;
        public static int dp_235 = 2131165581;
        public static int dp_236 = 2131165582;
        public static int dp_237 = 2131165583;
        public static int dp_238 = 2131165584;
        public static int dp_239 = 2131165585;
        public static int dp_24 = 2131165586;
        public static int dp_240 = 2131165587;
        public static int dp_241 = 2131165588;
        public static int dp_242 = 2131165589;
        public static int dp_243 = 2131165590;
        public static int dp_244 = 2131165591;
        public static int dp_245 = 2131165592;
        public static int dp_246 = 2131165593;
        public static int dp_247 = 2131165594;
        public static int dp_248 = 2131165595;
        public static int dp_249 = 2131165596;
        public static int dp_25 = 2131165597;
        public static int dp_250 = 2131165598;
        public static int dp_251 = 2131165599;
        public static int dp_252 = 2131165600;
        public static int dp_253 = 2131165601;
        public static int dp_254 = 2131165602;
        public static int dp_255 = 2131165603;
        public static int dp_256 = 2131165604;
        public static int dp_257 = 2131165605;
        public static int dp_258 = 2131165606;
        public static int dp_259 = 2131165607;
        public static int dp_26 = 2131165608;
        public static int dp_260 = 2131165609;
        public static int dp_27 = 2131165610;
        public static int dp_28 = 2131165612;
        public static int dp_29 = 2131165613;
        public static int dp_2_5 = 2131165616;
        public static int dp_3 = 2131165617;
        public static int dp_30 = 2131165619;
        public static int dp_31 = 2131165621;
        public static int dp_32 = 2131165622;
        public static int dp_33 = 2131165623;
        public static int dp_34 = 2131165624;
        public static int dp_35 = 2131165625;
        public static int dp_36 = 2131165627;
        public static int dp_37 = 2131165628;
        public static int dp_38 = 2131165629;
        public static int dp_39 = 2131165630;
        public static int dp_3_5 = 2131165631;
        public static int dp_4 = 2131165632;
        public static int dp_40 = 2131165634;
        public static int dp_41 = 2131165635;
        public static int dp_42 = 2131165636;
        public static int dp_43 = 2131165637;
        public static int dp_44 = 2131165638;
        public static int dp_45 = 2131165640;
        public static int dp_46 = 2131165642;
        public static int dp_47 = 2131165643;
        public static int dp_48 = 2131165644;
        public static int dp_49 = 2131165645;
        public static int dp_4_5 = 2131165646;
        public static int dp_5 = 2131165647;
        public static int dp_50 = 2131165649;
        public static int dp_51 = 2131165651;
        public static int dp_52 = 2131165653;
        public static int dp_53 = 2131165654;
        public static int dp_54 = 2131165655;
        public static int dp_55 = 2131165657;
        public static int dp_56 = 2131165658;
        public static int dp_57 = 2131165659;
        public static int dp_58 = 2131165660;
        public static int dp_59 = 2131165661;
        public static int dp_6 = 2131165662;
        public static int dp_60 = 2131165664;
        public static int dp_61 = 2131165665;
        public static int dp_62 = 2131165666;
        public static int dp_63 = 2131165667;
        public static int dp_64 = 2131165668;
        public static int dp_65 = 2131165669;
        public static int dp_66 = 2131165670;
        public static int dp_67 = 2131165671;
        public static int dp_68 = 2131165672;
        public static int dp_69 = 2131165673;
        public static int dp_7 = 2131165674;
        public static int dp_70 = 2131165676;
        public static int dp_71 = 2131165677;
        public static int dp_72 = 2131165678;
        public static int dp_73 = 2131165680;
        public static int dp_74 = 2131165681;
        public static int dp_75 = 2131165682;
        public static int dp_76 = 2131165683;
        public static int dp_77 = 2131165684;
        public static int dp_78 = 2131165685;
        public static int dp_79 = 2131165687;
        public static int dp_8 = 2131165688;
        public static int dp_80 = 2131165689;
        public static int dp_81 = 2131165691;
        public static int dp_82 = 2131165692;
        public static int dp_83 = 2131165693;
        public static int dp_84 = 2131165694;
        public static int dp_85 = 2131165695;
        public static int dp_86 = 2131165696;
        public static int dp_87 = 2131165697;
        public static int dp_88 = 2131165698;
        public static int dp_89 = 2131165699;
        public static int dp_9 = 2131165700;
        public static int dp_90 = 2131165701;
        public static int dp_91 = 2131165703;
        public static int dp_92 = 2131165704;
        public static int dp_93 = 2131165705;
        public static int dp_94 = 2131165706;
        public static int dp_95 = 2131165707;
        public static int dp_96 = 2131165708;
        public static int dp_97 = 2131165709;
        public static int dp_98 = 2131165710;
        public static int dp_99 = 2131165711;
        public static int item_big_height = 2131165786;
        /**
         * 底部TabLayout的高度
         */
        public static int nearby_bottom_nav_height = 2131166413;
        /**
         * 分割线宽度
         */
        public static int nearby_common_line_width = 2131166414;
        /**
         * 标题栏默认高度
         */
        public static int nearby_common_title_height = 2131166415;
        /**
         * 标签最大宽度
         */
        public static int nearby_tab_max_width = 2131166416;
        /**
         * 标签最小宽度
         */
        public static int nearby_tab_scrollable_min_width = 2131166417;
        /**
         * TabLayout标签文字大小
         */
        public static int nearby_tab_text_size = 2131166418;
        public static int nearby_tab_text_size_2line = 2131166419;
        public static int pasc_ecard_hsv_item_space = 2131166458;
        public static int pasc_ecard_hsv_item_width = 2131166459;
        public static int pasc_ecard_hsv_margin_left_right = 2131166460;
        public static int pasc_ecard_id_card_black_size = 2131166461;
        public static int pasc_ecard_id_card_blue_size = 2131166462;
        public static int pasc_ecard_more_size = 2131166463;
        public static int pasc_ecard_text_size = 2131166464;
        public static int pasc_ecard_tip_size = 2131166465;
        public static int pasc_ecard_title_size = 2131166466;
        public static int pasc_text_size_11 = 2131166486;
        public static int pasc_text_size_13 = 2131166487;
        public static int pasc_text_size_15 = 2131166488;
        public static int pasc_text_size_17 = 2131166489;
        public static int pasc_text_size_21 = 2131166490;
        public static int pasc_text_size_27 = 2131166491;
        public static int pasc_text_size_37 = 2131166492;
        public static int picker_line_height = 2131166513;
        /**
         * 滚轮选择器
         */
        public static int picker_text_size = 2131166516;
        public static int picker_un_text_size = 2131166518;
        public static int search_mid_size = 2131166586;
        /**
         * sp 字体大小
         */
        public static int sp_10 = 2131166593;
        public static int sp_11 = 2131166594;
        public static int sp_12 = 2131166595;
        public static int sp_13 = 2131166596;
        public static int sp_14 = 2131166597;
        public static int sp_15 = 2131166598;
        public static int sp_16 = 2131166599;
        public static int sp_17 = 2131166600;
        public static int sp_18 = 2131166601;
        public static int sp_19 = 2131166602;
        public static int sp_20 = 2131166603;
        public static int sp_21 = 2131166604;
        public static int sp_22 = 2131166605;
        public static int sp_23 = 2131166606;
        public static int sp_24 = 2131166607;
        public static int sp_25 = 2131166608;
        public static int sp_28 = 2131166609;
        public static int sp_30 = 2131166610;
        public static int sp_32 = 2131166611;
        public static int sp_34 = 2131166612;
        public static int sp_36 = 2131166613;
        public static int sp_38 = 2131166614;
        public static int sp_40 = 2131166615;
        public static int sp_42 = 2131166616;
        public static int sp_48 = 2131166617;
        public static int sp_6 = 2131166618;
        public static int sp_7 = 2131166619;
        public static int sp_8 = 2131166620;
        public static int sp_9 = 2131166621;
        /**
         * 文字大小
         */
        public static int text_big_size = 2131166626;
        /**
         * 文字大小
         */
        public static int text_common_size = 2131166627;
        public static int text_medium_size = 2131166628;
        public static int text_more_size = 2131166629;
        public static int text_size_10 = 2131166631;
        public static int text_size_11 = 2131166632;
        public static int text_size_12 = 2131166633;
        public static int text_size_13 = 2131166634;
        public static int text_size_14 = 2131166635;
        public static int text_size_15 = 2131166636;
        public static int text_size_16 = 2131166637;
        public static int text_size_17 = 2131166638;
        public static int text_size_18 = 2131166639;
        public static int text_size_20 = 2131166641;
        public static int text_size_22 = 2131166643;
        public static int text_size_24 = 2131166644;
        public static int text_size_25 = 2131166645;
        public static int text_size_30 = 2131166647;
        public static int text_size_32 = 2131166648;
        public static int text_size_347 = 2131166649;
        public static int text_size_42 = 2131166651;
        public static int text_size_7 = 2131166652;
        public static int text_size_8 = 2131166653;
        public static int text_size_9 = 2131166654;
        public static int text_small_size = 2131166663;
        public static int text_title_size = 2131166664;
        public static int user_edit_height = 2131166706;
        public static int user_icon_size = 2131166707;
        public static int user_login_img_size = 2131166708;
        public static int user_login_line_width = 2131166709;
        public static int user_login_platform_head_size = 2131166710;
        public static int user_login_text_height = 2131166711;
        public static int user_margin_10 = 2131166712;
        public static int user_margin_12 = 2131166713;
        public static int user_margin_13 = 2131166714;
        public static int user_margin_15 = 2131166715;
        public static int user_margin_16 = 2131166716;
        public static int user_margin_20 = 2131166717;
        public static int user_margin_29 = 2131166718;
        public static int user_margin_30 = 2131166719;
        public static int user_margin_40 = 2131166720;
        public static int user_margin_5 = 2131166721;
        public static int user_margin_5_minus = 2131166722;
        public static int user_margin_65 = 2131166723;
        public static int user_margin_7 = 2131166724;
        public static int user_text_size_12 = 2131166725;
        public static int user_text_size_13 = 2131166726;
        public static int user_text_size_14 = 2131166727;
        public static int user_text_size_16 = 2131166728;
        public static int user_text_size_17 = 2131166729;
        public static int user_third_img_size = 2131166730;

        private dimen() {
        }
    }

    public static final class integer {
        public static int anim_time = 2131361794;

        private integer() {
        }
    }

    private R() {
    }
}

package com.eldero.android.jszwfwjssdk;

public final class R {
  private R() {}

  public static final class bool {
    public static int is_check=2131034115;

    private bool() {}
  }

  public static final class color {
    public static int app_theme_color=2131099695;

    public static int black=2131099719;

    public static int col_title_color=2131099858;

    public static int color15=2131099859;

    public static int colorAccent=2131099860;

    public static int colorPrimary=2131099861;

    public static int colorPrimaryDark=2131099862;

    public static int color_07=2131099864;

    public static int js_color_bm=2131100161;

    public static int js_main_color=2131100162;

    public static int jssdk_layout_top=2131100163;

    public static int jssdk_top_back=2131100164;

    public static int jssdk_top_title=2131100165;

    public static int list_line_color=2131100195;

    public static int transparent=2131101230;

    public static int webview_top_refresh=2131101285;

    public static int white=2131101289;

    private color() {}
  }

  public static final class drawable {
    public static int backbutton=2131230872;

    public static int backbutton_txt=2131230873;

    public static int closebutton_txt=2131230970;

    public static int ic_logo=2131231326;

    public static int img_backbutton_txt=2131231401;

    public static int js_fouth_auth_shape=2131231430;

    public static int js_fouth_auth_shape_selected=2131231431;

    public static int js_level1=2131231432;

    public static int js_level2=2131231433;

    public static int js_level3=2131231434;

    public static int js_level4=2131231435;

    public static int js_level5=2131231436;

    public static int js_reallevel_img=2131231437;

    public static int js_realstatus_img=2131231438;

    public static int jssdk_close=2131231440;

    public static int jssdk_general_top_icons_selector=2131231441;

    public static int jssdk_refresh=2131231442;

    public static int jssdk_share=2131231443;

    public static int jssdk_top_arrow=2131231444;

    public static int jssdk_webview_error=2131231445;

    public static int user_login=2131232250;

    public static int user_no_login=2131232251;

    public static int webview_progress=2131232275;

    private drawable() {}
  }

  public static final class id {
    public static int about_version_code=2131296316;

    public static int auto_focus=2131296463;

    public static int cordova_webview=2131296740;

    public static int error_rl=2131296924;

    public static int gridview=2131297087;

    public static int img_user_header=2131297182;

    public static int iv_lev1=2131297275;

    public static int iv_lev2=2131297276;

    public static int iv_lev3=2131297277;

    public static int iv_lev4=2131297278;

    public static int iv_lev5=2131297279;

    public static int launch_product_query=2131297337;

    public static int login_back_iv=2131297463;

    public static int progressbar=2131297859;

    public static int quit=2131297898;

    public static int reallevel=2131297915;

    public static int realstatus=2131297916;

    public static int restart_preview=2131297953;

    public static int return_scan_result=2131297960;

    public static int scrapped_view=2131298089;

    public static int search_book_contents_failed=2131298105;

    public static int search_book_contents_succeeded=2131298106;

    public static int split=2131298219;

    public static int stv_head=2131298279;

    public static int top_back_iv=2131298478;

    public static int top_close_iv=2131298483;

    public static int top_refresh_iv=2131298487;

    public static int top_rl=2131298488;

    public static int top_share_iv=2131298489;

    public static int top_toolbar=2131298491;

    public static int tv_auth=2131298563;

    public static int tv_lev1=2131298688;

    public static int tv_lev2=2131298689;

    public static int tv_lev3=2131298690;

    public static int tv_lev4=2131298691;

    public static int tv_lev5=2131298692;

    public static int tv_level1=2131298693;

    public static int tv_level2=2131298694;

    public static int tv_level3=2131298695;

    public static int tv_level4=2131298696;

    public static int tv_level5=2131298697;

    public static int webview=2131299151;

    public static int webview_title=2131299152;

    private id() {}
  }

  public static final class layout {
    public static int cloud_walk_activity=2131492957;

    public static int js_fourth_auth=2131493146;

    public static int js_login_webview=2131493147;

    public static int jssdk_webview=2131493148;

    public static int jssdk_webview_errorview=2131493150;

    private layout() {}
  }

  public static final class string {
    public static int JSSDK_shop_tishi_payfail=2131886080;

    public static int JSSDK_shop_tishi_paysuccess=2131886081;

    public static int jssdk_webview_top_back=2131886591;

    public static int jssdk_webview_top_close=2131886592;

    public static int refusing_authorization=2131887447;

    public static int txt_error_permission=2131887833;

    private string() {}
  }

  public static final class style {
    public static int MIS_NO_ACTIONBAR=2131951978;

    public static int WebViewTheme=2131952523;

    public static int wevivew_progressBar=2131952969;

    private style() {}
  }
}

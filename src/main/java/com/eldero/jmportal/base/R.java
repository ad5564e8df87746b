package com.eldero.jmportal.base;

/**
 * Wrapper class for Resource constants.
 */
public final class R {
  private R() {}

  /**
   * Attributes for Resources.
   */
  public static final class attr {
    public static int loading_view_size = 2130969745;

    private attr() {}
  }


  /**
   * Colors for Resources.
   */
  public static final class color {
    public static int common_info_black = 2131099944;

    public static int dark = 2131099950;

    public static int im_bg_button_dialog = 2131100153;

    public static int im_bg_button_dialog_press = 2131100154;

    public static int md_theme_dark_background = 2131100771;

    public static int md_theme_dark_error = 2131100772;

    public static int md_theme_dark_errorContainer = 2131100773;

    public static int md_theme_dark_inverseOnSurface = 2131100774;

    public static int md_theme_dark_inversePrimary = 2131100775;

    public static int md_theme_dark_inverseSurface = 2131100776;

    public static int md_theme_dark_onBackground = 2131100777;

    public static int md_theme_dark_onError = 2131100778;

    public static int md_theme_dark_onErrorContainer = 2131100779;

    public static int md_theme_dark_onPrimary = 2131100780;

    public static int md_theme_dark_onPrimaryContainer = 2131100781;

    public static int md_theme_dark_onSecondary = 2131100782;

    public static int md_theme_dark_onSecondaryContainer = 2131100783;

    public static int md_theme_dark_onSurface = 2131100784;

    public static int md_theme_dark_onSurfaceVariant = 2131100785;

    public static int md_theme_dark_onTertiary = 2131100786;

    public static int md_theme_dark_onTertiaryContainer = 2131100787;

    public static int md_theme_dark_outline = 2131100788;

    public static int md_theme_dark_outlineVariant = 2131100789;

    public static int md_theme_dark_primary = 2131100790;

    public static int md_theme_dark_primaryContainer = 2131100791;

    public static int md_theme_dark_scrim = 2131100792;

    public static int md_theme_dark_secondary = 2131100793;

    public static int md_theme_dark_secondaryContainer = 2131100794;

    public static int md_theme_dark_shadow = 2131100795;

    public static int md_theme_dark_surface = 2131100796;

    public static int md_theme_dark_surfaceTint = 2131100797;

    public static int md_theme_dark_surfaceVariant = 2131100798;

    public static int md_theme_dark_tertiary = 2131100799;

    public static int md_theme_dark_tertiaryContainer = 2131100800;

    public static int md_theme_light_background = 2131100801;

    public static int md_theme_light_error = 2131100802;

    public static int md_theme_light_errorContainer = 2131100803;

    public static int md_theme_light_inverseOnSurface = 2131100804;

    public static int md_theme_light_inversePrimary = 2131100805;

    public static int md_theme_light_inverseSurface = 2131100806;

    public static int md_theme_light_onBackground = 2131100807;

    public static int md_theme_light_onError = 2131100808;

    public static int md_theme_light_onErrorContainer = 2131100809;

    public static int md_theme_light_onPrimary = 2131100810;

    public static int md_theme_light_onPrimaryContainer = 2131100811;

    public static int md_theme_light_onSecondary = 2131100812;

    public static int md_theme_light_onSecondaryContainer = 2131100813;

    public static int md_theme_light_onSurface = 2131100814;

    public static int md_theme_light_onSurfaceVariant = 2131100815;

    public static int md_theme_light_onTertiary = 2131100816;

    public static int md_theme_light_onTertiaryContainer = 2131100817;

    public static int md_theme_light_outline = 2131100818;

    public static int md_theme_light_outlineVariant = 2131100819;

    public static int md_theme_light_primary = 2131100820;

    public static int md_theme_light_primaryContainer = 2131100821;

    public static int md_theme_light_scrim = 2131100822;

    public static int md_theme_light_secondary = 2131100823;

    public static int md_theme_light_secondaryContainer = 2131100824;

    public static int md_theme_light_shadow = 2131100825;

    public static int md_theme_light_surface = 2131100826;

    public static int md_theme_light_surfaceTint = 2131100827;

    public static int md_theme_light_surfaceVariant = 2131100828;

    public static int md_theme_light_tertiary = 2131100829;

    public static int md_theme_light_tertiaryContainer = 2131100830;

    public static int seed = 2131101157;

    private color() {}
  }


  /**
   * Drawables for Resources.
   */
  public static final class drawable {
    public static int base_tip_dialog_bg = 2131230875;

    public static int fwidget_tip_done_icon = 2131231125;

    public static int fwidget_tip_error_icon = 2131231126;

    public static int fwidget_tip_info_icon = 2131231127;

    private drawable() {}
  }


  /**
   * Ids for Resources.
   */
  public static final class Id {
    public static int contentWrap = 2131296730;

    public static int cordova_webview = 2131296740;

    public static int error_rl = 2131296924;

    public static int fl_container_page = 2131297027;

    public static int top_back_iv = 2131298478;

    public static int top_close_iv = 2131298483;

    public static int top_refresh_iv = 2131298487;

    public static int top_rl = 2131298488;

    public static int top_share_iv = 2131298489;

    public static int webview_title = 2131299152;

    private Id() {}
  }


  /**
   * Layouts for Resources.
   */
  public static final class layout {
    public static int base_tip_dialog_layout = 2131492928;

    public static int common_react_activity = 2131492964;

    public static int rn_jssdk_webview = 2131493482;

    public static int rn_jssdk_webview_errorview = 2131493483;

    private layout() {}
  }


  /**
   * Styles for Resources.
   */
  public static final class style {
    public static int Base_Dialog = 2131951648;

    public static int Style_Base_TabLayout = 2131952155;

    public static int Theme_Base_Light = 2131952311;

    public static int TipDialog = 2131952515;

    private style() {}
  }


  /**
   * Styleable for Resources.
   */
  public static final class styleable {
    public static int[] JmLoadingView = {
      0x010101a5, 0x7f040491
    };

    /**
     * Attributes that can be used with a JmLoadingView.
    * <p>Includes the following attributes:</p>
    * <table>
    * <colgroup align="left" />
    * <colgroup align="left" />
    * <tr><th>Attribute</th><th>Description</th></tr>
    * <tr><td><code>{@link #JmLoadingView_android_color android:color}</code></td><td></td></tr>
    * <tr><td><code>{@link #JmLoadingView_loading_view_size loading_view_size}</code></td><td></td></tr>
    * </table>
    * @see #JmLoadingView_android_color
    * @see #JmLoadingView_loading_view_size
    */
    public static int JmLoadingView_android_color = 0;

    public static int JmLoadingView_loading_view_size = 1;

    private styleable() {}
  }
}

package com.garneren.lib.keyboard;

public final class R {
  private R() {}

  public static final class anim {
    public static int pasc_keyborad_push_bottom_in = 2130772072;

    public static int pasc_keyborad_push_bottom_out = 2130772073;

    private anim() {}
  }

  public static final class attr {
    public static int kb_itemTextColor = 2130969563;

    public static int kb_password = 2130969564;

    public static int kb_rightColor = 2130969565;

    public static int kb_rightIcon = 2130969566;

    public static int kb_rightSize = 2130969567;

    public static int kb_rightText = 2130969568;

    public static int kb_splitColor = 2130969569;

    public static int kb_titleColor = 2130969570;

    public static int kb_titleIcon = 2130969571;

    public static int kb_titleSize = 2130969572;

    public static int kb_titleText = 2130969573;

    public static int kb_titleToLeft = 2130969574;

    public static int kb_toolbarBG = 2130969575;

    public static int kb_toolbarHeight = 2130969576;

    public static int kb_toolbarPaddingLeftRight = 2130969577;

    public static int keyNormalDeleteIcon = 2130969578;

    public static int keyNormalItemBG = 2130969579;

    public static int keyNormalShiftIcon = 2130969580;

    public static int keyNormalSpecialBG = 2130969581;

    public static int keyNumberDeleteIcon = 2130969582;

    public static int keyNumberItemBG = 2130969583;

    public static int keyNumberRandom = 2130969584;

    public static int keyboardBG = 2130969586;

    public static int keyboardTheme = 2130969588;

    public static int keyboardType = 2130969589;

    private attr() {}
  }

  public static final class color {
    public static int black = 2131099719;

    public static int black_4f = 2131099736;

    public static int black_55 = 2131099737;

    public static int black_66 = 2131099739;

    public static int pasc_keyboard_bg_theme_black = 2131100990;

    public static int pasc_keyborad_bg = 2131100991;

    public static int pasc_keyborad_item_key = 2131100992;

    public static int pasc_keyborad_toolbar_text_color = 2131100993;

    public static int white = 2131101289;

    private color() {}
  }

  public static final class dimen {
    public static int pasc_keyboard_key_normal_size = 2131166469;

    public static int pasc_keyboard_key_special_size = 2131166470;

    public static int pasc_keyboard_normal_item_height = 2131166471;

    public static int pasc_keyboard_normal_item_spacing = 2131166472;

    public static int pasc_keyboard_num_item_height = 2131166473;

    public static int pasc_keyboard_num_item_spacing = 2131166474;

    public static int pasc_keyboard_toolbar_height = 2131166475;

    public static int pasc_keyboard_toolbar_item_margin = 2131166476;

    public static int pasc_keyboard_toolbar_padding_left_right = 2131166477;

    public static int pasc_keyboard_toolbar_text_size = 2131166478;

    private dimen() {}
  }

  public static final class drawable {
    public static int pasc_icon_capital_normal_black = 2131231824;

    public static int pasc_icon_capital_normal_white = 2131231825;

    public static int pasc_icon_capital_press_black = 2131231826;

    public static int pasc_icon_capital_press_white = 2131231827;

    public static int pasc_keyboard_bg_item_keyboard = 2131231828;

    public static int pasc_keyboard_del_normal_black = 2131231829;

    public static int pasc_keyboard_del_normal_white = 2131231830;

    public static int pasc_keyboard_del_press_black = 2131231831;

    public static int pasc_keyboard_del_press_white = 2131231832;

    public static int pasc_keyboard_down_arrow = 2131231833;

    public static int pasc_keyboard_logo = 2131231834;

    public static int pasc_selector_key_del = 2131231845;

    public static int pasc_selector_key_del_black = 2131231846;

    public static int pasc_selector_key_special = 2131231847;

    public static int pasc_selector_key_special_black = 2131231848;

    public static int pasc_selector_keyboard_btn = 2131231849;

    public static int pasc_selector_keyboard_btn_black = 2131231850;

    public static int pasc_selector_keyboard_btn_num = 2131231851;

    public static int pasc_selector_keyboard_btn_num_black = 2131231852;

    private drawable() {}
  }

  public static final class id {
    public static int normal = 2131297651;

    public static int normal_upper = 2131297652;

    public static int number = 2131297660;

    public static int number_char = 2131297661;

    public static int number_idCard = 2131297662;

    public static int number_money = 2131297664;

    public static int pasc_keyboard_item_iv = 2131297763;

    public static int pasc_keyboard_item_rl = 2131297764;

    public static int pasc_keyboard_item_tv = 2131297765;

    public static int pasc_keyboard_kb_normal_view = 2131297766;

    public static int pasc_keyboard_kb_num_view = 2131297767;

    public static int pasc_keyboard_kb_special_view = 2131297768;

    public static int pasc_keyboard_right_iv = 2131297769;

    public static int pasc_keyboard_right_ll = 2131297770;

    public static int pasc_keyboard_right_tv = 2131297771;

    public static int pasc_keyboard_root = 2131297772;

    public static int pasc_keyboard_split = 2131297773;

    public static int pasc_keyboard_title_iv = 2131297774;

    public static int pasc_keyboard_title_ll = 2131297775;

    public static int pasc_keyboard_title_tv = 2131297776;

    public static int pasc_keyboard_toolbar = 2131297777;

    public static int pasc_keyword_hide_rv = 2131297778;

    public static int pasc_keyword_title_rv = 2131297779;

    public static int pasc_keyword_title_tv = 2131297780;

    public static int special = 2131298207;

    public static int theme_black = 2131298417;

    public static int theme_white = 2131298418;

    private id() {}
  }

  public static final class layout {
    public static int pasc_keyboard = 2131493378;

    public static int pasc_keyboard_item = 2131493379;

    public static int pasc_keyboard_toolbar = 2131493380;

    private layout() {}
  }

  public static final class string {
    public static int test_app_name = 2131887763;

    private string() {}
  }

  public static final class style {
    public static int pay_pwd_pop_ainm = 2131952946;

    private style() {}
  }

  public static final class styleable {
    public static int KeyboardTheme_kb_itemTextColor = 0;

    public static int KeyboardTheme_kb_password = 1;

    public static int KeyboardTheme_kb_rightColor = 2;

    public static int KeyboardTheme_kb_rightIcon = 3;

    public static int KeyboardTheme_kb_rightSize = 4;

    public static int KeyboardTheme_kb_rightText = 5;

    public static int KeyboardTheme_kb_splitColor = 6;

    public static int KeyboardTheme_kb_titleColor = 7;

    public static int KeyboardTheme_kb_titleIcon = 8;

    public static int KeyboardTheme_kb_titleSize = 9;

    public static int KeyboardTheme_kb_titleText = 10;

    public static int KeyboardTheme_kb_titleToLeft = 11;

    public static int KeyboardTheme_kb_toolbarBG = 12;

    public static int KeyboardTheme_kb_toolbarHeight = 13;

    public static int KeyboardTheme_kb_toolbarPaddingLeftRight = 14;

    public static int KeyboardTheme_keyNormalDeleteIcon = 15;

    public static int KeyboardTheme_keyNormalItemBG = 16;

    public static int KeyboardTheme_keyNormalShiftIcon = 17;

    public static int KeyboardTheme_keyNormalSpecialBG = 18;

    public static int KeyboardTheme_keyNumberDeleteIcon = 19;

    public static int KeyboardTheme_keyNumberItemBG = 20;

    public static int KeyboardTheme_keyNumberRandom = 21;

    public static int KeyboardTheme_keyboardBG = 22;

    public static int KeyboardTheme_keyboardTheme = 23;

    public static int KeyboardTheme_keyboardType = 24;

    public static int[] KeyboardTheme = new int[] {
      2130969563, 2130969564, 2130969565, 2130969566, 2130969567, 2130969568, 2130969569, 2130969570,
      2130969571, 2130969572, 2130969573, 2130969574, 2130969575, 2130969576, 2130969577, 2130969578,
      2130969579, 2130969580, 2130969581, 2130969582, 2130969583, 2130969584, 2130969586, 2130969588,
      2130969589 };

    private styleable() {}
  }
}

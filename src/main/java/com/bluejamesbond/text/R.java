package com.bluejamesbond.text;

public final class R {
  private R() {}

  public static final class attr {
    public static int documentView_antialias = 2130969141;

    public static int documentView_cacheConfig = 2130969142;

    public static int documentView_disallowInterceptTouch = 2130969143;

    public static int documentView_fadeInAnimationStepDelay = 2130969144;

    public static int documentView_fadeInDuration = 2130969145;

    public static int documentView_hyphen = 2130969146;

    public static int documentView_insetPadding = 2130969147;

    public static int documentView_insetPaddingBottom = 2130969148;

    public static int documentView_insetPaddingLeft = 2130969149;

    public static int documentView_insetPaddingRight = 2130969150;

    public static int documentView_insetPaddingTop = 2130969151;

    public static int documentView_lineHeightMultiplier = 2130969152;

    public static int documentView_maxLines = 2130969153;

    public static int documentView_offsetX = 2130969154;

    public static int documentView_offsetY = 2130969155;

    public static int documentView_progressBar = 2130969156;

    public static int documentView_reverse = 2130969157;

    public static int documentView_text = 2130969158;

    public static int documentView_textAlignment = 2130969159;

    public static int documentView_textColor = 2130969160;

    public static int documentView_textFormat = 2130969161;

    public static int documentView_textSize = 2130969162;

    public static int documentView_textStyle = 2130969163;

    public static int documentView_textSubPixel = 2130969164;

    public static int documentView_textTypefacePath = 2130969165;

    public static int documentView_wordSpacingMultiplier = 2130969166;

    private attr() {}
  }

  public static final class id {
    public static int auto_quality = 2131296464;

    public static int bold = 2131296519;

    public static int center = 2131296625;

    public static int formatted = 2131297059;

    public static int grayscale = 2131297082;

    public static int high_quality = 2131297104;

    public static int justified = 2131297330;

    public static int left = 2131297356;

    public static int low_quality = 2131297473;

    public static int no_cache = 2131297644;

    public static int plain = 2131297826;

    public static int right = 2131297963;

    public static int strikeThru = 2131298278;

    public static int underline = 2131298870;

    private id() {}
  }

  public static final class styleable {
    public static int DocumentView_documentView_antialias = 0;

    public static int DocumentView_documentView_cacheConfig = 1;

    public static int DocumentView_documentView_disallowInterceptTouch = 2;

    public static int DocumentView_documentView_fadeInAnimationStepDelay = 3;

    public static int DocumentView_documentView_fadeInDuration = 4;

    public static int DocumentView_documentView_hyphen = 5;

    public static int DocumentView_documentView_insetPadding = 6;

    public static int DocumentView_documentView_insetPaddingBottom = 7;

    public static int DocumentView_documentView_insetPaddingLeft = 8;

    public static int DocumentView_documentView_insetPaddingRight = 9;

    public static int DocumentView_documentView_insetPaddingTop = 10;

    public static int DocumentView_documentView_lineHeightMultiplier = 11;

    public static int DocumentView_documentView_maxLines = 12;

    public static int DocumentView_documentView_offsetX = 13;

    public static int DocumentView_documentView_offsetY = 14;

    public static int DocumentView_documentView_progressBar = 15;

    public static int DocumentView_documentView_reverse = 16;

    public static int DocumentView_documentView_text = 17;

    public static int DocumentView_documentView_textAlignment = 18;

    public static int DocumentView_documentView_textColor = 19;

    public static int DocumentView_documentView_textFormat = 20;

    public static int DocumentView_documentView_textSize = 21;

    public static int DocumentView_documentView_textStyle = 22;

    public static int DocumentView_documentView_textSubPixel = 23;

    public static int DocumentView_documentView_textTypefacePath = 24;

    public static int DocumentView_documentView_wordSpacingMultiplier = 25;

    public static int[] DocumentView = new int[] {
      2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146,
      2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154,
      2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162,
      2130969163, 2130969164, 2130969165, 2130969166
    };

    private styleable() {}
  }
}

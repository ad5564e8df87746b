package com.eldero.jmportal.business.launch;

public final class R {
    private R(){}
    public static final class Id{
        private Id(){}
        public static int splash_bg_iv= 0x7f0907a6;
        public static int splash_jump_rl= 0x7f0907a8;
        public static int splash_round_pb= 0x7f0907a9;
        public static int splash_download_iv= 0x7f0907a7;
        public static int vp_guide= 0x7f090b42;


    }
    public static final class drawable{
        private drawable(){}
        public static int launch_bg_launch= 0x7f080305;
        public static int help_guide_1= 0x7f0801d7;
        public static int help_guide_2= 0x7f0801d8;
        public static int help_guide_3= 0x7f0801d9;
        public static int help_guide_4= 0x7f0801da;
        public static int help_guide_5= 0x7f0801db;
        public static int launch_bg_launch_activity= 0x7f080306;
        public static int launch_ic_download= 0x7f080307;
    }
    public static final class attr{
        private attr(){}
        public static int strokeWidths= 0x7f040727;
        public static int ringColor= 0x7f04060a;
        public static int roundColor= 0x7f040622;
        public static int circleColor= 0x7f04013c;
        public static int radiuss= 0x7f0405e4;

    }

    public static final class layout{
        private layout(){}
        public static int launch_activity= 0x7f0c0125;
        public static int guide_activity= 0x7f0c00de;
    }
    public static final class style{
        private style(){}
        public static int Theme_Launcher= 0x7f1302c5;
    }
    public static final class styleable{
        private styleable(){}
        public static int RoundProgressBar_radiuss= 0x1;
        public static int RoundProgressBar_circleColor= 0x0;
        public static int RoundProgressBar_strokeWidths= 0x4;
        public static int RoundProgressBar_roundColor= 0x3;
        public static int RoundProgressBar_ringColor= 0x2;

        public static int[] RoundProgressBar= {0x7f04013c, 0x7f0405e4, 0x7f04060a, 0x7f040622, 0x7f040727};
    }
}

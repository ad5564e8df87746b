package com.pingan.business.auth;

public final class R {
    public static final class drawable {
        public static final int bg_toolbar = com.pingan.authInterface.R.drawable.bg_toolbar;
        public static final int ic_back_black = com.pingan.authInterface.R.drawable.ic_back_black;
    }

    public static final class anim {
        public static final int login_in_from_right = com.pingan.authInterface.R.anim.login_in_from_right;
        public static final int login_no_anim = com.pingan.authInterface.R.anim.login_no_anim;
    }

    public static final class layout {
        public static final int userweb_activity = com.pingan.authInterface.R.layout.userweb_activity;
    }

    public static final class id {
        public static final int wv_user = com.pingan.authInterface.R.id_2.wv_user;
        public static final int web_title = com.pingan.authInterface.R.id_2.web_title;
    }
}

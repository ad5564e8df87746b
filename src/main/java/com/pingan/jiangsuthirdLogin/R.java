package com.pingan.jiangsuthirdLogin;

public final class R {

}

package com.garneren.lib.net.resp;

/** The data of an answer that carries none. */
public class VoidObject {
}

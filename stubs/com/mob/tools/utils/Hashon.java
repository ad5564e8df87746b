/*
 * Stand-in for MobTools' Hashon (com.mob, not served): turns an object into JSON text, handing on
 * to Gson.
 */
package com.mob.tools.utils;

import com.google.gson.Gson;

public class Hashon {
    private final Gson gson = new Gson();

    public String fromObject(Object object) {
        return gson.toJson(object);
    }
}

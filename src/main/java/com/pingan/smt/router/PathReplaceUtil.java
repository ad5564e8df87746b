/*
 * Keeps a fixed table that maps old route paths to the paths that replace them. The static block
 * fills it once, when the class loads.
 */
package com.pingan.smt.router;

import java.util.HashMap;

public class PathReplaceUtil {
    private static final HashMap<String, String> pathReplaceMap = new HashMap<>();

    static {
        pathReplaceMap.put("/user/login/main", "/login/main/act");
    }


    public static HashMap<String, String> getPathReplaceMap() {
        return pathReplaceMap;
    }

}

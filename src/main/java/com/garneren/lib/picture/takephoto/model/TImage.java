package com.garneren.lib.picture.takephoto.model;

/** A taken picture, by the path of its original file. */
public class TImage {

    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}

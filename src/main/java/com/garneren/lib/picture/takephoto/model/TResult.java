/*
 * Holds a take's pictures in its own list, copied from the varargs; of() with no arguments makes
 * the empty result used for failures.
 */
package com.garneren.lib.picture.takephoto.model;

import java.util.ArrayList;
import java.util.Arrays;

/** The pictures one take gave. */
public class TResult {

    private final ArrayList<TImage> images;

    private TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public static TResult of(TImage... images) {
        return new TResult(new ArrayList<>(Arrays.asList(images)));
    }

    public ArrayList<TImage> getImages() {
        return images;
    }

    /** The first picture. */
    public TImage getImage() {
        // Throws IndexOutOfBoundsException on an empty result.
        return images.get(0);
    }
}

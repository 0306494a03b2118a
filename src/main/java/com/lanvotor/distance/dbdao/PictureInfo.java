/*
 * Holds one kept photo as two strings fixed at construction. Implementing Serializable lets it
 * travel as an intent extra between screens.
 */
package com.lanvotor.distance.dbdao;

import java.io.Serializable;

/**
 * A kept photo: the path of its file and the distance measured with it, as shown (e.g. "12.5").
 */
public class PictureInfo implements Serializable {
    private final String path;
    private final String distance;

    public PictureInfo(String path, String distance) {
        this.path = path;
        this.distance = distance;
    }

    public String getPath() {
        return path;
    }

    public String getDistance() {
        return distance;
    }
}

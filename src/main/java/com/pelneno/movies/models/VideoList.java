/*
 * Serializable, so instances can go into Intent or Bundle extras; five strings are set once by the
 * constructor.
 */
package com.pelneno.movies.models;

import java.io.Serializable;

public class VideoList implements Serializable {
    /**
     * URL is stored but has no getter, so this class does not expose it.
     */
    String ID, CATEGORY_ID, NAME, URL, IMAGE;

    public VideoList(String ID, String CATEGORY_ID, String NAME, String URL, String IMAGE) {
        this.ID = ID;
        this.CATEGORY_ID = CATEGORY_ID;
        this.NAME = NAME;
        this.URL = URL;
        this.IMAGE = IMAGE;
    }

    public String getID() {
        return ID;
    }

    public String getCATEGORY_ID() {
        return CATEGORY_ID;
    }

    public String getNAME() {
        return NAME;
    }

    public String getIMAGE() {
        return IMAGE;
    }
}

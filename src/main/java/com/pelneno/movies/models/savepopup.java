/*
 * Wraps one tag string in a Serializable object. The tag may be null when nothing was stored.
 */
package com.pelneno.movies.models;

import java.io.Serializable;

public class savepopup implements Serializable {

    String saveTag;

    public String getSaveTag() {
        return saveTag;
    }

    public void setSaveTag(String saveTag) {
        this.saveTag = saveTag;
    }

    public savepopup(String saveTag) {
        this.saveTag = saveTag;
    }
}

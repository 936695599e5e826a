/*
 * Serializable holder of five strings set once by the constructor, so instances can go into Intent
 * or Bundle extras.
 */
package com.pelneno.movies.models;

import java.io.Serializable;

public class ViewAll_ImageData implements Serializable {
    /**
     * Only videoid, imagename and status have getters; id and imagetype are stored but not
     * exposed.
     */
    String id, videoid, imagename, status, imagetype;

    public ViewAll_ImageData(String id, String videoid, String imagename, String status, String imagetype) {
        this.id = id;
        this.videoid = videoid;
        this.imagename = imagename;
        this.status = status;
        this.imagetype = imagetype;
    }

    public String getVideoid() {
        return videoid;
    }

    public String getImagename() {
        return imagename;
    }

    public String getStatus() {
        return status;
    }
}

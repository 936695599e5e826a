/*
 * Mutable holder of seven strings, filled one setter at a time with no validation or conversion.
 */
package com.pelneno.movies.models;

public class Prize_model {
    /**
     * Only prizes_id, name and image have getters; the other four fields can be set but not read
     * through this class's methods, and unset fields stay null.
     */
    String prizes_id, name, image, rewardingpoint, lang_id, createddate, status;

    public String getPrizes_id() {
        return prizes_id;
    }

    public void setPrizes_id(String prizes_id) {
        this.prizes_id = prizes_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setRewardingpoint(String rewardingpoint) {
        this.rewardingpoint = rewardingpoint;
    }

    public void setLang_id(String lang_id) {
        this.lang_id = lang_id;
    }

    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

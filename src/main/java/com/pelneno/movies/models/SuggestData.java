/*
 * Mutable holder of six strings, each with a getter and setter and none validated, so it can be
 * filled field by field and read back unchanged; unset fields stay null.
 */
package com.pelneno.movies.models;

public class SuggestData {
    String id, name, image_url, description, link, store;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    /**
     * Stored as given; no check is made that the link is a well-formed address.
     */
    public void setLink(String link) {
        this.link = link;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }
}

/*
 * Mutable holder of two strings, source and type, each null until its setter runs; nothing is
 * validated.
 */
package com.pelneno.movies.models;

public class AutoCompleteSearchModel {
    String source, type;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

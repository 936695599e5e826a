/*
 * Mutable holder of twenty string fields, filled one setter at a time; numeric-looking values such
 * as price, points, views and year stay strings, so any arithmetic or sorting must parse them
 * first.
 */
package com.pelneno.movies.models;

public class Recommended_model {
    /**
     * Only video_id, video_name, video_url and videoimage have getters; every other field has just
     * a setter, so code outside this package cannot read it back, and any field never set stays
     * null.
     */
    String video_id, category_id, subtitles_id, video_name, video_desc, video_url, video_size, video_timing, video_autoplay_timing, year, director, video_type, price, lang_id, status, points, created_by, created_date, views, videoimage;

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setSubtitles_id(String subtitles_id) {
        this.subtitles_id = subtitles_id;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public void setVideo_desc(String video_desc) {
        this.video_desc = video_desc;
    }

    /**
     * Returns the address exactly as set, with no check that it parses.
     */
    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setVideo_size(String video_size) {
        this.video_size = video_size;
    }

    public void setVideo_timing(String video_timing) {
        this.video_timing = video_timing;
    }

    public void setVideo_autoplay_timing(String video_autoplay_timing) {
        this.video_autoplay_timing = video_autoplay_timing;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setLang_id(String lang_id) {
        this.lang_id = lang_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    /**
     * The date stays in whatever text form the setter received; no parsing or time zone is
     * applied.
     */
    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public void setViews(String views) {
        this.views = views;
    }

    /**
     * Like the other getters, returns null if its setter never ran.
     */
    public String getVideoimage() {
        return videoimage;
    }

    public void setVideoimage(String videoimage) {
        this.videoimage = videoimage;
    }
}

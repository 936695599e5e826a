/*
 * Holds one video record: twenty-one String attributes plus a list of ViewAll_ImageData entries.
 * The only constructor takes all twenty-two values in a fixed order. After that, each field can be
 * read or replaced through its getter and setter. Numbers, dates and flags are all kept as raw
 * Strings, so any parsing or comparison is left to the code that reads them.
 */
package com.pelneno.movies.models;

import java.io.Serializable;
import java.util.ArrayList;

public class ViewAll_Data implements Serializable {
    /**
     * Nine fields describe the video itself and its timings. video_timing and
     * video_autoplay_timing are separate values, and neither is derived from the other.
     */
    String video_id, category_id, subtitles_id, video_name, video_desc, video_url, video_size, video_timing,video_autoplay_timing;
    /**
     * Flags such as is_banner_image and is_recommended_video are Strings, not booleans, so a check
     * against them must compare text.
     */
    String year, director, video_type, price, lang_id, status, points, created_by, created_date, views, is_banner_image, is_recommended_video;


    /**
     * The list must hold Serializable elements for this object to serialize, since ArrayList
     * writes each element in turn. It may also be null, as nothing here checks it.
     */
    ArrayList<ViewAll_ImageData> videoImgageArrayList;

    /**
     * Every parameter but the last is a String, so swapping two of them still compiles and
     * silently stores the wrong value. For example, a year passed in the ninth slot lands in
     * video_autoplay_timing, which sits right after video_timing and before year.
     */
    public ViewAll_Data(String video_id, String category_id, String subtitles_id, String video_name, String video_desc, String video_url, String video_size,
                        String video_timing,String video_autoplay_timing, String year, String director, String video_type, String price,
                        String lang_id, String status, String points, String created_by, String created_date, String views, String is_banner_image,
                        String is_recommended_video, ArrayList<ViewAll_ImageData> videoImgageArrayList) {
        this.video_id = video_id;
        this.category_id = category_id;
        this.subtitles_id = subtitles_id;
        this.video_name = video_name;
        this.video_desc = video_desc;
        this.video_url = video_url;
        this.video_size = video_size;
        this.video_timing = video_timing;
        this.video_autoplay_timing=video_autoplay_timing;
        this.year = year;
        this.director = director;
        this.video_type = video_type;
        this.price = price;
        this.lang_id = lang_id;
        this.status = status;
        this.points = points;
        this.created_by = created_by;
        this.created_date = created_date;
        this.views = views;
        this.is_banner_image = is_banner_image;
        this.is_recommended_video = is_recommended_video;
        // Stores the caller's list itself, not a copy, so later changes to that list show up here.
        this.videoImgageArrayList = videoImgageArrayList;

    }

    /**
     * Returns the stored list itself, so adding or removing through it changes this record.
     */
    public ArrayList<ViewAll_ImageData> getVideoImgageArrayList() {
        return videoImgageArrayList;
    }

    public void setVideoImgageArrayList(ArrayList<ViewAll_ImageData> videoImgageArrayList) {
        this.videoImgageArrayList = videoImgageArrayList;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getSubtitles_id() {
        return subtitles_id;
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

    public String getVideo_desc() {
        return video_desc;
    }

    public void setVideo_desc(String video_desc) {
        this.video_desc = video_desc;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_size() {
        return video_size;
    }

    public void setVideo_size(String video_size) {
        this.video_size = video_size;
    }

    public String getVideo_timing() {
        return video_timing;
    }

    public void setVideo_timing(String video_timing) {
        this.video_timing = video_timing;
    }

    public String getVideo_autoplay_timing() {
        return video_autoplay_timing;
    }

    public void setVideo_autoplay_timing(String video_autoplay_timing) {
        this.video_autoplay_timing = video_autoplay_timing;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLang_id() {
        return lang_id;
    }

    public void setLang_id(String lang_id) {
        this.lang_id = lang_id;
    }

    /**
     * status, like points and views below, comes back as whatever text was given, and no value
     * range is enforced.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getIs_banner_image() {
        return is_banner_image;
    }

    public void setIs_banner_image(String is_banner_image) {
        this.is_banner_image = is_banner_image;
    }

    public String getIs_recommended_video() {
        return is_recommended_video;
    }

    /**
     * Setters accept null as well, and no setter here checks or converts its input.
     */
    public void setIs_recommended_video(String is_recommended_video) {
        this.is_recommended_video = is_recommended_video;
    }
}

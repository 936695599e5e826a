/*
 * Groups one category name and a shape string with the list of VideoList items under it. The list
 * is held by reference, so changes made through the getter, or to the list passed in, show up
 * here.
 */
package com.pelneno.movies.models;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryVideos implements Serializable {
    String CategoryName,shape;

    ArrayList<VideoList> videoListArrayList;

    /**
     * The int argument is not read. This builds the same empty object as the no-arg constructor,
     * with every field null.
     */
    public CategoryVideos(int i) {

    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }



    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public CategoryVideos() {

    }

    public ArrayList<VideoList> getVideoListArrayList() {
        return videoListArrayList;
    }

    public void setVideoListArrayList(ArrayList<VideoList> videoListArrayList) {
        this.videoListArrayList = videoListArrayList;
    }

    public CategoryVideos(String categoryName, ArrayList<VideoList> videoListArrayList) {
        CategoryName = categoryName;
        this.videoListArrayList = videoListArrayList;
    }

    public CategoryVideos(String categoryName, String shape, ArrayList<VideoList> videoListArrayList)
    {
        CategoryName = categoryName;
        this.videoListArrayList = videoListArrayList;
        this.shape=shape;
    }
}

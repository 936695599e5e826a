package com.pelneno.movies.volley_support;

import android.content.Context;

import com.android.volley.Request;

import java.util.HashMap;

/**
 * Like MyVolleyPostMethod, with the parameters in the query string.
 */
public class MyVolleyGetMethod extends MyVolleyPostMethod {

    public MyVolleyGetMethod(Context context, HashMap<String, String> map, int serviceCode, boolean showLoader) {
        super(context, map, serviceCode, showLoader, Request.Method.GET);
    }
}

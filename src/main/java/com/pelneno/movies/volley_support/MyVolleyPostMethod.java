/*
 * Sends one HTTP request through the application's shared Volley queue: the caller's map supplies
 * the address under ServerConstants.URL plus the parameters, an optional blocking progress dialog
 * shows meanwhile, and the response or error text reaches the caller's context with serviceCode
 * attached so one screen can tell requests apart.
 */
package com.pelneno.movies.volley_support;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pelneno.movies.services.ServerConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls the map's "url" with the other entries as parameters; the answer goes to the context's VolleyCompleteListener.
 */
public class MyVolleyPostMethod {

    public MyVolleyPostMethod(Context context, HashMap<String, String> map, int serviceCode, boolean showLoader) {
        this(context, map, serviceCode, showLoader, Request.Method.POST);
    }

    MyVolleyPostMethod(Context context, HashMap<String, String> map, final int serviceCode, boolean showLoader, int method) {
        // The context must implement VolleyCompleteListener, or this cast throws
        // ClassCastException before any request is made.
        final VolleyCompleteListener listener = (VolleyCompleteListener) context;
        // Working on a copy leaves the caller's map untouched while the address entry is removed,
        // so it is not sent as a parameter.
        final HashMap<String, String> params = new HashMap<>(map);
        String url = params.remove(ServerConstants.URL);
        if (method == Request.Method.GET) {
            // For GET, every remaining entry goes into the query string, e.g. entries url and id=5
            // send the request to the url value with ?id=5 appended.
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
            url = builder.build().toString();
        }
        final ShowLoader loader = showLoader ? new ShowLoader(context) : null;
        if (loader != null) {
            loader.showDialog();
        }

        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog closes before the listener runs, on both the success and error paths.
                if (loader != null) {
                    loader.dismissDialog();
                }
                listener.onTaskCompleted(response, serviceCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loader != null) {
                    loader.dismissDialog();
                }
                listener.onTaskFailed(String.valueOf(error), serviceCode);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        AppController.getInstance().getRequestQueue().add(request);
    }
}

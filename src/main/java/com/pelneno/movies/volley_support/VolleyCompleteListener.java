/*
 * Callback pair receiving either a response or an error string, each with a service code.
 */
package com.pelneno.movies.volley_support;

public interface VolleyCompleteListener {
    public void onTaskCompleted(String response, int serviceCode);
    public void onTaskFailed(String error, int serviceCode);
}

/*
 * Holds one mutable static status string, shared app-wide, starting as "home".
 */
package com.pelneno.movies.helper;

public final class CommonVars {
    public static String status = "home";
}

package com.pelneno.movies.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelneno.movies.models.UserDetails;
import com.pelneno.movies.models.savepopup;

public class SharedUtil {
    public static final String PREFS_NAME = "AppPrefsFile";
    public static final String PREFS_POPUP = "AppPopup";

    private Context context;

    /**
     * Constructor.
     *
     * @param context
     */
    public SharedUtil(Context context) {
        this.context = context;
    }

    /**
     * This Method clear SharedPreferences.
     *
     * @return Boolean whether cleared or not.
     */
    public boolean clearShareUtils() {
        // Mode 0 is MODE_PRIVATE. Only the user file is cleared here; the popup tag in PREFS_POPUP
        // survives this call and needs clearTag().
        SharedPreferences settings = this.context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        // commit() writes synchronously and returns false if the write failed.
        return editor.commit();
    }

    //====================TAG==================

    private String TAGUSER = "popup";

    /**
     * This Method clears the popup SharedPreferences.
     *
     * @return Boolean whether cleared or not.
     */
    public boolean clearTag() {
        SharedPreferences clear = this.context.getSharedPreferences(PREFS_POPUP, 0);
        SharedPreferences.Editor editor = clear.edit();
        editor.clear();
        return editor.commit();
    }

    /**
     * This Method saves the popup tag in SharedPreferences.
     *
     * @param tag
     * @return Boolean whether updated or not.
     */
    public boolean addFirstPopup(savepopup tag) {
        SharedPreferences AddTag = this.context.getSharedPreferences(PREFS_POPUP, 0);
        SharedPreferences.Editor editor = AddTag.edit();
        // tag itself must not be null. A null saveTag passed to putString removes the key, so the
        // next getFirstPopup reads a null tag.
        editor.putString(TAGUSER, tag.getSaveTag());
        return editor.commit();
    }

    /**
     * This Method returns the saved popup tag from SharedPreferences.
     *
     * @return savepopup holding the stored tag, or null tag if none.
     */
    public savepopup getFirstPopup() {
        SharedPreferences getTag = this.context.getSharedPreferences(PREFS_POPUP, 0);
        String usertag = getTag.getString(TAGUSER, null);
        // This never returns null: when no tag is stored, the returned savepopup holds a null tag.
        return new savepopup(usertag);
    }


    //=====================UserDetails=============

    private String USER_ID = "id";
    private String USER_TYPE = "user_type";
    private String NAME = "name";
    private String USER_POINTS = "user_points";
    private String MOBILE_NO = "mobile_number";
    private String FIRST_NAME = "first_name";
    private String EMAIL_ID = "email_id";
    private String USER_BIRTH_DATE = "birthdate";
    private String USER_PASSWORD = "password";
    private String PROFILE_PICTURE = "profile_pic";

    /**
     * This Method add user's Details in SharedPreferences.
     *
     * @param details
     * @return Boolean whether updated or not.
     */
    public boolean addUserDetails(UserDetails details) {
        SharedPreferences settings = this.context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();

        // A null value from details removes that key rather than storing a null string.
        editor.putString(USER_ID, details.getId());
        editor.putString(FIRST_NAME, details.getFirstName());
        editor.putString(USER_TYPE, details.getUser_type());
        editor.putString(USER_BIRTH_DATE, details.getUser_birth_date());
        editor.remove(USER_PASSWORD); // the password is never kept on the device
        editor.putString(USER_POINTS, details.getUser_points());
        editor.putString(MOBILE_NO, details.getMobile_number());
        editor.putString(EMAIL_ID, details.getEmail_id());

        return editor.commit();
    }

    /**
     * This Method returns user's Details from SharedPreferences.
     *
     * @return UserDetails built from the stored values.
     */
    public UserDetails getUserDetails() {

        SharedPreferences pref = this.context.getSharedPreferences(PREFS_NAME, 0);
        String id = pref.getString(USER_ID, null);
        String user_type = pref.getString(USER_TYPE, null);
        String firstName = pref.getString(FIRST_NAME, null);
        // After addUserDetails has run this key is absent, so password comes back null.
        String password = pref.getString(USER_PASSWORD, null);
        String birthdate = pref.getString(USER_BIRTH_DATE, null);
        String points = pref.getString(USER_POINTS, null);
        String mobionumber = pref.getString(MOBILE_NO, null);
        String email = pref.getString(EMAIL_ID, null);

        // Argument order must follow the UserDetails constructor, not the read order above. With
        // nothing stored, a UserDetails with every field null is still returned.
        UserDetails details = new UserDetails(id, email, user_type, firstName, password, birthdate, points, mobionumber);
        return details;
    }


}

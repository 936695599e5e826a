/*
 * Holds eight strings describing a user, all set once by the constructor; the class has getters
 * but no setters.
 */
package com.pelneno.movies.models;

public class UserDetails {
    String id, email_id, user_type, firstName, password, user_birth_date, user_points, mobile_number;

    /**
     * All arguments are strings passed by position, so swapping two, such as email_id and
     * mobile_number, compiles but stores each under the wrong getter; nulls are stored as given.
     */
    public UserDetails(String id, String email_id, String user_type, String firstName, String password, String user_birth_date, String user_points, String mobile_number) {
        this.id = id;
        this.email_id = email_id;
        this.user_type = user_type;
        this.firstName = firstName;
        this.password = password;
        this.user_birth_date = user_birth_date;
        this.user_points = user_points;
        this.mobile_number = mobile_number;
    }

    public String getId() {
        return id;
    }

    public String getEmail_id() {
        return email_id;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getPassword() {
        return password;
    }

    public String getUser_birth_date() {
        return user_birth_date;
    }

    /**
     * Points come back as text and must be parsed before comparing.
     */
    public String getUser_points() {
        return user_points;
    }

    public String getMobile_number() {
        return mobile_number;
    }
}

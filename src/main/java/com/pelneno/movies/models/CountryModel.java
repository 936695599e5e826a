/*
 * Plain holder for one country row: five String fields with a getter and setter each and no
 * explicit constructor. A new instance starts with all fields null and is filled through the
 * setters. Unlike the other models here it does not implement Serializable, so it cannot be passed
 * where a Serializable is required.
 */
package com.pelneno.movies.models;

public class CountryModel {
    String country_lang_id;
    String country_name;
    String country_id_fk;
    String lang_id;
    String status;

    public String getCountry_lang_id() {
        return country_lang_id;
    }

    public void setCountry_lang_id(String country_lang_id) {
        this.country_lang_id = country_lang_id;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getCountry_id_fk() {
        return country_id_fk;
    }

    public void setCountry_id_fk(String country_id_fk) {
        this.country_id_fk = country_id_fk;
    }

    public String getLang_id() {
        return lang_id;
    }

    public void setLang_id(String lang_id) {
        this.lang_id = lang_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

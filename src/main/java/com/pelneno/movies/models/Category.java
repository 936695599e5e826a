/*
 * Holds one category as a set of string attributes plus an optional Drawable icon, with a getter
 * and setter for each field. The three constructors take a name only, an icon with a name, or the
 * full record. Whatever a constructor does not take stays null until a setter fills it.
 */
package com.pelneno.movies.models;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class Category implements Serializable {
    /**
     * Every attribute, RANK and LVL included, is kept as a String, so any numeric use needs
     * parsing. The fields are package-private, so code in the same package can read them without
     * the getters.
     */
    String ID, CODE, NAME, LVL, LOCAL_NAME, RANK, RN;
    Drawable ICON;

    public Drawable getICON() {
        return ICON;
    }

    public void setICON(Drawable ICON) {
        this.ICON = ICON;
    }

    public Category(String NAME) {
        this.NAME = NAME;
    }

    public Category(Drawable ICON, String NAME) {
        this.NAME = NAME;
        this.ICON = ICON;
    }

    public Category(String ID, String CODE, String NAME, String LVL, String LOCAL_NAME, String RANK, String RN, Drawable ICON) {
        this.ID = ID;
        this.CODE = CODE;
        this.NAME = NAME;
        this.LVL = LVL;
        this.LOCAL_NAME = LOCAL_NAME;
        this.RANK = RANK;
        this.RN = RN;
        this.ICON = ICON;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getLVL() {
        return LVL;
    }

    public void setLVL(String LVL) {
        this.LVL = LVL;
    }

    public String getLOCAL_NAME() {
        return LOCAL_NAME;
    }

    public void setLOCAL_NAME(String LOCAL_NAME) {
        this.LOCAL_NAME = LOCAL_NAME;
    }

    public String getRANK() {
        return RANK;
    }

    public void setRANK(String RANK) {
        this.RANK = RANK;
    }

    public String getRN() {
        return RN;
    }

    public void setRN(String RN) {
        this.RN = RN;
    }
}

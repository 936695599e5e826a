/*
 * Feeds CountryModel items to a spinner: the base ArrayAdapter inflates or reuses each row, and
 * both overrides then overwrite its text with the country name.
 */
package com.pelneno.movies.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelneno.movies.models.CountryModel;

import java.util.ArrayList;

/**
 * Spinner adapter showing the name of each CountryModel.
 */
public class CountryAdapter extends ArrayAdapter<CountryModel> {

    public CountryAdapter(Context context, ArrayList<CountryModel> countries) {
        super(context, android.R.layout.simple_spinner_dropdown_item, countries);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because the dropdown-item layout passed to super is a single text view;
        // replacing the text keeps ArrayAdapter's default toString text from showing.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getCountry_name());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getCountry_name());
        return view;
    }
}

/*
 * Shows a fixed menu list; tapping a row starts the screen at the same index in a parallel array
 * of activity classes.
 */
package com.pelneno.movies.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelneno.movies.R;

public class DashboardActivity extends AppCompatActivity {

    /**
     * ENTRIES and SCREENS are parallel: row i's label opens SCREENS[i], so both must keep the same
     * length and order, or a tap opens the wrong screen or throws ArrayIndexOutOfBoundsException.
     */
    static final String[] ENTRIES = {"Categories", "Search", "Prizes", "Suggestions", "About Us", "Contact Us", "Login"};
    static final Class<?>[] SCREENS = {CategoryActivity.class, SearchActivity.class, PrizesActivity.class,
            SuggestActivity.class, AboutUsActivity.class, ContactActivity.class, LoginActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        ListView listDashboard = (ListView) findViewById(R.id.listDashboard);
        listDashboard.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, ENTRIES));
        listDashboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row index picks the class, e.g. position 2, "Prizes", starts
                // PrizesActivity.
                startActivity(new Intent(DashboardActivity.this, SCREENS[position]));
            }
        });
    }
}

/*
 * Lets the user search videos by text, with autocomplete suggestions drawn from past searches and
 * from a server list. Past searches live in the SharedPreferences file "AppSearchFile" as indexed
 * keys "array_<i>1" with a count in "array_size". addSuggestionData reads them into
 * searchSuggestion and binds a deduplicated copy to the AutoCompleteTextView. onCreate also
 * requests the server suggestion list, whose entries pair a source text with a type. When the
 * search icon is tapped, the typed text is looked up in that list to pick the type sent with the
 * query. A successful SEARCH reply fills searchModels for Search_Adapter in a two-column grid and
 * saves the query as a new past search.
 */
package com.pelneno.movies.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelneno.movies.R;
import com.pelneno.movies.adapter.Search_Adapter;
import com.pelneno.movies.models.AutoCompleteSearchModel;
import com.pelneno.movies.models.SearchModel;
import com.pelneno.movies.services.ServerConstants.ServiceCode;
import com.pelneno.movies.volley_support.MyVolleyGetMethod;
import com.pelneno.movies.volley_support.VolleyCompleteListener;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity implements VolleyCompleteListener {

    ImageView imageBack, imageSearch;
    AutoCompleteTextView editSearch;
    RecyclerView recyclerSearch;
    Search_Adapter adapter;
    ArrayList<SearchModel> searchModels = new ArrayList<>();
    SharedPreferences searchPref;
    /**
     * Last value read from "array_size"; addSuggestion uses it as the index for the next stored
     * query.
     */
    int size;
    ArrayList<String> suggestionData = new ArrayList<>();
    /**
     * Server suggestions as source/type pairs; the search click scans them to choose the query
     * type.
     */
    ArrayList<AutoCompleteSearchModel> suggestionDataAutoComplete = new ArrayList<>();
    String searchedData;
    private AdView mAdView;
    /**
     * Receives every stored past search each time addSuggestionData runs, plus each server source;
     * removeDuplicate trims repeats from this list in place.
     */
    ArrayList<String> searchSuggestion = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // Same behaviour as the back image: open the dashboard and finish.
        Intent intent = new Intent(SearchActivity.this, DashboardActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.gc();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Must run before addSuggestionData, which calls setAdapter on editSearch found here.
        initialize();

        // Private to this app.
        searchPref = getSharedPreferences("AppSearchFile", Context.MODE_PRIVATE);

        // Appends an empty entry at the current count and increments it. For example, with size 3
        // this writes "array_31" = "" and sets "array_size" to 4. The key is the index followed by
        // a literal "1", so index 12 becomes "array_121".
        size = searchPref.getInt("array_size", 0);
        SharedPreferences.Editor searchPrefEditor = searchPref.edit();
        searchPrefEditor.putString("array_" + size + "1", "");
        searchPrefEditor.putInt("array_size", size + 1);
        // commit writes synchronously, so the read in addSuggestionData below already sees the new
        // count.
        searchPrefEditor.commit();
        // Each call appends all stored entries to searchSuggestion again; removeDuplicate
        // collapses the repeats before binding.
        addSuggestionData();
        addSuggestionData();

        GridLayoutManager gridlayout = new GridLayoutManager(this, 2);
        recyclerSearch.setLayoutManager(gridlayout);

        // Server suggestions only land in searchSuggestion; they reach the dropdown the next time
        // addSuggestionData rebinds the adapter.
        serverCallAutoCompleteData();


    }

    private void serverCallAutoCompleteData() {
        String url = "https://moviesvod.example/movies_vod/web_services/search";
        HashMap<String, String> map = new HashMap<>();
        map.put("url", url);
        // A GET request whose only parameter is the endpoint under "url".
        new MyVolleyGetMethod(this, map, ServiceCode.AUTOCOMPLETEDATA, true);

    }

    private void addSuggestionData() {

        try {
            // Re-reads the count so that both the loop here and addSuggestion use the current
            // stored size.
            size = searchPref.getInt("array_size", 0);

            // With no stored entries, no adapter is set and the dropdown stays as it was.
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    // A missing key reads as an empty string, which then becomes a suggestion
                    // entry.
                    searchSuggestion.add(searchPref.getString("array_" + i + "1", ""));
                }

                // removeDuplicate edits searchSuggestion itself, so the field stays deduplicated
                // after this call.
                ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, removeDuplicate(searchSuggestion));
                editSearch.setAdapter(adapter);
            }
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }

    }

    /**
     * Walks a snapshot array and, for each value whose first and last positions differ, removes
     * the last one. This keeps the first occurrences in their order. For example, [a,b,a,a]
     * becomes [a,b,a] on the first a, is unchanged on b, becomes [a,b] on the third snapshot
     * element, and is unchanged on the last. The list is modified in place and also returned.
     * Exceptions are swallowed.
     */
    ArrayList<String> removeDuplicate(ArrayList<String> suggestionData) {
        try {
            Object[] st = suggestionData.toArray();
            for (Object s : st) {
                // Removal goes through the int index from lastIndexOf, so it takes out exactly
                // that position rather than the first matching object.
                if (suggestionData.indexOf(s) != suggestionData.lastIndexOf(s)) {
                    suggestionData.remove(suggestionData.lastIndexOf(s));
                }
            }
        } catch (Exception e) {

        }
        return suggestionData;
    }

    private void initialize() {
        recyclerSearch = (RecyclerView) findViewById(R.id.recyclerSearch);
        imageBack = (ImageView) findViewById(R.id.imageBack);
        imageSearch = (ImageView) findViewById(R.id.imageSearch);
        editSearch = (AutoCompleteTextView) findViewById(R.id.editSearch);
        // Listeners are attached only after all views are found, since both click handlers use
        // them.
        events();
    }

    private void events() {
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SearchActivity.this, DashboardActivity.class));
                finish();
            }
        });

        imageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty field is rejected; whitespace-only text is sent.
                if (editSearch.getText().toString().equals("")) {
                    Toast.makeText(SearchActivity.this, "Enter Text", Toast.LENGTH_SHORT).show();
                } else {
                    String url = "https://moviesvod.example/movies_vod/web_services/search_result";
                    HashMap<String, String> map = new HashMap<>();
                    map.put("url", url);
                    map.put("search", editSearch.getText().toString());
                    // "0" is sent when the text matches no server suggestion. The match ignores
                    // case and the last matching entry wins, so a source listed under types 2 and
                    // then 5 sends "5".
                    String type = "0";
                    for (int i = 0; i < suggestionDataAutoComplete.size(); i++) {
                        if (suggestionDataAutoComplete.get(i).getSource().equalsIgnoreCase(editSearch.getText().toString())) {
                            type = suggestionDataAutoComplete.get(i).getType().toString();
                        }
                    }

                    map.put("type", type);
                    new MyVolleyGetMethod(SearchActivity.this, map, ServiceCode.SEARCH, true);

                    // Logs the raw query text to Flurry as a "Search_Query" event for each
                    // submitted search.
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("SearchString", editSearch.getText().toString());
                    FlurryAgent.logEvent("Search_Query", param);
                }
            }
        });
    }


    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        switch (serviceCode) {
            case ServiceCode.SEARCH:
                try {

                    JSONObject jobj = new JSONObject(response);

                    // Cleared before parsing, so a reply without videos still empties the list the
                    // current adapter points to.
                    searchModels.clear();

                    // A JSON null becomes a null Integer, and the comparison below then throws
                    // while unboxing. The catch block treats that the same as any parse failure.
                    Integer error = jobj.isNull("error") ? null : jobj.getInt("error");

                    // An "error" value of 1 is the case that carries a "videos" array; any other
                    // value shows "No Result Found".
                    if (error == 1) {

                        JSONArray jarray = jobj.getJSONArray("videos");

                        for (int i = 0; i < jarray.length(); i++) {
                            JSONObject jdata = jarray.getJSONObject(i);
                            String video_id, category_id, subtitles_id, video_name, video_desc, video_url, video_size, video_timing, video_autoplay_timing,
                                    year, director, video_type, price, lang_id, status, points, created_by, created_date, views,
                                    is_banner_image;

                            video_id = jdata.getString("video_id");
                            category_id = jdata.getString("category_id");
                            subtitles_id = jdata.getString("subtitles_id");
                            video_name = jdata.getString("video_name");
                            video_desc = jdata.getString("video_desc");
                            video_url = jdata.getString("video_url");
                            video_size = jdata.getString("video_size");
                            video_timing = jdata.getString("video_timing");
                            video_autoplay_timing = jdata.getString("video_autoplay_timing");
                            year = jdata.getString("year");
                            director = jdata.getString("director");
                            video_type = jdata.getString("video_type");
                            price = jdata.getString("price");
                            lang_id = jdata.getString("lang_id");
                            status = jdata.getString("status");
                            points = jdata.getString("points");
                            created_by = jdata.getString("created_by");
                            created_date = jdata.getString("created_date");
                            views = jdata.getString("views");

                            is_banner_image = jdata.getString("is_banner_image");

                            // Only entries whose imagetype is "Category Image" (ignoring case) are
                            // used, and the last one wins. With no such entry, id, videoid and
                            // imagename stay null in the model.
                            JSONArray jsonArray2 = jdata.getJSONArray("images");
                            String id = null, videoid = null, imagename = null;

                            for (int j = 0; j < jsonArray2.length(); j++) {
                                JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
                                if (jsonObject2.getString("imagetype").equalsIgnoreCase("Category Image")) {
                                    id = jsonObject2.getString("id");
                                    videoid = jsonObject2.getString("videoid");
                                    imagename = jsonObject2.getString("imagename");
                                }
                            }

                            SearchModel model = new SearchModel();
                            model.setVideo_id(video_id);
                            model.setCategory_id(category_id);
                            model.setSubtitles_id(subtitles_id);
                            model.setVideo_name(video_name);
                            model.setVideo_desc(video_desc);
                            model.setVideo_url(video_url);
                            model.setVideo_size(video_size);
                            model.setVideo_timing(video_timing);
                            model.setVideo_autoplay_timing(video_autoplay_timing);
                            model.setYear(year);
                            model.setDirector(director);
                            model.setVideo_type(video_type);
                            model.setPrice(price);
                            model.setLang_id(lang_id);
                            model.setStatus(status);
                            model.setPoints(points);
                            model.setCreated_by(created_by);
                            model.setCreated_date(created_date);
                            model.setViews(views);
                            model.setIs_banner_image(is_banner_image);
                            model.setId(id);
                            model.setVideoid(videoid);
                            model.setImagename(imagename);


                            searchModels.add(model);
                        }
                        // Reads the field at reply time and stores it as a past search, so only
                        // queries that returned a result set are remembered.
                        searchedData = editSearch.getText().toString();
                        addSuggestion(searchedData);
                        adapter = new Search_Adapter(SearchActivity.this, searchModels);
                        recyclerSearch.setAdapter(adapter);
                    } else {
                        Toast.makeText(SearchActivity.this, "No Result Found", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Any failure, including a missing key in one video, discards all parsed
                    // videos and shows an empty grid.
                    searchModels.clear();
                    adapter = new Search_Adapter(SearchActivity.this, searchModels);
                    recyclerSearch.setAdapter(adapter);
                    Log.e("Msg", e.toString());
                    Toast.makeText(SearchActivity.this, "No Result Found", Toast.LENGTH_SHORT).show();
                }
                break;
            case ServiceCode.AUTOCOMPLETEDATA:
                try {
                    // Expects a top-level array of groups, each holding a "type" and a "data"
                    // array of objects with "source". Every source is tagged with its group's
                    // type. A parse error stops the loop silently, keeping any entries already
                    // added.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        JSONArray jsonArray1 = jsonObject.getJSONArray("data");
                        String type = jsonObject.getString("type");
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            JSONObject jsonObject2 = jsonArray1.getJSONObject(j);
                            String source = jsonObject2.getString("source");

                            AutoCompleteSearchModel model = new AutoCompleteSearchModel();
                            model.setSource(source);
                            model.setType(type);

                            suggestionDataAutoComplete.add(model);
                            searchSuggestion.add(source);

                        }
                    }
                } catch (Exception e) {

                }

                break;
        }
    }

    /**
     * Writes the query at index size and increments the count; for example, size 4 stores
     * "array_41" and sets "array_size" to 5. It then re-reads everything into the dropdown. size
     * must be current, which addSuggestionData ensures because it reloads it on every call.
     */
    private void addSuggestion(String data) {
        SharedPreferences.Editor searchPrefEditor = searchPref.edit();
        searchPrefEditor.putString("array_" + size + "1", data);
        searchPrefEditor.putInt("array_size", size + 1);
        searchPrefEditor.commit();
        addSuggestionData();
    }

    @Override
    public void onTaskFailed(String response, int serviceCode) {

    }

    @Override
    public void onDestroy() {

        // The ad is released before super.onDestroy.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

}

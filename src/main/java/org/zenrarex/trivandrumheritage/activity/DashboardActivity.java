package org.zenrarex.trivandrumheritage.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;
import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.adapter.HomegridAdapter;
import org.zenrarex.trivandrumheritage.fragments.LogoutFragment;
import org.zenrarex.trivandrumheritage.fragments.SettingsFragment;
import org.zenrarex.trivandrumheritage.model.Categorymodel;
import org.zenrarex.trivandrumheritage.streetview.streetview.StreetviewActivity;
import org.zenrarex.trivandrumheritage.utils.APIInterface;
import org.zenrarex.trivandrumheritage.utils.Constant;
import org.zenrarex.trivandrumheritage.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The home screen: the categories in a grid, each opening its places; the categories JSON is kept
 * in prefs for the nearby-place notifications. Its menu opens the screens nothing else starts.
 */
public class DashboardActivity extends AppCompatActivity {

    private GridView gridCategories;
    private String categoriesJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        gridCategories = (GridView) findViewById(R.id.grid_categories);
        loadCategories();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_map:
                startActivity(new Intent(this, MapsActivity.class).putExtra("str", categoriesJson));
                return true;
            case R.id.action_events:
                startActivity(new Intent(this, HomeEventPOIList.class));
                return true;
            case R.id.action_360:
                startActivity(new Intent(this, Home360ListActivity.class));
                return true;
            case R.id.action_about:
                startActivity(new Intent(this, HomeAboutActivity.class));
                return true;
            case R.id.action_stays:
                startActivity(new Intent(this, SearchhotelsListActivity.class));
                return true;
            case R.id.action_streetview:
                startActivity(new Intent(this, StreetviewActivity.class));
                return true;
            case R.id.action_trip:
                startActivity(new Intent(this, PlanMyTripNavActivity.class));
                return true;
            case R.id.action_intro_video:
                new IntroVideoTask().execute();
                return true;
            case R.id.action_language:
                show(new SettingsFragment());
                return true;
            case R.id.action_logout:
                show(new LogoutFragment());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * getinfo gives the intro video's URL and the location's story, which HomeMuzirisHistory plays
     * and shows.
     */
    class IntroVideoTask extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                JSONObject body = new JSONObject();
                body.put("tlid", getString(R.string.MUZIRIS_ID));
                return Utils.postJSON(Utils.getbaseurl(DashboardActivity.this) + Constant.GET_LOCATION_INFO, body);
            } catch (IOException | JSONException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject info) {
            if (info == null || !info.has("video_url")) {
                Toast.makeText(DashboardActivity.this, R.string.message_internet_fail, Toast.LENGTH_LONG).show();
                return;
            }
            startActivity(new Intent(DashboardActivity.this, HomeMuzirisHistory.class)
                    .putExtra("videoURL", info.optString("video_url"))
                    .putExtra("About", info.optString("history")));
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.dashboard_fragment, fragment).commit();
    }

    private void loadCategories() {
        APIInterface api = new Retrofit.Builder()
                .baseUrl(Utils.getbaseurl(this))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        runOnUiThread(command);
                    }
                })
                .build()
                .create(APIInterface.class);
        api.getcategory().enqueue(new Callback<ArrayList<Categorymodel>>() {
            @Override
            public void onResponse(Call<ArrayList<Categorymodel>> call, Response<ArrayList<Categorymodel>> response) {
                if (response.body() != null) {
                    showCategories(response.body());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Categorymodel>> call, Throwable t) {
                Toast.makeText(DashboardActivity.this, R.string.message_internet_fail, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showCategories(ArrayList<Categorymodel> categories) {
        categoriesJson = new Gson().toJson(categories);
        getSharedPreferences(getString(R.string.mypref), MODE_PRIVATE).edit().putString("jsonstring", categoriesJson).apply();
        final ArrayList<String> names = new ArrayList<String>();
        final ArrayList<String> ids = new ArrayList<String>();
        for (Categorymodel category : categories) {
            names.add(category.name);
            ids.add(category.id);
        }
        gridCategories.setAdapter(new HomegridAdapter(this, names, ids));
        gridCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DashboardActivity.this, HomePOIList.class);
                intent.putExtra("id", ids.get(position));
                intent.putExtra("str", categoriesJson);
                startActivity(intent);
            }
        });
    }
}

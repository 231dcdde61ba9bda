/*
 * Shows a one-column list of tag or filter names with counts for the logged-in user, chosen by a
 * URL string in the fragment arguments. On activity creation the fragment reads the title and URL
 * from the arguments and then loads the list from the local DAO. The exact URL
 * "/filter/getMostLikedFilter?id=" selects most-liked filters, and any other value selects
 * most-commented ones. A network path requests the same URL with the stored pk appended and turns
 * each JSON key into an entry. Both paths end in loadTagsAndFiltersInnerData, which installs an
 * adapter and hides the progress overlay.
 */
package com.ixlelix.lookAtMe.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.MenuActivity;
import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.adapter.TagsAndFiltersInnerAdapter;
import com.ixlelix.lookAtMe.common.HttpUtility;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.common.SCAlert;
import com.ixlelix.lookAtMe.dao.DaoOperations;
import com.ixlelix.lookAtMe.entity.TagsAndFilterEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TagsAndFiltersInnerFragment extends BaseFragment {

    private Activity nActivity;
    private RecyclerView rcy_tags_filters_inner;
    private RelativeLayout progress;
    /**
     * Copied from the arguments in setUpMenuSettings and passed to every adapter this fragment
     * creates.
     */
    private String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tags_and_filter_inner, container, false);
        defineComponents(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpMenuSettings();
        // setUpMenuSettings must run before the load, because it sets url, which the adapter
        // receives.
        progress.setVisibility(View.VISIBLE);
        getTagsAndFiltersInnerDataFromDB();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isPremium()){
            setHasOptionsMenu(true);
        }
    }

    /**
     * The arguments must contain the URL key, because the value is compared without a null check.
     * The pk saved at login selects which user's rows the DAO returns.
     */
    private void getTagsAndFiltersInnerDataFromDB(){
        SharedPreferences preferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
        String paramPk = preferences.getString("PREF_LOGIN_PK", "");
        DaoOperations daoOperations = DaoOperations.getInstance(nActivity);

        String mostLikedFilterUrl = getArguments().getString("BUNDLE_TAGS_AND_FILTER_INNER_URL");
        if(mostLikedFilterUrl.equals("/filter/getMostLikedFilter?id=")){
            List<TagsAndFilterEntity> tagsAndFiltersInnerList = daoOperations.getMostLikedFilter(paramPk);
            loadTagsAndFiltersInnerData(tagsAndFiltersInnerList);
        }else{
            List<TagsAndFilterEntity> tagsAndFiltersInnerList = daoOperations.getMostCommentedFilter(paramPk);
            loadTagsAndFiltersInnerData(tagsAndFiltersInnerList);
        }

    }

    /**
     * Network counterpart of the database load. With no connection it shows a no-internet dialog,
     * and with an empty pk it just hides the overlay.
     */
    private void getTagsAndFiltersInnerData(){
        if( HttpUtility.isOnline(nActivity) ) {
            SharedPreferences preferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
            final String id = preferences.getString("PREF_LOGIN_PK", "");
            String url = getArguments().getString("BUNDLE_TAGS_AND_FILTER_INNER_URL");
            if(id != null && id.length() > 0){
                // The pk is appended as raw text, so "/filter/getMostLikedFilter?id=" with pk 123
                // becomes "/filter/getMostLikedFilter?id=123".
                HttpUtility.get(nActivity, url + id, new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(isAdded()){
                                    progress.setVisibility(View.GONE);

                                    String title = getResources().getString(R.string.message_error);
                                    String error = e.getLocalizedMessage();
                                    String ok = getResources().getString(R.string.message_ok);
                                    ProjectUtility.showDialog(nActivity, title, error, ok, null, null, null, SCAlert.TYPE_ERROR);
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // The body is read on the worker thread before posting, because string()
                        // blocks on I/O.
                        final String res = response.body().string();
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(isAdded()){
                                    parseTagsAndFiltersInnerData(res);
                                }
                            }
                        });
                    }
                });
            }
            else{
                progress.setVisibility(View.GONE);
            }
        }else{
            progress.setVisibility(View.GONE);
            String title = getResources().getString(R.string.message_error);
            String error = getResources().getString(R.string.message_no_internet);
            String ok = getResources().getString(R.string.message_ok);
            ProjectUtility.showDialog(nActivity, title, error, ok, null, null, null, SCAlert.TYPE_ERROR);
        }
    }

    private void parseTagsAndFiltersInnerData(String response){
        try {
            List<TagsAndFilterEntity> tagsAndFiltersInnerList = new ArrayList<>();
            JSONObject json = new JSONObject(response);
            // Every top-level key becomes an entry whose count is its value, with entries in the
            // order the keys are iterated. For example, {"a":5,"b":null} yields the single entry
            // a/5. A non-integer value throws, and then the whole list is dropped and only logged.
            Iterator<String> keysItr = json.keys();
            while(keysItr.hasNext()) {
                String key = keysItr.next();
                if( ! json.isNull(key) ){
                    TagsAndFilterEntity tagsAndFilterEntity = new TagsAndFilterEntity();
                    tagsAndFilterEntity.setText(key);
                    tagsAndFilterEntity.setCount(json.getInt(key));
                    tagsAndFiltersInnerList.add(tagsAndFilterEntity);
                }
            }
            loadTagsAndFiltersInnerData(tagsAndFiltersInnerList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadTagsAndFiltersInnerData(List<TagsAndFilterEntity> tagsAndFiltersInnerList){
        // A null or empty list still installs an empty adapter, so the list is cleared and the
        // overlay hides either way.
        if( tagsAndFiltersInnerList != null && tagsAndFiltersInnerList.size() > 0){
            rcy_tags_filters_inner.setHasFixedSize(true);
            TagsAndFiltersInnerAdapter adapter = new TagsAndFiltersInnerAdapter(tagsAndFiltersInnerList, url);
            rcy_tags_filters_inner.setLayoutManager(new LinearLayoutManager(nActivity));
            rcy_tags_filters_inner.setAdapter(adapter);
        }else{
            rcy_tags_filters_inner.setHasFixedSize(true);
            TagsAndFiltersInnerAdapter adapter = new TagsAndFiltersInnerAdapter(new ArrayList<TagsAndFilterEntity>(), url);
            rcy_tags_filters_inner.setLayoutManager(new LinearLayoutManager(nActivity));
            rcy_tags_filters_inner.setAdapter(adapter);
        }
        progress.setVisibility(View.GONE);
    }

    private void defineComponents(View view){
        progress = view.findViewById(R.id.progress);
        rcy_tags_filters_inner = view.findViewById(R.id.tags_and_filters_inner_rcy);
    }

    private void setUpMenuSettings() {
        String title = getArguments().getString("BUNDLE_TAGS_AND_FILTER_INNER_TITLE");
        // Kept in a field so that both load paths and the adapter use the same URL the screen was
        // opened with.
        url = getArguments().getString("BUNDLE_TAGS_AND_FILTER_INNER_URL");
        ((MenuActivity)nActivity).changeNavigationButtonType(true);
        ((MenuActivity)nActivity).setTitle(title);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stores the activity in nActivity; later code casts it to MenuActivity.
        nActivity = activity;
    }
}

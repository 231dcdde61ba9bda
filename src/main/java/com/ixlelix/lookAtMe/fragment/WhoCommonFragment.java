/*
 * Shows a list of users, either those who most liked or those who most commented, in a
 * RecyclerView, with more rows fetched page by page over HTTP. The host activity is stored in
 * onAttach and the views are found in onCreateView. onActivityCreated then reads the arguments and
 * the premium flag, and either rebuilds the adapter over rows already held or starts the first
 * load. The first load is one of two AsyncTasks reading a local DAO; later pages come through
 * getData(int) and parseData. All paths append to the shared list, then build the adapter once or
 * notify it, and hide the progress view.
 */
package com.ixlelix.lookAtMe.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.MenuActivity;
import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.adapter.WhoCommonAdapter;
import com.ixlelix.lookAtMe.common.HttpUtility;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.common.SCAlert;
import com.ixlelix.lookAtMe.dao.DaoOperations;
import com.ixlelix.lookAtMe.entity.UserWhoMostLikedEntity;
import com.ixlelix.lookAtMe.entity.WhoCommonEntity;
import com.ixlelix.lookAtMe.listeners.OnChangeFragment;
import com.ixlelix.lookAtMe.listeners.OnLoadMoreListener;
import com.ixlelix.lookAtMe.utils.TinyDB;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WhoCommonFragment extends BaseFragment implements OnChangeFragment {

    //recycler view
    private RecyclerView rcy_who_common;
    private WhoCommonAdapter adapter;
    /**
     * Typed as Object because it holds UserWhoMostLikedEntity rows from the DAO and
     * WhoCommonEntity rows from the network in one list.
     */
    private List<Object> list;
    /**
     * Path prefix from the arguments; it both chooses which DAO query runs first and is prepended
     * to the login key and page for paged requests.
     */
    private String url;
    private String type_of_screen;
    /**
     * Stays false until a page response sets it, and pageNumber stays 0, so the first load-more
     * after a DAO load asks for page 1.
     */
    private boolean isLast;
    private int pageNumber;

    //progress bar for showing and hiding data loading
    private RelativeLayout progress;

    private boolean isPremium;

    //ad related
    FrameLayout bannerContainer;
    private Activity nActivity;

    /**
     * The list is created once per fragment instance, so its rows outlive a re-created view and
     * let onActivityCreated rebuild the adapter instead of reloading.
     */
    public WhoCommonFragment() {
        url = "";
        type_of_screen = "";
        list = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_who_common, container, false);

        defineComponents(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        if(!TinyDB.getInstance(requireContext()).weeklyPurchased()) {
            if(getActivity() != null) {
                bannerContainer.setVisibility(View.GONE);
            } else {
                bannerContainer.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Runs after onAttach and onCreateView, so nActivity and the views are set; setUpMenuSettings
     * must run before getData because it fills url from the arguments.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setUpMenuSettings();

        SharedPreferences prefs = nActivity.getSharedPreferences("PREFERENCES_PREMIUM", Context.MODE_PRIVATE);
        isPremium = prefs.getBoolean("PREF_IS_PREMIUM",false);

        // Rows kept from an earlier view only need a new adapter on the new RecyclerView; an empty
        // list shows the spinner and starts a load.
        if(list != null && list.size() > 0) {
            loadData();
        } else {
            progress.setVisibility(View.VISIBLE);
            getData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // isPremium() here is the inherited method, not the field, which is still unset at this
        // point.
        if(!isPremium()) {
            setHasOptionsMenu(true);
        }
    }

    /**
     * Only an exact match with the most-liked path runs the like query; any other url value,
     * including an empty one, runs the comment query.
     */
    private void getData() {
        SharedPreferences prefs = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
        String loginPk = prefs.getString("PREF_LOGIN_PK","");

        if(url.equals("/relation/getWhoMostLikeMedia?id=")){


            new MediaLikeResult().execute();
        } else {
            new MediaCommentResult().execute();
        }
    }

    /**
     * Offline, the spinner is hidden and a no-internet dialog shown; an empty login key just hides
     * the spinner. Example: url "/x?id=", login key "42", page 2 gives "/x?id=42&page=2".
     */
    private void getData(int pageNumber) {
        if(HttpUtility.isOnline(nActivity)) {
            SharedPreferences prefs = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
            String loginPk = prefs.getString("PREF_LOGIN_PK","");

            if(loginPk != null && loginPk.length() > 0) {
                HttpUtility.get(nActivity,url + loginPk + "&page=" + pageNumber, new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(isAdded()) {
                                    progress.setVisibility(View.GONE);
                                    ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error),e.getLocalizedMessage(), getResources().getString(R.string.message_ok),null,null,null, SCAlert.TYPE_ERROR);
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read on the callback thread, before posting, so only the
                        // finished string crosses to the UI thread.
                        final String res = response.body().string();

                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(isAdded()){
                                    parseData(res);
                                }
                            }
                        });
                    }
                });
            } else {
                progress.setVisibility(View.GONE);
            }
        } else {
            progress.setVisibility(View.GONE);
            ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), getResources().getString(R.string.message_no_internet), getResources().getString(R.string.message_ok),null,null,null, SCAlert.TYPE_ERROR);
        }
    }

    /**
     * Each element of "content" becomes a WhoCommonEntity with trimmed text fields and long
     * counts, appended after the rows already in the list.
     */
    private void parseData(String res) {
        try {
            JSONObject resultObject = new JSONObject(res);
            if(!resultObject.isNull("content")) {
                JSONArray contentArray = resultObject.getJSONArray("content");

                if(contentArray != null && contentArray.length() > 0) {
                    for (int i = 0; i < contentArray.length(); i++) {
                        JSONObject row = contentArray.getJSONObject(i);

                        WhoCommonEntity instance = new WhoCommonEntity();
                        instance.setId(ProjectUtility.getJsonString(row,"id").trim());
                        instance.setUsername(ProjectUtility.getJsonString(row,"username").trim());
                        instance.setFull_name(ProjectUtility.getJsonString(row,"full_name").trim());
                        instance.setProfile_picture(ProjectUtility.getJsonString(row,"profile_picture").trim());
                        instance.setState(ProjectUtility.getJsonString(row,"state").trim());
                        instance.setLikeCount(ProjectUtility.getJsonLong(row,"likeCount"));
                        instance.setCommentCount(ProjectUtility.getJsonLong(row,"commentCount"));

                        list.add(instance);

                    }
                }
            }


            if(!isPremium) {
                addBannerAds();

                loadBannerAds();
            }

            // Read after the rows. If a JSONException is thrown first, they keep their old values,
            // but the adapter is still refreshed and the spinner still hidden below.
            isLast = ProjectUtility.getJsonBoolean(resultObject,"last");
            // Example: a response with number 3 and last false makes the next load-more request
            // page 4.
            pageNumber = ProjectUtility.getJsonInt(resultObject,"number");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The first result builds the adapter. Later results reuse it, with all their new rows.
        if(adapter == null) {
            loadData();
        } else {
            adapter.notifyDataSetChanged();
        }

        progress.setVisibility(View.GONE);
    }

    private void addBannerAds() {
    }

    private void loadBannerAds() {
        loadBannerAd(0);
    }

    private void loadBannerAd(final int index) {
    }

    /**
     * Builds a new layout manager and adapter each time; the adapter shares the same list object,
     * so later appends need only notifyDataSetChanged.
     */
    private void loadData() {
        rcy_who_common.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(nActivity);
        linearLayoutManager.setAutoMeasureEnabled(false);
        rcy_who_common.setLayoutManager(linearLayoutManager);

        // The media count comes from the arguments and is passed to the adapter along with the
        // screen type and this fragment as its OnChangeFragment.
        int mediaCount = getArguments().getInt("BUNDLE_MEDIA_COUNT");
        adapter = new WhoCommonAdapter(nActivity,list,type_of_screen,mediaCount, this);

        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once a page reports last, scrolling to the end requests nothing more.
                if(!isLast) {
                    progress.setVisibility(View.VISIBLE);

                    getData(pageNumber + 1);
                }
            }
        });


        rcy_who_common.setAdapter(adapter);
    }


    private void defineComponents(View rootView) {
        bannerContainer = rootView.findViewById(R.id.banner_container);
        progress = rootView.findViewById(R.id.progress);
        rcy_who_common = rootView.findViewById(R.id.who_common_rcy);
    }

    /**
     * The host must be a MenuActivity, or these casts throw. Without arguments, the title is empty
     * and url and type_of_screen keep their empty defaults.
     */
    private void setUpMenuSettings() {
        ((MenuActivity) nActivity).changeNavigationButtonType(true);

        String title = "";

        if(getArguments() != null) {
            title = getArguments().getString("BUNDLE_USER_DASH_TITLE");
            url = getArguments().getString("BUNDLE_USER_DASH_NEXT_URL");
            type_of_screen = getArguments().getString("BUNDLE_TYPE_OF_WHO_SCREEN");
        }

        ((MenuActivity)nActivity).setTitle(title);
    }


    /**
     * The stored activity is used for preferences, dialogs, UI-thread posting and the DAO,
     * including from the background tasks.
     */
    @Override
    public void onAttach(Activity nActivity) {
        super.onAttach(nActivity);

        this.nActivity = nActivity;
    }


    /**
     * Loads the most-liked users for the saved login key from the DAO off the main thread, then
     * builds or refreshes the adapter and hides the spinner on the UI thread.
     */
    public class MediaLikeResult extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            SharedPreferences preferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
            String loginPk = preferences.getString("PREF_LOGIN_PK","");

            List<UserWhoMostLikedEntity> itemList = DaoOperations.getInstance(nActivity).getMostLikedUserDetail(loginPk);

            // Appends straight into the shared list, so onPostExecute works from that list rather
            // than from a returned value.
            list.addAll(itemList);

            return null;
        }

        @Override
        protected void onPostExecute(Void o) {

            if(!isPremium) {
                addBannerAds();

                loadBannerAds();
            }
            if(adapter == null) {
                loadData();
            } else {
                adapter.notifyDataSetChanged();
            }


            progress.setVisibility(View.GONE);

        }
    }

    /**
     * Same flow as MediaLikeResult but uses the most-commented query. onPostExecute reads the
     * shared list, not its parameter.
     */
    public class MediaCommentResult extends AsyncTask<Void, Void, List<UserWhoMostLikedEntity>> {

        @Override
        protected List<UserWhoMostLikedEntity> doInBackground(Void... voids) {

            SharedPreferences preferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
            String loginPk = preferences.getString("PREF_LOGIN_PK","");

            List<UserWhoMostLikedEntity> itemList = DaoOperations.getInstance(nActivity).getMostCommentedUserDetail(loginPk);

            list.addAll(itemList);

            return null;
        }

        @Override
        protected void onPostExecute(List<UserWhoMostLikedEntity> result) {

            if(!isPremium) {
                addBannerAds();

                loadBannerAds();
            }
            if(adapter == null) {
                loadData();
            } else {
                adapter.notifyDataSetChanged();
            }


            progress.setVisibility(View.GONE);

        }
    }
}

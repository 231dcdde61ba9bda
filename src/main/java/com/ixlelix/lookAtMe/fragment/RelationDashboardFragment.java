/*
 * Shows the signed-in user's relations (followers and followed accounts) from the local database,
 * with a search field that switches the list to results from a remote user search.
 * onActivityCreated sets the title and may show an info dialog. It also reads the premium flag,
 * attaches the text watcher and, when userList is empty, fills it from DaoOperations before
 * binding it. Each text change with a non-empty query sends a search request. Only answers that
 * still match the field are parsed into StorySearchEntity items and bound through
 * StorySearchAdapter. Clearing the field rebinds the relation list. Both adapters get this
 * fragment as their OnChangeFragment.
 */
package com.ixlelix.lookAtMe.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.MenuActivity;
import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.adapter.RelationDashboardAdapter;
import com.ixlelix.lookAtMe.adapter.StorySearchAdapter;
import com.ixlelix.lookAtMe.common.HttpUtility;
import com.ixlelix.lookAtMe.common.PreferencesUtility;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.common.SCAlert;
import com.ixlelix.lookAtMe.dao.DaoOperations;
import com.ixlelix.lookAtMe.entity.GeneralUserEntity;
import com.ixlelix.lookAtMe.entity.StorySearchEntity;
import com.ixlelix.lookAtMe.listeners.OnChangeFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Watches the search field as its TextWatcher and acts as the OnChangeFragment passed to both list
 * adapters.
 */
public class RelationDashboardFragment extends BaseFragment implements TextWatcher, OnChangeFragment {

    private RecyclerView rcy_relation;
    private Activity nActivity;
    private RelativeLayout progress;
    /**
     * Read from PREFERENCES_PREMIUM in onActivityCreated and used to gate the banner calls. It is
     * separate from the inherited isPremium() used in onCreate.
     */
    private boolean isPremium;
    private EditText edt_relation;
    /**
     * Latest search results. Each parse and each clearing of the field replaces the list, never
     * appends to it.
     */
    private List<StorySearchEntity> instagramUserList = new ArrayList<>();

    /**
     * Kept as a field, so it outlives the view. When the view is rebuilt while the list is
     * non-empty, onActivityCreated rebinds it without querying the database again.
     */
    private List<Object> userList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_relation_dashboard, container, false);

        defineComponents(view);

        return view;
    }

    /**
     * The premium flag is read before the loading branch because that branch decides the banner
     * calls from it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupMenuSettings();

        checkIfNeedShowAlert();

        SharedPreferences sharedPreferencesPremium = nActivity.getSharedPreferences("PREFERENCES_PREMIUM", Context.MODE_PRIVATE);
        isPremium = sharedPreferencesPremium.getBoolean("PREF_IS_PREMIUM", false);

        modifyUIElements();


        // Either loads relations synchronously from the database or rebinds the list already held.
        // The progress view is shown and hidden within this same call.
        if ((userList == null || userList.size() <= 0)) {
            progress.setVisibility(View.VISIBLE);
            SharedPreferences sharedPreferencesLogin = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
            String mySocialProfilePk = sharedPreferencesLogin.getString("PREF_LOGIN_PK", "");
            if (!TextUtils.isEmpty(mySocialProfilePk)) {
                // Relations come from the local database
                userList = new ArrayList<>(DaoOperations.getInstance(nActivity).getFollowAndFollower(mySocialProfilePk));
                if (!isPremium) {
                    addBannerAds();
                    loadBannerAds();
                }
                loadRelationData();
            }
            // With no stored login pk, the list stays empty and loadRelationData is not called, so
            // no adapter is set in this case.
            progress.setVisibility(View.GONE);
        } else {
            loadRelationData();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!isPremium()) {
            setHasOptionsMenu(true);
        }
    }


    /**
     * Shows the relation info dialog when the stored count is 0 or 2. The count is increased only
     * while it is below 10, so a count of 10 or more is left unchanged.
     */
    private void checkIfNeedShowAlert() {

        int relationMessageDisplayCount = PreferencesUtility.getRelationMessageDisplayCount(nActivity);

        if (relationMessageDisplayCount == 0 || relationMessageDisplayCount == 2) {

            ProjectUtility.showDialog(nActivity, getString(R.string.message_info), getString(R.string.message_relation_page), getString(R.string.message_ok), null, null, null, SCAlert.TYPE_NORMAL);
        }

        if (relationMessageDisplayCount < 10) {
            PreferencesUtility.increaseRelationMessageDisplayCount(nActivity);
        }

    }

    /**
     * Fetches relations for the stored login pk from the server. It follows the same offline,
     * missing-pk and callback-thread paths as the profile screen's loader, then hands the JSON to
     * parseRelationData on the UI thread.
     */
    private void getRelationData() {
        if (HttpUtility.isOnline(nActivity)) {

            SharedPreferences sharedPreferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
            String mySocialProfilePk = sharedPreferences.getString("PREF_LOGIN_PK", "");
            if (mySocialProfilePk != null && mySocialProfilePk.length() > 0) {
                HttpUtility.get(nActivity, "/relation/getFollowAndFollower?id=" + mySocialProfilePk, new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Drops the error when the fragment is no longer attached, because
                                // getResources would fail then.
                                if (isAdded()) {
                                    progress.setVisibility(View.GONE);
                                    ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), e.getLocalizedMessage(), getResources().getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
                                }
                            }
                        });


                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        // The body is read on the callback thread before posting to the UI thread.
                        // It can be consumed only once.
                        final String res = response.body().string();

                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    parseRelationData(res);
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
            ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), getResources().getString(R.string.message_no_internet), getResources().getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
        }
    }


    /**
     * Appends the parsed users to the existing userList instead of replacing it, then rebinds. The
     * banner calls sit inside the try, so they run only when the whole array parses.
     * loadRelationData runs even after a JSONException and binds whatever was added before it.
     */
    private void parseRelationData(String res) {

        try {


            JSONArray jsonArray = new JSONArray(res);

            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    GeneralUserEntity generalUserEntity = new GeneralUserEntity();
                    // The id comes from the "userRealId" key, not "id". Fields here are read with
                    // getJsonString, while the profile screen uses getJsonValue.
                    generalUserEntity.setId(ProjectUtility.getJsonString(jsonObject, "userRealId").trim());
                    generalUserEntity.setUsername(ProjectUtility.getJsonString(jsonObject, "username").trim());
                    generalUserEntity.setFull_name(ProjectUtility.getJsonString(jsonObject, "full_name").trim());
                    generalUserEntity.setProfile_picture(ProjectUtility.getJsonString(jsonObject, "profile_picture").trim());
                    generalUserEntity.setState(ProjectUtility.getJsonString(jsonObject, "state").trim());

                    userList.add(generalUserEntity);
                }
            }

            if (!isPremium) {
                addBannerAds();
                loadBannerAds();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        loadRelationData();
    }

    /**
     * Always requests banner number 0.
     */
    private void loadBannerAds() {

        int bannerNumber = 0;

        loadBannerAd(bannerNumber);


    }

    /**
     * Sets a new layout manager and adapter on every call. This replaces any search-results
     * adapter, which is how clearing the field brings the relation list back.
     */
    private void loadRelationData() {

        if (userList != null) {

            rcy_relation.setLayoutManager(new LinearLayoutManager(nActivity));
            rcy_relation.setHasFixedSize(true);
            RelationDashboardAdapter relationDashboardAdapter = new RelationDashboardAdapter(nActivity, userList, this);
            rcy_relation.setAdapter(relationDashboardAdapter);


        }

        progress.setVisibility(View.GONE);

    }

    private void defineComponents(View view) {
        rcy_relation = view.findViewById(R.id.relation_rcy);
        progress = view.findViewById(R.id.progress);
        edt_relation = view.findViewById(R.id.relation_edt);
    }

    private void addBannerAds() {

    }

    private void loadBannerAd(int bannerNumber) {

    }

    private void modifyUIElements() {
        edt_relation.addTextChangedListener(this);
    }

    private void setupMenuSettings() {
        ((MenuActivity)nActivity).changeNavigationButtonType(false);
        ((MenuActivity)nActivity).setTitle(getString(R.string.menu_relation_dashboard));
    }


    /**
     * Builds the search URL with HttpUrl, so the query is percent-encoded as the q parameter; for
     * example "a b" becomes q=a%20b. Offline, it does nothing: no dialog and no change to the
     * list. Each keystroke starts its own request, and stale answers are filtered when they
     * arrive.
     */
    private void getInstagramUserList(String query) {

        if (HttpUtility.isOnline(nActivity)) {

            String instagramBaseUrl = ProjectUtility.getInstagramUrl(nActivity, "users/search/");

            HttpUrl.Builder urlBuilder = HttpUrl.parse(instagramBaseUrl).newBuilder();
            urlBuilder.addQueryParameter("q", query);
            String url = urlBuilder.build().toString();

            HttpUtility.get(nActivity, url, new Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull final IOException e) {
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), e.getLocalizedMessage(), getResources().getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
                            }
                        }
                    });

                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                    // Reads the body on the callback thread, so the UI-thread Runnable only parses
                    // a string.
                    final String res = response.body().string();

                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Guards against a response that arrives after the fragment has left,
                            // when getResources and the views can no longer be used, and drops an
                            // answer to an earlier text than the field's.
                            if (isAdded() && query.equals(ProjectUtility.searchQuery(edt_relation.getText()))) {
                                // Only responses that ProjectUtility.isValidResponse accepts are
                                // parsed. Otherwise whatever list is showing stays on screen.
                                if (ProjectUtility.isValidResponse(res)) {
                                    parseInstagramUserList(res);
                                }
                            }
                        }
                    });

                }
            });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Every edit goes through ProjectUtility.searchQuery. A null or empty result drops the search
     * results and rebinds the relation list; any other result starts a search.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String query = ProjectUtility.searchQuery(s);


        if (query != null && query.length() > 0) {
            getInstagramUserList(query);
        } else {
            instagramUserList = new ArrayList<>();
            loadRelationData();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Builds a fresh result list from the "users" array. If that key is missing or null, the list
     * stays empty. State is always "unknown", and availability follows a simple rule: a public
     * account is available, and a private one only when social_context equals "Following" exactly.
     * For example, is_private true with "Followed by x" gives false.
     */
    private void parseInstagramUserList(String res) {

        instagramUserList = new ArrayList<>();

        try {

            final JSONObject jsonObject = new JSONObject(res);
            if (!jsonObject.isNull("users")) {
                JSONArray jsonArray = jsonObject.getJSONArray("users");

                if (jsonArray != null) {
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject userObject = jsonArray.getJSONObject(i);
                            StorySearchEntity userEntity = new StorySearchEntity();
                            userEntity.setId(ProjectUtility.getJsonValue(userObject, "pk").trim());
                            userEntity.setUsername(ProjectUtility.getJsonValue(userObject, "username").trim());
                            userEntity.setFull_name(ProjectUtility.getJsonValue(userObject, "full_name").trim());
                            userEntity.setProfile_picture(ProjectUtility.getJsonValue(userObject, "profile_pic_url").trim());
                            userEntity.setState("unknown");

                            userEntity.setPrivate(ProjectUtility.getJsonBoolean(userObject, "is_private"));
                            userEntity.setSocial_context(ProjectUtility.getJsonValue(userObject, "social_context").trim());

                            if (!userEntity.isPrivate()) {
                                userEntity.setOthersStoriesAvailable(true);
                            } else {
                                if (userEntity.getSocial_context().equals("Following")) {
                                    userEntity.setOthersStoriesAvailable(true);
                                } else {
                                    userEntity.setOthersStoriesAvailable(false);
                                }
                            }

                            instagramUserList.add(userEntity);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        loadInstagramUserList();
    }

    /**
     * Binds results only when the field's trimmed text is non-empty and at least one user was
     * parsed. An empty result leaves the previous adapter in place, whether that is the relation
     * list or older results.
     */
    private void loadInstagramUserList() {

        if (edt_relation.getText().toString().trim().length() > 0) {
            if (instagramUserList != null && instagramUserList.size() > 0) {
                StorySearchAdapter adapter = new StorySearchAdapter(nActivity, instagramUserList, false, this);
                rcy_relation.setLayoutManager(new LinearLayoutManager(nActivity));
                rcy_relation.setHasFixedSize(true);
                rcy_relation.setAdapter(adapter);
            }
        }



    }

    /**
     * Stores the host for later use. setupMenuSettings casts it to MenuActivity, so another host
     * type fails there.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        nActivity = activity;
    }
}

/*
 * Lets the logged-in user pick an account to compare likes with, from one of two lists. By default
 * the list holds the user's own profile followed by the follow and follower records from the local
 * database. Typing in the search field queries the Instagram user search and shows its results.
 * Clearing the field brings back the local list. Both lists go through CompareLikesAdapter with
 * this fragment as the change listener. Search responses are checked against the current field
 * text, so a late answer never overwrites a newer query.
 */
package com.ixlelix.lookAtMe.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.FirstActivity;
import com.ixlelix.lookAtMe.MenuActivity;
import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.adapter.CompareLikesAdapter;
import com.ixlelix.lookAtMe.common.HttpUtility;
import com.ixlelix.lookAtMe.common.PreferencesUtility;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.common.SCAlert;
import com.ixlelix.lookAtMe.dao.DaoOperations;
import com.ixlelix.lookAtMe.entity.StorySearchEntity;
import com.ixlelix.lookAtMe.listeners.OnChangeFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompareLikesFragment extends BaseFragment implements OnChangeFragment, TextWatcher {
    private Activity nActivity;

    private EditText edt_compare;
    private RecyclerView rcy_compare;
    public RelativeLayout progress;

    /**
     * Kept on the fragment instance, so a recreated view reuses it and skips the database read;
     * index 0 is always the user's own profile once loaded.
     */
    private List<StorySearchEntity> userList = new ArrayList<>();
    /**
     * Replaced wholesale by each search response, and reset when the field is cleared.
     */
    private List<StorySearchEntity> instagramUserList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compare_likes, container, false);
        defineComponents(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupMenuSettings();
        // Registered here, after the views exist, because every edit ends up touching rcy_compare.
        edt_compare.addTextChangedListener(this);
        PreferencesUtility.setDisplayCompareLikes(nActivity);
        // The info screen FirstActivity opens, with INTENT_COMPARE_LIKES set, whenever the
        // preference reports it has not been shown.
        if (!PreferencesUtility.didDisplayCompareLikesInfo(nActivity)) {
            Intent intent = new Intent(nActivity, FirstActivity.class);
            intent.putExtra("INTENT_COMPARE_LIKES", true);
            startActivity(intent);
        }
        // Loads the local list only when it is empty; otherwise the cached list is shown again.
        if (userList == null || userList.size() <= 0) {
            progress.setVisibility(View.VISIBLE);
            SharedPreferences sharedPreferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
            final String pk = sharedPreferences.getString("PREF_LOGIN_PK", "");
            // With no logged-in pk, userList stays empty and the recycler is left as laid out.
            if (!TextUtils.isEmpty(pk)) {
                // Copied into an ArrayList so the own profile can be inserted at the front.
                userList = new ArrayList<>(DaoOperations.getInstance(nActivity).getFollowAndFollowerForCognitive(pk));
                StorySearchEntity profile = new StorySearchEntity();
                SharedPreferences sharedPreferencesLogin = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
                profile.setId(sharedPreferencesLogin.getString("PREF_LOGIN_PK", ""));
                profile.setUsername(sharedPreferencesLogin.getString("PREF_LOGIN_USERNAME", ""));
                profile.setFull_name(sharedPreferencesLogin.getString("PREF_LOGIN_FULLNAME", ""));
                profile.setProfile_picture(sharedPreferencesLogin.getString("PREF_LOGIN_PROFILE_PICTURE", ""));
                // The own profile is always marked available, unlike search results, which depend
                // on privacy.
                profile.setOthersStoriesAvailable(true);
                userList.add(0, profile);
                loadRelationData();
            }
            progress.setVisibility(View.GONE);
        } else {
            loadRelationData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The options menu is enabled only for non-premium users; isPremium comes from
        // BaseFragment.
        if (!isPremium()) {
            setHasOptionsMenu(true);
        }
    }

    /**
     * Shows userList with a new adapter, or hides the recycler when it is empty; progress is
     * hidden in both cases.
     */
    private void loadRelationData() {
        if (userList != null && userList.size() > 0) {
            rcy_compare.setVisibility(View.VISIBLE);
            rcy_compare.setLayoutManager(new LinearLayoutManager(nActivity));
            rcy_compare.setHasFixedSize(true);
            CompareLikesAdapter likesAdapter = new CompareLikesAdapter(nActivity, userList, this);
            rcy_compare.setAdapter(likesAdapter);
        } else {
            rcy_compare.setVisibility(View.GONE);
        }
        progress.setVisibility(View.GONE);
    }

    private void setupMenuSettings() {
        ((MenuActivity) nActivity).changeNavigationButtonType(false);
        ((MenuActivity) nActivity).setTitle(getString(R.string.menu_compare_likes));
    }

    private void defineComponents(View v) {
        rcy_compare = v.findViewById(R.id.compare_likes_rcy);
        progress = v.findViewById(R.id.progress);
        edt_compare = v.findViewById(R.id.compare_likes_edt);
    }

    /**
     * Builds the search URL with HttpUrl, so the query value is URL-encoded. When offline, nothing
     * is sent and the list stays as it is.
     */
    private void getInstagramUserList(String username) {
        boolean isOnline = HttpUtility.isOnline(nActivity);
        if (isOnline) {
            String strUrl = ProjectUtility.getInstagramUrl(nActivity, "users/search/");
            HttpUrl url = HttpUrl.parse(strUrl).newBuilder()
                    .addQueryParameter("q", username)
                    .build();

            // A request goes out on every non-empty edit; stale answers are filtered in
            // onResponse, not cancelled.
            HttpUtility.get(nActivity, url.toString(), new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), e.getLocalizedMessage(), getResources().getString(R.string.message_ok),
                                        null, null, null, SCAlert.TYPE_ERROR);
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String res = response.body().string();
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An answer to an earlier text than the field's is dropped.
                            if (isAdded() && ProjectUtility.isValidResponse(res)
                                    && username.equals(ProjectUtility.searchQuery(edt_compare.getText()))) {
                                parseInstagramUserList(res);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Maps each "users" entry to an entity. The account is available when it is public, or when it
     * is private and social_context is exactly "Following". For example, a private account with an
     * empty social_context is unavailable. On a JSONException, the entries parsed so far are still
     * shown.
     */
    private void parseInstagramUserList(String result) {
        instagramUserList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (!jsonObject.isNull("users")) {
                JSONArray jsonArray = jsonObject.getJSONArray("users");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        StorySearchEntity searchEntity = new StorySearchEntity();
                        searchEntity.setId(ProjectUtility.getJsonValue(object, "pk").trim());
                        searchEntity.setUsername(ProjectUtility.getJsonValue(object, "username").trim());
                        searchEntity.setFull_name(ProjectUtility.getJsonValue(object, "full_name").trim());
                        searchEntity.setProfile_picture(ProjectUtility.getJsonValue(object, "profile_pic_url").trim());
                        searchEntity.setState("unknown");
                        searchEntity.setPrivate(ProjectUtility.getJsonBoolean(object, "is_private"));
                        searchEntity.setSocial_context(ProjectUtility.getJsonValue(object, "social_context").trim());
                        if (!searchEntity.isPrivate()) {
                            searchEntity.setOthersStoriesAvailable(true);
                        } else {
                            if (searchEntity.getSocial_context().equals("Following")) {
                                searchEntity.setOthersStoriesAvailable(true);
                            } else {
                                searchEntity.setOthersStoriesAvailable(false);
                            }
                        }
                        instagramUserList.add(searchEntity);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadInstagramUserList();
    }

    /**
     * Re-reads the trimmed field; if the field was emptied meanwhile, the results are not shown,
     * leaving the local list that onTextChanged restored.
     */
    private void loadInstagramUserList() {
        String username = edt_compare.getText().toString().trim();
        if (username.length() > 0) {
            // No match shows an empty list, not the results of an earlier text.
            if (instagramUserList != null) {
                CompareLikesAdapter likesAdapter = new CompareLikesAdapter(nActivity, instagramUserList, this);
                rcy_compare.setLayoutManager(new LinearLayoutManager(nActivity));
                rcy_compare.setHasFixedSize(true);
                rcy_compare.setAdapter(likesAdapter);
            }
        }
    }

    /**
     * Called by the adapter through OnChangeFragment and handled entirely by BaseFragment.
     */
    @Override
    public void changeFragment(Fragment fragment, boolean changeBackground, String fragmentName) {
        super.changeFragment(fragment, changeBackground, fragmentName);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        nActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Each edit normalizes the text with ProjectUtility.searchQuery, the same call used to reject
     * stale responses. A non-empty query starts a search; an empty one drops the results and
     * redisplays the local list.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String username = ProjectUtility.searchQuery(s);
        if (username.length() > 0) {
            getInstagramUserList(username);
        } else {
            instagramUserList = new ArrayList<>();
            loadRelationData();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

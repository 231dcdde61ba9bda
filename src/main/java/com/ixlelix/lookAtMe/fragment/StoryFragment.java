/*
 * Shows a grid of accounts that have stories, taken from the Instagram reels tray, and replaces it
 * with a list of matching users while the search field holds a query. onActivityCreated picks one
 * of three paths: rebuild the kept search results, rebuild the kept tray list, or fetch the tray
 * through getData. Network callbacks arrive off the UI thread, so they hop back with runOnUiThread
 * and check isAdded before touching views. Tray results are kept in list and search results in
 * instagramUserList; both outlive the view, so a rebuilt view on the same instance reuses them
 * instead of fetching again.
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
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.MenuActivity;
import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.StoryViewerActivity;
import com.ixlelix.lookAtMe.adapter.StoryAdapter;
import com.ixlelix.lookAtMe.adapter.StorySearchAdapter;
import com.ixlelix.lookAtMe.common.HttpUtility;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.common.SCAlert;
import com.ixlelix.lookAtMe.entity.GeneralUserEntity;
import com.ixlelix.lookAtMe.entity.StorySearchEntity;
import com.ixlelix.lookAtMe.listeners.OnChangeFragment;
import com.ixlelix.lookAtMe.utils.TinyDB;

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

public class StoryFragment extends BaseFragment implements TextWatcher, OnChangeFragment {

    private RecyclerView rcy_story;
    FrameLayout bannerContainer;
    private EditText edt_search;
    private View progress;
    private Activity nActivity;
    /**
     * Tray accounts appended by parseData; nothing in this class empties it, and a non-empty list
     * lets onActivityCreated skip the network call.
     */
    private List<GeneralUserEntity> list = new ArrayList<>();
    /**
     * Latest search results, replaced as a whole on each parse or when the query becomes empty;
     * onActivityCreated prefers it over list when it is non-empty.
     */
    private List<StorySearchEntity> instagramUserList = new ArrayList<>();

    /**
     * The id is read back in loadData to open that user's stories straight away; a null or empty
     * id just shows the tray.
     */
    public static StoryFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("BUNDLE_USER_ID", userId);
        StoryFragment fragment = new StoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_story, container, false);
        defineComponents(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both branches hide the banner, so without the weekly purchase it is gone whatever
        // getActivity returns; with the purchase the layout's own visibility is kept.
        if (!TinyDB.getInstance(requireContext()).weeklyPurchased()) {
            if (getActivity() != null) {
                bannerContainer.setVisibility(View.GONE);

            } else {
                bannerContainer.setVisibility(View.GONE);
            }
        }
    }

    private void defineComponents(View view) {
        progress = view.findViewById(R.id.progress);
        rcy_story = view.findViewById(R.id.story_rcy);
        bannerContainer = view.findViewById(R.id.banner_container);
        edt_search = view.findViewById(R.id.story_edt);
    }

    /**
     * Runs after onAttach, so nActivity is set. The menu and search listener are set up before any
     * data path, so typing works even while the tray is still loading.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupMenuSettings();
        checkIfNeedShowAlert();
        if (instagramUserList != null && instagramUserList.size() > 0) {
            StorySearchAdapter storySearchAdapter = new StorySearchAdapter(nActivity, instagramUserList, true, this);
            rcy_story.setLayoutManager(new LinearLayoutManager(nActivity));
            rcy_story.setHasFixedSize(true);
            rcy_story.setAdapter(storySearchAdapter);
        } else if (list != null && list.size() > 0) {
            loadData();
        } else {
            getData();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The options menu is only requested for users who are not premium.
        if (!isPremium()) {
            setHasOptionsMenu(true);
        }
    }


    /**
     * Counts how many times this screen has opened and shows the story hint on the 1st and 21st
     * opens. For example, a stored 0 shows the dialog and stores 1; a stored 20 shows it again and
     * stores 21. Once 300 is stored the counter stops rising, so the dialog never returns.
     */
    private void checkIfNeedShowAlert() {
        SharedPreferences pref  = nActivity.getSharedPreferences("PREFERENCES_SETTINGS", Context.MODE_PRIVATE);
        // The editor comes from a second lookup of the same preferences name, so it writes the
        // same file that pref reads.
        SharedPreferences.Editor editor = nActivity.getSharedPreferences("PREFERENCES_SETTINGS", Context.MODE_PRIVATE).edit();
        int displayCount = pref.getInt("PREF_DISPLAY_STORY_COUNT", 0);

        if (displayCount == 0 || displayCount == 20) {
            ProjectUtility.showStoryDialog(nActivity,
                    getString(R.string.message_story_title),
                    getString(R.string.message_story_message),
                    getString(R.string.message_ok),
                    null,
                    null,
                    null,
                    SCAlert.TYPE_NORMAL);
        }

        if (displayCount < 300){
            displayCount++;
            editor.putInt("PREF_DISPLAY_STORY_COUNT",displayCount).apply();
            // apply has already queued the write; commit then writes the same edit synchronously.
            editor.commit();
        }
    }

    /**
     * When offline, only the error dialog is shown and the spinner is left as it was.
     */
    private void getData() {
        if (HttpUtility.isOnline(nActivity)) {
            progress.setVisibility(View.VISIBLE);
            // OkHttp invokes this callback on a background thread, which is why both branches post
            // their work to the UI thread.
            HttpUtility.get(nActivity, ProjectUtility.getInstagramUrl(nActivity, "feed/reels_tray"), new Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e) {
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        // isAdded guards against the fragment having been detached while the
                        // request was in flight; getResources would throw if it were not attached.
                        if (isAdded()) {
                            progress.setVisibility(View.GONE);
                            ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), e.getLocalizedMessage(), getResources().getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
                        }
                    }

                    });
                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull final Response response) throws IOException {
                    // The body is read here, on the network thread, because string() blocks and
                    // can only consume the body once.
                    final String res = response.body().string();
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                if (ProjectUtility.isValidResponse(res)) {
                                    parseData(res);
                                } else {
                                    String message = ProjectUtility.getErrorMessage(res);
                                    // An empty server message shows no dialog, but the spinner is
                                    // still hidden below.
                                    if (!TextUtils.isEmpty(message)) {
                                        ProjectUtility.showDialog(nActivity, getString(R.string.message_error), message, getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
                                    }
                                    progress.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                }
            });
        } else {
            ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), getResources().getString(R.string.message_no_internet), getResources().getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
        }
    }

    /**
     * Turns each tray entry that has a user object into a GeneralUserEntity and skips entries
     * whose username is exactly "New!". A JSONException stops the loop at that entry but keeps the
     * users already added. loadData still runs afterwards, so the spinner is hidden either way.
     */
    private void parseData(String res) {
        try {
            JSONObject jsonRoot = new JSONObject(res);
            if (!jsonRoot.isNull("tray")) {
                JSONArray jsonArray = jsonRoot.getJSONArray("tray");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        if (!jsonObj.isNull("user")) {
                            JSONObject userObj = jsonObj.getJSONObject("user");
                            GeneralUserEntity storyUserEntity = new GeneralUserEntity();
                            // Each field goes through getJsonValue and is then trimmed, so
                            // getJsonValue must return a non-null string here.
                            storyUserEntity.setId(ProjectUtility.getJsonValue(userObj, "pk").trim());
                            storyUserEntity.setUsername(ProjectUtility.getJsonValue(userObj, "username").trim());
                            storyUserEntity.setFull_name(ProjectUtility.getJsonValue(userObj, "full_name").trim());
                            storyUserEntity.setProfile_picture(ProjectUtility.getJsonValue(userObj, "profile_pic_url").trim());
                            if (!storyUserEntity.getUsername().equals("New!")) {
                                list.add(storyUserEntity);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadData();
    }

    /**
     * Binds list to a three-column grid whose first cell spans the full row. With 7 users, row one
     * holds user 0 alone and the next two rows hold three users each. An empty list leaves any
     * current adapter in place. In every case the spinner is hidden at the end.
     */
    private void loadData() {
        if (list != null && list.size() > 0) {
            StoryAdapter storyAdapter = new StoryAdapter(nActivity, list);
            rcy_story.setHasFixedSize(true);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(nActivity, 3);
            // The first item spans the whole row
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 0) {
                        return 3;
                    }
                    return 1;
                }
            });
            rcy_story.setLayoutManager(gridLayoutManager);
            rcy_story.setAdapter(storyAdapter);
        }

        // The deep-link id from newInstance opens the viewer for that user once the tray has been
        // handled.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("BUNDLE_USER_ID"))) {
            Intent intent = new Intent(nActivity, StoryViewerActivity.class);
            intent.putExtra("INTENT_STORY_USERID", getArguments().getString("BUNDLE_USER_ID"));
            nActivity.startActivity(intent);
            // Clearing the arguments makes the jump happen only once; later loadData calls, such
            // as when the search field is emptied, do not reopen the viewer.
            getArguments().clear();
        }
        progress.setVisibility(View.GONE);
    }

    /**
     * Casts the host to MenuActivity, so this fragment can only be attached to one. The text
     * watcher is added here rather than in defineComponents.
     */
    private void setupMenuSettings() {
        ((MenuActivity) nActivity).changeNavigationButtonType(false);
        ((MenuActivity) nActivity).setTitle(getString(R.string.menu_story));
        edt_search.addTextChangedListener(this);
    }

    /**
     * Every other method reaches the host through nActivity, so all of them depend on this having
     * run first.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.nActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Each edit that leaves a non-empty normalized query starts a new search. An empty query drops
     * the search results and redraws the tray grid from list.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String query = ProjectUtility.searchQuery(s);
        if (query != null && query.length() > 0) {
            getInstagramUserList(query);
        } else {
            // A fresh empty list, rather than the old results, makes onActivityCreated fall back
            // to the tray the next time the view is built.
            instagramUserList = new ArrayList<>();
            loadData();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Searches users for the query. When offline it does nothing, with no dialog. The query is
     * added with addQueryParameter, so OkHttp encodes it into the URL.
     */
    private void getInstagramUserList(String query) {
        if (HttpUtility.isOnline(nActivity)) {
            HttpUrl url = HttpUrl.parse(ProjectUtility.getInstagramUrl(nActivity, "users/search/")).newBuilder()
                    .addQueryParameter("q", query)
                    .build();
            HttpUtility.get(nActivity, url.toString(), new Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e) {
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
                public void onResponse(@NotNull Call call, @NotNull final Response response) throws IOException {
                    // Read on the network thread for the same reason as in getData.
                    final String res = response.body().string();
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An answer to an earlier text than the field's is dropped.
                            if (isAdded() && query.equals(ProjectUtility.searchQuery(edt_search.getText()))) {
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

    /**
     * Builds a new result list on every call, so results from an older query never mix with the
     * new ones. On a JSONException the users parsed so far are kept and still shown.
     */
    private void parseInstagramUserList(String res) {
        instagramUserList = new ArrayList<>();
        try {
            JSONObject jsonObj = new JSONObject(res);
            if (!jsonObj.isNull("users")) {
                JSONArray jsonArray = jsonObj.getJSONArray("users");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objUser = jsonArray.getJSONObject(i);
                        StorySearchEntity instagramUserEntity = new StorySearchEntity();
                        instagramUserEntity.setId(ProjectUtility.getJsonValue(objUser, "pk").trim());
                        instagramUserEntity.setUsername(ProjectUtility.getJsonValue(objUser, "username").trim());
                        instagramUserEntity.setFull_name(ProjectUtility.getJsonValue(objUser, "full_name").trim());
                        instagramUserEntity.setProfile_picture(ProjectUtility.getJsonValue(objUser, "profile_pic_url").trim());
                        instagramUserEntity.setPrivate(ProjectUtility.getJsonBoolean(objUser, "is_private"));
                        instagramUserEntity.setSocial_context(ProjectUtility.getJsonValue(objUser, "social_context").trim());
                        // Stories of private accounts are only available when already followed
                        if (!instagramUserEntity.isPrivate()) {
                            instagramUserEntity.setOthersStoriesAvailable(true);
                        } else {
                            // For a private account, stories count as available only when
                            // social_context is exactly "Following"; any other text marks them
                            // unavailable.
                            if (instagramUserEntity.getSocial_context().equals("Following")) {
                                instagramUserEntity.setOthersStoriesAvailable(true);
                            } else {
                                instagramUserEntity.setOthersStoriesAvailable(false);
                            }
                        }
                        instagramUserList.add(instagramUserEntity);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadInstagramUserList();
    }

    /**
     * Rechecks the field's current text because the user may have cleared it while the request was
     * running. An empty result list keeps whatever adapter is already showing.
     */
    private void loadInstagramUserList() {
        if (edt_search.getText().toString().trim().length() > 0) {
            if (instagramUserList != null && instagramUserList.size() > 0) {
                StorySearchAdapter storySearchAdapter = new StorySearchAdapter(nActivity, instagramUserList, true, this);
                rcy_story.setLayoutManager(new LinearLayoutManager(nActivity));
                rcy_story.setHasFixedSize(true);
                rcy_story.setAdapter(storySearchAdapter);
            }
        }
    }

    /**
     * The review check runs before super.onDestroy, while the fragment is still fully set up.
     */
    @Override
    public void onDestroy() {
        checkShouldShowReviewAlert();
        super.onDestroy();
    }
}

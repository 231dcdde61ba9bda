/*
 * Shows one of several user lists (gained, lost, blocked, not-following-back, not-followed-back,
 * ghost followers) in a RecyclerView, picked by the url string passed in the arguments bundle.
 * Gained, lost and blocked lists are read from the local database at once; the other three arrive
 * through an OnCommonUserListener callback and are shown on the UI thread. Typing in the search
 * field swaps the adapter for one over remote search results, and clearing it restores the stored
 * list. After a gained or lost list loads, a chained series of network calls, one user at a time
 * through the shared usersIndex cursor, rebuilds the stored blocked-followers table.
 */
package com.ixlelix.lookAtMe.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.ixlelix.lookAtMe.MenuActivity;
import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.adapter.CommonAdapter;
import com.ixlelix.lookAtMe.common.HttpUtility;
import com.ixlelix.lookAtMe.common.PreferencesUtility;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.common.SCAlert;
import com.ixlelix.lookAtMe.dao.DaoOperations;
import com.ixlelix.lookAtMe.service.APIConstant;
import com.ixlelix.lookAtMe.entity.CommonUserEntity;
import com.ixlelix.lookAtMe.listeners.OnChangeFragment;
import com.ixlelix.lookAtMe.listeners.OnCommonUserListener;
import com.ixlelix.lookAtMe.listeners.OnRefreshBlock;
import com.ixlelix.lookAtMe.listeners.OnResetRelation;
import com.ixlelix.lookAtMe.utils.TinyDB;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the search field's TextWatcher and passes itself to each CommonAdapter it
 * builds. The url field is the key every branch switches on, so it must be set by
 * setUpMenuSettings before any data loading runs.
 */
public class UsersCommonFragment extends BaseFragment implements OnChangeFragment, TextWatcher {

    private RecyclerView rcy_common;
    private RelativeLayout progress;

    private CommonAdapter adapter;
    /**
     * Items shown by the adapter built in loadData(); the async path replaces this reference with
     * a new list and builds a fresh adapter over it.
     */
    private List<Object> list = new ArrayList<>();
    /**
     * Holds one parsed page in parseData before it is appended to list; it is cleared at the start
     * of each parse.
     */
    private List<Object> tempList = new ArrayList<>();
    /**
     * Working copies for the blocked-user walk: auxFollowers starts as the gained or lost users
     * and auxBlockedUsers as the stored blocked users; what is left in both at the end is saved as
     * blocked.
     */
    private List<CommonUserEntity> auxFollowers, auxBlockedUsers;
    private String url;
    private Activity nActivity;
    private boolean isLast, isPremium;
    /**
     * usersIndex is the single cursor shared by both walk passes; each removal decrements it so
     * that the next step's increment lands on the item that shifted into the freed slot.
     */
    private int pageNumber, usersIndex;
    private EditText edtSearch;
    private View emptyView, rlSearch;
    private ImageView imgEmpty;
    private TextView txtEmpty;
    private OnRefreshBlock onRefreshBlock;
    private OnResetRelation onResetRelation;
    FrameLayout bannerContainer;


    /**
     * The two listeners are kept only in fields, not in the bundle, so a fragment rebuilt by the
     * system from its arguments has them null; deleteRelationInfo checks onResetRelation for null
     * before using it.
     */
    public static UsersCommonFragment newInstance(Bundle bundle,
                                                  OnRefreshBlock onRefreshBlock,
                                                  OnResetRelation onResetRelation) {
        UsersCommonFragment usersCommonFragment = new UsersCommonFragment();
        usersCommonFragment.onRefreshBlock = onRefreshBlock;
        usersCommonFragment.onResetRelation = onResetRelation;
        usersCommonFragment.setArguments(bundle);
        return usersCommonFragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_users_common, container, false);
        defineComponents(view);
        return view;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        if (!TinyDB.getInstance(requireContext()).weeklyPurchased()) {

            if (getActivity() != null) {
                bannerContainer.setVisibility(View.GONE);
            } else {
                bannerContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Order matters here: setUpMenuSettings reads url from the arguments, and both
     * getDataFromDatabase and checkIfDisplayInfo then use url, which would be null if they ran
     * first.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpMenuSettings();
        SharedPreferences premiumPref = nActivity.getSharedPreferences("PREFERENCES_PREMIUM", Context.MODE_PRIVATE);
        // A missing preference reads as false, so the non-premium ad branches are taken by
        // default.
        isPremium = premiumPref.getBoolean("PREF_IS_PREMIUM", false);
        getDataFromDatabase();
        checkIfDisplayInfo();
    }


    @Override
    public void changeFragment(Fragment fragment, boolean isAnimated, String oldFragmentName) {
        super.changeFragment(fragment, isAnimated, oldFragmentName);

    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    /**
     * The reset menu item is added only for the gained and lost lists, matched by exact url
     * string; other lists get no menu item here.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getArguments() != null) {
            String nextUrl = getArguments().getString("BUNDLE_USER_DASH_NEXT_URL");
            if (nextUrl != null && (nextUrl.equals("/relation/getLostFollower?id=")
                    || nextUrl.equals("/relation/getWinningFollower?id="))) {
                inflater.inflate(R.menu.user_showcase, menu);

                // The tap-target hint appears only when the stored count is exactly 0, 45, 190 or
                // 500, so it shows on the first, 46th, 191st and 501st menu creation for these
                // lists.
                int deleteRelationDisplayCount = PreferencesUtility.getDeleteRelationDisplayCount(nActivity);
                if (deleteRelationDisplayCount == 0 || deleteRelationDisplayCount == 45
                        || deleteRelationDisplayCount == 190 || deleteRelationDisplayCount == 500) {
                    // Posting to a Handler defers the toolbar lookup until after this callback
                    // returns, when the inflated menu item view can be found by id.
                    new Handler().post(() -> {
                        if (((MenuActivity) nActivity).onGetToolbar() != null) {
                            ViewTarget viewTarget = new ViewTarget(((MenuActivity) nActivity).onGetToolbar().findViewById(R.id.menu_showcase));
                            new ShowcaseView.Builder(nActivity)
                                    .withMaterialShowcase()
                                    .setStyle(R.style.CustomShowcaseTheme2)
                                    .setTarget(viewTarget)
                                    .hideOnTouchOutside()
                                    .setContentTitle(R.string.message_info)
                                    .setContentText(R.string.message_tabtarget_delete_relation)
                                    .build();
                        }
                    });
                }

                // The count is raised on every menu creation for these two lists, whether or not
                // the hint was shown.
                PreferencesUtility.increaseDeleteRelationDisplayCount(nActivity);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Returns true for every item, so no item selection reaches the activity or other fragments,
     * and only the reset item does any work.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if ((item.getItemId() == R.id.menu_showcase)) {

            ProjectUtility.showDialog(nActivity, getString(R.string.message_info),
                    getString(R.string.message_are_you_sure_to_delete_relation),
                    getString(R.string.message_reset), getString(R.string.message_cancel),
                    dialog -> {
                        dialog.dismiss();
                        deleteRelationInfo();
                    }, Dialog::dismiss, SCAlert.TYPE_WARNING);

        }
        return true;
    }

    /**
     * Wipes both the gained and the lost tables for all users, not just the list on screen, then
     * empties the shown list and tells the host through onResetRelation.
     */
    private void deleteRelationInfo() {
        DaoOperations.getInstance(getActivity()).deleteGainFollowersAll();
        DaoOperations.getInstance(getActivity()).deleteLostFollowersAll();
        list.clear();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (onResetRelation != null) {
            onResetRelation.onResetedRelation();
        }
    }

    private String encrypt(String st) {
        return (st.replaceAll("0", "Kml").
                replaceAll("2", "Teyan").
                replaceAll("3", "YOru").
                replaceAll("5", "Mmt").
                replaceAll("6", "Çmt").
                replaceAll("7", "Hği").
                replaceAll("9", "Mftn"));
    }

    /**
     * Shows an explanatory dialog only on selected visit counts for the blocked and ghost lists;
     * url must be non-null because contains is called on it directly.
     */
    private void checkIfDisplayInfo() {

        if (url.contains("/blocks/getBlocks?id=")) {
            SharedPreferences preferences = nActivity.getSharedPreferences("PREFERENCES_REQUEST_TIME",
                    Context.MODE_PRIVATE);
            int displayBlockInfo = preferences.getInt("PREF_DISPLAY_BLOCK_INFO", 0);

            // For example, a stored count of 4 shows nothing and is saved as 5; the next visit
            // reads 5 and shows the dialog.
            if (displayBlockInfo == 0 || displayBlockInfo == 5
                    || displayBlockInfo == 25 || displayBlockInfo == 30
                    || displayBlockInfo == 40 || displayBlockInfo == 100
                    || displayBlockInfo == 150 || displayBlockInfo == 250
                    || displayBlockInfo == 400) {
                ProjectUtility.showDialog(nActivity, getString(R.string.message_info),
                        getString(R.string.message_block_desc),
                        getString(R.string.message_ok), null, null, null, SCAlert.TYPE_NORMAL);
            }

            // Counting stops at 500, so after the 400 check the dialog can never appear again and
            // the preference stops being written.
            if (displayBlockInfo < 500) {
                preferences = nActivity.getSharedPreferences("PREFERENCES_REQUEST_TIME",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                displayBlockInfo++;
                editor.putInt("PREF_DISPLAY_BLOCK_INFO", displayBlockInfo).apply();
                editor.apply();
            }
        } else if (url.contains("/followers/getGhostFollower?id=")) {
            // The ghost count has its own stored counter behind PreferencesUtility, checked at 0,
            // 8, 25, 50 and 250.
            int numberOfGhostMessageDisplayed = PreferencesUtility.getGhostMessageDisplayCount(nActivity);

            if (numberOfGhostMessageDisplayed == 0 || numberOfGhostMessageDisplayed == 8
                    || numberOfGhostMessageDisplayed == 25 || numberOfGhostMessageDisplayed == 50
                    || numberOfGhostMessageDisplayed == 250) {
                ProjectUtility.showDialog(nActivity, getString(R.string.message_info),
                        getString(R.string.message_ghost_follower),
                        getString(R.string.message_ok), null, null, null, SCAlert.TYPE_NORMAL);
            }

            // Increments stop once the count reaches 255, which is past the last count that shows
            // the dialog.
            if (numberOfGhostMessageDisplayed < 255) {
                PreferencesUtility.increaseGhostMessageDisplayCount(nActivity);
            }
        }

    }


    /**
     * Needs a non-empty stored login pk; with none, only the spinner is hidden and the list stays
     * as it was.
     */
    private void getDataFromDatabase() {
        SharedPreferences loginPreferences = nActivity.getSharedPreferences(
                "PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
        String loggedPK = loginPreferences.getString("PREF_LOGIN_PK", "");

        if (loggedPK != null && loggedPK.length() > 0) {
            List<CommonUserEntity> result;

            // Clearing rather than replacing keeps the same list object the current adapter is
            // bound to, so notifyDataSetChanged below reflects the new rows.
            if (list == null) {
                list = new ArrayList<>();
            } else {
                list.clear();
            }

            SharedPreferences.Editor editor = loginPreferences.edit();

            // A switch on a String throws NullPointerException when url is null, so url must
            // already be set from the arguments.
            switch (url) {
                case "/relation/getWinningFollower?id=":
                    // Each synchronous case also stamps the current time as the last-seen date for
                    // that list.
                    result = DaoOperations.getInstance(getActivity()).getGainFollowerAsCommonFromDB(loggedPK);
                    editor.putString("PREF_LAST_DATE_SEEN_GAINED",
                            ProjectUtility.transformCalendarToString(Calendar.getInstance()));
                    break;
                case "/relation/getLostFollower?id=":
                    result = DaoOperations.getInstance(getActivity()).getLostFollowerAsCommonFromDB(loggedPK);
                    editor.putString("PREF_LAST_DATE_SEEN_LOST",
                            ProjectUtility.transformCalendarToString(Calendar.getInstance()));
                    break;
                case "/blocks/getBlocks?id=":
                    result = DaoOperations.getInstance(getActivity()).getBlockedFollowerAsCommonFromDB(loggedPK);
                    editor.putString("PREF_LAST_DATE_SEEN_BLOCKED",
                            ProjectUtility.transformCalendarToString(Calendar.getInstance()));
                    break;
                // The other lists return early here: their results arrive later through a
                // callback, so the code below for banners, paging and the blocked walk does not
                // run for them.
                default:
                    getDataFromDatabaseAsync(loggedPK);
                    return;
            }

            editor.apply();

            if (isPremium) {
                //not show banner
            } else {
                addBannerAds();
                loadBannerAds();
            }

            // All stored rows are loaded at once, so isLast is true and pageNumber is fixed at 1;
            // paging does not apply to database lists.
            list.addAll(result);
            isLast = true;
            pageNumber = 1;

            // The first load builds the adapter over list; later loads reuse it and toggle the
            // empty view by size instead, since loadData always shows the RecyclerView even when
            // the list is empty.
            if (adapter == null) {
                loadData();
            } else {
                if (list != null && list.size() > 0) {
                    rcy_common.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    rcy_common.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                adapter.setLoaded();
            }

            // Only the gained and lost lists start the blocked-user walk; the spinner stays up
            // until updateBlocked hides it at the end of that walk.
            if (this.url.equals("/relation/getWinningFollower?id=")
                    || this.url.equals("/relation/getLostFollower?id=")) {
                startBlockedUsersUpdateProcess(loggedPK, result);
            } else {
                progress.setVisibility(View.GONE);
            }
        } else {
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the query off the UI thread through DaoOperations and rebuilds list and adapter in the
     * callback.
     */
    private void getDataFromDatabaseAsync(String loggedPK) {

        // The listener may be called from a worker thread, so all view work is posted to the UI
        // thread; the result is copied into a new ArrayList that becomes the fragment's list.
        OnCommonUserListener commonUserListener = list -> nActivity.runOnUiThread(() -> {
            UsersCommonFragment.this.list = new ArrayList<>(list);

            if (isPremium) {
                //not show banner
            } else {
                addBannerAds(UsersCommonFragment.this.list);
                loadBannerAds(UsersCommonFragment.this.list);
            }

            loadData(UsersCommonFragment.this.list);
            progress.setVisibility(View.GONE);
            isLast = true;
            pageNumber = 1;
        });

        // A url matching none of these cases makes no query, so the callback never fires and the
        // spinner stays visible.
        switch (url) {
            case "/relation/getUnFollow?id=":
                DaoOperations.getInstance(nActivity).getIDoNotFollowBack(loggedPK, commonUserListener);
                break;
            case "/relation/getUnFollower?id=":
                DaoOperations.getInstance(nActivity).getUsersNotFollowingBack(loggedPK, commonUserListener);
                break;
            case "/followers/getGhostFollower?id=":
                DaoOperations.getInstance(nActivity).getGhostFollower(loggedPK, commonUserListener);
                break;
        }
    }


    /**
     * Parses one page of a paged JSON answer: each item in "content" becomes a CommonUserEntity
     * appended to list, and "last" and "number" update the paging state.
     */
    private void parseData(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);

            tempList.clear();

            // A null or missing "content" gives an empty page, but the paging fields are still
            // read from the same object.
            if (!jsonObject.isNull("content")) {
                JSONArray jsonArray = jsonObject.getJSONArray("content");

                if (jsonArray != null && jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject resObj = jsonArray.getJSONObject(i);
                        CommonUserEntity commonUserEntity = new CommonUserEntity();
                        commonUserEntity.setId(ProjectUtility.getJsonString(resObj, "userRealId").trim());
                        commonUserEntity.setUsername(ProjectUtility.getJsonString(resObj, "username").trim());
                        commonUserEntity.setFull_name(ProjectUtility.getJsonString(resObj, "full_name").trim());
                        commonUserEntity.setProfile_picture(ProjectUtility.getJsonString(resObj, "profile_picture").trim());
                        // createdDate is read as a long and passed to new Date, i.e. milliseconds
                        // since the epoch.
                        commonUserEntity.setCreatedDate(new Date(ProjectUtility.getJsonLong(resObj, "createdDate")));
                        commonUserEntity.setState(ProjectUtility.getJsonString(resObj, "state").trim());
                        tempList.add(commonUserEntity);
                    }

                }
            }

            if (isPremium) {
                //not show banner
            } else {
                addBannerAds();
                loadBannerAds();
            }

            // Pages accumulate: list is appended to, not replaced, so earlier pages stay on
            // screen.
            list.addAll(tempList);

            isLast = ProjectUtility.getJsonBoolean(jsonObject, "last");
            pageNumber = ProjectUtility.getJsonInt(jsonObject, "number");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (adapter == null) {
            loadData();
        } else {
            if (list != null && list.size() > 0) {
                rcy_common.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                rcy_common.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
            adapter.setLoaded();
        }

        progress.setVisibility(View.GONE);
    }

    private void loadBannerAds(List<Object> list) {
        loadBannerAd(0, list);
    }

    private void loadBannerAds() {
        loadBannerAd(0);
    }

    /**
     * Searches remote users for the typed query; when offline nothing is sent and the current list
     * stays as it is.
     */
    private void getInstagramUserList(String query) {
        if (HttpUtility.isOnline(nActivity)) {
            // addQueryParameter encodes the query, so spaces or symbols typed by the user do not
            // break the URL.
            HttpUrl url = HttpUrl.parse(ProjectUtility.getInstagramUrl(nActivity, "users/search/"))
                    .newBuilder().addQueryParameter("q", query).build();

            HttpUtility.get(nActivity, url.toString(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    UsersCommonFragment.this.nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), e.getLocalizedMessage(),
                                        getResources().getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read on the OkHttp worker thread, before posting to the UI
                    // thread, since reading it may block.
                    final String res = response.body().string();

                    UsersCommonFragment.this.nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the UI thread, and only while attached, when the body
                            // passes the validity check and answers the field's current text.
                            if (isAdded() && ProjectUtility.isValidResponse(res)
                                    && query.equals(ProjectUtility.searchQuery(edtSearch.getText()))) {
                                parseInstagramUserList(res);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Maps each entry of "users" to a CommonUserEntity with id, username, full name and picture
     * only; a parse error leaves the list with whatever entries came before it.
     */
    private void parseInstagramUserList(String response) {
        List<Object> instagramUserList = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(response);

            if (!jsonObject.isNull("users")) {
                JSONArray jsonArray = jsonObject.getJSONArray("users");

                if (jsonArray != null && jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject resObj = jsonArray.getJSONObject(i);
                        CommonUserEntity commonUserEntity = new CommonUserEntity();
                        commonUserEntity.setId(ProjectUtility.getJsonValue(resObj, "pk").trim());
                        commonUserEntity.setUsername(ProjectUtility.getJsonValue(resObj, "username").trim());
                        commonUserEntity.setFull_name(ProjectUtility.getJsonValue(resObj, "full_name").trim());
                        commonUserEntity.setProfile_picture(ProjectUtility.getJsonValue(resObj, "profile_pic_url").trim());
                        instagramUserList.add(commonUserEntity);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        loadInstagramUserList(instagramUserList);
    }

    /**
     * Replaces the adapter only when the field still has text and there is at least one result; an
     * empty result leaves the previous list on screen.
     */
    private void loadInstagramUserList(List<Object> instagramUserList) {
        if (edtSearch.getText().toString().trim().length() > 0 && instagramUserList != null && instagramUserList.size() > 0) {
            adapter = new CommonAdapter(nActivity, instagramUserList, rcy_common, url, onRefreshBlock, this);
            // Search results come in one response, so load-more is turned off on this adapter.
            adapter.setOnLoadMoreListener(null);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(nActivity);
            rcy_common.setLayoutManager(mLayoutManager);
            rcy_common.setHasFixedSize(true);
            rcy_common.setAdapter(adapter);
            rcy_common.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a fresh adapter over the fragment's list, dropping any search-result adapter; it is
     * also used to restore the full list when the search text is cleared.
     */
    private void loadData() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(nActivity);
        rcy_common.setLayoutManager(mLayoutManager);
        adapter = new CommonAdapter(nActivity, list, rcy_common, url, onRefreshBlock, this);
        rcy_common.setHasFixedSize(true);
        rcy_common.setAdapter(adapter);

        // The RecyclerView is shown even for an empty list; callers that reuse an existing adapter
        // handle the empty view themselves.
        emptyView.setVisibility(View.GONE);
        rcy_common.setVisibility(View.VISIBLE);
    }

    /**
     * Same as loadData() but over the given list; the async callback passes the fragment's own
     * list, so both refer to one object.
     */
    private void loadData(List<Object> list) {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(nActivity);
        rcy_common.setLayoutManager(mLayoutManager);
        adapter = new CommonAdapter(nActivity, list, rcy_common, url, onRefreshBlock, this);
        rcy_common.setHasFixedSize(true);
        rcy_common.setAdapter(adapter);
        emptyView.setVisibility(View.GONE);
        rcy_common.setVisibility(View.VISIBLE);
    }

    private void defineComponents(View view) {
        rcy_common = view.findViewById(R.id.users_common_rcy);
        progress = view.findViewById(R.id.progress);
        bannerContainer = view.findViewById(R.id.banner_container);
        rlSearch = view.findViewById(R.id.users_common_rl_search);
        edtSearch = view.findViewById(R.id.users_common_edt);
        emptyView = view.findViewById(R.id.empty_view);
        imgEmpty = view.findViewById(R.id.empty_img);
        txtEmpty = view.findViewById(R.id.empty_txt);
        // Registering here means every edit to the field calls onTextChanged, including clearing
        // it.
        edtSearch.addTextChangedListener(this);
    }

    /**
     * Reads the title and url from the arguments; the search row is shown only for the gained and
     * lost lists, matched by exact string.
     */
    private void setUpMenuSettings() {
        ((MenuActivity) nActivity).changeNavigationButtonType(true);
        String title = "";
        if (getArguments() != null) {
            title = getArguments().getString("BUNDLE_USER_DASH_TITLE");
            url = getArguments().getString("BUNDLE_USER_DASH_NEXT_URL");

            if (url != null && (url.equals("/relation/getWinningFollower?id=") || url.equals("/relation/getLostFollower?id="))) {
                rlSearch.setVisibility(View.VISIBLE);
            } else {
                rlSearch.setVisibility(View.GONE);
            }
        }

        ((MenuActivity) nActivity).setTitle(title);
    }


    /**
     * nActivity is the context used for preferences, dialogs, the database and runOnUiThread
     * throughout, and it is set before onCreateView runs.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.nActivity = activity;
    }

    /**
     * The review prompt is checked only when leaving the gained or lost list.
     */
    @Override
    public void onDestroy() {

        if (url != null && (url.equals("/relation/getWinningFollower?id=") || url.equals("/relation/getLostFollower?id="))) {
            checkShouldShowReviewAlert();
        }

        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    /**
     * The query comes from ProjectUtility.searchQuery; a non-empty one starts a remote search and
     * turns off load-more on the current adapter.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String query = ProjectUtility.searchQuery(charSequence);

        if (query != null && query.length() > 0) {
            if (adapter != null) {
                adapter.setOnLoadMoreListener(null);
            }

            getInstagramUserList(query);
        } else {
            // An empty query rebuilds the adapter over the stored list, bringing back what was
            // shown before the search.
            loadData();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Starts a two-pass walk over auxFollowers then auxBlockedUsers, one network request at a
     * time, each reply calling the next step on the UI thread until updateBlocked saves what
     * remains.
     */
    private void startBlockedUsersUpdateProcess(String loggedPK, List<CommonUserEntity> followers) {
        if (auxFollowers == null) {
            // The followers are copied, so removals during the walk do not change the list already
            // shown.
            auxFollowers = new ArrayList<>(followers);
        } else {
            auxFollowers.clear();
            auxFollowers.addAll(followers);
        }

        // Read fresh from the database each time, so the second pass checks the blocked users
        // stored so far.
        auxBlockedUsers = DaoOperations.getInstance(getActivity()).getBlockedFollowerAsCommonFromDB(loggedPK);

        usersIndex = 0;
        if (auxFollowers != null && auxFollowers.size() > 0) {
            getUserInformation(auxFollowers.get(usersIndex).getId(), loggedPK);
        } else {
            // No one to ask: the walk goes on with the blocked users.
            executeNextAuxFollowersStep(loggedPK);
        }
    }

    /**
     * Asks the friendship endpoint about one user; both success and failure end in
     * parseUserInformationResponse on the UI thread, failure passing a null body.
     */
    private void getUserInformation(String userId, String pk) {
        if (HttpUtility.isOnline(nActivity)) {
            // An empty or null id sends no request and calls no next step.
            if (userId != null && userId.length() > 0) {
                HttpUtility.get(nActivity, APIConstant.API_BASE +
                                "friendships/show/" + userId,
                        new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                UsersCommonFragment.this.nActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        parseUserInformationResponse(null, pk);
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                final String res = response.body().string();

                                UsersCommonFragment.this.nActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        parseUserInformationResponse(res, pk);
                                    }
                                });
                            }
                        });
            }
        } else {
            // Offline, an error dialog is shown and no further step is called; requireActivity
            // throws once the fragment is detached, which the catch absorbs.
            try {
                ProjectUtility.showDialog(requireActivity(), getString(R.string.message_error),
                        getString(R.string.message_no_internet), getString(R.string.message_ok),
                        null, null, null, SCAlert.TYPE_ERROR);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Copies the blocking, following, outgoing-request and private flags onto the current
     * follower, then either drops the user or goes on to the feed check.
     */
    private void parseUserInformationResponse(String response, String pk) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            CommonUserEntity selectedCommonUserEntity = auxFollowers.get(usersIndex);

            selectedCommonUserEntity.setBlockingByYou(ProjectUtility.getJsonBoolean(jsonObject, "blocking"));
            selectedCommonUserEntity.setFollowing(ProjectUtility.getJsonBoolean(jsonObject, "following"));
            selectedCommonUserEntity.setOutgoing_request(ProjectUtility.getJsonBoolean(jsonObject, "outgoing_request"));
            selectedCommonUserEntity.setIs_private(ProjectUtility.getJsonBoolean(jsonObject, "is_private"));

            boolean blockedByUser = selectedCommonUserEntity.isBlockingByYou();

            // For example, with auxFollowers [A, B, C] and usersIndex 0, if A is blocked by you it
            // is removed, usersIndex becomes -1, and the next step raises it to 0, which is now B.
            if (blockedByUser) {
                auxFollowers.remove(usersIndex);
                usersIndex--;
                executeNextAuxFollowersStep(pk);
            } else {
                // Users not blocked by you are kept or dropped by the feed check, which calls the
                // next follower step itself.
                getUserFeed(selectedCommonUserEntity.getId(), pk, auxFollowers, false);
            }

        } catch (Exception ignored) {
            // A failed lookup or an unreadable answer leaves this user in the list; the walk goes on.
            executeNextAuxFollowersStep(pk);
        }
    }

    /**
     * Moves the cursor to the next follower, or when the followers are done sets usersIndex to -1
     * so the blocked pass's first increment starts it at 0.
     */
    private void executeNextAuxFollowersStep(String pk) {
        usersIndex++;
        if (usersIndex < auxFollowers.size()) {
            getUserInformation(auxFollowers.get(usersIndex).getId(), pk);
        } else {
            usersIndex = -1;
            executeNextAuxBlockedUserStep(pk);
        }
    }

    /**
     * Each stored blocked user gets only a feed check; when the list runs out the walk ends in
     * updateBlocked.
     */
    private void executeNextAuxBlockedUserStep(String pk) {
        usersIndex++;
        if (usersIndex < auxBlockedUsers.size()) {
            getUserFeed(auxBlockedUsers.get(usersIndex).getId(), pk, auxBlockedUsers, true);
        } else {
            updateBlocked(pk);
        }
    }

    /**
     * Requests the user's reel media; both outcomes call parseUserFeedResponse on the UI thread
     * with the same pass flag, failure passing null.
     */
    private void getUserFeed(String userId, String pk, List<CommonUserEntity> users, boolean isBlockedUsersPass) {
        if (HttpUtility.isOnline(nActivity)) {
            // As in getUserInformation, an empty id sends nothing and the chain does not continue.
            if (userId != null && userId.length() > 0) {
                HttpUtility.get(nActivity, APIConstant.API_BASE + "feed/user/" +
                                userId + "/reel_media/",
                        new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                UsersCommonFragment.this.nActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        parseUserFeedResponse(null, pk, isBlockedUsersPass);
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                final String res = response.body().string();

                                UsersCommonFragment.this.nActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        parseUserFeedResponse(res, pk, isBlockedUsersPass);
                                    }
                                });
                            }
                        });
            }
        } else {
            // The walk may outlive the screen, so the texts come from the activity.
            ProjectUtility.showDialog(nActivity, nActivity.getString(R.string.message_error),
                    nActivity.getString(R.string.message_no_internet), nActivity.getString(R.string.message_ok),
                    null, null, null, SCAlert.TYPE_ERROR);
        }
    }

    /**
     * isBlockedUsersPass true means the current item belongs to auxBlockedUsers, false
     * means auxFollowers. It picks both the list to remove from and which pass continues.
     */
    private void parseUserFeedResponse(String response, String pk, boolean isBlockedUsersPass) {
        // A null body, a missing "status" or unreadable JSON throws into the empty catch, so the
        // user stays in its list and the walk still moves on below.
        try {
            JSONObject jsonObject = new JSONObject(response);

            String status = jsonObject.getString("status");

            // A status of "ok" drops the user from the current pass's list; the decrement keeps
            // the next increment on the item that shifts into this slot.
            if (status.equals("ok")) {
                if (isBlockedUsersPass) {
                    auxBlockedUsers.remove(usersIndex);
                } else {
                    auxFollowers.remove(usersIndex);
                }

                usersIndex--;
            }

        } catch (Exception ignored) {

        }

        // The flag alone decides which pass continues, matching the list that may have just been
        // shortened.
        if (isBlockedUsersPass) {
            executeNextAuxBlockedUserStep(pk);
        } else {
            executeNextAuxFollowersStep(pk);
        }
    }

    /**
     * Replaces the whole blocked table with the users left in both lists, so any follower the walk
     * did not drop is stored as blocked along with the remaining stored blocked users.
     */
    private void updateBlocked(String pk) {
        // The walk may end after the screen is left, so the activity serves as context.
        DaoOperations.getInstance(nActivity).deleteBlockedFollowersAll();
        DaoOperations.getInstance(nActivity).saveBlockedFollowersList(auxBlockedUsers, pk);
        DaoOperations.getInstance(nActivity).saveBlockedFollowersList(auxFollowers, pk);
        // Hides the spinner that stayed visible for the gained and lost lists while the walk ran.
        progress.setVisibility(View.GONE);
    }

    private void addBannerAds() {
    }

    private void addBannerAds(List<Object> list) {
    }

    private void loadBannerAd(int bannerPlacementIndex) {
    }

    private void loadBannerAd(int bannerPlacementIndex, List<Object> list) {
    }
}

/*
 * Shows one user's profile header above a three-column grid of that user's media, and lets the
 * user pick two items to compare. Three requests start together: profile info, the relation
 * between the current account and this user, and pages of the media feed. Each reply is parsed
 * into the single shared innerEntity that the adapter draws from, then the adapter is refreshed.
 * Once all three replies are in, checkRelation turns the success flags into a relation status
 * string. Further media pages load on scroll using the maxId cursor, and two chosen media IDs open
 * CompareLikesInnerFragment.
 */
package com.ixlelix.lookAtMe.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.MenuActivity;
import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.adapter.CompareLikesDetailAdapter;
import com.ixlelix.lookAtMe.callback.OnCompareLikesCallback;
import com.ixlelix.lookAtMe.common.HttpUtility;
import com.ixlelix.lookAtMe.common.NpaGridLayoutManager;
import com.ixlelix.lookAtMe.common.PreferencesUtility;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.common.SCAlert;
import com.ixlelix.lookAtMe.entity.CountsEntity;
import com.ixlelix.lookAtMe.entity.GeneralUserEntity;
import com.ixlelix.lookAtMe.entity.LocationEntity;
import com.ixlelix.lookAtMe.entity.MediaCountEntity;
import com.ixlelix.lookAtMe.entity.MediaEntity;
import com.ixlelix.lookAtMe.entity.MediaImagesEntity;
import com.ixlelix.lookAtMe.entity.MediaResolutionEntity;
import com.ixlelix.lookAtMe.entity.MediaUsersInPhotoEntity;
import com.ixlelix.lookAtMe.entity.UserCommonInnerEntity;
import com.ixlelix.lookAtMe.listeners.OnLoadImage;
import com.ixlelix.lookAtMe.listeners.OnLoadMoreListener;
import com.ixlelix.lookAtMe.listeners.OnRefreshUserInner;
import com.ixlelix.lookAtMe.service.APIConstant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for the adapter's refresh, status-image and compare-selection
 * callbacks, and for the compare button's clicks, so every callback writes into the same fields
 * the network callbacks use.
 */
public class CompareLikesDetailFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshUserInner, OnLoadImage, OnCompareLikesCallback, View.OnClickListener {

    /**
     * Stored in onAttach and used as the Context for dialogs, preferences, HTTP calls and
     * runOnUiThread, so it must be set before any request starts.
     */
    private Activity nActivity;
    /**
     * Inflated once and reused by onCreateView, so the child view fields below stay bound across
     * view recreation.
     */
    private View view;
    private RecyclerView rcy_compare_likes_detail;
    private ImageView img_status;

    /**
     * Filled from the arguments in setUpMenuSettings, and the title is read from the username key,
     * so the toolbar shows the username.
     */
    private String title = "";
    private String userId = "";
    private String username = "";
    private String profilePic = "";
    private String fullname = "";
    /**
     * Paging cursor taken from next_max_id of the last media reply; an empty string means there is
     * no further page, and both paging triggers skip the request in that case.
     */
    private String maxId = "";

    /**
     * Each request has a pair of flags: the return flag marks that a reply or failure arrived, and
     * the IsOk flag marks that it was a valid reply. checkRelation reads both.
     */
    private boolean relationRequestIsOk = false;
    private boolean userInfoRequestIsOk = false;
    /**
     * checkRelation does nothing until returnRelation, returnUserInfo and returnMedia are all
     * true.
     */
    private boolean returnRelation = false;
    private boolean returnUserInfo = false;
    /**
     * Copied from the relation reply in setRelationInfo and read again by checkRelation when it
     * chooses the status.
     */
    private boolean blockedByYou = false;
    private boolean following = false;
    private boolean outgoing_request = false;

    private View progress, btn_who_did_not_like;
    /**
     * Set on every media reply or failure and never cleared by onRefreshUserInner, so after a
     * refresh the earlier media flags still count toward checkRelation.
     */
    private boolean returnMedia = false;
    private boolean mediaRequestIsOk = false;
    /**
     * Read from the most recent valid media page. It is used only to tell an empty and finished
     * feed apart from an empty first page that has more behind it.
     */
    private boolean more_available = false;

    private CompareLikesDetailAdapter adapter;

    //keeps track of last visible item on the Y axis scroll trigger
    private int lastVisibleItem;
    //total items in recycler view, used with lastVisibleItem to check if we need to load more data
    private int totalItemCount;
    //total count of remaining items after which we need to load more data
    private int visibleThreshold = 5;
    //a flag to monitor if we are currently loading data
    private boolean loading = false;

    /**
     * Set by onCompareLikesButtonVisibility from the adapter and passed unchanged to
     * CompareLikesInnerFragment when the compare button is clicked.
     */
    private String media_id_1;
    private String media_id_2;
    private Drawable drawable1;
    private Drawable drawable2;


    /**
     * The one model shared by the adapter and every parser. The adapter is built with this same
     * reference, so after a field is changed here, notifyDataSetChanged is enough to show it.
     */
    private UserCommonInnerEntity innerEntity = new UserCommonInnerEntity();

    /**
     * Takes no arguments. Callers attach a Bundle with the BUNDLE_USERS_COMMON_INNER_* keys that
     * setUpMenuSettings reads.
     */
    public static CompareLikesDetailFragment newInstance(){
        return new CompareLikesDetailFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call. Later calls return the cached view, so the RecyclerView
        // and its adapter keep the data already loaded.
        if (view == null){
            view = inflater.inflate(R.layout.fragment_compare_likes_detail, container, false);
            defineComponents(view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run before the requests below, because it fills userId and username, and the
        // requests return without doing anything while those are empty.
        setUpMenuSettings();

        // First-run hint. The flag is saved only when OK is pressed, so closing the dialog any
        // other way shows it again next time.
        if(!PreferencesUtility.didDisplayCompareLikesFirstMessage(nActivity)){
            ProjectUtility.showDialog(nActivity,
                    getString(R.string.message_info),
                    getString(R.string.compare_likes_first_message),
                    getString(R.string.message_ok),
                    null,
                    new SCAlert.SCButtonCallback() {
                        @Override
                        public void onClick(SCAlert scAlert) {
                            scAlert.dismiss();
                            PreferencesUtility.setDisplayCompareLikesFirstMessage(nActivity);
                        }
                    },
                    null,
                    SCAlert.TYPE_NORMAL);
        }

        // Skips requests that already finished, for example when coming back to a view that was
        // kept. A failed request also counts as finished here.
        if (!returnUserInfo) {
            getUsersInfo();
        }

        if (!returnRelation) {
            getRelation();
        }

        // A null or empty list causes a fetch of the first page, with no max_id.
        if (innerEntity.getMediaList() == null || innerEntity.getMediaList().isEmpty()) {
            getUserMedias(null);
        }

        // Builds the adapter through loadData only when there is none, or when none of the three
        // results has arrived yet; otherwise it just redraws the adapter that is already there.
        if (adapter != null && (returnRelation || returnUserInfo || innerEntity.getMediaList() != null)) {
            adapter.notifyDataSetChanged();
        } else {
            loadData();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu is never called, and the
        // profile-opening menu item is not shown.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.open_instagram, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The profile-opening action is skipped until a username is known. This method returns
        // true for every item, so it reports every menu selection as handled.
        if (item.getItemId() == R.id.menu_open_instagram) {
            if (username != null && username.length() > 0) {
                ProjectUtility.openInstagram(nActivity, username);
            }
        }

        return true;
    }

    private void setUpMenuSettings() {
        ((MenuActivity) nActivity).changeNavigationButtonType(true);

        // Copies each non-empty argument into innerEntity so the header can show the name, picture
        // and ID before any network reply comes back.
        if (getArguments() != null) {
            title = getArguments().getString("BUNDLE_USERS_COMMON_INNER_USERNAME");
            username = getArguments().getString("BUNDLE_USERS_COMMON_INNER_USERNAME");
            userId = getArguments().getString("BUNDLE_USERS_COMMON_INNER_USERID");
            profilePic = getArguments().getString("BUNDLE_USERS_COMMON_INNER_PROFILE_PIC");
            fullname = getArguments().getString("BUNDLE_USERS_COMMON_INNER_FULLNAME");

            if (profilePic != null && profilePic.length() > 0) {
                innerEntity.setProfile_picture(profilePic);
            }

            if (fullname != null && fullname.length() > 0) {
                innerEntity.setFull_name(fullname);
            }

            if (userId != null && userId.length() > 0) {
                innerEntity.setId(userId);
            }

            if (username != null && username.length() > 0) {
                innerEntity.setUsername(username);
            }

            // On the first call there is no adapter yet, so loadData builds it and attaches the
            // scroll listener. On later calls it only redraws.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                loading = false;
            } else {
                loadData();
            }
        }

        ((MenuActivity) nActivity).setTitle(title);
        // btn_who_did_not_like is bound in defineComponents, so onCreateView must have run before
        // this line.
        btn_who_did_not_like.setOnClickListener(this);
    }

    private void loadData() {

        // Three columns. The span lookup below makes position 0 a full-width header row, and every
        // later position one cell, so with 7 media items the grid shows 1 header row and then rows
        // of 3, 3 and 1.
        NpaGridLayoutManager manager = new NpaGridLayoutManager(nActivity, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 3;
                }else{
                    return 1;
                }
            }
        });

        rcy_compare_likes_detail.setLayoutManager(manager);
        // Passes this fragment as the compare callback and the shared innerEntity as the data, so
        // the adapter never holds a separate copy of the list.
        adapter = new CompareLikesDetailAdapter(nActivity, innerEntity, this);
        rcy_compare_likes_detail.setAdapter(adapter);
        adapter.setOnRefreshUserInner(this);
        adapter.setOnLoadImage(this);
        // A newly created adapter starts with paging unlocked, so the scroll listener may ask for
        // the next page at once.
        loading = false;


        // Hides the spinner only when a media list exists and either the relation and user info
        // have both returned or the counts are already parsed. && binds tighter than ||, so counts
        // alone are enough.
        if (innerEntity.getMediaList() != null) {
            if (returnRelation && returnUserInfo || innerEntity.getCounts() != null) {
                progress.setVisibility(View.GONE);

                if (innerEntity.getMediaList().size() > 0) {
                    img_status.setVisibility(View.GONE);
                }
            }
        }


        // loadData runs whenever the adapter is null when a reply arrives, and each run adds
        // another scroll listener.
        setLoadMoreListener();
    }

    private void setLoadMoreListener(){
        // NpaGridLayoutManager passes this test only if it extends GridLayoutManager. If it did
        // not, no scroll paging would be attached.
        if (rcy_compare_likes_detail.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) rcy_compare_likes_detail.getLayoutManager();
            rcy_compare_likes_detail.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Example: 30 adapter rows, header included, with the last visible position at
                    // 25. Then 30 <= 25 + 5, so the next page is requested.
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    // loading acts as a lock so that one scroll burst sends one request. It is
                    // cleared again by the notifyDataSetChanged paths that follow parseMediaData,
                    // setRelationInfo, parseUsersInfo and checkRelation.
                    if (!loading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {

                        // With an empty maxId no request is sent, but the lock below is still set,
                        // so scrolling stays quiet until one of those paths clears it.
                        if (maxId != null && maxId.length() > 0) {
                            getUserMediasWithDelay(maxId);
                        }

                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Everything else in the fragment uses this reference rather than getActivity. The
        // requests also run their results through it on the UI thread.
        nActivity = activity;
    }

    private void defineComponents(View view) {
        rcy_compare_likes_detail = view.findViewById(R.id.compare_likes_detail_rcy);
        img_status = view.findViewById(R.id.compare_likes_detail_img);
        progress = view.findViewById(R.id.progress);
        // Hidden or shown only by onCompareLikesButtonVisibility. Clicks reach onClick through the
        // listener set in setUpMenuSettings.
        btn_who_did_not_like = view.findViewById(R.id.compare_likes_detail_btn);
    }

    @Override
    public void onLoadMore() {
        // A second path to the next page besides the scroll listener. It uses the same cursor and
        // the same delayed fetch, but does not check or set the loading lock.
        if (maxId != null && maxId.length() > 0) {
            getUserMediasWithDelay(maxId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(adapter != null){
            // The adapter raises this flag when it opens the profile outside the app. The relation
            // is asked for again on return, because following or requesting may have changed
            // there.
            if(adapter.isInstagramOpened()){
                getRelation();
            }
        }
    }

    @Override
    public void onRefreshUserInner() {
        // Clears the relation and user-info flags so that checkRelation waits for the fresh
        // answers before it picks a new status.
        relationRequestIsOk = false;
        userInfoRequestIsOk = false;
        returnRelation = false;
        returnUserInfo = false;
        blockedByYou = false;
        following = false;
        outgoing_request = false;
        // Both requests start at once. Their replies can come back in either order, which is why
        // each reply sets its own flag and calls checkRelation.
        getUsersInfo();
        getRelation();
        // Starts again from the first page, with no max_id, in place of the pages loaded so far.
        innerEntity.setMediaList(null);
        if (adapter != null) adapter.notifyDataSetChanged();
        // null as maxId leaves out the max_id parameter, so the feed starts from its newest page.
        getUserMedias(null);
    }

    @Override
    public void showProgress() {
        // Called by the adapter. Other code hides the same spinner directly once the media list
        // exists.
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    //RELATION
    private void getRelation() {

        // Offline, no request is sent and returnRelation stays false, so checkRelation cannot
        // finish until a later call succeeds.
        if (HttpUtility.isOnline(nActivity)) {
            if (userId != null && userId.length() > 0) {

                if (adapter != null) {
                    // Clears the flag before sending, so onResume does not fetch again unless the
                    // adapter sets it anew.
                    adapter.setInstagramOpened(false);
                }

                // The userId is placed directly into the path here, while the other two requests
                // build their URLs with HttpUrl.Builder.
                String url = APIConstant.API_BASE + "friendships/show/" + userId;

                HttpUtility.get(nActivity, url, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        // All state changes and dialogs are moved to the main thread, so the flags
                        // are only ever read and written there.
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // getString needs an attached fragment. If the reply arrives after
                                // the fragment is detached, the flags are left unchanged.
                                if (isAdded()) {
                                    returnRelation = true;
                                    relationRequestIsOk = false;

                                    checkRelation();

                                    ProjectUtility.showDialog(nActivity,
                                            getString(R.string.message_error),
                                            e.getLocalizedMessage(),
                                            getString(R.string.message_ok),
                                            null,
                                            null,
                                            null,
                                            SCAlert.TYPE_ERROR);
                                }

                            }
                        });

                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {

                        // The body is read on the callback's thread, before the main-thread hop.
                        // This keeps the blocking read off the UI thread.
                        final String res = response.body().string();

                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Set before the isAdded test, unlike the failure path, so a late
                                // reply still marks the relation as returned.
                                returnRelation = true;

                                // An invalid reply leaves blockedByYou, following and
                                // outgoing_request at their last values. onRefreshUserInner resets
                                // them first, so after a refresh they are false.
                                if (isAdded() && ProjectUtility.isValidResponse(res)) {
                                    relationRequestIsOk = true;

                                    setRelationInfo(res);
                                } else {
                                    relationRequestIsOk = false;
                                }

                                // checkRelation runs whether the reply was valid or not;
                                // relationRequestIsOk tells it which.
                                if (isAdded()) {
                                    checkRelation();
                                }
                            }
                        });

                    }
                });
            }
        } else {
            // Shown even when userId is empty, as long as the device is offline.
            ProjectUtility.showDialog(nActivity, getString(R.string.message_error),
                    getString(R.string.message_no_internet),
                    getString(R.string.message_ok),
                    null,
                    null,
                    null,
                    SCAlert.TYPE_ERROR);
        }


    }

    private void setRelationInfo(String res) {

        try {

            // A parse failure is only printed. The flags then keep their old values, but
            // relationRequestIsOk has already been set true by the caller.
            JSONObject jsonObject = new JSONObject(res);

            blockedByYou = ProjectUtility.getJsonBoolean(jsonObject, "blocking");
            following = ProjectUtility.getJsonBoolean(jsonObject, "following");
            outgoing_request = ProjectUtility.getJsonBoolean(jsonObject, "outgoing_request");
            boolean is_private = ProjectUtility.getJsonBoolean(jsonObject, "is_private");

            // Copies the three flags that checkRelation also reads, plus is_private, which only
            // the adapter uses.
            innerEntity.setBlocking(blockedByYou);
            innerEntity.setFollowing(following);
            innerEntity.setOutgoing_request(outgoing_request);
            innerEntity.setIs_private(is_private);

            // Called from a valid relation reply; a missing adapter is built here through loadData
            // instead of being redrawn.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                loading = false;
            } else {
                loadData();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void checkRelation() {
        // Example: relation reply valid with blocking false, user info failed, media reply valid
        // with an empty list and more_available false. That gives the second branch below, then
        // BLOCKS_YOU.
        if (returnRelation && returnUserInfo && returnMedia) {
            // Order matters. Both failing gives CLOSED_ACCOUNT; only the relation succeeding is
            // handled next. Every other case, including only the user info succeeding, falls
            // through to outgoing_request and then following, which keep their reset false after a
            // failed relation.
            if (!relationRequestIsOk && !userInfoRequestIsOk) {
                innerEntity.setRelationStatus("RELATION_STATUS_CLOSED_ACCOUNT");
            } else if (relationRequestIsOk && !userInfoRequestIsOk) {
                if (blockedByYou) {
                    innerEntity.setRelationStatus("RELATION_STATUS_BLOCKING_BY_YOU");
                } else {
                    // Needs the list to be non-null when mediaRequestIsOk is true. parseMediaData
                    // sets the list on every valid reply that parses.
                    if(mediaRequestIsOk && innerEntity.getMediaList().size() <= 0 && !more_available){
                        innerEntity.setRelationStatus("RELATION_STATUS_BLOCKS_YOU");
                    }else{
                        innerEntity.setRelationStatus("RELATION_STATUS_CLOSED_ACCOUNT");
                    }
                }
            } else if (outgoing_request) {
                innerEntity.setRelationStatus("RELATION_STATUS_REQUESTED");
            } else {
                if (following) {
                    innerEntity.setRelationStatus("RELATION_STATUS_UNFOLLOW");
                } else {
                    innerEntity.setRelationStatus("RELATION_STATUS_FOLLOW");
                }
            }

            // Redraws after every status change, so the adapter must read relationStatus from
            // innerEntity while it binds.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                loading = false;
            } else {
                loadData();
            }

            // The spinner stays up until a media list exists, so an early relation or user-info
            // answer does not hide it.
            if (innerEntity.getMediaList() != null) {
                progress.setVisibility(View.GONE);
            }

        }
    }

    //USER INFO
    private void getUsersInfo() {

        if (HttpUtility.isOnline(nActivity)) {
            // The username comes from the arguments. The username parsed from the reply goes into
            // innerEntity only, so this field never changes after setUpMenuSettings.
            if (username != null && username.length() > 0) {

                // HttpUrl.parse returns null on a malformed URL, so getInstagramUrl must return an
                // absolute http or https URL for newBuilder to work.
                HttpUrl apiUrl = HttpUrl.parse(ProjectUtility.getInstagramUrl(nActivity, "users"));

                HttpUrl url = apiUrl.newBuilder()
                        .addPathSegment(username)
                        .addPathSegment("usernameinfo")
                        .build();

                // Shown here and hidden once the media list exists and the other replies allow it.
                // None of the three requests hides it unless a list exists.
                progress.setVisibility(View.VISIBLE);

                HttpUtility.get(nActivity, url.toString(), new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {

                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (isAdded()) {
                                    returnUserInfo = true;
                                    userInfoRequestIsOk = false;
                                    checkRelation();

                                    // Hides the spinner on failure only if media already came in;
                                    // otherwise the media reply takes care of it.
                                    if (innerEntity.getMediaList() != null) {
                                        progress.setVisibility(View.GONE);
                                    }

                                    ProjectUtility.showDialog(nActivity,
                                            getResources().getString(R.string.message_error),
                                            e.getLocalizedMessage(),
                                            getResources().getString(R.string.message_ok),
                                            null,
                                            null,
                                            null,
                                            SCAlert.TYPE_ERROR);
                                }

                            }
                        });


                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {

                        // The body is read before the main-thread hop, for the same reason as in
                        // the relation request.
                        final String res = response.body().string();

                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                returnUserInfo = true;

                                // parseUsersInfo runs before userInfoRequestIsOk is set, but both
                                // happen in one main-thread task, so checkRelation always sees the
                                // final value.
                                if (isAdded() && ProjectUtility.isValidResponse(res)) {
                                    parseUsersInfo(res);
                                    userInfoRequestIsOk = true;
                                } else {
                                    userInfoRequestIsOk = false;
                                }

                                if (isAdded()) {
                                    checkRelation();
                                }

                            }
                        });

                    }
                });

            }
        } else {
            ProjectUtility.showDialog(nActivity,
                    getResources().getString(R.string.message_error),
                    getResources().getString(R.string.message_no_internet),
                    getResources().getString(R.string.message_ok),
                    null,
                    null,
                    null,
                    SCAlert.TYPE_ERROR);
        }

    }

    private void parseUsersInfo(String res) {

        try {

            JSONObject jsonObject = new JSONObject(res);

            // A reply without a user object still counts as a success in the caller, but
            // innerEntity keeps the values taken from the arguments.
            if (!jsonObject.isNull("user")) {
                JSONObject user = jsonObject.getJSONObject("user");

                // Each string is trimmed, so getJsonValue must return a non-null string for every
                // key, even one that is missing.
                String full_name = ProjectUtility.getJsonValue(user, "full_name").trim();
                String profile_pic_url = ProjectUtility.getJsonValue(user, "profile_pic_url").trim();
                String id = ProjectUtility.getJsonValue(user, "pk").trim();
                // Shadows the field of the same name, so the username used by getUsersInfo and the
                // menu keeps the argument's value.
                String username = ProjectUtility.getJsonValue(user, "username").trim();
                int media_count = ProjectUtility.getJsonInt(user, "media_count");
                int follower_count = ProjectUtility.getJsonInt(user, "follower_count");
                int following_count = ProjectUtility.getJsonInt(user, "following_count");

                //Set Profile Info
                innerEntity.setUsername(username);
                innerEntity.setFull_name(full_name);
                innerEntity.setId(id);
                innerEntity.setProfile_picture(profile_pic_url);


                //Set Media Count
                CountsEntity countsEntity = new CountsEntity();
                // CountsEntity names are swapped relative to the JSON: following_count goes into
                // follows, and follower_count into followed_by.
                countsEntity.setMedia(media_count);
                countsEntity.setFollows(following_count);
                countsEntity.setFollowed_by(follower_count);

                innerEntity.setCounts(countsEntity);

                // Creating the adapter here means a user-info reply can be the first thing drawn,
                // before any media page arrives.
                if (adapter == null) {
                    loadData();
                } else {
                    adapter.notifyDataSetChanged();
                    loading = false;
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even after a JSONException, so the spinner can still be hidden by a reply that
        // could not be read.
        if (innerEntity.getMediaList() != null) {
            progress.setVisibility(View.GONE);
        }
    }

    //MEDIA
    private void getUserMediasWithDelay(final String maxId) {
        // Defers the call through ProjectUtility.runAfterDelayWithMillis. The maxId is captured
        // now, so a later change to the field does not affect this request.
        ProjectUtility.runAfterDelayWithMillis(() -> getUserMedias(maxId));
    }

    private void getUserMedias(String maxId) {

        if (HttpUtility.isOnline(nActivity)) {
            // With no userId, no request is sent and returnMedia stays false, so checkRelation
            // never finishes.
            if (userId != null && userId.length() > 0) {

                // Builds the feed URL from the user path plus userId, and always asks for all
                // carousel children; parseMediaData depends on that because it walks
                // carousel_media.
                HttpUrl.Builder builder = HttpUrl.parse(ProjectUtility.getInstagramUrl(nActivity, "feed/user/")).newBuilder()
                        .addPathSegment(userId)
                        .addQueryParameter("only_fetch_first_carousel_media", Boolean.FALSE.toString());

                // Only null leaves out the parameter. Both paging callers pass a non-empty maxId,
                // and the first page passes null.
                if (maxId != null) {
                    builder.addQueryParameter("max_id", maxId);
                }

                HttpUrl url = builder
                        .build();

                HttpUtility.get(nActivity, url.toString(), new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {

                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Set before the isAdded test, so a failure that arrives late
                                // still marks the media request as returned.
                                returnMedia = true;
                                mediaRequestIsOk = false;

                                if (isAdded()) {

                                    ProjectUtility.showDialog(nActivity,
                                            getResources().getString(R.string.message_error),
                                            e.getLocalizedMessage(),
                                            getResources().getString(R.string.message_ok),
                                            null,
                                            null,
                                            null,
                                            SCAlert.TYPE_ERROR);

                                    checkRelation();

                                }

                            }
                        });

                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {

                        final String res = response.body().string();
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Marks the media request as returned even when the body is
                                // invalid, so checkRelation can go ahead with mediaRequestIsOk
                                // false.
                                returnMedia = true;

                                if (isAdded()) {
                                    if (ProjectUtility.isValidResponse(res)) {
                                        parseMediaData(res);
                                        mediaRequestIsOk = true;
                                        // Read from the raw string and not from the parsed object.
                                        // The value comes from the latest page, not from the first
                                        // one.
                                        more_available = ProjectUtility.getJsonBoolean(res, "more_available");
                                    } else {
                                        mediaRequestIsOk = false;

                                        // Hides the spinner on an invalid page only once both
                                        // other replies are in, matching the condition used in
                                        // loadData.
                                        if (returnRelation && returnUserInfo) {
                                            progress.setVisibility(View.GONE);
                                        }

                                        // With no page loaded yet, an empty list goes in so the size
                                        // check in checkRelation and the non-null progress tests
                                        // still find a list; pages already loaded stay.
                                        if (innerEntity.getMediaList() == null)
                                            innerEntity.setMediaList(new ArrayList<>());
                                    }

                                    checkRelation();
                                }

                            }
                        });

                    }
                });
            }
        }

    }

    private void parseMediaData(String res) {

        // Collects only this page. It is merged into the shared list at the end, so a
        // JSONException part-way through leaves the shared list and maxId as they were.
        List<MediaEntity> mediaList = new ArrayList<>();


        try {

            JSONObject jsonObject = new JSONObject(res);

            if (!jsonObject.isNull("items")) {
                JSONArray items = jsonObject.getJSONArray("items");

                if (items != null && items.length() > 0) {

                    // Only items whose media_type is "1" or "8" are kept. Any other type is
                    // skipped without trace, so a page can add fewer entries than items holds.
                    for (int i = 0; i < items.length(); i++) {

                        JSONObject item = items.getJSONObject(i);

                        String type = ProjectUtility.getJsonValue(item, "media_type");

                        // getJsonValue returns the media_type as a string, so it is compared with
                        // equals against "1" and "8" and not as a number.
                        if (type.equals("1")) {

                            MediaEntity mediaEntity = new MediaEntity();

                            String id = ProjectUtility.getJsonValue(item, "id").trim();
                            mediaEntity.setId(id);

                            String created_time = ProjectUtility.getJsonValue(item, "taken_at").trim();
                            mediaEntity.setCreated_time(created_time);

                            String filter_type = ProjectUtility.getJsonValue(item, "filter_type").trim();
                            mediaEntity.setFilter_type(filter_type);

                            //Images <Standard Resolution and Low Resolution>
                            if (!item.isNull("image_versions2")) {
                                JSONObject image_versions2 = item.getJSONObject("image_versions2");

                                if (!image_versions2.isNull("candidates")) {
                                    JSONArray candidates = image_versions2.getJSONArray("candidates");

                                    // candidates[0] is kept as the standard resolution and
                                    // candidates[1] as the low one. A single candidate gives a
                                    // standard image only.
                                    MediaImagesEntity mediaImagesEntity = new MediaImagesEntity();

                                    if (candidates != null && candidates.length() > 0) {
                                        JSONObject candidate = candidates.getJSONObject(0);
                                        MediaResolutionEntity standard_resolution = new MediaResolutionEntity();
                                        int height_st = ProjectUtility.getJsonInt(candidate, "height");
                                        standard_resolution.setHeight(height_st);
                                        int width_st = ProjectUtility.getJsonInt(candidate, "width");
                                        standard_resolution.setWidth(width_st);
                                        String url_st = ProjectUtility.getJsonValue(candidate, "url").trim();
                                        standard_resolution.setUrl(url_st);
                                        mediaImagesEntity.setStandard_resolution(standard_resolution);
                                    }

                                    if (candidates != null && candidates.length() > 1) {
                                        JSONObject candidate = candidates.getJSONObject(1);
                                        MediaResolutionEntity low_resolution = new MediaResolutionEntity();
                                        int height_lo = ProjectUtility.getJsonInt(candidate, "height");
                                        low_resolution.setHeight(height_lo);
                                        int width_lo = ProjectUtility.getJsonInt(candidate, "width");
                                        low_resolution.setWidth(width_lo);
                                        String url_lo = ProjectUtility.getJsonValue(candidate, "url").trim();
                                        low_resolution.setUrl(url_lo);
                                        mediaImagesEntity.setLow_resolution(low_resolution);
                                    }

                                    // With no usable candidate, images stays unset, and the
                                    // adapter must cope with a MediaEntity that has no images.
                                    if (mediaImagesEntity.getLow_resolution() != null || mediaImagesEntity.getStandard_resolution() != null) {
                                        mediaEntity.setImages(mediaImagesEntity);
                                    }
                                }
                            }

                            //Likes
                            MediaCountEntity mediaCountLikeEntity = new MediaCountEntity();

                            // Likes and comments are each wrapped in their own MediaCountEntity,
                            // even when the count is zero.
                            int like_count = ProjectUtility.getJsonInt(item, "like_count");
                            mediaCountLikeEntity.setCount(like_count);

                            mediaEntity.setLikes(mediaCountLikeEntity);

                            //Comments
                            MediaCountEntity mediaCountCommentEntity = new MediaCountEntity();

                            int comment_count = ProjectUtility.getJsonInt(item, "comment_count");
                            mediaCountCommentEntity.setCount(comment_count);

                            mediaEntity.setComments(mediaCountCommentEntity);

                            //Location
                            if (!item.isNull("location")) {
                                JSONObject locusr = item.getJSONObject("location");

                                LocationEntity locationEntity = new LocationEntity();
                                // Reads the location's pk as a long and lat and lng as doubles.
                                // The name is a string and is not trimmed, unlike the other
                                // fields.
                                locationEntity.setId(ProjectUtility.getJsonLong(locusr, "pk"));
                                locationEntity.setLatitude(ProjectUtility.getJsonDouble(locusr, "lat"));
                                locationEntity.setLongitude(ProjectUtility.getJsonDouble(locusr, "lng"));
                                locationEntity.setName(ProjectUtility.getJsonValue(locusr, "name"));
                                mediaEntity.setLocation(locationEntity);
                            }

                            //Also Present
                            if (!item.isNull("usertags")) {
                                JSONObject usertags = item.getJSONObject("usertags");

                                if (!usertags.isNull("in")) {
                                    JSONArray in = usertags.getJSONArray("in");
                                    if (in != null && in.length() > 0) {
                                        // Only tags that carry a user object are kept. An in array
                                        // whose entries all lack one sets an empty list.
                                        List<MediaUsersInPhotoEntity> imageUsersInPhotoEntities = new ArrayList<>();

                                        for (int k = 0; k < in.length(); k++) {
                                            JSONObject item_user_in = in.getJSONObject(k);
                                            if (!item_user_in.isNull("user")) {
                                                JSONObject item_user_in_user = item_user_in.getJSONObject("user");

                                                GeneralUserEntity mediaUserEntity = new GeneralUserEntity();
                                                String user_id = ProjectUtility.getJsonValue(item_user_in_user, "pk").trim();
                                                mediaUserEntity.setId(user_id);
                                                String user_username = ProjectUtility.getJsonValue(item_user_in_user, "username").trim();
                                                mediaUserEntity.setUsername(user_username);
                                                String user_fullname = ProjectUtility.getJsonValue(item_user_in_user, "full_name").trim();
                                                mediaUserEntity.setFull_name(user_fullname);
                                                String profile_pic_url = ProjectUtility.getJsonValue(item_user_in_user, "profile_pic_url").trim();
                                                mediaUserEntity.setProfile_picture(profile_pic_url);

                                                MediaUsersInPhotoEntity mediaUsersInPhotoEntity = new MediaUsersInPhotoEntity();
                                                mediaUsersInPhotoEntity.setUser(mediaUserEntity);
                                                imageUsersInPhotoEntities.add(mediaUsersInPhotoEntity);
                                            }
                                        }

                                        mediaEntity.setUsers_in_photo(imageUsersInPhotoEntities);

                                    }
                                }
                            }


                            // Type "1" items are added even without images, unlike type "8" items,
                            // which need a matching child.
                            mediaList.add(mediaEntity);

                        } else if (type.equals("8")) {

                            // Type "8" items get no id here. The id is set only when a child of
                            // type "1" is found below, so an item with no such child is never
                            // added.
                            MediaEntity mediaEntity = new MediaEntity();

                            String created_time = ProjectUtility.getJsonValue(item, "taken_at").trim();
                            mediaEntity.setCreated_time(created_time);

                            String filter_type = ProjectUtility.getJsonValue(item, "filter_type").trim();
                            mediaEntity.setFilter_type(filter_type);

                            //Likes
                            MediaCountEntity mediaCountLikeEntity = new MediaCountEntity();

                            int like_count = ProjectUtility.getJsonInt(item, "like_count");
                            mediaCountLikeEntity.setCount(like_count);

                            mediaEntity.setLikes(mediaCountLikeEntity);

                            //Comments
                            MediaCountEntity mediaCountCommentEntity = new MediaCountEntity();

                            int comment_count = ProjectUtility.getJsonInt(item, "comment_count");
                            mediaCountCommentEntity.setCount(comment_count);

                            mediaEntity.setComments(mediaCountCommentEntity);

                            //Location
                            if (!item.isNull("location")) {
                                JSONObject locusr = item.getJSONObject("location");

                                LocationEntity locationEntity = new LocationEntity();
                                locationEntity.setId(ProjectUtility.getJsonLong(locusr, "pk"));
                                locationEntity.setLatitude(ProjectUtility.getJsonDouble(locusr, "lat"));
                                locationEntity.setLongitude(ProjectUtility.getJsonDouble(locusr, "lng"));
                                locationEntity.setName(ProjectUtility.getJsonValue(locusr, "name"));
                                mediaEntity.setLocation(locationEntity);
                            }

                            //Also Present
                            if (!item.isNull("usertags")) {
                                JSONObject usertags = item.getJSONObject("usertags");

                                if (!usertags.isNull("in")) {
                                    JSONArray in = usertags.getJSONArray("in");
                                    if (in != null && in.length() > 0) {
                                        List<MediaUsersInPhotoEntity> imageUsersInPhotoEntities = new ArrayList<>();

                                        for (int k = 0; k < in.length(); k++) {
                                            JSONObject item_user_in = in.getJSONObject(k);
                                            if (!item_user_in.isNull("user")) {
                                                JSONObject item_user_in_user = item_user_in.getJSONObject("user");

                                                GeneralUserEntity mediaUserEntity = new GeneralUserEntity();
                                                String user_id = ProjectUtility.getJsonValue(item_user_in_user, "pk").trim();
                                                mediaUserEntity.setId(user_id);
                                                String user_username = ProjectUtility.getJsonValue(item_user_in_user, "username").trim();
                                                mediaUserEntity.setUsername(user_username);
                                                String user_fullname = ProjectUtility.getJsonValue(item_user_in_user, "full_name").trim();
                                                mediaUserEntity.setFull_name(user_fullname);
                                                String profile_pic_url = ProjectUtility.getJsonValue(item_user_in_user, "profile_pic_url").trim();
                                                mediaUserEntity.setProfile_picture(profile_pic_url);

                                                MediaUsersInPhotoEntity mediaUsersInPhotoEntity = new MediaUsersInPhotoEntity();
                                                mediaUsersInPhotoEntity.setUser(mediaUserEntity);
                                                imageUsersInPhotoEntities.add(mediaUsersInPhotoEntity);
                                            }
                                        }

                                        mediaEntity.setUsers_in_photo(imageUsersInPhotoEntities);

                                    }
                                }
                            }


                            //carousel_media
                            if (!item.isNull("carousel_media")) {
                                // Only the first child whose media_type is "1" is used. Example:
                                // children of types 2, 1, 1 take their images from the second
                                // child and stop there.
                                JSONArray carousel_media = item.getJSONArray("carousel_media");
                                if (carousel_media != null && carousel_media.length() > 0) {
                                    for (int j = 0; j < carousel_media.length(); j++) {
                                        JSONObject carousel_mediaItem = carousel_media.getJSONObject(j);

                                        String item_type = ProjectUtility.getJsonValue(carousel_mediaItem, "media_type");

                                        if (item_type.equals("1")) {

                                            // The id comes from the parent item and not from the
                                            // child, so the grid entry and any later comparison
                                            // use the parent's ID.
                                            String id = ProjectUtility.getJsonValue(item, "id").trim();
                                            mediaEntity.setId(id);

                                            if (!carousel_mediaItem.isNull("image_versions2")) {
                                                JSONObject image_versions2 = carousel_mediaItem.getJSONObject("image_versions2");

                                                if (!image_versions2.isNull("candidates")) {
                                                    JSONArray candidates = image_versions2.getJSONArray("candidates");

                                                    MediaImagesEntity mediaImagesEntity = new MediaImagesEntity();

                                                    if (candidates != null && candidates.length() > 0) {
                                                        JSONObject candidate = candidates.getJSONObject(0);
                                                        MediaResolutionEntity standard_resolution = new MediaResolutionEntity();
                                                        int height_st = ProjectUtility.getJsonInt(candidate, "height");
                                                        standard_resolution.setHeight(height_st);
                                                        int width_st = ProjectUtility.getJsonInt(candidate, "width");
                                                        standard_resolution.setWidth(width_st);
                                                        String url_st = ProjectUtility.getJsonValue(candidate, "url").trim();
                                                        standard_resolution.setUrl(url_st);
                                                        mediaImagesEntity.setStandard_resolution(standard_resolution);
                                                    }

                                                    if (candidates != null && candidates.length() > 1) {
                                                        JSONObject candidate = candidates.getJSONObject(1);
                                                        MediaResolutionEntity low_resolution = new MediaResolutionEntity();
                                                        int height_lo = ProjectUtility.getJsonInt(candidate, "height");
                                                        low_resolution.setHeight(height_lo);
                                                        int width_lo = ProjectUtility.getJsonInt(candidate, "width");
                                                        low_resolution.setWidth(width_lo);
                                                        String url_lo = ProjectUtility.getJsonValue(candidate, "url").trim();
                                                        low_resolution.setUrl(url_lo);
                                                        mediaImagesEntity.setLow_resolution(low_resolution);
                                                    }

                                                    if (mediaImagesEntity.getLow_resolution() != null || mediaImagesEntity.getStandard_resolution() != null) {
                                                        mediaEntity.setImages(mediaImagesEntity);
                                                    }
                                                }
                                            }

                                            // Added inside the loop and only once, thanks to the
                                            // break below. Parent-level likes, comments, location
                                            // and tags go with it.
                                            if (mediaEntity.getId() != null) {
                                                mediaList.add(mediaEntity);
                                            }

                                            // Stops at the first matching child, so one carousel
                                            // never adds more than one entry.
                                            break;

                                        }

                                    }
                                }
                            }


                        }
                    }

                }
            }

            // New pages are appended to the list already shown. onRefreshUserInner sets the list
            // to null first, so a refresh starts a new list.
            if (innerEntity.getMediaList() != null) {
                innerEntity.getMediaList().addAll(mediaList);
            } else {
                innerEntity.setMediaList(mediaList);
            }

            // Clears the paging lock only after the page has been merged, so the scroll listener
            // cannot ask for the same cursor twice.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                loading = false;
            } else {
                loadData();
            }


            if (innerEntity != null) {
                // && binds tighter than ||, so the spinner hides when both other replies are in,
                // or when counts have already been parsed.
                if (returnRelation && returnUserInfo || innerEntity.getCounts() != null) {
                    progress.setVisibility(View.GONE);
                }
            }

            // A missing or null next_max_id stores an empty cursor, which stops both paging
            // triggers.
            if (!jsonObject.isNull("next_max_id")) {
                maxId = ProjectUtility.getJsonValue(jsonObject, "next_max_id");
            } else {
                maxId = "";
            }

        } catch (JSONException e) {
            // Only printed. The caller still sets mediaRequestIsOk true and reads more_available,
            // even though this page added nothing.
            e.printStackTrace();
        }

    }

    @Override
    public void onLoadImage(int resId) {
        // The adapter chooses the drawable. This method only shows it in the overlay above the
        // grid.
        img_status.setVisibility(View.VISIBLE);
        img_status.setImageResource(resId);
    }

    @Override
    public void onHideImage() {
        img_status.setVisibility(View.GONE);
    }

    @Override
    public void onCompareLikesButtonVisibility(String media_id_1, String media_id_2, Drawable drawable1, Drawable drawable2) {
        // Stores the selection even when it is incomplete, so a later click always uses the latest
        // pair.
        this.media_id_1 = media_id_1;
        this.media_id_2 = media_id_2;
        this.drawable1 = drawable1;
        this.drawable2 = drawable2;
        // TextUtils.isEmpty treats both null and "" as empty, so the button shows only when both
        // IDs are present.
        btn_who_did_not_like.setVisibility(!TextUtils.isEmpty(media_id_1) && !TextUtils.isEmpty(media_id_2) ? View.VISIBLE : View.GONE);

        // Shown on every selection change until OK is pressed once, since only that saves the
        // flag.
        if(!PreferencesUtility.didDisplayCompareLikesSecondMessage(nActivity)){
            ProjectUtility.showDialog(nActivity,
                    getString(R.string.message_info),
                    getString(R.string.compare_likes_second_message),
                    getString(R.string.message_ok),
                    null,
                    new SCAlert.SCButtonCallback() {
                        @Override
                        public void onClick(SCAlert scAlert) {
                            scAlert.dismiss();
                            PreferencesUtility.setDisplayCompareLikesSecondMessage(nActivity);
                        }
                    },
                    null,
                    SCAlert.TYPE_NORMAL);
        }
    }

    @Override
    public void onClick(View view) {

        if(view.getId() == R.id.compare_likes_detail_btn){
            // Hands the selected pair and their drawables to the next screen through
            // changeFragment from BaseFragment. The button is visible only when both IDs are set.
            CompareLikesInnerFragment compareLikesInnerFragment = CompareLikesInnerFragment.newInstance(media_id_1, media_id_2, drawable1, drawable2);
            changeFragment(compareLikesInnerFragment, true, "fragment");
        }

    }
}

/*
 * Builds a comparison screen between the logged-in account and the account whose id, username,
 * picture and following state come in the fragment arguments. It fills a RecyclerView with seven
 * rows: follow state, like and comment counts, and most and least liked or commented hour windows.
 * Once the host activity is created, a progress dialog opens and two independent paths start:
 * getMedias pages through the other account's feed and counts the posts the logged-in user liked
 * and the preview comments they wrote, while getRelationInnerData reads stored counts from
 * DaoOperations and then requests the follow state. Each path sets its own flag, mediasIsFinish or
 * requestIsOk, and setFinalResult builds the rows only when both are set, so whichever path ends
 * last fills the list and closes the dialog. An invalid response logs the user out and opens
 * LoginActivity, except a "Not authorized" feed error, which marks the account private and leaves
 * its column empty.
 */
package com.ixlelix.lookAtMe.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeProgressDialog;
import com.ixlelix.lookAtMe.LoginActivity;
import com.ixlelix.lookAtMe.MenuActivity;
import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.adapter.RelationInnerAdapter;
import com.ixlelix.lookAtMe.common.HttpUtility;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.common.SCAlert;
import com.ixlelix.lookAtMe.dao.DaoOperations;
import com.ixlelix.lookAtMe.entity.MutualInfoEntity;
import com.ixlelix.lookAtMe.entity.RelationInnerEntity;
import com.ixlelix.lookAtMe.service.APIConstant;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the invite button, which modifyUIElements wires up.
 */
public class RelationInnerFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView rcy_relation_inner;
    private LinearLayout ll_isUserPrivate;
    private TextView txt_user_is_private;
    private Button btn_invite;
    /**
     * Counts feed pages received with a valid response; getMedias increments it before
     * parseMediaData runs, so the first page is already 1 when the paging limit is checked.
     */
    private int mediaPageCount = 0;
    /**
     * Set when feed paging stops: at the page limit, on a missing next_max_id, or on a "Not
     * authorized" error. It is one of the two gates in setFinalResult.
     */
    private boolean mediasIsFinish = false;
    /**
     * Set when the friendship request succeeds and also when it fails with an IOException, so a
     * failed request still lets the list appear, using the state taken from the arguments.
     */
    private boolean requestIsOk = false;
    /**
     * When true, setFinalResult shows the private-account panel and leaves every opinionAnother
     * cell of the count and hour rows unset.
     */
    private boolean isPrivateUser = false;
    /**
     * Assigned in onAttach and used as the Context and UI-thread handle for every request
     * callback.
     */
    private Activity nActivity;
    private Dialog awesomeProgressDialog;
    /**
     * Starts as BUNDLE_MUTUAL_FOLLOWING_STATE from modifyUIElements and is replaced by
     * setRelationInfo; setFinalResult compares it against exact literals, so both places must use
     * the same strings.
     */
    private String state;
    /**
     * Totals gathered from the other account's feed in parseMediaData and accumulated across all
     * pages; they fill the opinionAnother column.
     */
    private long otherCommentCount = 0, otherLikeCount = 0;
    /**
     * Read once from DaoOperations in getRelationInnerData; they fill the opinionMe column.
     */
    private long myLikeCount = 0, myCommentCount = 0;

    private List<RelationInnerEntity> list = new ArrayList<>();
    /**
     * Epoch-second strings from parseMediaData: the created_at_utc of each matching preview
     * comment here, and the taken_at of each liked post (the post's time, not the time of the
     * like) in likeHoursArray.
     */
    private List<String> commentHoursArray = new ArrayList<>();
    private List<String> likeHoursArray = new ArrayList<>();
    /**
     * Filled from the stored hour lists with addAll, so repeated loads would append rather than
     * replace.
     */
    private List<String> myLikeHoursArray = new ArrayList<>();
    private List<String> myCommentHoursArray = new ArrayList<>();
    /**
     * Divided by 12 in parseMediaData to give the page limit: 60 / 12 = 5.
     */
    private int mediaSizeForImages = 60;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_relation_inner, container,
                false);

        // Views are looked up here so that they exist before onActivityCreated positions them and
        // wires the button.
        defineComponents(v);

        return v;
    }

    /**
     * Order matters: modifyUIElements sets state from the arguments before any request can reach
     * setFinalResult, and the dialog is shown before the requests start so dismissAwesomeDialog
     * has something to close.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Set up for menu settings
        setUpMenuSettings();

        //Modify UI elements for best view for devices
        modifyUIElements();

        //Start alert dialog
        startAlertDialog();

        //Getting medias for instagram account to calculate like/comment count
        getMedias(null);

        //Get relation inner data for current user
        getRelationInnerData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The options menu is requested only when BaseFragment's isPremium() returns false.
        if (!isPremium())
            setHasOptionsMenu(true);
    }

    /**
     * Runs the next feed page through ProjectUtility.runAfterDelayWithMillis rather than calling
     * getMedias directly from the response callback.
     */
    private void getMediasWithDelay(final String maxId) {
        ProjectUtility.runAfterDelayWithMillis(new Runnable() {
            @Override
            public void run() {
                getMedias(maxId);
            }
        });
    }

    /**
     * Getting medias of instagram account to calculate likes and comments.
     *
     * @param maxId pagination cursor of the next page, or null for the first page.
     */
    private void getMedias(final String maxId) {
        // Offline or without an id this returns silently with mediasIsFinish still false, so
        // setFinalResult never builds the list from this path; the offline message comes from
        // getRelationInnerData.
        if (!HttpUtility.isOnline(nActivity))
            return;

        String mUserId = "";
        if (getArguments() != null) {
            mUserId = getArguments().getString("BUNDLE_MUTUAL_ID");
        }

        if (mUserId == null || mUserId.length() <= 0)
            return;

        // Produces feed/user/<id>?only_fetch_first_carousel_media=false, and later pages add
        // max_id=<cursor> from the previous response.
        HttpUrl.Builder httpBuilder = HttpUrl.parse(ProjectUtility.getInstagramUrl(nActivity, "feed/user/")).newBuilder()
                .addPathSegment(mUserId).addQueryParameter("only_fetch_first_carousel_media", Boolean.FALSE.toString());

        if (maxId != null)
            httpBuilder = httpBuilder.addQueryParameter("max_id", maxId);

        HttpUrl httpUrl = httpBuilder.build();

        // OkHttp runs these callbacks off the main thread, so any UI work is posted through
        // runOnUiThread.
        HttpUtility.get(nActivity, httpUrl.toString(), new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                nActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the dialog is closed here, but mediasIsFinish stays false, so
                        // setFinalResult returns early from then on.
                        if (isAdded()) {
                            dismissAwesomeDialog();
                            ProjectUtility.showDialog(nActivity, getString(R.string.message_error), e.getLocalizedMessage(), getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read before the isAdded check, so it is consumed even when the
                // fragment is gone.
                final String res = response.body().string();

                // parseMediaData runs on the callback thread, not the main thread; it posts
                // setFinalResult itself when paging ends.
                if (isAdded()) {
                    if (ProjectUtility.isValidResponse(res)) {
                        mediaPageCount++;
                        parseMediaData(res);
                    } else {
                        // A "Not authorized" error ends paging and marks the account private; any
                        // other invalid response logs out through getFetchData.
                        if (ProjectUtility.getErrorMessage(res).contains("Not authorized")) { //private user
                            isPrivateUser = true;
                            mediasIsFinish = true;
                            nActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setFinalResult();
                                }
                            });
                        } else
                            getFetchData();
                    }
                }

            }
        });
    }

    /**
     * When all data is fetched, loading relation inner data to recyclerview.
     */
    private void setFinalResult() {
        // Both paths call this, so the first to finish returns here and the second builds the
        // list.
        if (!mediasIsFinish || !requestIsOk)
            return;

        if (isAdded()) {
            // The shared list is cleared first so a second build does not duplicate rows.
            list.clear();

            //First indis 0 - is title
            RelationInnerEntity relationInnerEntity = new RelationInnerEntity(getString(R.string.txt_relation_inner_following_state));
            // The four literals must match those set in setRelationInfo; any other value,
            // including "No Relation" or a null-free unknown string, gives not-following in both
            // cells.
            if (state.equals("You are following.")) {
                relationInnerEntity.setOpinionAnother(getString(R.string.txt_relation_inner_following));
                relationInnerEntity.setOpinionMe(getString(R.string.txt_relation_inner_not_following));
            } else if (state.equals("You are not following.")) {
                relationInnerEntity.setOpinionAnother(getString(R.string.txt_relation_inner_not_following));
                relationInnerEntity.setOpinionMe(getString(R.string.txt_relation_inner_following));
            } else if (state.equals("Mutual")) {
                relationInnerEntity.setOpinionAnother(getString(R.string.txt_relation_inner_following));
                relationInnerEntity.setOpinionMe(getString(R.string.txt_relation_inner_following));
            } else {
                relationInnerEntity.setOpinionAnother(getString(R.string.txt_relation_inner_not_following));
                relationInnerEntity.setOpinionMe(getString(R.string.txt_relation_inner_not_following));
            }

            // The private panel shows the username from the arguments; for public accounts it is
            // hidden.
            if (isPrivateUser) {
                String name = getArguments().getString("BUNDLE_MUTUAL_USERNAME");
                txt_user_is_private.setText(getString(R.string.txt_relation_inner_user_is_private, name));
                ll_isUserPrivate.setVisibility(View.VISIBLE);
            } else
                ll_isUserPrivate.setVisibility(View.GONE);

            // Each row carries a title plus an opinionMe cell and an opinionAnother cell.
            RelationInnerEntity likeRelationInnerEntity = new RelationInnerEntity(getString(R.string.txt_relation_inner_likes));

            RelationInnerEntity commentRelationInnerEntity = new RelationInnerEntity(getString(R.string.txt_relation_inner_comments));

            RelationInnerEntity mostLikedHourRelationInnerEntity = new RelationInnerEntity(getString(R.string.txt_relation_inner_most_liked_hour));

            RelationInnerEntity mostCommentedHourRelationInnerEntity = new RelationInnerEntity(getString(R.string.txt_relation_inner_most_commented_hour));

            RelationInnerEntity leastLikedHourRelationInnerEntity = new RelationInnerEntity(getString(R.string.txt_relation_inner_least_liked_hour));

            RelationInnerEntity leastCommentedHourRelationInnerEntity = new RelationInnerEntity(getString(R.string.txt_relation_inner_least_commented_hour));

            //My info
            if (myLikeCount > 60)
                likeRelationInnerEntity.setOpinionMe(String.valueOf(60));
            else
                likeRelationInnerEntity.setOpinionMe(String.valueOf(myLikeCount));
            // Counts above 60 are shown as 60, as with the like count above; for example 75 shows
            // "60" and 12 shows "12".
            if (myCommentCount > 60)
                commentRelationInnerEntity.setOpinionMe(String.valueOf(60));
            else
                commentRelationInnerEntity.setOpinionMe(String.valueOf(myCommentCount));
            // The isLike flag only picks the fallback text shown when a list is empty.
            mostLikedHourRelationInnerEntity.setOpinionMe(getMaxHour(myLikeHoursArray, true));
            leastLikedHourRelationInnerEntity.setOpinionMe(getMinHour(myLikeHoursArray, true));
            mostCommentedHourRelationInnerEntity.setOpinionMe(getMaxHour(myCommentHoursArray, false));
            leastCommentedHourRelationInnerEntity.setOpinionMe(getMinHour(myCommentHoursArray, false));

            //Other person info
            if (!isPrivateUser) {
                // The same 60 cap applies to the feed-derived counts; for a private account this
                // whole block is skipped.
                if (otherLikeCount > 60)
                    likeRelationInnerEntity.setOpinionAnother(String.valueOf(60));
                else
                    likeRelationInnerEntity.setOpinionAnother(String.valueOf(otherLikeCount));
                if (otherCommentCount > 60)
                    commentRelationInnerEntity.setOpinionAnother(String.valueOf(60));
                else
                    commentRelationInnerEntity.setOpinionAnother(String.valueOf(otherCommentCount));
                mostLikedHourRelationInnerEntity.setOpinionAnother(getMaxHour(likeHoursArray, true));
                leastLikedHourRelationInnerEntity.setOpinionAnother(getMinHour(likeHoursArray, true));
                mostCommentedHourRelationInnerEntity.setOpinionAnother(getMaxHour(commentHoursArray, false));
                leastCommentedHourRelationInnerEntity.setOpinionAnother(getMinHour(commentHoursArray, false));
            }

            // The add order fixes the on-screen row order: state, likes, comments, most liked,
            // most commented, least liked, least commented.
            list.add(relationInnerEntity);
            list.add(likeRelationInnerEntity);
            list.add(commentRelationInnerEntity);
            list.add(mostLikedHourRelationInnerEntity);
            list.add(mostCommentedHourRelationInnerEntity);
            list.add(leastLikedHourRelationInnerEntity);
            list.add(leastCommentedHourRelationInnerEntity);


            loadRelationInnerData(this.list);
        }
    }

    /**
     * Requests friendships/show for the given id, sets requestIsOk and state, then tries
     * setFinalResult on the main thread.
     */
    private void getRelation(final String userId) {
        if (HttpUtility.isOnline(nActivity)) {
            // An empty id returns without a request, so requestIsOk stays false and the list is
            // never built.
            if (userId == null || userId.length() <= 0) {
                return;
            }

            HttpUtility.get(nActivity, APIConstant.API_BASE + "friendships/show/" + userId, new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // requestIsOk is set before the isAdded check, and the list is built
                            // with the arguments' state before the error dialog is shown.
                            requestIsOk = true;
                            if (isAdded()) {
                                setFinalResult();
                                ProjectUtility.showDialog(nActivity, getString(R.string.message_error), e.getLocalizedMessage(), getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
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
                            if (isAdded()) {
                                // setRelationInfo must run before setFinalResult, which reads
                                // state; an invalid response logs out instead.
                                if (ProjectUtility.isValidResponse(res)) {
                                    requestIsOk = true;
                                    setRelationInfo(res);
                                    setFinalResult();
                                } else
                                    getFetchData();
                            }
                        }
                    });
                }
            });
        } else
            ProjectUtility.showDialog(nActivity, getString(R.string.message_error), getString(R.string.message_no_internet), getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
    }

    /**
     * Parsing data from instagram
     *
     * @param response of the instagram api call
     */
    private void setRelationInfo(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The two booleans map to four states; for example following true and followed_by
            // false gives "You are following.".
            boolean isFollowing = ProjectUtility.getJsonBoolean(jsonObject, "following");
            boolean isFollower = ProjectUtility.getJsonBoolean(jsonObject, "followed_by");

            if (isFollowing && isFollower)
                state = "Mutual";
            else if (isFollowing)
                state = "You are following.";
            else if (isFollower)
                state = "You are not following.";
            else
                state = "No Relation";
        } catch (JSONException e) {
            // On a parse error state keeps its previous value, which is the one from the
            // arguments.
            e.printStackTrace();
        }
    }

    /**
     * Method to parse json data and calculate like/comment hours and request count.
     *
     * @param response of the instagram api call.
     */
    private void parseMediaData(String response) {
        try {
            // The logged-in account's pk from PREF_LOGIN_PK is what each preview comment's user_id
            // is compared against.
            SharedPreferences preferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
            String loginUserId = preferences.getString("PREF_LOGIN_PK", "");
            JSONObject jsonObject = new JSONObject(response);

            // Without items nothing is counted, but the paging decision below still runs.
            if (!jsonObject.isNull("items")) {
                JSONArray mediasArray = jsonObject.getJSONArray("items");

                if (mediasArray != null && mediasArray.length() > 0) {
                    for (int index = 0; index < mediasArray.length(); index++) {
                        JSONObject mediaObject = mediasArray.getJSONObject(index);

                        if (mediaObject != null) {
                            if (!mediaObject.isNull("preview_comments")) { //Comment count
                                JSONArray previewCommentsArray = mediaObject.getJSONArray("preview_comments");

                                if (previewCommentsArray != null && previewCommentsArray.length() > 0) {
                                    for (int index1 = 0; index1 < previewCommentsArray.length(); index1++) {
                                        JSONObject commentObject = previewCommentsArray.getJSONObject(index1);

                                        if (commentObject != null) {
                                            // Only comments in preview_comments are seen, so
                                            // comments outside that preview are not counted.
                                            if (loginUserId.equals(ProjectUtility.getJsonValue(commentObject, "user_id").trim())) {
                                                otherCommentCount++;

                                                String commentCreatedAt = ProjectUtility.getJsonValue(commentObject, "created_at_utc").trim();
                                                commentHoursArray.add(commentCreatedAt);
                                            }
                                        }
                                    }
                                }
                            }

                            // has_liked marks a post the logged-in user liked; each such post adds
                            // one like and records its taken_at time.
                            if (!mediaObject.isNull("has_liked")) { //Like count
                                boolean hasLike = ProjectUtility.getJsonBoolean(mediaObject, "has_liked");

                                if (hasLike) {
                                    otherLikeCount++;

                                    String takenAt = ProjectUtility.getJsonValue(mediaObject, "taken_at").trim();
                                    likeHoursArray.add(takenAt);
                                }
                            }
                        }
                    }
                }
            }

            if (!jsonObject.isNull("next_max_id")) {
                // With mediaPageCount counting from 1, pages 1 to 4 request the next page. Page 5,
                // or a response with no next_max_id, ends paging.
                if (mediaPageCount < mediaSizeForImages / 12) {
                    String maxId = ProjectUtility.getJsonValue(jsonObject, "next_max_id");

                    // ProjectUtility.sleep() runs on the callback thread before the next page is
                    // scheduled.
                    ProjectUtility.sleep();

                    getMediasWithDelay(maxId);
                } else {
                    // The page limit is reached, so paging stops even though a next cursor exists.
                    mediasIsFinish = true;
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setFinalResult();
                        }
                    });
                }
            } else {
                // No next_max_id means this was the last page.
                mediasIsFinish = true;
                nActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setFinalResult();
                    }
                });
            }
        } catch (JSONException e) {
            // If parsing throws, mediasIsFinish is not set and no further page is requested, so
            // the list is not built from this path.
            e.printStackTrace();
        }
    }


    /**
     * Every invalid response other than a private-account error ends here.
     */
    private void getFetchData() {
        goLoginActivity();
    }

    public void goLoginActivity() {
        // Logs out, opens LoginActivity and finishes the host, so back navigation does not return
        // to this screen.
        ProjectUtility.logout(nActivity);

        startActivity(new Intent(nActivity, LoginActivity.class));
        nActivity.finish();
    }

    /**
     * The null check covers calls made before startAlertDialog has run.
     */
    public void dismissAwesomeDialog() {
        if (awesomeProgressDialog != null)
            awesomeProgressDialog.dismiss();
    }

    private void startAlertDialog() {
        // The dialog is shown at once and kept for dismissAwesomeDialog; setCancelable(true) lets
        // the user close it while the requests keep running.
        awesomeProgressDialog = ((AwesomeProgressDialog) new AwesomeProgressDialog(nActivity)
                .setTitle(getString(R.string.txt_relation_inner_title_loading))
                .setMessage(getString(R.string.txt_relation_inner_loading))
                .setColoredCircle(R.color.general_color)
                .setCancelable(true)).show();
    }

    private void getRelationInnerData() {
        if (HttpUtility.isOnline(nActivity)) {
            SharedPreferences preferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
            String userId = "";
            String loginUserId = preferences.getString("PREF_LOGIN_PK", "");
            if (getArguments() != null) {
                userId = getArguments().getString("BUNDLE_MUTUAL_ID");
            }

            // Stored data for the pair (logged-in pk, viewed id) supplies the opinionMe counts and
            // hour lists.
            MutualInfoEntity relationInnerDataEntity = DaoOperations.getInstance(nActivity).getRelationInnerData(loginUserId, userId);

            myLikeCount = relationInnerDataEntity.getLikeCount();
            myCommentCount = relationInnerDataEntity.getCommentCount();

            // Null hour lists are skipped, which leaves the list empty and yields the no-like or
            // no-comment text.
            if (relationInnerDataEntity.getLikeHours() != null)
                myLikeHoursArray.addAll(relationInnerDataEntity.getLikeHours());

            if (relationInnerDataEntity.getCommentHours() != null)
                myCommentHoursArray.addAll(relationInnerDataEntity.getCommentHours());

            // The friendship request starts only after the stored data is loaded, so opinionMe
            // values are ready whenever setFinalResult runs.
            getRelation(userId);
        } else {
            // Offline: the dialog is closed and the no-internet message shown; the feed path has
            // already returned without a request.
            dismissAwesomeDialog();
            ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), getResources().getString(R.string.message_no_internet), getResources().getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
        }
    }

    /**
     * Loading inner relation data to recyclerview
     */
    private void loadRelationInnerData(List<RelationInnerEntity> list) {
        // The username and picture from the arguments are handed to the adapter along with the
        // rows.
        String name = "";
        String imageURL = "";
        if (getArguments() != null) {
            name = getArguments().getString("BUNDLE_MUTUAL_USERNAME");
            imageURL = getArguments().getString("BUNDLE_MUTUAL_PROFILE_PICTURE");
        }

        // setFinalResult always passes seven rows, so this branch runs on every build; an empty
        // list would leave the RecyclerView unchanged.
        if (list != null && list.size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(nActivity);
            rcy_relation_inner.setLayoutManager(linearLayoutManager);
            rcy_relation_inner.setHasFixedSize(true);
            RelationInnerAdapter adapter = new RelationInnerAdapter(nActivity, list, name, imageURL);
            rcy_relation_inner.setAdapter(adapter);
        }

        // The dialog is closed whether or not rows were loaded.
        dismissAwesomeDialog();
    }

    /**
     * Returns the one-hour window of the largest stored value (epoch seconds), not the
     * most frequent hour. Starting at 0 means only positive values can become the maximum. For
     * example, a value whose local time is 14:35 gives "14:00 - 15:00". An empty or null list
     * gives the no-like or no-comment text.
     */
    private String getMaxHour(List<String> list, boolean isLike) {
        if (list != null && list.size() > 0) {
            long maxValue = 0;

            for (int i = 0; i < list.size(); i++) {
                String value = list.get(i);
                long longValue = Long.parseLong(value);

                if (longValue > maxValue)
                    maxValue = Long.parseLong(value);
            }

            // The pattern keeps only the hour, and SimpleDateFormat uses the device's default time
            // zone.
            SimpleDateFormat formatter = new SimpleDateFormat("HH:00");

            // The end label is one hour later, so 23:10 gives "23:00 - 00:00".
            Date sDate = new Date(TimeUnit.SECONDS.toMillis(maxValue));
            Date eDate = new Date(TimeUnit.SECONDS.toMillis(maxValue) + TimeUnit.HOURS.toMillis(1));

            return formatter.format(sDate) + " - " + formatter.format(eDate);
        } else {
            if (isLike)
                return getString(R.string.txt_relation_inner_no_like);
            else
                return getString(R.string.txt_relation_inner_no_comment);
        }
    }

    /**
     * Returns the hour window of the earliest stored value; starting at Long.MAX_VALUE lets any
     * value become the minimum. For example, values at local 09:20 and 18:05 give "09:00 - 10:00".
     * An empty or null list gives the no-like or no-comment text.
     */
    private String getMinHour(List<String> list, boolean isLike) {
        if (list != null && list.size() > 0) {
            long minValue = Long.MAX_VALUE;

            for (int i = 0; i < list.size(); i++) {
                String value = list.get(i);
                long longValue = Long.parseLong(value);

                if (longValue < minValue)
                    minValue = Long.parseLong(value);
            }

            SimpleDateFormat formatter = new SimpleDateFormat("HH:00");

            Date sDate = new Date(TimeUnit.SECONDS.toMillis(minValue));
            Date eDate = new Date(TimeUnit.SECONDS.toMillis(minValue) + TimeUnit.HOURS.toMillis(1));

            return formatter.format(sDate) + " - " + formatter.format(eDate);
        } else {
            if (isLike)
                return getString(R.string.txt_relation_inner_no_like);
            else
                return getString(R.string.txt_relation_inner_no_comment);
        }
    }

    /**
     * Defining UI components.
     */
    private void defineComponents(View v) {
        // Called from onCreateView so the views exist before modifyUIElements moves
        // ll_isUserPrivate and wires btn_invite.
        rcy_relation_inner = v.findViewById(R.id.relation_inner_rcy);
        ll_isUserPrivate = v.findViewById(R.id.ll_user_is_private);
        txt_user_is_private = v.findViewById(R.id.relation_inner_txt_user_is_private);
        btn_invite = v.findViewById(R.id.relation_inner_btn_invite);
    }

    /**
     * Make layout more beautiful after defining components.
     */
    private void modifyUIElements() {
        Point point = ProjectUtility.getScreenSizes(nActivity);
        int screenHeight = point.y;

        // Places the private panel at 40% of the screen height; a 2000 px screen gives y = 800.
        ll_isUserPrivate.setY((float) (screenHeight / 2.5));
        btn_invite.setOnClickListener(this);

        SharedPreferences preferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
        String lName = preferences.getString("PREF_LOGIN_USERNAME", "");
        if (getArguments() != null) {
            // This sets the initial state that setFinalResult uses if the friendship request fails
            // or cannot be parsed.
            state = getArguments().getString("BUNDLE_MUTUAL_FOLLOWING_STATE");

            ((MenuActivity) nActivity).setTitle(lName + " - " + getArguments().getString("BUNDLE_MUTUAL_USERNAME"));
        }
    }

    /**
     * The cast requires the host to be a MenuActivity.
     */
    private void setUpMenuSettings() {
        ((MenuActivity) nActivity).changeNavigationButtonType(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for Context access and for runOnUiThread in the network callbacks.
        this.nActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the invite button is dispatched here.
        if (v.getId() == R.id.relation_inner_btn_invite)
            invite();
    }

    private void invite() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        // Shares a plain-text invite from a string resource through a system chooser whose title
        // is a fixed literal.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.txt_relation_inner_invite));

        startActivity(Intent.createChooser(sendIntent, "Paylaş"));
    }
}

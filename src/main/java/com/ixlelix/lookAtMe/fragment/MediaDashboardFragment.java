/*
 * Shows a dashboard for the logged-in account in a two-column RecyclerView: a profile header,
 * summaries of the busiest and quietest hours for likes and comments, and media statistics. After
 * the activity is created it reads the premium flag, fetches the profile over the network, and
 * reads the hour and media summaries from the local database through DaoOperations. Each step
 * fills one part of the shared mediaDashEntity. It then either builds the adapter through
 * loadData, when none exists yet, or asks the existing adapter to redraw fixed item positions.
 * Pull-to-refresh discards the entity and the adapter and restarts from the profile request.
 */
package com.ixlelix.lookAtMe.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixlelix.lookAtMe.LoginActivity;
import com.ixlelix.lookAtMe.MenuActivity;
import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.adapter.MediaDashboardAdapter;
import com.ixlelix.lookAtMe.common.HttpUtility;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.common.SCAlert;
import com.ixlelix.lookAtMe.dao.DaoOperations;
import com.ixlelix.lookAtMe.entity.CountsEntity;
import com.ixlelix.lookAtMe.entity.MediaDashEntity;
import com.ixlelix.lookAtMe.entity.MediaDashHoursEntity;
import com.ixlelix.lookAtMe.entity.UserEntity;
import com.ixlelix.lookAtMe.listeners.OnChangeFragment;
import com.ixlelix.lookAtMe.utils.TinyDB;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to MediaDashboardAdapter as the OnChangeFragment listener. The host activity is
 * cast to MenuActivity throughout, so it must be one.
 */
public class MediaDashboardFragment extends BaseFragment implements OnChangeFragment {

    /**
     * Set in onAttach and used for preferences, DAO access, posting to the UI thread and the
     * MenuActivity casts, so it must be set before onActivityCreated runs.
     */
    private Activity nActivity;
    private RecyclerView rcy_media_dashboard;
    private RefreshLayout refresh_layout;
    private MediaDashboardAdapter adapter;
    /**
     * Shared state for the whole screen: each part stays null until its loader fills it. The null
     * checks in onActivityCreated and sendRequests decide whether to load a part or reuse it. The
     * field keeps its value while this fragment object lives, and the refresh listener replaces
     * it.
     */
    private MediaDashEntity mediaDashEntity = new MediaDashEntity();
    /**
     * Read from preferences in onActivityCreated, before the first loadData. It decides the span
     * layout and which positions getMediaInfoFromDB redraws. onCreate calls the inherited
     * isPremium() method, not this field.
     */
    private boolean isPremium = false;
    private RelativeLayout progress;
    FrameLayout bannerContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_media_dashboard, container, false);
        defineComponents(v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TinyDB tinyDB = TinyDB.getInstance(requireContext());
        // Hides the banner container whenever TinyDB reports no weekly purchase; otherwise the
        // layout's own visibility is kept.
        if (!tinyDB.weeklyPurchased()) {
            if (getActivity() != null) {
                bannerContainer.setVisibility(View.GONE);
            } else {
                bannerContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isPremium()) {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpMenuSettings();
        SharedPreferences mediaSettings = nActivity.getSharedPreferences("PREFERENCES_PREMIUM", Context.MODE_PRIVATE);
        // Must be read before modifyUIElements and loadData, because the span lookup and the
        // notify positions depend on it.
        isPremium = mediaSettings.getBoolean("PREF_IS_PREMIUM", false);
        modifyUIElements();
        addBannerAd();
        // A null userInfo means a first show or a fresh entity, so the header is fetched behind
        // the progress overlay. An entity kept from an earlier view only needs the adapter
        // rebuilt.
        if(mediaDashEntity.getUserInfo() == null) {
            progress.setVisibility(View.VISIBLE);
            getUserHeader();
        } else {
            loadData();
        }
        // The local summaries are loaded when the activity reports its media is ready, or when
        // checkRequest finds recent stored media.
        if(((MenuActivity) nActivity).isMediasOk() || checkRequest())
            sendRequests();
    }

    // Stored media is reused when it was fetched less than three hours ago
    private boolean checkRequest() {
        SharedPreferences sharedPreferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
        long timeMillis = sharedPreferences.getLong("PREF_TIMEMILLIS", 0);
        String id = sharedPreferences.getString("PREF_LOGIN_PK", "");
        long currentTimeMillis = System.currentTimeMillis();
        long timePassed = currentTimeMillis - timeMillis;
        // toHours truncates: a gap of 2 h 59 min gives 2 and passes, while exactly 3 h gives 3 and
        // fails. A missing timestamp defaults to 0, which makes the gap huge and the result false.
        long durationInHours = TimeUnit.MILLISECONDS.toHours(timePassed);

        DaoOperations daoOperations = DaoOperations.getInstance(nActivity);
        boolean hasRecord = daoOperations.hasPreviousMedia(id);

        // Both conditions are required, so recent data for an account with no stored media still
        // returns false.
        return durationInHours < 3 && hasRecord;
    }

    /**
     * Each of the three parts is either loaded or, if already present, the whole adapter is
     * rebuilt through loadData. When all three are present, loadData runs three times.
     */
    public void sendRequests() {
        if(mediaDashEntity.getLikeHours() == null)
            getLikeInfo();
        else
            loadData();
        if(mediaDashEntity.getCommentHours() == null)
            getCommentInfo();
        else
            loadData();
        if(mediaDashEntity.getMediaLikesAndComments() == null)
            getMediaInfoFromDB();
        else
            loadData();
    }

    /**
     * Requests the profile of the stored username and puts it into a UserEntity on the shared
     * entity. An empty username logs out and opens the login screen. Being offline hides the
     * progress, ends the refresh as failed and shows a no-internet dialog.
     */
    private void getUserHeader() {
        if(HttpUtility.isOnline(nActivity)) {
            SharedPreferences mediaSettings = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
            final String username = mediaSettings.getString("PREF_LOGIN_USERNAME", "");
            if(username != null && username.length() > 0) {
                // The URL is the base from ProjectUtility.getInstagramUrl for "users" plus two
                // path segments, for example base/users/jane/usernameinfo.
                HttpUrl.Builder httpBuilder = Objects.requireNonNull(HttpUrl.parse(ProjectUtility.getInstagramUrl(nActivity, "users"))).newBuilder();
                httpBuilder.addPathSegment(username).addPathSegment("usernameinfo");
                String url = httpBuilder.build().toString();
                HttpUtility.get(nActivity, url, new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                        // OkHttp callbacks run off the main thread, so the UI work is posted to
                        // it. isAdded skips the work once the fragment has been detached.
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(isAdded()) {
                                    refresh_layout.finishRefresh(true);
                                    progress.setVisibility(View.GONE);
                                    ProjectUtility.showDialog(nActivity,
                                            getResources().getString(R.string.message_error), e.getLocalizedMessage(),
                                            getResources().getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        assert response.body() != null;
                        // The body is read on the background thread, before posting, and can be
                        // read only once.
                        final String res = response.body().string();
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(isAdded()) {
                                    boolean isValidResponse = ProjectUtility.isValidResponse(res);
                                    // A response judged invalid logs the user out and opens the
                                    // login screen through getFetchData.
                                    if (!isValidResponse) {
                                        getFetchData();
                                        return;
                                    }
                                    try {
                                        String profilePicture, fullName, pk;
                                        int mediaCount, followerCount, followingCount;
                                        JSONObject reader = new JSONObject(res);
                                        // If the user object is missing or null, nothing is stored
                                        // and the screen is left as it is.
                                        if(!reader.isNull("user")) {
                                            JSONObject user = reader.getJSONObject("user");
                                            fullName = ProjectUtility.getJsonValue(user, "full_name").trim();
                                            profilePicture = ProjectUtility.getJsonValue(user, "profile_pic_url").trim();
                                            pk = ProjectUtility.getJsonValue(user, "pk").trim();
                                            mediaCount = ProjectUtility.getJsonInt(user, "media_count");
                                            followerCount = ProjectUtility.getJsonInt(user, "follower_count");
                                            followingCount = ProjectUtility.getJsonInt(user, "following_count");

                                            SharedPreferences.Editor mediaEditor = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE).edit();
                                            mediaEditor.putString("PREF_LOGIN_FULLNAME", fullName).apply();
                                            mediaEditor.putString("PREF_LOGIN_PROFILE_PICTURE", profilePicture).apply();
                                            // The pk saved here is the key later passed to
                                            // DaoOperations by checkRequest and the hour and media
                                            // loaders.
                                            mediaEditor.putString("PREF_LOGIN_PK", pk).apply();
                                            mediaEditor.commit();

                                            UserEntity userEntity = new UserEntity();
                                            userEntity.setUsername(username);
                                            userEntity.setFull_name(fullName);
                                            userEntity.setId(pk);
                                            userEntity.setProfile_picture(profilePicture);

                                            CountsEntity countsEntity = new CountsEntity();
                                            countsEntity.setMedia(mediaCount);
                                            countsEntity.setFollowed_by(followerCount);
                                            countsEntity.setFollows(followingCount);
                                            userEntity.setCounts(countsEntity);
                                            mediaDashEntity.setUserInfo(userEntity);
                                            mediaDashEntity.setSelectedRow(1);
                                            ((MenuActivity) nActivity).setUserInformation(userEntity);
                                            // Without an adapter the whole list is built.
                                            // Otherwise only the header at position 0 is redrawn.
                                            if (adapter == null) {
                                                loadData();
                                            } else {
                                                refresh_layout.finishRefresh(true);
                                                adapter.notifyItemsChanged(0);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        // A JSON parse failure also logs out, just like an invalid
                                        // response.
                                        getFetchData();
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                });
            } else {
                goLoginActivity();
            }
        } else {
            progress.setVisibility(View.GONE);
            refresh_layout.finishRefresh(false);
            ProjectUtility.showDialog(nActivity, getString(R.string.message_error),
                    getString(R.string.message_no_internet), getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
        }
    }

    public void goLoginActivity() {
        ProjectUtility.logout(nActivity);
        Intent intent = new Intent(nActivity, LoginActivity.class);
        startActivity(intent);
        nActivity.finish();
    }

    private void getFetchData() {
        goLoginActivity();
    }

    /**
     * Stores the media summary for the stored pk, then builds or refreshes the list.
     */
    private void getMediaInfoFromDB() {
        SharedPreferences mediaSettings = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
        String id = mediaSettings.getString("PREF_LOGIN_PK", "");
        DaoOperations daoOperations = DaoOperations.getInstance(nActivity);
        mediaDashEntity.setMediaLikesAndComments(daoOperations.getMediaInfo(id));
        if(adapter == null) {
            loadData();
        } else {
            refresh_layout.finishRefresh(true);
            // These positions follow the span lookup in loadData, where a layout without premium
            // gives position 5 a full row. The media cells therefore sit one position later: 6–9
            // instead of 5–8.
            if(isPremium) {
                adapter.notifyItemsChanged(5, 6, 7, 8);
            } else {
                adapter.notifyItemsChanged(6, 7, 8, 9);
            }
        }
    }

    private void getCommentInfo() {
        SharedPreferences mediaSettings = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
        String id = mediaSettings.getString("PREF_LOGIN_PK", "");

        DaoOperations daoOperations = DaoOperations.getInstance(nActivity);
        HashMap<String, Integer> times = daoOperations.getCommentHours(id);
        parseData(times, false);
    }

    // Sums the counts keyed by epoch seconds into counts per hour of day
    private void parseData(HashMap<String, Integer> times, boolean isLike) {
        HashMap<Integer, Integer> hourMap = new HashMap<>();
        for(String time : times.keySet()) {
            // Keys are epoch seconds stored as text, so a non-numeric key throws
            // NumberFormatException. The hour is taken in the device's default time zone.
            Date date = new Date(TimeUnit.SECONDS.toMillis(Long.parseLong(time)));
            Calendar cal = GregorianCalendar.getInstance();
            cal.setTime(date);
            int currentHour = cal.get(Calendar.HOUR_OF_DAY);
            // Counts falling in the same hour are added. For example, entries at 14:05 and 14:50
            // with counts 3 and 4 give {14: 7}. The unboxing of the value is guarded by
            // containsKey.
            if(hourMap.containsKey(currentHour)) {
                int firstCount = hourMap.get(currentHour);
                int secondCount = times.get(time);
                int total = firstCount + secondCount;
                hourMap.put(currentHour, total);
            } else {
                hourMap.put(currentHour, times.get(time));
            }
        }
        setData(hourMap, isLike);
    }

    private void getLikeInfo() {
        SharedPreferences mediaSettings = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
        String id = mediaSettings.getString("PREF_LOGIN_PK", "");

        DaoOperations daoOperations = DaoOperations.getInstance(nActivity);
        HashMap<String, Integer> times = daoOperations.getLikeHours(id);
        parseData(times, true);
    }

    /**
     * Turns per-hour totals into the busiest and quietest hour ranges and stores them as the like
     * or comment summary. An empty map stores nothing and touches no UI, so that part stays null.
     */
    private void setData(HashMap<Integer, Integer> hourMap, boolean isLike) {
        MediaDashHoursEntity mediaDashHoursEntity = new MediaDashHoursEntity();
        if(hourMap.keySet().size() > 0) {
            // 999999 is the starting minimum. Because the comparisons are strict, a tie keeps
            // whichever hour the HashMap yields first. For example, {9:5, 14:7, 22:2} gives a
            // maximum of 7 at 14 and a minimum of 2 at 22.
            int max = 0, min = 999999, maxHour = 0, minHour =0;
            for(int hour : hourMap.keySet()) {
                if (max < hourMap.get(hour)) {
                    max = hourMap.get(hour);
                    maxHour = hour;
                }
                if(min > hourMap.get(hour)) {
                    min = hourMap.get(hour);
                    minHour = hour;
                }
            }
            // %2d pads to width two with a space, so hour 9 gives " 9:00 - 10:00" and hour 23
            // gives "23:00 - 24:00".
            String maxRange = String.format("%2d:00 - %2d:00", maxHour, maxHour+1);
            String minRange = String.format("%2d:00 - %2d:00", minHour, minHour+1);
            mediaDashHoursEntity.setHourMax(maxRange);
            mediaDashHoursEntity.setCountMax(max);
            mediaDashHoursEntity.setHourMin(minRange);
            mediaDashHoursEntity.setCountMin(min);

            if(isLike) {
                mediaDashEntity.setLikeHours(mediaDashHoursEntity);
            } else {
                mediaDashEntity.setCommentHours(mediaDashHoursEntity);
            }
            if(adapter == null) {
                loadData();
            } else {
                refresh_layout.finishRefresh(true);
                // Positions 1–4 are the hour-summary cells, so only those are redrawn.
                adapter.notifyItemsChanged(1, 2, 3, 4);
            }
        }
    }

    private void setUpMenuSettings() {
        ((MenuActivity) nActivity).changeNavigationButtonType(false);
        ((MenuActivity) nActivity).setTitle(getString(R.string.menu_media_dashboard));
    }

    private void defineComponents(View view) {
        progress = view.findViewById(R.id.progress);
        bannerContainer = view.findViewById(R.id.banner_container);
        rcy_media_dashboard = view.findViewById(R.id.media_dashboard_rcy);
        refresh_layout = view.findViewById(R.id.media_dashboard_refresh);
    }

    private void modifyUIElements() {
        // The refresh listener nulls the adapter so the header response rebuilds the list through
        // loadData, instead of notifying an adapter bound to the discarded entity.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh_layout) {
                mediaDashEntity = new MediaDashEntity();
                addBannerAd();
                adapter = null;
                getUserHeader();
                ((MenuActivity) nActivity).resetMediaDashboardInitialSettings();
            }
        });
    }

    /**
     * Creates a new adapter over the current entity on every call and attaches it with a fresh
     * layout manager. The refresh indicator and progress overlay are cleared on every call, even
     * when the entity is null.
     */
    public void loadData() {
        if(mediaDashEntity != null) {
            adapter = new MediaDashboardAdapter(nActivity, mediaDashEntity, this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(nActivity, 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Position 0 (the header) spans both columns. Without premium, position 5 also
                    // spans both columns. Every other cell takes one column.
                    return position == 0 || (!isPremium && position == 5) ? 2 : 1;
                }
            });
            ((SimpleItemAnimator) Objects.requireNonNull(rcy_media_dashboard.getItemAnimator())).setSupportsChangeAnimations(false);
            rcy_media_dashboard.setLayoutManager(gridLayoutManager);
            rcy_media_dashboard.setHasFixedSize(true);
            rcy_media_dashboard.setAdapter(adapter);
        }
        refresh_layout.finishRefresh(true);
        progress.setVisibility(View.GONE);
    }

    private void addBannerAd() {
    }

    /**
     * Uses the Activity overload of onAttach to keep the host reference that every other method
     * relies on.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        nActivity = activity;
    }
}

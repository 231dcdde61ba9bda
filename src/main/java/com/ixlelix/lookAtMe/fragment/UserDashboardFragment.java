/*
 * Drives the main dashboard screen: it fetches the signed-in account's profile header, follower
 * relation counts, stories and most-liked and most-commented users, keeps them in one
 * UserDashEntity, and shows them in a two-column RecyclerView through UserDashoardAdapter.
 * onActivityCreated decides, section by section, whether to fetch data or only redraw what the
 * entity already holds. Network callbacks and background DB tasks write into that shared entity.
 * They then either build the grid with loadData when adapter is null, or notify fixed positions:
 * the header path redraws 0 to 4, relations 1 to 6, the mutual counts 3 and 4, and the like and
 * comment results 7 and 8. Pull-to-refresh discards the entity and adapter and restarts from the
 * header request, guarded by isRefreshing. A search box and an options item open other screens,
 * some behind a purchase, coin or one-time-free check kept in TinyDB.
 */
package com.ixlelix.lookAtMe.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeProgressDialog;
import com.ixlelix.lookAtMe.AdManager.AdsManager;
import com.ixlelix.lookAtMe.LoginActivity;
import com.ixlelix.lookAtMe.MenuActivity;
import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.adapter.UserDashoardAdapter;
import com.ixlelix.lookAtMe.common.HttpUtility;
import com.ixlelix.lookAtMe.common.PreferencesUtility;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.common.SCAlert;
import com.ixlelix.lookAtMe.dao.DaoOperations;
import com.ixlelix.lookAtMe.dialog.PromoteDialog;
import com.ixlelix.lookAtMe.entity.CountsEntity;
import com.ixlelix.lookAtMe.entity.GeneralUserEntity;
import com.ixlelix.lookAtMe.entity.PercentEntity;
import com.ixlelix.lookAtMe.entity.PromoteEntity;
import com.ixlelix.lookAtMe.entity.UserDashEntity;
import com.ixlelix.lookAtMe.entity.UserEntity;
import com.ixlelix.lookAtMe.entity.UserRelationCountsEntity;
import com.ixlelix.lookAtMe.entity.UserStoryEntity;
import com.ixlelix.lookAtMe.entity.UserWhoMostLikedEntity;
import com.ixlelix.lookAtMe.entity.UserWithCommentAndLikeEntity;
import com.ixlelix.lookAtMe.fragment.storyanalytic.StoryAnalyticsFragment;
import com.ixlelix.lookAtMe.listeners.OnChangeFragment;
import com.ixlelix.lookAtMe.listeners.OnCompleteHeader;
import com.ixlelix.lookAtMe.listeners.OnCountListener;
import com.ixlelix.lookAtMe.listeners.OnGetToolbar;
import com.ixlelix.lookAtMe.listeners.OnResetRelation;
import com.ixlelix.lookAtMe.listeners.UserClickListener;
import com.ixlelix.lookAtMe.service.APIConstant;
import com.ixlelix.lookAtMe.utils.FirebaseUtils;
import com.ixlelix.lookAtMe.utils.TinyDB;
import com.ixlelix.lookAtMe.utils.Utils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.content.Context.MODE_PRIVATE;

public class UserDashboardFragment extends BaseFragment implements OnResetRelation, OnChangeFragment, UserClickListener {

    private RelativeLayout progress;
    /**
     * Host captured in onAttach. It is used for preferences, DAO access and runOnUiThread,
     * including from network callbacks that can arrive after the view is gone.
     */
    private Activity nActivity;
    /**
     * Null means no grid has been built for the current userDashEntity. Nearly every result path
     * tests it: null leads to loadData, which builds a fresh adapter over the whole entity;
     * otherwise only the affected positions are notified. Pull-to-refresh sets it back to null.
     */
    private UserDashoardAdapter adapter;
    private RefreshLayout refresh_layout;
    private OnCompleteHeader onCompleteHeader;
    /**
     * Holds the one-time wait dialog from openDialogForUpdate, so that dismissAwesomeDialog can
     * close it once relation counts or media results arrive.
     */
    private Dialog awesomeProgressDialog;
    private boolean isShownRemoveAdsButton;
    private RecyclerView rcy_user_dashboard;
    /**
     * The model the adapter reads. Results are written into it in place, so an adapter built
     * earlier sees them after a notify. Pull-to-refresh replaces it with a new empty instance.
     */
    private UserDashEntity userDashEntity = new UserDashEntity();
    private OnGetToolbar onGetToolbar;
    private boolean isCommentersCalculated = false;
    private boolean isLikersCalculated = false;
    /**
     * Starts true, so pull-to-refresh is refused until checkIfRefreshIsFinish finds every section
     * ready, or until the header request fails or finds no connection.
     */
    private boolean isRefreshing = true;
    private Button startSubscriptionButton;
    private RelativeLayout startSubscriptionButtonRelativeLayout;
    /**
     * Last value passed to setHasSubscription, where it also drives the subscription button's
     * visibility.
     */
    private boolean hasSubscription = false;

    private UserClickListener userClickListener;

    /**
     * The listeners live in fields, not in arguments. A fragment recreated by the system through
     * the no-argument constructor has both as null, and takes its host as userClickListener in
     * onAttach.
     */
    public static UserDashboardFragment newInstance(OnGetToolbar onGetToolbar,
                                                    UserClickListener userClickListener) {

        UserDashboardFragment userDashboardFragment = new UserDashboardFragment();
        userDashboardFragment.onGetToolbar = onGetToolbar;
        userDashboardFragment.userClickListener = userClickListener;

        return userDashboardFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_user_dashboard, container, false);
        // Binds the views before onViewCreated and onActivityCreated run, because both of them use
        // the fields that defineComponents sets.
        defineComponents(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When no weekly purchase is recorded in TinyDB, the banner container ends up hidden; with
        // one, it keeps the visibility it was inflated with.
        if (!TinyDB.getInstance(requireContext()).weeklyPurchased()) {
            if (getActivity() != null) {
                bannerContainer.setVisibility(View.GONE);
            } else {
                bannerContainer.setVisibility(View.GONE);
            }
        }
        // The search box is wired here because it needs the inflated view and the string
        // resources.
        setSearchAdapter(view);
    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Host-dependent setup runs first: the event flags, the toolbar title, the refresh
        // listener and the personal-data check. Each section is then either fetched or redrawn
        // from what userDashEntity already holds, which matters when the view is rebuilt while the
        // fragment instance and its entity live on.
        checkFirebaseEventLog();
        setUpMenuSettings();
        modifyUIElements();
        sendPersonalDataIfNecessary();

        // No header yet: the spinner is shown and the header is requested. parseUserHeader later
        // hides the spinner and builds or refreshes the grid.
        if (userDashEntity.getUserInfo() == null) {
            progress.setVisibility(View.VISIBLE);
            getUserHeader(false);
        } else {
            loadData();
        }

        // Any missing relation value triggers a reload, but only when the host reports relations
        // ready or checkRequest sees a follower snapshot from the last three hours; otherwise
        // nothing is requested here. When every value is present, positions 1 to 6 are redrawn, or
        // the grid is built if it does not exist yet.
        if (userDashEntity.getRelationCounts() == null ||
                userDashEntity.getRelationCounts().getNewFollower() == null ||
                userDashEntity.getRelationCounts().getLostFollower() == null ||
                userDashEntity.getRelationCounts().getUsersNotFollowingMeBack() == null ||
                userDashEntity.getRelationCounts().getFollowersIDoNotFollowBack() == null ||
                userDashEntity.getRelationCounts().getUsersNotFollowingMeBack().getText() == null ||
                userDashEntity.getRelationCounts().getFollowersIDoNotFollowBack().getText() == null) {
            if (((MenuActivity) nActivity).isRelationsOk() || checkRequest()) {
                newAndLostFollower();
            }
        } else {
            if (adapter == null) {
                loadData();
            } else {
                adapter.notifyItemsChanged(1, 2, 3, 4, 5, 6);
            }
        }

        // When the summary lacks any of the names checked here, the most-liked query runs if a
        // media snapshot is under three hours old or the host reports likes ready. In this block
        // the grid is then built, or positions 7 and 8 redrawn, right away, before the query
        // returns; MediaLikeResult redraws them again when it finishes.
        if (userDashEntity.getWhoMostLikedEntity() == null ||
                userDashEntity.getWhoMostLikedEntity().getLeastLiked() == null ||
                userDashEntity.getWhoMostLikedEntity().getMostCommented() == null ||
                userDashEntity.getWhoMostLikedEntity().getLeastLiked().getUsername() == null ||
                userDashEntity.getWhoMostLikedEntity().getMostCommented().getUsername() == null) {
            if (checkMediaRequest()) {
                getMediaLikeResult("NO");
            } else {
                if (((MenuActivity) nActivity).likesIsOk()) {
                    getMediaLikeResult("YES");
                }
            }
            if (adapter == null) {
                loadData();
            } else {
                adapter.notifyItemsChanged(7, 8);
            }
        }
        // The same rule applies to the most-commented query, keyed on commentsIsOk. Here the
        // immediate build or redraw happens only when all the checked names are present.
        if (userDashEntity.getWhoMostLikedEntity() == null ||
                userDashEntity.getWhoMostLikedEntity().getMostCommented() == null ||
                userDashEntity.getWhoMostLikedEntity().getLeastCommented() == null ||
                userDashEntity.getWhoMostLikedEntity().getMostCommented().getUsername() == null ||
                userDashEntity.getWhoMostLikedEntity().getLeastCommented().getUsername() == null) {
            if (checkMediaRequest()) {
                getMediaCommentResult("NO");
            } else {
                if (((MenuActivity) nActivity).commentsIsOk()) {
                    getMediaCommentResult("YES");
                }
            }
        } else {
            if (adapter == null) {
                loadData();
            } else {
                adapter.notifyItemsChanged(7, 8);
            }
        }
    }

    /**
     * May be called before onCreateView binds the views, hence the null checks. A subscription
     * clears and hides the banner. The start-subscription button is shown only when the
     * PAYMENT_CARD flag is on and no subscription is held; it is left alone when the flag is off.
     */
    public void setHasSubscription(boolean hasSubscription) {
        this.hasSubscription = hasSubscription;
        if (this.hasSubscription) {
            if (bannerContainer != null) {
                bannerContainer.removeAllViews();
                bannerContainer.setVisibility(View.GONE);
            }
        }
        if (FirebaseUtils.INSTANCE.getPAYMENT_CARD()) {
            if (startSubscriptionButtonRelativeLayout != null) {
                startSubscriptionButtonRelativeLayout.setVisibility(this.hasSubscription ? View.GONE : View.VISIBLE);
            }
        }
    }

    private void checkPromote() {
        // Asks the server for an in-app message in the device language and shows it full screen at
        // most once per messageId. Every one of these must hold: a trimmed non-empty message,
        // isThereAnythingToPromote true, a stored login count of at least loginCountNecessity, a
        // username not in excludedIds, and an id not already saved. For example,
        // loginCountNecessity 3 with PREF_LOGIN_COUNT 2 shows nothing. A network failure is
        // ignored.
        if (PreferencesUtility.isThereAnythingToPromote(nActivity) && HttpUtility.isOnline(nActivity)) {
            SharedPreferences sharedPreferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", MODE_PRIVATE);
            sharedPreferences.getString("PREF_LOGIN_PK", "");
            String username = sharedPreferences.getString("PREF_LOGIN_USERNAME", "");

            String url = "/message/getInAppMessage?lang=" + Locale.getDefault().getLanguage().toLowerCase() + "&osType=2";
            HttpUtility.get(nActivity, url, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {

                    // The body is read on the OkHttp thread, because string() does blocking I/O
                    // and can be consumed only once. UI work is then posted to the main thread.
                    final String responseBody = response.body().string();
                    if (isAdded()) {
                        nActivity.runOnUiThread(() -> {
                            try {
                                JSONObject jsonObject = new JSONObject(responseBody);
                                long countLogin = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", MODE_PRIVATE).getLong("PREF_LOGIN_COUNT", 0);
                                long loginCountNecessity = ProjectUtility.getJsonLong(jsonObject, "loginCountNecessity");
                                String messageId = ProjectUtility.getJsonValue(jsonObject, "messageId");
                                String message = ProjectUtility.getJsonValue(jsonObject, "message").trim();


                                if (message != null &&
                                        message.length() > 0 &&
                                        ProjectUtility.getJsonBoolean(jsonObject, "isThereAnythingToPromote") &&
                                        countLogin >= loginCountNecessity &&
                                        !ProjectUtility.isExcludePromoteList(username, jsonObject.getJSONArray("excludedIds")) &&
                                        !PreferencesUtility.isMessageIdSaved(nActivity, messageId)) {

                                    PromoteEntity promoteEntity = new PromoteEntity();
                                    promoteEntity.setMessageId(messageId);
                                    promoteEntity.setMessage(message);
                                    promoteEntity.setImageUrl(ProjectUtility.getJsonValue(jsonObject, "messageImageUrl"));
                                    promoteEntity.setActionBtnText(ProjectUtility.getJsonValue(jsonObject, "actionButtonText"));
                                    promoteEntity.setActionUrl(ProjectUtility.getJsonValue(jsonObject, "actionUrl"));
                                    promoteEntity.setCancelBtnText(ProjectUtility.getJsonValue(jsonObject, "cancelButtonText"));
                                    PromoteDialog promoteDialog = new PromoteDialog(nActivity, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen, promoteEntity);
                                    promoteDialog.show();

                                    Bundle bundle = new Bundle();
                                    bundle.putString("messageId", messageId);

                                    // Saving the id after showing the dialog makes
                                    // isMessageIdSaved true on later calls, so the same message is
                                    // not shown again.
                                    PreferencesUtility.saveMessageId(nActivity, messageId);

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Sets two one-time display flags. The dashboard flag is set only once the web-view flag is
     * set, and the success-after-failure flag only once a failure has been recorded. Each is
     * written at most once because its own flag is tested first.
     */
    private void checkFirebaseEventLog() {
        if (!PreferencesUtility.didDisplayUserDashboard(nActivity) && PreferencesUtility.didDisplayWebView(nActivity)) {
            PreferencesUtility.setDisplayUserDashboard(nActivity);
        }
        if (PreferencesUtility.didDisplayFailure(nActivity) && !PreferencesUtility.didDisplaySuccessAfterFailure(nActivity)) {
            PreferencesUtility.setDisplaySuccessAfterFailure(nActivity);
        }
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.open_relation, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_open_relation);
        // The relation item appears only while FirebaseUtils reports PAYMENT_CARD as true.
        if (FirebaseUtils.INSTANCE.getPAYMENT_CARD()) {
            menuItem.setVisible(true);
        } else {
            menuItem.setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_open_relation) {
            // Access rule for the relation screen. It opens when a weekly purchase or the
            // compare_relation_unlock flag exists. Otherwise the first use is free and sets
            // compare_relation_once. After that, a total_get_coins balance of at least
            // AdsManager's required amount calls manageCoins and sets the unlock flag for good; a
            // smaller balance opens the subscription screen. With a required amount of 5, a
            // balance of 7 unlocks and a balance of 4 does not.
            if (!(TinyDB.getInstance(getActivity()).weeklyPurchased() || TinyDB.getInstance(getActivity()).getBoolean("compare_relation_unlock"))) {
                if (!(TinyDB.getInstance(getActivity()).getBoolean("compare_relation_once"))) {
                    TinyDB.getInstance(getActivity()).putBoolean("compare_relation_once", true);
                    userClickListener.onOpenRelationItemClicked();
                } else {
                    if (TinyDB.getInstance(getActivity()).getInt("total_get_coins") >= AdsManager.INSTANCE.getRequired_Coin()) {
                        AdsManager.INSTANCE.manageCoins((getActivity()));
                        TinyDB.getInstance(getActivity()).putBoolean("compare_relation_unlock", true);
                        Toast.makeText(getActivity(), "you have unlocked compare relation feature", Toast.LENGTH_SHORT).show();
                        userClickListener.onOpenRelationItemClicked();
                    } else {
                        // This is the fragment's own openSubscriptionActivity, which forwards to
                        // userClickListener.
                        openSubscriptionActivity();
                    }
                }
            } else {
                userClickListener.onOpenRelationItemClicked();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOpenRelationItemClicked() {

    }

    public void checkIfRefreshIsFinish() {
        // Clears isRefreshing only when all three sections are ready. Relations count as ready
        // with the host flag or a recent follower snapshot; likes and comments count as ready with
        // a recent media snapshot or the host's own flags. It is called at the start of each
        // section's load, so whichever section starts once every condition holds unlocks
        // pull-to-refresh.
        if ((((MenuActivity) nActivity).isRelationsOk() || checkRequest()) &&
                (checkMediaRequest() || ((MenuActivity) nActivity).likesIsOk()) &&
                (checkMediaRequest() || ((MenuActivity) nActivity).commentsIsOk())) {
            isRefreshing = false;
        }
    }

    /**
     * Runs only while no mail is stored locally and the device is online. It reads the account's
     * editable profile, passing the stored uuid, csrf token and phone id as query parameters. When
     * a non-empty email comes back, it stores the email, phone number and gender locally, so later
     * calls skip the request. A failure or an invalid response stores nothing, and the check
     * repeats next time.
     */
    private void sendPersonalDataIfNecessary() {
        SharedPreferences sharedPreferences = nActivity.getSharedPreferences("PREFERENCES_PERSONEL_DATA", MODE_PRIVATE);
        String mail = sharedPreferences.getString("PREF_PERSONEL_MAIL", "");
        String phone = sharedPreferences.getString("PREF_PERSONEL_PHONE", "");
        String gender = sharedPreferences.getString("PREF_PERSONEL_GENDER", "");

        if (mail.length() <= 0 && HttpUtility.isOnline(nActivity)) {
            SharedPreferences loginSharedPreferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", MODE_PRIVATE);
            String uuid = loginSharedPreferences.getString("PREF_LOGIN_UUID", "");
            String csrfToken = loginSharedPreferences.getString("PREF_CSRF_TOKEN", "");
            String phoneId = loginSharedPreferences.getString("PREF_LOGIN_PHONE_NUMBER", "");
            HttpUrl url = HttpUrl.parse(APIConstant.API_BASE + "accounts/current_user/?edit=true").newBuilder()
                    .addEncodedQueryParameter("_uuid", uuid)
                    .addEncodedQueryParameter("_csrftoken", csrfToken)
                    .addEncodedQueryParameter("phone_id", phoneId)
                    .build();

            HttpUtility.get(nActivity, url.toString(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read before posting, on the callback's thread, because reading
                    // it is blocking I/O.
                    final String res = response.body().string();
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded() && ProjectUtility.isValidResponse(res)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(res);
                                    if (!jsonObject.isNull("user")) {
                                        jsonObject = jsonObject.getJSONObject("user");
                                        String mail = ProjectUtility.getJsonValue(jsonObject, "email");
                                        String phone_number = ProjectUtility.getJsonValue(jsonObject, "phone_number");
                                        String gender = ProjectUtility.getJsonValue(jsonObject, "gender");
                                        if (mail != null && mail.length() > 0) {
                                            savePersonalData(mail, phone_number, gender);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });
                }
            });
        }
    }

    /**
     * Posts the given values to the server together with the stored PREF_LOGIN_PK, but only when
     * that id is non-empty and the device is online. The local copy is written only when the
     * response body is exactly SUCCESS. Failures are ignored.
     */
    private void sendPersonalData(final String mail, final String phone, final String gender) {

        if (HttpUtility.isOnline(nActivity)) {

            SharedPreferences userSharedPreferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", MODE_PRIVATE);
            String id = userSharedPreferences.getString("PREF_LOGIN_PK", "");

            if (id.length() > 0) {
                FormBody formBody = new FormBody.Builder()
                        .add("id", id)
                        .add("mail", mail)
                        .add("phone", phone)
                        .add("gender", gender)
                        .build();


                HttpUtility.post(nActivity, "/user/savePersonelInfo", formBody, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        final String res = response.body().string();
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (res.equals("SUCCESS")) {
                                    SharedPreferences.Editor editor = nActivity.getSharedPreferences("PREFERENCES_PERSONEL_DATA", MODE_PRIVATE).edit();
                                    editor.putString("PREF_PERSONEL_MAIL", mail).apply();
                                    editor.putString("PREF_PERSONEL_PHONE", phone).apply();
                                    editor.putString("PREF_PERSONEL_GENDER", gender).apply();
                                    editor.commit();
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Stores the three values under PREFERENCES_PERSONEL_DATA. A non-empty mail here is what makes
     * sendPersonalDataIfNecessary skip its request. Each put is applied asynchronously, and commit
     * then writes the whole batch synchronously.
     */
    private void savePersonalData(String mail, String phone, String gender) {
        SharedPreferences.Editor editor = nActivity.getSharedPreferences("PREFERENCES_PERSONEL_DATA", MODE_PRIVATE).edit();
        editor.putString("PREF_PERSONEL_MAIL", mail).apply();
        editor.putString("PREF_PERSONEL_PHONE", phone).apply();
        editor.putString("PREF_PERSONEL_GENDER", gender).apply();
        editor.commit();
    }


    /**
     * True when the last stored request time, PREF_TIMEMILLIS, is under three hours old and the DB
     * holds followers for the stored user id. Hours are truncated, so 2 h 59 min counts as 2 and
     * passes, while exactly 3 h fails. With no stored time, the default 0 gives a huge difference
     * and the result is false.
     */
    private boolean checkRequest() {
        SharedPreferences userPrefs = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", MODE_PRIVATE);
        long time = userPrefs.getLong("PREF_TIMEMILLIS", 0);
        String id = userPrefs.getString("PREF_LOGIN_PK", "");
        long different = System.currentTimeMillis() - time;
        long timeDifferent = TimeUnit.MILLISECONDS.toHours(different);

        if (timeDifferent < 3 && DaoOperations.getInstance(nActivity).hasPreviousFollower(id)) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same three-hour window as checkRequest but looks for stored media instead of
     * followers. It decides whether the like and comment queries may run from the DB.
     */
    private boolean checkMediaRequest() {
        SharedPreferences userPrefs = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", MODE_PRIVATE);
        long time = userPrefs.getLong("PREF_TIMEMILLIS", 0);
        String id = userPrefs.getString("PREF_LOGIN_PK", "");
        long different = System.currentTimeMillis() - time;
        long timeDifferent = TimeUnit.MILLISECONDS.toHours(different);

        if (timeDifferent < 3 && DaoOperations.getInstance(nActivity).hasPreviousMedia(id)) {
            return true;
        }
        return false;
    }

    /**
     * Entry point for the relation cells. When all four relation values and their texts are
     * present, it only rebuilds the grid, posted to the main thread. Otherwise it recomputes the
     * counts from the local DB through loadUserRelationCounts.
     */
    public void newAndLostFollower() {
        checkIfRefreshIsFinish();
        UserRelationCountsEntity relationCountsEntity = userDashEntity.getRelationCounts();
        if (relationCountsEntity != null && relationCountsEntity.getLostFollower() != null &&
                relationCountsEntity.getNewFollower() != null &&
                relationCountsEntity.getFollowersIDoNotFollowBack() != null &&
                relationCountsEntity.getUsersNotFollowingMeBack() != null &&
                relationCountsEntity.getLostFollower().getText() != null &&
                relationCountsEntity.getNewFollower().getText() != null &&
                relationCountsEntity.getFollowersIDoNotFollowBack().getText() != null &&
                relationCountsEntity.getUsersNotFollowingMeBack().getText() != null) {
            nActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            });
        } else {
            loadUserRelationCounts();
        }
    }

    /**
     * When counts already exist, only the two mutual values are taken from the given entity, and
     * the new, lost and block values stay as they are. When there are no counts yet, the whole
     * given entity becomes the counts. Positions 3 and 4 are the mutual cells.
     */
    public void setMutualFollowCounts(UserRelationCountsEntity relationCountsEntity) {
        if (userDashEntity.getRelationCounts() != null) {
            userDashEntity.getRelationCounts().setFollowersIDoNotFollowBack(relationCountsEntity.getFollowersIDoNotFollowBack());
            userDashEntity.getRelationCounts().setUsersNotFollowingMeBack(relationCountsEntity.getUsersNotFollowingMeBack());
        } else {
            userDashEntity.setRelationCounts(relationCountsEntity);
        }

        if (adapter == null) {
            loadData();
        } else {
            adapter.notifyItemsChanged(3, 4);
        }
    }

    public void getMediaCommentResult(String from) {
        checkIfRefreshIsFinish();
        // Runs the most-commented query on an AsyncTask. MediaCommentResult writes the result into
        // the entity and redraws positions 7 and 8.
        new MediaCommentResult().execute();
    }

    public boolean isCommentersCalculated() {
        return isCommentersCalculated;
    }

    public void setCommentersCalculated(boolean commentersCalculated) {
        isCommentersCalculated = commentersCalculated;
    }

    public void setLikersCalculated(boolean likersCalculated) {
        isLikersCalculated = likersCalculated;
    }

    public void getMediaLikeResult(String from) {
        checkIfRefreshIsFinish();
        // Runs the most-liked query on an AsyncTask. MediaLikeResult writes the result into the
        // entity and redraws positions 7 and 8.
        new MediaLikeResult().execute();

    }

    public boolean isLikersCalculated() {
        return isLikersCalculated;
    }

    /**
     * Fetches the account profile for the stored username. When offline, it stops the spinner and
     * the refresh, clears isRefreshing and shows a no-internet dialog. An empty username, a
     * non-2xx status or an invalid body logs out to LoginActivity. A network failure clears
     * isRefreshing and shows the error. A valid body goes to parseUserHeader, and isRefresh
     * chooses which OnCompleteHeader callback fires.
     */
    private void getUserHeader(final boolean isRefresh) {
        if (HttpUtility.isOnline(nActivity)) {

            SharedPreferences userSharedPreferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", MODE_PRIVATE);
            final String username = userSharedPreferences.getString("PREF_LOGIN_USERNAME", "");

            if (username != null && username.length() > 0) {
                // Path segments are appended to the base URL from ProjectUtility.getInstagramUrl,
                // and addPathSegment percent-encodes the username.
                HttpUrl url = HttpUrl.parse(ProjectUtility.getInstagramUrl(nActivity, "users")).newBuilder()
                        .addPathSegment(username)
                        .addPathSegment("usernameinfo")
                        .build();

                HttpUtility.get(nActivity, url.toString(), new Callback() {
                    @Override
                    public void onFailure(final Call call, final IOException e) {
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    refresh_layout.finishRefresh(true);
                                    isRefreshing = false;
                                    progress.setVisibility(View.GONE);
                                    ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), e.getLocalizedMessage(), getResources().getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
                                }
                            }
                        });

                    }

                    @Override
                    public void onResponse(final Call call, final Response response) throws IOException {
                        final String res = response.body().string();

                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // isAdded is checked on the main thread because the fragment may
                                // have been detached while the request was in flight, and
                                // getString or the views would then fail.
                                if (response.isSuccessful()) {
                                    if (isAdded()) {
                                        if (ProjectUtility.isValidResponse(res)) {
                                            parseUserHeader(res, username, isRefresh);
                                        } else {
                                            getFetchData();
                                        }
                                        refresh_layout.finishRefresh(true);
                                    }
                                } else {
                                    if (isAdded()) {
                                        getFetchData();
                                    }
                                }
                            }
                        });
                    }
                });


            } else {
                Log.e("fetchData", ">>11");
                goLoginActivity();
            }
        } else {
            progress.setVisibility(View.GONE);
            refresh_layout.finishRefresh(false);
            isRefreshing = false;
            ProjectUtility.showDialog(nActivity, getString(R.string.message_error), getString(R.string.message_no_internet), getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
        }
    }

    /**
     * Turns the user object into a UserEntity with counts and stores the full name, picture URL
     * and pk in the login preferences; later requests read PREF_LOGIN_PK from there. It then hands
     * the entity to the host and the grid. A missing user object shows the raw response as a
     * warning, and malformed JSON logs out. The spinner is hidden on every path.
     */
    private void parseUserHeader(String response, String username, boolean isRefresh) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.isNull("user")) {
                jsonObject = jsonObject.getJSONObject("user");
                String full_name = ProjectUtility.getJsonValue(jsonObject, "full_name").trim();
                String profile_pic_url = ProjectUtility.getJsonValue(jsonObject, "profile_pic_url").trim();
                String pk = ProjectUtility.getJsonValue(jsonObject, "pk").trim();
                int mediaCount = ProjectUtility.getJsonInt(jsonObject, "media_count");
                int followerCount = ProjectUtility.getJsonInt(jsonObject, "follower_count");
                int followingCount = ProjectUtility.getJsonInt(jsonObject, "following_count");
                // Runs before the preferences write. It may show the one-time wait dialog, based
                // on the follower and following counts.
                openDialogForUpdate(mediaCount, followerCount, followingCount);
                SharedPreferences.Editor editor = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", MODE_PRIVATE).edit();
                editor.putString("PREF_LOGIN_FULLNAME", full_name).apply();
                editor.putString("PREF_LOGIN_PROFILE_PICTURE", profile_pic_url).apply();
                editor.putString("PREF_LOGIN_PK", pk).apply();
                editor.commit();
                UserEntity entity = new UserEntity();
                entity.setUsername(username);
                entity.setFull_name(full_name);
                entity.setId(pk);
                entity.setProfile_picture(profile_pic_url);

                CountsEntity countsEntity = new CountsEntity();
                countsEntity.setMedia(mediaCount);
                countsEntity.setFollows(followingCount);
                countsEntity.setFollowed_by(followerCount);
                entity.setCounts(countsEntity);
                // An empty pk or username still lets the entity through, but the raw response is
                // shown as a warning.
                if (TextUtils.isEmpty(pk) || TextUtils.isEmpty(username)) {
                    ProjectUtility.showDialog(nActivity, getString(R.string.message_error), response, getString(R.string.message_ok), null, null, null, SCAlert.TYPE_WARNING);
                }
                // A refresh reports onRefreshUser; the first load reports onComplete with the pk
                // just parsed.
                if (onCompleteHeader != null) {
                    if (isRefresh) {
                        onCompleteHeader.onRefreshUser();
                    } else {
                        onCompleteHeader.onComplete(pk);
                    }
                }
                userDashEntity.setUserInfo(entity);
                userDashEntity.setSelectedRow(1);
                ((MenuActivity) nActivity).setUserInformation(entity);
                if (adapter == null) {
                    loadData();
                } else {
                    refresh_layout.finishRefresh(true);
                    // On an existing grid, only positions 0 to 4 are redrawn.
                    adapter.notifyItemsChanged(0, 1, 2, 3, 4);
                }
            } else {
                ProjectUtility.showDialog(nActivity, getString(R.string.message_error), response, getString(R.string.message_ok), null, null, null, SCAlert.TYPE_WARNING);
            }
        } catch (JSONException e) {
            getFetchData();
            e.printStackTrace();
        }

        progress.setVisibility(View.GONE);
    }

    /**
     * Shows the wait dialog at most once while the PREF_DISPLAY_FIRST_ALERT preference stays
     * false. A short estimate shows nothing, a middle estimate shows the first title and a longer
     * one shows the second.
     */
    private void openDialogForUpdate(int mediaCount, int followerCount, int followingCount) {
        SharedPreferences requestPreferences = nActivity.getSharedPreferences("PREFERENCES_REQUEST_TIME", MODE_PRIVATE);
        boolean shownDialog = requestPreferences.getBoolean("PREF_DISPLAY_FIRST_ALERT", true);
        if (shownDialog) {
            // followerCount / 200 is integer division, and the result is then scaled by 1.2. For
            // example, 12000 followers give 60, then 72.0, while 399 followers give 1, then 1.2.
            double followerExpected = followerCount / 200;
            followerExpected *= 1.2;
            double followingExpected = followingCount / 200;
            followingExpected *= 1.2;

            // The estimate is the largest of 30, the follower value and the following value,
            // divided by 60. With 5000 followers and 1000 following, max(30, 30.0, 6.0) is 30 and
            // 30 / 60 is 0.5, so no dialog appears. 12000 followers give 72 / 60 = 1.2, the first
            // dialog; 50000 give 300 / 60 = 5.0, the second.
            double expected = 30;
            if (followerExpected > expected) {
                expected = followerExpected;
            }
            if (expected < followingExpected) {
                expected = followingExpected;
            }
            expected = expected / 60;
            if (expected <= 1) {
                // Short expected wait: no dialog is shown
            } else if (expected > 1 && expected <= 3) {
                String title = getString(R.string.message_popular_title1);
                String message = getString(R.string.message_popular1) +
                        " " + String.format("%.1f", expected) +
                        " " + getString(R.string.message_end_of_text);

                awesomeProgressDialog = new AwesomeProgressDialog(nActivity)
                        .setTitle(title)
                        .setMessage(message)
                        .setColoredCircle(R.color.general_color)
                        .setCancelable(true)
                        .show();

            } else {
                String title = getString(R.string.message_popular_title2);
                String message = getString(R.string.message_popular2) +
                        " " + String.format("%.1f", expected) +
                        " " + getString(R.string.message_end_of_text);

                awesomeProgressDialog = new AwesomeProgressDialog(nActivity)
                        .setTitle(title)
                        .setMessage(message)
                        .setColoredCircle(R.color.general_color)
                        .setCancelable(true)
                        .show();
            }

            // The flag is cleared even when no dialog was shown, so the estimate runs only for the
            // first header parsed while the flag is still set.
            SharedPreferences.Editor editor = nActivity.getSharedPreferences("PREFERENCES_REQUEST_TIME", MODE_PRIVATE).edit();
            editor.putBoolean("PREF_DISPLAY_FIRST_ALERT", false).apply();
            editor.commit();
        }
    }

    /**
     * Every header outcome that is neither a network error nor a valid parse ends here and logs
     * out.
     */
    private void getFetchData() {
        goLoginActivity();
    }

    /**
     * Resets the host's navigation button and sets the dashboard title. As in the other casts
     * here, nActivity must be a MenuActivity.
     */
    private void setUpMenuSettings() {
        ((MenuActivity) nActivity).changeNavigationButtonType(false);
        ((MenuActivity) nActivity).setTitle(getString(R.string.menu_user_dashboard));
    }

    /**
     * Binds the views into fields that later callbacks use. Every network and DB path assumes
     * these are set, so this must run in onCreateView before anything else.
     */
    private void defineComponents(View view) {
        progress = view.findViewById(R.id.progress);
        bannerContainer = view.findViewById(R.id.banner_container);
        rcy_user_dashboard = view.findViewById(R.id.user_dashboard_rcy);
        refresh_layout = view.findViewById(R.id.user_dashboard_refresh);
        startSubscriptionButton = view.findViewById(R.id.startSubscriptionButton);
        startSubscriptionButtonRelativeLayout = view.findViewById(R.id.startSubscriptionButtonRelativeLayout);

        // Under the PAYMENT_CARD flag, the subscription button shows only when there is no weekly
        // purchase; setHasSubscription can change this later.
        if (FirebaseUtils.INSTANCE.getPAYMENT_CARD()) {
            startSubscriptionButtonRelativeLayout.setVisibility((TinyDB.getInstance(getActivity()).weeklyPurchased()) ? View.GONE : View.VISIBLE);
        }

        startSubscriptionButton.setOnClickListener(v -> {
            // The listener is null when the system recreated the fragment and the host is not a
            // UserClickListener; the click is then dropped.
            if (userClickListener != null) {
                userClickListener.openSubscriptionActivity();
            }
        });
    }

    FrameLayout bannerContainer;

    private void addBannerAd() {

    }

    /**
     * A pull while idle discards the entity and the adapter, so every result that follows rebuilds
     * the grid from scratch through loadData, and the sequence restarts with getUserHeader(true).
     * The options menu stays hidden until setHasOptionsMenuAndStoryRequest turns it on again. A
     * pull during a refresh is closed at once with a please-wait toast.
     */
    private void modifyUIElements() {
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!isRefreshing) {
                    userDashEntity = new UserDashEntity();
                    addBannerAd();
                    adapter = null;
                    // Set as the request starts, so a second pull is refused until
                    // checkIfRefreshIsFinish clears the flag, or the request fails.
                    isRefreshing = true;
                    getUserHeader(true);
                    setHasOptionsMenu(false);
                } else {
                    refreshLayout.finishRefresh(true);
                    Toast.makeText(nActivity, getString(R.string.message_please_wait_to_update), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Logs out through ProjectUtility, opens the login screen and finishes the host, so the
     * dashboard does not stay on the back stack.
     */
    public void goLoginActivity() {
        ProjectUtility.logout(nActivity);
        startActivity(new Intent(nActivity, LoginActivity.class));
        nActivity.finish();
    }


    /**
     * Builds a new adapter over the whole entity, passing this fragment for both listener
     * arguments, and installs a two-column grid. Position 0 spans both columns and every other
     * cell takes one. The refresh indicator and the spinner are stopped even when the entity is
     * null.
     */
    public void loadData() {
        if (userDashEntity != null) {
            adapter = new UserDashoardAdapter(nActivity, userDashEntity, this, this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(nActivity, 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 0) {
                        return 2;
                    }
                    return 1;
                }
            });
            ((SimpleItemAnimator) rcy_user_dashboard.getItemAnimator()).setSupportsChangeAnimations(false);
            rcy_user_dashboard.setLayoutManager(gridLayoutManager);
            // Tells RecyclerView that item changes do not resize the list itself, so updates can
            // skip a full layout of its parent.
            rcy_user_dashboard.setHasFixedSize(true);
            rcy_user_dashboard.setAdapter(adapter);
        }
        refresh_layout.finishRefresh(true);
        progress.setVisibility(View.GONE);
    }

    /**
     * Server version of the relation counts. It fetches them for the stored pk and passes the body
     * to parseUserRelationCounts on the main thread. Being offline, having an empty pk or hitting
     * a network failure each stop the refresh indicator, the spinner and the wait dialog; the
     * offline and failure cases also show an error dialog.
     */
    private void getUserRelationCounts() {
        if (HttpUtility.isOnline(nActivity)) {

            SharedPreferences userSharedPreferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", MODE_PRIVATE);
            final String id = userSharedPreferences.getString("PREF_LOGIN_PK", "");

            if (id != null && id.length() > 0) {

                HttpUtility.get(nActivity, "/user/getUserInformation?id=" + id, new Callback() {
                    @Override
                    public void onFailure(final Call call, final IOException e) {
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    dismissAwesomeDialog();
                                    refresh_layout.finishRefresh(true);
                                    progress.setVisibility(View.GONE);
                                    ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), e.getLocalizedMessage(), getResources().getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        final String res = response.body().string();
                        if (isAdded()) {
                            nActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    parseUserRelationCounts(res, id);
                                }
                            });
                        }
                    }
                });

            } else {
                refresh_layout.finishRefresh(true);
                progress.setVisibility(View.GONE);
                dismissAwesomeDialog();
            }
        } else {
            nActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissAwesomeDialog();
                    refresh_layout.finishRefresh(true);
                    progress.setVisibility(View.GONE);
                    ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), getResources().getString(R.string.message_no_internet), getResources().getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);

                }
            });
        }
    }

    /**
     * Local version of the relation counts. The new, lost and blocked values are the sizes of the
     * DB lists for the stored pk, and their unseen counts compare each list with the last-seen
     * dates kept in preferences. The two mutual values arrive later through DAO callbacks. The
     * result is merged into the entity's existing counts, or becomes them, and the grid is built
     * or positions 1 to 6 redrawn. Any exception is only logged, and the wait dialog is dismissed
     * either way.
     */
    private void loadUserRelationCounts() {
        SharedPreferences sharedPreferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", MODE_PRIVATE);
        String id = sharedPreferences.getString("PREF_LOGIN_PK", "");

        try {

            // When a grid exists, the adapter's own entities are reused and changed in place, so
            // the cells it already holds see the new texts. When there is no grid, fresh entities
            // are made.
            UserRelationCountsEntity countsEntity = adapter == null ? new UserRelationCountsEntity() : adapter.getCountsEntity();
            PercentEntity newFollowerEntity = adapter == null ? new PercentEntity() : adapter.getNewFollowerEntity();
            PercentEntity lostFollowerEntity = adapter == null ? new PercentEntity() : adapter.getLostFollowerEntity();
            final PercentEntity usersNotFollowMeBack = adapter == null ? new PercentEntity() : adapter.getUsersNotFollowMeBackEntity();
            final PercentEntity followersIDoNotFollowBack = adapter == null ? new PercentEntity() : adapter.getFollowersIDoNotFollowBackEntity();
            PercentEntity blockEntity = adapter == null ? new PercentEntity() : adapter.getBlockEntity();

            List<GeneralUserEntity> gainFollower = DaoOperations.getInstance(getActivity()).getGainFollowerAsGeneralFromDB(id);
            List<GeneralUserEntity> lostFollower = DaoOperations.getInstance(getActivity()).getLostFollowerAsGeneralFromDB(id);
            List<GeneralUserEntity> blockFollower = DaoOperations.getInstance(getActivity()).getBlockedFollowerAsGeneralFromDB(id);
            newFollowerEntity.setText(Integer.toString(gainFollower.size()));
            lostFollowerEntity.setText(Integer.toString(lostFollower.size()));
            blockEntity.setText(Integer.toString(blockFollower.size()));

            // These two counts arrive asynchronously and update their cells when ready.
            DaoOperations.getInstance(nActivity).getUsersNotFollowingBackCount(id, new OnCountListener() {
                @Override
                public void countListener(int count) {
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The callback writes into the same object that is put into the counts
                            // below, so the value reaches the dashboard whether it arrives before
                            // or after the merge. Position 3 is its cell.
                            usersNotFollowMeBack.setText(String.valueOf(count));
                            if (adapter != null) {
                                adapter.notifyItemsChanged(3);
                            }
                        }
                    });

                }
            });

            DaoOperations.getInstance(nActivity).getIDoNotFollowBackCount(id, new OnCountListener() {
                @Override
                public void countListener(int count) {
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The other mutual value works the same way, through the shared
                            // object, and is shown at position 4.
                            followersIDoNotFollowBack.setText(String.valueOf(count));
                            if (adapter != null) {
                                adapter.notifyItemsChanged(4);
                            }
                        }
                    });

                }
            });

            countsEntity.setNewFollower(newFollowerEntity);
            countsEntity.setLostFollower(lostFollowerEntity);
            countsEntity.setUsersNotFollowingMeBack(usersNotFollowMeBack);
            countsEntity.setFollowersIDoNotFollowBack(followersIDoNotFollowBack);
            countsEntity.setBlock(blockEntity);

            SharedPreferences lastSeenPreferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", MODE_PRIVATE);
            // When no last-seen date is stored, the comparison starts from 1970-01-01 00:00:00.
            String lastSeenGained = lastSeenPreferences.getString("PREF_LAST_DATE_SEEN_GAINED", "1970-01-01 00:00:00");
            String lastSeenLost = lastSeenPreferences.getString("PREF_LAST_DATE_SEEN_LOST", "1970-01-01 00:00:00");
            String lastSeenBlocked = lastSeenPreferences.getString("PREF_LAST_DATE_SEEN_BLOCKED", "1970-01-01 00:00:00");

            countsEntity.setUnSeenNewFollower(ProjectUtility.countUnseenFollowers(gainFollower, lastSeenGained));
            countsEntity.setUnSeenLostFollower(ProjectUtility.countUnseenFollowers(lostFollower, lastSeenLost));
            countsEntity.setUnSeenBlock(ProjectUtility.countUnseenFollowers(blockFollower, lastSeenBlocked));

            // Existing counts are updated field by field rather than replaced, so the counts
            // object the entity already holds stays the same instance.
            if (userDashEntity.getRelationCounts() != null) {
                userDashEntity.getRelationCounts().setNewFollower(countsEntity.getNewFollower());
                userDashEntity.getRelationCounts().setLostFollower(countsEntity.getLostFollower());
                userDashEntity.getRelationCounts().setUnSeenLostFollower(countsEntity.getUnSeenLostFollower());
                userDashEntity.getRelationCounts().setUnSeenNewFollower(countsEntity.getUnSeenNewFollower());
                userDashEntity.getRelationCounts().setFollowersIDoNotFollowBack(countsEntity.getFollowersIDoNotFollowBack());
                userDashEntity.getRelationCounts().setUsersNotFollowingMeBack(countsEntity.getUsersNotFollowingMeBack());
                userDashEntity.getRelationCounts().setBlock(countsEntity.getBlock());
                userDashEntity.getRelationCounts().setUnSeenBlock(countsEntity.getUnSeenBlock());
            } else {
                userDashEntity.setRelationCounts(countsEntity);
            }

            if (adapter == null) {
                loadData();
            } else {
                refresh_layout.finishRefresh(true);
                adapter.notifyItemsChanged(1, 2, 3, 4, 5, 6);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        dismissAwesomeDialog();
    }

    /**
     * Several result paths call this; it does nothing until openDialogForUpdate has created the
     * dialog.
     */
    private void dismissAwesomeDialog() {
        if (awesomeProgressDialog != null) {
            awesomeProgressDialog.dismiss();
        }
    }

    /**
     * Server variant of loadUserRelationCounts. The new, lost and block texts come from the JSON
     * strings and the unseen counts from its longs, while the two mutual values still come from
     * the local DB. Only JSONException is caught. The merge, the redraw and the dialog dismissal
     * match the local path.
     */
    private void parseUserRelationCounts(String response, String userId) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            UserRelationCountsEntity countsEntity = adapter == null ? new UserRelationCountsEntity() : adapter.getCountsEntity();
            PercentEntity newFollowerEntity = adapter == null ? new PercentEntity() : adapter.getNewFollowerEntity();
            PercentEntity lostFollowerEntity = adapter == null ? new PercentEntity() : adapter.getLostFollowerEntity();
            final PercentEntity usersNotFollowMeBack = adapter == null ? new PercentEntity() : adapter.getUsersNotFollowMeBackEntity();
            final PercentEntity followersIDoNotFollowBack = adapter == null ? new PercentEntity() : adapter.getFollowersIDoNotFollowBackEntity();
            PercentEntity blockEntity = adapter == null ? new PercentEntity() : adapter.getBlockEntity();

            newFollowerEntity.setText(ProjectUtility.getJsonValue(jsonObject, "newFollower").trim());
            lostFollowerEntity.setText(ProjectUtility.getJsonValue(jsonObject, "lostFollower").trim());

            // These two counts arrive asynchronously and update their cells when ready.
            DaoOperations.getInstance(nActivity).getUsersNotFollowingBackCount(userId, new OnCountListener() {
                @Override
                public void countListener(int count) {
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // As in the local path, the callback fills the shared object and
                            // redraws position 3.
                            usersNotFollowMeBack.setText(String.valueOf(count));
                            if (adapter != null) {
                                adapter.notifyItemsChanged(3);
                            }
                        }
                    });

                }
            });

            DaoOperations.getInstance(nActivity).getIDoNotFollowBackCount(userId, new OnCountListener() {
                @Override
                public void countListener(int count) {
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The callback fills the shared object and redraws position 4.
                            followersIDoNotFollowBack.setText(String.valueOf(count));
                            if (adapter != null) {
                                adapter.notifyItemsChanged(4);
                            }
                        }
                    });

                }
            });

            blockEntity.setText(ProjectUtility.getJsonValue(jsonObject, "blocks").trim());
            countsEntity.setUnSeenLostFollower(ProjectUtility.getJsonLong(jsonObject, "unSeenLostFollower"));
            countsEntity.setUnSeenNewFollower(ProjectUtility.getJsonLong(jsonObject, "unSeenNewFollower"));
            countsEntity.setUnSeenBlock(ProjectUtility.getJsonLong(jsonObject, "unSeenBlock"));
            countsEntity.setNewFollower(newFollowerEntity);
            countsEntity.setLostFollower(lostFollowerEntity);
            countsEntity.setUsersNotFollowingMeBack(usersNotFollowMeBack);
            countsEntity.setFollowersIDoNotFollowBack(followersIDoNotFollowBack);
            countsEntity.setBlock(blockEntity);
            if (userDashEntity.getRelationCounts() != null) {
                userDashEntity.getRelationCounts().setNewFollower(countsEntity.getNewFollower());
                userDashEntity.getRelationCounts().setLostFollower(countsEntity.getLostFollower());
                userDashEntity.getRelationCounts().setUnSeenLostFollower(countsEntity.getUnSeenLostFollower());
                userDashEntity.getRelationCounts().setUnSeenNewFollower(countsEntity.getUnSeenNewFollower());
                userDashEntity.getRelationCounts().setFollowersIDoNotFollowBack(countsEntity.getFollowersIDoNotFollowBack());
                userDashEntity.getRelationCounts().setUsersNotFollowingMeBack(countsEntity.getUsersNotFollowingMeBack());
                userDashEntity.getRelationCounts().setBlock(countsEntity.getBlock());
                userDashEntity.getRelationCounts().setUnSeenBlock(countsEntity.getUnSeenBlock());
            } else {
                userDashEntity.setRelationCounts(countsEntity);
            }

            if (adapter == null) {
                loadData();
            } else {
                refresh_layout.finishRefresh(true);
                adapter.notifyItemsChanged(1, 2, 3, 4, 5, 6);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        dismissAwesomeDialog();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // nActivity is set here, before any of the later lifecycle methods that read it.
        nActivity = activity;
        // A fragment the system makes again comes without its listener; the host serves as one.
        if (userClickListener == null && activity instanceof UserClickListener)
            userClickListener = (UserClickListener) activity;
    }

    /**
     * Forwards to the same adapter method as setMutualProgress, passing follower before follow.
     * Nothing happens before the grid exists.
     */
    public void setFollowAndFollowerSize(int follow, int follower) {
        if (adapter != null) {
            adapter.setMutualFollowAndFollowerSize(follower, follow);
        }

    }

    /**
     * Progress of the mutual-follow calculation, shown by the adapter. It is dropped while adapter
     * is null, for example right after a pull-to-refresh.
     */
    public void setMutualProgress(int current, int total) {
        if (adapter != null) {
            adapter.setMutualFollowAndFollowerSize(current, total);
        }
    }

    /**
     * Progress of the comment scan. It is dropped while no grid exists.
     */
    public void setMediaCommentProgress(int current, int total) {
        if (adapter != null) {
            adapter.setMediaCommentProgress(current, total);
        }

    }

    /**
     * Progress of the like scan. It is dropped while no grid exists.
     */
    public void setMediaLikeProgress(int current, int total) {
        if (adapter != null) {
            adapter.setMediaLikeProgress(current, total);
        }

    }

    /**
     * Listener told when a header has been parsed. Without it, parseUserHeader skips the
     * notification.
     */
    public void setOnCompleteHeader(OnCompleteHeader onCompleteHeader) {
        this.onCompleteHeader = onCompleteHeader;
    }

    /**
     * Zeros the new and lost texts and their unseen counts in place. No notify is issued here, so
     * the cells show zero when they are next drawn.
     */
    @Override
    public void onResetedRelation() {
        if (userDashEntity != null && userDashEntity.getRelationCounts() != null) {
            if (userDashEntity.getRelationCounts().getNewFollower() != null) {
                userDashEntity.getRelationCounts().getNewFollower().setText("0");
                userDashEntity.getRelationCounts().setUnSeenNewFollower(0L);
            }
            if (userDashEntity.getRelationCounts().getLostFollower() != null) {
                userDashEntity.getRelationCounts().getLostFollower().setText("0");
                userDashEntity.getRelationCounts().setUnSeenLostFollower(0L);
            }
        }
    }

    /**
     * Turns the options menu back on and starts the follow-up requests. An empty UserEntity is put
     * in when no header exists yet, so that parseStoryData has a place to attach stories. Then the
     * stories, the promotion check and the DB relation counts run; the first two are skipped only
     * when the entity is null.
     */
    public void setHasOptionsMenuAndStoryRequest() {
        setHasOptionsMenu(true);
        if (userDashEntity != null) {
            if (userDashEntity.getUserInfo() == null) {
                userDashEntity.setUserInfo(new UserEntity());
            }
            getStoryData();
            checkPromote();
        }
        loadUserRelationCounts();

    }

    /**
     * Requests the story tray and parses it on the main thread, provided the fragment is still
     * added and the body is valid. A failure hides the spinner and shows the error; being offline
     * shows the no-internet dialog.
     */
    private void getStoryData() {

        if (HttpUtility.isOnline(nActivity)) {
            HttpUtility.get(nActivity, ProjectUtility.getInstagramUrl(nActivity, "feed/reels_tray"), new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                progress.setVisibility(View.GONE);
                                ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), e.getLocalizedMessage(), getResources().getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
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
                            if (isAdded() && ProjectUtility.isValidResponse(res)) {
                                parseStoryData(res);
                            }
                        }
                    });
                }
            });
        } else {
            nActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), getResources().getString(R.string.message_no_internet), getResources().getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
                }
            });
        }
    }

    /**
     * Collects the picture URL and pk for each tray entry that has a user object, skipping entries
     * whose username is New!. A JSON error keeps the entries read before it. The list is attached
     * only when it is non-empty and a header entity exists; then positions 0 to 4 are redrawn or
     * the grid is built.
     */
    private void parseStoryData(String res) {
        List<UserStoryEntity> userStoryEntityList = new ArrayList<UserStoryEntity>();
        try {
            JSONObject jsonObject = new JSONObject(res);
            if (!jsonObject.isNull("tray")) {
                JSONArray jsonArray = jsonObject.getJSONArray("tray");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // jsonObject is reassigned to each tray item and then to its user, so the
                        // root object is no longer used inside the loop; the array was taken from
                        // it before the loop.
                        jsonObject = jsonArray.getJSONObject(i);
                        if (!jsonObject.isNull("user")) {
                            jsonObject = jsonObject.getJSONObject("user");
                            String name = ProjectUtility.getJsonValue(jsonObject, "username").trim();
                            if (!name.equals("New!")) {
                                UserStoryEntity userStoryEntity = new UserStoryEntity();
                                userStoryEntity.setImageUrl(ProjectUtility.getJsonValue(jsonObject, "profile_pic_url").trim());
                                userStoryEntity.setUserId(ProjectUtility.getJsonValue(jsonObject, "pk"));
                                userStoryEntityList.add(userStoryEntity);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!userStoryEntityList.isEmpty() && userDashEntity != null && userDashEntity.getUserInfo() != null) {
            userDashEntity.getUserInfo().setStoryList(userStoryEntityList);
            if (adapter != null) {
                adapter.notifyItemsChanged(0, 1, 2, 3, 4);
            } else {
                loadData();
            }
        }
    }

    /**
     * Queries the most-commented user for the stored pk off the main thread. Back on the main
     * thread, it creates the who-most-liked holder if needed and stores the result as
     * mostCommented. The grid is built or positions 7 and 8 redrawn, and the wait dialog is
     * dismissed. A null DAO result is stored as it is.
     */
    public class MediaCommentResult extends AsyncTask<Void, Void, UserWithCommentAndLikeEntity> {

        @Override
        protected UserWithCommentAndLikeEntity doInBackground(Void... voids) {
            SharedPreferences preferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", MODE_PRIVATE);
            String id = preferences.getString("PREF_LOGIN_PK", "");
            return DaoOperations.getInstance(nActivity).getMostCommentedUser(id);
        }

        @Override
        protected void onPostExecute(UserWithCommentAndLikeEntity userWithCommentAndLikeEntity) {
            if (userDashEntity.getWhoMostLikedEntity() == null) {
                userDashEntity.setWhoMostLikedEntity(new UserWhoMostLikedEntity());
            }
            userDashEntity.getWhoMostLikedEntity().setMostCommented(userWithCommentAndLikeEntity);
            if (adapter == null) {
                loadData();
            } else {
                refresh_layout.finishRefresh(true);
                adapter.notifyItemsChanged(7, 8);
            }
            dismissAwesomeDialog();
        }
    }

    /**
     * Has the same shape as MediaCommentResult, but for the most-liked user, stored as mostLiked.
     * isLikersCalculated is set on the background thread as the query starts, so a reader sees
     * true while the query is still running.
     */
    public class MediaLikeResult extends AsyncTask<Void, Void, UserWithCommentAndLikeEntity> {

        @Override
        protected UserWithCommentAndLikeEntity doInBackground(Void... voids) {
            isLikersCalculated = true;
            SharedPreferences preferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", MODE_PRIVATE);
            String id = preferences.getString("PREF_LOGIN_PK", "");

            return DaoOperations.getInstance(nActivity).getMostLikedUser(id);
        }

        @Override
        protected void onPostExecute(UserWithCommentAndLikeEntity userWithCommentAndLikeEntity) {
            if (userDashEntity.getWhoMostLikedEntity() == null) {
                userDashEntity.setWhoMostLikedEntity(new UserWhoMostLikedEntity());
            }
            userDashEntity.getWhoMostLikedEntity().setMostLiked(userWithCommentAndLikeEntity);
            if (adapter == null) {
                loadData();
            } else {
                refresh_layout.finishRefresh(true);
                adapter.notifyItemsChanged(7, 8);
            }
            dismissAwesomeDialog();
        }


    }

    @Override
    public void changeFragment(Fragment fragment, boolean hasBack, String name) {
        super.changeFragment(fragment, hasBack, name);
    }

    @Override
    public void openSubscriptionActivity() {
        // Forwards to userClickListener; the options menu reaches the subscription screen through
        // here.
        userClickListener.openSubscriptionActivity();
    }

    /**
     * Offers feature names from string resources in an auto-complete box. A pick is matched back
     * by comparing its text against the same resources. A new entry therefore needs both an array
     * item and a branch, and if two resources have equal text, the first matching branch always
     * wins.
     */
    private void setSearchAdapter(View view) {

        String[] items = new String[]{
                getString(R.string.txt_user_dashboard_media),
                getString(R.string.menu_tags_and_filter),
                getString(R.string.menu_relation_dashboard),
                getString(R.string.menu_story),
                getString(R.string.menu_story_analytics),
                getString(R.string.menu_profile_zoom),
                getString(R.string.menu_compare_likes),


                getString(R.string.txt_user_dashboard_new_follower),
                getString(R.string.txt_user_dashboard_lost_follower),
                getString(R.string.txt_user_dashboard_users_not_following_me_back),
                getString(R.string.txt_user_dashboard_follower_i_do_not_follow_back),
                getString(R.string.txt_user_dashboard_who_most_liked),
                getString(R.string.txt_user_dashboard_who_most_commented),
                getString(R.string.txt_user_dashboard_ghost_follower),
                getString(R.string.txt_user_dashboard_block),
                getString(R.string.menu_profile)};
        ArrayAdapter itemsAdp = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, items);

        AutoCompleteTextView search_edit = view.findViewById(R.id.search_edit);
        search_edit.setAdapter(itemsAdp);//setting the adapter data into the AutoCompleteTextView
        search_edit.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String selection = (String) adapterView.getItemAtPosition(i);
                if (selection.equals(getString(R.string.txt_user_dashboard_media))) {
                    changeFragment(new MediaDashboardFragment(), true, "fragment");
                } else if (selection.equals(getString(R.string.menu_tags_and_filter))) {
                    changeFragment(new TagsAndFilterFragment(), true, "fragment");
                } else if (selection.equals(getString(R.string.menu_relation_dashboard))) {

                    // Same access rule as the options menu: a purchase or an earlier unlock opens
                    // it, the first use is free, then the coin balance decides, and the
                    // subscription screen is the fallback.
                    if (!(TinyDB.getInstance(getContext()).weeklyPurchased() || TinyDB.getInstance(getContext()).getBoolean("compare_relation_unlock"))) {
                        if (!(TinyDB.getInstance(getContext()).getBoolean("compare_relation_once"))) {
                            TinyDB.getInstance(getContext()).putBoolean("compare_relation_once", true);
                            changeFragment(new RelationDashboardFragment(), true, "fragment");
                        } else {
                            if (TinyDB.getInstance(getContext()).getInt("total_get_coins") >= AdsManager.INSTANCE.getRequired_Coin()) {
                                AdsManager.INSTANCE.manageCoins((getContext()));
                                TinyDB.getInstance(getContext()).putBoolean("compare_relation_unlock", true);
                                Toast.makeText(getContext(), "you have unlocked compare relation feature", Toast.LENGTH_SHORT).show();
                                changeFragment(new RelationDashboardFragment(), true, "fragment");
                            } else {
                                userClickListener.openSubscriptionActivity();
                            }
                        }
                    } else {
                        changeFragment(new RelationDashboardFragment(), true, "fragment");
                    }


                } else if (selection.equals(getString(R.string.menu_story))) {
                    changeFragment(new StoryFragment(), true, "fragment");
                } else if (selection.equals(getString(R.string.menu_story_analytics))) {

                    // Story analytics has no free first use. It opens with a purchase or an
                    // earlier unlock; otherwise it calls manageCoins and unlocks if the balance
                    // reaches the required amount, or else opens the subscription screen.
                    if (!(TinyDB.getInstance(getContext()).weeklyPurchased() || TinyDB.getInstance(getContext()).getBoolean("story_analytics_unlock"))) {
                        if (TinyDB.getInstance(getContext()).getInt("total_get_coins") >= AdsManager.INSTANCE.getRequired_Coin()) {
                            AdsManager.INSTANCE.manageCoins((getContext()));
                            TinyDB.getInstance(getContext()).putBoolean("story_analytics_unlock", true);
                            Toast.makeText(getContext(), "you have unlocked story analytics feature", Toast.LENGTH_SHORT).show();
                            changeFragment(new StoryAnalyticsFragment(), true, "fragment");
                        } else {
                            userClickListener.openSubscriptionActivity();
                        }
                    } else {
                        changeFragment(new StoryAnalyticsFragment(), true, "fragment");
                    }
                } else if (selection.equals(getString(R.string.menu_profile_zoom))) {
                    changeFragment(new ProfileZoomFragment(), true, "fragment");

                } else if (selection.equals(getString(R.string.menu_compare_likes))) {
                    if (!(TinyDB.getInstance(getContext()).weeklyPurchased() || TinyDB.getInstance(getContext()).getBoolean("compare_like_unlock"))) {
                        // Compare likes is free while Utils.isFirstDay holds. No flag is set in
                        // that case, so it locks again once that day check fails.
                        if (Utils.isFirstDay(getContext())) {
                            changeFragment(new CompareLikesFragment(), true, "fragment");
                        } else if (TinyDB.getInstance(getContext()).getInt("total_get_coins") >= AdsManager.INSTANCE.getRequired_Coin()) {
                            AdsManager.INSTANCE.manageCoins((getContext()));
                            TinyDB.getInstance(getContext()).putBoolean("compare_like_unlock", true);
                            Toast.makeText(getContext(), "you have unlocked compare likes feature", Toast.LENGTH_SHORT).show();
                            changeFragment(new CompareLikesFragment(), true, "fragment");
                        } else {
                            userClickListener.openSubscriptionActivity();
                        }
                    } else {
                        changeFragment(new CompareLikesFragment(), true, "fragment");
                    }

                } else if (selection.equals(getString(R.string.txt_user_dashboard_new_follower))) {
                    // The four relation lists differ only in endpoint and title; checkFollower
                    // chooses how the list screen is created.
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_USER_DASH_NEXT_URL", "/relation/getWinningFollower?id=");
                    bundle.putString("BUNDLE_USER_DASH_TITLE", getString(R.string.txt_user_dashboard_new_follower));
                    checkFollower(bundle);
                } else if (selection.equals(getString(R.string.txt_user_dashboard_lost_follower))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_USER_DASH_NEXT_URL", "/relation/getLostFollower?id=");
                    bundle.putString("BUNDLE_USER_DASH_TITLE", getString(R.string.txt_user_dashboard_lost_follower));
                    checkFollower(bundle);
                } else if (selection.equals(getString(R.string.txt_user_dashboard_users_not_following_me_back))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_USER_DASH_NEXT_URL", "/relation/getUnFollower?id=");
                    bundle.putString("BUNDLE_USER_DASH_TITLE", getString(R.string.txt_user_dashboard_users_not_following_me_back));
                    checkFollower(bundle);
                } else if (selection.equals(getString(R.string.txt_user_dashboard_follower_i_do_not_follow_back))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_USER_DASH_NEXT_URL", "/relation/getUnFollow?id=");
                    bundle.putString("BUNDLE_USER_DASH_TITLE", getString(R.string.txt_user_dashboard_follower_i_do_not_follow_back));
                    checkFollower(bundle);
                } else if (selection.equals(getString(R.string.txt_user_dashboard_who_most_liked))) {
                    // The who screens also get a type flag, and checkMostLikeCommentedFlwr adds
                    // the media count before opening them.
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_USER_DASH_NEXT_URL", "/relation/getWhoMostLikeMedia?id=");
                    bundle.putString("BUNDLE_USER_DASH_TITLE", getString(R.string.txt_user_dashboard_who_most_liked));
                    bundle.putString("BUNDLE_TYPE_OF_WHO_SCREEN", "BUNDLE_MOST_LIKED");
                    checkMostLikeCommentedFlwr(bundle);
                } else if (selection.equals(getString(R.string.txt_user_dashboard_who_most_commented))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_USER_DASH_NEXT_URL", "/relation/getWhoMostCommentMedia?id=");
                    bundle.putString("BUNDLE_USER_DASH_TITLE", getString(R.string.txt_user_dashboard_who_most_commented));
                    bundle.putString("BUNDLE_TYPE_OF_WHO_SCREEN", "BUNDLE_MOST_COMMENTED");
                    checkMostLikeCommentedFlwr(bundle);
                } else if (selection.equals(getString(R.string.txt_user_dashboard_ghost_follower))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_USER_DASH_NEXT_URL", "/followers/getGhostFollower?id=");
                    bundle.putString("BUNDLE_USER_DASH_TITLE", getString(R.string.txt_user_dashboard_ghost_follower));
                    // The ghost list is opened directly as a plain instance with its bundle.
                    UsersCommonFragment usersFragment = new UsersCommonFragment();
                    usersFragment.setArguments(bundle);
                    changeFragment(usersFragment, true, "fragment");
                } else if (selection.equals(getString(R.string.txt_user_dashboard_block))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_USER_DASH_NEXT_URL", "/blocks/getBlocks?id=");
                    bundle.putString("BUNDLE_USER_DASH_TITLE", getString(R.string.txt_user_dashboard_block));
                    // The block list is made through newInstance with no listeners, and the same
                    // bundle is then set as its arguments again.
                    UsersCommonFragment usersFragment = UsersCommonFragment.newInstance(bundle, null, null);
                    usersFragment.setArguments(bundle);
                    changeFragment(usersFragment, true, "fragment");
                } else if (selection.equals(getString(R.string.menu_profile))) {
                    // The profile screen receives this fragment and is opened with a null
                    // back-stack name.
                    changeFragment(new ProfileFragment(UserDashboardFragment.this), true, null);
                }


            }

        });
    }

    /**
     * Only the lost and new follower lists are given this fragment through newInstance; the other
     * lists get a plain instance. In both cases the bundle is set as the arguments.
     */
    public void checkFollower(Bundle bundle) {

        UsersCommonFragment usersFragment;
        if (bundle.getString("BUNDLE_USER_DASH_NEXT_URL").equals("/relation/getLostFollower?id=")
                || bundle.getString("BUNDLE_USER_DASH_NEXT_URL").equals("/relation/getWinningFollower?id=")) {
            usersFragment = UsersCommonFragment.newInstance(bundle, null, UserDashboardFragment.this);

        } else {
            usersFragment = new UsersCommonFragment();
        }
        usersFragment.setArguments(bundle);
        changeFragment(usersFragment, true, "fragment");
    }

    public void checkMostLikeCommentedFlwr(Bundle bundle) {

        // The media count falls back to 0 when no header or counts are loaded, for example while
        // the first header request is still pending.
        int mediaCount = (userDashEntity.getUserInfo() == null || userDashEntity.getUserInfo().getCounts() == null) ? 0 : userDashEntity.getUserInfo().getCounts().getMedia();
        bundle.putInt("BUNDLE_MEDIA_COUNT", mediaCount);
        WhoCommonFragment whoFragment = new WhoCommonFragment();
        whoFragment.setArguments(bundle);
        changeFragment(whoFragment, true, "fragment");
    }


}

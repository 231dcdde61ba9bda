/*
 * Shows the signed-in user's profile screen: a list of users who used this account's referral,
 * plus a subscriptions button and a logout button. onCreateView inflates the layout and looks up
 * the widgets. onActivityCreated then sets the host's title, wires the buttons, binds an empty
 * list and starts a GET request keyed by the stored login pk. The OkHttp callback moves to the UI
 * thread, turns the JSON array into user entities and rebinds the RecyclerView with a new adapter.
 * nActivity is set in onAttach and cast to MenuActivity in several methods, so the host must be a
 * MenuActivity.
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
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.ixlelix.lookAtMe.AdManager.AdsManager;
import com.ixlelix.lookAtMe.LoginActivity;
import com.ixlelix.lookAtMe.MenuActivity;
import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.adapter.ProfileAdapter;
import com.ixlelix.lookAtMe.common.HttpUtility;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.common.SCAlert;
import com.ixlelix.lookAtMe.entity.GeneralUserEntity;
import com.ixlelix.lookAtMe.listeners.OnShowAlertDialog;
import com.ixlelix.lookAtMe.listeners.UserClickListener;
import com.ixlelix.lookAtMe.utils.FirebaseUtils;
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

/**
 * Handles clicks for the two buttons itself and implements OnShowAlertDialog, so callers can ask
 * it to show the premium back alert.
 */
public class ProfileFragment extends BaseFragment implements View.OnClickListener, OnShowAlertDialog {

    private RecyclerView rcy_profile;
    /**
     * Host activity stored in onAttach. It is the Context for preferences, requests and dialogs,
     * and the thread that network callbacks post their UI work to.
     */
    private Activity nActivity;
    private View progress;
    private Button btn_subscriptions;
    private Button btn_logout;
    FrameLayout bannerContainer;
    /**
     * Comes from the constructor or, when that left it null, from a host that implements
     * UserClickListener. It is used only by the subscriptions button.
     */
    private UserClickListener userClickListener;
    private BillingProcessor bp;

    /**
     * Takes the listener directly, so onAttach keeps it and does not replace it with the host.
     */
    public ProfileFragment(UserClickListener userClickListener) {
        this.userClickListener = userClickListener;
    }

    /** For the system, when it makes the fragment again; onAttach then takes the host as listener. */
    public ProfileFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        defineComponents(view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When no weekly purchase is recorded, the banner container is hidden. Otherwise it keeps
        // the visibility it has in the layout.
        if (!TinyDB.getInstance(requireContext()).weeklyPurchased()) {
            if (getActivity() != null) {
                bannerContainer.setVisibility(View.GONE);
            } else {
                bannerContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupMenuSettings();

        modifyUIElements();

        // The list starts empty, so the adapter is bound with no users and the progress view is
        // hidden straight away; getData then fills it with the users who used my referral.
        List<GeneralUserEntity> userList = new ArrayList<>();

        loadData(userList);
        getData();

    }


    /**
     * The options menu is enabled only when the inherited isPremium() returns false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!isPremium()) {
            setHasOptionsMenu(true);
        }
    }


    private void modifyUIElements() {
        btn_subscriptions.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
    }

    private void setupMenuSettings() {
        ((MenuActivity)nActivity).changeNavigationButtonType(false);
        ((MenuActivity)nActivity).setTitle(getString(R.string.menu_profile));
    }

    /**
     * Takes one of three paths. Offline, it hides the progress view and shows a no-internet error.
     * With no stored login pk, it only hides the progress view. Otherwise it sends an asynchronous
     * GET whose callbacks run off the UI thread and post back through nActivity.
     */
    private void getData() {
        if (HttpUtility.isOnline(nActivity)) {

            SharedPreferences sharedPreferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
            String mySocialProfilePk = sharedPreferences.getString("PREF_LOGIN_PK", "");
            if (mySocialProfilePk != null && mySocialProfilePk.length() > 0) {
                HttpUtility.get(nActivity, "/user/getUsersUsingMyRefer?id=" + mySocialProfilePk, new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The fragment may have been detached before the request ends.
                                // getResources and the views are then unusable, so the error is
                                // silently dropped.
                                if (isAdded()) {
                                    progress.setVisibility(View.GONE);
                                    ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), e.getLocalizedMessage(), getResources().getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
                                }
                            }
                        });


                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        // The body is read here on the callback thread, not in the Runnable, so no
                        // network I/O happens on the UI thread. It can be read only once.
                        final String res = response.body().string();

                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    parsePremiumData(res);
                                }
                            }
                        });
                    }
                });
            }else {
                progress.setVisibility(View.GONE);
            }
        }else {
            progress.setVisibility(View.GONE);
            ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), getResources().getString(R.string.message_no_internet), getResources().getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
        }
    }


    /**
     * Builds a fresh list from a JSON array of users, trimming each field. For example, {"id":" 42
     * "} gives id "42". If the response is not an array, the list stays empty. A bad element stops
     * the loop, but users parsed before it are still bound.
     */
    private void parsePremiumData(String res) {

        List<GeneralUserEntity> userList = new ArrayList<>();

        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(res);
            if (jsonArray.length() > 0) {
                for (int i=0; i<jsonArray.length(); i++) {
                    GeneralUserEntity generalUserEntity = new GeneralUserEntity();

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    generalUserEntity.setId(ProjectUtility.getJsonValue(jsonObject, "id").trim());
                    generalUserEntity.setUsername(ProjectUtility.getJsonValue(jsonObject, "username").trim());
                    generalUserEntity.setProfile_picture(ProjectUtility.getJsonValue(jsonObject, "profile_picture").trim());
                    generalUserEntity.setFull_name(ProjectUtility.getJsonValue(jsonObject, "full_name").trim());

                    userList.add(generalUserEntity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        loadData(userList);
    }

    /**
     * Binds a new adapter each call, so the shown list is replaced, not appended to. The progress
     * view is hidden even when the list is null.
     */
    private void loadData(List<GeneralUserEntity> userList) {

        if (userList != null) {
            ProfileAdapter profileAdapter = new ProfileAdapter(nActivity, userList);
            rcy_profile.setHasFixedSize(true);
            rcy_profile.setLayoutManager(new LinearLayoutManager(nActivity));
            rcy_profile.setAdapter(profileAdapter);
        }

        progress.setVisibility(View.GONE);
    }

    /**
     * Must run before onActivityCreated, because every later step uses the views found here.
     */
    private void defineComponents(View view) {
        btn_subscriptions = view.findViewById(R.id.profile_btn_subscriptions);
        btn_logout = view.findViewById(R.id.profile_btn_logout);
        bannerContainer = view.findViewById(R.id.banner_container);

        // The subscriptions button shows only when FirebaseUtils reports PAYMENT_CARD as true and
        // no weekly purchase is recorded.
        if (FirebaseUtils.INSTANCE.getPAYMENT_CARD() && !TinyDB.getInstance(getContext()).weeklyPurchased()) {
            btn_subscriptions.setVisibility(View.VISIBLE);
        } else {
            btn_subscriptions.setVisibility(View.GONE);
        }

        rcy_profile = view.findViewById(R.id.profile_rcy);
        progress = view.findViewById(R.id.progress);
    }

    /**
     * Stores the host before any lifecycle callback that reads nActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        nActivity = activity;
        if (userClickListener == null && activity instanceof UserClickListener)
            userClickListener = (UserClickListener) activity;
    }

    /**
     * Delegates to ProjectUtility with the host activity as the dialog context.
     */
    @Override
    public void onShowAlertDialog() {

        ProjectUtility.showPremiumBackAlertDialog(nActivity);

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view. Only the two buttons registered in
        // modifyUIElements reach here.
        switch (view.getId()) {

            case R.id.profile_btn_logout:
                // checkTap is called twice: on the logout tap and again when the user confirms
                // with the yes button. The no button has no callback.
                AdsManager.INSTANCE.checkTap(getActivity());
                ProjectUtility.showDialog(nActivity, getString(R.string.message_info), getString(R.string.message_logout), getString(R.string.message_yes), getString(R.string.message_no),
                        new SCAlert.SCButtonCallback() {
                            @Override
                            public void onClick(SCAlert alert) {
                                AdsManager.INSTANCE.checkTap(getActivity());
                                alert.dismiss();
                                // Logout runs while nActivity is still alive. Then the whole host
                                // activity is closed, not just this fragment, and sign-in opens.
                                ProjectUtility.logout(nActivity);
                                startActivity(new Intent(nActivity, LoginActivity.class));
                                nActivity.finish();
                            }
                        }, null,
                        SCAlert.TYPE_WARNING);

                break;

            case R.id.profile_btn_subscriptions:
                // Opening the subscription screen is left to the listener, not started here.
                userClickListener.openSubscriptionActivity();
                break;
        }
    }

    /**
     * Recolors the toolbar each time the fragment resumes, but only when the host returns a
     * toolbar.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (((MenuActivity)nActivity).onGetToolbar() != null) {
            ((MenuActivity)nActivity).onGetToolbar().setBackgroundColor(ContextCompat.getColor(nActivity, R.color.toolbar_color));
        }
    }
}

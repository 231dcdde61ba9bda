/*
 * Shows the given user's media as a list ranked by score, polling the server until that user's
 * analysis is ready. The host activity is captured in onAttach, and the list view is found in
 * onCreateView. onActivityCreated then configures the menu, reads the arguments, opens the
 * progress dialog and starts the fetch, in that order. A response saying "Updating" schedules
 * another fetch three seconds later. A response saying "Done" is parsed, sorted and handed to the
 * adapter. Unless the arguments mark a repeat visit, the logged-in user's happiness count is also
 * read and written back one lower, independently of the media fetch.
 */
package com.ixlelix.lookAtMe.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeProgressDialog;
import com.ixlelix.lookAtMe.MenuActivity;
import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.adapter.CognitiveInnerAdapter;
import com.ixlelix.lookAtMe.common.HttpUtility;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.common.SCAlert;
import com.ixlelix.lookAtMe.entity.CognitiveMediaEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CognitiveInnerFragment extends BaseFragment {
    /**
     * Set in onAttach and used for preferences, dialogs and every runOnUiThread hop, because
     * network callbacks arrive off the main thread.
     */
    private Activity nActivity;
    private RecyclerView rcy_cognitive_inner;

    /**
     * Filled from the arguments; if it is null or empty, getCognitiveMedias sends no request.
     */
    private String userId = "";
    /**
     * When true, modifyUIElements skips the happiness-count read and decrement.
     */
    private boolean isRepeating = false;

    /**
     * Created in startAlertDialog and dismissed on every way the media fetch can end, so it must
     * exist before getCognitiveMedias runs.
     */
    private Dialog awesomeProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cognitive_inner, container, false);
        defineComponents(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // modifyUIElements must come before getCognitiveMedias because it fills userId, and
        // startAlertDialog must too, because the offline and error paths dismiss the dialog.
        setupMenuSettings();
        modifyUIElements();
        startAlertDialog();
        getCognitiveMedias();
    }

    private void startAlertDialog() {
        awesomeProgressDialog = new AwesomeProgressDialog(nActivity)
                .setTitle(getString(R.string.cognitive_inner_txt_title))
                .setMessage(getString(R.string.cognitive_inner_txt_message))
                .setColoredCircle(R.color.general_color)
                .setCancelable(true).show();
    }

    /**
     * Requests the media of userId on behalf of the logged-in user (PREF_LOGIN_PK). Both ids must
     * be non-empty, or nothing is sent. Each callback hops to the UI thread and checks isAdded, so
     * a response arriving after the fragment is detached does nothing.
     */
    private void getCognitiveMedias() {
        boolean isOnline = HttpUtility.isOnline(nActivity);
        if (isOnline) {
            final SharedPreferences sharedPreferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
            final String id = sharedPreferences.getString("PREF_LOGIN_PK", "");
            if (id != null && userId != null && id.length() > 0 && userId.length() > 0) {
                HttpUtility.get(nActivity, "/cognitive/getCognitiveMedias?id=" + userId + "&requestedBy=" + id, new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    awesomeProgressDialog.dismiss();
                                    ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), e.getLocalizedMessage(), getResources().getString(R.string.message_ok),
                                            null, null, null, SCAlert.TYPE_ERROR);
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read on the network thread; only the resulting string
                        // crosses to the UI thread.
                        final String res = response.body().string();
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    // The state is found by substring match on the raw body, with
                                    // "Updating" tested first, so a body containing both words
                                    // keeps polling.
                                    if (res.contains("Updating")) {
                                        // The server is still analysing the media; poll again shortly
                                        Timer timer = new Timer();
                                        // A fresh Timer serves each poll with a 3000 ms delay; its
                                        // task runs on the timer thread, hence the hop back to the
                                        // UI thread.
                                        timer.schedule(new TimerTask() {
                                            @Override
                                            public void run() {
                                                // One poll a timer: its thread ends here.
                                                timer.cancel();
                                                nActivity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Checked again after the delay, so leaving the
                                                        // screen ends the polling chain instead of fetching
                                                        // for a detached fragment.
                                                        if (isAdded()) {
                                                            getCognitiveMedias();
                                                        }
                                                    }
                                                });
                                            }
                                        }, 3000);
                                    } else if (res.contains("Done")) {
                                        // The dialog is dismissed later, in loadCognitiveMedias.
                                        parseCognitiveMedias(res);
                                    } else {
                                        // Any body with neither marker counts as a failed request.
                                        awesomeProgressDialog.dismiss();
                                        ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), getResources().getString(R.string.message_request_failed), getResources().getString(R.string.message_ok),
                                                null, null, null, SCAlert.TYPE_ERROR);
                                    }
                                }
                            }
                        });
                    }
                });
            }
        } else {
            awesomeProgressDialog.dismiss();
            ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), getResources().getString(R.string.message_no_internet), getResources().getString(R.string.message_ok),
                    null, null, null, SCAlert.TYPE_ERROR);
        }
    }

    /**
     * Builds entities from "imageList" and keeps only those with value > 0. Given values 0.2, 0
     * and 0.9, the list becomes [0.9, 0.2] after sorting. On a JSONException, the entries added
     * before the failing element are still shown.
     */
    private void parseCognitiveMedias(String result) {
        List<CognitiveMediaEntity> medias = new ArrayList<>();
        if (result != null && result.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (!jsonObject.isNull("imageList")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("imageList");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            CognitiveMediaEntity mediaEntity = new CognitiveMediaEntity();
                            mediaEntity.setMediaId(ProjectUtility.getJsonString(object, "mediaId").trim());
                            mediaEntity.setMediaUrl(ProjectUtility.getJsonString(object, "mediaUrl").trim());
                            mediaEntity.setValue(ProjectUtility.getJsonDouble(object, "value"));
                            mediaEntity.setWidth(ProjectUtility.getJsonInt(object, "width"));
                            mediaEntity.setHeight(ProjectUtility.getJsonInt(object, "height"));
                            if (mediaEntity.getValue() > 0) {
                                medias.add(mediaEntity);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Descending by value; Collections.sort is stable, so equal scores keep their server
        // order.
        Collections.sort(medias, new CognitiveComparator());
        loadCognitiveMedias(medias);
    }

    /**
     * Reads the logged-in user's count and, only when "result" is "SUCCESS", passes it to
     * postHappinessCount. Network failures are ignored without any message.
     */
    private void getHappinessCount() {
        boolean isOnline = HttpUtility.isOnline(nActivity);
        if (isOnline) {
            final SharedPreferences sharedPreferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
            final String id = sharedPreferences.getString("PREF_LOGIN_PK", "");
            HttpUtility.get(nActivity, "/cognitive/getHappinessCount?id=" + id, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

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
                                try {
                                    JSONObject jsonObject = new JSONObject(res);
                                    String result = ProjectUtility.getJsonValue(jsonObject, "result");
                                    if (result.equals("SUCCESS")) {
                                        String happinessCount = ProjectUtility.getJsonValue(jsonObject, "happinessCount");
                                        postHappinessCount(id, happinessCount);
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
     * Sends count minus one for the given id; count must be a decimal integer string, so "5" is
     * posted as "4". The reply is not inspected.
     */
    private void postHappinessCount(final String id, String count) {
        boolean isOnline = HttpUtility.isOnline(nActivity);
        if (isOnline) {
            FormBody formBody = new FormBody.Builder()
                    .add("id", id)
                    .add("happinessCount", String.valueOf(Integer.parseInt(count) - 1))
                    .build();
            HttpUtility.post(nActivity, "/cognitive/setHappinessCount", formBody, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read only to consume it; string() also closes it.
                    response.body().string();
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        }
    }

    /**
     * An empty list leaves the view without a new adapter, but the dialog is dismissed either way,
     * so loading always ends visibly.
     */
    private void loadCognitiveMedias(List<CognitiveMediaEntity> cognitiveMediaEntities) {
        if (cognitiveMediaEntities != null && cognitiveMediaEntities.size() > 0) {
            rcy_cognitive_inner.setLayoutManager(new LinearLayoutManager(nActivity));
            CognitiveInnerAdapter cognitiveInnerAdapter = new CognitiveInnerAdapter(nActivity, cognitiveMediaEntities);
            rcy_cognitive_inner.setAdapter(cognitiveInnerAdapter);
        }
        awesomeProgressDialog.dismiss();
    }

    private void defineComponents(View v) {
        rcy_cognitive_inner = v.findViewById(R.id.cognitive_inner_rcy);
    }

    /**
     * Arguments are read here, not in onCreate, so userId is set just before the fetch that uses
     * it.
     */
    private void modifyUIElements() {
        if (getArguments() != null) {
            userId = getArguments().getString("BUNDLE_COGNITIVE_USER_ID");
            isRepeating = getArguments().getBoolean("BUNDLE_COGNITIVE_IS_REPEATING");
        }
        if (!isRepeating) {
            getHappinessCount();
        }
    }

    /**
     * Orders by value, highest first: for values 0.9 and 0.2, compare returns -1, so 0.9 sorts
     * ahead.
     */
    private class CognitiveComparator implements Comparator<CognitiveMediaEntity> {
        @Override
        public int compare(CognitiveMediaEntity o1, CognitiveMediaEntity o2) {
            if (o1.getValue() > o2.getValue()) {
                return -1;
            } else if (o1.getValue() < o2.getValue()) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * The host must be a MenuActivity, or these casts throw ClassCastException.
     */
    private void setupMenuSettings() {
        ((MenuActivity) nActivity).changeNavigationButtonType(true);
        ((MenuActivity) nActivity).setTitle(getString(R.string.menu_cognitive));
    }

    /**
     * Runs before onCreateView and onActivityCreated, so nActivity is set by the time any of them
     * uses it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        nActivity = activity;
    }
}

/*
 * Shows the logged-in user's follow and follower list (with the user's own entry first), a
 * server-held happiness count, and remote user search results, and sells in-app products that
 * raise that count. On start the list is read locally through DaoOperations and the count is
 * fetched; only if that fetch fails is the relation list fetched from the server and parsed.
 * Typing in edt_relation swaps the list for search results, and clearing the text restores the
 * relation list. A purchase reads the current count, posts the sum back, then reloads it.
 * userList, instagramUserList, txt_purchase, bp and isReadyToPurchase are shared by the UI-thread
 * callbacks, and every network answer is moved onto the UI thread before it touches them.
 */
package com.ixlelix.lookAtMe.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlelix.lookAtMe.MenuActivity;
import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.adapter.CognitiveAdapter;
import com.ixlelix.lookAtMe.common.CognitiveDialog;
import com.ixlelix.lookAtMe.common.HttpUtility;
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
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own text watcher for edt_relation, its own billing handler for bp and its
 * own click listener for btn_purchase, and it passes itself twice to each CognitiveAdapter it
 * builds.
 */
public class CognitiveFragment extends BaseFragment   implements TextWatcher, BillingProcessor.IBillingHandler, View.OnClickListener, OnChangeFragment {

    private EditText edt_relation;
    private BillingProcessor bp;
    private RecyclerView rcy_cognitive;
    /**
     * Relation list shown when the search field is empty; every path here that fills it puts the
     * logged-in user's own entry at index 0. It starts empty, so the first onActivityCreated
     * always takes the loading branch.
     */
    private List<StorySearchEntity> userList = new ArrayList<>();
    /**
     * Search results; each parse assigns a new list instead of clearing the old one.
     */
    private List<StorySearchEntity> instagramUserList = new ArrayList<>();
    public RelativeLayout progress;
    private FloatingActionButton btn_purchase;
    /**
     * Set in onAttach, before any other callback, and used by every method for preferences, toasts
     * and runOnUiThread.
     */
    private Activity nActivity;
    private TextView txt_purchase;
    /**
     * Becomes true only in onBillingInitialized; both purchase buttons in the dialog check it
     * before starting a purchase.
     */
    private boolean isReadyToPurchase = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound here, because onActivityCreated runs after this and uses every field
        // defineComponents sets.
        View contentView = inflater.inflate(R.layout.fragment_cognitive, container, false);
        defineComponents(contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bp is created in modifyUIElements, so it exists before anything below or any later
        // billing callback uses it.
        setupMenuSettings();
        modifyUIElements();
        checkIfAppearCognitiveInfo();

        // userList is never null here. If the view is built again for the same fragment instance,
        // for example when returning from the back stack, the list filled earlier is kept and only
        // rebound.
        if (userList == null||userList.size() <= 0) {
            progress.setVisibility(View.VISIBLE);
            SharedPreferences settings = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
            String login_pk = settings.getString("PREF_LOGIN_PK", "");
            // With no stored login id, no list is loaded and progress is just hidden again.
            if (!TextUtils.isEmpty(login_pk)) {

                // Copied into a new ArrayList so the user's own entry can be inserted at index 0
                // of a list this fragment owns.
                userList = new ArrayList<>(DaoOperations.getInstance(nActivity).getFollowAndFollowerForCognitive(login_pk));
                // Built from the same login preferences as in parseRelationData; missing keys give
                // empty strings.
                StorySearchEntity dataForMe = new StorySearchEntity();
                SharedPreferences loginSettings = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
                dataForMe.setId(loginSettings.getString("PREF_LOGIN_PK", ""));
                dataForMe.setUsername(loginSettings.getString("PREF_LOGIN_USERNAME", ""));
                dataForMe.setFull_name(loginSettings.getString("PREF_LOGIN_FULLNAME", ""));
                dataForMe.setProfile_picture(loginSettings.getString("PREF_LOGIN_PROFILE_PICTURE", ""));
                dataForMe.setOthersStoriesAvailable(true);
                userList.add(0, dataForMe);

                loadRelationData();
            }
            // The local read and loadRelationData both run on this thread before this line, so
            // progress ends hidden on this path.
            progress.setVisibility(View.GONE);
        } else {
            loadRelationData();
        }
        // Runs on both branches; its failure callback is the only place getRelationData is
        // started.
        getHappinessCount();

    }

    /**
     * Shows the info dialog until the user confirms it once. The flag is written only from the OK
     * callback, so the dialog comes back on later creations until OK is tapped.
     */
    private void checkIfAppearCognitiveInfo() {
        SharedPreferences settings = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
        boolean isAppear = settings.getBoolean("PREF_CHECK_APPEAR_COGNITIVE_INFO", false);
        if (!isAppear) {
            ProjectUtility.showDialog(nActivity,
                    getString(R.string.message_info),
                    getString(R.string.cognitive_info),
                    getString(R.string.message_ok),
                    null,
                    new SCAlert.SCButtonCallback() {
                        @Override
                        public void onClick(SCAlert scAlert) {
                            SharedPreferences.Editor editor = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE).edit();
                            editor.putBoolean("PREF_CHECK_APPEAR_COGNITIVE_INFO", true).apply();
                            editor.commit();
                            scAlert.dismiss();
                        }
                    },
                    null, SCAlert.TYPE_NORMAL);
        }
    }

    /**
     * Fetches the count for the stored login id and writes it into txt_purchase. A result other
     * than "SUCCESS", an unparsable body or a network failure all show "0"; when offline nothing
     * is sent and the old text stays.
     */
    private void getHappinessCount() {
        if (HttpUtility.isOnline(nActivity)) {
            SharedPreferences settings = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
            final String login_pk = settings.getString("PREF_LOGIN_PK", "");

            HttpUtility.get(nActivity, "/cognitive/getHappinessCount?id=" + login_pk, new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // OkHttp calls back on a background thread, so views are touched only inside
                    // runOnUiThread, and isAdded skips the work if the fragment left its activity
                    // while the call was running.
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                txt_purchase.setText("0");
                                // A failed count request also triggers a server fetch of the
                                // relation list.
                                getRelationData();
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read here, off the UI thread, because string() does blocking I/O
                    // and the body can be read only once.
                    final String res = response.body().string();

                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(res);
                                    if (ProjectUtility.getJsonValue(jsonObject, "result").equals("SUCCESS")) {
                                        txt_purchase.setText(ProjectUtility.getJsonValue(jsonObject, "happinessCount"));
                                    } else {
                                        txt_purchase.setText("0");
                                    }

                                } catch (JSONException e) {
                                    txt_purchase.setText("0");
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
     * Loads the relation list from the server. It needs a connection and a non-empty login id;
     * without a login id it only hides progress, and offline it hides progress and shows the
     * no-internet error dialog.
     */
    private void getRelationData() {
        if (HttpUtility.isOnline(nActivity)) {
            SharedPreferences settings = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
            final String login_pk = settings.getString("PREF_LOGIN_PK", "");

            if (login_pk != null && login_pk.length() > 0) {
                HttpUtility.get(nActivity, "/relation/getFollowAndFollower?id=" + login_pk, new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    progress.setVisibility(View.GONE);
                                    // The dialog shows the exception's localized message as its
                                    // body.
                                    ProjectUtility.showDialog(nActivity,
                                            getResources().getString(R.string.message_error),
                                            e.getLocalizedMessage(),
                                            getResources().getString(R.string.message_ok),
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
            ProjectUtility.showDialog(nActivity,
                    getResources().getString(R.string.message_error),
                    getResources().getString(R.string.message_no_internet),
                    getResources().getString(R.string.message_ok),
                    null, null, null, SCAlert.TYPE_ERROR);
        }

    }

    /**
     * Expects a JSON array of objects with userRealId, username, full_name, profile_picture and
     * state. If parsing fails partway, the entries read so far are kept, and the user's own entry
     * is still inserted. For example, an array of two objects gives a list of three, with the user
     * at index 0.
     */
    private void parseRelationData(String res) {
        // The answer is the whole list, also when the list was filled before.
        userList.clear();
        try {
            JSONArray jsonArray = new JSONArray(res);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    StorySearchEntity searchEntity = new StorySearchEntity();
                    searchEntity.setId(ProjectUtility.getJsonString(jsonObject, "userRealId").trim());
                    searchEntity.setUsername(ProjectUtility.getJsonString(jsonObject, "username").trim());
                    searchEntity.setFull_name(ProjectUtility.getJsonString(jsonObject, "full_name").trim());
                    searchEntity.setProfile_picture(ProjectUtility.getJsonString(jsonObject, "profile_picture").trim());
                    searchEntity.setState(ProjectUtility.getJsonString(jsonObject, "state").trim());
                    searchEntity.setOthersStoriesAvailable(true);
                    userList.add(searchEntity);
                }
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        // Same self entry as in onActivityCreated, so the list looks the same whether it came from
        // local storage or the server.
        final StorySearchEntity dataForMe = new StorySearchEntity();
        SharedPreferences settings = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
        dataForMe.setId(settings.getString("PREF_LOGIN_PK", ""));
        dataForMe.setUsername(settings.getString("PREF_LOGIN_USERNAME", ""));
        dataForMe.setFull_name(settings.getString("PREF_LOGIN_FULLNAME", ""));
        dataForMe.setProfile_picture(settings.getString("PREF_LOGIN_PROFILE_PICTURE", ""));
        dataForMe.setOthersStoriesAvailable(true);

        userList.add(0, dataForMe);
        loadRelationData();

    }

    /**
     * Builds a new adapter over userList every time rather than updating the old one, and hides
     * the recycler when the list is empty. It always hides progress at the end, whichever branch
     * ran.
     */
    private void loadRelationData() {
        if (userList != null && userList.size() > 0) {
            rcy_cognitive.setVisibility(View.VISIBLE);
            rcy_cognitive.setLayoutManager(new LinearLayoutManager(nActivity));
            rcy_cognitive.setHasFixedSize(true);

            CognitiveAdapter adapter = new CognitiveAdapter(nActivity, userList, this, null, this);
            rcy_cognitive.setAdapter(adapter);
        } else {
            rcy_cognitive.setVisibility(View.GONE);
        }
        progress.setVisibility(View.GONE);
    }

    private void modifyUIElements() {
        edt_relation.addTextChangedListener(this);
        btn_purchase.setOnClickListener(this);

        // Only a toast warns when billing is unavailable; bp is still created, so later billing
        // calls do not meet a null field.
        if (!BillingProcessor.isIabServiceAvailable(nActivity)) {
            Toast.makeText(nActivity, "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16", Toast.LENGTH_LONG).show();
        }
        // Billing callbacks from bp arrive on this fragment through IBillingHandler.
        bp = new BillingProcessor(nActivity, "YOUR_PLAY_LICENSE_KEY", this);


    }

    private void defineComponents(View contentView) {
        rcy_cognitive = contentView.findViewById(R.id.cognitive_rcy);
        progress = contentView.findViewById(R.id.progress);
        btn_purchase = contentView.findViewById(R.id.cognitive_btn_buy_product);
        edt_relation = contentView.findViewById(R.id.cognitive_edt);
        txt_purchase = contentView.findViewById(R.id.cognitive_txt_happiness_count);


    }

    /**
     * The host activity must be a MenuActivity, or these casts throw ClassCastException.
     */
    private void setupMenuSettings() {
        ((MenuActivity) nActivity).changeNavigationButtonType(false);
        ((MenuActivity) nActivity).setTitle(getString(R.string.menu_cognitive));
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Saved here because this callback runs before onCreateView and onActivityCreated, which
        // use nActivity throughout.
        nActivity = activity;
    }

    /**
     * Runs on every text change. A non-empty normalized query starts a new request each time, and
     * an empty one drops the search results and shows the relation list again.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String searchTxt = ProjectUtility.searchQuery(s);
        if (searchTxt != null && searchTxt.length() > 0) {
            getInstagramUserList(searchTxt);
        } else {
            // Replacing the list means a late parse cannot mix old results into a fresh search.
            instagramUserList = new ArrayList<>();
            loadRelationData();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * HttpUrl.Builder adds the query as an encoded "q" parameter, so spaces or symbols in the text
     * do not break the URL. When offline the search is skipped with no message.
     */
    private void getInstagramUserList(final String searchTxt) {

        if (HttpUtility.isOnline(nActivity)) {
            HttpUrl.Builder builder = HttpUrl.parse(ProjectUtility.getInstagramUrl(nActivity, "users/search/")).newBuilder();

            builder.addQueryParameter("q", searchTxt);

            String url = builder.build().toString();
            HttpUtility.get(nActivity, url, new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                ProjectUtility.showDialog(nActivity,
                                        getResources().getString(R.string.message_error),
                                        e.getLocalizedMessage(),
                                        getResources().getString(R.string.message_ok),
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
                            if (isAdded() && searchTxt.equals(ProjectUtility.searchQuery(edt_relation.getText()))) {
                                // Only responses that pass isValidResponse are parsed; any other
                                // response leaves the current list on screen.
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
     * Expects an object whose "users" array holds pk, username, full_name, profile_pic_url,
     * is_private and social_context. State is always "unknown". If parsing fails partway, the
     * users read so far are kept and shown.
     */
    private void parseInstagramUserList(String res) {
        instagramUserList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(res);
            if (jsonObject != null) {
                if (!jsonObject.isNull("users")) {
                    JSONArray userArray = jsonObject.getJSONArray("users");
                    if (userArray != null) {
                        if (userArray.length() > 0) {
                            for (int i = 0; i < userArray.length(); i++) {

                                JSONObject userObject = userArray.getJSONObject(i);
                                StorySearchEntity searchEntity = new StorySearchEntity();
                                searchEntity.setId(ProjectUtility.getJsonValue(userObject, "pk").trim());
                                searchEntity.setUsername(ProjectUtility.getJsonValue(userObject, "username").trim());
                                searchEntity.setFull_name(ProjectUtility.getJsonValue(userObject, "full_name").trim());
                                searchEntity.setProfile_picture(ProjectUtility.getJsonValue(userObject, "profile_pic_url").trim());
                                searchEntity.setState("unknown");
                                searchEntity.setPrivate(ProjectUtility.getJsonBoolean(userObject, "is_private"));
                                searchEntity.setSocial_context(ProjectUtility.getJsonValue(userObject, "social_context").trim());
                                // Public accounts are always available. A private account is
                                // available only when social_context is exactly "Following": for
                                // example, is_private true with "Following" gives true, while
                                // is_private true with any other text gives false.
                                if (!searchEntity.isPrivate()) {
                                    searchEntity.setOthersStoriesAvailable(true);
                                } else if (searchEntity.getSocial_context().equals("Following")) {
                                    searchEntity.setOthersStoriesAvailable(true);
                                } else {
                                    searchEntity.setOthersStoriesAvailable(false);
                                }

                                instagramUserList.add(searchEntity);
                            }

                        }
                    }
                }
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        loadInstagramUserList();

    }

    /**
     * Shows results only while the field still holds non-blank text. An empty result set leaves
     * whatever adapter is already set, either the relation list or earlier results.
     */
    private void loadInstagramUserList() {
        if (edt_relation.getText().toString().trim().length() > 0) {
            if (instagramUserList != null && instagramUserList.size() > 0) {
                CognitiveAdapter adapter = new CognitiveAdapter(nActivity, instagramUserList, this, null, this);
                rcy_cognitive.setLayoutManager(new LinearLayoutManager(nActivity));
                rcy_cognitive.setHasFixedSize(true);
                rcy_cognitive.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // bp handles the results of its own purchase flow first; any result it does not claim goes
        // to the default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The billing connection is released before the fragment is torn down; bp can be null only
        // if modifyUIElements never ran.
        if (bp != null)
            bp.release();
        super.onDestroy();
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

        // Any other product id adds nothing to the count but is still consumed below.
        if (productId.equals("a.u5f1y.5g38av_7")) {  // buy 1
            sendHappinessCount(1);
        } else if (productId.equals("ub_8kv4p.j8ajnp_")) { // buy 5
            sendHappinessCount(5);
        }

        // Consuming the purchase lets the same product be bought again, so each purchase adds to
        // the count once more.
        if (bp.isPurchased(productId)) {
            bp.consumePurchase(productId);
        }

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // With no Throwable, the error is reported to the user as a cancelled purchase.
        if (error != null) {
            Toast.makeText(nActivity, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(nActivity, getString(R.string.cognitive_error_purchase_was_canceled), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBillingInitialized() {
        isReadyToPurchase = true;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Adds a purchased amount as a read-then-write: it first GETs the current server count, then
     * postHappinessCount sends the sum. For example, a count of "3" and a five-unit purchase posts
     * 8. A failure, a non-SUCCESS result or being offline drops the update with no message.
     */
    private void sendHappinessCount(final int newHappinessCount) {

        if (HttpUtility.isOnline(nActivity)) {
            SharedPreferences settings = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
            final String login_pk = settings.getString("PREF_LOGIN_PK", "");

            HttpUtility.get(nActivity, "/cognitive/getHappinessCount?id=" + login_pk, new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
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
                                    if (ProjectUtility.getJsonValue(jsonObject, "result").equals("SUCCESS")) {
                                        String currentHappinessCount = ProjectUtility.getJsonValue(jsonObject, "happinessCount");
                                        postHappinessCount(currentHappinessCount, newHappinessCount);
                                    }

                                } catch (JSONException e) {
                                }

                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * currentHappinessCount must be a decimal integer string, since Integer.parseInt throws
     * NumberFormatException otherwise. The new total is sent as form fields id and happinessCount.
     */
    private void postHappinessCount(String currentHappinessCount, int newHappinessCount) {
        if (HttpUtility.isOnline(nActivity)) {
            SharedPreferences settings = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
            final String login_pk = settings.getString("PREF_LOGIN_PK", "");

            int lastHappinessCount = Integer.parseInt(currentHappinessCount);
            lastHappinessCount += newHappinessCount;

            FormBody formBody = new FormBody.Builder()
                    .add("id", login_pk)
                    .add("happinessCount", String.valueOf(lastHappinessCount))
                    .build();

            HttpUtility.post(nActivity, "/cognitive/setHappinessCount", formBody, new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read only to consume and close it; its content is not checked,
                    // and the count is reloaded from the server instead.
                    response.body().string();

                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                getHappinessCount();
                            }
                        }
                    });
                }
            });
        }

    }


    /**
     * Overwrites the resources' metrics object with the default display's metrics and returns the
     * width in pixels.
     */
    public int getScreenWidth() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        nActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Opens the purchase dialog at six-sevenths of the screen width, for example 1080 * 6 / 7 =
     * 925 px with integer division. Prices are filled in only when listing details exist for both
     * products; otherwise a toast appears and the buttons keep their layout text. The result of a
     * purchase arrives later in onProductPurchased.
     */
    public void showCognitiveDialog(String happiniestCount) {

        final CognitiveDialog dialog = new CognitiveDialog(nActivity, happiniestCount);
        dialog.setContentView(R.layout.dialog_cognitive);
        dialog.getWindow().setLayout(getScreenWidth() * 6 / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        final Button btn_purchase_1 = dialog.findViewById(R.id.btn_purchase_1);
        final Button btn_purchase_5 = dialog.findViewById(R.id.btn_purchase_5);
        final ImageButton img_btn_close = dialog.findViewById(R.id.img_btn_close);
        final TextView txt_happiness_count = dialog.findViewById(R.id.dialog_txt_happiess_count);
        if (bp.getPurchaseListingDetails("a.u5f1y.5g38av_7") != null && bp.getPurchaseListingDetails("ub_8kv4p.j8ajnp_") != null) {

            String cognitiveBuy1Happiness = getString(R.string.play_store_1_happiness, bp.getPurchaseListingDetails("a.u5f1y.5g38av_7").priceText);
            String cognitiveBuy5Happiness = getString(R.string.play_store_5_happiness, bp.getPurchaseListingDetails("ub_8kv4p.j8ajnp_").priceText);

            btn_purchase_1.setText(cognitiveBuy1Happiness);
            btn_purchase_5.setText(cognitiveBuy5Happiness);

        } else {
            Toast.makeText(nActivity, getString(R.string.cognitive_app_in_purchase_error), Toast.LENGTH_SHORT).show();
        }
        txt_happiness_count.setText(getString(R.string.cognitive_dialog_happiness_count, happiniestCount));
        btn_purchase_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes whether or not the purchase could start; before
                // onBillingInitialized only a toast is shown.
                if (isReadyToPurchase) {
                    bp.purchase(nActivity, "a.u5f1y.5g38av_7");
                } else {
                    Toast.makeText(nActivity, getString(R.string.cognitive_app_in_purchase_error), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        btn_purchase_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isReadyToPurchase) {
                    bp.purchase(nActivity, "ub_8kv4p.j8ajnp_");
                } else {
                    Toast.makeText(nActivity, getString(R.string.cognitive_app_in_purchase_error), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        img_btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });

        dialog.show();

    }

    /**
     * Returns the count as currently shown, which is "0" after any failed or unsuccessful fetch.
     */
    public String getHappiniestText() {
        return txt_purchase.getText().toString().trim();
    }
}

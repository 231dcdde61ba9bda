/*
 * Shows searched users in a RecyclerView and, when a row is tapped, runs a chain of asynchronous
 * HTTP calls that ends with a cognitive request for that user's photos. A tap either asks the host
 * for a rewarded ad, when the fragment's happiness text is "0", or starts canGetPhotos. That step
 * may offer a previous result; otherwise it continues through getHappinessCount, then paged
 * getMedias and parseMediaData calls that collect image entries, then checkHappinessCount and
 * sendMedias, which opens CognitiveInnerFragment on success. The steps share the fragment's
 * progress view and read the logged-in pk from the PREFERENCES_LOGIN_SETTINGS preferences. Network
 * callbacks move view and dialog work to the UI thread and skip it once the fragment is no longer
 * added.
 */
package com.ixlelix.lookAtMe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixlelix.lookAtMe.LoginActivity;
import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.common.CircleTransform;
import com.ixlelix.lookAtMe.common.HttpUtility;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.common.SCAlert;
import com.ixlelix.lookAtMe.entity.CognitiveMediaEntity;
import com.ixlelix.lookAtMe.entity.RequestCognitiveEntity;
import com.ixlelix.lookAtMe.entity.StorySearchEntity;
import com.ixlelix.lookAtMe.fragment.CognitiveFragment;
import com.ixlelix.lookAtMe.fragment.CognitiveInnerFragment;
import com.ixlelix.lookAtMe.listeners.OnChangeFragment;
import com.ixlelix.lookAtMe.listeners.OnLoadRewardedAd;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State for the whole request chain lives in the fields and in method parameters. Nothing is
 * stored per request, so two rows tapped in quick succession run two independent chains against
 * the same progress view.
 */
public class CognitiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for preferences, string resources, dialogs, runOnUiThread and starting LoginActivity,
     * so every step of the chain depends on this activity staying alive.
     */
    private Activity nActivity;
    private OnLoadRewardedAd onLoadRewardedAd;
    private OnChangeFragment onChangeFragment;
    /**
     * Read by position during binding. getItemCount accepts null and reports zero rows in that
     * case.
     */
    private List<StorySearchEntity> userList;
    /**
     * Supplies the shared progress view, the happiness text that gates taps, showCognitiveDialog,
     * and the isAdded check that guards each callback.
     */
    private CognitiveFragment cognitiveFragment;
    /**
     * Either listener may be null. Both are null-checked at each use, so a null ad listener makes
     * taps with happiness "0" do nothing, and a null fragment listener makes a successful request
     * open no screen.
     */
    public CognitiveAdapter(Activity nActivity, List<StorySearchEntity> userList, CognitiveFragment cognitiveFragment, OnLoadRewardedAd onLoadRewardedAd,OnChangeFragment onChangeFragment) {
        this.nActivity = nActivity;
        this.userList = userList;
        this.cognitiveFragment = cognitiveFragment;
        this.onLoadRewardedAd = onLoadRewardedAd;
        this.onChangeFragment = onChangeFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_relation_dashboard, parent, false);
        return new CognitiveHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final StorySearchEntity entity = userList.get(position);
        // The cast holds because onCreateViewHolder only ever creates CognitiveHolder instances.
        CognitiveHolder cognitiveHolder = (CognitiveHolder) holder;
        // Picasso loads the profile picture asynchronously, cropped to a circle and fitted to the
        // ImageView's size.
        Picasso.get().load(entity.getProfile_picture()).transform(new CircleTransform()).fit().centerCrop().into(cognitiveHolder.img_profile);
        cognitiveHolder.txt_username.setText(entity.getUsername());
        cognitiveHolder.txt_fullname.setText(entity.getFull_name());
        // A new listener is set on every bind because recycled rows would otherwise keep the
        // entity of the row they showed before.
        cognitiveHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is an exact string comparison, so "0" triggers the rewarded ad, while "00",
                // " 0" or an empty text all fall through to the photo request.
                if(cognitiveFragment.getHappiniestText().equals("0")){
                    if(onLoadRewardedAd!=null){
                        onLoadRewardedAd.onLoadRewarded();
                    }
                }else{
                    // Hides the keyboard from the search field before any dialog or screen change
                    // that follows.
                    ProjectUtility.hideSoftKeyboard(nActivity);
                    canGetPhotos(entity.getId(),entity.getUsername());
                }
            }
        });
    }

    /**
     * Shows the progress view first. Each exit from this step hides it again, except two: the
     * "Repeating Query" dialog, where the buttons decide, and the hand-off to getHappinessCount,
     * which keeps the progress view visible.
     */
    private void canGetPhotos(final String userId, final String username) {
        cognitiveFragment.progress.setVisibility(View.VISIBLE);
        if (HttpUtility.isOnline(nActivity)) {
            SharedPreferences spLogin = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
            String loggedInPk = spLogin.getString("PREF_LOGIN_PK", "");
            // Both the stored pk and the tapped user id must be non-empty. Otherwise the progress
            // view is hidden and no request or message follows.
            if (loggedInPk != null && userId != null && loggedInPk.length() > 0 && userId.length() > 0) {
                HttpUtility.get(nActivity, "/cognitive/canGetPhotos?id=" + userId + "&requestedBy=" + loggedInPk, new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (cognitiveFragment.isAdded()) {
                                    cognitiveFragment.progress.setVisibility(View.GONE);
                                    ProjectUtility.showDialog(nActivity, nActivity.getString(R.string.message_error), e.getLocalizedMessage(), nActivity.getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read here on OkHttp's background thread because string()
                        // blocks. Only the resulting text is passed to the UI thread.
                        final String res = response.body().string();
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Skips all view and dialog work once the fragment has been
                                // detached, since its progress view and the activity's dialogs may
                                // no longer be usable.
                                if (cognitiveFragment.isAdded()) {
                                    try {
                                        JSONObject object = new JSONObject(res);
                                        String result = ProjectUtility.getJsonValue(object, "status");
                                        // The status is trimmed before an exact match. Any other
                                        // status, including an empty one, goes straight to the
                                        // happiness check.
                                        if (result.trim().equals("Repeating Query")) {
                                            // The three buttons map to the three callbacks in
                                            // order: re-run continues with getHappinessCount, show
                                            // previous opens the inner screen, and cancel only
                                            // hides the progress view.
                                            ProjectUtility.showDialog(nActivity, nActivity.getString(R.string.message_info), nActivity.getString(R.string.txt_cognitive_are_you_sure_to_use_cognitive_services, username), nActivity.getString(R.string.cognitive_re_run), nActivity.getString(R.string.cognitive_show_previous), nActivity.getString(R.string.message_cancel), new SCAlert.SCButtonCallback() {
                                                @Override
                                                public void onClick(SCAlert scAlert) {
                                                    scAlert.dismiss();
                                                    // The progress view stays visible here because
                                                    // getHappinessCount does not show it again.
                                                    getHappinessCount(userId, username);
                                                }
                                            }, new SCAlert.SCButtonCallback() {
                                                @Override
                                                public void onClick(SCAlert scAlert) {
                                                    scAlert.dismiss();
                                                    cognitiveFragment.progress.setVisibility(View.GONE);
                                                    CognitiveInnerFragment innerFragment = new CognitiveInnerFragment();
                                                    Bundle bundle = new Bundle();
                                                    // true marks the path where no new medias were
                                                    // uploaded; sendMedias opens the same screen with
                                                    // false.
                                                    bundle.putBoolean("BUNDLE_COGNITIVE_IS_REPEATING", true);
                                                    bundle.putString("BUNDLE_COGNITIVE_USER_ID", userId);
                                                    innerFragment.setArguments(bundle);
                                                    if(onChangeFragment!=null){
                                                        onChangeFragment.changeFragment(innerFragment,true,"fragment");
                                                    }

                                                }
                                            }, new SCAlert.SCButtonCallback() {
                                                @Override
                                                public void onClick(SCAlert scAlert) {
                                                    scAlert.dismiss();
                                                    cognitiveFragment.progress.setVisibility(View.GONE);
                                                }
                                            }, SCAlert.TYPE_NORMAL);

                                        } else {
                                            getHappinessCount(userId, username);
                                        }
                                    } catch (JSONException e) {
                                        // A malformed body ends the chain silently: progress is
                                        // hidden and no message is shown.
                                        e.printStackTrace();
                                        cognitiveFragment.progress.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                    }
                });
            } else {
                cognitiveFragment.progress.setVisibility(View.GONE);
            }
        } else {
            cognitiveFragment.progress.setVisibility(View.GONE);
            ProjectUtility.showDialog(nActivity, nActivity.getString(R.string.message_error), nActivity.getString(R.string.message_no_internet), nActivity.getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
        }
    }

    /**
     * Asks the server for the logged-in user's remaining count. A positive count starts media
     * collection from the first page, with no list and no cursor. A count of zero or below shows
     * the fragment's cognitive dialog with the raw count text.
     */
    private void getHappinessCount(final String userId, final String username) {
        if (HttpUtility.isOnline(nActivity)) {
            SharedPreferences spLogin = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
            String loggedInPk = spLogin.getString("PREF_LOGIN_PK", "");
            // Only the logged-in pk is sent; the target userId and username are carried through to
            // getMedias.
            HttpUtility.get(nActivity, "/cognitive/getHappinessCount?id=" + loggedInPk, new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (cognitiveFragment.isAdded()) {
                                cognitiveFragment.progress.setVisibility(View.GONE);
                                ProjectUtility.showDialog(nActivity, nActivity.getString(R.string.message_error), e.getLocalizedMessage(), nActivity.getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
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
                            if (cognitiveFragment.isAdded()) {
                                try {
                                    JSONObject object = new JSONObject(res);
                                    String result = ProjectUtility.getJsonValue(object, "result");
                                    // result must equal "SUCCESS" exactly. Any other value,
                                    // including a missing one, shows the request-failed dialog.
                                    if (result.equals("SUCCESS")) {
                                        String happinessCount = ProjectUtility.getJsonValue(object, "happinessCount");
                                        final int happiness = Integer.parseInt(happinessCount);
                                        if (happiness > 0) {
                                            getMedias(null, null, userId, username);
                                        } else {
                                            cognitiveFragment.progress.setVisibility(View.GONE);
                                            cognitiveFragment.showCognitiveDialog(happinessCount);
                                        }
                                    } else {
                                        cognitiveFragment.progress.setVisibility(View.GONE);
                                        ProjectUtility.showDialog(nActivity, nActivity.getString(R.string.message_error), nActivity.getString(R.string.message_request_failed), nActivity.getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    cognitiveFragment.progress.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                }
            });
        } else {
            cognitiveFragment.progress.setVisibility(View.GONE);
            ProjectUtility.showDialog(nActivity, nActivity.getString(R.string.message_error), nActivity.getString(R.string.message_no_internet), nActivity.getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
        }
    }

    /**
     * Defers the next page through ProjectUtility.runAfterDelayWithMillis. The accumulated list
     * and the cursor travel as arguments, so nothing is kept in fields between pages.
     */
    private void getMediasWithDelay(final List<CognitiveMediaEntity> medias, final String nextMaxId, final String userId, final String username) {
        ProjectUtility.runAfterDelayWithMillis(() -> getMedias(medias, nextMaxId, userId, username));
    }

    /**
     * Fetches one page of the target user's feed. The first call passes null for both the list and
     * the cursor. Later calls pass the growing list and the next_max_id from the previous page.
     */
    private void getMedias(final List<CognitiveMediaEntity> medias, final String nextMaxId, final String userId, final String userName) {
        if (HttpUtility.isOnline(nActivity)) {
            // addPathSegment encodes the id as a single path segment. For example, userId "123"
            // with cursor "abc" produces
            // .../feed/user/123?only_fetch_first_carousel_media=false&max_id=abc.
            HttpUrl.Builder urlBuilder = HttpUrl.parse(ProjectUtility.getInstagramUrl(nActivity, "feed/user/")).newBuilder().addPathSegment(userId)
                    .addQueryParameter("only_fetch_first_carousel_media", Boolean.FALSE.toString());
            // Only pages after the first carry max_id.
            if (nextMaxId != null) {
                urlBuilder.addQueryParameter("max_id", nextMaxId);
            }

            String url = urlBuilder.build().toString();
            HttpUtility.get(nActivity, url, new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (cognitiveFragment.isAdded()) {
                                cognitiveFragment.progress.setVisibility(View.GONE);
                                ProjectUtility.showDialog(nActivity, nActivity.getString(R.string.message_error), e.getLocalizedMessage(), nActivity.getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String res = response.body().string();
                    // This check and parseMediaData both run on the OkHttp callback thread, so
                    // JSON parsing stays off the UI thread.
                    if (cognitiveFragment.isAdded()) {
                        // A valid page is parsed. Otherwise, an error message containing "Not
                        // authorized" shows a private-account warning, and any other error logs
                        // the user out through getFetchData.
                        if (ProjectUtility.isValidResponse(res)) {
                            parseMediaData(medias, res, userId, userName);
                        } else {
                            nActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (ProjectUtility.getErrorMessage(res).contains("Not authorized")) {
                                        cognitiveFragment.progress.setVisibility(View.GONE);
                                        ProjectUtility.showDialog(nActivity, nActivity.getString(R.string.private_account_title), nActivity.getString(R.string.message_user_is_private, userName), nActivity.getString(R.string.message_ok), null, null, null, SCAlert.TYPE_WARNING);
                                    } else {
                                        getFetchData(userId);
                                    }
                                }
                            });
                        }
                    }
                }
            });
        } else {
            cognitiveFragment.progress.setVisibility(View.GONE);
            ProjectUtility.showDialog(nActivity, nActivity.getString(R.string.message_error), nActivity.getString(R.string.message_no_internet), nActivity.getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
        }

    }

    /**
     * Appends the page's images to the list passed in, creating the list on the first page. The
     * same list object is then handed to the next page or to the final upload. Items whose type
     * matches neither "1" nor "8" are ignored.
     */
    private void parseMediaData(final List<CognitiveMediaEntity> medias, String response, final String userId, String username) {
        List<CognitiveMediaEntity> mediasEntities = medias;
        if (mediasEntities == null)
            mediasEntities = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A page without items still goes on to the cursor check below, so an empty page can
            // still lead to another fetch.
            if (!jsonObject.isNull("items")) {
                JSONArray mediaArray = jsonObject.getJSONArray("items");
                if (mediaArray != null && mediaArray.length() > 0) {
                    for (int mediaIndex = 0; mediaIndex < mediaArray.length(); mediaIndex++) {
                        JSONObject mediaObject = mediaArray.getJSONObject(mediaIndex);
                        String mediaType = ProjectUtility.getJsonValue(mediaObject, "media_type");
                        // Items of type "1" are read directly. An entity is added only when
                        // image_versions2 has at least one candidate, so an item without image
                        // data adds nothing.
                        if (mediaType.equals("1")) {
                            CognitiveMediaEntity mediaEntity = new CognitiveMediaEntity();
                            mediaEntity.setMediaId(ProjectUtility.getJsonValue(mediaObject, "id").trim());
                            if (!mediaObject.isNull("image_versions2")) {
                                JSONObject imageObject = mediaObject.getJSONObject("image_versions2");
                                if (!imageObject.isNull("candidates")) {
                                    JSONArray candidates = imageObject.getJSONArray("candidates");
                                    if (candidates != null && candidates.length() > 0) {
                                        // Only the first candidate is used; its height, width and
                                        // trimmed url fill the entity.
                                        JSONObject candidate = candidates.getJSONObject(0);
                                        int mediaHeight = ProjectUtility.getJsonInt(candidate, "height");
                                        int mediaWidth = ProjectUtility.getJsonInt(candidate, "width");
                                        mediaEntity.setHeight(mediaHeight);
                                        mediaEntity.setWidth(mediaWidth);
                                        mediaEntity.setMediaUrl(ProjectUtility.getJsonValue(candidate, "url").trim());
                                        mediasEntities.add(mediaEntity);
                                    }
                                }
                            }
                        } else if (mediaType.equals("8")) {
                            if (!mediaObject.isNull("carousel_media")) {
                                JSONArray carouselArray = mediaObject.getJSONArray("carousel_media");
                                if (carouselArray != null && carouselArray.length() > 0) {
                                    // Only the first image of a carousel is taken
                                    for (int carouselIndex = 0; carouselIndex < carouselArray.length(); carouselIndex++) {
                                        JSONObject mediaChildObject = carouselArray.getJSONObject(carouselIndex);
                                        String mediaChildType = ProjectUtility.getJsonValue(mediaChildObject, "media_type");
                                        if (mediaChildType.equals("1")) {
                                            CognitiveMediaEntity mediaEntity = new CognitiveMediaEntity();
                                            // The id comes from the parent item, not the child, so
                                            // each carousel post contributes one entity under the
                                            // post's own id.
                                            mediaEntity.setMediaId(ProjectUtility.getJsonValue(mediaObject, "id").trim());
                                            if (!mediaChildObject.isNull("image_versions2")) {
                                                JSONObject imageObject = mediaChildObject.getJSONObject("image_versions2");
                                                if (!imageObject.isNull("candidates")) {
                                                    JSONArray candidates = imageObject.getJSONArray("candidates");
                                                    if (candidates != null && candidates.length() > 0) {
                                                        JSONObject candidate = candidates.getJSONObject(0);
                                                        int mediaHeight = ProjectUtility.getJsonInt(candidate, "height");
                                                        int mediaWidth = ProjectUtility.getJsonInt(candidate, "width");
                                                        mediaEntity.setHeight(mediaHeight);
                                                        mediaEntity.setWidth(mediaWidth);
                                                        mediaEntity.setMediaUrl(ProjectUtility.getJsonValue(candidate, "url").trim());
                                                        mediasEntities.add(mediaEntity);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Keep paging until more than 80 images are collected
            if (!jsonObject.isNull("next_max_id")) {
                // The size check happens after a whole page has been added, so the final list can
                // exceed 80. For example, 75 images plus a page of 18 gives 93 entries sent, while
                // 30 images triggers another page.
                if(mediasEntities.size()<=80){
                    String nextMaxId = ProjectUtility.getJsonValue(jsonObject, "next_max_id");
                    // The current callback thread pauses in ProjectUtility.sleep before the next
                    // page is also scheduled with a delay, so consecutive page requests never fire
                    // back to back.
                    ProjectUtility.sleep();
                    getMediasWithDelay(mediasEntities, nextMaxId, userId, username);
                }else{
                    checkHappinessCount(userId, mediasEntities);
                }
            } else {
                // Without a cursor there are no more pages, and whatever has been collected, even
                // an empty list, moves on to the final count check.
                checkHappinessCount(userId, mediasEntities);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure ends the chain. This runs on the callback thread, so hiding the
            // progress view is posted to the UI thread.
            nActivity.runOnUiThread(() -> cognitiveFragment.progress.setVisibility(View.GONE));
        }
    }

    /**
     * Uploads the collected images as a RequestCognitiveEntity serialized by Gson. Its id joins
     * the target id and the logged-in pk with no separator; for example, "123" and "456" give
     * "123456".
     */
    private void sendMedias(final List<CognitiveMediaEntity> mediasEntities, final String userId) {
        SharedPreferences spLogin = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
        String loggedInPk = spLogin.getString("PREF_LOGIN_PK", "");
        RequestCognitiveEntity cognitiveEntity = new RequestCognitiveEntity();
        cognitiveEntity.setUserId(userId);
        cognitiveEntity.setRequestedBy(loggedInPk);
        cognitiveEntity.setImageList(mediasEntities);
        cognitiveEntity.setId(userId + loggedInPk);
        Gson gson = new Gson();
        String json = gson.toJson(cognitiveEntity);

        // The JSON text is sent with a UTF-8 content type to /cognitive/saveCognitiveMedias.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);

        // When offline, nothing is sent and no message appears. The caller, checkHappinessCount,
        // hides the progress view right after this call.
        if (HttpUtility.isOnline(nActivity)) {
            HttpUtility.post(nActivity, "/cognitive/saveCognitiveMedias", body, new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (cognitiveFragment.isAdded()) {
                                ProjectUtility.showDialog(nActivity, nActivity.getString(R.string.message_error), e.getLocalizedMessage(), nActivity.getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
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
                            if (cognitiveFragment.isAdded()) {
                                // Success is any body that contains "SUCCESS" anywhere, not a
                                // parsed result field as in the earlier steps.
                                if (res.contains("SUCCESS")) {
                                    cognitiveFragment.progress.setVisibility(View.GONE);
                                    CognitiveInnerFragment innerFragment = new CognitiveInnerFragment();
                                    Bundle bundle = new Bundle();
                                    // false marks a fresh upload, as opposed to the "show
                                    // previous" path in canGetPhotos.
                                    bundle.putBoolean("BUNDLE_COGNITIVE_IS_REPEATING", false);
                                    bundle.putString("BUNDLE_COGNITIVE_USER_ID", userId);
                                    innerFragment.setArguments(bundle);
                                    if(onChangeFragment!=null){
                                        onChangeFragment.changeFragment(innerFragment,true,"fragment");
                                    }

                                } else {
                                    ProjectUtility.showDialog(nActivity, nActivity.getString(R.string.message_error), nActivity.getString(R.string.message_request_failed), nActivity.getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Clears the session through ProjectUtility.logout, then starts LoginActivity. Finishing the
     * current activity removes it from the back stack, so back does not return to it.
     */
    private void goLoginActivity(){
        ProjectUtility.logout(nActivity);
        Intent intent = new Intent(nActivity, LoginActivity.class);
        nActivity.startActivity(intent);
        nActivity.finish();
    }

    /**
     * Fetches the count again once collection has finished and only uploads when it is still
     * positive. A network failure shows the error message. Any parse failure or non-SUCCESS result
     * leaves the count at 0 and shows the cognitive dialog instead.
     */
    private void checkHappinessCount(final String userId, List<CognitiveMediaEntity> medias) {
        if (HttpUtility.isOnline(nActivity)) {
            SharedPreferences spLogin = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
            String loggedInPk = spLogin.getString("PREF_LOGIN_PK", "");
            HttpUtility.get(nActivity, "/cognitive/getHappinessCount?id=" + loggedInPk, new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (cognitiveFragment.isAdded()) {
                                cognitiveFragment.progress.setVisibility(View.GONE);
                                ProjectUtility.showDialog(nActivity, nActivity.getString(R.string.message_error), e.getLocalizedMessage(), nActivity.getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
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
                            if (cognitiveFragment.isAdded()) {
                                // Starting at 0 makes every failure path below count as "no
                                // happiness left".
                                int happiness = 0;
                                try {
                                    JSONObject object = new JSONObject(res);
                                    String result = ProjectUtility.getJsonValue(object, "result");
                                    if (result.equals("SUCCESS"))
                                        happiness = Integer.parseInt(ProjectUtility.getJsonValue(object, "happinessCount"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (happiness > 0) {
                                    sendMedias(medias, userId);
                                } else {
                                    // The count is passed as text, so the dialog receives "0" on
                                    // any failure, or the server's value when it is zero or
                                    // negative.
                                    cognitiveFragment.showCognitiveDialog(String.valueOf(happiness));
                                }
                                // Runs after sendMedias has only queued its request, so the
                                // progress view is gone while the upload is still in flight.
                                cognitiveFragment.progress.setVisibility(View.GONE);

                            }
                        }
                    });
                }
            });
        } else {
            // Reached from the feed callback's thread, so the views and the dialog wait for the UI
            // thread.
            nActivity.runOnUiThread(() -> {
                cognitiveFragment.progress.setVisibility(View.GONE);
                ProjectUtility.showDialog(nActivity, nActivity.getString(R.string.message_error), nActivity.getString(R.string.message_no_internet), nActivity.getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
            });
        }
    }

    /**
     * Reached from getMedias for feed errors other than the private-account message; it logs the
     * user out and opens LoginActivity.
     */
    private void getFetchData(String userId) {
        goLoginActivity();
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding is never asked for a position.
        return userList != null ? userList.size() : 0;
    }

    /**
     * Looks up the three row views once per inflated cell so binding does not repeat findViewById
     * on every scroll.
     */
    public class CognitiveHolder extends RecyclerView.ViewHolder {
        TextView txt_username, txt_fullname;
        ImageView img_profile;

        public CognitiveHolder(View v) {
            super(v);
            txt_username = v.findViewById(R.id.cell_relation_dashboard_username);
            txt_fullname = v.findViewById(R.id.cell_relation_dashboard_fullname);
            img_profile = v.findViewById(R.id.cell_relation_dashboard_img);
        }
    }
}

/*
 * Shows the logged-in user's tag and filter statistics as a two-column grid. One
 * TagsAndFilterDashEntity holds both the user header and the TagsAndFilterMostEntity summary, and
 * the adapter reads from it. On activity creation the fragment fetches the user header over HTTP
 * unless one is already held. When the host reports media ready, or a local media snapshot is
 * under three hours old, sendRequests fills the summary from the DAO. Each successful load ends
 * the same way: loadData builds the adapter if none exists, otherwise the existing adapter is
 * notified, and the refresh spinner closes. Pull-to-refresh discards the entity and adapter and
 * starts again from the user header.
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

import com.ixlelix.lookAtMe.LoginActivity;
import com.ixlelix.lookAtMe.MenuActivity;
import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.adapter.TagsAndFilterAdapter;
import com.ixlelix.lookAtMe.common.HttpUtility;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.common.SCAlert;
import com.ixlelix.lookAtMe.dao.DaoOperations;
import com.ixlelix.lookAtMe.entity.CountsEntity;
import com.ixlelix.lookAtMe.entity.TagsAndFilterDashEntity;
import com.ixlelix.lookAtMe.entity.TagsAndFilterEntity;
import com.ixlelix.lookAtMe.entity.TagsAndFilterMostEntity;
import com.ixlelix.lookAtMe.entity.UserEntity;
import com.ixlelix.lookAtMe.listeners.OnChangeFragment;
import com.ixlelix.lookAtMe.utils.TinyDB;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TagsAndFilterFragment extends BaseFragment implements OnChangeFragment {

    /**
     * Full-screen progress overlay; it is shown only while the first user-header request runs and
     * is hidden by every load or failure path.
     */
    private RelativeLayout progress;
    /**
     * onViewCreated hides this container when TinyDB reports no weekly purchase.
     */
    FrameLayout bannerContainer;
    /**
     * Host activity captured in onAttach; preferences, DAO, HTTP and UI-thread posting all go
     * through it, and it is cast to MenuActivity without a check.
     */
    private Activity nActivity;

    private RecyclerView rcy_tag_filter;
    /**
     * Null means the grid has not been built yet. loadData creates the adapter, while later loads
     * only call notifyDataSetChanged on it. Pull-to-refresh sets it back to null so the next load
     * rebuilds the grid.
     */
    private TagsAndFilterAdapter adapter;
    /**
     * The adapter is given this same instance, so setters followed by notifyDataSetChanged update
     * the grid in place. Replacing the instance, as refresh does, needs a new adapter.
     */
    private TagsAndFilterDashEntity tagsAndFilterDash = new TagsAndFilterDashEntity();
    private SmartRefreshLayout refresh_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tags_and_filter, container, false);
        defineComponents(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The purchase flag is read from TinyDB on each view creation.
        if (!TinyDB.getInstance(requireContext()).weeklyPurchased()) {
            if (getActivity() != null){
                bannerContainer.setVisibility(View.GONE);
            } else
                bannerContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The menu title and the refresh listener are set up before any load starts, so a load
        // that finishes early can call finishRefresh on a configured layout.
        setUpMenuSettings();
        modifyUIElements();

        // A dashboard that already holds user info, for example when the view is recreated for the
        // same fragment instance, is redrawn without any network call.
        if(tagsAndFilterDash.getUserInfo() == null){
            progress.setVisibility(View.VISIBLE);
            getUserHeader();
        }else{
            loadData();
        }

        // The summary is loaded only when the host says media is ready or checkRequest finds fresh
        // cached media. Otherwise the grid shows the header alone.
        if( ((MenuActivity)nActivity).isMediasOk() || checkRequest())
            sendRequests();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Non-premium users get an options menu.
        if (!isPremium()){
            setHasOptionsMenu(true);
        }
    }

    /**
     * Returns true only if the saved timestamp is less than three whole hours old and the DAO
     * holds media for the stored pk. toHours truncates, so 2h59m gives 2 and passes, while exactly
     * 3h gives 3 and fails. A missing timestamp defaults to 0, which makes the distance span the
     * whole epoch, so the check fails.
     */
    private boolean checkRequest(){
        SharedPreferences preferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
        long oldTimeMillis = preferences.getLong("PREF_TIMEMILLIS", 0);
        String pk = preferences.getString("PREF_LOGIN_PK", "");
        long currentTimeMillis = System.currentTimeMillis();
        long distance = currentTimeMillis - oldTimeMillis;
        long toHours = TimeUnit.MILLISECONDS.toHours(distance);
        if( toHours < 3 && DaoOperations.getInstance(nActivity).hasPreviousMedia(pk) )
            return true;

        return false;
    }

    /**
     * If the summary is already present it is redrawn. Otherwise it is read from the local
     * database.
     */
    public void sendRequests(){
        if(tagsAndFilterDash.getTagsAndFilter() != null){
            loadData();
        }else{
            getFilterInfoFromDB();
        }
    }

    private void getOtherRequests(){
    }

    /**
     * Looks up the summary for the pk saved at login. The DAO result is stored as-is, so the grid
     * shows whatever the database holds for that user.
     */
    private void getFilterInfoFromDB(){
        SharedPreferences preferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
        String paramPk = preferences.getString("PREF_LOGIN_PK", "");
        DaoOperations daoOperations = DaoOperations.getInstance(nActivity);
        TagsAndFilterMostEntity tagsAndFilterMost = daoOperations.getFilterInfo(paramPk);
        tagsAndFilterDash.setTagsAndFilter(tagsAndFilterMost);
        if(adapter == null){
            loadData();
        }else{
            refresh_layout.finishRefresh(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Without connectivity, the method closes the spinners with a failed refresh and shows a
     * no-internet dialog. With no stored username it logs out to LoginActivity. Otherwise it
     * requests the user's info and caches the result in preferences, in the dashboard entity and
     * in the host activity.
     */
    private void getUserHeader(){
        if( HttpUtility.isOnline(nActivity) ){
            SharedPreferences preferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
            final String username = preferences.getString("PREF_LOGIN_USERNAME", "");
            if(username != null && username.length() > 0){
                String instagramUrl = ProjectUtility.getInstagramUrl(nActivity, "users");
                // addPathSegment percent-encodes the username, so the request goes to
                // .../users/<username>/usernameinfo even if the name contains reserved characters.
                HttpUrl url = HttpUrl.parse(instagramUrl).newBuilder().addPathSegment(username).addPathSegment("usernameinfo").build();
                HttpUtility.get(nActivity, url.toString(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // OkHttp calls back on a worker thread, so all view work is posted to the
                        // UI thread. The isAdded check skips it if the fragment has been detached
                        // meanwhile.
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(isAdded()){
                                    // A network failure still ends the refresh as successful and
                                    // reports the exception text in a dialog.
                                    refresh_layout.finishRefresh(true);
                                    progress.setVisibility(View.GONE);

                                    String title = getResources().getString(R.string.message_error);
                                    String error = e.getLocalizedMessage();
                                    String ok = getResources().getString(R.string.message_ok);
                                    ProjectUtility.showDialog(nActivity, title, error, ok, null, null, null, SCAlert.TYPE_ERROR);
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read here on the worker thread, because string() performs
                        // blocking I/O that must not run on the UI thread.
                        final String res = response.body().string();
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(isAdded()){
                                    // A response rejected by ProjectUtility, or JSON that fails to
                                    // parse, ends the session and sends the user to the login
                                    // screen.
                                    if( ProjectUtility.isValidResponse(res) ){
                                        try {
                                            JSONObject jsonObject = new JSONObject(res);
                                            if( !jsonObject.isNull("user") ){
                                                JSONObject jsonObjectUser = jsonObject.getJSONObject("user");
                                                String full_name = ProjectUtility.getJsonValue(jsonObjectUser, "full_name").trim();
                                                String profile_picture = ProjectUtility.getJsonValue(jsonObjectUser, "profile_pic_url").trim();
                                                // The pk saved here is the key that checkRequest,
                                                // getFilterInfoFromDB and getTagsAndFilterInfo later
                                                // read to find this user's data.
                                                String id = ProjectUtility.getJsonValue(jsonObjectUser, "pk").trim();
                                                int media = ProjectUtility.getJsonInt(jsonObjectUser, "media_count");
                                                int followedby = ProjectUtility.getJsonInt(jsonObjectUser, "follower_count");
                                                int follows = ProjectUtility.getJsonInt(jsonObjectUser, "following_count");

                                                SharedPreferences preferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = preferences.edit();
                                                editor.putString("PREF_LOGIN_FULLNAME", full_name).apply();
                                                editor.putString("PREF_LOGIN_PROFILE_PICTURE", profile_picture).apply();
                                                editor.putString("PREF_LOGIN_PK", id).apply();
                                                editor.commit();

                                                // The parsed header and counts are copied into the
                                                // shared dashboard and also handed to MenuActivity,
                                                // so the host shows the same user.
                                                UserEntity userEntity = new UserEntity();
                                                userEntity.setUsername(username);
                                                userEntity.setFull_name(full_name);
                                                userEntity.setId(id);
                                                userEntity.setProfile_picture(profile_picture);
                                                CountsEntity ceCounts = new CountsEntity();
                                                ceCounts.setMedia(media);
                                                ceCounts.setFollowed_by(followedby);
                                                ceCounts.setFollows(follows);
                                                userEntity.setCounts(ceCounts);
                                                tagsAndFilterDash.setUserInfo(userEntity);
                                                // The dashboard's selected row is set to 1 whenever
                                                // a new header arrives.
                                                tagsAndFilterDash.setSelectedRow(1);
                                                ((MenuActivity)nActivity).setUserInformation(userEntity);
                                                if(adapter == null){
                                                    loadData();
                                                }else{
                                                    refresh_layout.finishRefresh(true);
                                                    adapter.notifyDataSetChanged();
                                                }
                                                getOtherRequests();
                                            } else {
                                                // A valid response without a user object stops the
                                                // spinners as a failed refresh, without showing a
                                                // dialog.
                                                progress.setVisibility(View.GONE);
                                                refresh_layout.finishRefresh(false);
                                            }
                                        } catch (JSONException e) {
                                            getFetchData();
                                            e.printStackTrace();
                                        }
                                    }else{
                                        getFetchData();
                                    }
                                }
                            }
                        });
                    }
                });

            }else
                goLoginActivity();
        }
        else{
            progress.setVisibility(View.GONE);
            refresh_layout.finishRefresh(false);
            String title = getString(R.string.message_error);
            String error = getString(R.string.message_no_internet);
            String ok = getString(R.string.message_ok);
            ProjectUtility.showDialog(nActivity, title, error, ok, null, null, null, SCAlert.TYPE_ERROR);
        }
    }
    /**
     * Clears the session through ProjectUtility.logout, then starts LoginActivity and finishes the
     * host, so Back cannot return to this screen.
     */
    public void goLoginActivity(){
        ProjectUtility.logout(nActivity);
        Intent intent = new Intent(nActivity, LoginActivity.class);
        startActivity(intent);
        nActivity.finish();
    }
    /**
     * Any unusable header response takes this route, which always logs out.
     */
    private void getFetchData(){
        goLoginActivity();
    }

    /**
     * Network counterpart of getFilterInfoFromDB. It sends GET
     * /filter/getTagAndFilterInfo?id=<pk>, a relative path resolved by HttpUtility. An empty pk
     * stops the spinners without a dialog.
     */
    private void getTagsAndFilterInfo(){
        if( HttpUtility.isOnline(nActivity) ) {
            SharedPreferences preferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
            final String id = preferences.getString("PREF_LOGIN_PK", "");
            if(id != null && id.length() > 0){
                HttpUtility.get(nActivity, "/filter/getTagAndFilterInfo?id=" + id, new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(isAdded()){
                                    refresh_layout.finishRefresh(true);
                                    progress.setVisibility(View.GONE);

                                    String title = getResources().getString(R.string.message_error);
                                    String error = e.getLocalizedMessage();
                                    String ok = getResources().getString(R.string.message_ok);
                                    ProjectUtility.showDialog(nActivity, title, error, ok, null, null, null, SCAlert.TYPE_ERROR);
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
                                if(isAdded()){
                                    // Parsing runs on the UI thread because it ends by touching
                                    // the adapter and the refresh layout.
                                    parseTagsAndFilters(res);
                                }
                            }
                        });
                    }
                });
            }
            else{
                refresh_layout.finishRefresh(true);
                progress.setVisibility(View.GONE);
            }
        }else{
            refresh_layout.finishRefresh(true);
            progress.setVisibility(View.GONE);
            String title = getResources().getString(R.string.message_error);
            String error = getResources().getString(R.string.message_no_internet);
            String ok = getResources().getString(R.string.message_ok);
            ProjectUtility.showDialog(nActivity, title, error, ok, null, null, null, SCAlert.TYPE_ERROR);
        }
    }

    /**
     * Each of the four keys is optional. A missing or null key leaves that slot unset. For
     * example, {"mostLikedTag":{"text":"x","count":3}} fills only the most-liked tag. A malformed
     * body is only logged, and the dashboard is left unchanged.
     */
    private void parseTagsAndFilters(String response){
        try {
            TagsAndFilterMostEntity tagsAndFilterMost = new TagsAndFilterMostEntity();
            JSONObject json = new JSONObject(response);

            if( ! json.isNull("mostLikedFilter") ){
                JSONObject mostLikedFilterObject = json.getJSONObject("mostLikedFilter");
                TagsAndFilterEntity tagsAndFilterEntity = parseForEntity(mostLikedFilterObject);
                tagsAndFilterMost.setMostLikedFilter(tagsAndFilterEntity);
            }

            if( ! json.isNull("mostCommentedFilter") ){
                JSONObject mostCommentedFilterObject = json.getJSONObject("mostCommentedFilter");
                TagsAndFilterEntity tagsAndFilterEntity = parseForEntity(mostCommentedFilterObject);
                tagsAndFilterMost.setMostCommentedFilter(tagsAndFilterEntity);
            }

            if( ! json.isNull("mostLikedTag") ){
                JSONObject mostLikedTagObject = json.getJSONObject("mostLikedTag");
                TagsAndFilterEntity tagsAndFilterEntity = parseForEntity(mostLikedTagObject);
                tagsAndFilterMost.setMostLikedTag(tagsAndFilterEntity);
            }

            if( ! json.isNull("mostCommentedTag") ){
                JSONObject mostCommentedTagObject = json.getJSONObject("mostCommentedTag");
                TagsAndFilterEntity tagsAndFilterEntity = parseForEntity(mostCommentedTagObject);
                tagsAndFilterMost.setMostCommentedTag(tagsAndFilterEntity);
            }

            // The new summary replaces the old one before the grid is built or notified, so the
            // adapter sees all four slots together.
            tagsAndFilterDash.setTagsAndFilter(tagsAndFilterMost);
            if(adapter == null){
                loadData();
            }else{
                refresh_layout.finishRefresh(true);
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads "text" and "count" through the ProjectUtility helpers. The same helper serves all four
     * summary slots.
     */
    public TagsAndFilterEntity parseForEntity(JSONObject json){
        TagsAndFilterEntity tagsAndFilterEntity = new TagsAndFilterEntity();
        String text = ProjectUtility.getJsonString(json, "text");
        int count = ProjectUtility.getJsonInt(json, "count");
        tagsAndFilterEntity.setText(text);
        tagsAndFilterEntity.setCount(count);
        return tagsAndFilterEntity;
    }

    /**
     * Runs in onCreateView, so these fields are set before onViewCreated and onActivityCreated use
     * them.
     */
    private void defineComponents(View view){
        progress = view.findViewById(R.id.progress);
        bannerContainer = view.findViewById(R.id.banner_container);
        rcy_tag_filter = view.findViewById(R.id.tags_and_filters_rcy);
        refresh_layout = view.findViewById(R.id.tags_and_filters_refresh);
    }

    private void modifyUIElements() {

        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // A fresh entity and a null adapter make the following header load rebuild the
                // grid instead of notifying stale data.
                tagsAndFilterDash = new TagsAndFilterDashEntity();
                adapter = null;
                getUserHeader();
                ((MenuActivity)nActivity).resetMediaDashboardInitialSettings();
            }
        });
    }

    private void setUpMenuSettings() {
        ((MenuActivity)nActivity).changeNavigationButtonType(false);
        ((MenuActivity)nActivity).setTitle(getString(R.string.menu_tags_and_filter));
    }

    /**
     * Each call builds a new adapter and layout manager over the current dashboard, replacing any
     * previous ones on the RecyclerView.
     */
    public void loadData(){
        if(tagsAndFilterDash != null ){
            adapter = new TagsAndFilterAdapter(nActivity, tagsAndFilterDash, this);
            GridLayoutManager layoutManager = new GridLayoutManager(nActivity, 2);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // Items of view type 1001 fill both columns and all others take one. For
                    // example, view types 1001, 5, 5 give one full-width row and then a row of two
                    // cells.
                    return adapter.getItemViewType(position) != 1001 ? 1 : 2;
                }
            });

            rcy_tag_filter.setLayoutManager(layoutManager);
            rcy_tag_filter.setAdapter(adapter);

        }
        // The spinners are closed even when the dashboard is null, so the screen never stays stuck
        // loading.
        refresh_layout.finishRefresh(true);
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stores the activity in nActivity, which later callbacks rely on.
        nActivity = activity;
    }

}

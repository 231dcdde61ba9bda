/*
 * Shows another account's profile as a full-width header row above a three-column photo grid, and
 * works out how that account relates to the signed-in user. On start it sends three requests
 * without waiting on one another: account details by username, friendship state by user id, and
 * the first page of the user's feed. Each callback runs on the UI thread, records that its request
 * returned and whether it succeeded, then calls checkRelation. Only once all three have returned
 * does checkRelation pick a relation status, add or remove the account in the local
 * blocked-followers table and report new counts to onRefreshBlock. All results land in one
 * UserCommonInnerEntity shared with the adapter, and further feed pages are fetched with the
 * cursor kept in maxId as the grid nears its end.
 */
package com.ixlelix.lookAtMe.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixlelix.lookAtMe.MenuActivity;
import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.adapter.UsersCommonInnerAdapter;
import com.ixlelix.lookAtMe.common.HttpUtility;
import com.ixlelix.lookAtMe.common.NpaGridLayoutManager;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.common.SCAlert;
import com.ixlelix.lookAtMe.dao.DaoOperations;
import com.ixlelix.lookAtMe.service.APIConstant;
import com.ixlelix.lookAtMe.entity.CountsEntity;
import com.ixlelix.lookAtMe.entity.GeneralUserEntity;
import com.ixlelix.lookAtMe.entity.LocationEntity;
import com.ixlelix.lookAtMe.entity.MediaCountEntity;
import com.ixlelix.lookAtMe.entity.MediaEntity;
import com.ixlelix.lookAtMe.entity.MediaImagesEntity;
import com.ixlelix.lookAtMe.entity.MediaResolutionEntity;
import com.ixlelix.lookAtMe.entity.MediaUsersInPhotoEntity;
import com.ixlelix.lookAtMe.entity.RequestBlockUserEntity;
import com.ixlelix.lookAtMe.entity.UserCommonInnerEntity;
import com.ixlelix.lookAtMe.listeners.OnLoadImage;
import com.ixlelix.lookAtMe.listeners.OnLoadMoreListener;
import com.ixlelix.lookAtMe.listeners.OnRefreshBlock;
import com.ixlelix.lookAtMe.listeners.OnRefreshUserInner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsersCommonInnerFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshUserInner, OnLoadImage {
    /**
     * Model the adapter is built on; it is handed to the adapter once in loadData, and every later
     * parse step changes it in place and only notifies the adapter.
     */
    private UserCommonInnerEntity innerEntity = new UserCommonInnerEntity();
    private View progress;
    /**
     * Host activity stored in onAttach; every request, preference read, dialog and UI-thread post
     * goes through it.
     */
    private Activity nActivity;
    private RecyclerView rcy_users_inner;
    private ImageView img_status;
    /**
     * Receives the total and unseen blocked-follower counts after the local table changes; set
     * from outside through setOnRefreshBlock and may stay null.
     */
    private OnRefreshBlock onRefreshBlock;

    /**
     * Filled from the fragment arguments in setUpMenuSettings; each request is skipped when the
     * userId or username it needs is null or empty.
     */
    private String title = "";
    private String userId = "";
    private String username = "";
    private String profilePic = "";
    private String fullname = "";
    /**
     * Feed paging cursor taken from next_max_id; an empty string means there is no further page,
     * and both onLoadMore and the scroll listener check for that before fetching.
     */
    private String maxId = "";

    /**
     * Each returnX flag records that its request came back, successfully or not, and each
     * XRequestIsOk flag records whether it succeeded; checkRelation acts only when all three
     * return flags are true. blockedByYou, following and outgoing_request mirror the last parsed
     * friendship response.
     */
    private boolean relationRequestIsOk = false;
    private boolean userInfoRequestIsOk = false;
    private boolean returnRelation = false;
    private boolean returnUserInfo = false;
    private boolean blockedByYou = false;
    private boolean following = false;
    private boolean outgoing_request = false;
    private boolean returnMedia = false;
    private boolean mediaRequestIsOk = false;
    /**
     * more_available from the last valid feed page; checkRelation reads an empty feed as the
     * account blocking you only when this is false.
     */
    private boolean more_available = false;

    /**
     * The scroll listener asks for the next page once the last visible position is within this
     * many items of the item count.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * Stops the scroll listener from firing again and again; set true when it triggers and reset
     * to false wherever the adapter is created or notified.
     */
    private boolean loading = false;
    /**
     * Created lazily by loadData; every caller checks it for null and either notifies it or
     * creates it.
     */
    private UsersCommonInnerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views are only looked up here; arguments are read and requests start later, in
        // onActivityCreated.
        View rootView = inflater.inflate(R.layout.fragment_users_common_inner, container, false);
        defineComponents(rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and the open-in-Instagram item appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments must be read first, because the three calls below skip their requests while
        // username or userId is still empty. Their callbacks can arrive in any order, which is why
        // checkRelation is gated on the return flags.
        setUpMenuSettings();

        getUsersInfo();
        getRelation();
        getUserMedias(null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the single item that onOptionsItemSelected handles.
        inflater.inflate(R.menu.open_instagram, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the profile only when a username came in the arguments. The method returns true
        // for every item, so no selection is passed on to other handlers.
        if (item.getItemId() == R.id.menu_open_instagram) {
            if (username != null && username.length() > 0)
                ProjectUtility.openInstagram(nActivity, username);
        }
        return true;
    }

    /**
     * Fetches the friendship state between the signed-in account and userId from API_BASE. When
     * offline it only shows an error dialog; in that case, and when userId is empty,
     * returnRelation keeps its value, so checkRelation does not reach its decision from this call.
     */
    private void getRelation() {
        if (HttpUtility.isOnline(nActivity)) {
            if (userId != null && userId.length() > 0) {
                // Clears the adapter's Instagram-opened flag, so onResume requests the relation
                // again only after the adapter sets that flag anew.
                if (adapter != null)
                    adapter.setInstagramOpened(false);
                HttpUtility.get(nActivity, APIConstant.API_BASE + "friendships/show/" + userId, new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        // A failure counts as a returned but unsuccessful request, so
                        // checkRelation can still reach its decision; when the fragment is no
                        // longer added, nothing is recorded at all.
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    returnRelation = true;
                                    relationRequestIsOk = false;
                                    checkRelation();
                                    ProjectUtility.showDialog(nActivity, getString(R.string.message_error),
                                            e.getLocalizedMessage(), getString(R.string.message_ok),
                                            null, null, null, SCAlert.TYPE_ERROR);
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read on the network thread; only the resulting string is
                        // handed to the UI thread.
                        final String res = response.body().string();
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // returnRelation is set even when the fragment is detached or the
                                // body is invalid; an invalid body leaves relationRequestIsOk
                                // false, so checkRelation treats it as a failed request.
                                returnRelation = true;
                                if (isAdded() && ProjectUtility.isValidResponse(res)) {
                                    relationRequestIsOk = true;
                                    setRelationInfo(res);
                                } else
                                    relationRequestIsOk = false;

                                if (isAdded())
                                    checkRelation();
                            }
                        });
                    }
                });
            }
        } else
            ProjectUtility.showDialog(nActivity, getString(R.string.message_error),
                    getString(R.string.message_no_internet), getString(R.string.message_ok),
                    null, null, null, SCAlert.TYPE_ERROR);
    }

    /**
     * Copies the friendship booleans into the fields checkRelation reads and into innerEntity for
     * the adapter; is_private goes only into innerEntity. The caller sets relationRequestIsOk to
     * true before this runs, whatever happens here.
     */
    private void setRelationInfo(String response) {
        try {
            JSONObject jO = new JSONObject(response);
            blockedByYou = ProjectUtility.getJsonBoolean(jO, "blocking");
            following = ProjectUtility.getJsonBoolean(jO, "following");
            outgoing_request = ProjectUtility.getJsonBoolean(jO, "outgoing_request");
            boolean is_private = ProjectUtility.getJsonBoolean(jO, "is_private");

            innerEntity.setBlocking(blockedByYou);
            innerEntity.setFollowing(following);
            innerEntity.setOutgoing_request(outgoing_request);
            innerEntity.setIs_private(is_private);

            // Only the adapter needs updating here; checkRelation, called next by the response
            // handler, decides the relation status.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                loading = false;
            } else
                loadData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Defers getUserMedias by the delay ProjectUtility.runAfterDelayWithMillis applies; every page
     * after the first is fetched this way.
     */
    private void getUserMediasWithDelay(final String maxId) {
        ProjectUtility.runAfterDelayWithMillis(() -> {
            getUserMedias(maxId);
        });
    }

    /**
     * Requests one page of the user's feed: a null maxId asks for the first page, anything else
     * for the page after that cursor. Unlike the other two requests, nothing is shown when
     * offline, and returnMedia then keeps its old value.
     */
    private void getUserMedias(String maxId) {
        if (HttpUtility.isOnline(nActivity)) {
            if (userId != null && userId.length() > 0) {
                // Example: userId 42 and maxId abc give
                // feed/user/42?only_fetch_first_carousel_media=false&max_id=abc on top of the base
                // from getInstagramUrl.
                HttpUrl.Builder url = HttpUrl.parse(ProjectUtility.getInstagramUrl(nActivity, "feed/user/")).newBuilder()
                        .addPathSegment(userId)
                        .addQueryParameter("only_fetch_first_carousel_media", Boolean.FALSE.toString());
                if (maxId != null)
                    url.addQueryParameter("max_id", maxId);

                HttpUrl href = url.build();
                HttpUtility.get(nActivity, href.toString(), new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Set before the isAdded check, unlike the failure paths of the
                                // relation and user-info requests.
                                returnMedia = true;
                                mediaRequestIsOk = false;
                                if (isAdded()) {
                                    ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error),
                                            e.getLocalizedMessage(), getResources().getString(R.string.message_ok),
                                            null, null, null, SCAlert.TYPE_ERROR);
                                    checkRelation();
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
                                // parseMediaData runs before mediaRequestIsOk and more_available
                                // are set, and checkRelation runs after both, so its empty-feed
                                // test sees this page's values.
                                returnMedia = true;
                                if (isAdded() && ProjectUtility.isValidResponse(res)) {
                                    parseMediaData(res);
                                    mediaRequestIsOk = true;
                                    // Only set on a valid response.
                                    more_available = ProjectUtility.getJsonBoolean(res, "more_available");
                                } else if (isAdded()) {
                                    mediaRequestIsOk = false;
                                    // Progress hides only if the other two requests have already
                                    // come back; otherwise their callbacks hide it.
                                    if (returnRelation && returnUserInfo)
                                        progress.setVisibility(View.GONE);
                                    // With no page loaded yet, an empty list goes in: getMediaList()
                                    // is then non-null, which the progress checks in checkRelation
                                    // and parseUsersInfo require. Pages already loaded stay.
                                    if (innerEntity.getMediaList() == null)
                                        innerEntity.setMediaList(new ArrayList<>());
                                }
                                // Every feed response, later pages included, re-runs
                                // checkRelation; once all three return flags are true, each page
                                // repeats the status decision and the local-table update.
                                if (isAdded())
                                    checkRelation();
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Turns one feed page into MediaEntity objects and appends them to innerEntity's list. Only
     * items with media_type 1, which carry their images directly, and 8, which carry them in
     * carousel_media, are kept; any other type is skipped. A JSONException anywhere drops the
     * whole page and leaves maxId unchanged, because the append and the cursor update come after
     * the loop inside the same try.
     */
    private void parseMediaData(String response) {
        List<MediaEntity> mediaEntities = new ArrayList<>();
        try {
            JSONObject jO = new JSONObject(response);
            if (!jO.isNull("items")) {
                JSONArray dataArray = jO.getJSONArray("items");
                if (dataArray != null && dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject object = dataArray.getJSONObject(i);
                        String mediaType = ProjectUtility.getJsonValue(object, "media_type");
                        // media_type is read as a string, so the types are compared as text.
                        if (mediaType.equals("1")) {
                            MediaEntity media = new MediaEntity();
                            media.setId(ProjectUtility.getJsonValue(object, "id").trim());
                            media.setCreated_time(ProjectUtility.getJsonValue(object, "taken_at").trim());
                            media.setFilter_type(ProjectUtility.getJsonValue(object, "filter_type").trim());
                            //setting images
                            if (!object.isNull("image_versions2")) {
                                // The first candidate becomes the standard resolution and the
                                // second the low one; with one candidate only standard is set, and
                                // with none the media gets no images object.
                                JSONObject imageObj = object.getJSONObject("image_versions2");
                                if (!imageObj.isNull("candidates")) {
                                    JSONArray imageArray = imageObj.getJSONArray("candidates");
                                    MediaImagesEntity images = new MediaImagesEntity();
                                    if (imageArray != null && imageArray.length() > 0) {
                                        JSONObject obj = imageArray.getJSONObject(0);
                                        MediaResolutionEntity standard_resolution = new MediaResolutionEntity();
                                        standard_resolution.setHeight(ProjectUtility.getJsonInt(obj, "height"));
                                        standard_resolution.setWidth(ProjectUtility.getJsonInt(obj, "width"));
                                        standard_resolution.setUrl(ProjectUtility.getJsonValue(obj, "url").trim());
                                        images.setStandard_resolution(standard_resolution);
                                    }
                                    if (imageArray != null && imageArray.length() > 1) {
                                        JSONObject obj = imageArray.getJSONObject(1);
                                        MediaResolutionEntity low_resolution = new MediaResolutionEntity();
                                        low_resolution.setHeight(ProjectUtility.getJsonInt(obj, "height"));
                                        low_resolution.setWidth(ProjectUtility.getJsonInt(obj, "width"));
                                        low_resolution.setUrl(ProjectUtility.getJsonValue(obj, "url").trim());
                                        images.setLow_resolution(low_resolution);
                                    }
                                    if (images.getLow_resolution() != null || images.getStandard_resolution() != null)
                                        media.setImages(images);
                                }
                            }
                            // Like and comment counts are wrapped in count entities, whatever
                            // getJsonInt returns for a missing key.
                            MediaCountEntity likes = new MediaCountEntity();
                            likes.setCount(ProjectUtility.getJsonInt(object, "like_count"));
                            media.setLikes(likes);

                            //setting comments
                            MediaCountEntity comments = new MediaCountEntity();
                            comments.setCount(ProjectUtility.getJsonInt(object, "comment_count"));
                            media.setComments(comments);
                            //location
                            if (!object.isNull("location")) {
                                JSONObject locObj = object.getJSONObject("location");
                                LocationEntity location = new LocationEntity();
                                location.setId(ProjectUtility.getJsonLong(locObj, "pk"));
                                location.setLatitude(ProjectUtility.getJsonDouble(locObj, "lat"));
                                location.setLongitude(ProjectUtility.getJsonDouble(locObj, "lng"));
                                location.setName(ProjectUtility.getJsonValue(locObj, "name"));
                                media.setLocation(location);
                            }
                            //users in photo
                            if (!object.isNull("usertags")) {
                                JSONObject usersInPhotoObj = object.getJSONObject("usertags");
                                if (!usersInPhotoObj.isNull("in")) {
                                    JSONArray usersInPhotoArray = usersInPhotoObj.getJSONArray("in");
                                    if (usersInPhotoArray != null && usersInPhotoArray.length() > 0) {
                                        List<MediaUsersInPhotoEntity> usersInPhoto = new ArrayList<>();
                                        for (int j = 0; j < usersInPhotoArray.length(); j++) {
                                            JSONObject uObj = usersInPhotoArray.getJSONObject(j);
                                            if (!uObj.isNull("user")) {
                                                JSONObject userObj = uObj.getJSONObject("user");
                                                GeneralUserEntity userEntity = new GeneralUserEntity();
                                                userEntity.setId(ProjectUtility.getJsonValue(userObj, "pk").trim());
                                                userEntity.setUsername(ProjectUtility.getJsonValue(userObj, "username").trim());
                                                userEntity.setFull_name(ProjectUtility.getJsonValue(userObj, "full_name").trim());
                                                userEntity.setProfile_picture(ProjectUtility.getJsonValue(userObj, "profile_pic_url").trim());
                                                MediaUsersInPhotoEntity ui = new MediaUsersInPhotoEntity();
                                                ui.setUser(userEntity);
                                                usersInPhoto.add(ui);
                                            }
                                        }
                                        media.setUsers_in_photo(usersInPhoto);
                                    }
                                }
                            }
                            mediaEntities.add(media);
                        } else if (mediaType.equals("8")) {
                            MediaEntity media = new MediaEntity();
                            media.setCreated_time(ProjectUtility.getJsonValue(object, "taken_at").trim());
                            media.setFilter_type(ProjectUtility.getJsonValue(object, "filter_type").trim());

                            //setting likes
                            MediaCountEntity likes = new MediaCountEntity();
                            likes.setCount(ProjectUtility.getJsonInt(object, "like_count"));
                            media.setLikes(likes);
                            //setting comments
                            MediaCountEntity comments = new MediaCountEntity();
                            comments.setCount(ProjectUtility.getJsonInt(object, "comment_count"));
                            media.setComments(comments);
                            //location
                            if (!object.isNull("location")) {
                                JSONObject locObj = object.getJSONObject("location");
                                LocationEntity location = new LocationEntity();
                                location.setId(ProjectUtility.getJsonLong(locObj, "pk"));
                                location.setLatitude(ProjectUtility.getJsonDouble(locObj, "lat"));
                                location.setLongitude(ProjectUtility.getJsonDouble(locObj, "lng"));
                                location.setName(ProjectUtility.getJsonValue(locObj, "name"));
                                media.setLocation(location);
                            }
                            //users in photo
                            if (!object.isNull("usertags")) {
                                JSONObject usersInPhotoObj = object.getJSONObject("usertags");
                                if (!usersInPhotoObj.isNull("in")) {
                                    JSONArray usersInPhotoArray = usersInPhotoObj.getJSONArray("in");
                                    if (usersInPhotoArray != null && usersInPhotoArray.length() > 0) {
                                        List<MediaUsersInPhotoEntity> usersInPhoto = new ArrayList<>();
                                        for (int j = 0; j < usersInPhotoArray.length(); j++) {
                                            JSONObject uObj = usersInPhotoArray.getJSONObject(j);
                                            if (!uObj.isNull("user")) {
                                                JSONObject userObj = uObj.getJSONObject("user");
                                                GeneralUserEntity userEntity = new GeneralUserEntity();
                                                userEntity.setId(ProjectUtility.getJsonValue(userObj, "pk").trim());
                                                userEntity.setUsername(ProjectUtility.getJsonValue(userObj, "username").trim());
                                                userEntity.setFull_name(ProjectUtility.getJsonValue(userObj, "full_name").trim());
                                                userEntity.setProfile_picture(ProjectUtility.getJsonValue(userObj, "profile_pic_url").trim());
                                                MediaUsersInPhotoEntity ui = new MediaUsersInPhotoEntity();
                                                ui.setUser(userEntity);
                                                usersInPhoto.add(ui);
                                            }
                                        }
                                        media.setUsers_in_photo(usersInPhoto);
                                    }
                                }
                            }
                            //setting carousal medias
                            if (!object.isNull("carousel_media")) {
                                JSONArray carousalMedia = object.getJSONArray("carousel_media");
                                if (carousalMedia != null && carousalMedia.length() > 0) {
                                    for (int j = 0; j < carousalMedia.length(); j++) {
                                        JSONObject arrayObj = carousalMedia.getJSONObject(j);
                                        if (ProjectUtility.getJsonValue(arrayObj, "media_type").equals("1")) {
                                            // The id comes from the outer item, not the child, so
                                            // the entry stands for the whole carousel.
                                            media.setId(ProjectUtility.getJsonValue(object, "id").trim());
                                            //setting images
                                            if (!arrayObj.isNull("image_versions2")) {
                                                JSONObject imageObj = arrayObj.getJSONObject("image_versions2");
                                                if (!imageObj.isNull("candidates")) {
                                                    JSONArray imageArray = imageObj.getJSONArray("candidates");
                                                    MediaImagesEntity images = new MediaImagesEntity();
                                                    if (imageArray != null && imageArray.length() > 0) {
                                                        JSONObject obj = imageArray.getJSONObject(0);
                                                        MediaResolutionEntity standard_resolution = new MediaResolutionEntity();
                                                        standard_resolution.setHeight(ProjectUtility.getJsonInt(obj, "height"));
                                                        standard_resolution.setWidth(ProjectUtility.getJsonInt(obj, "width"));
                                                        standard_resolution.setUrl(ProjectUtility.getJsonValue(obj, "url").trim());
                                                        images.setStandard_resolution(standard_resolution);
                                                    }
                                                    if (imageArray != null && imageArray.length() > 1) {
                                                        JSONObject obj = imageArray.getJSONObject(1);
                                                        MediaResolutionEntity low_resolution = new MediaResolutionEntity();
                                                        low_resolution.setHeight(ProjectUtility.getJsonInt(obj, "height"));
                                                        low_resolution.setWidth(ProjectUtility.getJsonInt(obj, "width"));
                                                        low_resolution.setUrl(ProjectUtility.getJsonValue(obj, "url").trim());
                                                        images.setLow_resolution(low_resolution);
                                                    }
                                                    if (images.getLow_resolution() != null || images.getStandard_resolution() != null)
                                                        media.setImages(images);
                                                }
                                            }
                                            if (media.getId() != null)
                                                mediaEntities.add(media);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Later pages append, so earlier rows stay; the first page, or the first one after a
            // refresh cleared the list, sets it.
            if (innerEntity.getMediaList() != null)
                innerEntity.getMediaList().addAll(mediaEntities);
            else
                innerEntity.setMediaList(mediaEntities);
            // A valid page also re-enables the scroll listener through loading.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                loading = false;
            } else
                loadData();

            //hide progress view only if the user info and relation requests have returned or counts are available
            if (innerEntity != null && ((returnRelation && returnUserInfo) || innerEntity.getCounts() != null))
                progress.setVisibility(View.GONE);

            // next_max_id becomes the cursor for the following page; without it the cursor is
            // emptied and paging ends. Example: a page with next_max_id xyz sets maxId to xyz, and
            // the next scroll near the end calls getUserMedias with xyz.
            if (!jO.isNull("next_max_id"))
                maxId = ProjectUtility.getJsonValue(jO, "next_max_id");
            else
                maxId = "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the account by username at users/{username}/usernameinfo for its name, picture, id
     * and counts. The progress view is shown before sending and hides later, once a feed page
     * exists and the other results allow it.
     */
    private void getUsersInfo() {
        if (HttpUtility.isOnline(nActivity)) {
            if (username != null && username.length() > 0) {
                HttpUrl href = HttpUrl.parse(ProjectUtility.getInstagramUrl(nActivity, "users")).newBuilder()
                        .addPathSegment(username)
                        .addPathSegment("usernameinfo").build();
                //show the progress for the user till his info and relation  is received
                progress.setVisibility(View.VISIBLE);
                HttpUtility.get(nActivity, href.toString(), new Callback() {

                    @Override
                    public void onFailure(Call call, final IOException e) {
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    returnUserInfo = true;
                                    userInfoRequestIsOk = false;
                                    checkRelation();
                                    // Progress hides here only if a feed page has already arrived;
                                    // otherwise the feed callback hides it later.
                                    if (innerEntity.getMediaList() != null)
                                        progress.setVisibility(View.GONE);
                                    ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error),
                                            e.getLocalizedMessage(), getResources().getString(R.string.message_ok),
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
                                // returnUserInfo is set even when the fragment is detached or the
                                // body is invalid, so checkRelation still counts this request as
                                // returned.
                                returnUserInfo = true;
                                if (isAdded() && ProjectUtility.isValidResponse(res)) {
                                    parseUsersInfo(res);
                                    userInfoRequestIsOk = true;
                                } else
                                    userInfoRequestIsOk = false;

                                if (isAdded())
                                    //if relation is ready hide the progress and update the other data else do nothing
                                    checkRelation();
                            }
                        });
                    }
                });
            }
        } else
            ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error),
                    getResources().getString(R.string.message_no_internet), getResources().getString(R.string.message_ok),
                    null, null, null, SCAlert.TYPE_ERROR);
    }

    /**
     * Picks the relation status once relation, user info and feed have all returned. Relation
     * success with a failed user lookup gives BLOCKING_BY_YOU when the relation says blocking;
     * otherwise an empty feed with no more pages gives BLOCKS_YOU, and anything else gives
     * CLOSED_ACCOUNT. Both failing gives CLOSED_ACCOUNT. Otherwise the status comes from
     * outgoing_request, then following. Only BLOCKS_YOU adds the account to the local table; every
     * other outcome removes it.
     */
    private void checkRelation() {
        if (returnRelation && returnUserInfo && returnMedia) {
            //relation is available but user info is not
            if (relationRequestIsOk && !userInfoRequestIsOk) {
                //this user is blocked by you
                if (blockedByYou) {
                    innerEntity.setRelationStatus("RELATION_STATUS_BLOCKING_BY_YOU");
                    deleteBlocksMeUserFromDatabase();
                } else {
                    //this user is not blocked by you
                    if (mediaRequestIsOk && innerEntity.getMediaList().size() <= 0 && !more_available) {
                        //media request is ok and no media is available and no need to find more medias
                        innerEntity.setRelationStatus("RELATION_STATUS_BLOCKS_YOU");
                        saveBlocksMeUserToDatabase();
                    } else {
                        //if media request is not valid or media is greater than 0 so account is closed
                        innerEntity.setRelationStatus("RELATION_STATUS_CLOSED_ACCOUNT");
                        deleteBlocksMeUserFromDatabase();
                    }
                }
            } else if (!relationRequestIsOk && !userInfoRequestIsOk) {
                //both relation and userInfo are not valid so the account is treated as closed
                innerEntity.setRelationStatus("RELATION_STATUS_CLOSED_ACCOUNT");
                deleteBlocksMeUserFromDatabase();
            } else {
                deleteBlocksMeUserFromDatabase();
                // Reached whenever user info succeeded, whether or not the relation did. After a
                // failed relation request the three booleans keep what they last held, which at
                // start or after a refresh is false and gives FOLLOW.
                innerEntity.setRelationStatus(outgoing_request ? "RELATION_STATUS_REQUESTED" : following ? "RELATION_STATUS_UNFOLLOW" : "RELATION_STATUS_FOLLOW");
            }

            // The new status is only shown once the adapter is notified or created.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                loading = false;
            } else
                loadData();

            // Progress hides only once some feed data exists, since the grid would otherwise show
            // nothing under the header.
            if (innerEntity.getMediaList() != null)
                progress.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the account's details and counts into innerEntity, then refreshes or creates the
     * adapter. The locals below shadow the fields of the same names, so the fields used to build
     * requests keep the values from the arguments.
     */
    private void parseUsersInfo(String response) {


        try {
            JSONObject jO = new JSONObject(response);
            if (!jO.isNull("user")) {
                JSONObject userObj = jO.getJSONObject("user");
                String fullname = ProjectUtility.getJsonValue(userObj, "full_name").trim();
                String profilePic = ProjectUtility.getJsonValue(userObj, "profile_pic_url").trim();
                String userId = ProjectUtility.getJsonValue(userObj, "pk").trim();
                String username = ProjectUtility.getJsonValue(userObj, "username").trim();
                int mediaCount = ProjectUtility.getJsonInt(userObj, "media_count");
                int follower_count = ProjectUtility.getJsonInt(userObj, "follower_count");
                int following_count = ProjectUtility.getJsonInt(userObj, "following_count");

                innerEntity.setUsername(username);
                innerEntity.setFull_name(fullname);
                innerEntity.setId(userId);
                innerEntity.setProfile_picture(profilePic);

                // follows takes following_count and followed_by takes follower_count. A non-null
                // counts object also lets parseMediaData and loadData hide progress before the
                // relation request returns.
                CountsEntity counts = new CountsEntity();
                counts.setMedia(mediaCount);
                counts.setFollows(following_count);
                counts.setFollowed_by(follower_count);
                innerEntity.setCounts(counts);
                if (adapter == null)
                    loadData();
                else {
                    adapter.notifyDataSetChanged();
                    loading = false;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even after a JSONException, hiding progress whenever a feed page exists.
        if (innerEntity.getMediaList() != null)
            progress.setVisibility(View.GONE);
    }

    /**
     * Builds the grid and the adapter on innerEntity and registers this fragment for the refresh
     * and image callbacks. Every caller runs it only while adapter is null, so the scroll listener
     * added at the end is attached once.
     */
    private void loadData() {

        GridLayoutManager layoutManager = new NpaGridLayoutManager(nActivity, 3);
        // Position 0 spans all three columns, giving the header a full row; every other position
        // takes one column. Example: positions 1 to 3 fill the second row and 4 to 6 the third.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0)
                    return 3;
                else
                    return 1;
            }
        });
        rcy_users_inner.setLayoutManager(layoutManager);
        adapter = new UsersCommonInnerAdapter(nActivity, innerEntity);
        rcy_users_inner.setAdapter(adapter);
        adapter.setOnRefreshUserInner(this);
        adapter.setOnLoadImage(this);
        loading = false;
        // Progress hides here only when the media list exists and either both other requests have
        // returned or counts are known; the status image hides only for a non-empty list.
        if (innerEntity.getMediaList() != null && ((returnRelation && returnUserInfo) || innerEntity.getCounts() != null)) {
            progress.setVisibility(View.GONE);
            if (innerEntity.getMediaList().size() > 0)
                img_status.setVisibility(View.GONE);
        }
        setLoadMoreListener();
    }

    /**
     * Example: with a header plus 30 photos (31 items) and the last visible position at 26, 31 <=
     * 26 + 5 holds and the next page is requested.
     */
    private void setLoadMoreListener() {
        if (rcy_users_inner.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager mLayoutManager = (GridLayoutManager) rcy_users_inner.getLayoutManager();
            rcy_users_inner.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = mLayoutManager.getItemCount();
                    lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                    if (!loading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // End has been reached
                        if (maxId != null && maxId.length() > 0)
                            getUserMediasWithDelay(maxId);

                        // loading is set even when no cursor remains, so the listener stays quiet
                        // until an adapter refresh resets it.
                        loading = true;
                    }
                }
            });
        }
    }

    /**
     * The host must be a MenuActivity, or the cast throws ClassCastException. title and username
     * come from the same argument key. Non-empty argument values go into innerEntity so the header
     * can show them before any request returns, and when arguments exist the adapter is created
     * here.
     */
    private void setUpMenuSettings() {
        ((MenuActivity) nActivity).changeNavigationButtonType(true);
        if (getArguments() != null) {
            title = getArguments().getString("BUNDLE_USERS_COMMON_INNER_USERNAME");
            username = getArguments().getString("BUNDLE_USERS_COMMON_INNER_USERNAME");
            userId = getArguments().getString("BUNDLE_USERS_COMMON_INNER_USERID");
            profilePic = getArguments().getString("BUNDLE_USERS_COMMON_INNER_PROFILE_PIC");
            fullname = getArguments().getString("BUNDLE_USERS_COMMON_INNER_FULLNAME");

            if (profilePic != null && profilePic.length() > 0)
                innerEntity.setProfile_picture(profilePic);
            if (fullname != null && fullname.length() > 0)
                innerEntity.setFull_name(fullname);
            if (userId != null && userId.length() > 0)
                innerEntity.setId(userId);
            if (username != null && username.length() > 0)
                innerEntity.setUsername(username);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                loading = false;
            } else
                loadData();
        }
        ((MenuActivity) nActivity).setTitle(title);
    }

    /**
     * Runs from onCreateView, before onActivityCreated, so these views exist by the time any
     * request callback touches them.
     */
    private void defineComponents(View rootView) {
        rcy_users_inner = rootView.findViewById(R.id.users_common_inner_rcy);
        img_status = rootView.findViewById(R.id.users_common_inner_img);
        progress = rootView.findViewById(R.id.progress);
    }

    /**
     * onAttach runs before onCreate and onActivityCreated, so nActivity is set before any request
     * starts.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.nActivity = activity;
    }

    /**
     * Same cursor check as the scroll listener: with an empty maxId nothing is fetched.
     */
    @Override
    public void onLoadMore() {
        if (maxId != null && maxId.length() > 0)
            getUserMediasWithDelay(maxId);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-checks the relation on return to this screen, but only if the adapter reports that
        // Instagram was opened from it; getRelation clears that flag again.
        if (adapter != null && adapter.isInstagramOpened())
            getRelation();
    }

    /**
     * Clears the relation and user-info state so checkRelation waits for both again. returnMedia,
     * mediaRequestIsOk and more_available keep their previous values; the media list starts over.
     */
    @Override
    public void onRefreshUserInner() {

        // Clearing the friendship booleans matters for checkRelation's last branch, which reads
        // them even when the new relation request fails.
        relationRequestIsOk = false;
        userInfoRequestIsOk = false;
        returnRelation = false;
        returnUserInfo = false;
        blockedByYou = false;
        following = false;
        outgoing_request = false;
        getUsersInfo();
        getRelation();
        // The first page comes again, in place of the pages loaded so far.
        innerEntity.setMediaList(null);
        // Notifying at once removes the old photos from the grid before the first page comes back.
        if (adapter != null) adapter.notifyDataSetChanged();
        getUserMedias(null);
    }

    /**
     * Part of OnRefreshUserInner, the listener registered on the adapter in loadData.
     */
    @Override
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    /**
     * Counterpart of showProgress, also from OnRefreshUserInner.
     */
    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);

    }

    /**
     * Shows the status image with the given drawable resource; the OnLoadImage listener is
     * registered on the adapter in loadData, which hides this image once photos exist.
     */
    @Override
    public void onLoadImage(int image_drawable_id) {
        img_status.setVisibility(View.VISIBLE);
        img_status.setImageResource(image_drawable_id);
    }

    /**
     * Hides the status image again, the counterpart of onLoadImage.
     */
    @Override
    public void onHideImage() {
        img_status.setVisibility(View.GONE);

    }

    /**
     * Posts the viewed account to /blocks/saveBlock as JSON, on behalf of the signed-in account
     * whose id is read from login preferences. Nothing is sent when offline, when no login id is
     * stored or when there are no arguments. The response's totalBlockUser and unSeenBlockUser
     * values are passed to onRefreshBlock when one is set.
     */
    private void sendBlocksMeUser() {
        if (HttpUtility.isOnline(nActivity)) {
            final SharedPreferences sharedPreferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
            String userId = sharedPreferences.getString("PREF_LOGIN_PK", "");

            if (!userId.isEmpty() && getArguments() != null) {
                RequestBlockUserEntity blockEntity = new RequestBlockUserEntity();
                blockEntity.setUserOwner(userId);
                blockEntity.setUserRealId(getArguments().getString("BUNDLE_USERS_COMMON_INNER_USERID", ""));
                blockEntity.setFull_name(getArguments().getString("BUNDLE_USERS_COMMON_INNER_FULLNAME", ""));
                blockEntity.setUsername(getArguments().getString("BUNDLE_USERS_COMMON_INNER_USERNAME", ""));
                blockEntity.setProfile_picture(getArguments().getString("BUNDLE_USERS_COMMON_INNER_PROFILE_PIC", ""));

                Gson gson = new Gson();
                String jsonString = gson.toJson(blockEntity);
                // Gson serialises the entity; the owner is the signed-in id, and the other fields
                // come from the arguments with empty-string defaults.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), jsonString);
                HttpUtility.post(nActivity, "/blocks/saveBlock", body, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String res = response.body().string();
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (onRefreshBlock != null) {
                                    try {
                                        JSONObject jO = new JSONObject(res);
                                        int totalBlockedFollowers = ProjectUtility.getJsonInt(jO, "totalBlockUser");
                                        int unseenBlockedFollowers = ProjectUtility.getJsonInt(jO, "unSeenBlockUser");
                                        onRefreshBlock.onRefreshBlock(totalBlockedFollowers, unseenBlockedFollowers);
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
    }

    /**
     * Form-posts id (the signed-in account) and userId (the viewed account) to
     * /blocks/deleteBlock, under the same conditions as sendBlocksMeUser, and forwards the same
     * two counts from the response.
     */
    private void deleteBlocksMeUser() {
        if (HttpUtility.isOnline(nActivity)) {
            final SharedPreferences sharedPreferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
            String userId = sharedPreferences.getString("PREF_LOGIN_PK", "");
            if (!userId.isEmpty() && getArguments() != null) {
                RequestBody body = new FormBody.Builder()
                        .add("id", userId)
                        .add("userId", getArguments().getString("BUNDLE_USERS_COMMON_INNER_USERID", ""))
                        .build();
                HttpUtility.post(nActivity, "/blocks/deleteBlock", body, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String res = response.body().string();
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (onRefreshBlock != null) {
                                    try {
                                        JSONObject jO = new JSONObject(res);
                                        int totalBlockedFollowers = ProjectUtility.getJsonInt(jO, "totalBlockUser");
                                        int unseenBlockedFollowers = ProjectUtility.getJsonInt(jO, "unSeenBlockUser");
                                        onRefreshBlock.onRefreshBlock(totalBlockedFollowers, unseenBlockedFollowers);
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
    }

    /**
     * Stores the viewed account, built from the arguments rather than from parsed server data, as
     * a blocked follower of the signed-in account, then reloads the whole list to report its size
     * and unseen count. getActivity() is non-null for calls from checkRelation, which runs only
     * while isAdded() is true; getArguments() is expected to be present.
     */
    private void saveBlocksMeUserToDatabase() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("PREF_LOGIN_PK", "");
        GeneralUserEntity user = new GeneralUserEntity();
        user.setId(getArguments().getString("BUNDLE_USERS_COMMON_INNER_USERID", ""));
        user.setFull_name(getArguments().getString("BUNDLE_USERS_COMMON_INNER_FULLNAME", ""));
        user.setUsername(getArguments().getString("BUNDLE_USERS_COMMON_INNER_USERNAME", ""));
        user.setProfile_picture(getArguments().getString("BUNDLE_USERS_COMMON_INNER_PROFILE_PIC", ""));
        List<GeneralUserEntity> users = new ArrayList<>();
        users.add(user);
        DaoOperations.getInstance(getActivity()).saveBlockedFollowers(users, userId);
        List<GeneralUserEntity> allBlockedFollowers = DaoOperations.getInstance(getActivity()).getBlockedFollowerAsGeneralFromDB(userId);
        // A fixed start-of-epoch text is the default when no last-seen date is stored.
        String dateSeen = "1970-01-01 00:00:00";
        dateSeen = sharedPreferences.getString("PREF_LAST_DATE_SEEN_BLOCKED", dateSeen);//read blocked user seen date from preferences
        int unseenBlockedFollowers = ProjectUtility.countUnseenFollowers(allBlockedFollowers, dateSeen);
        // Any exception from the callback, including a NullPointerException when onRefreshBlock is
        // null, is caught and dropped.
        try {
            onRefreshBlock.onRefreshBlock(allBlockedFollowers.size(), unseenBlockedFollowers);
        } catch (Exception e) {
        }
    }

    /**
     * Removes the viewed account from the signed-in account's local blocked-followers table and
     * reports the remaining size and unseen count. Only the first entry with a matching id is
     * removed; when none matches, an empty list goes to deleteBlockedFollowersList.
     */
    private void deleteBlocksMeUserFromDatabase() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("PREF_LOGIN_PK", "");
        String uid = getArguments().getString("BUNDLE_USERS_COMMON_INNER_USERID", "");
        List<GeneralUserEntity> allBlockedFollowers = DaoOperations.getInstance(getActivity()).getBlockedFollowerAsGeneralFromDB(userId);
        List<GeneralUserEntity> users = new ArrayList<>();
        for (GeneralUserEntity user : allBlockedFollowers) {
            if (user.getId().equals(uid)) {
                users.add(user);
                allBlockedFollowers.remove(user);//need to remove this user so we can send and get correct unseen blocked users count to onRefreshBlock
                // The for-each loop must stop right after remove, since advancing a fail-fast
                // iterator such as ArrayList's after a removal throws
                // ConcurrentModificationException.
                break;
            }
        }
        DaoOperations.getInstance(getActivity()).deleteBlockedFollowersList(users, userId);

        String dateSeen = "1970-01-01 00:00:00";
        dateSeen = sharedPreferences.getString("PREF_LAST_DATE_SEEN_BLOCKED", dateSeen);//read blocked user seen date from preferences
        int unseenBlockedFollowers = ProjectUtility.countUnseenFollowers(allBlockedFollowers, dateSeen);
        // Unlike saveBlocksMeUserToDatabase, a null listener is checked here instead of caught.
        if (onRefreshBlock != null)
            onRefreshBlock.onRefreshBlock(allBlockedFollowers.size(), unseenBlockedFollowers);
    }

    /**
     * Lets the host receive the blocked-follower counts from both the local-table and server
     * updates.
     */
    public void setOnRefreshBlock(OnRefreshBlock onRefreshBlock) {
        this.onRefreshBlock = onRefreshBlock;
    }
}

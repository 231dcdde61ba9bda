/*
 * Shows recent posts tagged at one location, passed in through newInstance, as a list of
 * post-and-owner entries that a username filter can narrow. On first activity creation it makes a
 * session id and requests the location's recent section. parseRecentUsers turns each reply into
 * LocationUserEntity items in the shared list. loadData then shows them and, while the list is
 * small enough and the reply offered a cursor, asks for the next page, so pages chain one after
 * another. Typing rebuilds searchList from list and shows that instead; the cached view, adapter
 * and both lists let a reused fragment redisplay without a new request.
 */
package com.ixlelix.lookAtMe.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.MenuActivity;
import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.adapter.WhoIsWhereDetailAdapter;
import com.ixlelix.lookAtMe.common.HttpUtility;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.common.SCAlert;
import com.ixlelix.lookAtMe.entity.GeneralUserEntity;
import com.ixlelix.lookAtMe.entity.LocationEntity;
import com.ixlelix.lookAtMe.entity.LocationUserEntity;
import com.ixlelix.lookAtMe.entity.MediaCountEntity;
import com.ixlelix.lookAtMe.entity.MediaEntity;
import com.ixlelix.lookAtMe.entity.MediaImagesEntity;
import com.ixlelix.lookAtMe.entity.MediaResolutionEntity;
import com.ixlelix.lookAtMe.listeners.OnChangeFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WhoIsWhereDetailFragment extends BaseFragment implements OnChangeFragment, TextWatcher {
    private Activity nActivity;
    /**
     * Every entry parsed so far, across all pages; cleared only when a request without a cursor
     * starts a fresh load.
     */
    private List<LocationUserEntity> list = new ArrayList<LocationUserEntity>();
    /**
     * Subset of list matching the current search text; rebuilt from scratch on each text change.
     */
    private List<LocationUserEntity> searchList = new ArrayList<LocationUserEntity>();
    private View progress;
    private View view;
    private RecyclerView rcyWhoIsWhereDetail;
    private WhoIsWhereDetailAdapter adapter;
    private EditText edtSearch;
    /**
     * Sent with every page request of one browsing run; made once when the fragment first loads,
     * not per page.
     */
    private String session_id;
    /**
     * Paging state from the last parsed reply; together with next_max_id it decides in loadData
     * whether another page is fetched.
     */
    private boolean more_available;
    private String next_max_id;
    /**
     * Soft limit on entries: paging stops once list grows past this, though the page that crosses
     * it is kept whole.
     */
    private final int PAGE_COUNT = 200;

    public WhoIsWhereDetailFragment() {
        super();
    }

    /**
     * Stores the location id and rank token under the keys getRecentUsers reads back; without
     * arguments that method falls back to an empty token and location 0.
     */
    public static WhoIsWhereDetailFragment newInstance(long locationId, String rankToken) {
        Bundle args = new Bundle();
        args.putLong("BUNDLE_LOCATION_ID", locationId);
        args.putString("BUNDLE_RANK_TOKEN", rankToken);
        WhoIsWhereDetailFragment fragment = new WhoIsWhereDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in the field, so a later onCreateView returns the same
        // widgets with the adapter already set on them.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_who_is_where_detail, container, false);
            defineComponents(view);
        }
        return view;
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupMenuSettings();
        // An existing adapter means data was already loaded, so the list matching the current
        // search text is shown again without a network call.
        if (adapter != null) {
            if (TextUtils.isEmpty(edtSearch.getText().toString())) {
                loadData(list);
            } else
                loadData(searchList);
        } else {
            // First load: a new session id, then the first page with no cursor.
            session_id = ProjectUtility.generateUuid(true);
            getRecentUsers(null);
        }
    }

    private void getRecentUsers(final String nextMaxId) {
        // The spinner appears only for the first page; follow-up pages load while earlier entries
        // stay visible.
        if (TextUtils.isEmpty(nextMaxId))
            progress.setVisibility(View.VISIBLE);
        if (HttpUtility.isOnline(nActivity)) {
            String rankToken = getArguments() != null ? getArguments().getString("BUNDLE_RANK_TOKEN", "") : "";
            // The path is the location's sections resource after the base from getInstagramUrl,
            // e.g. location id 123 gives locations/123/sections/.
            String url = ProjectUtility.getInstagramUrl(nActivity, "locations/") + (getArguments() != null ? getArguments().getLong("BUNDLE_LOCATION_ID", 0) : 0) + "/sections/";

            FormBody.Builder formBuilder = new FormBody.Builder()
                    .add("rank_token", rankToken)
                    .add("tab", "recent")
                    .add("session_id", session_id);
            // A cursor means a follow-up page and is sent as max_id; no cursor means a fresh
            // start, so old entries are dropped before the reply arrives.
            if (!TextUtils.isEmpty(nextMaxId))
                formBuilder.add("max_id", nextMaxId);
            else
                list.clear();

            HttpUtility.post(nActivity, url, formBuilder.build(), new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The callback runs after the request, when the fragment may be
                            // detached; isAdded guards getResources, which needs an attached
                            // fragment.
                            if (isAdded()) {
                                progress.setVisibility(View.GONE);
                                ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), e.getLocalizedMessage(), getResources().getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read on the callback thread, before handing over to the UI
                    // thread where parsing and view updates happen.
                    final String res = response.body().string();
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                // Replies that isValidResponse rejects are dropped without a
                                // message, and paging stops there because loadData is not reached.
                                if (ProjectUtility.isValidResponse(res))
                                    parseRecentUsers(res);
                            }
                            // Hidden after every reply, valid or not, whatever the attachment
                            // state.
                            progress.setVisibility(View.GONE);
                        }
                    });
                }
            });
        } else {
            progress.setVisibility(View.GONE);
            ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), getResources().getString(R.string.message_no_internet), getResources().getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
        }
    }

    /**
     * Walks sections, then layout_content, then medias, then media, turning each usable media
     * object into a LocationUserEntity appended to list. A media object needs a handled type and a
     * user block to be kept. Any JSONException aborts the rest of the reply, and loadData is then
     * not called for it.
     */
    private void parseRecentUsers(String json) {
        try {

            JSONObject jsonRoot = new JSONObject(json);
            // Read first so the cursor for the next page is set before loadData checks it at the
            // end of this parse.
            more_available = ProjectUtility.getJsonBoolean(jsonRoot, "more_available");
            next_max_id = ProjectUtility.getJsonValue(jsonRoot, "next_max_id");
            // loadData is called only when sections is present and non-empty; a reply without
            // sections leaves the display as it was and ends paging.
            if (!jsonRoot.isNull("sections")) {
                JSONArray jsonSectionArray = jsonRoot.getJSONArray("sections");
                if (jsonSectionArray != null && jsonSectionArray.length() > 0) {
                    for (int i = 0; i < jsonSectionArray.length(); i++) {
                        JSONObject jsonSectionObject = jsonSectionArray.getJSONObject(i);

                        if (!jsonSectionObject.isNull("layout_content")) {
                            JSONObject jsonLayoutContentObject = jsonSectionObject.getJSONObject("layout_content");

                            if (!jsonLayoutContentObject.isNull("medias")) {
                                JSONArray jsonMediasArray = jsonLayoutContentObject.getJSONArray("medias");

                                if (jsonMediasArray != null && jsonMediasArray.length() > 0)
                                    for (int j = 0; j < jsonMediasArray.length(); j++) {
                                        JSONObject jsonMediaObject = jsonMediasArray.getJSONObject(j);
                                        if (!jsonMediaObject.isNull("media")) {
                                            JSONObject mediaObject = jsonMediaObject.getJSONObject("media");
                                            LocationUserEntity entity = new LocationUserEntity();

                                            // Stays null for media types other than "1" and "8",
                                            // so such items are skipped below.
                                            MediaEntity mediaEntity = null;
                                            String mediaType = ProjectUtility.getJsonValue(mediaObject, "media_type");
                                            // Type "1": id, time and image candidates are all
                                            // taken straight from the media object.
                                            boolean isStandard = mediaType.equals("1");
                                            if (isStandard) {
                                                mediaEntity = new MediaEntity();
                                                mediaEntity.setId(ProjectUtility.getJsonValue(mediaObject, "id").trim());
                                                mediaEntity.setCreated_time(ProjectUtility.getJsonValue(mediaObject, "taken_at").trim());


                                                if (!mediaObject.isNull("image_versions2")) {
                                                    JSONObject jsonImageObject = mediaObject.getJSONObject("image_versions2");
                                                    if (!jsonImageObject.isNull("candidates")) {
                                                        JSONArray jsonCandidateArray = jsonImageObject.getJSONArray("candidates");

                                                        MediaImagesEntity images = new MediaImagesEntity();

                                                        if (jsonCandidateArray != null && jsonCandidateArray.length() > 0) {
                                                            // Candidate 0 becomes the standard resolution and
                                                            // candidate 1, if present, the low resolution; with
                                                            // a single candidate only the standard one is set.
                                                            JSONObject jsonCandidateObject = jsonCandidateArray.getJSONObject(0);
                                                            MediaResolutionEntity resolution = new MediaResolutionEntity();

                                                            resolution.setHeight(ProjectUtility.getJsonInt(jsonCandidateObject, "height"));
                                                            resolution.setWidth(ProjectUtility.getJsonInt(jsonCandidateObject, "width"));
                                                            resolution.setUrl(ProjectUtility.getJsonValue(jsonCandidateObject, "url").trim());

                                                            images.setStandard_resolution(resolution);
                                                        }

                                                        if (jsonCandidateArray != null && jsonCandidateArray.length() > 1) {
                                                            JSONObject jsonCandidateObject = jsonCandidateArray.getJSONObject(1);
                                                            MediaResolutionEntity resolution = new MediaResolutionEntity();

                                                            resolution.setHeight(ProjectUtility.getJsonInt(jsonCandidateObject, "height"));
                                                            resolution.setWidth(ProjectUtility.getJsonInt(jsonCandidateObject, "width"));
                                                            resolution.setUrl(ProjectUtility.getJsonValue(jsonCandidateObject, "url").trim());

                                                            images.setLow_resolution(resolution);
                                                        }

                                                        // Images are attached only if at least one candidate
                                                        // was read, so an empty candidates array leaves the
                                                        // media without images.
                                                        if (images.getLow_resolution() != null || images.getStandard_resolution() != null)
                                                            mediaEntity.setImages(images);
                                                    }
                                                }
                                            } else if (mediaType.equals("8")) {
                                                // Type "8": time, filter, counts and location come
                                                // from the outer media object, while the image comes
                                                // from its first child of type "1".
                                                mediaEntity = new MediaEntity();
                                                mediaEntity.setCreated_time(ProjectUtility.getJsonValue(mediaObject, "taken_at").trim());
                                                mediaEntity.setFilter_type(ProjectUtility.getJsonValue(mediaObject, "filter_type").trim());

                                                // like_count and comment_count are read only for
                                                // this type; type "1" entries get no count objects.
                                                MediaCountEntity likes = new MediaCountEntity();
                                                likes.setCount(ProjectUtility.getJsonInt(mediaObject, "like_count"));
                                                mediaEntity.setLikes(likes);

                                                MediaCountEntity comments = new MediaCountEntity();
                                                comments.setCount(ProjectUtility.getJsonInt(mediaObject, "comment_count"));
                                                mediaEntity.setComments(comments);

                                                // Location keys pk, lat, lng and name map to id,
                                                // latitude, longitude and name.
                                                if (!mediaObject.isNull("location")) {
                                                    JSONObject jsonLocationObject = mediaObject.getJSONObject("location");
                                                    LocationEntity locationEntity = new LocationEntity();

                                                    locationEntity.setId(ProjectUtility.getJsonLong(jsonLocationObject, "pk"));
                                                    locationEntity.setLatitude(ProjectUtility.getJsonDouble(jsonLocationObject, "lat"));
                                                    locationEntity.setLongitude(ProjectUtility.getJsonDouble(jsonLocationObject, "lng"));
                                                    locationEntity.setName(ProjectUtility.getJsonValue(jsonLocationObject, "name"));

                                                    mediaEntity.setLocation(locationEntity);
                                                }

                                                // If no child has type "1", the media keeps no id
                                                // and no images but is still kept when a user block
                                                // exists.
                                                if (!mediaObject.isNull("carousel_media")) {
                                                    JSONArray jsonCarouselMediaArray = mediaObject.getJSONArray("carousel_media");
                                                    if (jsonCarouselMediaArray != null && jsonCarouselMediaArray.length() > 0) {
                                                        for (int k = 0; k < jsonCarouselMediaArray.length(); k++) {
                                                            JSONObject jsonCarouselObject = jsonCarouselMediaArray.getJSONObject(k);

                                                            if (ProjectUtility.getJsonValue(jsonCarouselObject, "media_type").equals("1")) {
                                                                // The id is the outer media's id, not the child's.
                                                                mediaEntity.setId(ProjectUtility.getJsonValue(mediaObject, "id").trim());

                                                                if (!jsonCarouselObject.isNull("image_versions2")) {
                                                                    JSONObject jsonImageObject = jsonCarouselObject.getJSONObject("image_versions2");
                                                                    if (!jsonImageObject.isNull("candidates")) {
                                                                        JSONArray jsonCandidateArray = jsonImageObject.getJSONArray("candidates");

                                                                        MediaImagesEntity images = new MediaImagesEntity();

                                                                        if (jsonCandidateArray != null && jsonCandidateArray.length() > 0) {
                                                                            JSONObject jsonCandidateObject = jsonCandidateArray.getJSONObject(0);
                                                                            MediaResolutionEntity resolution = new MediaResolutionEntity();

                                                                            resolution.setHeight(ProjectUtility.getJsonInt(jsonCandidateObject, "height"));
                                                                            resolution.setWidth(ProjectUtility.getJsonInt(jsonCandidateObject, "width"));
                                                                            resolution.setUrl(ProjectUtility.getJsonValue(jsonCandidateObject, "url").trim());

                                                                            images.setStandard_resolution(resolution);
                                                                        }

                                                                        if (jsonCandidateArray != null && jsonCandidateArray.length() > 1) {
                                                                            JSONObject jsonCandidateObject = jsonCandidateArray.getJSONObject(1);
                                                                            MediaResolutionEntity resolution = new MediaResolutionEntity();

                                                                            resolution.setHeight(ProjectUtility.getJsonInt(jsonCandidateObject, "height"));
                                                                            resolution.setWidth(ProjectUtility.getJsonInt(jsonCandidateObject, "width"));
                                                                            resolution.setUrl(ProjectUtility.getJsonValue(jsonCandidateObject, "url").trim());

                                                                            images.setLow_resolution(resolution);
                                                                        }

                                                                        if (images.getLow_resolution() != null || images.getStandard_resolution() != null)
                                                                            mediaEntity.setImages(images);
                                                                    }
                                                                }
                                                                // Stops at the first child of type "1", so later
                                                                // children never replace its image.
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            // The owner comes from the media's user block; pk
                                            // becomes the id and profile_pic_url the picture.
                                            GeneralUserEntity ownerInstagramUserEntity = null;
                                            if (!mediaObject.isNull("user")) {
                                                JSONObject ownerObject = mediaObject.getJSONObject("user");
                                                ownerInstagramUserEntity = new GeneralUserEntity();

                                                ownerInstagramUserEntity.setId(ProjectUtility.getJsonValue(ownerObject, "pk").trim());
                                                ownerInstagramUserEntity.setUsername(ProjectUtility.getJsonValue(ownerObject, "username").trim());
                                                ownerInstagramUserEntity.setFull_name(ProjectUtility.getJsonValue(ownerObject, "full_name").trim());
                                                ownerInstagramUserEntity.setProfile_picture(ProjectUtility.getJsonValue(ownerObject, "profile_pic_url").trim());
                                            }
                                            // Both parts are required; a media without a user
                                            // block, or of an unhandled type, is dropped.
                                            if (mediaEntity != null && ownerInstagramUserEntity != null) {
                                                entity.setMedia(mediaEntity);
                                                entity.setUser(ownerInstagramUserEntity);

                                                // Skips an entry equal to one already in list, as
                                                // judged by LocationUserEntity's equals.
                                                if (!list.contains(entity)) {
                                                    list.add(entity);
                                                }
                                            }
                                        }
                                    }
                            }
                        }
                    }
                    // Runs once per reply after all sections are parsed, and is what leads to the
                    // next page request.
                    loadData(list);
                }


            }

        } catch (JSONException e) {
            // Errors are only logged; the spinner is hidden by the caller after this returns and
            // no dialog is shown.
            e.printStackTrace();
        }
    }

    /**
     * The parameter shadows the field: the given list, full or filtered, goes to the adapter,
     * while the paging check below uses this.list, the full list.
     */
    private void loadData(final List<LocationUserEntity> list) {
        if (adapter == null) {
            // The first call builds the adapter and sets up the RecyclerView once; later calls
            // only swap the list.
            adapter = new WhoIsWhereDetailAdapter(nActivity, list, this);
            rcyWhoIsWhereDetail.setHasFixedSize(true);
            rcyWhoIsWhereDetail.setLayoutManager(new LinearLayoutManager(nActivity));
            rcyWhoIsWhereDetail.setAdapter(adapter);
        } else {
            adapter.setList(list);
            // The list given may be another than the one shown (a filter set or cleared), so the
            // whole data set is refreshed.
            adapter.notifyDataSetChanged();
        }
        // Fetches the next page while the full list holds at most PAGE_COUNT entries and the last
        // reply offered one. Example: a page brings list to 150 with more_available true and a
        // cursor set, so another page is requested; after a page bringing it to 260, paging stops.
        // The check runs on every call, including calls from a search change.
        if (this.list.size() <= PAGE_COUNT && more_available && !TextUtils.isEmpty(next_max_id)) {
            getRecentUsers(next_max_id);
        }

    }

    private void defineComponents(View view) {
        progress = view.findViewById(R.id.progress);
        rcyWhoIsWhereDetail = view.findViewById(R.id.who_is_where_detail_rcy);
        edtSearch = view.findViewById(R.id.who_is_where_detail_edt);
    }

    /**
     * Casts the host to MenuActivity, so this fragment only works inside that activity.
     */
    private void setupMenuSettings() {
        ((MenuActivity) nActivity).changeNavigationButtonType(true);
        ((MenuActivity) nActivity).setTitle(getString(R.string.menu_who_is_where));
        edtSearch.addTextChangedListener(this);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as the context for requests, dialogs, the adapter and runOnUiThread.
        nActivity = activity;
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The query is lowercased and trimmed, then matched as a substring of each username as
        // stored; e.g. "Ann " becomes "ann" and matches "joanna".
        String username = charSequence.toString().toLowerCase().trim();
        // Cleared first so each change filters the full list afresh rather than narrowing the
        // previous result.
        searchList.clear();
        if (!TextUtils.isEmpty(username)) {
            for (LocationUserEntity entity : list) {
                // Entries without a user are left out of search results.
                if (entity.getUser() != null)
                    if (entity.getUser().getUsername().contains(username))
                        searchList.add(entity);
            }
            loadData(searchList);

        } else {
            // An empty or all-blank query shows the full list again.
            loadData(list);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}

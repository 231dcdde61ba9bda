/*
 * Shows which users liked one media item but not another. The two media ids arrive in the argument
 * bundle, and newInstance stores the two preview drawables on the instance. onActivityCreated
 * starts one likers request per id, and each reply is parsed on the UI thread into its own list.
 * checkProgress waits until both requests have come back before it builds the difference list for
 * the adapter. The adapter can call onChangeList to flip the direction of the comparison, which
 * swaps the drawables and recomputes the difference from the lists already held, without a new
 * request.
 */
package com.ixlelix.lookAtMe.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.MenuActivity;
import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.adapter.CompareLikesInnerAdapter;
import com.ixlelix.lookAtMe.callback.OnChangeListCallback;
import com.ixlelix.lookAtMe.common.HttpUtility;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.common.SCAlert;
import com.ixlelix.lookAtMe.entity.GeneralUserEntity;
import com.ixlelix.lookAtMe.listeners.OnChangeFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompareLikesInnerFragment extends BaseFragment implements OnChangeFragment, View.OnClickListener, OnChangeListCallback {

    private View view;
    private RecyclerView rcy_compare_likes_detail;
    private Activity nActivity;
    private CompareLikesInnerAdapter adapter;
    private View progress;
    /**
     * Set from the arguments only when a request is started. parseMediaLikers and checkProgress
     * compare a reply's mediaId with media_id_1 to pick its list and flag, and any other id counts
     * as the second media.
     */
    private String media_id_1, media_id_2;
    /**
     * Filled by parseMediaLikers. Each list is reset to a new empty list in onActivityCreated just
     * before its request is sent, so a repeated request does not append onto earlier likers.
     */
    private List<GeneralUserEntity> media1LikerList = new ArrayList<>(), media2LikerList = new ArrayList<>();
    /**
     * Set by checkProgress once the request for that media has come back, whether it succeeded or
     * failed. They outlive the view, so a later onActivityCreated skips requests that already
     * returned.
     */
    private boolean returnMedia1Request, returnMedia2Request;
    /**
     * True while the list shows likers of the first media that are missing from the second;
     * onChangeList flips it.
     */
    private boolean isActiveFirst = true;
    private Drawable drawable1, drawable2;

    public CompareLikesInnerFragment() {
    }

    /**
     * The drawables are assigned straight to the new instance, while the Bundle holds only the two
     * ids.
     */
    public static CompareLikesInnerFragment newInstance(String mediaId1, String mediaId2, Drawable media1, Drawable media2) {
        CompareLikesInnerFragment fragment = new CompareLikesInnerFragment();
        Bundle args = new Bundle();
        args.putString("BUNDLE_MEDIA_ID_1", mediaId1);
        args.putString("BUNDLE_MEDIA_ID_2", mediaId2);
        fragment.drawable1 = media1;
        fragment.drawable2 = media2;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field and returned again when the fragment's view is
        // recreated, so the list and progress views keep their state.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_compare_likes_inner, container, false);
            defineComponents(view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpMenuSettings();
        // A reused view may still hold the earlier adapter, and refreshing it redraws the rows
        // kept from before.
        if (adapter != null) adapter.notifyDataSetChanged();

        // Each media is requested only if its earlier request has not yet returned, and a blank or
        // missing id sends no request.
        if (!returnMedia1Request) {
            showIndicator();
            media1LikerList = new ArrayList<>();
            if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("BUNDLE_MEDIA_ID_1"))) {
                media_id_1 = getArguments().getString("BUNDLE_MEDIA_ID_1");
                getLikes(media_id_1);
            }
        }
        if (!returnMedia2Request) {
            showIndicator();
            media2LikerList = new ArrayList<>();
            if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("BUNDLE_MEDIA_ID_2"))) {
                media_id_2 = getArguments().getString("BUNDLE_MEDIA_ID_2");
                getLikes(media_id_2);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The options menu is enabled only when isPremium() returns false.
        if (!isPremium()) setHasOptionsMenu(true);
    }

    /**
     * Casts the host to MenuActivity, so this fragment must be attached to one.
     */
    private void setUpMenuSettings() {
        ((MenuActivity) nActivity).changeNavigationButtonType(true);
        ((MenuActivity) nActivity).setTitle(getString(R.string.menu_compare_likes));
    }

    /**
     * Fetches the base media URL from ProjectUtility with /{mediaId}/likers appended. Both
     * callbacks move to the UI thread, do nothing once the fragment is no longer added, and
     * otherwise end in checkProgress for this mediaId.
     */
    private void getLikes(final String mediaId) {
        if (HttpUtility.isOnline(nActivity)) {
            final HttpUrl url = HttpUrl.parse(ProjectUtility.getInstagramUrl(nActivity, "media")).newBuilder()
                    .addPathSegment(mediaId)
                    .addPathSegment("likers")
                    .build();
            HttpUtility.get(nActivity, url.toString(), new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                hideIndicator();
                                ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), e.getLocalizedMessage(), getResources().getString(R.string.message_ok),
                                        null, null, null,
                                        SCAlert.TYPE_ERROR);

                                // A failed request still counts as returned, so the comparison
                                // runs with an empty list for this media. For example, if the
                                // second media fails, every liker of the first media is shown.
                                checkProgress(mediaId);
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read here on the OkHttp callback thread, before the switch to
                    // the UI thread.
                    final String res = response.body().string();
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                // An invalid reply adds no likers but still reaches checkProgress.
                                if (ProjectUtility.isValidResponse(res)) {
                                    parseMediaLikers(res, mediaId);
                                }
                                checkProgress(mediaId);
                            }
                        }
                    });
                }
            });
        } else {
            // Offline: no request, so neither flag is set and a return to the screen tries again.
            hideIndicator();
            // Only the first media shows the no-internet dialog, so going offline produces one
            // dialog rather than two.
            if (mediaId.equals(media_id_1))
                ProjectUtility.showDialog(nActivity, getString(R.string.message_error), getString(R.string.message_no_internet), getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
        }
    }

    /**
     * Expects a JSON object whose users array holds objects with pk, username, full_name and
     * profile_pic_url. Each object becomes a GeneralUserEntity with trimmed fields, appended to
     * the list for mediaId. A JSONException stops parsing and keeps the entities added before it.
     */
    private void parseMediaLikers(String res, String mediaId) {
        try {
            JSONObject jObj = new JSONObject(res);
            if (!jObj.isNull("users")) {
                JSONArray usersArray = jObj.getJSONArray("users");
                if (usersArray != null && usersArray.length() > 0) {
                    for (int i = 0; i < usersArray.length(); i++) {
                        JSONObject innerObj = usersArray.getJSONObject(i);
                        GeneralUserEntity entity = new GeneralUserEntity();
                        entity.setId(ProjectUtility.getJsonValue(innerObj, "pk").trim());
                        entity.setUsername(ProjectUtility.getJsonValue(innerObj, "username").trim());
                        entity.setFull_name(ProjectUtility.getJsonValue(innerObj, "full_name").trim());
                        entity.setProfile_picture(ProjectUtility.getJsonValue(innerObj, "profile_pic_url").trim());
                        if (mediaId.equals(media_id_1))
                            media1LikerList.add(entity);
                        else
                            media2LikerList.add(entity);
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Called once per media reply. Example: the first media is liked by A and B, the second by B
     * and C; when the second reply arrives, the list shows [A].
     */
    private void checkProgress(String mediaId) {
        if (mediaId.equals(media_id_1)) returnMedia1Request = true;
        else returnMedia2Request = true;

        // Once both like lists are in, show users who liked the first media but not the second
        if (returnMedia1Request && returnMedia2Request) {
            List<GeneralUserEntity> listWithDiff = new ArrayList<>(media1LikerList);
            // removeAll matches users through GeneralUserEntity.equals, so whether one user is
            // found in both lists depends on that method.
            listWithDiff.removeAll(media2LikerList);
            loadData(listWithDiff);
            hideIndicator();
        }
    }

    /**
     * Builds a new adapter on every call, passing this fragment twice as the adapter's listener
     * arguments, and replaces whatever adapter the list had.
     */
    private void loadData(List<GeneralUserEntity> listWithDiff) {
        adapter = new CompareLikesInnerAdapter(nActivity, drawable1, drawable2, listWithDiff, this, this);
        rcy_compare_likes_detail.setHasFixedSize(true);
        rcy_compare_likes_detail.setLayoutManager(new LinearLayoutManager(nActivity));
        rcy_compare_likes_detail.setAdapter(adapter);
    }

    private void defineComponents(View view) {
        progress = view.findViewById(R.id.progress);
        rcy_compare_likes_detail = view.findViewById(R.id.compare_likes_inner_rcy);
    }

    private void showIndicator() {
        progress.setVisibility(View.VISIBLE);
    }

    private void hideIndicator() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        nActivity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onChangeList() {
        // Example: with A and B liking the first media and B and C the second, the list shows [A].
        // After one call it shows [C], with the two drawables swapped.
        isActiveFirst = !isActiveFirst;
        Drawable drawable = drawable1;
        drawable1 = drawable2;
        drawable2 = drawable;
        List<GeneralUserEntity> listWithDiff = new ArrayList<>(isActiveFirst ? media1LikerList : media2LikerList);
        listWithDiff.removeAll(isActiveFirst ? media2LikerList : media1LikerList);
        // Before both replies are in there is no adapter yet, so one is built from the current
        // lists.
        if (adapter != null) {
            adapter.setList(listWithDiff);
            adapter.setMedia1(drawable1);
            adapter.setMedia2(drawable2);
            adapter.notifyDataSetChanged();
        } else {
            loadData(listWithDiff);
        }
    }
}

/*
 * Shows a three-column grid of stored media for one ranked list: most or least liked, or most or
 * least commented. onActivityCreated first calls setUpMenuSettings, which reads the title and the
 * url selector from the arguments. It then calls getDataFromDB, so the selector is set before it
 * is switched on. The database lists are keyed by the stored PREF_LOGIN_PK. A network path
 * (getData, then parseData, then parseMedia) turns a JSON array into MediaWithCountsEntity items.
 * Both paths end in loadData, which binds the adapter and hides the progress overlay.
 */
package com.ixlelix.lookAtMe.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.MenuActivity;
import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.adapter.MediaInnerAdapter;
import com.ixlelix.lookAtMe.common.HttpUtility;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.common.SCAlert;
import com.ixlelix.lookAtMe.dao.DaoOperations;
import com.ixlelix.lookAtMe.entity.MediaWithCountsEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaInnerFragment extends BaseFragment {

    private Activity nActivity;
    /**
     * Set from the arguments. It serves both as the switch key in getDataFromDB and as the request
     * prefix in getData.
     */
    private String url = "";
    private RecyclerView rcy_medias;
    private RelativeLayout progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_media_inner, container, false);
        defineComponents(v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpMenuSettings();
        // The overlay stays visible until loadData hides it.
        progress.setVisibility(View.VISIBLE);
        getDataFromDB();
    }

    // The url passed in the arguments selects which stored media list is shown
    private void getDataFromDB() {
        SharedPreferences mediaSettings = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
        String id = mediaSettings.getString("PREF_LOGIN_PK", "");
        // Only these four exact strings pick a list. Any other value calls no loadData, so the
        // progress overlay is not hidden here.
        switch (url) {
            case "/media/getMostLikedMedia?id=":
                loadData(DaoOperations.getInstance(nActivity).getMostLikedMedias(id));
                break;
            case "/media/getLeastLikedMedia?id=":
                loadData(DaoOperations.getInstance(nActivity).getLeastLikedMedias(id));
                break;
            case "/media/getLeastCommentedMedia?id=":
                loadData(DaoOperations.getInstance(nActivity).getLeastCommentedMedias(id));
                break;
            case "/media/getMostCommentedMedia?id=":
                loadData(DaoOperations.getInstance(nActivity).getMostCommentedMedias(id));
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isPremium()) {
            setHasOptionsMenu(true);
        }
    }

    /**
     * Requests the list at url plus the stored id, for example "/media/getMostLikedMedia?id="
     * followed by the pk. An empty id hides the progress without sending a request.
     */
    private void getData() {
        if(HttpUtility.isOnline(nActivity)) {
            SharedPreferences mediaSettings = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
            String id = mediaSettings.getString("PREF_LOGIN_PK", "");
            if(id != null && id.length() > 0) {
                HttpUtility.get(nActivity, url + id, new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                        // The callback runs off the main thread, so the UI work is posted to it
                        // and skipped if the fragment is no longer added.
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(isAdded()) {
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
                        // The body is read once on the background thread, and only the text is
                        // passed to the UI thread.
                        final String res = response.body().string();
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(isAdded()) {
                                    parseData(res);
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
            ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error),
                    getResources().getString(R.string.message_no_internet),
                    getResources().getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
        }
    }

    /**
     * Parses a JSON array of media objects. If parsing fails partway, the error is logged and the
     * items parsed so far are still shown. An empty array leaves the grid unchanged.
     */
    private void parseData(String result) {
        List<MediaWithCountsEntity> list = new ArrayList<>();
        try {
            JSONArray reader = new JSONArray(result);
            if(reader.length() > 0) {
                for(int i = 0; i < reader.length(); i++) {
                    JSONObject arrayEntry = reader.getJSONObject(i);
                    MediaWithCountsEntity entity = parseMedia(arrayEntry);
                    list.add(entity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadData(list);
    }


    /**
     * Reads the low-resolution image URL and the like and comment counts. A missing or null
     * section leaves that field at the entity's default. A JSON error stops reading but still
     * returns the partly filled entity.
     */
    public MediaWithCountsEntity parseMedia(JSONObject object) {
        MediaWithCountsEntity entity = new MediaWithCountsEntity();
        try {
            if(!object.isNull("images")) {
                JSONObject images = object.getJSONObject("images");
                if(!images.isNull("low_resolution")) {
                    JSONObject low_resolution = images.getJSONObject("low_resolution");
                    entity.setMediaUrl(ProjectUtility.getJsonString(low_resolution, "url").trim());
                }
            }
            if(!object.isNull("likes")) {
                JSONObject likes = object.getJSONObject("likes");
                entity.setLikeCount(ProjectUtility.getJsonInt(likes, "count"));
            }
            if(!object.isNull("comments")) {
                JSONObject comments = object.getJSONObject("comments");
                entity.setCommentCount(ProjectUtility.getJsonInt(comments, "count"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }

    private void loadData(List<MediaWithCountsEntity> list) {
        // A null or empty list keeps whatever adapter is already set. The progress overlay is
        // hidden in both cases.
        if(list != null && list.size() > 0) {
            rcy_medias.setLayoutManager(new GridLayoutManager(nActivity, 3));
            rcy_medias.setHasFixedSize(true);
            MediaInnerAdapter adapter = new MediaInnerAdapter(nActivity, list);
            rcy_medias.setAdapter(adapter);
        }
        progress.setVisibility(View.GONE);
    }

    private void defineComponents(View v) {
        rcy_medias = v.findViewById(R.id.media_inner_rcy);
        progress = v.findViewById(R.id.progress);
    }

    /**
     * Shows the alternate navigation button (true here, false on the dashboard) and takes the
     * title and selector from the arguments. Without arguments the title stays empty and url keeps
     * its earlier value.
     */
    private void setUpMenuSettings() {
        ((MenuActivity) nActivity).changeNavigationButtonType(true);
        String title = "";
        if (getArguments() != null) {
            title = getArguments().getString("BUNDLE_MEDIA_DASH_TITLE");
            url = getArguments().getString("BUNDLE_MEDIA_DASH_NEXT_URL");
        }
        ((MenuActivity) nActivity).setTitle(title);
    }

    /**
     * Keeps the host activity used for preferences, the DAO and the MenuActivity casts.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        nActivity = activity;
    }
}

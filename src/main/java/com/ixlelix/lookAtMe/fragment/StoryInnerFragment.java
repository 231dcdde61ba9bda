/*
 * Fetches one user's story items, shows them as a three-column grid, and opens StoryViewerActivity
 * at the first item as soon as a fetch finds any. The user id comes from the "BUNDLE_STORY"
 * argument. getData requests that user's reel media, parseData turns each item into a StoryEntity,
 * and loadData binds the grid or, when nothing was found, shows a warning whose button goes back.
 * The list outlives the view, so a rebuilt view redraws the grid from it without fetching again or
 * reopening the viewer.
 */
package com.ixlelix.lookAtMe.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.MenuActivity;
import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.StoryViewerActivity;
import com.ixlelix.lookAtMe.adapter.StoryInnerAdapter;
import com.ixlelix.lookAtMe.common.HttpUtility;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.common.SCAlert;
import com.ixlelix.lookAtMe.entity.StoryEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoryInnerFragment extends BaseFragment {
    private Activity nActivity;
    private RecyclerView rcy_story_inner;
    private View progress;
    /**
     * Filled only by parseData; when it is non-empty, onActivityCreated reuses it instead of
     * calling getData.
     */
    private List<StoryEntity> list=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_story_inner, container, false);
        defineComponents(view);
        return view;
    }

    private void defineComponents(View view) {
        rcy_story_inner = view.findViewById(R.id.story_inner_rcy);
        progress = view.findViewById(R.id.progress);
    }

    /**
     * nActivity is set by onAttach before this runs, and the menu setup needs it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupMenuSettings();
        if(list!=null && list.size()>0){
            loadData();
        }else {
            getData();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isPremium()) {
            setHasOptionsMenu(true);
        }
    }

    private void getData() {
        if (HttpUtility.isOnline(nActivity)) {
            progress.setVisibility(View.VISIBLE);
            // Without a non-empty "BUNDLE_STORY" argument no request is sent.
            if(getArguments()!=null && getArguments().getString("BUNDLE_STORY","").length()>0) {
                String user = getArguments().getString("BUNDLE_STORY","");
                // Callbacks arrive on an OkHttp background thread, so each one posts back to the
                // UI thread and checks isAdded before touching views or resources.
                HttpUtility.get(nActivity, ProjectUtility.getInstagramUrl(nActivity, "feed/user/" + user + "/reel_media/"), new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {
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
                    public void onResponse(@NotNull Call call, @NotNull final Response response) throws IOException {
                        // The body is read on the network thread because string() blocks and
                        // consumes it.
                        final String res = response.body().string();
                        nActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An invalid response ends the wait with the server's message.
                                if (isAdded()) {
                                    if (ProjectUtility.isValidResponse(res)) {
                                        parseData(res);
                                    } else {
                                        progress.setVisibility(View.GONE);
                                        ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), ProjectUtility.getErrorMessage(res), getResources().getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
                                    }

                                }
                            }
                        });
                    }
                });
            }
        } else {
            ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), getResources().getString(R.string.message_no_internet), getResources().getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
        }
    }

    /**
     * For each item, the first entry of image_versions2.candidates gives the image URL and the
     * first entry of video_versions gives the video URL. An item is kept only if at least one URL
     * was set; an item with only an id is dropped. A JSONException ends the loop and keeps the
     * items parsed so far.
     */
    private void parseData(String res){
        try {
            JSONObject jsonRoot=new JSONObject(res);
            if(!jsonRoot.isNull("items")){
                JSONArray jsonArray=jsonRoot.getJSONArray("items");
                if(jsonArray!=null && jsonArray.length()>0){
                    for (int i = 0; i <jsonArray.length() ; i++) {
                        StoryEntity storyEntity=new StoryEntity();
                        JSONObject jsonObj=jsonArray.getJSONObject(i);
                        storyEntity.setStoryId(ProjectUtility.getJsonValue(jsonObj,"id"));
                        if(!jsonObj.isNull("image_versions2")){
                            JSONObject jsonImage=jsonObj.getJSONObject("image_versions2");
                            if(!jsonImage.isNull("candidates")){
                                JSONArray jsonImageList=jsonImage.getJSONArray("candidates");
                                if(jsonImageList!=null && jsonImageList.length()>0){
                                    storyEntity.setImageUrl(ProjectUtility.getJsonValue(jsonImageList.getJSONObject(0),"url").trim());
                                }
                            }
                        }

                        if(!jsonObj.isNull("video_versions")){
                            JSONArray jsonVideoList=jsonObj.getJSONArray("video_versions");
                            if(jsonVideoList!=null && jsonVideoList.length()>0){
                                storyEntity.setVideoUrl(ProjectUtility.getJsonValue(jsonVideoList.getJSONObject(0),"url").trim());
                            }
                        }

                        // Every parsed entity starts with its added flag set to false.
                        storyEntity.setAdded(false);
                            if(storyEntity.getImageUrl()!=null || storyEntity.getVideoUrl()!=null) {
                                list.add(storyEntity);
                            }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The grid is bound, or the empty-state dialog shown, before the viewer opens. The viewer
        // gets the whole list at position 0. The cast relies on list being the ArrayList created
        // with the field and on StoryEntity being Parcelable.
        loadData();
        if(list!=null && list.size()>0) {
            Intent intent = new Intent(nActivity, StoryViewerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("INTENT_STORY_LIST", (ArrayList<? extends Parcelable>) list);
            bundle.putInt("INTENT_STORY_POSITION", 0);
            intent.putExtras(bundle);
            nActivity.startActivity(intent);
        }
    }

    /**
     * An empty list shows a warning instead of a grid; its button closes the dialog and goes back.
     * The spinner is hidden in both cases.
     */
    private void loadData() {
        if (list != null && list.size() > 0) {
            StoryInnerAdapter storyInnerAdapter = new StoryInnerAdapter(nActivity, list);
            rcy_story_inner.setHasFixedSize(true);
            rcy_story_inner.setLayoutManager(new GridLayoutManager(nActivity, 3));
            rcy_story_inner.setAdapter(storyInnerAdapter);
        } else {
            ProjectUtility.showDialog(nActivity, nActivity.getString(R.string.no_story_title), nActivity.getString(R.string.no_story_message), nActivity.getString(R.string.message_ok), null, new SCAlert.SCButtonCallback() {
                @Override
                public void onClick(SCAlert alert) {
                    alert.dismiss();
                    nActivity.onBackPressed();
                }
            }, null, SCAlert.TYPE_WARNING);
        }
        progress.setVisibility(View.GONE);
    }

    /**
     * Casts the host to MenuActivity, so the host must be one; it passes true where the tray
     * screen passes false.
     */
    private void setupMenuSettings() {
        ((MenuActivity)nActivity).changeNavigationButtonType(true);
        ((MenuActivity)nActivity).setTitle(getString(R.string.menu_story));
    }

    /**
     * All other methods reach the host through nActivity, so they need this to have run first.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.nActivity=activity;
    }
}

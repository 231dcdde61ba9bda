/*
 * Keeps a list of saved posts and turns a copied post link into a new saved entry that can be
 * shared again. On each resume the clipboard is read. A matching link goes to an oEmbed lookup,
 * whose media_id feeds a media info request, and parseMediaData builds a Repost, stores it through
 * DaoOperations and appends it to repostList. Tapping an entry checks the storage permission,
 * downloads the image or video with DownloadManager and then sends the file in a share intent
 * aimed at the package com.instagram.android. The fields filePath, isVideo, imageUrl and videoUrl
 * carry state from the tap, through the permission prompt and the download, to that share step.
 */
package com.ixlelix.lookAtMe.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlelix.lookAtMe.MenuActivity;
import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.adapter.RepostAdapter;
import com.ixlelix.lookAtMe.callback.OnRepostClicked;
import com.ixlelix.lookAtMe.common.HttpUtility;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.common.SCAlert;
import com.ixlelix.lookAtMe.dao.DaoOperations;
import com.ixlelix.lookAtMe.dao.Repost;
import com.ixlelix.lookAtMe.service.APIConstant;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepostFragment extends BaseFragment implements View.OnClickListener, OnRepostClicked {
    /**
     * Set in onAttach and read by nearly every method, so those methods rely on the fragment being
     * attached before they run.
     */
    private Activity nActivity;
    private TextView txtOpenInstagram, txtTab, txtCopy, txtopenFollower;
    private View progress;
    private RecyclerView rcy_repost;
    /**
     * Mirrors the stored rows for the current login pk. Indexes in it are the adapter positions
     * that repostDeleted receives.
     */
    private List<Repost> repostList = new ArrayList<>();
    private RepostAdapter adapter;
    private View repost_first_view;
    private FloatingActionButton fabActionButton;
    private ImageButton imb_close;
    /**
     * The last tapped media address is kept here so that downloadImage or downloadVideo can still
     * reach it after an asynchronous permission request returns.
     */
    private String videoUrl, imageUrl;
    private boolean isVideo = false;
    /**
     * The two request codes tell onRequestPermissionsResult which download to resume once the
     * permission is granted.
     */
    private final int REQUEST_CODE_PERMISSION_FOR_VIDEO = 1000;
    private final int REQUEST_CODE_PERMISSION_FOR_IMAGE = 1001;
    /**
     * Absolute path of the file most recently chosen for download. createInstagramIntent shares
     * whatever path is stored here when a download completes or when the file already exists.
     */
    private String filePath = "";

    public RepostFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_repost, container, false);
        // Views are looked up here and must exist before onActivityCreated fills their text and
        // calls loadData.
        defineComponents(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment would not take part in the options menu, and
        // onCreateOptionsMenu would never be called.
        setHasOptionsMenu(true);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MenuActivity) nActivity).setTitle(getString(R.string.menu_repost));
        ((MenuActivity) nActivity).changeNavigationButtonType(false);
        // Any DOWNLOAD_COMPLETE broadcast that reaches the activity triggers the share step. The
        // registration is undone in onDestroy.
        nActivity.registerReceiver(onComplete,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        ProjectUtility.setHtmlData(txtOpenInstagram, getString(R.string.repost_open_instagram));
        ProjectUtility.setHtmlData(txtTab, getString(R.string.repost_tap_button));
        ProjectUtility.setHtmlData(txtCopy, getString(R.string.repost_choose_copy_link));
        ProjectUtility.setHtmlData(txtopenFollower, getString(R.string.repost_open_followers_track));
        // Runs after every view is bound, because loadData switches their visibility.
        getReposts();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.open_instagram, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the open item acts. The method returns true for every item, so every selection
        // counts as handled here.
        if (item.getItemId() == R.id.menu_open_instagram) {
            ProjectUtility.openInstagram(nActivity);
        }
        return true;
    }

    private void getReposts() {
        // The same preference file and key are read again in parseMediaData, which ties each saved
        // row to the logged-in pk.
        SharedPreferences preferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS"
                , Context.MODE_PRIVATE);
        String userPk = preferences.getString("PREF_LOGIN_PK", "");
        // Rows are loaded for the stored login pk. When no pk is stored, the empty string is
        // passed. A view made again reads them again, so the list starts empty.
        repostList.clear();
        // Reads through the DAO singleton and copies the rows into the existing list object. The
        // adapter holds a reference to that list, so it must not be replaced.
        repostList.addAll(DaoOperations.getInstance(nActivity).getReposts(userPk));
        loadData();
    }


    private void loadData() {
        // With rows, the list is shown and the intro view hidden. With none, the intro view is
        // shown and the floating button hidden. Either way the close button starts hidden.
        if (repostList != null && repostList.size() > 0) {
            rcy_repost.setVisibility(View.VISIBLE);
            repost_first_view.setVisibility(View.GONE);
            fabActionButton.show();
            imb_close.setVisibility(View.GONE);
            // A new layout manager and a new adapter are made on each call. After parseMediaData
            // adds a row, this rebuild is how the list shows it.
            rcy_repost.setLayoutManager(new LinearLayoutManager(nActivity));
            rcy_repost.setHasFixedSize(true);
            adapter = new RepostAdapter(nActivity, repostList, this);
            rcy_repost.setAdapter(adapter);

        } else {
            rcy_repost.setVisibility(View.GONE);
            repost_first_view.setVisibility(View.VISIBLE);
            fabActionButton.hide();
            imb_close.setVisibility(View.GONE);
        }
    }

    /**
     * Called from onResume, so a link copied in another app is picked up when the user returns
     * here.
     */
    public void getClipboard() {
        ClipboardManager clipboard = (ClipboardManager) nActivity.getSystemService(Context.CLIPBOARD_SERVICE);

// If it does contain data, decide if you can handle the data.
        if (clipboard != null && clipboard.hasPrimaryClip()) {

            if (clipboard.getPrimaryClipDescription() != null) {
                if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {

                    // since the clipboard contains plain text.
                    if (clipboard.getPrimaryClip() != null) {
                        if (clipboard.getPrimaryClip().getItemCount() > 0) {
                            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                            // A clipboard cleared by clearClipboard holds empty text, so it stops
                            // here without a request.
                            // Only a link to a post is looked up; other copied text is left alone.
                            if (!TextUtils.isEmpty(item.getText()) && item.getText().toString().matches("(?s).*/(p|reel|tv)/.*")) {
                                progress.setVisibility(View.VISIBLE);
                                getClipboardInfo(item.getText().toString());
                            }
                        }
                    }
                }
            }


        }
    }

    /**
     * The copied text is appended unchanged as the url query value of the oEmbed request. Results
     * arrive on an OkHttp thread and are moved to the UI thread before any view is touched.
     */
    private void getClipboardInfo(String url) {
        if (HttpUtility.isOnline(nActivity)) {
            HttpUtility.get(nActivity, APIConstant.OEMBED_BASE + "oembed/?url=" + url, new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // The isAdded checks matter because the reply can arrive after the fragment is
                    // detached. In that case getResources and getString would fail, so the reply
                    // is dropped.
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                progress.setVisibility(View.GONE);
                                ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), e.getLocalizedMessage(),
                                        getResources().getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
                            }
                        }
                    });

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read here, on the network thread, so the blocking read stays off
                    // the UI thread. The body can be consumed only once, so its text is kept in
                    // res for the runnable.
                    final String res = response.body().string();
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                if (response.isSuccessful()) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(res);
                                        String thumbUrl = ProjectUtility.getJsonValue(jsonObject, "thumbnail_url");
                                        String mediaId = ProjectUtility.getJsonValue(jsonObject, "media_id");
                                        String title = ProjectUtility.getJsonValue(jsonObject, "title");
                                        // A thumbnail value of five characters or fewer, such as
                                        // an empty one, ends the lookup with the spinner hidden. A
                                        // longer one passes media_id and title on to the second
                                        // request, which keeps the spinner showing.
                                        if (thumbUrl.length() > 5) {
                                            getMediaInfo(mediaId, title, thumbUrl);
                                        } else {
                                            progress.setVisibility(View.GONE);
                                        }


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        progress.setVisibility(View.GONE);
                                    }


                                } else if (response.code()==404||response.code()==403){
                                    ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_info), getString(R.string.message_cant_repost),
                                            getResources().getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
                                    progress.setVisibility(View.GONE);
                                    clearClipboard();
                                }else {
                                    ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_info), getString(R.string.message_post_not_fetch),
                                            getResources().getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
                                    progress.setVisibility(View.GONE);
                                    clearClipboard();
                                }
                            }
                        }
                    });
                }
            });
        } else {
            // Offline, no request is made. The clipboard is kept, so the link is tried again on
            // the next resume.
            progress.setVisibility(View.GONE);
            ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), getResources().getString(R.string.message_no_internet),
                    getResources().getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
        }
    }

    private void getMediaInfo(final String media_id, final String title, final String thumbUrl) {
        if (HttpUtility.isOnline(nActivity)) {
            // The URL is built as APIConstant.API_BASE + "media/" + media_id + "/info". For
            // media_id 42, the tail is "media/42/info".
            HttpUtility.get(nActivity, String.format("%smedia/%s/info", APIConstant.API_BASE, media_id), new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                progress.setVisibility(View.GONE);
                                ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), e.getLocalizedMessage(),
                                        getResources().getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
                            }
                        }
                    });

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // Unlike the oEmbed reply, the status code is not checked here. Any body goes
                    // to parseMediaData, where a non-JSON body ends in the caught JSONException.
                    final String res = response.body().string();
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                parseMediaData(res, media_id, title, thumbUrl);
                                // The spinner is hidden after parsing, whether or not a row was
                                // saved.
                                progress.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            });
        } else {
            progress.setVisibility(View.GONE);
            ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), getResources().getString(R.string.message_no_internet),
                    getResources().getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
        }
    }

    private void parseMediaData(String res, String media_id, String title, String thumbUrl) {
        SharedPreferences preferences = nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS"
                , Context.MODE_PRIVATE);
        String userPk = preferences.getString("PREF_LOGIN_PK", "");
        // With no stored login pk, nothing is parsed or saved. The clipboard is also left as it
        // is.
        if (!TextUtils.isEmpty(userPk)) {
            try {
                JSONObject jsonObject = new JSONObject(res);
                if (!jsonObject.isNull("items")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("items");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        // Only the first entry of items is read.
                        JSONObject object = jsonArray.getJSONObject(0);
                        String mediaType = ProjectUtility.getJsonValue(object, "media_type");
                        Repost repost = new Repost();
                        repost.setId(media_id);
                        repost.setPostTitle(title);
                        repost.setThumbUrl(thumbUrl);
                        repost.setUserOwner(userPk);
                        // Replaces the id set a few lines above. Media 42 for user 7 is stored as
                        // "42_7", so the same post saved under another login gets its own row.
                        repost.setId(String.format("%s_%s", media_id, userPk));
                        // For media_type "8", only the first element of carousel_media is read,
                        // and only when its own media_type is "1". Otherwise the top-level
                        // image_versions2 and video_versions are read instead.
                        if (mediaType.equals("8")) {
                            if (!object.isNull("carousel_media")) {
                                JSONArray carouselArray = object.getJSONArray("carousel_media");
                                if (carouselArray != null && carouselArray.length() > 0) {
                                    JSONObject carouselObject = carouselArray.getJSONObject(0);
                                    String type = ProjectUtility.getJsonValue(carouselObject, "media_type");
                                    if (type.equals("1")) {
                                        if (!carouselObject.isNull("image_versions2")) {
                                            JSONObject imgObject = carouselObject.getJSONObject("image_versions2");
                                            if (!imgObject.isNull("candidates")) {
                                                JSONArray imgArray = imgObject.getJSONArray("candidates");
                                                if (imgArray != null && imgArray.length() > 0) {
                                                    JSONObject imageVersion = imgArray.getJSONObject(0);
                                                    // The first candidate url becomes both the download
                                                    // address and the thumbnail, replacing the oEmbed
                                                    // thumbnail.
                                                    repost.setImageUrl(ProjectUtility.getJsonValue(imageVersion, "url").trim());
                                                    repost.setThumbUrl(ProjectUtility.getJsonValue(imageVersion, "url").trim());
                                                }
                                            }
                                        }
                                        if (!carouselObject.isNull("video_versions")) {
                                            JSONArray videoArray = carouselObject.getJSONArray("video_versions");
                                            if (videoArray != null && videoArray.length() > 0) {
                                                JSONObject videoVersion = videoArray.getJSONObject(0);
                                                repost.setVideoUrl(ProjectUtility.getJsonValue(videoVersion, "url").trim());
                                            }
                                        }
                                    }

                                }
                            }
                        } else {
                            if (!object.isNull("image_versions2")) {
                                JSONObject imgObject = object.getJSONObject("image_versions2");
                                if (!imgObject.isNull("candidates")) {
                                    JSONArray imgArray = imgObject.getJSONArray("candidates");
                                    if (imgArray != null && imgArray.length() > 0) {
                                        JSONObject imageVersion = imgArray.getJSONObject(0);
                                        // Same first-candidate rule as in the carousel branch,
                                        // applied to the top-level object.
                                        repost.setImageUrl(ProjectUtility.getJsonValue(imageVersion, "url").trim());
                                        repost.setThumbUrl(ProjectUtility.getJsonValue(imageVersion, "url").trim());
                                    }
                                }
                            }
                            if (!object.isNull("video_versions")) {
                                JSONArray videoArray = object.getJSONArray("video_versions");
                                if (videoArray != null && videoArray.length() > 0) {
                                    JSONObject videoVersion = videoArray.getJSONObject(0);
                                    repost.setVideoUrl(ProjectUtility.getJsonValue(videoVersion, "url").trim());
                                }
                            }
                        }
                        // Owner name and picture are optional. Without a user object the row is
                        // still saved, only without them.
                        if (!object.isNull("user")) {
                            JSONObject userObject = object.getJSONObject("user");
                            repost.setUserName(ProjectUtility.getJsonValue(userObject, "username"));
                            repost.setProfilePhotoUrl(ProjectUtility.getJsonValue(userObject, "profile_pic_url"));
                        }

                        // A row is kept only when it has a usable address. An image or video url
                        // longer than two characters is enough. Otherwise nothing is stored and
                        // the clipboard stays as it is.
                        if ((repost.getImageUrl() != null && repost.getImageUrl().length() > 2) || (repost.getVideoUrl() != null && repost.getVideoUrl().length() > 2)) {
                            DaoOperations.getInstance(nActivity).insertRepostToDb(repost);
                            // The clipboard is emptied right after the insert, so the next
                            // onResume does not fetch and store the same post again.
                            clearClipboard();
                            repostList.add(repost);
                            // The row is appended in memory as well, so the list updates without
                            // reading the database again.
                            loadData();
                        }


                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The primary clip is replaced with an empty plain-text clip rather than removed, which gives
     * getClipboard empty text to stop on.
     */
    private void clearClipboard() {
        ClipboardManager clipboard = (ClipboardManager) nActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("", "");
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * Only the open text, the floating button and the close button get click handling. The other
     * text views are filled in onActivityCreated.
     */
    private void defineComponents(View view) {
        txtOpenInstagram = view.findViewById(R.id.repost_txt_open_instagram);
        txtTab = view.findViewById(R.id.repost_txt_tab);
        txtCopy = view.findViewById(R.id.repost_txt_copy);
        txtopenFollower = view.findViewById(R.id.repost_txt_open_follower);
        progress = view.findViewById(R.id.progress);
        rcy_repost = view.findViewById(R.id.repost_rcy);
        repost_first_view = view.findViewById(R.id.repost_first_view);
        fabActionButton = view.findViewById(R.id.repost_fab_show_first_view);
        imb_close = view.findViewById(R.id.repost_imb_close);
        txtOpenInstagram.setOnClickListener(this);
        fabActionButton.setOnClickListener(this);
        imb_close.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The clipboard is checked on every resume, including the first one after
        // onActivityCreated has loaded the saved rows.
        getClipboard();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This is the only place nActivity is assigned.
        nActivity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.repost_txt_open_instagram:
                ProjectUtility.openInstagram(nActivity);
                break;
            // The floating button brings the instructions back over the list and offers the close
            // button to return to it.
            case R.id.repost_fab_show_first_view:
                repost_first_view.setVisibility(View.VISIBLE);
                rcy_repost.setVisibility(View.GONE);
                fabActionButton.hide();
                imb_close.setVisibility(View.VISIBLE);
                break;
            // Close undoes the floating button's switch and shows the list again.
            case R.id.repost_imb_close:
                repost_first_view.setVisibility(View.GONE);
                rcy_repost.setVisibility(View.VISIBLE);
                fabActionButton.show();
                imb_close.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void repostClicked(Repost repost) {
        if (repost != null) {
            // The video is preferred. A null or empty video url makes the tap share the image
            // instead.
            if (TextUtils.isEmpty(repost.getVideoUrl())) {
                onCheckPermissionForImage(repost.getImageUrl());
            } else {
                onCheckPermissionForVideo(repost.getVideoUrl());
            }

        }
    }

    @Override
    public void repostDeleted(int position) {
        // The row is deleted from the database using the list element at position before that
        // element is removed, so the order of these two lines matters.
        DaoOperations.getInstance(nActivity).deleteRepostFromDb(repostList.get(position));
        repostList.remove(position);
        if (adapter != null) {
            // The whole list is redrawn. The visibility switch below matches the one in loadData,
            // but no new adapter is made.
            adapter.notifyDataSetChanged();
        }
        if (repostList.size() > 0) {
            rcy_repost.setVisibility(View.VISIBLE);
            repost_first_view.setVisibility(View.GONE);
            fabActionButton.show();
            imb_close.setVisibility(View.GONE);
        } else {
            rcy_repost.setVisibility(View.GONE);
            repost_first_view.setVisibility(View.VISIBLE);
            fabActionButton.hide();
            imb_close.setVisibility(View.GONE);
        }
    }

    private void onCheckPermissionForVideo(String url) {
        // The address and the media kind are stored before the permission check, because a granted
        // request resumes later through onRequestPermissionsResult and reads them back.
        videoUrl = url;
        isVideo = true;
        checkPermissionToDownloadVideo();
    }

    private void onCheckPermissionForImage(String url) {
        imageUrl = url;
        isVideo = false;
        checkPermissionToDownloadImage();
    }

    private void downloadImage() {
        // An address that URLUtil does not accept ends the tap with no download and no message.
        if (URLUtil.isValidUrl(imageUrl)) {
            progress.setVisibility(View.VISIBLE);
            File direct = new File(getContext().getApplicationContext().getFilesDir(), "Instalytics/");
            if (!direct.exists()) {
                direct.mkdir();
            }
            // The file name comes from the URL, so tapping the same post again finds the existing
            // file and shares it without downloading.
            String extension = MimeTypeMap.getFileExtensionFromUrl(imageUrl);
            String fileName = URLUtil.guessFileName(imageUrl, null,
                    extension);
            File folder = new File(getContext().getExternalFilesDir("Instalytics"), fileName);
            // Set before the download is queued, so the completion receiver shares this path.
            filePath = folder.getAbsolutePath();
            File file = new File(filePath);
            if (!file.exists()) {
                DownloadManager dm = (DownloadManager) nActivity.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri downloadUri = Uri.parse(imageUrl);
                DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                // Wi-Fi and mobile data are allowed but roaming is not. The target is the app's
                // external "Instalytics" folder, the same place the exists check above looks.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(false).setTitle(fileName)
                        .setMimeType("image/jpeg")
                        .setDestinationInExternalFilesDir(getContext(), "Instalytics", fileName);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                if (dm != null)
                    dm.enqueue(request);
            } else {
                // The file is already on disk, so no download is queued and no completion
                // broadcast comes. Sharing starts at once.
                createInstagramIntent();
            }

        }
    }

    // Shares the downloaded media once the download manager reports completion
    private BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This runs for every completion broadcast the receiver gets, and it shares whatever
            // filePath and isVideo hold at that moment.
            createInstagramIntent();
        }
    };

    private void createInstagramIntent() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The MIME type follows the last tapped entry, not the file on disk.
        if (isVideo) {
            shareIntent.setType("video/*");
        } else {
            shareIntent.setType("image/*");
        }

        File mediaFile = new File(filePath);
        // FileProvider builds a content URI under the authority packageName + ".provider".
        // getUriForFile throws IllegalArgumentException if no provider with that authority covers
        // the file's folder.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(nActivity, nActivity.getPackageName() + ".provider", mediaFile));
        // Pinning the package means the chooser can only offer that one app.
        shareIntent.setPackage("com.instagram.android");
        if (isInstagramInstalled()) {
            startActivity(Intent.createChooser(shareIntent, getString(R.string.message_share_instagram)));
        } else {
            Toast.makeText(nActivity, getString(R.string.message_can_not_found_instagram), Toast.LENGTH_SHORT).show();
        }
        // The spinner shown by the download step is hidden whether or not the share started.
        progress.setVisibility(View.GONE);
    }


    private boolean isInstagramInstalled() {
        PackageManager packageManager = nActivity.getPackageManager();
        boolean installed;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // exception is the only signal used for the answer.
            packageManager.getPackageInfo("com.instagram.android", PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    private void downloadVideo() {
        // Same steps as downloadImage, with the video address and the video/mp4 type. Both methods
        // write to the same filePath field.
        if (URLUtil.isValidUrl(videoUrl)) {
            progress.setVisibility(View.VISIBLE);
            File direct = new File(getContext().getApplicationContext().getFilesDir(), "Instalytics/");
            if (!direct.exists()) {
                direct.mkdir();
            }
            String extension = MimeTypeMap.getFileExtensionFromUrl(videoUrl);
            String fileName = URLUtil.guessFileName(videoUrl, null,
                    extension);
            File folder = new File(getContext().getExternalFilesDir("Instalytics"), fileName);
            filePath = folder.getAbsolutePath();
            File file = new File(filePath);
            if (!file.exists()) {
                DownloadManager dm = (DownloadManager) nActivity.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri downloadUri = Uri.parse(videoUrl);
                DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(false).setTitle(fileName)
                        .setMimeType("video/mp4")
                        .setDestinationInExternalFilesDir(getContext(), "Instalytics", fileName);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                if (dm != null)
                    dm.enqueue(request);
            } else {
                createInstagramIntent();
            }

        }
    }

    private void checkPermissionToDownloadImage() {
        // With the permission already granted, the download starts at once. Otherwise a request is
        // made under the image request code.
        if (nActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            // shouldShowRequestPermissionRationale returns false both before the first request and
            // after the user chose not to be asked again. In those cases an explanation dialog
            // comes first, and its OK button sends the request.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message_text = getString(R.string.messages_video_download_permission_repost);
                ProjectUtility.showDialog(nActivity, getString(R.string.message_info), message_text,
                        getString(R.string.message_ok), null,
                        new SCAlert.SCButtonCallback() {
                            @Override
                            public void onClick(SCAlert alert) {
                                alert.dismiss();
                                requestPermissions(new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION_FOR_IMAGE);
                            }
                        }, null, SCAlert.TYPE_NORMAL);
            } else {
                requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION_FOR_IMAGE);
            }
        } else {
            downloadImage();
        }
    }

    private void checkPermissionToDownloadVideo() {
        // Mirrors the image check but uses the video request code, so the grant resumes
        // downloadVideo.
        if (nActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message_text = getString(R.string.messages_video_download_permission_repost);
                ProjectUtility.showDialog(nActivity, getString(R.string.message_info), message_text,
                        getString(R.string.message_ok), null,
                        new SCAlert.SCButtonCallback() {
                            @Override
                            public void onClick(SCAlert alert) {
                                alert.dismiss();
                                requestPermissions(new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION_FOR_VIDEO);
                            }
                        }, null, SCAlert.TYPE_NORMAL);
            } else {
                requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION_FOR_VIDEO);
            }
        } else {
            downloadVideo();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code picks the download to resume, and that download reads the url field
        // stored before the request. A cancelled request delivers empty arrays, so neither loop
        // runs.
        if (requestCode == REQUEST_CODE_PERMISSION_FOR_VIDEO) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];

                if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // A denied permission ends the flow silently, with no message.
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        downloadVideo();
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_PERMISSION_FOR_IMAGE) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];

                if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        downloadImage();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated.
        nActivity.unregisterReceiver(onComplete);
    }
}

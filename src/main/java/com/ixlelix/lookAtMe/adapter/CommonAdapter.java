/*
 * Shows a list of users for one of several screens, chosen by the url string, with an optional
 * header row first and ad rows for any list element that is not a CommonUserEntity. On the
 * lost-follower and blocks screens, binding a row that is not yet analyzed sends three lookups:
 * user info, friendship relation and the user's media feed. Each callback records its result on
 * the entity and calls checkRelation. Once all three have returned, checkRelation works out a
 * relation status, updates the local blocked-follower table, reports new counts through
 * OnRefreshBlock and asks for the row to be redrawn. On that redraw loadStateImage shows the
 * status icon. The winning- and lost-follower screens also page in more rows on scroll; the caller
 * must call setLoaded after each page so the next one can be requested.
 */
package com.ixlelix.lookAtMe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.common.CircleTransform;
import com.ixlelix.lookAtMe.common.HttpUtility;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.dao.DaoOperations;
import com.ixlelix.lookAtMe.service.APIConstant;
import com.ixlelix.lookAtMe.entity.CommonUserEntity;
import com.ixlelix.lookAtMe.entity.GeneralUserEntity;
import com.ixlelix.lookAtMe.entity.LocationEntity;
import com.ixlelix.lookAtMe.entity.MediaCountEntity;
import com.ixlelix.lookAtMe.entity.MediaEntity;
import com.ixlelix.lookAtMe.entity.MediaImagesEntity;
import com.ixlelix.lookAtMe.entity.MediaResolutionEntity;
import com.ixlelix.lookAtMe.entity.MediaUsersInPhotoEntity;
import com.ixlelix.lookAtMe.entity.RequestBlockUserEntity;
import com.ixlelix.lookAtMe.fragment.UsersCommonInnerFragment;
import com.ixlelix.lookAtMe.listeners.OnChangeFragment;
import com.ixlelix.lookAtMe.listeners.OnLoadMoreListener;
import com.ixlelix.lookAtMe.listeners.OnRefreshBlock;
import com.ixlelix.lookAtMe.listeners.OnShowAlertDialog;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.SimpleDateFormat;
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

public class CommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnShowAlertDialog {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; they only need to differ from one another.
     */
    private final int TYPE_AD = 1;
    private final int TYPE_CONTENT = 2;
    private final int TYPE_HEADER = 3;

    /**
     * The load-more listener fires once the last visible position comes within this many rows of
     * the item count.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * Set when load-more fires and cleared only by setLoaded, so one page request is not repeated
     * on every scroll event while it is still loading.
     */
    private boolean loading = false;
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * The caller's list itself, not a copy made here: the removals in deleteBlocksMeUser and
     * deleteBlocksMeUserFromDatabase change the caller's data too. Elements may be
     * CommonUserEntity rows or other objects shown as ads.
     */
    private List<Object> userList;
    private Activity activity;
    private boolean isPremium = false;
    /**
     * Selects the screen's behaviour. Some checks compare it with equals and others with contains,
     * so a url with the id already appended passes only the contains checks.
     */
    private String url = "";
    /**
     * The formatted created-date of the first dated row bound. It is filled once and never reset;
     * on the lost-follower screen only rows from this same day are analyzed.
     */
    private String section = "";
    private OnRefreshBlock onRefreshBlock;
    private SimpleDateFormat dateFormat;
    private OnChangeFragment onChangeFragment;

    /**
     * Re-arms the load-more trigger. Call it after the page requested through onLoadMore has been
     * added to the list.
     */
    public void setLoaded() {
        loading = false;
    }

    /**
     * Reads the premium flag once. The scroll-based paging is wired here only when the
     * RecyclerView already has a LinearLayoutManager, so the layout manager must be set before the
     * adapter is built.
     */
    public CommonAdapter(Activity activity, List<Object> userList, RecyclerView recyclerView, final String url, OnRefreshBlock onRefreshBlock, OnChangeFragment onChangeFragment) {
        dateFormat = new SimpleDateFormat("dd.MM.yyyy");

        this.activity = activity;
        this.userList = userList;
        this.url = url;
        this.onRefreshBlock = onRefreshBlock;
        this.onChangeFragment = onChangeFragment;
        SharedPreferences preferences = activity.getSharedPreferences("PREFERENCES_PREMIUM", Context.MODE_PRIVATE);
        this.isPremium = preferences.getBoolean("PREF_IS_PREMIUM", false);

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Only the winning- and lost-follower screens page; on every other screen
            // onLoadMoreListener is never called.
            if (url != null && (url.equals("/relation/getWinningFollower?id=") || url.equals("/relation/getLostFollower?id="))) {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        totalItemCount = layoutManager.getItemCount();
                        lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        // With 20 items and the last visible position at 15, 20 <= 15 + 5 holds
                        // and a page is requested. At position 14, 20 <= 19 fails and nothing
                        // happens.
                        if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            // End has been reached
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore();
                            }
                            // The flag is raised even when no listener is set. In that case paging
                            // stays blocked until setLoaded is called.
                            loading = true;
                        }
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than content or header, which here means TYPE_AD, gets the banner
        // container layout. AdViewHolder binds nothing into it.
        if (viewType == TYPE_CONTENT) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell_common, parent, false);
            return new CommonHolder(v);
        } else if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell_info, parent, false);
            return new HeaderHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.banner_ad_container, parent, false);
            return new AdViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Only content and header rows are bound here; ad rows fall through untouched.
        int type = getItemViewType(position);
        if (type == TYPE_CONTENT) {
            // With a header, adapter position 3 maps to list index 2, because position 0 is the
            // header.
            CommonUserEntity entity = (CommonUserEntity) userList.get(hasHeader() ? position - 1 : position);
            final CommonHolder commonHolder = (CommonHolder) holder;
            Picasso.get().load(entity.getProfile_picture())
                    .placeholder(R.drawable.ic_unknown)
                    .transform(new CircleTransform())
                    .fit()
                    .centerCrop()
                    .into(commonHolder.img_profile_picture);
            commonHolder.txt_username.setText(entity.getUsername());
            if (entity.getFull_name() != null && entity.getFull_name().length() > 0) {
                commonHolder.txt_fullname.setText(entity.getFull_name());
                commonHolder.txt_fullname.setVisibility(View.VISIBLE);
            } else {
                commonHolder.txt_fullname.setVisibility(View.GONE);
            }
            // The date is shown only on the winning-follower, lost-follower and blocks screens.
            // The first dated row bound on any of them also fixes section.
            if (dateIsVisible() && entity.getCreatedDate() != null) {
                if (section.isEmpty())
                    section = dateFormat.format(entity.getCreatedDate());

                commonHolder.txt_date.setText(dateFormat.format(entity.getCreatedDate()));
                commonHolder.txt_date.setVisibility(View.VISIBLE);
            } else {
                commonHolder.txt_date.setVisibility(View.GONE);
            }

            // Lost-follower screen: a row shows its status icon once analyzed, but lookups start
            // only for rows whose date equals section.
            if (url.contains("/relation/getLostFollower?id=")) {
                if (entity.isAnalyzed()) {
                    loadStateImage(entity, commonHolder.img_state);
                } else {
                    commonHolder.img_state.setVisibility(View.GONE);
                }

                // If the first dated row bound has day D, rows from other days get no icon and no
                // lookups. A row without a created date is treated the same way.
                if (entity.getCreatedDate() != null && section.equals(dateFormat.format(entity.getCreatedDate()))) {
                    if (!entity.isAnalyzed()) {
                        // These three calls finish independently. Each callback calls
                        // checkRelation, and only the last of the three to return gets past its
                        // all-returned check. Every bind of a row that is still unanalyzed sends
                        // all three again.
                        getUsersInfo(entity, position);
                        getRelation(entity, position);
                        getUserMedias(entity, position);
                    }
                } else {
                    commonHolder.img_state.setVisibility(View.GONE);
                }
            } else if (url.contains("/blocks/getBlocks?id=")) {
                if (!entity.isAnalyzed()) {
                    getUsersInfo(entity, position);
                    getRelation(entity, position);
                    getUserMedias(entity, position);
                } else {
                    loadStateImage(entity, commonHolder.img_state);
                }
            }

            // Opens the user's detail screen with the row's username, id, picture and full name.
            // It passes along the same OnRefreshBlock so changes made there can update the block
            // counts. Nothing happens if no OnChangeFragment was given.
            commonHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UsersCommonInnerFragment fragment = new UsersCommonInnerFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_USERS_COMMON_INNER_USERNAME", entity.getUsername());
                    bundle.putString("BUNDLE_USERS_COMMON_INNER_USERID", entity.getId());
                    bundle.putString("BUNDLE_USERS_COMMON_INNER_PROFILE_PIC", entity.getProfile_picture());
                    bundle.putString("BUNDLE_USERS_COMMON_INNER_FULLNAME", entity.getFull_name());
                    fragment.setOnRefreshBlock(onRefreshBlock);
                    fragment.setArguments(bundle);
                    if (onChangeFragment != null)
                        onChangeFragment.changeFragment(fragment, true, "fragment");
                }
            });
        } else if (type == TYPE_HEADER) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            // Only the ghost-follower and blocks screens have a header (see hasHeader). Any header
            // that is not the ghost one therefore gets the block texts.
            if (url.equals("/followers/getGhostFollower?id=")) {
                headerHolder.txt_title.setText(activity.getString(R.string.header_ghost_title));
                headerHolder.txt_desc.setText(activity.getString(R.string.header_ghost_desc));
            } else {
                headerHolder.txt_title.setText(activity.getString(R.string.header_block_title));
                headerHolder.txt_desc.setText(activity.getString(R.string.header_block_desc));
            }
        }
    }

    /**
     * Also called on every rebind of an analyzed row, so the database updates below run again each
     * time the row is shown. The icon is made visible and emptied first, so a status without an
     * image shows none, not the image a recycled view had.
     */
    private void loadStateImage(CommonUserEntity entity, ImageView stateView) {
        stateView.setVisibility(View.VISIBLE);
        stateView.setImageDrawable(null);
        // A row analyzed without a status stays visible but blank.
        if (entity.getRelationStatus() == null)
            return;

        if (entity.getRelationStatus().equals("RELATION_STATUS_CLOSED_ACCOUNT")) {
            stateView.setImageResource(R.drawable.ic_status_closed_account);
            deleteBlockUser(entity);
        } else if (entity.getRelationStatus().equals("RELATION_STATUS_BLOCKS_YOU")) {
            stateView.setImageResource(R.drawable.ic_status_blocks_you);
            // Only the lost-follower screen stores a blocking user from here; on the blocks screen
            // this status leaves the table as it is.
            if (url.contains("/relation/getLostFollower?id=")) {
                saveBlocksMeUserToDatabase(entity);
            }
        } else if (entity.getRelationStatus().equals("RELATION_STATUS_BLOCKING_BY_YOU")) {
            stateView.setImageResource(R.drawable.ic_status_blocked_by_you);
            deleteBlockUser(entity);
        } else if (entity.getRelationStatus().equals("RELATION_STATUS_UNFOLLOW")) {
            // UNFOLLOW and REQUESTED set no icon.
            deleteBlockUser(entity);
        } else if (entity.getRelationStatus().equals("RELATION_STATUS_FOLLOW")) {
            // A followed account gets the private-account icon only if the relation lookup
            // reported it as private; otherwise the icon stays blank.
            if (entity.isIs_private())
                stateView.setImageResource(R.drawable.ic_status_private_account);
            deleteBlockUser(entity);
        } else if (entity.getRelationStatus().equals("RELATION_STATUS_REQUESTED")) {
            deleteBlockUser(entity);
        }
    }

    /**
     * Removes the user from the local blocked-follower table, but only on the blocks screen. On
     * other screens it does nothing.
     */
    public void deleteBlockUser(CommonUserEntity entity) {
        if (url.contains("/blocks/getBlocks?id=")) {
            deleteBlocksMeUserFromDatabase(entity);
        }
    }

    /**
     * Posts the user to the server's block list as JSON, with the logged-in account's id taken
     * from preferences as owner. The server's reply carries the new total and unseen counts, which
     * are handed to onRefreshBlock.
     */
    private void sendBlocksMeUser(CommonUserEntity entity) {
        if (!HttpUtility.isOnline(activity))
            return;

        SharedPreferences settings = activity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
        String userOwner = settings.getString("PREF_LOGIN_PK", "");
        // Without a stored login id nothing is sent.
        if (userOwner.isEmpty())
            return;

        RequestBlockUserEntity requestEntity = new RequestBlockUserEntity();
        requestEntity.setUserOwner(userOwner);
        requestEntity.setUserRealId(entity.getId());
        requestEntity.setFull_name(entity.getFull_name());
        requestEntity.setUsername(entity.getUsername());
        requestEntity.setProfile_picture(entity.getProfile_picture());

        Gson gson = new Gson();
        String jsonString = gson.toJson(requestEntity);
        // Gson serializes the request entity's fields as the JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), jsonString);
        HttpUtility.post(activity, "/blocks/saveBlock", requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in the HTTP callback. Parsing and the listener call are then
                // run on the UI thread, and a reply that is not valid JSON only prints a stack
                // trace.
                final String res = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Without a listener the reply is read but not used. On a failed request
                        // no callback runs, so counts stay as they were.
                        if (onRefreshBlock != null) {
                            try {
                                JSONObject json = new JSONObject(res);
                                int totalBlockUser = ProjectUtility.getJsonInt(json, "totalBlockUser");
                                int unSeenBlockUser = ProjectUtility.getJsonInt(json, "unSeenBlockUser");
                                onRefreshBlock.onRefreshBlock(totalBlockUser, unSeenBlockUser);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
            }
        });
    }

    /**
     * Asks the server to remove one user from the owner's block list, sending form fields id (the
     * logged-in account) and userId (the row's user).
     */
    private void deleteBlocksMeUser(final CommonUserEntity entity) {
        if (!HttpUtility.isOnline(activity))
            return;

        SharedPreferences settings = activity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
        String userOwner = settings.getString("PREF_LOGIN_PK", "");
        if (userOwner.isEmpty())
            return;

        // entity is final because the UI-thread runnable below removes that same object from
        // userList.
        RequestBody formBody = new FormBody.Builder().add("id", userOwner).add("userId", entity.getId()).build();
        HttpUtility.post(activity, "/blocks/deleteBlock", formBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String res = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (onRefreshBlock != null) {
                            try {
                                JSONObject json = new JSONObject(res);
                                int totalBlockUser = ProjectUtility.getJsonInt(json, "totalBlockUser");
                                int unSeenBlockUser = ProjectUtility.getJsonInt(json, "unSeenBlockUser");
                                onRefreshBlock.onRefreshBlock(totalBlockUser, unSeenBlockUser);

                                // Only the blocks screen drops the row from the list. Because
                                // notifyDataSetChanged redraws everything, the header offset needs
                                // no adjusting.
                                if (url.equals("/blocks/getBlocks?id=")) {
                                    userList.remove(entity);
                                    notifyDataSetChanged();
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

    /**
     * Stores this user as blocking the logged-in account, then recounts totals and unseen entries
     * from the database. Unseen is counted against PREF_LAST_DATE_SEEN_BLOCKED, which defaults to
     * the epoch so that everything counts as unseen.
     */
    private void saveBlocksMeUserToDatabase(CommonUserEntity entity) {
        SharedPreferences settings = activity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
        String userOwner = settings.getString("PREF_LOGIN_PK", "");
        // The DAO takes lists, so the single user is wrapped in a one-element list.
        List<GeneralUserEntity> users = new ArrayList<>();
        users.add(entity.getGeneralUserEntity());
        DaoOperations.getInstance(activity).saveBlockedFollowers(users, userOwner);

        List<GeneralUserEntity> blockedFollowers = DaoOperations.getInstance(activity).getBlockedFollowerAsGeneralFromDB(userOwner);
        String lastDateBlocksMeSeen = settings.getString("PREF_LAST_DATE_SEEN_BLOCKED", "1970-01-01 00:00:00");
        int unSeenCount = ProjectUtility.countUnseenFollowers(blockedFollowers, lastDateBlocksMeSeen);
        if (onRefreshBlock != null)
            onRefreshBlock.onRefreshBlock(blockedFollowers.size(), unSeenCount);
    }

    /**
     * Removes the user from the local blocked-follower table on every screen, then recounts totals
     * and unseen entries against PREF_LAST_DATE_SEEN_BLOCKED, as saveBlocksMeUserToDatabase does.
     */
    private void deleteBlocksMeUserFromDatabase(final CommonUserEntity userEntity) {
        SharedPreferences settings = activity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
        String userOwner = settings.getString("PREF_LOGIN_PK", "");
        List<GeneralUserEntity> users = new ArrayList<>();
        users.add(userEntity.getGeneralUserEntity());
        DaoOperations.getInstance(activity).deleteBlockedFollowersList(users, userOwner);

        List<GeneralUserEntity> blockedFollowers = DaoOperations.getInstance(activity).getBlockedFollowerAsGeneralFromDB(userOwner);
        String lastDateBlocksMeSeen = settings.getString("PREF_LAST_DATE_SEEN_BLOCKED", "1970-01-01 00:00:00");
        int unSeenCount = ProjectUtility.countUnseenFollowers(blockedFollowers, lastDateBlocksMeSeen);
        if (onRefreshBlock != null)
            onRefreshBlock.onRefreshBlock(blockedFollowers.size(), unSeenCount);
        // Only the blocks screen drops the row. The removal is posted to the main looper because
        // RecyclerView needs list changes and notifications on the main thread, and checkRelation
        // calls this from the HTTP callbacks.
        if (url.equals("/blocks/getBlocks?id=")) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    userList.remove(userEntity);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header when there is one. Every other position is shifted down by one
        // before looking into userList.
        if (hasHeader() && position == 0)
            return TYPE_HEADER;
        return userList.get(hasHeader() ? position - 1 : position) instanceof CommonUserEntity ? TYPE_CONTENT : TYPE_AD;
    }

    @Override
    public int getItemCount() {
        // With a header and a null list the count is 1, so the header still shows. Without a
        // header a null list gives 0.
        if (hasHeader()) {
            return userList != null ? userList.size() + 1 : 1;
        } else {
            return userList != null ? userList.size() : 0;
        }
    }

    @Override
    public void onShowAlertDialog() {
        ProjectUtility.showPremiumBackAlertDialog(activity);
    }

    /**
     * Holds the inflated banner container as it is; onBindViewHolder never touches ad rows.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Title and description views filled in onBindViewHolder according to the screen.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        TextView txt_title, txt_desc;

        public HeaderHolder(View itemView) {
            super(itemView);

            txt_title = itemView.findViewById(R.id.cell_info_txt_title);
            txt_desc = itemView.findViewById(R.id.cell_info_txt_desc);
        }
    }

    /**
     * Views of one user row. img_state carries the relation-status icon set by loadStateImage, and
     * txt_date is shown only where dateIsVisible allows.
     */
    public class CommonHolder extends RecyclerView.ViewHolder {
        TextView txt_username, txt_date, txt_fullname;
        ImageView img_profile_picture, img_state;

        public CommonHolder(View itemView) {
            super(itemView);

            txt_username = itemView.findViewById(R.id.cell_common_txt_username);
            txt_fullname = itemView.findViewById(R.id.cell_common_txt_fullname);
            img_profile_picture = itemView.findViewById(R.id.cell_common_img_profile);
            img_state = itemView.findViewById(R.id.cell_common_img_state);
            txt_date = itemView.findViewById(R.id.cell_common_txt_date);
        }
    }

    /**
     * The three screens whose rows carry a created date. These checks use exact matches.
     */
    private boolean dateIsVisible() {
        return url.equals("/relation/getWinningFollower?id=") || url.equals("/relation/getLostFollower?id=")
                || url.equals("/blocks/getBlocks?id=");
    }

    /**
     * The ghost-follower and blocks lists open with a header row, which shifts the data rows by one.
     */
    private boolean hasHeader() {
        return url.equals("/followers/getGhostFollower?id=") || url.equals("/blocks/getBlocks?id=");
    }

    /**
     * The listener is only called on screens where the constructor attached the scroll listener.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * The username goes in as a path segment, which HttpUrl encodes.
     */
    private void getUsersInfo(final CommonUserEntity entity, final int position) {
        // When offline or when the username is empty, no request is sent and this method never
        // marks user info as returned. checkRelation then cannot reach a status for this entity
        // until a later bind retries.
        if (HttpUtility.isOnline(activity)) {
            if (entity.getUsername() != null && entity.getUsername().length() > 0) {
                HttpUrl requestUrl = HttpUrl.parse(ProjectUtility.getInstagramUrl(activity, "users"))
                        .newBuilder().addPathSegment(entity.getUsername())
                        .addPathSegment("usernameinfo").build();

                HttpUtility.get(activity, requestUrl.toString(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure counts as a returned lookup with a failed result, so
                        // the other two lookups can still complete the set.
                        entity.setReturnUserInfo(true);
                        entity.setUserInfoRequestIsOk(false);
                        checkRelation(entity, position);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String result = response.body().string();
                        entity.setReturnUserInfo(true);
                        // Only the validity check on the body matters here; its contents are not
                        // parsed.
                        if (ProjectUtility.isValidResponse(result)) {
                            entity.setUserInfoRequestIsOk(true);
                        } else {
                            entity.setUserInfoRequestIsOk(false);
                        }
                        checkRelation(entity, position);
                    }
                });
            }
        }
    }

    /**
     * Fetches the friendship relation and copies its flags onto the entity through
     * setRelationInfo. As with getUsersInfo, being offline or having an empty id means no request
     * is sent and the relation is never marked as returned.
     */
    private void getRelation(final CommonUserEntity entity, final int position) {
        if (HttpUtility.isOnline(activity)) {
            if (entity.getId() != null && entity.getId().length() > 0) {
                // The id is joined into the path as plain text, without HttpUrl encoding.
                HttpUtility.get(activity, APIConstant.API_BASE + "friendships/show/" + entity.getId(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        entity.setRelationRequestIsOk(false);
                        entity.setReturnRelation(true);
                        checkRelation(entity, position);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String result = response.body().string();
                        // setRelationInfo runs only for a valid response. A failed or invalid one
                        // leaves the relation flags as they already were and marks the lookup as
                        // not ok.
                        if (ProjectUtility.isValidResponse(result)) {
                            entity.setRelationRequestIsOk(true);
                            setRelationInfo(result, entity);
                        } else {
                            entity.setRelationRequestIsOk(false);
                        }
                        entity.setReturnRelation(true);
                        checkRelation(entity, position);
                    }
                });
            }
        }
    }

    /**
     * Copies four booleans from the relation JSON onto the entity. If the text does not parse, the
     * stack trace is printed and no flag changes, while the caller still marks the request as ok.
     */
    private void setRelationInfo(String result, CommonUserEntity entity) {
        try {
            JSONObject json = new JSONObject(result);
            boolean isBlockingByYou = ProjectUtility.getJsonBoolean(json, "blocking");
            boolean isYouFollow = ProjectUtility.getJsonBoolean(json, "following");
            boolean outgoing_request = ProjectUtility.getJsonBoolean(json, "outgoing_request");
            boolean is_private = ProjectUtility.getJsonBoolean(json, "is_private");

            entity.setBlockingByYou(isBlockingByYou);
            entity.setFollowing(isYouFollow);
            entity.setOutgoing_request(outgoing_request);
            entity.setIs_private(is_private);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests full carousel data, not only the first carousel item.
     */
    private void getUserMedias(final CommonUserEntity entity, final int position) {
        // Fetches the user's feed. The parsed media list and more_available flag are what
        // checkRelation uses to tell a blocking user from a closed account. Offline or with an
        // empty id, nothing is sent and media is never marked as returned.
        if (HttpUtility.isOnline(activity)) {
            if (entity.getId() != null && entity.getId().length() > 0) {
                HttpUrl requestUrl = HttpUrl.parse(ProjectUtility.getInstagramUrl(activity, "feed/user/"))
                        .newBuilder().addPathSegment(entity.getId())
                        .addQueryParameter("only_fetch_first_carousel_media", Boolean.FALSE.toString()).build();

                HttpUtility.get(activity, requestUrl.toString(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        entity.setReturnMedia(true);
                        entity.setMediaRequestIsOk(false);
                        checkRelation(entity, position);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String result = response.body().string();
                        entity.setReturnMedia(true);
                        // A media list is stored only for a valid response, so checkRelation reads
                        // getMediaList only when media is marked ok.
                        if (ProjectUtility.isValidResponse(result)) {
                            entity.setMediaList(parseMediaData(result));
                            entity.setMediaRequestIsOk(true);
                            entity.setMoreAvailable(ProjectUtility.getJsonBoolean(result, "more_available"));
                        } else {
                            entity.setMediaRequestIsOk(false);
                        }
                        checkRelation(entity, position);
                    }
                });
            }
        }
    }

    /**
     * Builds MediaEntity objects from the feed's items array, keeping only media_type "1" (image)
     * and "8" (carousel) and skipping all others. For example, items of type 1, 2 and 8, where the
     * carousel's children are a type 2 and then a type 1, give two entries, and the carousel takes
     * its images from its second child.
     */
    private List<MediaEntity> parseMediaData(String result) {
        List<MediaEntity> medias = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(result);
            if (!json.isNull("items")) {
                JSONArray dataArray = json.getJSONArray("items");
                if (dataArray != null && dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject jsonObject = dataArray.getJSONObject(i);
                        String type = ProjectUtility.getJsonValue(jsonObject, "media_type");
                        // Image posts are always added, even when they have no image_versions2.
                        if (type.equals("1")) {
                            //IMAGE TYPE
                            MediaEntity mediaEntity = new MediaEntity();
                            mediaEntity.setId(ProjectUtility.getJsonValue(jsonObject, "id").trim());
                            mediaEntity.setCreated_time(ProjectUtility.getJsonValue(jsonObject, "taken_at").trim());
                            mediaEntity.setFilter_type(ProjectUtility.getJsonValue(jsonObject, "filter_type").trim());
                            if (!jsonObject.isNull("image_versions2")) {
                                JSONObject imagesObject = jsonObject.getJSONObject("image_versions2");
                                if (!imagesObject.isNull("candidates")) {
                                    JSONArray imagesArray = imagesObject.getJSONArray("candidates");
                                    MediaImagesEntity imagesEntity = new MediaImagesEntity();
                                    if (imagesArray != null && imagesArray.length() > 0) {
                                        // The first candidate is stored as standard resolution and
                                        // the second, if present, as low resolution. Further
                                        // candidates are ignored.
                                        JSONObject standard = imagesArray.getJSONObject(0);
                                        MediaResolutionEntity resolutionEntity = new MediaResolutionEntity();
                                        resolutionEntity.setHeight(ProjectUtility.getJsonInt(standard, "height"));
                                        resolutionEntity.setWidth(ProjectUtility.getJsonInt(standard, "width"));
                                        resolutionEntity.setUrl(ProjectUtility.getJsonValue(standard, "url").trim());
                                        imagesEntity.setStandard_resolution(resolutionEntity);
                                    }
                                    if (imagesArray != null && imagesArray.length() > 1) {
                                        JSONObject low = imagesArray.getJSONObject(1);
                                        MediaResolutionEntity resolutionEntity = new MediaResolutionEntity();
                                        resolutionEntity.setHeight(ProjectUtility.getJsonInt(low, "height"));
                                        resolutionEntity.setWidth(ProjectUtility.getJsonInt(low, "width"));
                                        resolutionEntity.setUrl(ProjectUtility.getJsonValue(low, "url").trim());
                                        imagesEntity.setLow_resolution(resolutionEntity);
                                    }
                                    // Images are attached only if at least one resolution was
                                    // read, so an empty candidates array leaves getImages unset.
                                    if (imagesEntity.getLow_resolution() != null || imagesEntity.getStandard_resolution() != null) {
                                        mediaEntity.setImages(imagesEntity);
                                    }
                                }
                            }
                            //parse likes count
                            MediaCountEntity likesEntity = new MediaCountEntity();
                            likesEntity.setCount(ProjectUtility.getJsonInt(jsonObject, "like_count"));
                            mediaEntity.setLikes(likesEntity);
                            //parse  comments count
                            MediaCountEntity commentEntity = new MediaCountEntity();
                            commentEntity.setCount(ProjectUtility.getJsonInt(jsonObject, "comment_count"));
                            mediaEntity.setComments(commentEntity);
                            //parse location
                            if (!jsonObject.isNull("location")) {
                                JSONObject locationJson = jsonObject.getJSONObject("location");
                                LocationEntity locationEntity = new LocationEntity();
                                // Location fields are read through ProjectUtility helpers as long,
                                // double, double and string.
                                locationEntity.setId(ProjectUtility.getJsonLong(locationJson, "pk"));
                                locationEntity.setLatitude(ProjectUtility.getJsonDouble(locationJson, "lat"));
                                locationEntity.setLongitude(ProjectUtility.getJsonDouble(locationJson, "lng"));
                                locationEntity.setName(ProjectUtility.getJsonValue(locationJson, "name"));
                                mediaEntity.setLocation(locationEntity);
                            }
                            //parse users in photo
                            if (!jsonObject.isNull("usertags")) {
                                JSONObject usersObject = jsonObject.getJSONObject("usertags");
                                if (!usersObject.isNull("in")) {
                                    JSONArray usersArray = usersObject.getJSONArray("in");
                                    if (usersArray != null && usersArray.length() > 0) {
                                        List<MediaUsersInPhotoEntity> users_in_photo = new ArrayList<>();
                                        for (int j = 0; j < usersArray.length(); j++) {
                                            JSONObject userJson = usersArray.getJSONObject(j);
                                            // Tags without a user object are skipped, so
                                            // users_in_photo can be shorter than the tag array.
                                            if (!userJson.isNull("user")) {
                                                JSONObject userObject = userJson.getJSONObject("user");
                                                GeneralUserEntity generalUserEntity = new GeneralUserEntity();
                                                generalUserEntity.setId(ProjectUtility.getJsonValue(userObject, "pk").trim());
                                                generalUserEntity.setUsername(ProjectUtility.getJsonValue(userObject, "username").trim());
                                                generalUserEntity.setFull_name(ProjectUtility.getJsonValue(userObject, "full_name").trim());
                                                generalUserEntity.setProfile_picture(ProjectUtility.getJsonValue(userObject, "profile_pic_url").trim());

                                                MediaUsersInPhotoEntity usersInPhotoEntity = new MediaUsersInPhotoEntity();
                                                usersInPhotoEntity.setUser(generalUserEntity);
                                                users_in_photo.add(usersInPhotoEntity);
                                            }
                                        }
                                        mediaEntity.setUsers_in_photo(users_in_photo);
                                    }
                                }
                            }
                            medias.add(mediaEntity);
                        } else if (type.equals("8")) {
                            //if carousel
                            MediaEntity mediaEntity = new MediaEntity();
                            // The carousel's id is set only when an image child is found below.
                            // Until then getId stays at whatever MediaEntity defaults to.
                            mediaEntity.setCreated_time(ProjectUtility.getJsonValue(jsonObject, "taken_at").trim());
                            mediaEntity.setFilter_type(ProjectUtility.getJsonValue(jsonObject, "filter_type").trim());
                            //parse likes count
                            MediaCountEntity likesEntity = new MediaCountEntity();
                            likesEntity.setCount(ProjectUtility.getJsonInt(jsonObject, "like_count"));
                            mediaEntity.setLikes(likesEntity);
                            //parse  comments count
                            MediaCountEntity commentEntity = new MediaCountEntity();
                            commentEntity.setCount(ProjectUtility.getJsonInt(jsonObject, "comment_count"));
                            mediaEntity.setComments(commentEntity);
                            //parse location
                            if (!jsonObject.isNull("location")) {
                                JSONObject locationJson = jsonObject.getJSONObject("location");
                                LocationEntity locationEntity = new LocationEntity();
                                locationEntity.setId(ProjectUtility.getJsonLong(locationJson, "pk"));
                                locationEntity.setLatitude(ProjectUtility.getJsonDouble(locationJson, "lat"));
                                locationEntity.setLongitude(ProjectUtility.getJsonDouble(locationJson, "lng"));
                                locationEntity.setName(ProjectUtility.getJsonValue(locationJson, "name"));
                                mediaEntity.setLocation(locationEntity);
                            }
                            //parse users in photo
                            if (!jsonObject.isNull("usertags")) {
                                JSONObject usersObject = jsonObject.getJSONObject("usertags");
                                if (!usersObject.isNull("in")) {
                                    JSONArray usersArray = usersObject.getJSONArray("in");
                                    if (usersArray != null && usersArray.length() > 0) {
                                        List<MediaUsersInPhotoEntity> users_in_photo = new ArrayList<>();
                                        for (int j = 0; j < usersArray.length(); j++) {
                                            JSONObject userJson = usersArray.getJSONObject(j);
                                            if (!userJson.isNull("user")) {
                                                JSONObject userObject = userJson.getJSONObject("user");
                                                GeneralUserEntity generalUserEntity = new GeneralUserEntity();
                                                generalUserEntity.setId(ProjectUtility.getJsonValue(userObject, "pk").trim());
                                                generalUserEntity.setUsername(ProjectUtility.getJsonValue(userObject, "username").trim());
                                                generalUserEntity.setFull_name(ProjectUtility.getJsonValue(userObject, "full_name").trim());
                                                generalUserEntity.setProfile_picture(ProjectUtility.getJsonValue(userObject, "profile_pic_url").trim());

                                                MediaUsersInPhotoEntity usersInPhotoEntity = new MediaUsersInPhotoEntity();
                                                usersInPhotoEntity.setUser(generalUserEntity);
                                                users_in_photo.add(usersInPhotoEntity);
                                            }
                                        }
                                        mediaEntity.setUsers_in_photo(users_in_photo);
                                    }
                                }
                            }
                            //parse first carousel image
                            if (!jsonObject.isNull("carousel_media")) {
                                JSONArray carouselArray = jsonObject.getJSONArray("carousel_media");
                                if (carouselArray != null && carouselArray.length() > 0) {
                                    // Scans children in order and stops at the first image child.
                                    // A carousel with no image child is never added to the result.
                                    for (int k = 0; k < carouselArray.length(); k++) {
                                        JSONObject carouselJson = carouselArray.getJSONObject(k);
                                        String carouselMediaType = ProjectUtility.getJsonValue(carouselJson, "media_type");
                                        if (carouselMediaType.equals("1")) {
                                            // The carousel's own id is used, not the child's,
                                            // while the images come from the child.
                                            mediaEntity.setId(ProjectUtility.getJsonValue(jsonObject, "id").trim());
                                            if (!carouselJson.isNull("image_versions2")) {
                                                JSONObject imagesObject = carouselJson.getJSONObject("image_versions2");
                                                if (!imagesObject.isNull("candidates")) {
                                                    JSONArray imagesArray = imagesObject.getJSONArray("candidates");
                                                    MediaImagesEntity imagesEntity = new MediaImagesEntity();
                                                    if (imagesArray != null && imagesArray.length() > 0) {
                                                        JSONObject standard = imagesArray.getJSONObject(0);
                                                        MediaResolutionEntity resolutionEntity = new MediaResolutionEntity();
                                                        resolutionEntity.setHeight(ProjectUtility.getJsonInt(standard, "height"));
                                                        resolutionEntity.setWidth(ProjectUtility.getJsonInt(standard, "width"));
                                                        resolutionEntity.setUrl(ProjectUtility.getJsonValue(standard, "url").trim());
                                                        imagesEntity.setStandard_resolution(resolutionEntity);
                                                    }
                                                    if (imagesArray != null && imagesArray.length() > 1) {
                                                        JSONObject low = imagesArray.getJSONObject(1);
                                                        MediaResolutionEntity resolutionEntity = new MediaResolutionEntity();
                                                        resolutionEntity.setHeight(ProjectUtility.getJsonInt(low, "height"));
                                                        resolutionEntity.setWidth(ProjectUtility.getJsonInt(low, "width"));
                                                        resolutionEntity.setUrl(ProjectUtility.getJsonValue(low, "url").trim());
                                                        imagesEntity.setLow_resolution(resolutionEntity);
                                                    }
                                                    if (imagesEntity.getLow_resolution() != null || imagesEntity.getStandard_resolution() != null) {
                                                        mediaEntity.setImages(imagesEntity);
                                                    }
                                                }
                                            }
                                            // The carousel is added only if an id was set, which
                                            // happens only after an image child has been found.
                                            if (mediaEntity.getId() != null) {
                                                medias.add(mediaEntity);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Any JSON error ends the whole parse. Entries already added are still returned, and
            // the rest of the feed is lost.
            e.printStackTrace();
        }
        return medias;
    }

    /**
     * Decides the relation status once the user-info, relation and media lookups have all
     * returned; earlier calls do nothing. It changes the local table on every screen, while row
     * removal depends on the screen.
     */
    private void checkRelation(final CommonUserEntity entity, final int position) {
        if (entity.isReturnRelation() && entity.isReturnUserInfo() && entity.isReturnMedia()) {
            // The relation lookup worked but the user-info lookup did not: the account is either
            // blocked by you, blocking you or closed.
            if (entity.isRelationRequestIsOk() && !entity.isUserInfoRequestIsOk()) {
                if (entity.isBlockingByYou()) {
                    entity.setRelationStatus("RELATION_STATUS_BLOCKING_BY_YOU");
                } else {
                    // For example, with relation ok, user info failed, not blocked by you, and
                    // media ok with zero items and more_available false, the status is
                    // RELATION_STATUS_BLOCKS_YOU. If the media lookup failed or returned posts,
                    // the status is RELATION_STATUS_CLOSED_ACCOUNT instead.
                    if (entity.isMediaRequestIsOk() && entity.getMediaList().size() <= 0 && !entity.isMoreAvailable()) {
                        entity.setRelationStatus("RELATION_STATUS_BLOCKS_YOU");
                        // Storing the blocker also reports the new total and unseen counts through
                        // onRefreshBlock.
                        saveBlocksMeUserToDatabase(entity);
                    } else {
                        // A closed account is taken out of the blocked-follower table, and on the
                        // blocks screen its row is removed.
                        entity.setRelationStatus("RELATION_STATUS_CLOSED_ACCOUNT");
                        deleteBlocksMeUserFromDatabase(entity);
                    }
                }
            } else if (!entity.isRelationRequestIsOk() && !entity.isUserInfoRequestIsOk()) {
                // Both user info and relation failed, so the account is treated as closed whatever
                // the media result was.
                entity.setRelationStatus("RELATION_STATUS_CLOSED_ACCOUNT");
                deleteBlocksMeUserFromDatabase(entity);
            } else if (entity.isOutgoing_request()) {
                // An outgoing follow request takes precedence over the following flag.
                entity.setRelationStatus("RELATION_STATUS_REQUESTED");
                deleteBlocksMeUserFromDatabase(entity);
            } else {
                // A followed user gets RELATION_STATUS_UNFOLLOW and one not followed gets
                // RELATION_STATUS_FOLLOW. loadStateImage reads these values as they are.
                entity.setRelationStatus(entity.isFollowing() ? "RELATION_STATUS_UNFOLLOW"
                        : "RELATION_STATUS_FOLLOW");
                deleteBlocksMeUserFromDatabase(entity);
            }
            // Marked analyzed before the redraw, so the rebind shows the icon instead of starting
            // the lookups again.
            entity.setAnalyzed(true);
            // On the blocks screen a removal may already be queued by
            // deleteBlocksMeUserFromDatabase. Once it has run, indexOf returns -1 and nothing is
            // notified. The entity is passed as the change payload.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The row's place now: rows may have been removed since it was bound.
                    int index = userList.indexOf(entity);
                    if (index >= 0)
                        notifyItemChanged(hasHeader() ? index + 1 : index, entity);
                }
            });
        }
    }
}

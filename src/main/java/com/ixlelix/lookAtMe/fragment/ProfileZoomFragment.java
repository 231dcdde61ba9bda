/*
 * Runs an account search as the user types and, on a tap, shows that account's picture large. Each
 * text change calls search, which records the query in lastQuery and sends users/search. Back on
 * the UI thread, search refills the shared users list only if the answer still matches lastQuery.
 * A tap calls zoom, which shows the small picture at once, then asks users/{id}/info for the large
 * one and swaps it in when it arrives. Both network callbacks check isAdded and binding, because
 * an answer can arrive after the view is gone.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.MenuActivity;
import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.common.CircleTransform;
import com.ixlelix.lookAtMe.common.HttpUtility;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.common.SCAlert;
import com.ixlelix.lookAtMe.databinding.CellProfileZoomBinding;
import com.ixlelix.lookAtMe.databinding.FragmentProfileZoomBinding;
import com.ixlelix.lookAtMe.entity.GeneralUserEntity;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * Profile zoom: a search for accounts (users/search); tapping one shows its profile picture full
 * size (users/{pk}/info hd_profile_pic_url_info) in a zoomable view, closed by its button.
 */
public class ProfileZoomFragment extends BaseFragment {

    /**
     * Set in onCreateView and nulled in onDestroyView, so callbacks that outlive the view must
     * test it for null.
     */
    private FragmentProfileZoomBinding binding;
    /**
     * Kept from onAttach so callbacks can post to the UI thread and build URLs without calling
     * getActivity.
     */
    private Activity nActivity;
    /**
     * The adapter's backing list. It is changed only on the UI thread (in the runOnUiThread block,
     * on an empty query and by the delete button), which keeps it in step with the RecyclerView.
     */
    private final List<GeneralUserEntity> users = new ArrayList<>();
    private UsersAdapter adapter;
    /**
     * The latest query typed, starting empty. Each answer's own query is compared with it to drop
     * stale results. For example, typing "ab" then "abc" sends two requests; if "ab" answers last,
     * it is ignored because lastQuery is "abc".
     */
    private String lastQuery = "";

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // This Activity overload runs before onCreateView, so nActivity is ready when the layout
        // manager needs it.
        nActivity = activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentProfileZoomBinding.inflate(inflater, container, false);
        // The banner views are always hidden on this screen.
        binding.bannerAdParent.setVisibility(View.GONE);
        binding.bannerContainer.setVisibility(View.GONE);
        // The zoom panel starts hidden and appears only through showPicture.
        binding.profileZoomRlMedia.setVisibility(View.GONE);

        adapter = new UsersAdapter();
        binding.profileZoomRcy.setLayoutManager(new LinearLayoutManager(nActivity));
        binding.profileZoomRcy.setAdapter(adapter);

        binding.profileZoomEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every keystroke with the trimmed text, so each change sends its own
                // request, with no delay between them.
                search(s.toString().trim());
            }
        });
        // The close button only hides the panel; the loaded image stays in the view until the next
        // showPicture.
        binding.profileZoomImbMedia.setOnClickListener(v -> binding.profileZoomRlMedia.setVisibility(View.GONE));
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The casts that follow require the host to be MenuActivity; any other host throws
        // ClassCastException here.
        super.onActivityCreated(savedInstanceState);
        ((MenuActivity) nActivity).changeNavigationButtonType(false);
        ((MenuActivity) nActivity).setTitle(getString(R.string.menu_profile_zoom));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the views be freed; any later callback sees null and returns.
        binding = null;
    }

    private void search(final String query) {
        lastQuery = query;
        // An empty query clears the list without sending a request. Because lastQuery is now
        // empty, pending answers for older text are dropped.
        if (query.isEmpty()) {
            users.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        // When offline, the error dialog appears and nothing is sent, though lastQuery has already
        // been updated.
        if (!HttpUtility.isOnline(nActivity)) {
            ProjectUtility.showDialog(nActivity, getString(R.string.message_error), getString(R.string.message_no_internet),
                    getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
            return;
        }
        // addQueryParameter encodes the query, so spaces or symbols reach the server intact.
        // HttpUrl.parse returns null for text it cannot parse, so getInstagramUrl must give a full
        // http or https URL.
        HttpUrl url = HttpUrl.parse(ProjectUtility.getInstagramUrl(nActivity, "users/search/")).newBuilder()
                .addQueryParameter("q", query)
                .build();
        HttpUtility.get(nActivity, url.toString(), new Callback() {
            // Network failures leave the list showing its previous results.
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read here, on OkHttp's background thread; only the finished string
                // is handed to the UI thread.
                final String res = response.body().string();
                nActivity.runOnUiThread(() -> {
                    // an answer to an older query is dropped
                    if (!isAdded() || binding == null || !query.equals(lastQuery) || !ProjectUtility.isValidResponse(res)) {
                        return;
                    }
                    // Old results are cleared before parsing, so a body that fails partway never
                    // mixes old and new rows.
                    users.clear();
                    try {
                        // optJSONArray returns null when users is missing, which leaves the list
                        // empty instead of throwing.
                        JSONArray array = new JSONObject(res).optJSONArray("users");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                // getJSONObject throws JSONException for an entry that is not an
                                // object. That ends the loop early, and the rows parsed so far are
                                // kept and shown.
                                JSONObject json = array.getJSONObject(i);
                                GeneralUserEntity user = new GeneralUserEntity();
                                user.setId(ProjectUtility.getJsonValue(json, "pk"));
                                user.setUsername(ProjectUtility.getJsonValue(json, "username"));
                                user.setFull_name(ProjectUtility.getJsonValue(json, "full_name"));
                                user.setProfile_picture(ProjectUtility.getJsonValue(json, "profile_pic_url"));
                                users.add(user);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // notifyDataSetChanged runs even after a parse error, so the view always
                    // matches users.
                    adapter.notifyDataSetChanged();
                });
            }
        });
    }

    /** Shows the user's full-size profile picture (the small one when the account gives no other). */
    private void zoom(final GeneralUserEntity user) {
        // Hides the keyboard so it does not cover the zoom panel.
        ProjectUtility.hideSoftKeyboard(nActivity);
        // Shows the small picture right away; if the info request fails or gives no large URL, the
        // small one stays.
        showPicture(user.getProfile_picture());
        // user.getId() goes straight into the path, so it must be the pk text that search stored.
        HttpUtility.get(nActivity, ProjectUtility.getInstagramUrl(nActivity, "users/" + user.getId() + "/info/"), new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                final String res = response.body().string();
                nActivity.runOnUiThread(() -> {
                    // There is no lastQuery check here, so if two accounts are tapped quickly,
                    // whichever info answer comes last is shown.
                    if (!isAdded() || binding == null || !ProjectUtility.isValidResponse(res)) {
                        return;
                    }
                    try {
                        // getJSONObject("user") throws when the key is missing, which lands in the
                        // catch and keeps the small picture. hd_profile_pic_url_info is optional,
                        // so its absence just skips the swap.
                        JSONObject hd = new JSONObject(res).getJSONObject("user").optJSONObject("hd_profile_pic_url_info");
                        if (hd != null && !TextUtils.isEmpty(ProjectUtility.getJsonValue(hd, "url"))) {
                            showPicture(ProjectUtility.getJsonValue(hd, "url"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }
        });
    }

    /**
     * Makes the panel visible and loads url into it. An empty or null url shows the unknown icon
     * without calling Picasso.
     */
    private void showPicture(String url) {
        binding.profileZoomRlMedia.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(url)) {
            binding.profileZoomImgMedia.setImageResource(R.drawable.ic_unknown);
            return;
        }
        // Picasso shows the placeholder while loading and the unknown icon if the load fails. A
        // new load into the same view replaces any load still pending for it.
        Picasso.get().load(url).placeholder(R.drawable.ic_image_placeholder).error(R.drawable.ic_unknown)
                .into(binding.profileZoomImgMedia);
    }

    /**
     * Adapter over the fragment's users list. It holds no data of its own, so every change to
     * users needs a notify call.
     */
    private class UsersAdapter extends RecyclerView.Adapter<UsersAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(CellProfileZoomBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final GeneralUserEntity user = users.get(position);
            holder.cell.cellProfileZoomTxtUsername.setText(user.getUsername());
            holder.cell.cellProfileZoomTxtFullname.setText(user.getFull_name());
            // The full-name line is hidden when empty, so the username stands alone.
            holder.cell.cellProfileZoomTxtFullname.setVisibility(TextUtils.isEmpty(user.getFull_name()) ? View.GONE : View.VISIBLE);
            // An empty picture URL skips Picasso and shows the unknown icon; loaded pictures pass
            // through CircleTransform.
            if (!TextUtils.isEmpty(user.getProfile_picture())) {
                Picasso.get().load(user.getProfile_picture()).placeholder(R.drawable.ic_unknown).error(R.drawable.ic_unknown)
                        .transform(new CircleTransform()).into(holder.cell.cellProfileZoomImgProfile);
            } else {
                holder.cell.cellProfileZoomImgProfile.setImageResource(R.drawable.ic_unknown);
            }
            // Both the row and its right icon open the zoom for this user.
            holder.cell.cellProfileZoomRl.setOnClickListener(v -> zoom(user));
            holder.cell.cellProfileZoomRightIcon.setOnClickListener(v -> zoom(user));
            holder.cell.cellProfileZoomBtnDelete.setOnClickListener(v -> {
                // The index is looked up at click time because earlier deletions shift positions
                // without rebinding, so a captured position could point at a different row. A
                // result of -1 means the row is already gone.
                int index = users.indexOf(user);
                if (index >= 0) {
                    users.remove(index);
                    notifyItemRemoved(index);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the live list size, so the count stays in step with the notify calls.
            return users.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final CellProfileZoomBinding cell;

            Holder(CellProfileZoomBinding cell) {
                super(cell.getRoot());
                this.cell = cell;
            }
        }
    }
}

/*
 * Lets the user search places by name and lists the matches. A query for "a" runs when the
 * activity is created, and each later non-empty query from the search box sends a new GET request.
 * Each reply is parsed on the UI thread into PlaceEntity items, and a fresh adapter built from
 * them and the reply's rank token replaces whatever the list showed.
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
import com.ixlelix.lookAtMe.adapter.WhoIsWhereAdapter;
import com.ixlelix.lookAtMe.common.HttpUtility;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.common.SCAlert;
import com.ixlelix.lookAtMe.entity.PlaceEntity;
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

public class WhoIsWhereFragment extends BaseFragment implements TextWatcher, OnChangeFragment {
    private RecyclerView rcyWhoIsWhere;
    private View view;
    private Activity nActivity;
    private EditText edtSearch;
    /**
     * Replaced by each parsed reply and handed to the adapter in loadData; empty until the first
     * reply arrives.
     */
    private String rankToken = "";
    private View progress;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_who_is_where, container, false);
            defineComponents(view);
        }
        return view;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupMenuSettings();
        modifyUIElements();
        // Fills the list with results for "a" before anything is typed.
        getInstagramPlaces("a");

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    private void modifyUIElements() {
        edtSearch.addTextChangedListener(this);
    }

    /**
     * Passes false where the detail fragment passes true to changeNavigationButtonType.
     */
    private void setupMenuSettings() {
        ((MenuActivity) nActivity).changeNavigationButtonType(false);
        ((MenuActivity) nActivity).setTitle(getString(R.string.menu_who_is_where));
    }


    private void defineComponents(View view) {

        rcyWhoIsWhere = view.findViewById(R.id.who_is_where_rcy);
        edtSearch = view.findViewById(R.id.who_is_where_edt);
        progress = view.findViewById(R.id.progress);

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        nActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // An empty result from searchQuery sends nothing and leaves the current list in place.
        String search = ProjectUtility.searchQuery(charSequence);
        if (!TextUtils.isEmpty(search)) {
            getInstagramPlaces(search);
        }
    }

    private void getInstagramPlaces(String search) {
        if (HttpUtility.isOnline(nActivity)) {

            // The query goes through HttpUrl's builder, which percent-encodes it before it is
            // appended to the URL.
            HttpUrl url = HttpUrl.parse(ProjectUtility.getInstagramUrl(nActivity, "fbsearch/places/")).newBuilder()
                    .addQueryParameter("query", search)
                    .build();

            HttpUtility.get(nActivity, url.toString(), new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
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
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read on the callback thread; parsing and the adapter swap happen
                    // on the UI thread, only while the fragment is attached.
                    final String res = response.body().string();
                    nActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded())
                                if (ProjectUtility.isValidResponse(res))
                                    parsePlacesData(res);
                        }
                    });

                }
            });

        } else {
            progress.setVisibility(View.GONE);
            ProjectUtility.showDialog(nActivity, getResources().getString(R.string.message_error), getResources().getString(R.string.message_no_internet), getResources().getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
        }
    }

    private void parsePlacesData(String json) {
        List<PlaceEntity> list = new ArrayList<PlaceEntity>();

        try {
            JSONObject jsonRoot = new JSONObject(json);
            // Read before items, so a reply without items still updates the token.
            rankToken = ProjectUtility.getJsonString(jsonRoot, "rank_token");
            if (!jsonRoot.isNull("items")) {
                JSONArray jsonArray = jsonRoot.getJSONArray("items");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    PlaceEntity entity = new PlaceEntity();
                    entity.setTitle(ProjectUtility.getJsonString(object, "title"));
                    entity.setSubTitle(ProjectUtility.getJsonString(object, "subtitle"));
                    if (!object.isNull("location")) {
                        JSONObject locationObject = object.getJSONObject("location");
                        // Only the location's pk is used as the place id.
                        entity.setId(ProjectUtility.getJsonLong(locationObject, "pk"));
                    }

                    // Only items with a non-zero id are listed.
                    if (entity.getId() != 0)
                        list.add(entity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called even after a JSONException, showing whatever items were parsed before it; an
        // empty list clears the display.
        loadData(list);
    }

    private void loadData(List<PlaceEntity> list) {
        rcyWhoIsWhere.setHasFixedSize(true);
        rcyWhoIsWhere.setLayoutManager(new LinearLayoutManager(nActivity));
        // A new layout manager and adapter are built on every call, so each reply fully replaces
        // the shown list and its scroll position.
        WhoIsWhereAdapter adapter = new WhoIsWhereAdapter(nActivity, list,this, rankToken);
        rcyWhoIsWhere.setAdapter(adapter);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}

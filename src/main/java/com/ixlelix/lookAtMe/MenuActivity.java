/*
 * Puts the main layout and the side menu into a DrawerLayout. The dashboard sits in main_fragment
 * without a back-stack entry, and every other screen opens over it. The dashboard's first header
 * load calls onComplete, which either reuses stored data or starts a Sync. A Sync chains its
 * requests through OkHttp callbacks: followers, followings, posts, then likers and commenters post
 * by post. The volatile done flags are written on OkHttp threads and read by the screens.
 * syncRunning, touched only on the main thread, keeps two runs from overlapping.
 */
package com.ixlelix.lookAtMe;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixlelix.lookAtMe.AdManager.AdsManager;
import com.ixlelix.lookAtMe.common.CircleTransform;
import com.ixlelix.lookAtMe.common.HttpUtility;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.dao.DaoOperations;
import com.ixlelix.lookAtMe.databinding.MainBinding;
import com.ixlelix.lookAtMe.databinding.ResidemenuCustomBinding;
import com.ixlelix.lookAtMe.databinding.ResidemenuCustomLeftScrollviewBinding;
import com.ixlelix.lookAtMe.databinding.ResidemenuItemBinding;
import com.ixlelix.lookAtMe.entity.CountsEntity;
import com.ixlelix.lookAtMe.entity.GeneralUserEntity;
import com.ixlelix.lookAtMe.entity.LocationEntity;
import com.ixlelix.lookAtMe.entity.MediaCountEntity;
import com.ixlelix.lookAtMe.entity.MediaEntity;
import com.ixlelix.lookAtMe.entity.MediaImagesEntity;
import com.ixlelix.lookAtMe.entity.MediaResolutionEntity;
import com.ixlelix.lookAtMe.entity.MediaUsersInPhotoEntity;
import com.ixlelix.lookAtMe.entity.PercentEntity;
import com.ixlelix.lookAtMe.entity.UserEntity;
import com.ixlelix.lookAtMe.entity.UserRelationCountsEntity;
import com.ixlelix.lookAtMe.fragment.CognitiveFragment;
import com.ixlelix.lookAtMe.fragment.CompareLikesFragment;
import com.ixlelix.lookAtMe.fragment.MediaDashboardFragment;
import com.ixlelix.lookAtMe.fragment.ProfileFragment;
import com.ixlelix.lookAtMe.fragment.ProfileZoomFragment;
import com.ixlelix.lookAtMe.fragment.RelationDashboardFragment;
import com.ixlelix.lookAtMe.fragment.RepostFragment;
import com.ixlelix.lookAtMe.fragment.StoryFragment;
import com.ixlelix.lookAtMe.fragment.TagsAndFilterFragment;
import com.ixlelix.lookAtMe.fragment.UserDashboardFragment;
import com.ixlelix.lookAtMe.fragment.WhoIsWhereFragment;
import com.ixlelix.lookAtMe.fragment.storyanalytic.StoryAnalyticsFragment;
import com.ixlelix.lookAtMe.listeners.OnCompleteHeader;
import com.ixlelix.lookAtMe.listeners.OnGetToolbar;
import com.ixlelix.lookAtMe.listeners.UserClickListener;
import com.ixlelix.lookAtMe.premium.SecondSubscriptionActivity;
import com.ixlelix.lookAtMe.utils.FirebaseUtils;
import com.ixlelix.lookAtMe.utils.TinyDB;
import com.ixlelix.lookAtMe.utils.Utils;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * The home of the signed-in user: every analytics screen runs inside it (main_fragment), under the
 * toolbar, with the side menu (the residemenu_* views in a drawer). The first screen is the user
 * dashboard.
 * <p>
 * It also runs the sync that fills the database every screen reads: when the dashboard reports its
 * header (and on each refresh) it reads the owner's followers and followings (saved as a snapshot,
 * which records gained and lost followers), then the owner's posts with their likers and
 * commenters. Progress and results go to the dashboard through its public hooks; the done flags
 * tell the screens that open later that the data is there.
 */
public class MenuActivity extends BaseActivity implements UserClickListener, OnGetToolbar, OnCompleteHeader {

    private MainBinding binding;
    /**
     * Holds two children: the MainBinding root as content and the menu panel as the start-side
     * drawer.
     */
    private DrawerLayout drawerLayout;
    /**
     * Null until onCreate inflates it. setUserInformation does nothing while it is null.
     */
    private ResidemenuCustomLeftScrollviewBinding leftMenu;
    /**
     * Progress 0 draws the menu icon and progress 1 the back arrow. changeNavigationButtonType
     * moves it between the two.
     */
    private DrawerArrowDrawable navigationIcon;
    /**
     * Read by the navigation click: true sends Back, false opens the drawer.
     */
    private boolean hasBack;

    /**
     * The one dashboard created in onCreate. Every report goes to this instance, and only while
     * shownDashboard finds its view up.
     */
    private UserDashboardFragment userDashboardFragment;

    // done flags of the sync (written on OkHttp threads, read on the main thread)
    private volatile boolean relationsOk;
    private volatile boolean likesOk;
    private volatile boolean commentsOk;
    private volatile boolean mediasOk;
    /** Followers plus followings as the header counts them: the total of the relation progress. */
    private volatile int ownerRelationCount;
    /** A sync (or its media part) is running; only touched on the main thread. */
    private boolean syncRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainBinding.inflate(getLayoutInflater());

        // The side menu: residemenu_custom holds the left menu (header and one item per screen).
        drawerLayout = new DrawerLayout(this);
        // The content is added first and the panel second. DrawerLayout treats the child with a
        // start gravity as the drawer and the other as the main content.
        drawerLayout.addView(binding.getRoot(), new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout menuPanel = new FrameLayout(this);
        menuPanel.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_color));
        // Clickable so that taps on empty parts of the panel are taken by it and do not fall
        // through to the content beneath.
        menuPanel.setClickable(true);
        ResidemenuCustomBinding resideMenu = ResidemenuCustomBinding.inflate(getLayoutInflater(), menuPanel);
        leftMenu = ResidemenuCustomLeftScrollviewBinding.inflate(getLayoutInflater(), resideMenu.svMenuHolder, true);
        // The drawer is three quarters of the screen width: a 1080 px wide screen gives an 810 px
        // menu.
        int menuWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.75f);
        drawerLayout.addView(menuPanel, new DrawerLayout.LayoutParams(menuWidth, ViewGroup.LayoutParams.MATCH_PARENT,
                GravityCompat.START));
        setContentView(drawerLayout);
        // addMenuItems adds into leftMenu, so it must follow the inflation above.
        addMenuItems();

        // onGetToolbar returns the toolbar inside binding, which is already set at this point.
        Toolbar toolbar = onGetToolbar();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The title is drawn in the custom toolbarTitle view, so the action bar's own title is
            // hidden.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        navigationIcon = new DrawerArrowDrawable(this);
        navigationIcon.setColor(ContextCompat.getColor(this, android.R.color.white));
        toolbar.setNavigationIcon(navigationIcon);
        // One button serves both modes. hasBack decides at click time, so a screen only needs to
        // call changeNavigationButtonType.
        toolbar.setNavigationOnClickListener(v -> {
            if (hasBack) {
                getOnBackPressedDispatcher().onBackPressed();
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.general_color));
        binding.toolBar.toolbarTitle.setTextColor(ContextCompat.getColor(this, android.R.color.white));

        SharedPreferences preferences = getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", MODE_PRIVATE);
        UserEntity owner = new UserEntity();
        // The header starts from the names and picture stored at sign-in. A missing key gives an
        // empty string.
        owner.setUsername(preferences.getString("PREF_LOGIN_USERNAME", ""));
        owner.setFull_name(preferences.getString("PREF_LOGIN_FULLNAME", ""));
        owner.setProfile_picture(preferences.getString("PREF_LOGIN_PROFILE_PICTURE", ""));
        setUserInformation(owner);

        // Kept in a field so that every later report reaches this same instance.
        // setOnCompleteHeader makes the dashboard's header load call onComplete, which starts or
        // skips the sync.
        userDashboardFragment = UserDashboardFragment.newInstance(this, this);
        userDashboardFragment.setOnCompleteHeader(this);
        // No back-stack entry is added, so popping the whole stack (showRoot, openFromMenu) always
        // comes back to this dashboard.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment, userDashboardFragment)
                .commit();
    }

    // ---------------------------------------------------------------- toolbar

    /**
     * false: a root screen, the navigation button opens the side menu; true: a back arrow.
     */
    public void changeNavigationButtonType(boolean isBack) {
        hasBack = isBack;
        // The guard covers a call made before onCreate has created the icon; hasBack is stored
        // either way.
        if (navigationIcon != null) {
            navigationIcon.setProgress(isBack ? 1f : 0f);
        }
    }

    /**
     * The title shown in the toolbar.
     */
    public void setTitle(String title) {
        // With a String argument this overload is chosen over Activity.setTitle(CharSequence), so
        // the text goes to the custom toolbar view.
        binding.toolBar.toolbarTitle.setText(title);
    }

    @Override
    public Toolbar onGetToolbar() {
        // Callers get null before onCreate has inflated binding.
        return binding == null ? null : binding.toolBar.getRoot();
    }

    // ---------------------------------------------------------------- side menu

    /**
     * The side menu's header: the signed-in user's picture and names.
     */
    public void setUserInformation(UserEntity userEntity) {
        if (userEntity == null || leftMenu == null) {
            return;
        }
        CountsEntity counts = userEntity.getCounts();
        // A user without counts leaves the previous total as it was. For example, 80 follows plus
        // 120 followed_by give 200.
        if (counts != null) {
            ownerRelationCount = counts.getFollows() + counts.getFollowed_by();
        }
        leftMenu.leftMenuTxtFullname.setText(userEntity.getFull_name());
        leftMenu.leftMenuTxtUsername.setText(userEntity.getUsername());
        // An empty URL goes straight to the default image, because Picasso rejects an empty path.
        if (!TextUtils.isEmpty(userEntity.getProfile_picture())) {
            Picasso.get()
                    .load(userEntity.getProfile_picture())
                    .placeholder(R.drawable.ic_unknown)
                    .error(R.drawable.ic_unknown)
                    .transform(new CircleTransform())
                    .into(leftMenu.leftMenuImgProfile);
        } else {
            leftMenu.leftMenuImgProfile.setImageResource(R.drawable.ic_unknown);
        }
    }

    /**
     * One residemenu_item per screen; the PRO badge marks the screens behind the premium ladder.
     */
    private void addMenuItems() {
        // The order of these calls is the order of the items in the menu, top to bottom.
        addMenuItem(R.string.menu_user_dashboard, false, () -> showRoot());
        addMenuItem(R.string.menu_media_dashboard, false, () -> openFromMenu(new MediaDashboardFragment()));
        addMenuItem(R.string.menu_tags_and_filter, false, () -> openFromMenu(new TagsAndFilterFragment()));
        // The items flagged true here are the three whose actions pass through a ladder before the
        // screen opens.
        addMenuItem(R.string.menu_relation_dashboard, true, this::openRelationDashboardWithLadder);
        addMenuItem(R.string.menu_story, false, () -> openFromMenu(new StoryFragment()));
        addMenuItem(R.string.menu_story_analytics, true, this::openStoryAnalyticsWithLadder);
        addMenuItem(R.string.menu_profile_zoom, false, () -> openFromMenu(new ProfileZoomFragment()));
        addMenuItem(R.string.menu_compare_likes, true, this::openCompareLikesWithLadder);
        addMenuItem(R.string.menu_who_is_where, false, () -> openFromMenu(new WhoIsWhereFragment()));
        addMenuItem(R.string.menu_cognitive, false, () -> openFromMenu(new CognitiveFragment()));
        addMenuItem(R.string.menu_repost, false, () -> openFromMenu(new RepostFragment()));
        addMenuItem(R.string.menu_profile, false, () -> openFromMenu(new ProfileFragment(this)));
        // About opens as its own activity, outside main_fragment and the back stack.
        addMenuItem(R.string.menu_about, false, () -> startActivity(new Intent(this, AboutMeActivity.class)));
    }

    private void addMenuItem(int titleRes, boolean isPro, Runnable action) {
        // Inflated without attaching so the item is fully set up before the addView at the end.
        ResidemenuItemBinding item = ResidemenuItemBinding.inflate(getLayoutInflater(), leftMenu.layoutLeftMenu, false);
        item.tvTitle.setText(titleRes);
        item.ivIsNew.setVisibility(View.GONE);
        // The badge is decided once while the menu is built, from the weekly-purchase state at
        // that moment.
        item.clPro.setVisibility(isPro && !TinyDB.getInstance(this).weeklyPurchased() ? View.VISIBLE : View.GONE);
        item.getRoot().setTag(titleRes);
        item.getRoot().setOnClickListener(v -> {
            // The drawer starts closing before the action runs, so the chosen screen appears as
            // the menu slides away.
            drawerLayout.closeDrawer(GravityCompat.START);
            action.run();
        });
        leftMenu.layoutLeftMenu.addView(item.getRoot());
    }

    /**
     * Back to the dashboard (the screen under every other).
     */
    private void showRoot() {
        // Every screen above the dashboard is a back-stack entry, so popping all of them
        // inclusively leaves only the dashboard. This pop is queued, not immediate.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * A screen chosen in the side menu opens over the dashboard, so Back returns to it.
     */
    private void openFromMenu(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        // The immediate pop removes any screen opened earlier from the menu before the new one is
        // added. The stack therefore holds at most one entry, and Back from any menu screen lands
        // on the dashboard.
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        manager.beginTransaction()
                .replace(R.id.main_fragment, fragment)
                .addToBackStack("fragment")
                .commitAllowingStateLoss();
    }

    /**
     * The dashboard's ladder for the relation dashboard: premium or an earlier unlock opens it; the
     * first use is free; later uses spend coins; otherwise the paywall.
     */
    private void openRelationDashboardWithLadder() {
        TinyDB tinyDB = TinyDB.getInstance(this);
        // Premium or a stored unlock opens the screen at once. Otherwise the order is: free first
        // use, then coins, then the paywall.
        if (!(tinyDB.weeklyPurchased() || tinyDB.getBoolean("compare_relation_unlock"))) {
            if (!tinyDB.getBoolean("compare_relation_once")) {
                // The once flag is written before opening, so the free use counts even if the
                // screen is left at once.
                tinyDB.putBoolean("compare_relation_once", true);
                onOpenRelationItemClicked();
            } else if (tinyDB.getInt("total_get_coins") >= AdsManager.INSTANCE.getRequired_Coin()) {
                AdsManager.INSTANCE.manageCoins(this);
                // The unlock flag is never cleared in this class, so coins are spent at most once
                // per feature and later taps take the else branch below.
                tinyDB.putBoolean("compare_relation_unlock", true);
                Toast.makeText(this, "you have unlocked compare relation feature", Toast.LENGTH_SHORT).show();
                onOpenRelationItemClicked();
            } else {
                openSubscriptionActivity();
            }
        } else {
            onOpenRelationItemClicked();
        }
    }

    /**
     * The dashboard's ladder for story analytics: no free first use.
     */
    private void openStoryAnalyticsWithLadder() {
        TinyDB tinyDB = TinyDB.getInstance(this);
        if (!(tinyDB.weeklyPurchased() || tinyDB.getBoolean("story_analytics_unlock"))) {
            // With no free use, a non-premium user without the unlock goes straight to the coins
            // check.
            if (tinyDB.getInt("total_get_coins") >= AdsManager.INSTANCE.getRequired_Coin()) {
                AdsManager.INSTANCE.manageCoins(this);
                tinyDB.putBoolean("story_analytics_unlock", true);
                Toast.makeText(this, "you have unlocked story analytics feature", Toast.LENGTH_SHORT).show();
                openFromMenu(new StoryAnalyticsFragment());
            } else {
                openSubscriptionActivity();
            }
        } else {
            openFromMenu(new StoryAnalyticsFragment());
        }
    }

    /**
     * The dashboard's ladder for compare likes: free on the first day, without an unlock.
     */
    private void openCompareLikesWithLadder() {
        TinyDB tinyDB = TinyDB.getInstance(this);
        if (!(tinyDB.weeklyPurchased() || tinyDB.getBoolean("compare_like_unlock"))) {
            // The first-day pass writes no flag, so from the next day the coins or paywall steps
            // apply.
            if (Utils.isFirstDay(this)) {
                openFromMenu(new CompareLikesFragment());
            } else if (tinyDB.getInt("total_get_coins") >= AdsManager.INSTANCE.getRequired_Coin()) {
                AdsManager.INSTANCE.manageCoins(this);
                tinyDB.putBoolean("compare_like_unlock", true);
                Toast.makeText(this, "you have unlocked compare likes feature", Toast.LENGTH_SHORT).show();
                openFromMenu(new CompareLikesFragment());
            } else {
                openSubscriptionActivity();
            }
        } else {
            openFromMenu(new CompareLikesFragment());
        }
    }

    // ---------------------------------------------------------------- UserClickListener

    /**
     * The relation dashboard, once the caller's ladder has let it through.
     */
    @Override
    public void onOpenRelationItemClicked() {
        openFromMenu(new RelationDashboardFragment());
    }

    /**
     * The paywall the remote config names: the complex one (yearly, trial and lifetime plans) or
     * the simple one (the single plan).
     */
    @Override
    public void openSubscriptionActivity() {
        // Calling equals on the constant keeps a null paywall type from throwing. Any value other
        // than the complex type, including null, gets the simple paywall.
        if (FirebaseUtils.INSTANCE.getTYPE_COMPLEX().equals(FirebaseUtils.INSTANCE.getPayWallType())) {
            startActivity(SecondSubscriptionActivity.Companion.getIntent(this));
        } else {
            startActivity(new Intent(this, SubscriptionActivityNew.class));
        }
    }

    // ---------------------------------------------------------------- back and results

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only the next Back pops a screen or leaves the
        // activity.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Results of activities started on this activity (e.g. a purchase started by a screen) go on to
     * the screen shown in main_fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment currently in main_fragment gets the result. A screen replaced
        // meanwhile gets nothing.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    // ---------------------------------------------------------------- done flags

    public boolean isRelationsOk() {
        // True once relationsFetched has stored the snapshot, or at once when onComplete reuses
        // fresh data. False again as soon as startSync runs.
        return relationsOk;
    }

    public boolean likesIsOk() {
        // True once every post's likers are saved, or at once when there are no posts. Reset by
        // startSync and resetMediaDashboardInitialSettings.
        return likesOk;
    }

    public boolean commentsIsOk() {
        // Set together with mediasOk at the end of the comment step, the last step of a run.
        return commentsOk;
    }

    public boolean isMediasOk() {
        // Not raised when the posts are stored but only after the comments are done, so it means
        // the whole media part has finished.
        return mediasOk;
    }

    /**
     * A media screen was pulled to refresh: the posts, likers and commenters are read again (unless
     * a sync is already running, which reports when it ends).
     */
    public void resetMediaDashboardInitialSettings() {
        // A running sync ends with mediaScreensDone, so the screen that asked is still told when
        // the data is ready.
        if (syncRunning) {
            return;
        }
        // An empty pk means nothing is stored for a signed-in user, so there is nothing to read.
        String pk = ownerPk();
        if (TextUtils.isEmpty(pk)) {
            return;
        }
        // relationsOk is left as it is, because this path starts at the posts and does not read
        // followers again.
        mediasOk = false;
        likesOk = false;
        commentsOk = false;
        syncRunning = true;
        // A null maxId starts at the first page of posts. On this path the new Sync's follower
        // lists stay empty and are never read.
        new Sync(pk).fetchMedias(null);
    }

    // ---------------------------------------------------------------- OnCompleteHeader

    /**
     * The dashboard's header loaded for the first time. Data synced under three hours ago is used
     * as it is; otherwise the sync runs.
     */
    @Override
    public void onComplete(String pk) {
        // A second header load during a run is ignored; the run reports to the dashboard when it
        // ends.
        if (TextUtils.isEmpty(pk) || syncRunning) {
            return;
        }
        if (userDashboardFragment != null) {
            // The dashboard learns the premium state on each header load.
            userDashboardFragment.setHasSubscription(TinyDB.getInstance(this).weeklyPurchased());
        }
        DaoOperations dao = DaoOperations.getInstance(this);
        // Reuse needs all three: fresh data, a stored follower snapshot and stored posts for this
        // pk. Missing data starts a sync even within three hours.
        if (isFresh() && dao.hasPreviousFollower(pk) && dao.hasPreviousMedia(pk)) {
            // The flags and reports are set as the end of a full run would set them, so the
            // dashboard treats the stored data as current.
            relationsOk = true;
            likesOk = true;
            commentsOk = true;
            mediasOk = true;
            dashboardRelationsDone();
            dashboardLikesDone();
            dashboardCommentsDone();
            return;
        }
        startSync(pk);
    }

    /**
     * The dashboard was pulled to refresh: everything is read again.
     */
    @Override
    public void onRefreshUser() {
        // The pk comes from the sign-in preferences, since a refresh passes none.
        String pk = ownerPk();
        if (TextUtils.isEmpty(pk) || syncRunning) {
            return;
        }
        startSync(pk);
    }

    private void startSync(String pk) {
        // All four flags drop before any request, so screens opened during the run see their data
        // as not ready.
        relationsOk = false;
        likesOk = false;
        commentsOk = false;
        mediasOk = false;
        syncRunning = true;
        // The field is read once into a local so that both calls below use the same instance.
        UserDashboardFragment dashboard = userDashboardFragment;
        if (dashboard != null) {
            // The dashboard shows likers and commenters as pending until dashboardLikesDone and
            // dashboardCommentsDone set these flags again.
            dashboard.setLikersCalculated(false);
            dashboard.setCommentersCalculated(false);
        }
        // The run starts with relations. relationsFetched then starts the posts, which lead to
        // likers and comments.
        new Sync(pk).fetchRelations();
    }

    private String ownerPk() {
        // Returns an empty string when no one is signed in; callers treat that as nothing to sync.
        return getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", MODE_PRIVATE).getString("PREF_LOGIN_PK", "");
    }

    /** The last full sync ended under three hours ago (the screens' own freshness rule). */
    private boolean isFresh() {
        long time = getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", MODE_PRIVATE).getLong("PREF_TIMEMILLIS", 0);
        // toHours truncates: 2 h 59 min counts as 2 and is fresh, 3 h 0 min counts as 3 and is
        // not. With no stored time, the default 0 makes the difference the whole clock value, so a
        // first start always syncs.
        return java.util.concurrent.TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - time) < 3;
    }

    // ---------------------------------------------------------------- reports to the screens

    /** The dashboard, when its views are up (otherwise it reads the flags when it comes back). */
    private UserDashboardFragment shownDashboard() {
        UserDashboardFragment dashboard = userDashboardFragment;
        // These checks keep reports away from a dashboard whose view is gone, for example while a
        // menu screen has replaced it. replace destroys the dashboard's view but keeps the
        // fragment.
        if (dashboard != null && dashboard.isAdded() && dashboard.getView() != null && !isFinishing()) {
            return dashboard;
        }
        return null;
    }

    private void dashboardRelationsDone() {
        // Called from relationsFetched and from the fresh-data path of onComplete, always on the
        // main thread.
        UserDashboardFragment dashboard = shownDashboard();
        if (dashboard != null) {
            dashboard.setHasOptionsMenuAndStoryRequest();
            dashboard.newAndLostFollower();
        }
    }

    private void dashboardLikesDone() {
        // Only runs while the dashboard's view is up; with shownDashboard returning null, this
        // report is dropped.
        UserDashboardFragment dashboard = shownDashboard();
        if (dashboard != null) {
            dashboard.getMediaLikeResult("YES");
            dashboard.setLikersCalculated(true);
        }
    }

    private void dashboardCommentsDone() {
        UserDashboardFragment dashboard = shownDashboard();
        if (dashboard != null) {
            dashboard.getMediaCommentResult("YES");
            dashboard.setCommentersCalculated(true);
        }
    }

    /** A media screen that is shown loads its sections now that the posts are stored. */
    private void mediaScreensDone() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        // With no screen in main_fragment, or one whose view is gone, nothing is reported.
        if (fragment == null || !fragment.isAdded() || fragment.getView() == null) {
            return;
        }
        // Only these two screens are told; any other screen in main_fragment is left as it is.
        if (fragment instanceof MediaDashboardFragment) {
            ((MediaDashboardFragment) fragment).sendRequests();
        } else if (fragment instanceof TagsAndFilterFragment) {
            ((TagsAndFilterFragment) fragment).sendRequests();
        }
    }

    // ---------------------------------------------------------------- the sync

    /**
     * One run of the sync for the owner pk. Each step is one request; the next starts from the
     * previous one's callback (OkHttp's thread), and the reports are posted to the main thread. A
     * failed request ends the run, leaving the flags of the unfinished parts unset.
     */
    private class Sync {
        /**
         * Owner whose followers, followings and posts are read. Each run gets a new Sync, so the
         * lists below always start empty.
         */
        private final String pk;
        /**
         * Filled page by page. Only one request of a run is open at a time, so only one callback
         * writes these lists at once.
         */
        private final List<UserEntity> followers = new ArrayList<>();
        private final List<UserEntity> followings = new ArrayList<>();
        /**
         * Posts in feed order. The likers and comment steps walk it by index, one request chain
         * per post.
         */
        private final List<MediaEntity> medias = new ArrayList<>();

        Sync(String pk) {
            this.pk = pk;
        }

        // -- followers and followings

        void fetchRelations() {
            // Followings are requested only after the last followers page, and relationsFetched
            // runs only after the last followings page, so both lists are complete when it runs.
            fetchUsers("friendships/" + pk + "/followers/", null, followers, () ->
                    fetchUsers("friendships/" + pk + "/following/", null, followings, this::relationsFetched));
        }

        private void fetchUsers(String path, String maxId, List<UserEntity> into, Runnable whenDone) {
            HttpUrl.Builder url = HttpUrl.parse(ProjectUtility.getInstagramUrl(MenuActivity.this, path)).newBuilder();
            // The first page goes out without max_id; each later page passes the cursor returned
            // by the previous response.
            if (maxId != null) {
                url.addQueryParameter("max_id", maxId);
            }
            // The lambda runs on an OkHttp thread.
            request(url.build().toString(), json -> {
                JSONArray users = json.optJSONArray("users");
                // A page without users adds nothing but still follows its cursor.
                if (users != null) {
                    for (int i = 0; i < users.length(); i++) {
                        into.add(parseUser(users.getJSONObject(i)));
                    }
                }
                // The count spans both lists, so progress keeps rising across followers and then
                // followings. For example, 300 followers plus 50 followings so far gives 350.
                int fetched = followers.size() + followings.size();
                runOnUiThread(() -> {
                    UserDashboardFragment dashboard = shownDashboard();
                    if (dashboard != null) {
                        // Math.max keeps the total from falling below the fetched count. With 350
                        // fetched against a header total of 340, the bar shows 350 of 350.
                        dashboard.setMutualProgress(fetched, Math.max(fetched, ownerRelationCount));
                    }
                });
                // Pages are read one after another through recursion in the callback; whenDone
                // runs once, after the last page.
                String next = nextMaxId(json);
                if (next != null) {
                    fetchUsers(path, next, into, whenDone);
                } else {
                    whenDone.run();
                }
            });
        }

        private void relationsFetched() {
            // The snapshot is stored before relationsOk is raised.
            DaoOperations.getInstance(MenuActivity.this).saveFollowersSnapshot(pk, followers, followings);
            relationsOk = true;

            // the two directions that are not mutual
            Set<String> followerIds = new HashSet<>();
            // Ids go into sets so that a user listed twice counts once. Followings {a, b, c} and
            // followers {b, c, d} give 1 not following back (a) and 1 not followed back (d).
            for (UserEntity u : followers) followerIds.add(u.getId());
            Set<String> followingIds = new HashSet<>();
            for (UserEntity u : followings) followingIds.add(u.getId());
            int notFollowingMeBack = 0;
            for (String id : followingIds) if (!followerIds.contains(id)) notFollowingMeBack++;
            int iDoNotFollowBack = 0;
            for (String id : followerIds) if (!followingIds.contains(id)) iDoNotFollowBack++;
            UserRelationCountsEntity mutualCounts = new UserRelationCountsEntity();
            PercentEntity usersNotFollowingMeBack = new PercentEntity();
            // The counts travel as text in PercentEntity; no percentage is worked out here.
            usersNotFollowingMeBack.setText(String.valueOf(notFollowingMeBack));
            PercentEntity followersIDoNotFollowBack = new PercentEntity();
            followersIDoNotFollowBack.setText(String.valueOf(iDoNotFollowBack));
            mutualCounts.setUsersNotFollowingMeBack(usersNotFollowingMeBack);
            mutualCounts.setFollowersIDoNotFollowBack(followersIDoNotFollowBack);

            // The lists are not written after this point, so reading them later on the main thread
            // gives the same sizes.
            runOnUiThread(() -> {
                UserDashboardFragment dashboard = shownDashboard();
                if (dashboard != null) {
                    dashboard.setFollowAndFollowerSize(followings.size(), followers.size());
                    dashboard.setMutualFollowCounts(mutualCounts);
                }
                dashboardRelationsDone();
            });
            // The media part starts at once on this OkHttp thread, without waiting for the
            // main-thread report.
            fetchMedias(null);
        }

        // -- posts, likers, commenters

        void fetchMedias(String maxId) {
            HttpUrl.Builder url = HttpUrl.parse(ProjectUtility.getInstagramUrl(MenuActivity.this, "feed/user/" + pk + "/")).newBuilder();
            if (maxId != null) {
                url.addQueryParameter("max_id", maxId);
            }
            request(url.build().toString(), json -> {
                // parseMedia can throw JSONException on a malformed carousel or candidates entry,
                // and request turns that into the end of the run.
                JSONArray items = json.optJSONArray("items");
                if (items != null) {
                    for (int i = 0; i < items.length(); i++) {
                        MediaEntity media = parseMedia(items.getJSONObject(i));
                        if (media != null) {
                            medias.add(media);
                        }
                    }
                }
                String next = nextMaxId(json);
                if (next != null) {
                    fetchMedias(next);
                } else {
                    // All posts are stored in one call after the last page. Only then does the
                    // likers step start at index 0.
                    DaoOperations.getInstance(MenuActivity.this).saveMedias(pk, medias);
                    fetchLikers(0);
                }
            });
        }

        private void fetchLikers(int index) {
            // With no posts this finishes at once: likesOk goes true, and the comment step,
            // starting at index 0, finishes at once too.
            if (index >= medias.size()) {
                likesOk = true;
                runOnUiThread(MenuActivity.this::dashboardLikesDone);
                // Empty lists start the comment step, which keeps one pair of lists per post.
                fetchComments(0, null, new ArrayList<>(), new ArrayList<>());
                return;
            }
            String mediaId = medias.get(index).getId();
            // The likers request carries no cursor; whatever one response lists is what gets saved
            // for the post.
            request(ProjectUtility.getInstagramUrl(MenuActivity.this, "media/" + mediaId + "/likers/"), json -> {
                List<UserEntity> likers = new ArrayList<>();
                JSONArray users = json.optJSONArray("users");
                if (users != null) {
                    for (int i = 0; i < users.length(); i++) {
                        likers.add(parseUser(users.getJSONObject(i)));
                    }
                }
                // Saved per post as each response arrives, so if a later request fails, the likers
                // already stored remain.
                DaoOperations.getInstance(MenuActivity.this).saveLikers(mediaId, likers);
                // done counts finished posts: after the third post of ten, the report is 3 of 10.
                int done = index + 1;
                runOnUiThread(() -> {
                    UserDashboardFragment dashboard = shownDashboard();
                    if (dashboard != null) {
                        dashboard.setMediaLikeProgress(done, medias.size());
                    }
                });
                fetchLikers(index + 1);
            });
        }

        /**
         * commenters and times are parallel: times[i] is the time of the comment by commenters[i].
         * They carry across the pages of one post and are replaced by new lists for the next post.
         */
        private void fetchComments(int index, String maxId, List<UserEntity> commenters, List<Long> times) {
            if (index >= medias.size()) {
                commentsOk = true;
                mediasOk = true;
                // The time is written only here, at the end of a complete run, so isFresh counts
                // from the last full sync. A failed run keeps the old time.
                getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", MODE_PRIVATE).edit()
                        .putLong("PREF_TIMEMILLIS", System.currentTimeMillis()).apply();
                runOnUiThread(() -> {
                    // syncRunning is cleared on the main thread, the only thread that reads or
                    // writes it.
                    syncRunning = false;
                    dashboardCommentsDone();
                    mediaScreensDone();
                });
                return;
            }
            String mediaId = medias.get(index).getId();
            HttpUrl.Builder url = HttpUrl.parse(ProjectUtility.getInstagramUrl(MenuActivity.this, "media/" + mediaId + "/comments/")).newBuilder();
            if (maxId != null) {
                url.addQueryParameter("max_id", maxId);
            }
            request(url.build().toString(), json -> {
                JSONArray comments = json.optJSONArray("comments");
                if (comments != null) {
                    for (int i = 0; i < comments.length(); i++) {
                        JSONObject comment = comments.getJSONObject(i);
                        JSONObject user = comment.optJSONObject("user");
                        // A comment without a user object is skipped along with its time, which
                        // keeps the two lists aligned.
                        if (user == null) {
                            continue;
                        }
                        commenters.add(parseUser(user));
                        // Uses created_at_utc when present, else created_at, else 0.
                        times.add(comment.optLong("created_at_utc", comment.optLong("created_at")));
                    }
                }
                String next = nextMaxId(json);
                if (next != null) {
                    // Another page of the same post is read with the same lists. The return skips
                    // the save, so each post is saved once, with all its pages.
                    fetchComments(index, next, commenters, times);
                    return;
                }
                DaoOperations.getInstance(MenuActivity.this).saveCommenters(mediaId, commenters, times);
                int done = index + 1;
                runOnUiThread(() -> {
                    UserDashboardFragment dashboard = shownDashboard();
                    if (dashboard != null) {
                        dashboard.setMediaCommentProgress(done, medias.size());
                    }
                });
                // Moves to the next post with a null cursor and empty lists.
                fetchComments(index + 1, null, new ArrayList<>(), new ArrayList<>());
            });
        }

        // -- requests and parsing

        private void request(String url, JsonStep step) {
            HttpUtility.get(MenuActivity.this, url, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure only clears syncRunning. No flag is raised and no report
                    // is sent, so the dashboard keeps its pending state.
                    ended();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read in full before the checks, so it can be passed to the
                    // validator.
                    String body = response.body().string();
                    // A non-2xx status and a body that ProjectUtility rejects both end the run the
                    // same way.
                    if (!response.isSuccessful() || !ProjectUtility.isValidResponse(body)) {
                        ended();
                        return;
                    }
                    try {
                        // The step runs on this OkHttp thread and usually issues the next request
                        // itself, so the whole chain stays off the main thread.
                        step.run(new JSONObject(body));
                    } catch (JSONException e) {
                        // A JSONException from parsing the body or from inside the step ends the
                        // run.
                        ended();
                    }
                }
            });
        }

        private void ended() {
            // Posted because syncRunning is main-thread only. Once it is cleared, a later header
            // load or refresh can start a new run.
            runOnUiThread(() -> syncRunning = false);
        }

        private String nextMaxId(JSONObject json) {
            String next = json.optString("next_max_id", "");
            // A JSON null can come back from optString as the text "null", so that text counts as
            // the last page, just like an empty or missing cursor.
            return next.isEmpty() || next.equals("null") ? null : next;
        }

        private UserEntity parseUser(JSONObject json) {
            UserEntity user = new UserEntity();
            // The pk becomes the id, the value the mutual counts in relationsFetched compare on.
            user.setId(ProjectUtility.getJsonValue(json, "pk"));
            user.setUsername(ProjectUtility.getJsonValue(json, "username"));
            user.setFull_name(ProjectUtility.getJsonValue(json, "full_name"));
            user.setProfile_picture(ProjectUtility.getJsonValue(json, "profile_pic_url"));
            return user;
        }

        /** A post of the feed; a carousel shows its first image. */
        private MediaEntity parseMedia(JSONObject json) throws JSONException {
            MediaEntity media = new MediaEntity();
            media.setId(ProjectUtility.getJsonValue(json, "id"));
            // taken_at is kept as the post's created time.
            media.setCreated_time(ProjectUtility.getJsonValue(json, "taken_at"));
            media.setFilter_type(ProjectUtility.getJsonValue(json, "filter_type"));
            JSONObject caption = json.optJSONObject("caption");
            if (caption != null) {
                media.setCaption(ProjectUtility.getJsonValue(caption, "text"));
            }
            // A carousel takes its image from its first child. The counts, caption and location
            // still come from the post itself.
            JSONObject imageSource = json;
            JSONArray carousel = json.optJSONArray("carousel_media");
            if (carousel != null && carousel.length() > 0) {
                imageSource = carousel.getJSONObject(0);
            }
            JSONObject versions = imageSource.optJSONObject("image_versions2");
            JSONArray candidates = versions == null ? null : versions.optJSONArray("candidates");
            if (candidates != null && candidates.length() > 0) {
                MediaImagesEntity images = new MediaImagesEntity();
                images.setStandard_resolution(resolution(candidates.getJSONObject(0)));
                // The first candidate becomes the standard resolution and the second, when there
                // is one, the low resolution. A single candidate fills both.
                images.setLow_resolution(resolution(candidates.getJSONObject(candidates.length() > 1 ? 1 : 0)));
                media.setImages(images);
            }
            MediaCountEntity likes = new MediaCountEntity();
            likes.setCount(ProjectUtility.getJsonInt(json, "like_count"));
            media.setLikes(likes);
            MediaCountEntity comments = new MediaCountEntity();
            comments.setCount(ProjectUtility.getJsonInt(json, "comment_count"));
            media.setComments(comments);
            JSONObject location = json.optJSONObject("location");
            if (location != null) {
                LocationEntity place = new LocationEntity();
                place.setId(ProjectUtility.getJsonLong(location, "pk"));
                place.setLatitude(ProjectUtility.getJsonDouble(location, "lat"));
                place.setLongitude(ProjectUtility.getJsonDouble(location, "lng"));
                place.setName(ProjectUtility.getJsonValue(location, "name"));
                media.setLocation(place);
            }
            JSONObject usertags = json.optJSONObject("usertags");
            // Tagged users sit under usertags.in, each with a user object; entries without one are
            // skipped.
            JSONArray tagged = usertags == null ? null : usertags.optJSONArray("in");
            if (tagged != null) {
                List<MediaUsersInPhotoEntity> inPhoto = new ArrayList<>();
                for (int i = 0; i < tagged.length(); i++) {
                    JSONObject user = tagged.getJSONObject(i).optJSONObject("user");
                    if (user == null) {
                        continue;
                    }
                    GeneralUserEntity generalUser = new GeneralUserEntity();
                    generalUser.setId(ProjectUtility.getJsonValue(user, "pk"));
                    generalUser.setUsername(ProjectUtility.getJsonValue(user, "username"));
                    generalUser.setFull_name(ProjectUtility.getJsonValue(user, "full_name"));
                    generalUser.setProfile_picture(ProjectUtility.getJsonValue(user, "profile_pic_url"));
                    MediaUsersInPhotoEntity entry = new MediaUsersInPhotoEntity();
                    entry.setUser(generalUser);
                    inPhoto.add(entry);
                }
                // A post without usertags leaves users_in_photo unset instead of setting an empty
                // list.
                media.setUsers_in_photo(inPhoto);
            }
            return media;
        }

        private MediaResolutionEntity resolution(JSONObject json) {
            MediaResolutionEntity resolution = new MediaResolutionEntity();
            resolution.setUrl(ProjectUtility.getJsonValue(json, "url"));
            resolution.setWidth(ProjectUtility.getJsonInt(json, "width"));
            resolution.setHeight(ProjectUtility.getJsonInt(json, "height"));
            return resolution;
        }
    }

    private interface JsonStep {
        /**
         * Unlike Runnable-style callbacks, run may throw JSONException, which request catches and
         * turns into the end of the run.
         */
        void run(JSONObject json) throws JSONException;
    }
}

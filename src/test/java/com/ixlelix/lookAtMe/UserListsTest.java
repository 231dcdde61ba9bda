package com.ixlelix.lookAtMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.dao.DaoOperations;
import com.ixlelix.lookAtMe.entity.GeneralUserEntity;
import com.ixlelix.lookAtMe.fragment.ProfileFragment;
import com.ixlelix.lookAtMe.fragment.UserDashboardFragment;
import com.ixlelix.lookAtMe.fragment.UsersCommonFragment;
import com.ixlelix.lookAtMe.fragment.UsersCommonInnerFragment;
import com.ixlelix.lookAtMe.fragment.WhoCommonFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import replacement.ReplacementServer;

/**
 * The user lists, a user's profile, the who-liked-most ranking and the profile screen, opened from
 * the home screen's search list on the data the app's own sync stored from the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserListsTest extends AppTestBase {

    private MenuActivity home;
    private ActivityController<MenuActivity> controller;

    @Test
    public void newFollowersAreThoseWhoFollowedSinceTheLastSync() {
        startHome();
        server.follow("eva.roth", "lena.marsh");
        syncAgain();

        RecyclerView list = openList(R.string.txt_user_dashboard_new_follower);
        assertEquals(Arrays.asList("eva.roth"), usernames(list, 0));
        // Opening the list marks it seen.
        assertTrue(home.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE)
                .contains("PREF_LAST_DATE_SEEN_GAINED"));
    }

    @Test
    public void lostFollowersAreThoseWhoStoppedFollowing() {
        startHome();
        server.unfollow("nina.ford", "lena.marsh");
        syncAgain();

        RecyclerView list = openList(R.string.txt_user_dashboard_lost_follower);
        assertEquals(Arrays.asList("nina.ford"), usernames(list, 0));
    }

    @Test
    public void notFollowingMeBackListsFollowingsWhoDoNotFollow() {
        startHome();
        RecyclerView list = openList(R.string.txt_user_dashboard_users_not_following_me_back);
        assertEquals(Arrays.asList("anna.berg", "city.lights.daily", "kai.north", "lucy.wells", "max.stone",
                "travel.with.tom"), usernames(list, 0));
    }

    @Test
    public void followersIDoNotFollowBackListsFollowersNotFollowed() {
        startHome();
        RecyclerView list = openList(R.string.txt_user_dashboard_follower_i_do_not_follow_back);
        assertEquals(Arrays.asList("ben.hale", "eli.brook", "ivy.moss", "leo.grant", "maya.cole", "ruby.fox",
                "sam.ortiz", "tess.quill", "zoe.lane"), usernames(list, 0));
    }

    @Test
    public void ghostFollowersNeverLikedNorCommented() {
        startHome();
        RecyclerView list = openList(R.string.txt_user_dashboard_ghost_follower);
        assertEquals(home.getString(R.string.header_ghost_title), text(bind(list, 0), R.id.cell_info_txt_title));
        assertEquals(Arrays.asList("ben.hale", "ivy.moss", "ruby.fox"), usernames(list, 1));
    }

    @Test
    public void blockedListHoldsTheLostFollowerWhoBlocksMe() {
        startHome();
        server.block("nina.ford", "lena.marsh");
        server.unfollow("ada.quinn", "lena.marsh");
        syncAgain();

        // Opening the lost list walks it: nina.ford's stories can't be reached any more.
        RecyclerView lost = openList(R.string.txt_user_dashboard_lost_follower);
        waitUntil(() -> usernamesOf(DaoOperations.getInstance(home).getBlockedFollowerAsGeneralFromDB("1000"))
                .equals(Arrays.asList("nina.ford")));
        // ada.quinn, whom I still follow, has no status image, also in a row last bound to nina.ford.
        int nina = usernames(lost, 0).indexOf("nina.ford"), ada = usernames(lost, 0).indexOf("ada.quinn");
        RecyclerView.ViewHolder row = bind(lost, nina);
        ImageView state = row.itemView.findViewById(R.id.cell_common_img_state);
        waitUntil(() -> bind(lost, ada).itemView.findViewById(R.id.cell_common_img_state).getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.ic_status_blocks_you, shadowOf(state.getDrawable()).getCreatedFromResId());
        lost.getAdapter().bindViewHolder(row, ada);
        assertNull(state.getDrawable());
        home.getSupportFragmentManager().popBackStackImmediate();

        RecyclerView list = openList(R.string.txt_user_dashboard_block);
        assertEquals(home.getString(R.string.header_block_title), text(bind(list, 0), R.id.cell_info_txt_title));
        assertEquals(Arrays.asList("nina.ford"), usernames(list, 1));
    }

    @Test
    public void gainedAndLostListsEndTheirWaitWhenEmptyOrWhenTheirChecksFail() {
        startHome();
        openList(R.string.txt_user_dashboard_new_follower);
        View empty = shown().getView().findViewById(R.id.progress);
        waitUntil(() -> empty.getVisibility() == View.GONE);
        home.getSupportFragmentManager().popBackStackImmediate();

        server.unfollow("nina.ford", "lena.marsh");
        syncAgain();
        server.stop();
        openList(R.string.txt_user_dashboard_lost_follower);
        View failing = shown().getView().findViewById(R.id.progress);
        waitUntil(() -> failing.getVisibility() == View.GONE);
    }

    @Test
    public void searchBoxShowsTheNetworkSearchAndClearingItBringsBackTheList() {
        startHome();
        server.follow("eva.roth", "lena.marsh");
        syncAgain();
        openList(R.string.txt_user_dashboard_new_follower);
        EditText search = shown().getView().findViewById(R.id.users_common_edt);

        search.setText("dan");
        waitUntil(() -> usernames(recycler(R.id.users_common_rcy), 0).equals(Arrays.asList("dan.cho")));

        search.setText("");
        assertEquals(Arrays.asList("eva.roth"), usernames(recycler(R.id.users_common_rcy), 0));
    }

    @Test
    public void resetMenuEmptiesTheNewAndLostFollowers() {
        startHome();
        server.follow("eva.roth", "lena.marsh");
        server.unfollow("nina.ford", "lena.marsh");
        syncAgain();
        RecyclerView list = openList(R.string.txt_user_dashboard_lost_follower);
        assertEquals(1, list.getAdapter().getItemCount());

        shown().onOptionsItemSelected(new RoboMenuItem(R.id.menu_showcase));
        findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.message_reset)).performClick();
        idle();

        assertEquals(0, list.getAdapter().getItemCount());
        DaoOperations dao = DaoOperations.getInstance(home);
        assertTrue(dao.getGainFollowerAsGeneralFromDB("1000").isEmpty());
        assertTrue(dao.getLostFollowerAsGeneralFromDB("1000").isEmpty());
    }

    @Test
    public void profileOfAFollowedAccountOffersUnfollowAndOpensTheNetworkApp() {
        startHome();
        RecyclerView list = openList(R.string.txt_user_dashboard_users_not_following_me_back);
        RecyclerView profile = openProfile(list, "city.lights.daily");

        RecyclerView.ViewHolder header = bind(profile, 0);
        Button button = header.itemView.findViewById(R.id.cell_common_inner_btn_process);
        assertEquals(home.getString(R.string.btn_relation_unfollow), button.getText().toString());
        int followers = 0, posts = 0;
        for (List<String> follows : server.data().follows.values())
            if (follows.contains("city.lights.daily")) followers++;
        for (ReplacementServer.Post post : server.data().posts)
            if (post.user.equals("city.lights.daily")) posts++;
        assertEquals(String.valueOf(followers), text(header, R.id.cell_common_inner_txt_follower_count));
        assertEquals(String.valueOf(posts), text(header, R.id.cell_common_inner_txt_media_count));
        // The grid holds the account's posts; the second page comes as the grid nears its end.
        int all = posts;
        waitUntil(() -> profile.getAdapter().getItemCount() == all + 1);
        assertEquals(View.GONE, statusImage().getVisibility());

        button.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().endsWith("city.lights.daily"));
    }

    @Test
    public void profileOfAPrivateAccountIDoNotFollowShowsThePrivateState() {
        startHome();
        RecyclerView list = openList(R.string.txt_user_dashboard_follower_i_do_not_follow_back);
        RecyclerView profile = openProfile(list, "zoe.lane");

        Button button = bind(profile, 0).itemView.findViewById(R.id.cell_common_inner_btn_process);
        assertEquals(home.getString(R.string.btn_relation_follow), button.getText().toString());
        assertEquals(1, profile.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, statusImage().getVisibility());
        assertEquals(R.drawable.ic_status_private_account, shadowOf(statusImage().getDrawable()).getCreatedFromResId());
    }

    @Test
    public void profileOfAnAccountThatBlocksMeShowsBlocksYou() {
        startHome();
        server.block("nina.ford", "lena.marsh");
        syncAgain();
        RecyclerView list = openList(R.string.txt_user_dashboard_lost_follower);
        RecyclerView profile = openProfile(list, "nina.ford");

        Button button = bind(profile, 0).itemView.findViewById(R.id.cell_common_inner_btn_process);
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(R.drawable.ic_status_blocks_you, shadowOf(statusImage().getDrawable()).getCreatedFromResId());
        assertTrue(usernamesOf(DaoOperations.getInstance(home).getBlockedFollowerAsGeneralFromDB("1000")).contains("nina.ford"));
    }

    @Test
    public void homeMadeAgainByTheSystemWithTheProfileOpenStartsAgain() {
        startHome();
        open(R.string.menu_profile);
        waitUntil(() -> shown() instanceof ProfileFragment);
        controller.recreate();
        home = controller.get();
        idle();
        assertTrue(shown() instanceof UserDashboardFragment);
    }

    @Test
    public void whoLikedMostRanksLikersWithTheirShareOfMyPosts() {
        startHome();
        open(R.string.txt_user_dashboard_who_most_liked);
        waitUntil(() -> shown() instanceof WhoCommonFragment && recycler(R.id.who_common_rcy).getAdapter() != null);
        RecyclerView list = recycler(R.id.who_common_rcy);

        // 20 people liked the owner's 24 posts; noah.reed 21 of them (87.5 %).
        assertEquals(20, list.getAdapter().getItemCount());
        String[][] top = {{"noah.reed", "21", "87.5"}, {"iris.vale", "18", "75.0"}, {"omar.price", "15", "62.5"},
                {"ada.quinn", "14", "58.33"}, {"milo.hart", "14", "58.33"}};
        for (int i = 0; i < top.length; i++) {
            RecyclerView.ViewHolder row = bind(list, i);
            assertEquals(Arrays.asList(top[i]), Arrays.asList(text(row, R.id.cell_who_common_txt_username),
                    text(row, R.id.cell_who_common_txt_comment_count), text(row, R.id.cell_who_common_txt_percent)));
        }
        assertEquals("kai.north", text(bind(list, 19), R.id.cell_who_common_txt_username));
    }

    @Test
    public void profileScreenListsWhoUsedMyReferralAndItsLogoutEndsTheSession() {
        startHome();
        open(R.string.menu_profile);
        waitUntil(() -> shown() instanceof ProfileFragment);
        RecyclerView referred = recycler(R.id.profile_rcy);
        waitUntil(() -> referred.getAdapter() != null && referred.getAdapter().getItemCount() == 3);
        assertEquals("ivy.moss", text(bind(referred, 1), R.id.cell_profile_content_txt_username));
        assertEquals("dan.cho", text(bind(referred, 2), R.id.cell_profile_content_txt_username));

        home.findViewById(R.id.profile_btn_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        findButton(dialog.getWindow().getDecorView(), home.getString(R.string.message_yes)).performClick();
        idle();

        assertTrue(home.isFinishing());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", home.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE)
                .getString("PREF_LOGIN_PK", ""));
    }

    // ------------------------------------------------------------------------------------------

    /** Signs in and opens the home screen, whose sync fills the database from the server. */
    private void startHome() {
        signIn();
        controller = Robolectric.buildActivity(MenuActivity.class).setup();
        home = controller.get();
        waitUntil(() -> home.isRelationsOk() && home.likesIsOk() && home.commentsIsOk());
    }

    /** The home screen's refresh: the sync runs again and records who was gained and lost. */
    private void syncAgain() {
        // Taken only once the first sync has wound up (its flags are set a moment before).
        waitUntil(() -> {
            home.onRefreshUser();
            return !home.isRelationsOk();
        });
        waitUntil(() -> home.isRelationsOk() && home.likesIsOk() && home.commentsIsOk());
    }

    /** Picks the item from the dashboard's search list, as the user does. */
    private void open(int label) {
        AutoCompleteTextView search = home.findViewById(R.id.search_edit);
        ListAdapter items = search.getAdapter();
        ListView dropDown = new ListView(home);
        dropDown.setAdapter(items);
        for (int i = 0; i < items.getCount(); i++) {
            if (home.getString(label).equals(items.getItem(i))) {
                search.getOnItemClickListener().onItemClick(dropDown, null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no search item " + home.getString(label));
    }

    private RecyclerView openList(int label) {
        open(label);
        waitUntil(() -> shown() instanceof UsersCommonFragment && recycler(R.id.users_common_rcy).getAdapter() != null);
        return recycler(R.id.users_common_rcy);
    }

    /** Taps the person's row and waits until the profile has worked out the relation. */
    private RecyclerView openProfile(RecyclerView list, String username) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = bind(list, i);
            if (row.itemView.findViewById(R.id.cell_common_txt_username) != null
                    && username.equals(text(row, R.id.cell_common_txt_username))) {
                row.itemView.performClick();
                idle();
                waitUntil(() -> shown() instanceof UsersCommonInnerFragment
                        && recycler(R.id.users_common_inner_rcy).getAdapter() != null
                        && shown().getView().findViewById(R.id.progress).getVisibility() == View.GONE
                        && relationShown());
                return recycler(R.id.users_common_inner_rcy);
            }
        }
        throw new AssertionError(username + " not in the list");
    }

    /** The relation is worked out: the button or a status image shows it. */
    private boolean relationShown() {
        RecyclerView.ViewHolder header = bind(recycler(R.id.users_common_inner_rcy), 0);
        return header.itemView.findViewById(R.id.cell_common_inner_btn_process).getVisibility() == View.VISIBLE
                || statusImage().getVisibility() == View.VISIBLE;
    }

    private ImageView statusImage() {
        return shown().getView().findViewById(R.id.users_common_inner_img);
    }

    private Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private RecyclerView recycler(int id) {
        return shown().getView().findViewById(id);
    }

    private static List<String> usernames(RecyclerView list, int from) {
        List<String> names = new ArrayList<>();
        for (int i = from; i < list.getAdapter().getItemCount(); i++)
            names.add(text(bind(list, i), R.id.cell_common_txt_username));
        return names;
    }

    private static List<String> usernamesOf(List<GeneralUserEntity> users) {
        List<String> names = new ArrayList<>();
        for (GeneralUserEntity user : users)
            names.add(user.getUsername());
        return names;
    }

    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString()))
            return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** Runs the main looper (and its delayed posts) until the condition holds, for at most 20 s. */
    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }
}

/*
 * Robolectric tests of the repost screen, driven through the clipboard, the DAO and the download
 * and share intents. openRepost builds a new MenuActivity each time and commits a fresh
 * RepostFragment, which reads the clipboard on start, so copy must come before it. save writes a
 * row through DaoOperations with the same id and url shape the screen uses, so a test can start
 * with stored reposts. Sharing needs allowSharing before the tap, and assertSharedFile reads the
 * chooser from the activity last opened. The local waitUntil idles and advances the main looper
 * 500 ms per pass, with a 10 second wall-clock limit.
 */
package com.ixlelix.lookAtMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.dao.DaoOperations;
import com.ixlelix.lookAtMe.dao.Repost;
import com.ixlelix.lookAtMe.fragment.RepostFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import replacement.ReplacementServer;

/**
 * Repost on the replacement server: a post link on the clipboard is looked up (oEmbed, then the
 * post's info), saved and listed; a row is deleted; a tap shares the downloaded file to the
 * network's app through the FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class RepostTest extends AppTestBase {

    /**
     * The package the share intent targets; allowSharing installs a package under this name.
     */
    private static final String NETWORK_APP = "com.instagram.android";

    private Application app;
    private MenuActivity activity;
    /**
     * Saved reposts are keyed and filtered by this string form of the owner's server pk.
     */
    private String ownerPk;

    @Before
    public void signedIn() {
        app = RuntimeEnvironment.getApplication();
        signIn();
        ownerPk = String.valueOf(server.user(server.data().owner).pk);
    }

    @Test
    public void copiedLinkIsSavedAndListedWithItsOwnerAndCaption() {
        ReplacementServer.Post post = post("P3000026");
        // The screen recognises a post link in this form and looks the code up on the server.
        copy("https://www.instagram.com/p/" + post.code + "/");

        RecyclerView list = openRepost().getView().findViewById(R.id.repost_rcy);
        // The lookup is asynchronous, so the test waits for the first row.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        RecyclerView.ViewHolder row = bind(list, 0);
        assertEquals(post.user, text(row, R.id.cell_repost_txt_user));
        assertEquals(post.caption, text(row, R.id.cell_repost_txt_post));
        List<Repost> saved = DaoOperations.getInstance(app).getReposts(ownerPk);
        assertEquals(1, saved.size());
        // The saved id is the post's id, "_", then the owner's pk.
        assertEquals(post.id(server) + "_" + ownerPk, saved.get(0).getId());
        // The image url is the server's /img/p<pk>.png for the post.
        assertEquals(server.url() + "/img/p" + post.pk + ".png", saved.get(0).getImageUrl());
        // the link is used once: the clipboard is emptied after the save
        assertEquals("", clipboardText());
    }

    @Test
    public void repostsReopenInTheOrderTheScreenAddedThem() {
        copy("https://www.instagram.com/p/P3000026/");
        RecyclerView list = openRepost().getView().findViewById(R.id.repost_rcy);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The first save emptied the clipboard, so only this second link is new when the next
        // screen opens.
        copy("https://www.instagram.com/p/P3000027/");
        RecyclerView added = openRepost().getView().findViewById(R.id.repost_rcy);
        waitUntil(() -> added.getAdapter().getItemCount() == 2);
        assertEquals(List.of(post("P3000026").caption, post("P3000027").caption), captions(added));

        // The clipboard is empty again, so this screen adds nothing and shows only what the
        // database holds.
        RecyclerView reopened = openRepost().getView().findViewById(R.id.repost_rcy);

        assertEquals(captions(added), captions(reopened));
    }

    @Test
    public void linkToAPostTheServerDoesNotKnowSavesNothingAndEmptiesTheClipboard() {
        copy("https://www.instagram.com/p/P9999999/");

        RepostFragment screen = openRepost();
        // A failed lookup also empties the clipboard, so that is the signal to wait for.
        waitUntil(() -> clipboardText().isEmpty());

        assertTrue(DaoOperations.getInstance(app).getReposts(ownerPk).isEmpty());
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.repost_first_view).getVisibility());
    }

    @Test
    public void copiedTextThatIsNoLinkIsLeftOnTheClipboard() {
        copy("see you at eight");
        openRepost();
        // There is no state change to wait for when nothing happens, so the test idles a fixed 20
        // times.
        for (int i = 0; i < 20; i++)
            idle();
        assertEquals("see you at eight", clipboardText());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void screenShownAgainFromTheBackStackListsEachRepostOnce() {
        save(post("P3000026"));
        RepostFragment screen = openRepost();
        // Replacing the screen with a blank fragment on the back stack destroys its view; popping
        // back builds it again on the same fragment instance.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new Fragment())
                .addToBackStack(null).commit();
        idle();
        activity.getSupportFragmentManager().popBackStackImmediate();
        idle();
        // The recreated view must not append the stored row a second time.
        assertEquals(1, ((RecyclerView) screen.getView().findViewById(R.id.repost_rcy)).getAdapter().getItemCount());
    }

    @Test
    public void deletingARowRemovesItAndShowsTheFirstView() {
        save(post("P3000026"));
        RepostFragment screen = openRepost();
        RecyclerView list = screen.getView().findViewById(R.id.repost_rcy);
        assertEquals(1, list.getAdapter().getItemCount());

        bind(list, 0).itemView.findViewById(R.id.cell_repost_btn_delete).performClick();

        assertTrue(DaoOperations.getInstance(app).getReposts(ownerPk).isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
        // With no rows left, the list is hidden and the first view takes its place.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.repost_first_view).getVisibility());
    }

    @Test
    public void tapOnARowWhoseFileExistsSharesThatFileToTheNetworksApp() throws IOException {
        Repost repost = save(post("P3000026"));
        File file = downloadedFile(repost.getImageUrl());
        // Content only needs to exist; the screen checks for the file, not its bytes.
        write(file, "image");
        allowSharing();
        RecyclerView list = openRepost().getView().findViewById(R.id.repost_rcy);

        bind(list, 0).itemView.findViewById(R.id.cell_repost_ll).performClick();

        assertSharedFile(file, "image/*");
        // An existing file is shared directly, so no download is queued.
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void fileIsDownloadedToTheFolderItIsSharedFrom() throws IOException {
        Repost repost = save(post("P3000026"));
        allowSharing();
        RecyclerView list = openRepost().getView().findViewById(R.id.repost_rcy);

        bind(list, 0).itemView.findViewById(R.id.cell_repost_ll).performClick();

        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // Reads back the single queued request to check its source url and target path.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        assertEquals(repost.getImageUrl(), request.getUri().toString());
        File target = new File(request.getDestination().getPath());
        // The download goes to the same path the screen later shares from.
        assertEquals(downloadedFile(repost.getImageUrl()).getAbsolutePath(), target.getAbsolutePath());

        // the download manager writes the file and reports it
        write(target, "downloaded");
        // The screen shares once it receives the completion broadcast.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Runs the main looper so the receiver handles the broadcast before the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        assertSharedFile(target, "image/*");
    }

    // ---------------------------------------------------------------- helpers

    private RepostFragment openRepost() {
        // Each call replaces the activity field, so assertSharedFile checks the activity opened
        // last.
        activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        RepostFragment screen = new RepostFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, screen).commitNow();
        // Lets work posted while the view was created, such as the clipboard check, run before
        // returning.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private ReplacementServer.Post post(String code) {
        for (ReplacementServer.Post p : server.data().posts)
            if (p.code.equals(code))
                return p;
        // Fails with the unknown code when the server data has no such post.
        throw new AssertionError(code);
    }

    /** A repost as the screen saves it for this post (through the DAO's writer). */
    private Repost save(ReplacementServer.Post post) {
        Repost repost = new Repost();
        repost.setId(post.id(server) + "_" + ownerPk);
        repost.setUserOwner(ownerPk);
        repost.setPostTitle(post.caption);
        repost.setImageUrl(server.url() + "/img/p" + post.pk + ".png");
        repost.setThumbUrl(repost.getImageUrl());
        repost.setUserName(post.user);
        // The profile photo url follows the server's /img/u<pk>.png form for the post's author.
        repost.setProfilePhotoUrl(server.url() + "/img/u" + server.user(post.user).pk + ".png");
        DaoOperations.getInstance(app).insertRepostToDb(repost);
        return repost;
    }

    private void copy(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", text));
    }

    private String clipboardText() {
        ClipData clip = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // An empty clipboard or a non-text item reads as "", so tests can compare against "".
        return clip == null || clip.getItemAt(0).getText() == null ? "" : clip.getItemAt(0).getText().toString();
    }

    /** The network's app is installed and the storage permission granted. */
    private void allowSharing() {
        PackageInfo networkApp = new PackageInfo();
        networkApp.packageName = NETWORK_APP;
        shadowOf(app.getPackageManager()).installPackage(networkApp);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Where the screen keeps the downloaded media of this url. */
    private File downloadedFile(String url) {
        // guessFileName takes the name from the url's last path segment, for example p12.png for
        // .../img/p12.png.
        String name = URLUtil.guessFileName(url, null, MimeTypeMap.getFileExtensionFromUrl(url));
        // The folder under the app's external files directory where downloads are written.
        return new File(app.getExternalFilesDir("Instalytics"), name);
    }

    /**
     * FileProvider keeps the folders of the first app it served in a static cache, and every test
     * has an app with folders of its own.
     */
    @Before
    public void forgetFileProviderFolders() throws ReflectiveOperationException {
        // Reads the private static cache by reflection; clearing it makes FileProvider resolve its
        // folders again for this test's app.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private void assertSharedFile(File file, String type) {
        // Sharing starts a chooser wrapping the real send intent; null means no share happened.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing was shared", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(type, share.getType());
        // The send intent is addressed to the network's package rather than left open to every
        // app.
        assertEquals(NETWORK_APP, share.getPackage());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The uri must come from the app's FileProvider authority, not from a raw file path.
        assertEquals("com.ixlelix.lookAtMe.provider", uri.getAuthority());
        // provider_paths: external_files is the app's external files folder
        assertEquals("/external_files/Instalytics/" + file.getName(), uri.getPath());
        assertTrue(file.isFile());
    }

    private static void write(File file, String content) throws IOException {
        // Creates the folder first, since the external files subfolder may not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes with the platform's default charset; only the file's existence matters to the
            // tests.
            out.write(content.getBytes());
        }
    }

    private static List<String> captions(RecyclerView list) {
        List<String> captions = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            captions.add(text(bind(list, i), R.id.cell_repost_txt_post));
        return captions;
    }

    private static void waitUntil(BooleanSupplier condition) {
        // The wall-clock deadline is 10 seconds from the first check.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Fails with "timed out" once the deadline passes and the condition still does not
            // hold.
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            // Advancing looper time by 500 ms lets delayed posts on the main thread fire between
            // checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }
}

/*
 * Base for the app's Robolectric tests against a local replacement server. The server is started
 * before each test and stopped after it. Subclasses drive the app through helpers that sign in,
 * bind list rows outside layout, cut the network and step the main looper. The waiting helpers
 * poll against wall-clock deadlines: each round sleeps briefly so background threads can progress,
 * then runs what those threads posted to the main looper.
 */
package com.ixlelix.lookAtMe;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.entity.ResponseWrapperEntity;
import com.ixlelix.lookAtMe.entity.responseEntity.LoginResponseEntity;
import com.ixlelix.lookAtMe.fragment.twoFactor.TwoFactorViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import replacement.ReplacementServer;

/**
 * Every app test starts from a fresh replacement server (same port each time, so the base URLs the app
 * read once stay right) with the app pointed at it.
 */
public abstract class AppTestBase {
    /**
     * Static so that the static helpers such as goOffline, and all subclasses, reach the current
     * test's server. Replaced in every startServer.
     */
    protected static ReplacementServer server;
    /**
     * Zero, the int default, for the first test. From then on it holds the port read back from the
     * first server, so every later server is started on that same port.
     */
    private static int port;

    @Before
    public void startServer() {
        server = ReplacementServer.start(port);
        // The port is the text after the URL's last colon, e.g. a URL ending in :40123 gives
        // 40123.
        port = Integer.parseInt(server.url().substring(server.url().lastIndexOf(':') + 1));
        server.pointAppHere();
        // Android creates the manifest's providers before the app starts; Robolectric only on first use.
        // Picasso.get() needs its provider to have run.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ixlelix.lookAtMe.com.squareup.picasso");
    }

    /**
     * Stops the server, then waits for the network calls still running (OkHttp names their threads
     * after the URL), so that no answer of this test reaches the app while the next test runs.
     */
    @After
    public void stopServer() {
        server.stop();
        // Polls every 20 ms for up to 5 s. Once the deadline passes it returns even if such
        // threads remain.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end
                && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http"))) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that the sleep cleared.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Signs in as the server's owner through the app's own login call and stores the session as it does. */
    protected void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        // The view model's own login call and save step are used, so the stored session matches a
        // real sign-in. saveUserData needs the answer's data, so the login answer is awaited
        // first.
        TwoFactorViewModel model = new TwoFactorViewModel(app);
        ResponseWrapperEntity<LoginResponseEntity> result = await(model.reSendLoginRequest("lena.marsh", "sunrise-42"));
        model.saveUserData(result.getData());
    }

    /** Runs the main looper until the LiveData holds a value (network answers arrive on other threads). */
    protected static <T> T await(LiveData<T> data) {
        // Allows up to 10 s of wall time. If the LiveData is still empty by then, null is
        // returned.
        long end = System.currentTimeMillis() + 10000;
        while (data.getValue() == null && System.currentTimeMillis() < end) {
            idle();
        }
        return data.getValue();
    }

    /** A fresh holder for the row, bound by the adapter as the list would bind it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected static RecyclerView.ViewHolder bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        assertNotNull(adapter);
        // The holder is created and bound directly and never attached to the list. Each call
        // therefore gives new views, and it also works for rows outside the visible window.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    protected static String text(RecyclerView.ViewHolder holder, int id) {
        CharSequence text = ((TextView) holder.itemView.findViewById(id)).getText();
        // A TextView with null text reads as the empty string.
        return text == null ? "" : text.toString();
    }

    /** The device loses its connection: the app sees no network, and no server answers it. */
    protected static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the shadow's active network makes connectivity checks see no connection.
        // Stopping the server makes any request that skips the check fail as well.
        shadowOf(manager).setActiveNetworkInfo(null);
        server.stop();
    }

    /** Pulls the list down, then waits until the pull has shown its message and its refresh has ended. */
    protected static void pullAndWaitForItsEnd(SmartRefreshLayout refresh) {
        // The dialog count before the pull, so the loop waits for one more dialog rather than for
        // one already shown.
        int dialogs = ShadowDialog.getShownDialogs().size();
        refresh.autoRefresh();
        long end = System.currentTimeMillis() + 20000;
        // Both conditions must hold: a new dialog is shown and the layout is back in its None
        // state. Each round also advances the looper clock by 200 ms so delayed posts, such as the
        // refresh's finish, get to run.
        while (ShadowDialog.getShownDialogs().size() <= dialogs || refresh.getState() != RefreshState.None) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** Lets background work finish and runs what it posted to the main looper. */
    protected static void idle() {
        try {
            // The real sleep gives OkHttp and other worker threads time to post their results
            // before the looper runs.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Runs only the tasks already due; the looper clock is not advanced here.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

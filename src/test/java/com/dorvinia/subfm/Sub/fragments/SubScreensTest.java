/*
 * Robolectric tests that drive the app's main activity through its pages against a local HTTP
 * server, which is started before each test and stopped after it. start builds the activity,
 * advances the main looper two seconds of fake time so the first loads arrive, and returns the
 * fragment at the given page index. Helpers seed the database, register fake media with
 * ShadowMediaPlayer, play programs and poll with await, which mixes real sleeps with looper idles
 * so that work done on the server's own thread can finish. The class also observes notifications,
 * recording each key it receives in notified.
 */
package com.dorvinia.subfm.Sub.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.*;

import com.dorvinia.subfm.*;
import com.dorvinia.subfm.Sub.activitis.SubMainActivity;
import com.dorvinia.subfm.audioengine.player.PlayerManager;
import com.dorvinia.subfm.model.*;
import com.dorvinia.subfm.notification.*;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import server.SubServer;

@RunWith(RobolectricTestRunner.class)
public class SubScreensTest implements NotificationObserver {
    HttpServer server;
    ActivityController<SubMainActivity> controller;
    /**
     * Keys seen by onNotify; a test waits for it to be non-empty to learn that a radio's details
     * were stored.
     */
    List notified = new ArrayList();

    public void onNotify(String key, Object obj) {
        notified.add(key);
    }

    public Context getObserverContext() {
        return null;
    }

    @Before
    public void startServer() throws Exception {
        // The port comes from the configured server_url, so the app's requests reach this server.
        server = SubServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    Object start(int page) {
        controller = Robolectric.buildActivity(SubMainActivity.class).setup();
        idle(2000);
        // Going by the casts in the tests, index 0 is the radio group page, 1 the play history and
        // 2 the downloads.
        return controller.get().getSupportFragmentManager().getFragments().get(page);
    }

    static void idle(long millis) {
        // Runs main-looper tasks due within the given span of fake time; 0 runs only tasks that
        // are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void await(BooleanSupplier done) throws Exception {
        // Up to 1000 polls 10 ms apart, about ten seconds of real time, before the assertion
        // fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertTrue(done.getAsBoolean());
    }

    static String playable(long id) {
        String url = "http://localhost:18089/" + id + ".mp3";
        // MediaInfo(1, 0) registers the URL as a 1 ms media with no preparation delay, so the
        // shadow player can play it without fetching anything.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1, 0));
        return url;
    }

    static void played(long... ids) {
        for (long id : ids) {
            // Inserts or replaces a program titled P<id> with a playable URL, then plays it; the 1
            // s idle lets that playback finish before the next id.
            AppServices.getDatabase().execSQL("INSERT OR REPLACE INTO program VALUES (?, 1, ?, ?)", id, "P" + id, playable(id));
            PlayerManager.play(1, id);
            idle(1000);
        }
    }

    static void choose(int option) {
        // Clicks the item at this index in the most recent AlertDialog, for example 0 for its
        // first choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
        idle(0);
    }

    static boolean playing(long id) {
        return PlayerManager.getInstance().getCurrentProgram().id == id && PlayerManager.getInstance().player.isPlaying();
    }

    // The start, and the platform searches
    @Test
    public void printPages() throws Exception {
        RadioGroupFragment page = (RadioGroupFragment) start(0);
        page.listView.header.performClick();
        assertEquals("Refresh ", page.listView.header.getText());
        page.listView.footer.performClick();
        await(() -> page.adapter.getCount() == 2);
        // "talk" is unknown to the server: load-more then moves on to "news"
        await(() -> {
            page.listView.footer.performClick();
            return page.adapter.getCount() == 3;
        });
        // After the third row the footer is hidden, so no further loads are offered.
        assertFalse(page.listView.footer.isShown());
        // Prints the pager's text for inspection; nothing is asserted on it.
        System.out.println(ShadowView.innerText(controller.get().findViewById(R.id.main_pager)));
    }

    @Test
    public void pagesStoredRadiosStoresDetailsAndProgramsAndPlays() throws Exception {
        // With twelve stored radios the page shows 10, and one load-more adds the last 2 from the
        // database with no await.
        for (int i = 1; i <= 12; i++) {
            AppServices.getDatabase().execSQL("INSERT INTO radio (id, name) VALUES (?, ?)", i, "Radio " + i);
        }
        AppServices.getNotificationCenter().addObserver(Radio.notificationKey(1), this);
        RadioGroupFragment page = (RadioGroupFragment) start(0);
        assertEquals(10, page.adapter.getCount());
        page.listView.footer.performClick();
        assertEquals(12, page.adapter.getCount());
        // Waits for the notification for radio 1; after it, the server's details have replaced the
        // stored name.
        await(() -> !notified.isEmpty());
        assertEquals("Jazz Lounge", ((TextView) page.adapter.getView(0, null, null)).getText());
        page.listView.header.performClick();
        // The refresh is complete once the header shows an HH:MM time and the server's 3 programs
        // for radio 1 are stored.
        await(() -> page.listView.header.getText().toString().matches("Refresh \\d\\d:\\d\\d")
                && AppServices.getDatabase().programStorage.getPrograms(1).size() == 3);
        playable(103);
        // Position 1 is the first radio because the header takes position 0.
        page.listView.performItemClick(null, 1, 0);
        idle(0);
        assertTrue(playing(103));
    }

    @Test
    public void historyAdvertisesListsPlaysSelectsAndDeletes() {
        // Two apps to advertise, of which com.a is installed, so the banner offers B.
        AppServices.getDatabase().execSQL("INSERT INTO push_app VALUES ('com.a', 'A'), ('com.b', 'B')");
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.a";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        PlayHistoryListFragment page = (PlayHistoryListFragment) start(1);
        assertEquals("B", page.adLayout.getText());
        assertTrue(page.adLayout.isShown());
        // Playing 1, 2, 3 and then 1 again leaves one entry per program, most recent first, and
        // pause and resume reload the list.
        played(1, 2, 3, 1);
        controller.pause().resume();
        assertEquals("[P1, P3, P2]", page.adapter.items.toString());
        // Position 1 is P3 here, so this list has no header shifting the positions.
        page.listView.performItemClick(null, 1, 0);
        idle(0);
        assertTrue(playing(3));
        // A second click on the program that is playing stops it.
        page.listView.performItemClick(null, 1, 0);
        assertFalse(playing(3));
        page.editToggleView.performClick();
        assertTrue(page.menuView.isShown());
        page.selectAllText.performClick();
        assertEquals(3, page.adapter.selectedCount);
        // Clicking the box clears the selection made by the text, so delete is disabled.
        page.selectAllBox.performClick();
        assertFalse(page.deleteButton.isEnabled());
        // Selects only P1, then deletes it by confirming with the dialog's first item.
        page.listView.performItemClick(null, 0, 0);
        assertTrue(((CheckedTextView) page.adapter.getView(0, null, null)).isChecked());
        page.deleteButton.performClick();
        choose(0);
        assertEquals("[P3, P2]", page.adapter.items.toString());
        // A long press on position 1, which is P2 after the delete, offers the same deletion.
        page.itemLongClickListener.onItemLongClick(null, null, 1, 0);
        choose(0);
        assertEquals("[P3]", page.adapter.items.toString());
        page.editToggleView.performClick();
        assertFalse(page.menuView.isShown());
    }

    @Test
    public void downloadsEditOnlyWithRowsAndShowOneErrorDialog() {
        DownloadFragment page = (DownloadFragment) start(2);
        // With no download rows, toggling leaves editing off.
        DownloadFragment.toggleEditing(page);
        assertFalse(page.editing);
        NotificationCenter center = AppServices.getNotificationCenter();
        center.postNotification("downloadProgramNetworkError", null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Network error", shadowOf(dialog).getTitle());
        dialog.dismiss();
        center.postNotification("downloadProgramIOError", null);
        // The second error reuses the same dialog with a new title instead of opening another.
        assertTrue(dialog.isShowing());
        assertEquals("Storage error", shadowOf(dialog).getTitle());
        dialog.dismiss();
        controller.destroy();
        center.postNotification("downloadProgramIOError", null);
        // Once the activity is destroyed, errors no longer show the dialog.
        assertFalse(dialog.isShowing());
        AppServices.getDatabase().execSQL("INSERT INTO download VALUES (1, 'First'), (2, 'Second')");
        page = (DownloadFragment) start(2);
        TextView edit = page.getActivity().findViewById(R.id.download_edit);
        edit.performClick();
        assertEquals("Cancel", edit.getText());
        assertEquals(ListView.CHOICE_MODE_MULTIPLE, page.listFragment.listView.getChoiceMode());
        // Index 1 is the second UmsAgent log entry, which is the edit click.
        assertEquals("click_edit_download", ShadowLog.getLogsForTag("UmsAgent").get(1).msg);
        edit.performClick();
        assertEquals("Edit", edit.getText());
    }
}

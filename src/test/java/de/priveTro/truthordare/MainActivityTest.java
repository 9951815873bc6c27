/*
 * Robolectric tests for the main screen: menu items open the About and Settings activities, and
 * the truth and dare buttons show an entry fetched from a content server run as a separate Java
 * process on loopback port 443. Each network test starts that server with an entries file and
 * presses a button on a fresh activity. It then polls the content view, running the main looper,
 * until text appears. Shown text is checked against the tab-separated lines of stubs/entries.txt
 * for the expected type and rank. The After hook kills any server, so the port is free for the
 * next test.
 */
package de.priveTro.truthordare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Process server;

    @After
    public void stopServer() throws InterruptedException {
        if (server != null) {
            server.destroy();
            server.waitFor();
        }
    }

    /**
     * Tries to open a socket to the server port every 100 ms, up to 200 times (about 20 seconds).
     * The first connection that succeeds means the server is listening; if none does, the test
     * fails.
     */
    private void startServer(String entries) throws Exception {
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        server = new ProcessBuilder(java, "stubs/ContentServer.java", entries).inheritIO().start();
        for (int i = 0; i < 200; i++) {
            try (Socket probe = new Socket("127.0.0.1", 443)) {
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        fail("the content server did not start");
    }

    private TextView press(int button) {
        // setupActivity takes the activity through create, start and resume, so the button
        // listeners exist before the click.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(button).performClick();
        return activity.findViewById(R.id.main_tv_content);
    }

    // The answer is fetched off the main thread and shown through the main looper.
    private static String shown(TextView content) throws InterruptedException {
        // Stops at the first non-empty text or after 100 rounds of 100 ms. Idling the main looper
        // runs the posted update. If the limit is reached, the empty text is returned as it is.
        for (int i = 0; i < 100 && content.length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return content.getText().toString();
    }

    private static void assertEntry(String type, String rank, String text) throws IOException {
        // The shown text doubles as the failure message, so a mismatch prints what was displayed.
        assertTrue(text, Files.readAllLines(Paths.get("stubs/entries.txt")).contains(type + "\t" + rank + "\t" + text));
    }

    @Test
    public void menuItemsStartTheirScreens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.tb_menu.getMenu().performIdentifierAction(R.id.main_menu_about_us, 0);
        assertEquals(AboutVersion.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.tb_menu.getMenu().performIdentifierAction(R.id.main_menu_settings, 0);
        assertEquals(Settings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void truthShowsTruthOfDefaultRank() throws Exception {
        startServer("stubs/entries.txt");
        // No rank preference is set here, so FOR_KIDS is the rank expected when none is chosen.
        assertEntry("TRUTH", "FOR_KIDS", shown(press(R.id.main_btn_truth)));
    }

    @Test
    public void dareShowsDareOfRankSet() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("dare_dirtyness", "HEAVY").commit();
        startServer("stubs/entries.txt");
        assertEntry("DARE", "HEAVY", shown(press(R.id.main_btn_dare)));
    }

    @Test
    public void noServerOrNoEntryShowsConnectionMessage() throws Exception {
        // The first press runs with no server listening. The second uses a server whose empty
        // /dev/null file holds no entries, so every request gets 404.
        assertTrue(shown(press(R.id.main_btn_truth)).contains("Please check your internet connection"));
        startServer("/dev/null");
        assertTrue(shown(press(R.id.main_btn_dare)).contains("Please check your internet connection"));
    }

    @Test
    public void pressReturnsBeforeServerAnswers() throws Exception {
        // This socket holds the port but never accepts, so the request gets no answer. A helper
        // thread closes it after 5 seconds. The text is read right after the click, with no looper
        // idle, so it must still be empty.
        try (ServerSocket silent = new ServerSocket(443, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> { try { Thread.sleep(5000); silent.close(); } catch (Exception e) { } }).start();
            assertEquals("", press(R.id.main_btn_truth).getText().toString());
        }
    }
}

package de.priveTro.truthordare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.widget.TextView;

import java.io.IOException;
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

    private void startServer() throws Exception {
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        server = new ProcessBuilder(java, "stubs/ContentServer.java").inheritIO().start();
        for (int i = 0; i < 200; i++) {
            try (Socket probe = new Socket("127.0.0.1", 443)) {
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        fail("the content server did not start");
    }

    private String press(int button) {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(button).performClick();
        return ((TextView) activity.findViewById(R.id.main_tv_content)).getText().toString();
    }

    private static void assertEntry(String type, String rank, String text) throws IOException {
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
        startServer();
        assertEntry("TRUTH", "FOR_KIDS", press(R.id.main_btn_truth));
    }

    @Test
    public void dareShowsDareOfRankSet() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("dare_dirtyness", "HEAVY").commit();
        startServer();
        assertEntry("DARE", "HEAVY", press(R.id.main_btn_dare));
    }

    @Test
    public void noServerShowsConnectionMessage() {
        assertTrue(press(R.id.main_btn_truth).contains("Please check your internet connection"));
    }
}

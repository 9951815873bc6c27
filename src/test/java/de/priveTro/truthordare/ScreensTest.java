/*
 * Robolectric tests for the settings and about screens. Values set on the settings fragment's list
 * preferences are read back as Rank constants through PreferenceService, and the about screen
 * shows the expected version text.
 */
package de.priveTro.truthordare;

import static org.junit.Assert.assertEquals;

import android.preference.ListPreference;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.priveTro.truthordare.enums.Rank;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void rankChosenInSettingsIsRead() {
        Settings settings = Robolectric.setupActivity(Settings.class);
        // The fragment is looked up by the tag settings_fragment, so this tag must match the one
        // Settings registers it under.
        Settings.SettingsScreen screen = (Settings.SettingsScreen) settings.getFragmentManager().findFragmentByTag("settings_fragment");
        ((ListPreference) screen.findPreference("truth_dirtyness")).setValue("VERY_HARD");
        ((ListPreference) screen.findPreference("dare_dirtyness")).setValue("HARMLESS");
        // A fresh PreferenceService reads the values just stored, checking that the strings map to
        // the Rank constants of the same name.
        PreferenceService preferences = new PreferenceService(RuntimeEnvironment.getApplication());
        assertEquals(Rank.VERY_HARD, preferences.getRankForTruth());
        assertEquals(Rank.HARMLESS, preferences.getRankForDare());
    }

    @Test
    public void aboutShowsVersionName() {
        AboutVersion about = Robolectric.setupActivity(AboutVersion.class);
        // The expected text follows the build's version name, so it must change with every version
        // bump.
        assertEquals("Version 3.3.1", ((TextView) about.findViewById(R.id.about_tv_version)).getText().toString());
    }
}

/*
 * Hosts the preference screen built from R.xml.settings_screen inside rl_Settings. The fragment is
 * added only on first creation. On recreation the framework restores it, and the existing instance
 * is looked up by its tag. Values saved here go to the default shared preferences, which
 * PreferenceService reads.
 */
package de.priveTro.truthordare;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import androidx.appcompat.app.AppCompatActivity;

public class Settings extends AppCompatActivity  {
    Fragment oFragment;
    FragmentTransaction oFragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // A new SettingsScreen is built on every create, but it is only added when there is no
        // saved state.
        oFragment = new SettingsScreen();
        oFragmentTransaction = getFragmentManager().beginTransaction();

        if (savedInstanceState == null) {
            oFragmentTransaction.add(R.id.rl_Settings, oFragment, "settings_fragment");
            oFragmentTransaction.commit();
        } else {
            // Replaces the unused new instance with the restored fragment, so no second copy is
            // stacked on rotation.
            oFragment = getFragmentManager().findFragmentByTag("settings_fragment");
        }
    }

    public static class SettingsScreen extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings_screen);
        }
    }
}

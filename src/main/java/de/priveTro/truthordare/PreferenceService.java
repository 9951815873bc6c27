/*
 * Reads the truth and dare ranks from the default shared preferences. The preferences object is
 * fetched from the stored context on first use and reused afterwards. A missing key falls back to
 * FOR_KIDS.
 */
package de.priveTro.truthordare;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.priveTro.truthordare.enums.Rank;

public class PreferenceService {
    private Context oContext;
    private SharedPreferences oPreference;

    public PreferenceService(Context c) {
        oContext = c;
    }
    public Rank getRankForTruth() {
        // Rank.valueOf needs an exact constant name, so a stored string that matches no Rank
        // constant throws IllegalArgumentException.
        return Rank.valueOf(getPreferences().getString("truth_dirtyness", "FOR_KIDS"));
    }
    public SharedPreferences getPreferences() {
        if (oPreference == null) {
            oPreference = PreferenceManager.getDefaultSharedPreferences(oContext);
        }

        return oPreference;
    }

    public Rank getRankForDare() {
        return  Rank.valueOf(getPreferences().getString("dare_dirtyness", "FOR_KIDS"));
    }
}

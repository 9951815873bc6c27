/*
 * Activity that fills its one text view with the build's version name when the screen is created.
 */
package de.priveTro.truthordare;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the version name of this build.
 */
public class AboutVersion extends AppCompatActivity {
    TextView tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_version);
        tv_version = findViewById(R.id.about_tv_version);
        // The version string resource is used as a format string, and BuildConfig.VERSION_NAME
        // fills its placeholder.
        tv_version.setText(getString(R.string.version, BuildConfig.VERSION_NAME));
    }
}

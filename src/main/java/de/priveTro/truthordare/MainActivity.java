/*
 * Shows one truth or dare prompt at a time. Each button press reads the rank for that kind from
 * preferences, fetches random content through oDSService on a new worker thread, and posts the
 * text to tv_content on the UI thread. onCreate sets the layout, starts the ads SDK, wires the
 * views and listeners, and then creates oDSService. The options menu opens the about and settings
 * screens.
 */
package de.priveTro.truthordare;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import de.priveTro.truthordare.enums.Type;

public class MainActivity extends AppCompatActivity {
    TextView tv_content;
    Button btn_truth;
    Button btn_dare;
    /**
     * Left null until getPreference first needs it.
     */
    PreferenceService oPreference;
    Toolbar tb_menu;
    /**
     * Created last in onCreate; every fetch in this class goes through this instance.
     */
    DataSetService oDSService;
    AdView adView;
    AdRequest adRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Starts the mobile ads SDK before initComponents loads the banner request.
        MobileAds.initialize(this);

        initComponents(savedInstanceState);
        initListeners();

        oDSService = new DataSetService();
    }

    private void initComponents(Bundle savedInstanceState) {
        tv_content = findViewById(R.id.main_tv_content);
        btn_truth = findViewById(R.id.main_btn_truth);
        btn_dare = findViewById(R.id.main_btn_dare);
        adView = findViewById(R.id.adView);
        // A single request is built and loaded at startup; nothing in this class reloads the
        // banner later.
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        tb_menu = findViewById(R.id.toolbar2);
        // Making the toolbar the action bar is what lets the items from onCreateOptionsMenu appear
        // on it.
        setSupportActionBar(tb_menu);
    }

    private void initListeners() {
        btn_truth.setOnClickListener((v) -> {
            execSingleTruth();
        });

        btn_dare.setOnClickListener((v) -> {
            execSingleDare();
        });
    }

    private void execSingleTruth() {
        // The rank is read from preferences on every press, so a change made in Settings applies
        // without restarting this screen.
        // The request blocks, so it runs off the main thread and the text is set back on it.
        new Thread(() -> {
            String content = oDSService.getRandomContentByTypeAndRank(Type.TRUTH, getPreference().getRankForTruth());
            runOnUiThread(() -> tv_content.setText(content));
        }).start();
    }

    /**
     * Same flow as execSingleTruth, but it uses the dare rank and Type.DARE.
     */
    private void execSingleDare() {
        new Thread(() -> {
            String content = oDSService.getRandomContentByTypeAndRank(Type.DARE, getPreference().getRankForDare());
            runOnUiThread(() -> tv_content.setText(content));
        }).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the about and settings ids start an activity; any other id goes straight to the
        // super call.
        switch (item.getItemId()) {
            case R.id.main_menu_about_us:
                Intent oAbout = new Intent(this, AboutVersion.class);
                startActivity(oAbout);
                break;
            case R.id.main_menu_settings:
                Intent oIntent = new Intent(this, Settings.class);
                startActivity(oIntent);
                break;
        }

        // The super result is returned even when an item was handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the service once from the application context, then hands back the same instance on
     * each later call.
     */
    private PreferenceService getPreference() {
        if (oPreference == null) {
            oPreference = new PreferenceService(getApplicationContext());
        }

        return oPreference;
    }
}

/*
 * Builds the settings screen: notification and ad-consent switches, the cache size, a privacy
 * policy dialog, and rows for rating, sharing, more apps and about. onCreate reads the stored
 * notification flag and the consent status, fills the views, wires each row to its own listener,
 * and finally tints both switches. The cache size is found by recursively summing the internal and
 * external cache directories and is formatted by formatSize. ConsentHelper receives a
 * SettingActivityCallback. updateConsentSwitch reads the consent status again each time it runs,
 * so repeated calls follow the current status.
 */
package com.dorvaza.hdwallpaper;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.ConsentHelper;
import com.dorvaza.utils.ImageHelper;
import com.dorvaza.utils.PreferenceHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.text.DecimalFormat;

public class SettingActivity extends AppCompatActivity {


    Toolbar toolbar;
    LinearLayout adLayout, cacheLayout,consentLayout;
    TextView rateAppText,privacyText, cacheSizeText, shareAppText, aboutText, moreAppsText;
    View moreAppsView;
    SwitchCompat notiSwitch,consentSwitch;
    /**
     * The default true is always overwritten from preferences in onCreate before it is read.
     */
    Boolean notiEnabled = true;
    ImageHelper adHelper;
    ProgressDialog cacheDialog;
    PreferenceHelper prefs;
    ConsentHelper consentHelper;

    /**
     * Index 0 of each color array matches the unchecked state and index 1 the checked state. The
     * thumb uses the disabled color when off and the primary color when on, and the track keeps
     * the same color in both states. Both switches must already be found, so this runs last in
     * onCreate.
     */
    private void tintSwitches() {
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked}  // checked
        };
        int[] thumbColors = new int[]{ContextCompat.getColor(this, R.color.switch_thumb_disable),
                ContextCompat.getColor(this, R.color.colorPrimary)};
        int[] trackColors = new int[]{ContextCompat.getColor(this, R.color.switch_track),
                ContextCompat.getColor(this, R.color.switch_track)};
        DrawableCompat.setTintList(DrawableCompat.wrap(notiSwitch.getThumbDrawable()),
                new ColorStateList(states, thumbColors));
        DrawableCompat.setTintList(DrawableCompat.wrap(notiSwitch.getTrackDrawable()),
                new ColorStateList(states, trackColors));

        DrawableCompat.setTintList(DrawableCompat.wrap(consentSwitch.getThumbDrawable()),
                new ColorStateList(states, thumbColors));
        DrawableCompat.setTintList(DrawableCompat.wrap(consentSwitch.getTrackDrawable()),
                new ColorStateList(states, trackColors));
    }
    /**
     * Zero or negative sizes return "0 Bytes". Otherwise, for example, 1536 gives digitGroups 1
     * (log base 1024 of 1536 is about 1.06), and 1536 / 1024 = 1.5 formats as "1.5 kB".
     */
    public static String formatSize(long size) {
        if (size <= 0) {
            return "0 Bytes";
        }
        final String[] units = new String[]{"Bytes", "kB", "MB", "GB", "TB"};
        double value = size;
        // index of the largest 1024-based unit that fits the size
        int digitGroups = (int) (Math.log10(value) / Math.log10(1024.0));
        // The pattern groups thousands and keeps at most one decimal, so 1023 bytes prints as
        // "1,023 Bytes" and 2048 prints as "2 kB".
        DecimalFormat format = new DecimalFormat("#,##0.#");
        return format.format(value / Math.pow(1024.0, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Each cache directory is null-checked because getExternalCacheDir returns null when external
     * storage is unavailable. The two totals are added before formatting, so the screen shows one
     * combined figure.
     */
    void updateCacheSize() {
        long internalCache = 0, externalCache = 0;
        File internal = getCacheDir();
        if (internal != null) {
            internalCache = calculateDirSize(internal);
        }
        File external = getExternalCacheDir();
        if (external != null) {
            externalCache = calculateDirSize(external);
        }
        cacheSizeText.setText(formatSize(internalCache + externalCache));
    }

    /**
     * Only PERSONALIZED checks the switch; every other consent status, including unknown, leaves
     * it unchecked.
     */
    final void updateConsentSwitch(){
        if (ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.PERSONALIZED)
            consentSwitch.setChecked(true);
        else
            consentSwitch.setChecked(false);

    }
    /**
     * Walks the tree depth first, adding the length of every regular file. Entries that are
     * neither files nor directories add nothing.
     */
    public long calculateDirSize(File directory) {
        long size = 0l;
        File[] fList = directory.listFiles();
        for (File file : fList) {
            if (file != null && file.isDirectory()) size += calculateDirSize(file);
            else if (file != null && file.isFile()) size += file.length();
        }
        return size;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    /**
     * Uses the Material alert theme on Lollipop and later, and removes the title bar. If
     * AppConfig.privacyPolicy is null, the dialog still opens with an empty web view.
     */
    public void showPrivacyDialog() {
        Dialog dialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialog = new Dialog(this);
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_privacy);

        WebView webView = (WebView) dialog.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);

        if (AppConfig.privacyPolicy != null) {
            // The policy content is wrapped in a page that forces black, left-aligned text,
            // whatever styling the content carries.
            String headerHTMLString = "<html><head><style> body{color: #000 !important;text-align:left}</style></head><body>";
            String footerHTMLString = "</body></html>";
            String htmlString = headerHTMLString + AppConfig.privacyPolicy.getContent() + footerHTMLString;
            // Older platforms use loadData; newer ones use loadDataWithBaseURL with the same HTML
            // and encoding.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                webView.loadData(htmlString, "text/html;charset=UTF-8", "utf-8");
            else
                webView.loadDataWithBaseURL("blarg://ignored", htmlString, "text/html;charset=UTF-8", "utf-8", "");
        }

        dialog.show();
        // The width is set after show() so that it applies to the window that is actually
        // displayed.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        prefs = new PreferenceHelper(this);
        adHelper = new ImageHelper(this);
        adHelper.setTransparentStatusBar(getWindow());
        adHelper.setFullScreen(getWindow());

        notiEnabled = prefs.isNotificationEnabled();

        toolbar = (Toolbar) findViewById(R.id.toolbar_setting);
        toolbar.setTitle(getString(R.string.action_settings));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        cacheDialog = new ProgressDialog(this);
        cacheDialog.setMessage(getString(R.string.clearing_cache));

        consentHelper = new ConsentHelper(this, new SettingActivityCallback(this));
        consentLayout = (LinearLayout) findViewById(R.id.ll_consent);
        notiSwitch = (SwitchCompat) findViewById(R.id.switch_noti);
        consentSwitch = (SwitchCompat) findViewById(R.id.switch_consent);
        rateAppText = (TextView) findViewById(R.id.tv_rateapp);
        moreAppsText = (TextView) findViewById(R.id.tv_moreapp);
        privacyText = (TextView) findViewById(R.id.tv_privacy);
        cacheSizeText = (TextView) findViewById(R.id.tv_cachesize);
        shareAppText = (TextView) findViewById(R.id.tv_shareapp);
        aboutText = (TextView) findViewById(R.id.tv_about);
        adLayout = (LinearLayout) findViewById(R.id.ll_adView);
        cacheLayout = (LinearLayout) findViewById(R.id.ll_cache);

        moreAppsView = findViewById(R.id.view_moreapp);
        adHelper.showBannerAd(adLayout);

        // An empty more-apps resource string hides both the row and its divider view.
        if (getString(R.string.play_more_apps).equals("")) {
            moreAppsView.setVisibility(View.GONE);
            moreAppsText.setVisibility(View.GONE);
        }

        updateCacheSize();

        // The consent row appears only when consent is required; otherwise it is hidden and its
        // switch is never synced.
        if (consentHelper.isConsentRequired())  updateConsentSwitch();
         else consentLayout.setVisibility(View.GONE);

        // Both switches are set before their listeners are attached below, so setting the initial
        // state does not trigger a listener.
        if (notiEnabled)
            notiSwitch.setChecked(true);
        else
            notiSwitch.setChecked(false);

        notiSwitch.setOnCheckedChangeListener(new NotificationSwitchListener(this));
        consentSwitch.setOnCheckedChangeListener(new ConsentSwitchListener(this));
        rateAppText.setOnClickListener(new RateAppClickListener(this));
        privacyText.setOnClickListener(new PrivacyPolicyClickListener(this));
        moreAppsText.setOnClickListener(new MoreAppsClickListener(this));
        aboutText.setOnClickListener(new AboutClickListener(this));
        shareAppText.setOnClickListener(new ShareAppClickListener(this));
        consentLayout.setOnClickListener(new ClearCacheClickListener(this));
        cacheLayout.setOnClickListener(new CacheClickListener(this));

        tintSwitches();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

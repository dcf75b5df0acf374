/*
 * Shows the about screen, filling a header, optional contact rows and an HTML description from
 * AppConfig.about. onCreate binds every view, then starts an AppDetailsTask with an
 * AppDetailsCallback when the network is up. Offline, it calls loadAppDetails directly if
 * FavoriteStore holds about data.
 */
package com.dorvaza.hdwallpaper;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.wallpaper.task.AppDetailsTask;
import com.abahapps.simpleshirtsuitfashionmen.R;
import com.squareup.picasso.Picasso;
import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.FavoriteStore;
import com.dorvaza.utils.ImageHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class AboutActivity extends AppCompatActivity
{
	private Toolbar toolbar;
	private WebView webView;
	ProgressDialog progressDialog;
	ImageHelper uiHelper;
	FavoriteStore database;
	private String appName, logoUrl, aboutHtml, version, company, contact, email, website;

	private TextView appNameView, emailView, siteView, companyView, contactView, versionView;
	private ImageView logoView;
	private LinearLayout emailLayout, websiteLayout, contactLayout, companyLayout;

	@Override
	protected void attachBaseContext(Context newBase)
	{
		// Wrapping the base context routes this activity's view inflation through ViewPump.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	/**
	 * Reads AppConfig.about into the views, so onCreate must bind them first; the six values
	 * passed to trim() must be non-null.
	 */
	public void loadAppDetails()
	{
		appName = AppConfig.about.getAppName();
		logoUrl = AppConfig.about.getAppLogo();
		aboutHtml = AppConfig.about.getAppDescription();
		version = AppConfig.about.getAppVersion();
		company = AppConfig.about.getCompany();
		contact = AppConfig.about.getContact();
		email = AppConfig.about.getEmail();
		website = AppConfig.about.getWebsite();

		appNameView.setText(appName);
		// Each optional row is made visible only for a non-empty trimmed value, so a contact of "
		// " leaves that row as the layout declares it.
		if (!email.trim().isEmpty())
		{
			emailLayout.setVisibility(View.VISIBLE);
			emailView.setText(email);
		}
		if (!website.trim().isEmpty())
		{
			websiteLayout.setVisibility(View.VISIBLE);
			siteView.setText(website);
		}
		if (!company.trim().isEmpty())
		{
			companyLayout.setVisibility(View.VISIBLE);
			companyView.setText(company);
		}
		if (!contact.trim().isEmpty())
		{
			contactLayout.setVisibility(View.VISIBLE);
			contactView.setText(contact);
		}
		if (!version.trim().isEmpty())
		{
			versionView.setText(version);
		}
		// An empty logo path hides the image; otherwise the path is appended straight to
		// AppConfig.serverUrl, so any separator must come from one of the two strings.
		if (logoUrl.trim().isEmpty())
		{
			logoView.setVisibility(View.GONE);
		}
		else
		{
			Picasso.get().load(AppConfig.serverUrl + logoUrl).into(logoView);
		}
		// The description is inserted unescaped inside a body styled for black, left-aligned text.
		String val = "<html><head>" +
				"<style> body{color: #000 !important;text-align:left}</style></head><body>"
				+ aboutHtml + "</body></html>";
		// Below API 21 loadData is used; from 21 on, loadDataWithBaseURL loads the same markup and
		// encoding.
		if (Build.VERSION.SDK_INT < 21)
			webView.loadData(val, "text/html;charset=UTF-8", "utf-8");
		else
			webView.loadDataWithBaseURL("blarg://ignored", val, "text/html;charset=UTF-8", "utf-8", "");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		database = new FavoriteStore(this);
		uiHelper = new ImageHelper(this);
		uiHelper.setFullScreen(getWindow());
		uiHelper.setTransparentStatusBar(getWindow());

		toolbar = findViewById(R.id.toolbar_about);
		toolbar.setTitle(getString(R.string.menu_about));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Being non-cancelable, the dialog cannot be dismissed with back once shown; it is only
		// configured here, not shown.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.loading));
		progressDialog.setCancelable(false);

		// Views are bound before the branch below because loadAppDetails writes into them.
		webView = findViewById(R.id.webView);
		appNameView = findViewById(R.id.textView_about_appname);
		emailView = findViewById(R.id.textView_about_email);
		siteView = findViewById(R.id.textView_about_site);
		companyView = findViewById(R.id.textView_about_company);
		contactView = findViewById(R.id.textView_about_contact);
		versionView = findViewById(R.id.textView_about_appversion);
		logoView = findViewById(R.id.imageView_about_logo);

		emailLayout = findViewById(R.id.ll_email);
		websiteLayout = findViewById(R.id.ll_website);
		contactLayout = findViewById(R.id.ll_contact);
		companyLayout = findViewById(R.id.ll_company);

		// The request names "get_app_details" with every other argument zero or empty; offline
		// with no stored about data, the layout defaults stay.
		if (uiHelper.isNetworkAvailable())
		{
			new AppDetailsTask(new AppDetailsCallback(this),
					uiHelper.getApiRequest("get_app_details", 0, "", "", "", "", "", "", "", "", "", "", "", "")).execute();
		}
		else if (database.hasAbout())
		{
			loadAppDetails();
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem)
	{
		switch (menuItem.getItemId())
		{
			// The toolbar up arrow behaves like back.
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}
}

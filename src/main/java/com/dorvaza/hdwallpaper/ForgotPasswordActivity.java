/*
 * Shows a password-reset form with one email field and a send button styled in the primary color.
 * Clicks on the button go to a ResetClickListener given this activity. resetPassword sends a
 * "forgot_pass" API request carrying the typed email through a ReportTask, and
 * ResetPasswordCallback receives the reply.
 */
package com.dorvaza.hdwallpaper;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.wallpaper.task.ReportTask;
import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.ImageHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ForgotPasswordActivity extends AppCompatActivity
{
	ProgressDialog progressDialog;
	private Button sendButton;
	ImageHelper uiHelper;
	EditText emailField;

	@Override
	protected void attachBaseContext(Context newBase)
	{
		// Inflation on this screen passes through ViewPump because the base context is wrapped
		// here.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgotpass);

		Toolbar toolbar = findViewById(R.id.toolbar_forgostpass);

		uiHelper = new ImageHelper(this);
		uiHelper.setTransparentStatusBar(getWindow());
		uiHelper.setFullScreen(getWindow());

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The loading dialog is configured but not shown here, and unlike the about screen it
		// stays cancelable.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loading));

		ImageView iv = findViewById(R.id.iv);
		iv.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary));

		TextView tv = findViewById(R.id.tv);

		sendButton = findViewById(R.id.button_forgot_send);
		emailField = findViewById(R.id.et_forgot_email);

		// Bold is applied on top of the view's current typeface so its font family is kept.
		tv.setTypeface(tv.getTypeface(), Typeface.BOLD);

		sendButton.setBackground(uiHelper.createButtonBackground(getResources().getColor(R.color.colorPrimary)));
		sendButton.setTypeface(sendButton.getTypeface(), Typeface.BOLD);

		sendButton.setOnClickListener(new ResetClickListener(this));

	}

	/**
	 * The email is sent as typed, with no trimming or format check, as the tenth of fourteen
	 * arguments to getApiRequest; every other argument is zero or empty.
	 */
	final void resetPassword()
	{
		new ReportTask(new ResetPasswordCallback(this),
				uiHelper.getApiRequest("forgot_pass", 0, "", "", "", "", "",
						"", "", emailField.getText().toString(), "", "", "", "")).execute();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem)
	{
		switch (menuItem.getItemId())
		{
			// The up arrow acts as back.
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}

}

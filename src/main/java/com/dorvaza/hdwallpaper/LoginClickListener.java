/*
 * Login button handler; every click simply calls LoginActivity.validateForm.
 */
package com.dorvaza.hdwallpaper;

import android.view.View;

class LoginClickListener implements View.OnClickListener
{
	final LoginActivity activity;

	LoginClickListener(LoginActivity loginActivity)
	{
		activity = loginActivity;
	}

	@Override
	public void onClick(View v)
	{
		activity.validateForm();
	}
}

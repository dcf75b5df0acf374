/*
 * Picasso load callback bound to a ColorAdapter; its success and error handlers take no action.
 */
package app.adapter;

import com.squareup.picasso.Callback;

class ColorLoadCallback implements Callback {
	final ColorAdapter owner;

	ColorLoadCallback(ColorAdapter owner) {
		this.owner = owner;

	}

	@Override
	public void onSuccess() {

	}

	@Override
	public void onError(Exception e) {

	}
}

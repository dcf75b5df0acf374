package com.dorvaza.hdwallpaper;

import com.like.LikeButton;
import com.like.OnLikeListener;
import com.dorvaza.utils.AppData;

class LikeButtonListener implements OnLikeListener
{
	final WallPaperDetailsActivity activity;

	LikeButtonListener(WallPaperDetailsActivity wallPaperDetailsActivity)
	{
		activity = wallPaperDetailsActivity;
	}

	@Override
	public void liked(LikeButton likeButton)
	{
		activity.favoriteManager.addToFavourite(AppData.wallpapers.get(activity.viewPager.getCurrentItem()));
	}

	@Override
	public void unLiked(LikeButton likeButton)
	{
		activity.favoriteManager.removeFromFavourite(AppData.wallpapers.get(activity.viewPager.getCurrentItem()).getId());
	}
}

/*
 * Keeps favorites in step with the like button on the wallpaper pager. Liking adds the current
 * page's AppConfig.detailsList entry, and unliking removes it by id. The pager index must be a
 * valid detailsList index at click time.
 */
package com.dorvaza.hdwallpaper;

import com.like.LikeButton;
import com.like.OnLikeListener;
import com.dorvaza.utils.AppConfig;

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
		activity.favoriteManager.addToFavorites(AppConfig.detailsList.get(activity.viewPager.getCurrentItem()));
	}

	@Override
	public void unLiked(LikeButton likeButton)
	{
		activity.favoriteManager.removeFromFavorites(AppConfig.detailsList.get(activity.viewPager.getCurrentItem()).getId());
	}
}

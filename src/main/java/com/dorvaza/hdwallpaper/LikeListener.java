/*
 * Keeps the favourites store in step with the like button for the GIF now shown in the pager. A
 * like adds the whole GIF item, and an unlike removes it by id.
 */
package com.dorvaza.hdwallpaper;

import com.like.LikeButton;
import com.like.OnLikeListener;
import com.dorvaza.utils.AppConfig;

class LikeListener implements OnLikeListener {
    final GIFsDetailsActivity activity;

    LikeListener(GIFsDetailsActivity gIFsDetailsActivity) {
        this.activity = gIFsDetailsActivity;
    }

    @Override
    public void liked(LikeButton likeButton) {
        activity.favManager.add(AppConfig.gifList.get(activity.viewPager.getCurrentItem()));
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        activity.favManager.remove(AppConfig.gifList.get(activity.viewPager.getCurrentItem()).getId());
    }
}

/*
 * Keeps the favourites store in step with the like button on one home pager page. Liking adds the
 * popular wallpaper at the captured position to the database, and unliking removes it by id. Each
 * also shows a message on the page's layout.
 */
package app.ui.gallery;

import android.widget.RelativeLayout;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.like.LikeButton;
import com.like.OnLikeListener;

class HomeLikeListener implements OnLikeListener {

    final HomeFragment.HomePagerAdapter outer;
    final int position;
    final RelativeLayout layout;

    HomeLikeListener(HomeFragment.HomePagerAdapter outer, int position, RelativeLayout layout) {
        this.outer = outer;
        this.position = position;
        this.layout = layout;
    }

    @Override
    public void liked(LikeButton likeButton) {
        // The position is fixed when the page is built but popularList is read at tap time, so
        // this relies on the pager rebuilding its pages whenever that list changes.
        this.outer.home.database.addToFavorites(this.outer.home.popularList.get(this.position));
        this.outer.home.appUtils.showMessage(this.layout, this.outer.home.getActivity().getString(R.string.added_to_fav));
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        this.outer.home.database.removeFromFavorites(this.outer.home.popularList.get(this.position).getId());
        this.outer.home.appUtils.showMessage(this.layout, this.outer.home.getActivity().getString(R.string.removed_from_fav));
    }

}

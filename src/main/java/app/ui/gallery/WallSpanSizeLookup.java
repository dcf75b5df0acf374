package app.ui.gallery;

import androidx.recyclerview.widget.GridLayoutManager;

class WallSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final WallByCategoryFragment fragment;

    WallSpanSizeLookup(WallByCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // Loading rows take all spans and wallpapers take 1. adapter must exist before the layout
        // asks for span sizes.
        return this.fragment.adapter.isLoading(position) ? fragment.layoutManager.getSpanCount() : 1;
    }
}

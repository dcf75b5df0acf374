/*
 * Turns an action string from the GIF details screen into a download or a share of the GIF now
 * shown in the pager. It does this by starting the activity's GifDownloadTask with a mode word and
 * that GIF's image URL.
 */
package com.dorvaza.hdwallpaper;

import com.dorvaza.utils.AppConfig;

import app.wallpaper.listener.ItemClickCallback;

class DownloadShareListener implements ItemClickCallback {
    final GIFsDetailsActivity activity;

    DownloadShareListener(GIFsDetailsActivity gIFsDetailsActivity) {
        this.activity = gIFsDetailsActivity;
    }

    @Override
    public void onItemClick(int pos, String type) {
        // maps the action type to 0 (download), 1 (share) or -1
        switch (type.hashCode()) {
            // Each case is picked by the string's hash and then confirmed with equals; if equals
            // fails, control falls through to the next check and ends at -1.
            case 109400031:
                if (type.equals("share")) {
                    pos = 1;
                    break;
                }
            case 1427818632:
                if (type.equals("download")) {
                    pos = 0;
                    break;
                }
            default:
                pos = -1;
                break;
        }
        // pos now holds the action code, not a position, and the GIF is taken from the pager's
        // current item; any other string does nothing.
        switch (pos) {
            case 0:
                activity.new GifDownloadTask("save").execute(new String[]{AppConfig.gifList.get(activity.viewPager.getCurrentItem()).getImage()});
                return;
            case 1:
                activity.new GifDownloadTask("share").execute(new String[]{AppConfig.gifList.get(activity.viewPager.getCurrentItem()).getImage()});
                return;
            default:
                return;
        }
    }
}

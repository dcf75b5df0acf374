package app.ui.gallery;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.AppConfig;

/**
 * Points a showcase hint at wallTypeFab, naming the type a tap on it would switch to.
 */
class ShowcaseRunnable implements Runnable {

    final HomeFragment owner;

    ShowcaseRunnable(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String type = owner.settings.getWallType();

        // the hint names the wall type the toggle button switches to next
        String hintText = "";
        d.c.a.a.x.a_2 builder;
        // The next type in each case must follow ToggleOrientationListener: portrait goes to
        // landscape or square, landscape to square or portrait, and square to portrait or
        // landscape. A type string that matches no case exactly, letter case included, shows
        // nothing.
        switch (type) {
            case "Portrait":
                // If neither other type is enabled, hintText stays empty and the hint is still
                // shown.
                if (AppConfig.landscapeEnabled) {
                    hintText = owner.getString(R.string.click_chage_landscape);
                } else if (AppConfig.squareEnabled) {
                    hintText = owner.getString(R.string.click_chage_square);
                }
                builder = new d.c.a.a.x.a_2(owner
                        .f());
                builder.c();
                builder.a(R.style.CustomShowcaseTheme);
                builder.a(new d.c.a.a.a.c_2(owner.wallTypeFab));
                builder.b(owner
                        .getString(R.string.toggle_wall_type));
                builder.a(hintText);
                builder.b();
                builder.a(111L);
                // The built object is kept on owner and replaces any earlier one.
                owner.interstitialAd = builder.a();
                owner
                        .interstitialAd.k();

                owner.interstitialAd.a(1);
                break;
            case "Landscape":
                if (AppConfig.squareEnabled) {
                    hintText = owner.getString(R.string.click_chage_square);
                } else if (AppConfig.portraitEnabled) {
                    hintText = owner.getString(R.string.click_chage_portrait);
                }
                builder = new d.c.a.a.x.a_2(owner.f());
                builder.c();
                builder.a(R.style.CustomShowcaseTheme);
                builder.a(new d.c.a.a.a.c_2(owner
                        .wallTypeFab));
                builder.b(owner
                        .getString(R.string.toggle_wall_type));
                builder.a(hintText);
                builder.b();
                builder.a(222L);
                owner.interstitialAd = builder
                        .a();
                owner.interstitialAd.k();
                owner.interstitialAd.a(1);
                break;
            case "Square":
                if (AppConfig.portraitEnabled) {
                    hintText = owner.getString(R.string.click_chage_portrait);
                } else if (AppConfig.landscapeEnabled) {
                    hintText = owner.getString(R.string.click_chage_landscape);
                }
                builder = new d.c.a.a.x.a_2(owner
                        .f());
                builder.c();
                builder.a(R.style.CustomShowcaseTheme);
                builder.a(new d.c.a.a.a.c_2(owner
                        .wallTypeFab));
                builder.b(owner
                        .getString(R.string.toggle_wall_type));
                builder.a(hintText);
                builder.b();
                builder.a(333L);
                owner
                        .interstitialAd = builder
                        .a();
                owner
                        .interstitialAd
                        .k();

                owner
                        .interstitialAd
                        .a(1);
                break;
        }
    }
}

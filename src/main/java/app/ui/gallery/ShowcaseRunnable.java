/*
 * Builds a one-time ShowcaseView hint from the current wall type in the fragment's settings. Its
 * text follows the same order as ToggleOrientationListener: Portrait points to Landscape then
 * Square, Landscape to Square then Portrait, and Square to Portrait then Landscape, skipping types
 * disabled in AppConfig. The built view is stored in owner.showcaseView so the fragment can reach
 * it later. The three cases differ only in hint text and single-shot id.
 */
package app.ui.gallery;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.dorvaza.utils.AppConfig;

/**
 * Points a showcase hint at wallTypeFab while Home is shown, naming the type a tap on it would switch to.
 */
class ShowcaseRunnable implements Runnable {

    final HomeFragment owner;

    ShowcaseRunnable(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Home may have been left within the delay; a hint for a fragment no longer shown is dropped.
        if (!owner.isAdded()) {
            return;
        }
        String type = owner.settings.getWallType();

        // the hint names the wall type the toggle button switches to next
        String hintText = "";
        ShowcaseView.Builder builder;
        // A stored type other than Portrait, Landscape or Square matches no case, so no hint is
        // built.
        switch (type) {
            case "Portrait":
                if (AppConfig.landscapeEnabled) {
                    hintText = owner.getString(R.string.click_chage_landscape);
                } else if (AppConfig.squareEnabled) {
                    hintText = owner.getString(R.string.click_chage_square);
                }
                builder = new ShowcaseView.Builder(owner
                        .getActivity());
                builder.withMaterialShowcase();
                builder.setStyle(R.style.CustomShowcaseTheme);
                builder.setTarget(new ViewTarget(owner.wallTypeFab));
                builder.setContentTitle(owner
                        .getString(R.string.toggle_wall_type));
                builder.setContentText(hintText);
                builder.hideOnTouchOutside();
                // Each current type has its own single-shot id, so ShowcaseView records each
                // type's hint as shown separately and shows each at most once.
                builder.singleShot(111L);
                owner.showcaseView = builder.build();
                owner
                        .showcaseView.hideButton();

                owner.showcaseView.forceTextPosition(ShowcaseView.ABOVE_SHOWCASE);
                break;
            case "Landscape":
                // Example: type Landscape with square disabled and portrait enabled shows the
                // portrait hint.
                if (AppConfig.squareEnabled) {
                    hintText = owner.getString(R.string.click_chage_square);
                } else if (AppConfig.portraitEnabled) {
                    hintText = owner.getString(R.string.click_chage_portrait);
                }
                builder = new ShowcaseView.Builder(owner.getActivity());
                builder.withMaterialShowcase();
                builder.setStyle(R.style.CustomShowcaseTheme);
                builder.setTarget(new ViewTarget(owner
                        .wallTypeFab));
                builder.setContentTitle(owner
                        .getString(R.string.toggle_wall_type));
                builder.setContentText(hintText);
                builder.hideOnTouchOutside();
                builder.singleShot(222L);
                owner.showcaseView = builder
                        .build();
                owner.showcaseView.hideButton();
                owner.showcaseView.forceTextPosition(ShowcaseView.ABOVE_SHOWCASE);
                break;
            case "Square":
                if (AppConfig.portraitEnabled) {
                    hintText = owner.getString(R.string.click_chage_portrait);
                } else if (AppConfig.landscapeEnabled) {
                    hintText = owner.getString(R.string.click_chage_landscape);
                }
                builder = new ShowcaseView.Builder(owner
                        .getActivity());
                builder.withMaterialShowcase();
                builder.setStyle(R.style.CustomShowcaseTheme);
                builder.setTarget(new ViewTarget(owner
                        .wallTypeFab));
                builder.setContentTitle(owner
                        .getString(R.string.toggle_wall_type));
                builder.setContentText(hintText);
                builder.hideOnTouchOutside();
                builder.singleShot(333L);
                owner
                        .showcaseView = builder
                        .build();
                owner
                        .showcaseView
                        .hideButton();

                owner
                        .showcaseView
                        .forceTextPosition(ShowcaseView.ABOVE_SHOWCASE);
                break;
        }
    }
}

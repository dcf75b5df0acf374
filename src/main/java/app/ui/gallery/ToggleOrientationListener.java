/*
 * When the type toggle is clicked, moves the stored wall type on to the next enabled type, then
 * refreshes the fragment's icon, layout sizes and data. The cycle is Portrait to Landscape to
 * Square and back to Portrait, skipping any type whose AppConfig flag is off. If neither other
 * type is enabled, the type stays as it is.
 */
package app.ui.gallery;

import android.view.View;

import com.dorvaza.utils.AppConfig;

class ToggleOrientationListener implements View.OnClickListener {

    final HomeFragment owner;

    ToggleOrientationListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        owner.hideShowcase();

        String type = owner.settings.getWallType();
        switch (type) {
            // Example: Portrait with landscape off and square on becomes Square, and with both off
            // it stays Portrait.
            case "Portrait":
                if (AppConfig.landscapeEnabled) {
                    owner.settings.setWallType("Landscape");
                } else if (AppConfig.squareEnabled) {
                    owner.settings.setWallType("Square");
                }
                break;
            case "Landscape":
                if (AppConfig.squareEnabled) {
                    owner.settings.setWallType("Square");
                } else if (AppConfig.portraitEnabled) {
                    owner.settings.setWallType("Portrait");
                }
                break;
            case "Square":
                if (AppConfig.portraitEnabled) {
                    owner.settings.setWallType("Portrait");
                } else if (AppConfig.landscapeEnabled) {
                    owner.settings.setWallType("Landscape");
                }
                break;
        }

        // These three calls run after the new type is written. They also run when nothing changed,
        // including for a stored type that matches no case.
        owner.updateFabIcon();
        owner.updateLayoutSizes();
        owner.loadData();
    }
}

/*
 * Holds a category's five strings, set once by the constructor and read through getters, with no
 * setters.
 */
package app.wallpaper.item;

/**
 * A wallpaper category: its name, its image and how many wallpapers it holds.
 */
public class CategoryItem {

    private String id, name, image, imageThumb, totalWallpapers;

    public CategoryItem(String id, String name, String image, String imageThumb, String totalWallpapers) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.imageThumb = imageThumb;
        this.totalWallpapers = totalWallpapers;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same name field as getName, so the two always agree.
     */
    public String getTitle() {
        return name;
    }

    public String getImageUrl() {
        return image;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    /**
     * The wallpaper total stays a String, so a caller needing a number must parse it, for example
     * "12" to 12.
     */
    public String getCount() {
        return totalWallpapers;
    }
}

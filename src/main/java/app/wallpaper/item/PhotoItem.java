/*
 * Keeps one wallpaper's fields as strings, with counts and ratings included, so a value such as
 * averageRating "4.5" must be parsed by the caller. The constructor sets twelve fields. Five
 * fields can be changed afterwards through setters: views, size, downloads, resolution and the
 * user's rating. The rest stay as constructed.
 */
package app.wallpaper.item;

/**
 * A wallpaper as the server lists it, with the details the details screen fills in later
 * (downloads, resolution, size) and the user's own rating ("0" until the user rates it).
 */
public class PhotoItem {

    private String id, cid, categoryName, image, imageThumb, colors, totalViews, totalRate,
            averageRating, size, tags, wallType;
    /**
     * These three are not constructor parameters, so every new item starts with "0", "" and "0"
     * until the setters run.
     */
    private String totalDownloads = "0";
    private String resolution = "";
    private String userRate = "0";

    public PhotoItem(String id, String cid, String categoryName, String image, String imageThumb,
                     String colors, String totalViews, String totalRate, String averageRating,
                     String size, String tags, String wallType) {
        this.id = id;
        this.cid = cid;
        this.categoryName = categoryName;
        this.image = image;
        this.imageThumb = imageThumb;
        this.colors = colors;
        this.totalViews = totalViews;
        this.totalRate = totalRate;
        this.averageRating = averageRating;
        this.size = size;
        this.tags = tags;
        this.wallType = wallType;
    }

    public String getId() {
        return id;
    }

    public String getCid() {
        return cid;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /** The category name, as the lists show and search it. */
    public String getCategory() {
        return categoryName;
    }

    /**
     * Returns categoryName as well, so getName, getCategory and getCategoryName always give the
     * same value.
     */
    public String getName() {
        return categoryName;
    }

    public String getImage() {
        return image;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public String getColors() {
        return colors;
    }

    public String getTotalViews() {
        return totalViews;
    }

    /**
     * Replaces the stored string as given, with no check that it holds a number.
     */
    public void setTotalViews(String totalViews) {
        this.totalViews = totalViews;
    }

    public String getTotalRate() {
        return totalRate;
    }

    public String getAverageRating() {
        return averageRating;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTags() {
        return tags;
    }

    public String getWallType() {
        return wallType;
    }

    public String getTotalDownloads() {
        return totalDownloads;
    }

    public void setTotalDownloads(String totalDownloads) {
        this.totalDownloads = totalDownloads;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getUserRate() {
        return userRate;
    }

    public void setUserRate(String userRate) {
        this.userRate = userRate;
    }
}

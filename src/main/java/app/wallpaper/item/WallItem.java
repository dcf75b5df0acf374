package app.wallpaper.item;

/**
 * A GIF as the server lists it, with the details the GIF details screen fills in later
 * (downloads, resolution, size) and the user's own rating ("0" until the user rates it).
 */
public class WallItem {

    private String id, image, totalViews, totalRate, averageRating, size, tags;
    private String totalDownloads = "0";
    private String resolution = "";
    private String userRating = "0";

    public WallItem(String id, String image, String totalViews, String totalRate,
                    String averageRating, String size, String tags) {
        this.id = id;
        this.image = image;
        this.totalViews = totalViews;
        this.totalRate = totalRate;
        this.averageRating = averageRating;
        this.size = size;
        this.tags = tags;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImageUrl() {
        return image;
    }

    public String getTotalViews() {
        return totalViews;
    }

    public void setTotalViews(String totalViews) {
        this.totalViews = totalViews;
    }

    public String getTotalRate() {
        return totalRate;
    }

    public String getAverageRating() {
        return averageRating;
    }

    public void setAverageRating(String averageRating) {
        this.averageRating = averageRating;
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

    /** A GIF has no category or name of its own: its tags stand for both in the lists. */
    public String getCategory() {
        return tags;
    }

    public String getName() {
        return tags;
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

    public String getUserRating() {
        return userRating;
    }

    public void setUserRating(String userRating) {
        this.userRating = userRating;
    }
}

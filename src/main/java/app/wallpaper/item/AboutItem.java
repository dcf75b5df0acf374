/*
 * Holds eight strings that the constructor sets once and that are only read back through getters,
 * so an instance never changes after it is built.
 */
package app.wallpaper.item;

/**
 * The app details the about screen shows, from the app-details reply.
 */
public class AboutItem {

    private String appName, appLogo, appDescription, appVersion, company, contact, email, website;

    /**
     * Every parameter is a String, so arguments must follow the field order exactly; swapping
     * email and website, for example, still compiles but mislabels both.
     */
    public AboutItem(String appName, String appLogo, String appDescription, String appVersion,
                     String company, String contact, String email, String website) {
        this.appName = appName;
        this.appLogo = appLogo;
        this.appDescription = appDescription;
        this.appVersion = appVersion;
        this.company = company;
        this.contact = contact;
        this.email = email;
        this.website = website;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getCompany() {
        return company;
    }

    public String getContact() {
        return contact;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }
}

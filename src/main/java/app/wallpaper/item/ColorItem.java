package app.wallpaper.item;

/**
 * A wallpaper colour that the lists can be filtered by; the code is a colour string such as
 * "#FF0000".
 */
public class ColorItem {

    private String id, name, code;

    public ColorItem(String id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHex() {
        return code;
    }
}

/*
 * Holds a user's four strings, fixed by the constructor and only readable through getters, so
 * changed details need a new instance.
 */
package app.wallpaper.item;

/**
 * The logged-in user.
 */
public class UserInfo {

    private String id, name, email, phone;

    public UserInfo(String id, String name, String email, String phone) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.phone = phone;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}

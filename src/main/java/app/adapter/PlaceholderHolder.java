package app.adapter;

/**
 * Empty class with no members.
 */
class PlaceholderHolder {
}

/*
 * Immutable pair built by AppListLoader.parse and bound by AppListAdapter, whose click parses the
 * link as a Uri.
 */
package model;

/**
 * An app of the exit screen's promo list: its name and its store link.
 */
public class AppData {
    private final String name;
    private final String link;

    public AppData(String name, String link) {
        this.name = name;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}

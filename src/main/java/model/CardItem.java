/*
 * Holds one saved card: an int id, a category id kept as a string, a name and the paths of the
 * front and back images, all set by the constructor and only read through getters afterwards.
 */
package model;

/**
 * One saved card: its category, its name and the paths of its front and back images.
 */
public class CardItem {
    private int id;
    private String categoryId;
    private String name;
    private String frontPath;
    private String backPath;

    public CardItem(int id, String categoryId, String name, String frontPath, String backPath) {
        this.id = id;
        this.categoryId = categoryId;
        this.name = name;
        this.frontPath = frontPath;
        this.backPath = backPath;
    }

    public int getId() {
        return id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getFrontPath() {
        return frontPath;
    }

    public String getBackPath() {
        return backPath;
    }
}

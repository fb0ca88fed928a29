/*
 * Holds one category: an int id, a name and an icon id, all set by the constructor.
 */
package model;

/**
 * A card category shown on the home grid: its id, name and icon id.
 */
public class CardType {
    private int id;
    private String name;
    private int iconId;

    public CardType(int id, String name, int iconId) {
        this.id = id;
        this.name = name;
        this.iconId = iconId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

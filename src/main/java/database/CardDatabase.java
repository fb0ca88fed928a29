/*
 * SQLite store in cardwallet.db with two tables: card_types (a name and an icon resource id) and
 * cards, whose category_id text links each card to a type. All card reads go through readCards,
 * which orders by the autoincrement id, so lists come oldest first. Ids travel as Strings and are
 * bound as selection arguments, not spliced into the SQL.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import model.CardItem;
import model.CardType;

/**
 * The card categories and the cards saved in each of them.
 */
public class CardDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "cardwallet.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_CARD_TYPES = "card_types";
    private static final String TABLE_CARDS = "cards";

    public CardDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet; existing files keep the schema they
        // were created with.
        db.execSQL("CREATE TABLE " + TABLE_CARD_TYPES
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, icon_id INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_CARDS + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " category_id TEXT, name TEXT, front_path TEXT, back_path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertCardType(String name, int iconId) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("icon_id", iconId);
        getWritableDatabase().insert(TABLE_CARD_TYPES, null, values);
    }

    /** Every card category, in the order they were inserted. */
    public List<CardType> getCardTypes() {
        List<CardType> types = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_CARD_TYPES, null, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            // Reads by position, because a null projection returns the columns in table order: id,
            // name, icon_id.
            types.add(new CardType(cursor.getInt(0), cursor.getString(1), cursor.getInt(2)));
        }
        cursor.close();
        return types;
    }

    /** The cards of one category, oldest first. */
    public List<CardItem> getCards(String categoryId) {
        return readCards("category_id = ?", categoryId);
    }

    public boolean hasCards(String categoryId) {
        // Loads every card of the category just to test whether the list is empty.
        return !getCards(categoryId).isEmpty();
    }

    /** The card with this id, or null when there is none. */
    public CardItem getCard(String cardId) {
        List<CardItem> cards = readCards("id = ?", cardId);
        // id is the primary key, so at most one row matches.
        return cards.isEmpty() ? null : cards.get(0);
    }

    public void insertCard(String categoryId, String name, String frontPath, String backPath) {
        // Shares cardValues with updateCard, then adds category_id, which only insert sets.
        ContentValues values = cardValues(name, frontPath, backPath);
        values.put("category_id", categoryId);
        getWritableDatabase().insert(TABLE_CARDS, null, values);
    }

    public void updateCard(String cardId, String name, String frontPath, String backPath) {
        getWritableDatabase().update(TABLE_CARDS, cardValues(name, frontPath, backPath),
                "id = ?", new String[]{cardId});
    }

    public void deleteCard(String cardId) {
        // Only the row is removed; the image files at its paths stay on disk.
        getWritableDatabase().delete(TABLE_CARDS, "id = ?", new String[]{cardId});
    }

    private ContentValues cardValues(String name, String frontPath, String backPath) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("front_path", frontPath);
        values.put("back_path", backPath);
        return values;
    }

    /**
     * selection holds a single ? placeholder, which is filled from arg, so the id is bound as a
     * parameter.
     */
    private List<CardItem> readCards(String selection, String arg) {
        List<CardItem> cards = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_CARDS,
                new String[]{"id", "category_id", "name", "front_path", "back_path"},
                selection, new String[]{arg}, null, null, "id");
        while (cursor.moveToNext()) {
            // The indices follow the projection above: 0 id, 1 category_id, 2 name, 3 front_path,
            // 4 back_path.
            cards.add(new CardItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4)));
        }
        cursor.close();
        return cards;
    }
}

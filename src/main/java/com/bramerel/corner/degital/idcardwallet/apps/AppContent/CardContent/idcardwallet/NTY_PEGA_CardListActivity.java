/*
 * Lists the cards stored under one category, whose id and name arrive as the "card" and "cardget"
 * intent extras, and hands off to NTY_PEGA_CardActivity to view or add a card. On creation it
 * loads that category's cards from CardDatabase into the static cards list and binds them to
 * CardListAdapter. It then at once either opens the last card with request 1001 or, when the
 * category is empty, starts an insert with request 2001. Every result reloads the list from the
 * database and closes this screen once nothing is left; after an insert the last card is opened
 * again.
 */
package com.bramerel.corner.degital.idcardwallet.apps.AppContent.CardContent.idcardwallet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.CardListAdapter;
import database.CardDatabase;
import model.CardItem;
import com.bramerel.corner.degital.idcardwallet.apps.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongConstant")
public class NTY_PEGA_CardListActivity extends Activity implements CardListListener
{
    /**
     * Static and shared; setupViews assigns a new list, and reloadCards clears and refills that
     * same instance in place rather than replacing it.
     */
    public static List<CardItem> cards;
    public static String categoryId;
    public static String categoryName;
    CardListAdapter cardAdapter;

    CardDatabase cardStore;
    RecyclerView recyclerView;
    Toolbar toolbar;
    TextView titleView;


    private void setupRecyclerView()
    {
        cardAdapter = new CardListAdapter(this,cards,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(cardAdapter);
    }

    private void setupViews()
    {
        // Any exception during setup, such as a missing view or a database error, is printed and
        // swallowed, leaving the screen only partly set up.
        try {
            toolbar = (Toolbar) findViewById(R.id.app_toolbar);
            this.titleView = (TextView) findViewById(R.id.toolbar_title);

            toolbar.setNavigationIcon(R.drawable.back_presed);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    onBackPressed();
                }
            });

            recyclerView = (RecyclerView) findViewById(R.id.name_list_recyclerview);
            cards = new ArrayList<>();
            cardStore = new CardDatabase(this);
            categoryId = getIntent().getStringExtra("card");
            categoryName = getIntent().getStringExtra("cardget");
            this.titleView.setText(categoryName);


            cards.addAll(cardStore.getCards(categoryId));
            setupRecyclerView();
            // cards was just filled from the same category, so on this branch it is non-empty and
            // its last entry, the final one getCards returned, is opened.
            if (cardStore.hasCards(categoryId)) {
                openCard(cards.get(cards.size() - 1).getId(), cards.get(cards.size() - 1).getCategoryId());
            } else {
                // Empty category: the editor opens in insert mode, and its result arrives under
                // 2001.
                Intent intent = new Intent(this, NTY_PEGA_CardActivity.class);
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("categoryName", categoryName);
                intent.putExtra("isforInsert", true);
                startActivityForResult(intent,2001);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Re-reads the category from cardStore; if it comes back empty the activity finishes, so any
     * result that leaves the category empty also closes this list.
     */
    public void reloadCards()
    {
        cards.clear();
        cards.addAll(cardStore.getCards(categoryId));
        if (cards.size() == 0) {
            finish();
        } else {
            cardAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void openCard(int cardId,String id)
    {
        // Both ids are sent as String extras, and isforInsert is false here, unlike the true sent
        // on the 2001 path.
        Intent intent = new Intent(this, NTY_PEGA_CardActivity.class);
        intent.putExtra("CardId", String.valueOf(cardId));
        intent.putExtra("categoryId", String.valueOf(id));
        intent.putExtra("isforInsert", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent,1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        // Both request codes reload first, so the check below sees the current database contents.
        if (requestCode == 2001)
        {

            reloadCards();
        }
        if (requestCode == 1001)
        {

            reloadCards();
        }
        // After an insert, while any cards remain, the last one is opened. A return from an opened
        // card leaves the list showing.
        if (requestCode == 2001 && cards.size() > 0)
        {
            openCard(cards.get(cards.size() - 1).getId(), cards.get(cards.size() - 1).getCategoryId());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nty_pega_activity_card_list);
        setupViews();

    }
}

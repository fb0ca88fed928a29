/*
 * Shows a category's cards as a list of names and reports taps to a CardListListener, which
 * decides what to open. The list is held by reference, so a caller that changes it must notify the
 * adapter.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.corner.degital.idcardwallet.apps.AppContent.CardContent.idcardwallet.CardListListener;
import com.bramerel.corner.degital.idcardwallet.apps.R;

import java.util.List;

import model.CardItem;

/**
 * One row per card of a category, showing its name. A tap hands the card's id and category id to
 * the listener.
 */
public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.CardViewHolder> {
    private Context context;
    private List<CardItem> cards;
    private CardListListener listener;

    public CardListAdapter(Context context, List<CardItem> cards, CardListListener listener) {
        this.context = context;
        this.cards = cards;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.nty_pega_card_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        // The card is final so the click listener below captures this card. A recycled holder gets
        // a new listener on each bind, which replaces the one it had before.
        final CardItem card = cards.get(position);
        holder.nameView.setText(card.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openCard(card.getId(), card.getCategoryId());
            }
        });
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public CardViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.txt_card_name);
        }
    }
}

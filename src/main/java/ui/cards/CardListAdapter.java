/*
 * Binds a list of card types to tiles in a RecyclerView. Each tile shows how many cards
 * CardDatabase holds for that type, gets a background and text color chosen by position, and is
 * sized from the screen's pixel dimensions. Tapping a tile starts IDCardListActivity with the
 * type's id and name as extras. The list passed in is kept by reference, so the item count follows
 * that list's size.
 */
package ui.cards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.corner.degital.idcardwallet.apps.AppContent.activity.IDCardListActivity;
import com.bramerel.corner.degital.idcardwallet.apps.R;

import java.util.ArrayList;
import java.util.List;

import database.CardDatabase;
import model.CardType;

@SuppressLint("WrongConstant")
public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.CardViewHolder>
{
    private List<CardType> cards;
    Context context;
    CardDatabase cardDatabase;

    public CardListAdapter(Context context, ArrayList<CardType> cards)
    {
        super();
        this.cards = cards;
        this.context = context;
    }

    @Override
    public int getItemCount()
    {
        return cards.size();
    }

    @Override
    public void onBindViewHolder(CardViewHolder viewHolder, final int i)
    {
        // Styling is picked by position alone, not by any field of the card type. Only positions 0
        // to 7 set a background and color; from position 8 on, a recycled view keeps whatever it
        // showed before.
        if(i == 0)
        {
            viewHolder.cardLayout.setBackgroundResource(R.drawable.aadhaarcard_presed);
            viewHolder.sizeView.setTextColor(Color.parseColor("#8e09fc"));
        }
        else if(i == 1)
        {
            viewHolder.cardLayout.setBackgroundResource(R.drawable.pancard_presed);
            viewHolder.sizeView.setTextColor(Color.parseColor("#e74596"));
        }
        else if(i == 2)
        {
            viewHolder.cardLayout.setBackgroundResource(R.drawable.electioncard_presed);
            viewHolder.sizeView.setTextColor(Color.parseColor("#3e8eff"));
        }
        else if(i == 3)
        {
            viewHolder.cardLayout.setBackgroundResource(R.drawable.drivingcard_presed);
            viewHolder.sizeView.setTextColor(Color.parseColor("#e65346"));
        }
        else if(i == 4)
        {
            viewHolder.cardLayout.setBackgroundResource(R.drawable.passport_presed);
            viewHolder.sizeView.setTextColor(Color.parseColor("#49b7a0"));
        }
        else if(i == 5)
        {
            viewHolder.cardLayout.setBackgroundResource(R.drawable.businesscard_presed);
            viewHolder.sizeView.setTextColor(Color.parseColor("#7117ff"));
        }
        else if(i == 6)
        {
            viewHolder.cardLayout.setBackgroundResource(R.drawable.rcbook_presed);
            viewHolder.sizeView.setTextColor(Color.parseColor("#c831cc"));
        }
        else if(i == 7)
        {
            viewHolder.cardLayout.setBackgroundResource(R.drawable.othercard_presed);
            viewHolder.sizeView.setTextColor(Color.parseColor("#ed5658"));
        }

        // A new CardDatabase is created on every bind and stored in the field. The tile's count is
        // the size of what getCards returns for the type's id as a string, for example "3" for id
        // 3.
        cardDatabase=new CardDatabase(context);
        viewHolder.sizeView.setText(""+cardDatabase.getCards(""+cards.get(i).getId()).size());
        viewHolder.cardLayout.setTag(i);
        // The listener captures the bind-time position i and reads cards only when clicked, so it
        // relies on the list being unchanged between bind and click.
        viewHolder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, IDCardListActivity.class);
                intent.putExtra("card", String.valueOf(cards.get(i).getId()));
                Log.d("valueOfCard",String.valueOf(cards.get(i).getId()));
                intent.putExtra("cardget", cards.get(i).getName());
                // If IDCardListActivity is already in the task, the activities above it are
                // cleared.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);

            }
        });

        // The tile takes 450/1080 of the screen width and 455/1920 of its height. On a 720 by 1280
        // screen that is 720*450/1080 = 300 by 1280*455/1920 = 303. Multiplying before dividing
        // keeps integer division from losing precision early.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels*  450 / 1080, context.getResources().getDisplayMetrics().heightPixels*455/1920);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        viewHolder.cardLayout.setLayoutParams(layoutParams);

    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View itemView = LayoutInflater.from(
                viewGroup.getContext()).inflate(R.layout.nty_pega_category_list_row,
                viewGroup, false);

        return new CardViewHolder(itemView);
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView sizeView;
        public RelativeLayout cardLayout;

        public CardViewHolder(View v)
        {
            super(v);
            sizeView = (TextView) v.findViewById(R.id.txt_size);
            cardLayout = (RelativeLayout) v.findViewById(R.id.rel_card);
        }
    }
}

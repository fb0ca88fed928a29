/*
 * Feeds a ViewPager one page per title, each page showing the bitmap at the same position. The
 * count comes from titles, so bitmaps must be at least as long, or get throws
 * IndexOutOfBoundsException. The inflated page is both added to the container and returned as its
 * key. destroyItem and isViewFromObject cast that key to LinearLayout, so the item layout's root
 * must be a LinearLayout.
 */
package ui.cards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bramerel.corner.degital.idcardwallet.apps.R;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class CardPagerAdapter extends PagerAdapter {
    ArrayList<Bitmap> bitmaps;
    private ArrayList<String> titles;
    LayoutInflater inflater;

    public CardPagerAdapter(Context context, ArrayList<String> titles,ArrayList<Bitmap> bitmaps) {
        this.titles = titles;
        this.bitmaps=bitmaps;

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = this.inflater.inflate(R.layout.nty_pega_item, container, false);
        ((ImageView) itemView.findViewById(R.id.imageView)).setImageBitmap(bitmaps.get(position));
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((LinearLayout) object);
    }


}

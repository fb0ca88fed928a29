/*
 * Shows the card images whose file paths arrive as the "path" and "path1" extras in a ViewPager,
 * with previous and next buttons and sharing. onCreate stores the screen size in static fields,
 * decodes both files and scales each one to fit with fitFirstBitmap and fitSecondBitmap. After a
 * one-second delay it builds CardPagerAdapter from the paths and the scaled bitmaps and moves to
 * the "position" extra. The page listener shows only the button that leads to the other page.
 * Sharing decodes the current page's file again at full size, inserts it into MediaStore and sends
 * the returned content Uri through a chooser.
 */
package com.bramerel.corner.degital.idcardwallet.apps.AppContent.CardContent.idcardwallet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bramerel.corner.degital.idcardwallet.apps.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import ui.cards.CardPagerAdapter;

@SuppressLint("WrongConstant")
public class NTY_PEGA_ViewImageActivity extends Activity {
    private ArrayList<String> imagePaths = new ArrayList<>();
    int position;
    ImageView backButton;
    ImageView prevButton;
    ImageView shareButton;
    ImageView nextButton;
    Bitmap firstBitmap,secondBitmap;
    public static int screenHeight;
    public static int screenWidth;
    ViewPager viewPager;
    CardPagerAdapter pagerAdapter;
    ArrayList<Bitmap> scaledBitmaps=new ArrayList<>();
    /**
     * Scales firstBitmap to fit a box screenHeight wide and screenWidth minus 200 tall, keeping
     * its aspect ratio, with integer division throughout. For a 1080x1920 screen the box is
     * 1920x880. A 1000x600 bitmap gives a scaled height of 1152, which is over 880, so the width
     * becomes 1920*880/1152 = 1466 and the result is 1466x880. A 600x1000 bitmap gives a scaled
     * width of 528, so the result is 528x880.
     */
    public Bitmap fitFirstBitmap() {
        int width = screenHeight;
        int height = screenWidth - 200;
        int bitmapWidth = firstBitmap.getWidth();
        int bitmapHeight = firstBitmap.getHeight();
        if (bitmapWidth >= bitmapHeight) {
            int scaledHeight = (bitmapHeight * width) / bitmapWidth;
            if (scaledHeight > height) {
                width = (width * height) / scaledHeight;
            } else {
                height = scaledHeight;
            }
        } else {
            int scaledWidth = (bitmapWidth * height) / bitmapHeight;
            if (scaledWidth > width) {
                height = (height * width) / scaledWidth;
            } else {
                width = scaledWidth;
            }
        }
        return Bitmap.createScaledBitmap(firstBitmap, width, height, true);
    }

    /**
     * The same fitting as fitFirstBitmap, applied to secondBitmap.
     */
    public Bitmap fitSecondBitmap() {
        int width = screenHeight;
        int height = screenWidth - 200;
        int bitmapWidth = secondBitmap.getWidth();
        int bitmapHeight = secondBitmap.getHeight();
        if (bitmapWidth >= bitmapHeight) {
            int scaledHeight = (bitmapHeight * width) / bitmapWidth;
            if (scaledHeight > height) {
                width = (width * height) / scaledHeight;
            } else {
                height = scaledHeight;
            }
        } else {
            int scaledWidth = (bitmapWidth * height) / bitmapHeight;
            if (scaledWidth > width) {
                height = (height * width) / scaledWidth;
            } else {
                width = scaledWidth;
            }
        }
        return Bitmap.createScaledBitmap(secondBitmap, width, height, true);
    }

    /**
     * Inserts the bitmap into MediaStore under the title "Title" and returns the content Uri that
     * is shared, or null when the media store takes no image.
     */
    public Uri insertImageUri(Context context,Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    public void shareImage() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // Decodes the file of the page on screen again instead of using the scaled bitmap, so the
        // shared image is at the file's full resolution.
        Bitmap myBitmap = BitmapFactory.decodeFile( new File(imagePaths.get(viewPager.getCurrentItem())).getAbsolutePath());
        Uri imageUri = insertImageUri(this,myBitmap);
        if (imageUri == null) {
            return;
        }
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        try {
            startActivity(Intent.createChooser(share, "My Profile ..."));
        } catch (Throwable w) {
            w.printStackTrace();
        }
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nty_pega_activity_view_image);
        backButton = (ImageView) findViewById(R.id.bckk);
        prevButton = (ImageView) findViewById(R.id.prev);
        nextButton = (ImageView) findViewById(R.id.nextt);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Static fields read by the fit methods, so they must be set before those run below.
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        viewPager = (ViewPager) findViewById(R.id.view_image);
        shareButton = (ImageView) findViewById(R.id.btnshare);
        // Defaults to -1 when the extra is missing; it is used only when there are two paths.
        position = getIntent().getIntExtra("position", -1);
        if( getIntent().getStringExtra("path") != null)
            imagePaths.add(getIntent().getStringExtra("path"));
        if( getIntent().getStringExtra("path1") != null)
            imagePaths.add(getIntent().getStringExtra("path1"));
        // Both indices are read, so both the "path" and "path1" extras must be present; with
        // fewer, get(1) throws.
        firstBitmap = BitmapFactory.decodeFile(imagePaths.get(0));
        secondBitmap = BitmapFactory.decodeFile(imagePaths.get(1));
        scaledBitmaps.add(fitFirstBitmap());
        scaledBitmaps.add(fitSecondBitmap());
        // The pager gets its adapter one second after onCreate; until then it has no adapter.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pagerAdapter = new CardPagerAdapter(NTY_PEGA_ViewImageActivity.this,imagePaths,scaledBitmaps);
                viewPager.setAdapter(pagerAdapter);
                if(imagePaths.size()==2)
                {
                    viewPager.setCurrentItem(position);
                }
            }
        },1000);




        // The move is relative to the starting position extra, not to the page on screen; from
        // position 0 this goes to page 1 on every press.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(imagePaths.size() == 2)
                    viewPager.setCurrentItem(position+1);
            }
        });

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(imagePaths.size() == 2)
                    viewPager.setCurrentItem(position-1);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int value) {

            }

            // Toggles the buttons the same way as onPageSelected, on every scroll frame, using the
            // index of the leftmost visible page; the parameter hides the field position.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    switch (position) {
                        case 0:
                            prevButton.setVisibility(View.GONE);
                            nextButton.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            nextButton.setVisibility(View.GONE);
                            prevButton.setVisibility(View.VISIBLE);
                            break;
                    }
            }


            @Override
            public void onPageSelected(int page) {
                // Page 0 hides prev and shows next, and page 1 does the reverse; any other index
                // changes nothing.
                switch (page) {
                    case 0:
                        prevButton.setVisibility(View.GONE);
                        nextButton.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        nextButton.setVisibility(View.GONE);
                        prevButton.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }
}

/*
 * Edits one card of CardDatabase. In insert mode the user names the card and picks front and back
 * images. In edit mode the saved card is loaded, its images open in NTY_PEGA_ViewImageActivity,
 * and the card can be updated or deleted. Picking an image runs three activity results in order:
 * camera or gallery, then NTY_PEGA_crop_image, then the cropped file is shown on the side recorded
 * in choosingFront. The image and the cropped path pass through the public static fields, not
 * intent extras. Save and delete both end with RESULT_OK.
 */
package com.bramerel.corner.degital.idcardwallet.apps.AppContent.CardContent.idcardwallet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bramerel.corner.degital.idcardwallet.apps.R;

import database.CardDatabase;
import model.CardItem;

/**
 * One card: inserts a new one ("isforInsert") or shows, updates and deletes the card "CardId".
 * Each image comes from the camera or the gallery and is cropped in NTY_PEGA_crop_image.
 */
public class NTY_PEGA_CardActivity extends Activity {
    /**
     * Request codes that onActivityResult uses to tell the three steps apart.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private static final int REQUEST_CROP = 3;

    /** The image handed to NTY_PEGA_crop_image: a gallery Uri, or else a camera bitmap. */
    public static Uri selectedImage;
    public static Bitmap selectedBitmap;
    /** Set by NTY_PEGA_crop_image to the file of the cropped image. */
    public static String croppedImagePath;

    CardDatabase cardDatabase;
    String categoryId;
    String cardId;
    boolean isForInsert;
    EditText nameEdit;
    ImageView frontImage, backImage;
    /**
     * File paths stored in the cards table. saveCard accepts the card only when both are set.
     */
    String frontPath, backPath;
    /** True while the front image is being chosen, false for the back one. */
    boolean choosingFront;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nty_pega_activity_card);
        cardDatabase = new CardDatabase(this);
        categoryId = getIntent().getStringExtra("categoryId");
        cardId = getIntent().getStringExtra("CardId");
        // A missing extra means insert mode, so a caller that wants edit mode must pass false
        // together with CardId.
        isForInsert = getIntent().getBooleanExtra("isforInsert", true);
        nameEdit = (EditText) findViewById(R.id.edt_card_name);
        frontImage = (ImageView) findViewById(R.id.img_front);
        backImage = (ImageView) findViewById(R.id.img_back);
        Button deleteButton = (Button) findViewById(R.id.btn_delete);

        if (isForInsert) {
            // A card that is not saved yet has no row to delete.
            deleteButton.setVisibility(View.GONE);
        } else {
            // getCard returns null for an unknown id, so edit mode needs a CardId that exists.
            CardItem card = cardDatabase.getCard(cardId);
            nameEdit.setText(card.getName());
            frontPath = card.getFrontPath();
            backPath = card.getBackPath();
            frontImage.setImageBitmap(BitmapFactory.decodeFile(frontPath));
            backImage.setImageBitmap(BitmapFactory.decodeFile(backPath));
        }

        frontImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageClick(true);
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageClick(false);
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCard();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardDatabase.deleteCard(cardId);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /** A new card's image is chosen; a saved card's images open in the viewer. */
    void onImageClick(boolean front) {
        // The side is recorded before either branch runs. Only the crop step in onActivityResult
        // reads it.
        choosingFront = front;
        if (!isForInsert) {
            Intent intent = new Intent(this, NTY_PEGA_ViewImageActivity.class);
            intent.putExtra("path", frontPath);
            intent.putExtra("path1", backPath);
            // Tells the viewer which of the two paths to show first: 0 for the front, 1 for the
            // back.
            intent.putExtra("position", front ? 0 : 1);
            startActivity(intent);
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("Select image")
                .setItems(new String[]{"Camera", "Gallery"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped item: 0 for Camera, 1 for Gallery.
                        if (which == 0) {
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                        } else {
                            startActivityForResult(new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
                        }
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop step leaves the current images and paths unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // ACTION_IMAGE_CAPTURE without an output Uri returns a small thumbnail in the "data"
            // extra. The thumbnail reaches the crop screen through selectedBitmap, and
            // selectedImage is cleared.
            selectedBitmap = (Bitmap) data.getExtras().get("data");
            selectedImage = null;
            startActivityForResult(new Intent(this, NTY_PEGA_crop_image.class), REQUEST_CROP);
        } else if (requestCode == REQUEST_GALLERY) {
            selectedImage = data.getData();
            startActivityForResult(new Intent(this, NTY_PEGA_crop_image.class), REQUEST_CROP);
        } else if (requestCode == REQUEST_CROP) {
            // The crop screen must set croppedImagePath before it returns RESULT_OK. That same
            // path string becomes the stored path for this side.
            Bitmap cropped = BitmapFactory.decodeFile(croppedImagePath);
            if (choosingFront) {
                frontPath = croppedImagePath;
                frontImage.setImageBitmap(cropped);
            } else {
                backPath = croppedImagePath;
                backImage.setImageBitmap(cropped);
            }
        }
    }

    void saveCard() {
        // The name is trimmed, so a name made only of spaces becomes empty and is rejected.
        String name = nameEdit.getText().toString().trim();
        if (name.length() == 0) {
            nameEdit.setError("Enter card name");
            return;
        }
        if (frontPath == null || backPath == null) {
            Toast.makeText(this, "Add the front and back images", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isForInsert) {
            // Insert uses categoryId from the intent. Update keeps the card's category, because
            // cardValues leaves out category_id.
            cardDatabase.insertCard(categoryId, name, frontPath, backPath);
        } else {
            cardDatabase.updateCard(cardId, name, frontPath, backPath);
        }
        setResult(RESULT_OK);
        finish();
    }
}

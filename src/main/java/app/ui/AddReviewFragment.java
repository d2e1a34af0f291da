/*
 * Collects a star rating, headline, description, feedback type and photos for an ordered product
 * and sends them as a review. onCreateView inflates the layout, and initViews binds the widgets
 * and fills them from the order's existing review. Gallery and camera picks are gated by runtime
 * permission launchers; each picked image adds JPEG bytes and a bitmap to two parallel lists, and
 * removals arrive through onItemAction. Saving validates the form, builds a ReviewData and hands
 * request type 18 to TransportManager, whose reply comes back through onSuccessResponse or
 * onFailureResponse. The static orderData must be set through newInstance before the view is
 * created, because initViews reads it unconditionally.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DialogUtils;
import app.util.AppUtils;
import app.config.AppPreferences;
import app.adapter.ReviewImageAdapter;
import app.adapter.ReviewImageAdapter2;

import app.listener.DataListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AddReviewRemove;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.ProductOrderData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.ReviewData;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as click listener for the layout's buttons and feedback tiles, as EventListener for the
 * network reply, and as DataListener for image removal callbacks.
 */
public class AddReviewFragment extends BaseFragment implements EventListener, View.OnClickListener, DataListener {

    /**
     * Static, so each newInstance call replaces the order for every instance of this fragment; a
     * successful save writes the returned review back into it.
     */
    public static ProductOrderData orderData;
    /**
     * Static review filled from orderData in initViews; save refuses with a generic message while
     * it is null and copies its product id into the new review.
     */
    public static ReviewData existingReview;
    public View rootView;
    /**
     * Built on the latest save tap and sent as the request payload.
     */
    public ReviewData review;

    public RecyclerView existingImagesRecycler;
    public ReviewImageAdapter existingImagesAdapter;

    public ImageView selectPicButton;
    public TextView saveButton;
    public RatingBar ratingBar;
    public EditText reviewHeadline, reviewText;

    /**
     * Passed to startActivityForResult and matched in onActivityResult to tell a camera capture
     * from a gallery pick.
     */
    public final int cameraRequestCode = 0;
    public final int galleryRequestCode = 1;
    /**
     * JPEG bytes of newly added photos, kept index-aligned with bitmaps: onActivityResult appends
     * to both in the same step and onItemAction removes from both. Sent as the upload data on
     * save.
     */
    public ArrayList<byte[]> imageBytes = new ArrayList<>();
    public final ArrayList<Bitmap> bitmaps = new ArrayList<>();
    public RecyclerView newImagesRecycler;
    public ReviewImageAdapter2 newImagesAdapter;
    /**
     * URLs of images already on the server; starts as the existing review's list, loses entries
     * through onItemAction, and what remains is sent with the review.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();

    public TextView feedbackTypeHeader, reviewDescHeader;
    /**
     * Stays null until a feedback tile is tapped or the existing review supplies a type; a rating
     * of 3 or less cannot be saved while it is null.
     */
    public String feedbackType;
    public LinearLayout deliveryLayout, productLayout, refundLayout;
    public TextView productLabel, deliveryLabel, refundLabel;
    public Dialog playStoreDialog;
    public Snackbar snackbar;

    // Permission launchers
    public final ActivityResultLauncher<String> mediaPermissionLauncher;
    public final ActivityResultLauncher<String> cameraPermissionLauncher;
    /**
     * True when the last gallery attempt ran on Android 13 or later, so the shared permission
     * callback checks the rationale for the same permission it requested.
     */
    public boolean useMediaPermission;

    public AddReviewFragment() {
        // Each callback receives only the grant flag for the single permission that was launched.
        mediaPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                this::onGalleryPermissionResult
        );

        cameraPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                this::onCameraPermissionResult
        );
    }

    /**
     * Returns a fresh fragment but stores the order in the static field rather than in the
     * fragment's arguments; initViews reads it from there.
     */
    public static AddReviewFragment newInstance(ProductOrderData productOrderData) {
        AddReviewFragment fragment = new AddReviewFragment();
        orderData = productOrderData;
        return fragment;
    }

    /**
     * Shared result handler for the media and storage requests. On grant it opens the picker with
     * multiple selection allowed and clears any rationale snackbar. On denial it shows the
     * rationale snackbar when Android says one should be shown, and otherwise a toast pointing to
     * settings. For example, after a first denial on Android 13
     * shouldShowRequestPermissionRationale returns true, so the snackbar appears; after a
     * permanent denial it returns false and only the toast appears.
     */
    private void onGalleryPermissionResult(Boolean isGranted) {
        if (isGranted) {
            try {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                // Results return in onActivityResult, where a multi-pick arrives as ClipData and a
                // single pick as getData.
                startActivityForResult(i, galleryRequestCode);
            } catch (ActivityNotFoundException e) {
                DialogUtils.showToastMessage(activity, getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
            }
            // Dismissed and nulled so that, once access is granted, no stale OK action stays on
            // screen.
            if (snackbar != null && snackbar.isShown()){
                snackbar.dismiss();
                snackbar = null;
            }
        } else {
            if  (useMediaPermission) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_MEDIA_IMAGES)) {
                    showPermissionRationale();
                } else {
                    Toast.makeText(activity, "Go to settings and enable permission", Toast.LENGTH_LONG).show();
                }
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showPermissionRationale();
                } else {
                    Toast.makeText(activity, "Go to settings and enable permission", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * On grant it starts a capture; a denial shows nothing.
     */
    private void onCameraPermissionResult(Boolean isGranted) {
        if (isGranted) {
            try {
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Without EXTRA_OUTPUT the camera app returns only a small bitmap in the data
                // extra, which onActivityResult reads.
                startActivityForResult(i, cameraRequestCode);
            } catch (ActivityNotFoundException e) {
                DialogUtils.showToastMessage(activity, getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
            }
        }
    }

    /**
     * Shows an indefinite snackbar whose OK action re-requests the permission the last gallery
     * attempt used; nothing is shown when the fragment has no view. The Android 13 check matches
     * pickFromGallery, which sets useMediaPermission only on that version or later.
     */
    public final void showPermissionRationale() {
        if (getView() != null) {
            if (useMediaPermission) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    snackbar = Snackbar.make(getView(), getString(R.string.permission_rationale),
                            Snackbar.LENGTH_INDEFINITE)
                            .setActionTextColor(Color.WHITE)
                            .setAction("OK", AddReviewFragment.this::requestMediaPermission);
                    snackbar.show();
                }
            } else {
                snackbar = Snackbar.make(getView(), getString(R.string.permission_rationale),
                        Snackbar.LENGTH_INDEFINITE)
                        .setActionTextColor(Color.WHITE)
                        .setAction("OK", this::requestStoragePermission);
                snackbar.show();
            }
        }
    }

    /**
     * Both take the tapped snackbar view, which they ignore, so they fit the click-listener
     * signature.
     */
    private void requestMediaPermission(View v) {
        mediaPermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
    }
    private void requestStoragePermission(View v) {
        mediaPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // Low ratings make feedback type and description mandatory
    private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Three stars is the cut-off: 3.0 marks both headers with an asterisk and 3.5 clears them,
        // and the save handler enforces the same threshold.
        if (rating <= 3) {
            feedbackTypeHeader.setText("Feedback Type*");
            reviewDescHeader.setText("Review Description*");
        } else {
            feedbackTypeHeader.setText("Feedback Type");
            reviewDescHeader.setText("Review Description");
        }
    }

    /**
     * Copies a previously saved review into the widgets. The header update repeats onRatingChanged
     * because the rating listener is attached only in onResume, after this runs from onCreateView,
     * so setRating here does not trigger it.
     */
    public final void fillFromExistingReview() {
        if (existingReview != null) {
            if (existingReview.getRatingStar() != null) {
                double rating = existingReview.getRatingStar();
                ratingBar.setRating((float) rating);
                if (rating <= 3) {
                    feedbackTypeHeader.setText("Feedback Type*");
                    reviewDescHeader.setText("Review Description*");
                } else {
                    feedbackTypeHeader.setText("Feedback Type");
                    reviewDescHeader.setText("Review Description");
                }
            }
            if (existingReview.getHeadline() != null) {
                // Headline and text are URL-decoded because the save path URL-encodes them before
                // sending.
                reviewHeadline.setText(AppUtils.urlDecode(existingReview.getHeadline()));
            }
            if (existingReview.getReviewText() != null) {
                reviewText.setText(AppUtils.urlDecode(existingReview.getReviewText()));
            }
            if (existingReview.getFeedbackType() != null) {
                selectFeedbackType(existingReview.getFeedbackType());
            }
            // A null or empty image list leaves imageUrls as its initial empty list, and no
            // adapter is attached.
            if (existingReview.getImageIconURLs() != null && existingReview.getImageIconURLs().size() > 0) {
                imageUrls = (ArrayList<String>) existingReview.getImageIconURLs();
                // The adapter receives this fragment as its listener.
                existingImagesAdapter = new ReviewImageAdapter((ArrayList<String>) existingReview.getImageIconURLs(), true, this, activity);
                existingImagesRecycler.setAdapter(existingImagesAdapter);
            }
        }
    }

    /**
     * Stores the raw type string and highlights the matching tile: selected background and a white
     * bold label for it, unselected background and plain Secondary_70 labels for the other two.
     * Matching ignores case, so "product" selects the product tile. Null or any other value
     * matches no branch and falls to the reset at the end.
     */
    public final void selectFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
        if ("PRODUCT".equalsIgnoreCase(feedbackType)) {
            productLayout.setBackgroundResource(R.drawable.revamp_category_round_selected);
            deliveryLayout.setBackgroundResource(R.drawable.revamp_category_round);
            refundLayout.setBackgroundResource(R.drawable.revamp_category_round);
            // Each font load is wrapped so that a failure keeps the label's current typeface
            // instead of aborting the selection.
            try {
                Typeface tf = ResourcesCompat.getFont(activity, R.font.source_sans_pro_bold);
                productLabel.setTypeface(tf);
            } catch (Exception ignored) {}
            productLabel.setTextColor(activity.getResources().getColor(R.color.white));
            deliveryLabel.setTextColor(activity.getResources().getColor(R.color.Secondary_70));
            try {
                Typeface tf = ResourcesCompat.getFont(activity, R.font.source_sans_pro);
                deliveryLabel.setTypeface(tf);
            } catch (Exception ignored) {}
            refundLabel.setTextColor(activity.getResources().getColor(R.color.Secondary_70));
            try {
                Typeface tf = ResourcesCompat.getFont(activity, R.font.source_sans_pro);
                refundLabel.setTypeface(tf);
            } catch (Exception ignored) {}
        } else if ("DELIVERY".equalsIgnoreCase(feedbackType)) {
            deliveryLayout.setBackgroundResource(R.drawable.revamp_category_round_selected);
            refundLayout.setBackgroundResource(R.drawable.revamp_category_round);
            productLayout.setBackgroundResource(R.drawable.revamp_category_round);
            try {
                Typeface tf = ResourcesCompat.getFont(activity, R.font.source_sans_pro_bold);
                deliveryLabel.setTypeface(tf);
            } catch (Exception ignored) {}
            deliveryLabel.setTextColor(activity.getResources().getColor(R.color.white));
            refundLabel.setTextColor(activity.getResources().getColor(R.color.Secondary_70));
            try {
                Typeface tf = ResourcesCompat.getFont(activity, R.font.source_sans_pro);
                refundLabel.setTypeface(tf);
            } catch (Exception ignored) {}
            productLabel.setTextColor(activity.getResources().getColor(R.color.Secondary_70));
            try {
                Typeface tf = ResourcesCompat.getFont(activity, R.font.source_sans_pro);
                productLabel.setTypeface(tf);
            } catch (Exception ignored) {}
        } else if ("REFUND".equalsIgnoreCase(feedbackType)) {
            refundLayout.setBackgroundResource(R.drawable.revamp_category_round_selected);
            productLayout.setBackgroundResource(R.drawable.revamp_category_round);
            deliveryLayout.setBackgroundResource(R.drawable.revamp_category_round);
            try {
                Typeface tf = ResourcesCompat.getFont(activity, R.font.source_sans_pro_bold);
                refundLabel.setTypeface(tf);
            } catch (Exception ignored) {}
            refundLabel.setTextColor(activity.getResources().getColor(R.color.white));
            deliveryLabel.setTextColor(activity.getResources().getColor(R.color.Secondary_70));
            try {
                Typeface tf = ResourcesCompat.getFont(activity, R.font.source_sans_pro);
                deliveryLabel.setTypeface(tf);
            } catch (Exception ignored) {}
            productLabel.setTextColor(activity.getResources().getColor(R.color.Secondary_70));
            try {
                Typeface tf = ResourcesCompat.getFont(activity, R.font.source_sans_pro);
                productLabel.setTypeface(tf);
            } catch (Exception ignored) {}
        } else {
            // For a null or unknown type all three tiles get the unselected background, while
            // feedbackType still holds that value.
            productLayout.setBackgroundResource(R.drawable.revamp_category_round);
            deliveryLayout.setBackgroundResource(R.drawable.revamp_category_round);
            refundLayout.setBackgroundResource(R.drawable.revamp_category_round);
            deliveryLabel.setTextColor(activity.getResources().getColor(R.color.Secondary_70));
            try {
                Typeface tf = ResourcesCompat.getFont(activity, R.font.source_sans_pro);
                deliveryLabel.setTypeface(tf);
            } catch (Exception ignored) {}
            refundLabel.setTextColor(activity.getResources().getColor(R.color.Secondary_70));
            try {
                Typeface tf = ResourcesCompat.getFont(activity, R.font.source_sans_pro);
                refundLabel.setTypeface(tf);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Must run after rootView is inflated. It binds the views, wires click listeners on the
     * feedback tiles and the camera icon, fills the form from the order's review and prepares the
     * Play Store bottom sheet.
     */
    public final void initViews() {
        existingImagesRecycler = rootView.findViewById(R.id.rv_existing_image);
        // Horizontal strip for images already uploaded; the strip for new images gets its layout
        // manager in onActivityResult.
        existingImagesRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

        feedbackTypeHeader = rootView.findViewById(R.id.tv_feed_back_type_header);
        reviewDescHeader = rootView.findViewById(R.id.tv_review_desc_header);

        productLabel = rootView.findViewById(R.id.tv_product_related);
        deliveryLabel = rootView.findViewById(R.id.tv_delivery_related);
        refundLabel = rootView.findViewById(R.id.tv_refund_related);

        deliveryLayout = rootView.findViewById(R.id.ll_feedback_delivery);
        deliveryLayout.setOnClickListener(this);
        productLayout = rootView.findViewById(R.id.ll_feedback_product);
        productLayout.setOnClickListener(this);
        refundLayout = rootView.findViewById(R.id.ll_feedback_refund);
        refundLayout.setOnClickListener(this);

        selectPicButton = rootView.findViewById(R.id.selectpic);

        ratingBar = rootView.findViewById(R.id.ratingBar);
        reviewHeadline = rootView.findViewById(R.id.reviewHeading);
        reviewText = rootView.findViewById(R.id.editTextCancel);

        newImagesRecycler = rootView.findViewById(R.id.recycler_view);
        ImageView cameraImageView = rootView.findViewById(R.id.imageCamera);
        cameraImageView.setOnClickListener(this);

        saveButton = rootView.findViewById(R.id.save);

        // orderData must already be set, so the fragment has to be created through newInstance.
        if (orderData.getReviewData() != null) {
            // When the order has no review, existingReview is not assigned here.
            existingReview = orderData.getReviewData();
            fillFromExistingReview();
        }

        // The sheet is built now so onSuccessResponse can show it later; its close and Play Store
        // buttons reach onClick through this listener.
        playStoreDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogThemeWhiteWrapContent);
        View view = activity.getLayoutInflater().inflate(R.layout.bottomdialog_playstore_review, null);
        playStoreDialog.setContentView(view);
        MaterialCardView cvClose = view.findViewById(R.id.cv_close);
        cvClose.setOnClickListener(this);
        TextView btnPlayStore = view.findViewById(R.id.btn_playstore);
        btnPlayStore.setOnClickListener(this);
        playStoreDialog.setCancelable(true);
        // Cancelling right after building keeps the sheet hidden until a five-star save succeeds.
        playStoreDialog.cancel();
    }

    /**
     * Runs after initViews, since both views must already be bound.
     */
    public final void setClickListeners() {
        selectPicButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    /**
     * Builds a new dialog on every tap, offering camera, gallery or cancel; each option closes the
     * dialog before it acts.
     */
    public final void showImageSourceDialog() {
        Dialog dialog = new Dialog(activity, R.style.Button_Dialog);
        dialog.setCancelable(true);
        final View view = getLayoutInflater().inflate(R.layout.dialog_upload_image, null);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(v -> dismissDialog(dialog, v));
        LinearLayout clickPhotoLayout = view.findViewById(R.id.ll_click_photo);
        clickPhotoLayout.setOnClickListener(v -> onCameraOptionClick(dialog, v));
        LinearLayout uploadLayout = view.findViewById(R.id.ll_upload_image);
        uploadLayout.setOnClickListener(v -> pickFromGallery(dialog, v));
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * The view argument exists only to match the click lambda.
     */
    public static void dismissDialog(Dialog dialog, View view) {
        dialog.cancel();
    }

    /**
     * Clears any leftover rationale snackbar first. Then it either requests CAMERA, whose callback
     * starts the capture on grant, or starts the capture directly when the permission is already
     * held.
     */
    private void onCameraOptionClick(Dialog dialog, View view) {
        dialog.cancel();
        if (snackbar != null && snackbar.isShown()){
            snackbar.dismiss();
            snackbar = null;
        }

        if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.CAMERA) != PermissionChecker.PERMISSION_GRANTED) {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
        } else {
            try {
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(i, cameraRequestCode);
            } catch (ActivityNotFoundException e) {
                DialogUtils.showToastMessage(activity, getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
            }
        }
    }

    /**
     * Chooses the permission by platform: READ_MEDIA_IMAGES on Android 13 and later, the storage
     * permission before that. The choice is recorded in useMediaPermission for the shared
     * callback. When access is already held it opens the picker directly; otherwise the launcher's
     * callback opens it after a grant.
     */
    private void pickFromGallery(Dialog dialog, View view) {
        dialog.cancel();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            useMediaPermission = true;
            if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) != PermissionChecker.PERMISSION_GRANTED) {
                mediaPermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
            } else {
                try {
                    // The picker is started only while activity is set.
                    if (activity != null) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, galleryRequestCode);
                    }
                } catch (ActivityNotFoundException e) {
                    DialogUtils.showToastMessage(activity, getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
                }
            }
        } else {
            useMediaPermission = false;
            if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PermissionChecker.PERMISSION_GRANTED) {
                mediaPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                try {
                    if (activity != null) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, galleryRequestCode);
                    }
                } catch (ActivityNotFoundException e) {
                    DialogUtils.showToastMessage(activity, getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
                }
            }
        }
    }

    /**
     * Handles removals from the two image strips. For a new image it removes the byte entry at the
     * tapped position and that same bitmap from bitmaps, which keeps both lists aligned. For an
     * existing image it drops the first matching URL from imageUrls, so that image is not resent
     * on save. Example: with three new photos, removing position 1 leaves the former entries 0 and
     * 2 in both lists.
     */
    @Override
    public void onItemAction(int id, Object obj){
        if (id == R.id.imagereview){
            AddReviewRemove imageItem = (AddReviewRemove) obj;
            Bitmap selectedImage = imageItem.getSelectedImage();
            int touchPosition = imageItem.getPosition();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            selectedImage.compress(Bitmap.CompressFormat.JPEG, 15,byteArrayOutputStream);
            imageBytes.remove(touchPosition);
            bitmaps.remove(selectedImage);
        } else if (id == R.id.reviewCount){
            AddReviewRemove imageItem = (AddReviewRemove) obj;
            String selectedImage = imageItem.getSelectedImageUrl();
            imageUrls.remove(selectedImage);
        }
    }

    /**
     * Turns picked or captured images into JPEG bytes at quality 90 plus their bitmaps, adding one
     * entry to each list per image. Any OK result, even one that added nothing, ends by rebuilding
     * the new-images adapter over the whole bitmaps list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == galleryRequestCode) {
                    // A multi-selection arrives as ClipData. An item that fails to open is
                    // skipped, and one that does not decode is left out of both lists, so the loop
                    // carries on with the rest.
                    if (data.getClipData() != null) {
                        ClipData clipData = data.getClipData();
                        List<Uri> uriList = new ArrayList<>();
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            Uri uri = clipData.getItemAt(i).getUri();
                            try (InputStream inputStream = activity.getContentResolver().openInputStream(uri)) {
                                final Bitmap selectedImage = BitmapFactory.decodeStream(inputStream);
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                if (selectedImage != null) {
                                    selectedImage.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
                                    imageBytes.add(byteArrayOutputStream.toByteArray());
                                    bitmaps.add(selectedImage);
                                }
                            } catch (IOException e) {
                            }
                            uriList.add(uri);
                        }
                    } else if (data.getData() != null) {
                        // A single pick arrives as getData. A failed open, or a null decode that
                        // makes compress throw, ends in the catch and shows a toast.
                        Uri uri = data.getData();
                        try (InputStream inputStream = activity.getContentResolver().openInputStream(uri)) {
                            final Bitmap selectedImage = BitmapFactory.decodeStream(inputStream);
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            selectedImage.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
                            imageBytes.add(byteArrayOutputStream.toByteArray());
                            bitmaps.add(selectedImage);
                        } catch (Exception e) {
                            DialogUtils.showToastMessage(activity, "Unable to load the selected image");
                        }
                    }
                } else if (requestCode == cameraRequestCode) {
                    // The camera returns its bitmap under the data extra; a missing extra or
                    // bitmap adds nothing.
                    if (data.getExtras() != null) {
                        Bitmap bitmapOne = (Bitmap) data.getExtras().get("data");
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        if (bitmapOne != null) {
                            bitmapOne.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
                            imageBytes.add(byteArrayOutputStream.toByteArray());
                            bitmaps.add(bitmapOne);
                        }
                    }
                }
            }
            // Rebuilt from the full list, so earlier additions stay visible alongside the new
            // ones.
            newImagesAdapter = new ReviewImageAdapter2(bitmaps , true, this);
            newImagesRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            newImagesRecycler.setAdapter(newImagesAdapter);
        }
    }

    /**
     * Routes taps from the main layout, the feedback tiles and the Play Store sheet.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectpic: {
                showImageSourceDialog();
                break;
            }
            case R.id.imageCamera: {
                // Goes through the launcher even when CAMERA is already held; the launcher then
                // reports a grant without a prompt, and the callback starts the capture.
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
                break;
            }
            case R.id.save: {
                // Checks run in this order and stop at the first failure: no rating, no existing
                // review, then, for 3 stars or less, a missing feedback type and then an empty
                // description. Example: 2 stars with DELIVERY selected and blank text fails only
                // on the description; 4 stars with nothing else filled passes.
                if (ratingBar.getRating() == 0) {
                    DialogUtils.showToastMessage(getActivity(), getString(R.string.Please_give_rating));
                    return;
                }
                if (existingReview == null) {
                    DialogUtils.showToastMessage(activity, "Something went wrong");
                    return;
                }
                if (ratingBar.getRating() <= 3 && feedbackType == null) {
                    DialogUtils.showToastMessage(activity, "Please select Feedback Type");
                    return;
                }
                if (ratingBar.getRating() <= 3 && reviewText.getText().toString().isEmpty()) {
                    DialogUtils.showToastMessage(activity, "Please provide review description");
                    return;
                }
                // The progress shown here is dismissed in onSuccessResponse or onFailureResponse.
                DialogUtils.showDefaultProgress(activity, false);
                review = new ReviewData();
                review.setProductId(existingReview.getProductId());
                review.setRatingStar((double) ratingBar.getRating());
                review.setHeadline(AppUtils.urlEncode(reviewHeadline.getText().toString()));
                String reviewDescription = AppUtils.urlEncode(reviewText.getText().toString());
                // The description is sent only when its encoded text is non-empty, while the
                // headline is always set.
                if (reviewDescription != null && !reviewDescription.isEmpty()) {
                    review.setReviewText(reviewDescription);
                }
                if (imageUrls != null) {
                    review.setImageIconURLs(imageUrls);
                }
                // imageUrls carries the existing images that survived removal, and imageBytes the
                // new ones; feedbackType may be null above 3 stars.
                review.setImageUploadData(imageBytes);
                review.setFeedbackType(feedbackType);
                // Analytics event carrying the same encoded values that go into the request.
                HashMap<String, Object> data = new HashMap<>();
                data.put("SOURCE", "ADD_REVIEW_SCREEN");
                data.put("RATING", (double) ratingBar.getRating());
                data.put("REVIEW_HEADLINE", AppUtils.urlEncode(reviewHeadline.getText().toString()));
                data.put("REVIEW_TEXT", AppUtils.urlEncode(reviewText.getText().toString()));
                trackEvent(new EventData("R_ADD_REVIEW", data, existingReview.getProductId()));
                // Request type 18 is the value onSuccessResponse matches to handle this reply.
                RequestObject request = new RequestObject(18, review, activity, "addReviewV2");
                TransportManager.getInstance().passData(request);
                break;
            }
            case R.id.ll_feedback_delivery:
                selectFeedbackType("DELIVERY");
                break;
            case R.id.ll_feedback_product:
                selectFeedbackType("PRODUCT");
                break;
            case R.id.ll_feedback_refund:
                selectFeedbackType("REFUND");
                break;
            // Closing the sheet also leaves this screen, since the sheet appears only after a
            // successful save.
            case R.id.cv_close: {
                playStoreDialog.cancel();
                activity.onBackPressed();
                break;
            }
            case R.id.btn_playstore: {
                // Setting the flag stops onSuccessResponse from showing the sheet after later
                // five-star saves.
                AppPreferences.getInstance(activity).setPlayStoreCheckDone(true);
                HashMap<String, Object> eventData = new HashMap<>();
                eventData.put("SOURCE", "ADD_REVIEW_SCREEN");
                trackEvent(new EventData("R_PLAYSTORE_REVIEW_CLICK", eventData, null));
                AppUtils.openPlayStoreListing(activity);
                break;
            }
        }
    }

    /**
     * Inflation must come before initViews, which finds every view through rootView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_review, container, false);
        initViews();
        setClickListeners();
        return rootView;
    }

    /**
     * Dismisses a visible rationale snackbar and unregisters both launchers, so no permission
     * result reaches this fragment afterward.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (snackbar != null && snackbar.isShown()){
            snackbar.dismiss();
        }
        if (mediaPermissionLauncher != null) {
            mediaPermissionLauncher.unregister();
        }
        if (cameraPermissionLauncher != null) {
            cameraPermissionLauncher.unregister();
        }
    }

    /**
     * Dismisses the progress started by save and shows the error; the cast expects the transport
     * to pass an ErrorData.
     */
    @Override
    public void onFailureResponse(RequestObject requestType, Object errorObject) {
        DialogUtils.dismissProgress();
        ErrorData error = (ErrorData) errorObject;
        showError(error);
    }

    /**
     * Sends header and screen events to eventBus, one of them carrying this fragment. The rating
     * listener is attached here rather than in initViews, so the starting rating set by
     * fillFromExistingReview does not fire it.
     */
    @Override
    public void onResume() {
        super.onResume();
        eventBus.handleEvent(501, new HeaderData(false, "Add Review", false, false, true, false, true));
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, false);
        eventBus.handleEvent(5002, 241);
        ratingBar.setOnRatingBarChangeListener(this::onRatingChanged);
    }

    /**
     * Only request type 18 is handled. A 200 reply stores the returned review on the order. It
     * then shows the Play Store sheet if the rating is five stars and that check is not yet done;
     * otherwise it shows a toast and goes back. Any other code only dismisses the progress.
     */
    @Override
    public void onSuccessResponse(RequestObject requestType, Result result) {
        switch (requestType.getReqType()) {
            case 18: {
                DialogUtils.dismissProgress();
                if (result.getCode() == 200) {
                    ReviewData reviewData = (ReviewData) result.getData();
                    orderData.setReviewData(reviewData);
                    // A five-star rating asks for a Play Store review unless that was already done
                    if (ratingBar.getRating() == 5) {
                        if (!AppPreferences.getInstance(activity).isPlayStoreCheckDone()) {
                            playStoreDialog.show();
                            // The adapters are refreshed because the screen stays open under the
                            // sheet; the new-images adapter receives the same bitmaps list with
                            // its flag set to false.
                            if (newImagesAdapter != null){
                                newImagesAdapter.updateImages(bitmaps, false);
                            }
                            if (existingImagesAdapter != null && existingReview.getImageIconURLs() != null){
                                existingImagesAdapter.setImageUrls((ArrayList<String>) existingReview.getImageIconURLs(), true);
                            }
                        } else {
                            DialogUtils.showToastMessage(activity, "Review Added");
                            activity.onBackPressed();
                        }
                    } else {
                        DialogUtils.showToastMessage(activity, "Review Added");
                        activity.onBackPressed();
                    }
                }
                break;
            }
        }
    }

    /**
     * Does nothing; among the DataListener callbacks this fragment reacts only to onItemAction.
     */
    @Override
    public void passData(int id, Object obj) {
    }
}

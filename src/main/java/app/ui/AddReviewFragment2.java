/*
 * Lets the user rate a product, write a headline and description, pick a feedback category, attach
 * photos from the camera or gallery, and submit the review through the shared TransportManager.
 * newInstance stores the incoming review in a static field before the fragment is built, and
 * initViews reads that field to prefill the form and show images the review already has. Newly
 * picked images are kept in two parallel lists: compressed JPEG bytes for upload and bitmaps for
 * the preview adapter. onItemAction removes entries from these lists when an adapter reports a
 * removal. Tapping save validates the form, builds a fresh ReviewData and sends it, and
 * onSuccessResponse then either closes the screen or shows a Play Store prompt sheet for a
 * five-star review.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import app.adapter.ReviewImageAdapter;
import app.adapter.ReviewImageAdapter2;
import app.config.AppPreferences;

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
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.ReviewData;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import app.listener.DataListener;

/**
 * Serves as the click listener for the option rows, buttons and sheet controls wired in initViews
 * and setListeners, as the network callback for the add-review request, and as the data listener
 * the image adapters call when a picture is removed.
 */
public class AddReviewFragment2 extends BaseFragment implements EventListener, View.OnClickListener, DataListener {
    public ImageView selectPicView;
    public RatingBar ratingBar;
    public EditText reviewHeadline;
    public EditText reviewDescription;
    public TextView saveButton;

    public View rootView;
    public Dialog playstoreDialog;
    public ReviewData newReview;
    /**
     * Holds the chosen category: PRODUCT, DELIVERY or REFUND from the option clicks, or whatever
     * value the prefilled review carried. Null means no category is chosen, which the save click
     * rejects when the rating is 3 or less.
     */
    public String feedbackType;
    public Snackbar permissionSnackbar;
    public TextView feedbackTypeHeader, reviewDescHeader, productLabel, deliveryLabel, refundLabel;
    public LinearLayout productOption, deliveryOption, refundOption;
    public RecyclerView pickedImagesView;
    public RecyclerView existingImagesView;
    public ReviewImageAdapter2 pickedImageAdapter;
    public ReviewImageAdapter existingImageAdapter;
    /**
     * JPEG bytes of newly picked images, appended in step with bitmaps so index i in both lists
     * refers to the same picture; the whole list is attached to the outgoing review as upload
     * data.
     */
    public ArrayList<byte[]> imageBytes = new ArrayList<>();
    /**
     * URLs of images the review already has, taken from the prefilled review; onItemAction drops
     * entries by value, and whatever remains is sent with the new review.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Records which permission the last gallery attempt used, so the denial handler and the
     * rationale snackbar query and re-request the same one: true on API 33 and above, false below.
     */
    public boolean useMediaImagesPermission;
    /**
     * Static so newInstance can hand the review over before the fragment exists. A successful save
     * overwrites it with the review the server returns, and every instance of this fragment sees
     * the same value.
     */
    public static ReviewData pendingReview;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
     * camera capture from a gallery pick.
     */
    public final int cameraRequestCode = 0;
    public final int galleryRequestCode = 1;
    /**
     * Bitmaps shown in the picked-image preview, kept in the same order as imageBytes.
     */
    public final ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Permission launchers have to be registered while the fragment is being constructed, so they
     * are field initializers rather than created on click; each one passes the granted flag to its
     * handler method.
     */
    public final ActivityResultLauncher<String> galleryPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    this::onGalleryPermissionResult);
    public final ActivityResultLauncher<String> cameraPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    this::onCameraPermissionResult);

    /**
     * initViews must run before setListeners, because setListeners uses views that initViews looks
     * up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_review, container, false);
        initViews();
        setListeners();
        return rootView;
    }

    /**
     * Dismisses a rationale snackbar that is still showing and unregisters both permission
     * launchers, so no permission result is delivered once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (permissionSnackbar != null && permissionSnackbar.isShown()) {
            permissionSnackbar.dismiss();
        }
        if (galleryPermissionLauncher != null) {
            galleryPermissionLauncher.unregister();
        }
        if (cameraPermissionLauncher != null) {
            cameraPermissionLauncher.unregister();
        }
    }

    /**
     * Looks up every view, attaches click handling to the category rows, the camera icon and the
     * sheet buttons, prefills the form from pendingReview, and builds the hidden Play Store sheet.
     */
    public final void initViews() {
        existingImagesView = rootView.findViewById(R.id.rv_existing_image);
        existingImagesView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        feedbackTypeHeader = rootView.findViewById(R.id.tv_feed_back_type_header);
        reviewDescHeader = rootView.findViewById(R.id.tv_review_desc_header);
        productLabel = rootView.findViewById(R.id.tv_product_related);
        deliveryLabel = rootView.findViewById(R.id.tv_delivery_related);
        refundLabel = rootView.findViewById(R.id.tv_refund_related);
        deliveryOption = rootView.findViewById(R.id.ll_feedback_delivery);
        deliveryOption.setOnClickListener(this);

        productOption = rootView.findViewById(R.id.ll_feedback_product);
        productOption.setOnClickListener(this);

        refundOption = rootView.findViewById(R.id.ll_feedback_refund);
        refundOption.setOnClickListener(this);

        selectPicView = rootView.findViewById(R.id.selectpic);
        ratingBar = rootView.findViewById(R.id.ratingBar);
        reviewHeadline = rootView.findViewById(R.id.reviewHeading);
        reviewDescription = rootView.findViewById(R.id.editTextCancel);
        pickedImagesView = rootView.findViewById(R.id.recycler_view);
        ImageView imageCamera = rootView.findViewById(R.id.imageCamera);
        imageCamera.setOnClickListener(this);
        saveButton = rootView.findViewById(R.id.save);

        // Each field is applied only when the pending review has it, so a partly filled review
        // leaves the other inputs empty.
        if (pendingReview != null) {
            if (pendingReview.getRatingStar() != null) {
                double rating = pendingReview.getRatingStar();
                ratingBar.setRating((float) rating);
                // A rating of 3 or less marks feedback type and description as required with an
                // asterisk. This is the same threshold the save click checks and onRatingChanged
                // applies: 3.0 shows the starred headers, 3.5 does not.
                if (rating <= 3.0) {
                    feedbackTypeHeader.setText("Feedback Type*");
                    reviewDescHeader.setText("Review Description*");
                } else {
                    feedbackTypeHeader.setText("Feedback Type");
                    reviewDescHeader.setText("Review Description");
                }
            }
            if (pendingReview.getHeadline() != null) {
                // Text is URL-encoded when a review is saved, so stored headline and description
                // are decoded before being shown for editing.
                reviewHeadline.setText(AppUtils.urlDecode(pendingReview.getHeadline()));
            }
            if (pendingReview.getReviewText() != null) {
                reviewDescription.setText(AppUtils.urlDecode(pendingReview.getReviewText()));
            }
            if (pendingReview.getFeedbackType() != null) {
                setFeedbackType(pendingReview.getFeedbackType());
            }
            // Existing images are shown only when the list is non-empty; otherwise
            // existingImageAdapter stays null, which onSuccessResponse checks before refreshing
            // it.
            if (pendingReview.getImageIconURLs() != null && pendingReview.getImageIconURLs().size() > 0) {
                imageUrls = (ArrayList<String>) pendingReview.getImageIconURLs();
                existingImageAdapter = new ReviewImageAdapter((ArrayList<String>) pendingReview.getImageIconURLs(), true, this, activity);
                existingImagesView.setAdapter(existingImageAdapter);
            }
        }
        // The Play Store sheet is built once here and shown only from onSuccessResponse;
        // cancelling it right after building keeps it hidden. Its close and store buttons route
        // back into onClick.
        playstoreDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogThemeWhiteWrapContent);
        View sheetView = activity.getLayoutInflater().inflate(R.layout.bottomdialog_playstore_review, null);
        playstoreDialog.setContentView(sheetView);
        MaterialCardView closeBtn = sheetView.findViewById(R.id.cv_close);
        closeBtn.setOnClickListener(this);
        TextView goToPlaystore = sheetView.findViewById(R.id.btn_playstore);
        goToPlaystore.setOnClickListener(this);
        playstoreDialog.setCancelable(true);
        playstoreDialog.cancel();
    }

    public final void setListeners() {
        selectPicView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    /**
     * Stores the category and restyles the three option rows. The chosen row gets the selected
     * background and its label gets a bold font and white text, while the other rows get the plain
     * background and their labels a regular font and secondary colour. Matching ignores case, so a
     * prefilled "product" selects the product row. Any other value, including null, gives all
     * three rows the plain background and resets the delivery and refund labels.
     */
    public final void setFeedbackType(String type) {
        feedbackType = type;
        if ("PRODUCT".equalsIgnoreCase(type)) {
            productOption.setBackgroundResource(R.drawable.revamp_category_round_selected);
            deliveryOption.setBackgroundResource(R.drawable.revamp_category_round);
            refundOption.setBackgroundResource(R.drawable.revamp_category_round);
            // A font that fails to load is ignored, so the label keeps its current typeface
            // instead of the screen crashing.
            try {
                Typeface typeface = ResourcesCompat.getFont(activity, R.font.source_sans_pro_bold);
                productLabel.setTypeface(typeface);
            } catch (Exception e) {
            }
            productLabel.setTextColor(activity.getResources().getColor(R.color.white));
            deliveryLabel.setTextColor(activity.getResources().getColor(R.color.Secondary_70));
            try {
                Typeface typeface = ResourcesCompat.getFont(activity, R.font.source_sans_pro);
                deliveryLabel.setTypeface(typeface);
            } catch (Exception e) {
            }
            refundLabel.setTextColor(activity.getResources().getColor(R.color.Secondary_70));
            try {
                Typeface typeface = ResourcesCompat.getFont(activity, R.font.source_sans_pro);
                refundLabel.setTypeface(typeface);
            } catch (Exception e) {
            }
        } else if ("DELIVERY".equalsIgnoreCase(type)) {
            deliveryOption.setBackgroundResource(R.drawable.revamp_category_round_selected);
            refundOption.setBackgroundResource(R.drawable.revamp_category_round);
            productOption.setBackgroundResource(R.drawable.revamp_category_round);
            try {
                Typeface typeface = ResourcesCompat.getFont(activity, R.font.source_sans_pro_bold);
                deliveryLabel.setTypeface(typeface);
            } catch (Exception e) {
            }
            deliveryLabel.setTextColor(activity.getResources().getColor(R.color.white));
            refundLabel.setTextColor(activity.getResources().getColor(R.color.Secondary_70));
            try {
                Typeface typeface = ResourcesCompat.getFont(activity, R.font.source_sans_pro);
                refundLabel.setTypeface(typeface);
            } catch (Exception e) {
            }
            productLabel.setTextColor(activity.getResources().getColor(R.color.Secondary_70));
            try {
                Typeface typeface = ResourcesCompat.getFont(activity, R.font.source_sans_pro);
                productLabel.setTypeface(typeface);
            } catch (Exception e) {
            }
        } else if ("REFUND".equalsIgnoreCase(type)) {
            refundOption.setBackgroundResource(R.drawable.revamp_category_round_selected);
            productOption.setBackgroundResource(R.drawable.revamp_category_round);
            deliveryOption.setBackgroundResource(R.drawable.revamp_category_round);
            try {
                Typeface typeface = ResourcesCompat.getFont(activity, R.font.source_sans_pro_bold);
                refundLabel.setTypeface(typeface);
            } catch (Exception e) {
            }
            refundLabel.setTextColor(activity.getResources().getColor(R.color.white));
            deliveryLabel.setTextColor(activity.getResources().getColor(R.color.Secondary_70));
            try {
                Typeface typeface = ResourcesCompat.getFont(activity, R.font.source_sans_pro);
                deliveryLabel.setTypeface(typeface);
            } catch (Exception e) {
            }
            productLabel.setTextColor(activity.getResources().getColor(R.color.Secondary_70));
            try {
                Typeface typeface = ResourcesCompat.getFont(activity, R.font.source_sans_pro);
                productLabel.setTypeface(typeface);
            } catch (Exception e) {
            }
        } else {
            productOption.setBackgroundResource(R.drawable.revamp_category_round);
            deliveryOption.setBackgroundResource(R.drawable.revamp_category_round);
            refundOption.setBackgroundResource(R.drawable.revamp_category_round);
            deliveryLabel.setTextColor(activity.getResources().getColor(R.color.Secondary_70));
            try {
                Typeface typeface = ResourcesCompat.getFont(activity, R.font.source_sans_pro);
                deliveryLabel.setTypeface(typeface);
            } catch (Exception e) {
            }
            refundLabel.setTextColor(activity.getResources().getColor(R.color.Secondary_70));
            try {
                Typeface typeface = ResourcesCompat.getFont(activity, R.font.source_sans_pro);
                refundLabel.setTypeface(typeface);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows a chooser with camera, gallery and cancel options; each option closes the dialog
     * before starting its flow, so the dialog is not left open behind the camera or the picker.
     */
    public final void showUploadDialog() {
        final Dialog dialog = new Dialog(activity, R.style.Button_Dialog);
        dialog.setCancelable(true);
        final View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_upload_image, null);
        TextView cancelDialog = dialogView.findViewById(R.id.tv_cancel);
        cancelDialog.setOnClickListener(view -> {
            dialog.cancel();
        });
        LinearLayout openCamera = dialogView.findViewById(R.id.ll_click_photo);
        openCamera.setOnClickListener(view -> {
            openCamera(dialog, view);
        });
        LinearLayout pickFromGallery = dialogView.findViewById(R.id.ll_upload_image);
        pickFromGallery.setOnClickListener(view -> {
            pickImageFromGallery(dialog, view);
        });
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * On API 33 and above the gallery needs READ_MEDIA_IMAGES, on older versions storage
     * permission. The flag is set first so a later denial is handled for the right permission.
     * When permission is already held the picker opens at once for a single image; otherwise
     * onGalleryPermissionResult opens it after the grant, with multiple selection allowed.
     */
    private void pickImageFromGallery(Dialog dialog, View view) {
        dialog.cancel();
        if (Build.VERSION.SDK_INT >= 33) {
            useMediaImagesPermission = true;
            if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                galleryPermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
            } else {
                try {
                    // activity can be null once the fragment is detached, and the picker is then
                    // skipped.
                    if (activity != null) {
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryIntent, galleryRequestCode);
                    }
                } catch (ActivityNotFoundException e) {
                    DialogUtils.showToastMessage(activity, getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
                }
            }
        } else {
            useMediaImagesPermission = false;
            if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                galleryPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                try {
                    if (activity != null) {
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryIntent, galleryRequestCode);
                    }
                } catch (ActivityNotFoundException e) {
                    DialogUtils.showToastMessage(activity, getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
                }
            }
        }
    }

    /**
     * Shows an indefinite snackbar whose OK action asks again for the permission that was denied,
     * chosen by useMediaImagesPermission. It does nothing once the fragment's view is gone. The
     * snackbar is stored so that onDestroy, openCamera and a later grant can dismiss it.
     */
    public final void showPermissionRationale() {
        if (getView() != null) {
            if (useMediaImagesPermission) {
                if (Build.VERSION.SDK_INT >= 33) {
                    permissionSnackbar = Snackbar.make(getView(), getString(R.string.permission_rationale), Snackbar.LENGTH_INDEFINITE)
                            .setActionTextColor(Color.WHITE)
                            .setAction("OK", view -> requestMediaPermission(view));
                    permissionSnackbar.show();
                }
            } else {
                permissionSnackbar = Snackbar.make(getView(), getString(R.string.permission_rationale), Snackbar.LENGTH_INDEFINITE)
                        .setActionTextColor(Color.WHITE)
                        .setAction("OK", view -> requestStoragePermission(view));
                permissionSnackbar.show();
            }
        }
    }

    private void requestMediaPermission(View view) {
        galleryPermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
    }

    private void requestStoragePermission(View view) {
        galleryPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Removes any gallery rationale snackbar before the camera flow starts. If camera permission
     * is missing, onCameraPermissionResult continues after the request; otherwise the capture
     * screen opens directly.
     */
    private void openCamera(Dialog dialog, View view) {
        dialog.cancel();
        if (permissionSnackbar != null && permissionSnackbar.isShown()) {
            permissionSnackbar.dismiss();
            permissionSnackbar = null;
        }
        if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
        } else {
            try {
                final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, cameraRequestCode);
            } catch (ActivityNotFoundException e) {
                DialogUtils.showToastMessage(activity, getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
            }
        }
    }

    /**
     * Only RESULT_OK is handled. Gallery results arrive either as ClipData for a multiple pick or
     * as a single data URI. A camera result carries a small thumbnail bitmap under the "data"
     * extra. Each decoded image is compressed to JPEG at quality 90 and added to imageBytes and
     * bitmaps together. Afterwards the preview adapter is rebuilt from the whole bitmaps list, so
     * earlier picks stay visible next to new ones.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == galleryRequestCode) {
                    if (data.getClipData() != null) {
                        ClipData clipData = data.getClipData();
                        ArrayList<Uri> imagesUriArrayList = new ArrayList<>();
                        // An item whose stream fails to open or whose data does not decode is
                        // skipped without notice: picking 3 images where one cannot be decoded
                        // adds 2 entries to each list.
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            Uri uri = item.getUri();
                            try (InputStream inputStream = activity.getContentResolver().openInputStream(uri)) {
                                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                ByteArrayOutputStream outputData = new ByteArrayOutputStream();
                                if (bitmap != null) {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputData);
                                    imageBytes.add(outputData.toByteArray());
                                    bitmaps.add(bitmap);
                                }
                            } catch (IOException e) {
                            }
                            imagesUriArrayList.add(uri);
                        }
                    } else if (data.getData() != null) {
                        Uri selectedImage = data.getData();
                        try (InputStream inputStream = activity.getContentResolver().openInputStream(selectedImage)) {
                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                            ByteArrayOutputStream outputData = new ByteArrayOutputStream();
                            // Unlike the multi-pick path, a bitmap that fails to decode is null
                            // here and makes compress throw; the catch-all below reports it with a
                            // toast, and nothing is added to the lists.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputData);
                            imageBytes.add(outputData.toByteArray());
                            bitmaps.add(bitmap);
                        } catch (Exception e) {
                            DialogUtils.showToastMessage(activity, "Unable to load the selected image");
                        }
                    }
                } else if (requestCode == cameraRequestCode) {
                    // The capture intent asks for no output file, so only the thumbnail in the
                    // extras is available; a missing extras bundle or thumbnail adds nothing.
                    if(data.getExtras()!=null){
                        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
                        ByteArrayOutputStream outputData = new ByteArrayOutputStream();
                        if (thumbnail != null) {
                            thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, outputData);
                            imageBytes.add(outputData.toByteArray());
                            bitmaps.add(thumbnail);
                        }
                    }
                }
            }
            // A new adapter is created on every OK result, including one that added no image, so
            // the preview always mirrors the current bitmaps list.
            pickedImageAdapter = new ReviewImageAdapter2(bitmaps, true,this);
            pickedImagesView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            pickedImagesView.setAdapter(pickedImageAdapter);
        }
    }

    @Override
    public void passData(int reqCode, Object data) {

    }

    /**
     * Routes clicks from the form, the category rows and the Play Store sheet by view ID; other
     * IDs are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectpic: {
                showUploadDialog();
                break;
            }
            case R.id.imageCamera: {
                // The camera icon requests camera permission straight away. The RequestPermission
                // contract reports an already granted permission as granted without prompting, so
                // onCameraPermissionResult opens the camera in both cases.
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
                break;
            }
            case R.id.save: {
                // Checks run in order and stop at the first failure: a zero rating, then a missing
                // pendingReview, then, for a rating of 3 or less, a feedback type and a non-empty
                // description. A 4-star review with neither type nor description therefore passes.
                if (ratingBar.getRating() == 0.0) {
                    DialogUtils.showToastMessage(getActivity(), getString(R.string.Please_give_rating));
                } else if(pendingReview==null){
                    DialogUtils.showToastMessage(activity,"Something went wrong");
                } else if (ratingBar.getRating() <= 3 && feedbackType == null) {
                    DialogUtils.showToastMessage(activity, "Please select Feedback Type");
                } else if (ratingBar.getRating() <= 3 && reviewDescription.getText().toString().isEmpty()) {
                    DialogUtils.showToastMessage(activity, "Please provide review description");
                } else {
                    // Shows a progress indicator that only onSuccessResponse or onFailureResponse
                    // dismisses.
                    DialogUtils.showDefaultProgress(activity, false);
                    newReview = new ReviewData();
                    // Only the product ID comes from the pending review; every other field comes
                    // from the current form and the image lists.
                    newReview.setProductId(pendingReview.getProductId());
                    newReview.setRatingStar((double) ratingBar.getRating());
                    String reviewtext = reviewDescription.getText().toString();
                    if (reviewtext != null) {
                        // The description is URL-encoded before sending; if encoding gives null or
                        // an empty string, the review text is left unset.
                        String sanitizedText = AppUtils.urlEncode(reviewDescription.getText().toString());
                        if (sanitizedText != null && !sanitizedText.isEmpty()) {
                            newReview.setReviewText(sanitizedText);
                        }
                    }
                    // New image bytes and the remaining existing URLs are sent together, so images
                    // removed in onItemAction are absent from both.
                    newReview.setImageUploadData(imageBytes);
                    if (imageUrls != null) {
                        newReview.setImageIconURLs(imageUrls);
                    }
                    newReview.setFeedbackType(feedbackType);
                    // The analytics event records the encoded headline and text even when they are
                    // empty, while the review itself leaves empty values unset.
                    HashMap<String, Object> reviewMap = new HashMap<>();
                    reviewMap.put("SOURCE", "ADD_REVIEW_SCREEN");
                    reviewMap.put("RATING", (double)ratingBar.getRating());
                    String headlin = AppUtils.urlEncode(reviewHeadline.getText().toString());
                    if (headlin != null && !headlin.isEmpty()) {
                        newReview.setHeadline(headlin);
                    }
                    String text = AppUtils.urlEncode(reviewDescription.getText().toString());
                    reviewMap.put("REVIEW_HEADLINE", headlin);
                    reviewMap.put("REVIEW_TEXT", text);
                    trackEvent(new EventData("R_ADD_REVIEW", reviewMap, pendingReview.getProductId()));
                    // Request type 18 is what onSuccessResponse matches to recognise the reply to
                    // this call.
                    RequestObject reqObj = new RequestObject(18, newReview, activity, "addReviewV2");
                    TransportManager.getInstance().passData(reqObj);
                }
                break;
            }
            // Marks the Play Store check done before opening the listing, so later five-star
            // reviews skip the prompt, and logs the click as an analytics event.
            case R.id.btn_playstore: {
                AppPreferences.getInstance(activity).setPlayStoreCheckDone(true);
                HashMap<String, Object> reviewMap = new HashMap<>();
                reviewMap.put("SOURCE", "ADD_REVIEW_SCREEN");
                trackEvent(new EventData("R_PLAYSTORE_REVIEW_CLICK", reviewMap, null));
                AppUtils.openPlayStoreListing(activity);
                break;
            }
            // Closing the sheet also leaves the screen, since the review was already saved when
            // the sheet appeared.
            case R.id.cv_close: {
                playstoreDialog.cancel();
                activity.onBackPressed();
                break;
            }
            case R.id.ll_feedback_product: {
                setFeedbackType("PRODUCT");
                break;
            }
            case R.id.ll_feedback_delivery: {
                setFeedbackType("DELIVERY");
                break;
            }
            case R.id.ll_feedback_refund: {
                setFeedbackType("REFUND");
                break;
            }
            default:
                break;
        }
    }

    /**
     * When granted, opens the gallery picker with multiple selection allowed and clears any
     * rationale snackbar. When denied, the rationale snackbar is shown if the system says a
     * rationale should be shown; otherwise the system will not prompt again, so the user is told
     * to enable the permission in settings.
     */
    private void onGalleryPermissionResult(boolean isGranted) {
        if (isGranted) {
            try {
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(galleryIntent, galleryRequestCode);
            } catch (ActivityNotFoundException e) {
                DialogUtils.showToastMessage(activity, getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
            }
            if (permissionSnackbar != null && permissionSnackbar.isShown()) {
                permissionSnackbar.dismiss();
                permissionSnackbar = null;
            }
        } else {
            // The permission queried here matches the flag set in pickImageFromGallery, so the
            // decision about showing a rationale follows the request that was just made.
            if (useMediaImagesPermission) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.READ_MEDIA_IMAGES)) {
                    showPermissionRationale();
                } else {
                    Toast.makeText(activity, "Go to settings and enable permission", Toast.LENGTH_LONG).show();
                }
            } else {

                if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showPermissionRationale();
                } else {
                    Toast.makeText(activity, "Go to settings and enable permission", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Opens the capture screen once permission is granted; a denial is ignored and no message is
     * shown.
     */
    private void onCameraPermissionResult(boolean isGranted) {
        if (isGranted) {
            try {
                final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, cameraRequestCode);
            } catch (ActivityNotFoundException e) {
                DialogUtils.showToastMessage(activity, getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
            }
        }
    }

    /**
     * Sets the static review before creating the fragment; initViews reads it for the prefill, and
     * the save click refuses to submit when it is null.
     */
    public static AddReviewFragment2 newInstance(ReviewData review) {
        pendingReview = review;
        return new AddReviewFragment2();
    }

    /**
     * Cancels the given dialog; the view argument is not used.
     */
    public static void dismissDialog(Dialog dialog, View view) {
        dialog.cancel();
    }

    /**
     * Each resume sends the screen's header settings and fixed codes on the shared event bus,
     * passes this fragment along with one of them, and attaches the rating listener. ratingBar
     * must already exist, which onCreateView ensures.
     */
    @Override
    public void onResume() {
        super.onResume();
        eventBus.handleEvent(501, new HeaderData(false, "Add Review", false, false, true, false,true));
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, false);
        eventBus.handleEvent(5002, 138);
        ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            onRatingChanged(ratingBar, rating,fromUser);
        });
    }

    /**
     * Applies the same 3-star threshold as the prefill, so the asterisks follow the user's rating
     * live; for example, dragging from 4 to 2.5 stars marks both fields as required.
     */
    private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating <= 3) {
            feedbackTypeHeader.setText("Feedback Type*");
            reviewDescHeader.setText("Review Description*");
        } else {
            feedbackTypeHeader.setText("Feedback Type");
            reviewDescHeader.setText("Review Description");
        }
    }

    /**
     * Only request type 18 is handled, and only a 200 code acts on it; any other code dismisses
     * the progress indicator with no message. On success the static pendingReview becomes the
     * returned review, so a second save from the same screen uses that review's product ID.
     */
    @Override
    public void onSuccessResponse(RequestObject reqObj, Result result) {
        if (reqObj.getReqType() == 18) {
            DialogUtils.dismissProgress();
            if (result.getCode() == 200) {
                pendingReview = (ReviewData) result.getData();
                if (ratingBar.getRating() == 5.0) {
                    // A 5-star review asks for a Play Store review once
                    if (!AppPreferences.getInstance(activity).isPlayStoreCheckDone()) {
                        playstoreDialog.show();
                        // The screen stays open behind the sheet, so both image lists are
                        // refreshed: the picked images are passed back with the flag set to false,
                        // and the existing images are replaced with the URLs of the returned
                        // review.
                        if (pickedImageAdapter != null) {
                            pickedImageAdapter.updateImages(bitmaps, false);
                        }
                        if (existingImageAdapter != null && pendingReview.getImageIconURLs() != null) {
                            existingImageAdapter.setImageUrls((ArrayList<String>) pendingReview.getImageIconURLs(), true);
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
        }
    }

    /**
     * Dismisses the progress indicator and shows the error; the response object is expected to be
     * an ErrorData.
     */
    @Override
    public void onFailureResponse(RequestObject reqObj, Object responseObject) {
        DialogUtils.dismissProgress();
        showError((ErrorData) responseObject);
    }

    /**
     * Called by the image adapters when a picture is removed. For imagereview, the byte array at
     * the reported position is removed and the bitmap itself is removed from bitmaps, so the two
     * parallel lists both lose that entry. For reviewCount, the URL is removed by value, so only
     * its first equal entry leaves imageUrls.
     */
    @Override
    public void onItemAction(int viewId, Object additionalData) {
        if(viewId == R.id.imagereview){
            AddReviewRemove removeobj = (AddReviewRemove)additionalData;
            Bitmap removedItem = removeobj.getSelectedImage();
            int position = removeobj.getPosition();
            ByteArrayOutputStream outputData = new ByteArrayOutputStream();
            removedItem.compress(Bitmap.CompressFormat.JPEG, 15, outputData);
            imageBytes.remove(position);
            bitmaps.remove(removedItem);
        } else if (viewId == R.id.reviewCount){
            AddReviewRemove removeobj = (AddReviewRemove)additionalData;
            String imageUrl = removeobj.getSelectedImageUrl();
            imageUrls.remove(imageUrl);
        }
    }
}

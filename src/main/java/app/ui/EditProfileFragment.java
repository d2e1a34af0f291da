/*
 * Lets the user edit their stored profile (name, email, mobile number and picture), sends the
 * change to the server and acts on the server's replies. onCreateView inflates the layout, hands
 * the fragment to eventBus under event 20002, wires the listeners and fills the fields from the
 * user data in AppPreferences. A new picture comes from a camera or gallery chooser, passes
 * through the permission launchers and lands in onActivityResult or onItemAction, and each of
 * these leaves JPEG bytes in imageBytes for saveProfile to upload. Server replies arrive in
 * onSuccessResponse, keyed by the request type given to TransportManager: 12 for the profile save,
 * 11 for the mobile number update, and 57 for the automatic verification that a type 11 reply can
 * start.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import app.util.DialogUtils;
import app.util.AppUtils;
import app.config.AppPreferences;
import app.config.AppSession;
import app.json.JsonSerializer;
import app.constants.ActionStatus;
import app.listener.DataListener;

import com.google.android.material.snackbar.Snackbar;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.PasssingObject;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.UserData;
import com.dorrotia.pojo.UserImageData;
import com.dorrotia.pojo.UserSessionData;
import com.dorrotia.pojo.UserSwitchData;
import com.dorrotia.pojo.UserUpdateRequestData;
import com.dorrotia.pojo.UserUpdateResponseData;
import com.dorrotia.utill.CircleImageView;
import com.webengage.sdk.android.WebEngage;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * fragment for edit profile
 */
public class EditProfileFragment extends BaseFragment implements View.OnClickListener, EventListener, DataListener {
    public View rootView;
    public EditText emailEditText, nameEditText;
    public TextView changePasswordText, saveButton, verifyOtpText, mobileNumberText;
    public LinearLayout mobileLayout;
    public CircleImageView profileImage;
    public UserData userData;
    public Snackbar snackbar;
    /**
     * JPEG bytes of the picture chosen in this fragment. It stays null until a picture is picked,
     * and saveProfile uploads whatever it holds at that moment.
     */
    public byte[] imageBytes;
    public Activity activity;
    public Dialog uploadDialog;
    /**
     * Replaced on every successful type 11 reply. The type 57 handler reads its fragment id to
     * decide where to navigate.
     */
    public PasssingObject passingObject;
    /**
     * The two request codes let onActivityResult tell a camera capture from a gallery pick.
     */
    public final int cameraRequestCode = 0;
    public final int galleryRequestCode = 1;

    /**
     * Set by onGalleryOptionClick: true on API 33 and above, where READ_MEDIA_IMAGES is requested,
     * and false below it. The denial handling and the rationale snackbar use it to decide which
     * permission they check.
     */
    public boolean isMediaPermissionMode;

    /**
     * Registered as a field initialiser because registerForActivityResult must be called before
     * the fragment is created. It serves both the media and the storage permission, and its
     * results go to onMediaPermissionResult.
     */
    public final ActivityResultLauncher<String> storagePermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    this::onMediaPermissionResult);

    /**
     * Camera permission results go to onCameraPermissionResult, which opens the capture screen
     * when the permission is granted.
     */
    public final ActivityResultLauncher<String> cameraPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    this::onCameraPermissionResult);

    public static Fragment newInstance() {
        return new EditProfileFragment();
    }

    /**
     * Creating passingObject here lets the type 57 handler read a fragment id even when no type 11
     * reply has replaced the object.
     */
    public EditProfileFragment() {
        passingObject = new PasssingObject();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        activity = getActivity();
        // The same hand-off is repeated in onResume, so the fragment is registered again each time
        // it returns to the foreground.
        eventBus.handleEvent(20002, this);
        initViews();
        // Tapping the name field shows the cursor, and onEditorAction hides it again.
        nameEditText.setOnClickListener(this);
        nameEditText.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        changePasswordText.setOnClickListener(this);
        verifyOtpText.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        mobileLayout.setOnClickListener(v -> onMobileLayoutClick(v));
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isValidEmail(emailEditText.getText().toString().trim())) {
                    saveButton.setEnabled(true);
                    saveButton.setAlpha(1);
                } else {
                    saveButton.setEnabled(false);
                    saveButton.setAlpha(0.50F);
                }

            }
        });
        // populateProfile runs after the watcher is attached, so setting the email text already
        // applies the button rule. onResume later enables the button at full alpha whatever the
        // email holds.
        userData = AppPreferences.getInstance(activity).getUserData();
        populateProfile(userData);
        return rootView;
    }

    /**
     * The mobile row itself takes no input; tapping it only closes the keyboard.
     */
    private void onMobileLayoutClick(View v) {
        DialogUtils.hideKeyboard(mobileLayout, activity);
    }

    /**
     * Any editor action hides the cursor. Only a real Enter key event also closes the keyboard.
     * Returning false leaves the action unconsumed, so the platform's default handling still runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        nameEditText.setCursorVisible(false);
        boolean handled = false;
        if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(nameEditText.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return handled;
    }

    /**
     * Finds every view in rootView, so it must run after inflation and before any listener is set.
     * The picture view gets its click listener here instead of in onCreateView.
     */
    public final void initViews() {
        //all views are initialized here
        emailEditText = rootView.findViewById(R.id.emailId);

        mobileNumberText = rootView.findViewById(R.id.mobileno);
        nameEditText = (EditText) rootView.findViewById(R.id.name);
        EditText passwordEditText = (EditText) rootView.findViewById(R.id.edt_Password);
        EditText confirmPasswordEditText = (EditText) rootView.findViewById(R.id.edit_confirm_Password);
        changePasswordText = rootView.findViewById(R.id.changePassword);
        saveButton = rootView.findViewById(R.id.save);
        verifyOtpText = rootView.findViewById(R.id.VerifyOtp);
        mobileLayout = rootView.findViewById(R.id.line1);
        profileImage = (CircleImageView) rootView.findViewById(R.id.img);
        profileImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; ids not listed are ignored.
        switch (v.getId()) {
            case R.id.name:
                nameEditText.setCursorVisible(true);
                break;
            case R.id.img:
                showImagePickerDialog();
                break;
            case R.id.changePassword:
                eventBus.navigateToFragment(127, null);
                break;
            case R.id.save:
                saveProfile();
                break;
            case R.id.VerifyOtp:
                DialogUtils.showDefaultProgress(activity, false);
                // Sends "91" plus the displayed number as a type 11 "updateMobileNo" request; for
                // example "9876543210" is sent as "919876543210". The reply is handled in
                // onSuccessResponse case 11.
                RequestObject requestObject = new RequestObject(11, "91" + mobileNumberText.getText(), activity, "updateMobileNo");
                TransportManager.getInstance().passData(requestObject);
                break;
        }
    }

    /**
     * Called from the OK action of the rationale snackbar to ask for the media permission again.
     */
    private void requestMediaPermission(View view) {
        storagePermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
     * Called from the rationale snackbar when it is not in media mode, to ask for the storage
     * permission again.
     */
    private void requestStoragePermission(View view) {
        storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public final void showPermissionRationale() {
        // A Snackbar needs a parent view, so nothing is shown once the fragment's view is gone.
        if (getView() == null) {
            return;
        }

        if(isMediaPermissionMode) {
            // In media mode the snackbar is only built on API 33 and above, which matches where
            // onGalleryOptionClick sets that mode.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) {
                snackbar = Snackbar.make(getView(),
                                getString(R.string.permission_rationale),
                                Snackbar.LENGTH_INDEFINITE)
                        .setActionTextColor(Color.WHITE)
                        .setAction("OK", view -> requestMediaPermission(view));
                snackbar.show();
            }
        }else{
            snackbar = Snackbar.make(getView(), getString(R.string.permission_rationale),
                    Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(Color.WHITE)
                    .setAction("OK", view -> requestStoragePermission(view));
            snackbar.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or empty results are ignored entirely. A matching request code with RESULT_OK
        // decides which picture source is read.
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == galleryRequestCode) {
                Uri selectedImageUri = null;
                Uri filePath = null;
                Bitmap bitmap;
                ByteArrayOutputStream stream;
                try {
                    InputStream inputStream;
                    filePath = data.getData();
                    selectedImageUri = filePath;
                    // The gallery returns a content URI, so the picture is read through the
                    // content resolver, decoded, and the stream closed before the bitmap is used.
                    inputStream = activity.getContentResolver().openInputStream(selectedImageUri);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    profileImage.setImageBitmap(bitmap);
                    stream = new ByteArrayOutputStream();
                    // If decoding fails the bitmap is null and nothing is compressed, so
                    // imageBytes becomes a zero-length array, not null.
                    if (bitmap != null) {
                        // JPEG at quality 90, the same as the camera path below.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                    }
                    imageBytes = stream.toByteArray();
                } catch (FileNotFoundException e) {
                    DialogUtils.showToastMessage(activity, getString(R.string.Something_went_wrong_error));
                }
            } else if (requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK) {
                if (data.getExtras() != null) {
                    // The capture intent was started without an output URI, so the picture is read
                    // from the "data" extra of the result.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    if (bitmap != null) {
                        try {
                            profileImage.setImageBitmap(bitmap);
                        } catch (Exception e) {

                        }
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                        imageBytes = stream.toByteArray();
                    }
                }
            } else {
                // Reached only when the result is OK with data but the request code matches
                // neither the gallery nor the camera code.
                DialogUtils.showToastMessage(activity, ("You haven't picked Image"));
            }
        }

    }

    public final void populateProfile(UserData userProfileData) {
        // Loads the stored picture URL into the circular image view before the text fields are
        // filled.
        AppUtils.loadImage2(activity, userProfileData.getProfileIconUrl(), profileImage);
        emailEditText.setText(userProfileData.getEmail());
        // A null number leaves the mobile field with whatever text it already has.
        if (userProfileData.getMobileNumber() != null) {
            String mobileNo = userProfileData.getMobileNumber();
            // Stored numbers carry a two-character prefix that is not displayed, so "919876543210"
            // shows as "9876543210". An empty number clears the field, and a number of any other
            // length is shown as stored.
            if (TextUtils.isEmpty(mobileNo) || mobileNo.length() != 12) {
                mobileNumberText.setText(mobileNo);
            } else {
                mobileNo = mobileNo.substring(2, mobileNo.length());
                mobileNumberText.setText(mobileNo);
            }
        }
        nameEditText.setText(userProfileData.getName());
    }

    public final void saveProfile() {
        // The trimmed text must be non-empty and the raw text at least 2 characters long. "  "
        // fails the trim test, while " a" passes both checks. On failure the field shows the
        // error, takes focus and shakes.
        if (nameEditText.getText().toString().trim().isEmpty() || nameEditText.getText().length() < 2) {
            nameEditText.setError(getString(R.string.Name_should_be_2_40_character));
            nameEditText.requestFocus();
            shakeView(nameEditText);
        } else {
            // Turns the displayed number into the stored form. A 12-character number starting with
            // "91" is kept as it is; any other 12-character number has its first two characters
            // replaced, so "009876543210" becomes "919876543210"; a 10-character number gets "91"
            // in front. Any other length leaves userData's number unchanged.
            if (mobileNumberText.getText().toString().length() == 12) {
                if (mobileNumberText.getText().toString().startsWith("91")) {
                    //91********
                    userData.setMobileNumber(mobileNumberText.getText().toString());
                } else {
                    String numberWithoutPrefix = mobileNumberText.getText().toString().substring(2, mobileNumberText.length());
                    userData.setMobileNumber("91" + numberWithoutPrefix);
                }
            } else if (mobileNumberText.getText().toString().length() == 10) {
                userData.setMobileNumber("91" + mobileNumberText.getText());
            }
            // The changes are written into the userData field loaded in onCreateView, so they go
            // to the serialised data on the next line.
            userData.setEmail(emailEditText.getText().toString());
            userData.setName(nameEditText.getText().toString());
            // A failure in the WebEngage call is swallowed so that it cannot stop the save.
            try {
                WebEngage.get().user().setFirstName(nameEditText.getText().toString());
            } catch (Exception e) {
            }
            // The edited user data is serialised to JSON and passed to TransportManager.setToken
            // before the update request is sent.
            TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), activity);
            UserImageData userImageData = new UserImageData();
            // Null when no new picture was chosen in this fragment.
            userImageData.setImageUploadData(imageBytes);
            DialogUtils.showDefaultProgressCancelable(activity, false);
            UserUpdateRequestData userUpdateRequestData = new UserUpdateRequestData();
            userUpdateRequestData.setIsThroughUserProfileOption(true);
            userUpdateRequestData.setUserImageData(userImageData);
            // The reply comes back to onSuccessResponse as request type 12.
            RequestObject requestObject = new RequestObject(12, userUpdateRequestData, activity, "updateUserProfileData");
            TransportManager.getInstance().passData(requestObject);
        }

    }

    @Override
    public void onSuccessResponse(RequestObject reqType, Result data) {
        // Each case first closes the progress dialog, and the same call after the switch covers
        // the other types. The type 11 auto-verify path returns early and skips that final call,
        // so its newly shown progress stays up until the type 57 reply.
        switch (reqType.getReqType()) {
            case 12:
                DialogUtils.dismissProgress();
                if (data.getCode() == 200) {
                    // On code 200 the user data returned by the server is stored locally, a
                    // success toast is shown and the screen is left. Any exception here is
                    // swallowed, and nothing happens if the activity is gone.
                    UserUpdateResponseData responseData = (UserUpdateResponseData) data.getData();
                    // This local variable hides the userData field; only the server's copy is
                    // stored.
                    UserData userData = responseData.getUserData();
                    try {
                        if (activity != null) {
                            DialogUtils.hideKeyboard(rootView, activity);
                            AppPreferences.getInstance(activity).setUserData(userData);
                            DialogUtils.showToastMessage(activity, getString(R.string.Profile_Update_Successfully));
                            activity.onBackPressed();
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            case 11:
                DialogUtils.dismissProgress();
                if (data.getCode() == 200) {
                    // The flag stays set until onDetach clears it.
                    ActionStatus.verifyOtpRequested = true;
                    passingObject = new PasssingObject();
                    // The number is read from the screen when the reply arrives, not from the
                    // number that was sent.
                    passingObject.setMobileNo(mobileNumberText.getText().toString());
                    passingObject.setFragmentId(125);
                    HashMap<String, Object> sendMap = new HashMap<>();
                    sendMap.put("SOURCE", "PROFILE_SCREEN");
                    EventData webEngageEventData = new EventData("R_VERIFY_OTP_REQUEST", sendMap, null);
                    trackEvent(webEngageEventData);
                    // When the stored preferences turn OTP verification off, a type 57
                    // "autoVerifyMobileNo" request with an empty payload replaces navigation to
                    // the OTP screen (118).
                    if (AppPreferences.getInstance(activity).isOtpVerificationDisabled()) {
                        DialogUtils.showDefaultProgress(activity, true);
                        RequestObject requestObject = new RequestObject(57, "", activity,"autoVerifyMobileNo");
                        TransportManager.getInstance().passData(requestObject);
                        return;
                    } else {
                        eventBus.navigateToFragment(118, passingObject);
                    }
                }
                break;


            case 57:
                DialogUtils.dismissProgress();
                if (data.getCode() == 200) {
                    UserSessionData userSessionData = (UserSessionData) data.getData();
                    if (userSessionData != null) {
                        UserData currentUserData = userSessionData.getUserData();
                        // Sharing data from the session is stored first; if the user switch data
                        // also carries sharing data, that value is written afterwards and wins.
                        if (userSessionData.getSharingData() != null) {
                            AppSession.getInstance().setSharingData(userSessionData.getSharingData());
                        }
                        if (userSessionData.getInviteSuccessPopupData() != null) {
                            AppSession.getInstance().setInviteSuccessPopupData(userSessionData.getInviteSuccessPopupData());
                        }
                        if (userSessionData.getUserSwitchData() != null) {
                            UserSwitchData userSwitchData = userSessionData.getUserSwitchData();
                            if (userSwitchData.getCartCount() != null) {
                                // A cart count in the switch data is passed on through event 5017.
                                eventBus.handleEvent(5017, userSwitchData.getCartCount());
                            }
                            if (userSwitchData.getSharingData() != null) {
                                AppSession.getInstance().setSharingData(userSwitchData.getSharingData());
                            }
                        }
                        // The token and the stored user data are both refreshed from the returned
                        // user data before the navigation decision below.
                        TransportManager.getInstance().setToken(new JsonSerializer().toJson(currentUserData), activity);
                        AppPreferences.getInstance(activity).setUserData(userSessionData.getUserData());
                        // The type 11 handler always sets fragment id 125, so after that path the
                        // app navigates to fragment 125.
                        if (125 == passingObject.getFragmentId()) {
                            eventBus.navigateToFragment(125, null);
                        } else {
                            // Otherwise the user must come back verified; a missing or unverified
                            // user only gets the wrong-OTP toast.
                            if (currentUserData != null && currentUserData.getisVerified()) {
                                TransportManager.getInstance().setToken(new JsonSerializer().toJson(currentUserData), activity);
                                eventBus.handleEvent(11, null);
                            } else {
                                DialogUtils.showToastMessage(activity, getString(R.string.otp_is_wrong));
                            }
                        }
                    }
                }
                break;
        }
        DialogUtils.dismissProgress();
    }

    @Override
    public void onFailureResponse(RequestObject reqType, Object data) {
        DialogUtils.dismissProgress();
        showError((ErrorData) data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the shared header to "Edit Profile" and sends the screen id 125 through event 5002
        // whenever the fragment comes back to the foreground.
        eventBus.handleEvent(501, new HeaderData(false, "Edit Profile", false, false, true, false, true));
        eventBus.handleEvent(5002, 125);
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, false);
        // Re-enables save on every resume, whatever the current email holds.
        saveButton.setAlpha(1);
        saveButton.setEnabled(true);
    }

    @Override
    public void onItemAction(int eventId, Object data) {
        if (eventId == R.id.imageView1) {
            if (uploadDialog != null)
                uploadDialog.dismiss();
            String imagePath = (String) data;
            Bitmap imageBitmap = BitmapFactory.decodeFile(imagePath);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 15, stream);
            byte[] byte_arr = stream.toByteArray();
            imageBytes = byte_arr;
            String image_str = Base64.encodeToString(byte_arr, Base64.DEFAULT);
            String uri = "file://" + imagePath;
            AppUtils.loadImage2(activity, uri, profileImage);
        }
    }

    @Override
    public void passData(int eventId, Object data) {

    }

    public final boolean isValidEmail(CharSequence email) {
        // Null or empty input fails before the platform email pattern is applied.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public final void shakeView(EditText name) {
        // Runs the shake animation resource on the given field to draw attention to a validation
        // error.
        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
        name.startAnimation(shake);
    }

    public final void showImagePickerDialog() {
        // A cancelable dialog with cancel, camera and gallery actions; each action closes the
        // dialog before doing anything else.
        Dialog dialog = new Dialog(activity, R.style.Button_Dialog);
        dialog.setCancelable(true);
        LayoutInflater inflater = getLayoutInflater();
        View customPopup = inflater.inflate(R.layout.dialog_upload_image, null);
        TextView cancelTextBtn = customPopup.findViewById(R.id.tv_cancel);
        cancelTextBtn.setOnClickListener(v -> cancelDialog(dialog, v));
        LinearLayout clickPhotoLayout = customPopup.findViewById(R.id.ll_click_photo);
        clickPhotoLayout.setOnClickListener(v -> onCameraOptionClick(dialog, v));
        LinearLayout uploadPhotoLayout = customPopup.findViewById(R.id.ll_upload_image);
        uploadPhotoLayout.setOnClickListener(v -> onGalleryOptionClick(dialog, v));
        dialog.setContentView(customPopup);
        dialog.show();
    }

    public static void cancelDialog(Dialog dialog, View v) {
        dialog.cancel();
    }

    private void onCameraOptionClick(Dialog dialog, View v) {
        dialog.cancel();
        // A rationale snackbar left from an earlier denial is removed before the camera permission
        // is checked again.
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
            snackbar = null;
        }

        // If permissions are not granted, request permissions.
        if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
        } else {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                        cameraRequestCode);
            } catch (ActivityNotFoundException e) {
                DialogUtils.showToastMessage(activity,  getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
            }
        }
    }

    private void onGalleryOptionClick(Dialog dialog, View v) {
        dialog.cancel();
        // API 33 and above use READ_MEDIA_IMAGES; older versions go through the storage permission
        // branch.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.TIRAMISU) {
            isMediaPermissionMode = true;
            // If permission is not granted, request permission.
            if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES)
                    != PackageManager.PERMISSION_GRANTED) {
                storagePermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
            } else {
                try {
                    if(activity!=null) {
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, galleryRequestCode);
                    }
                } catch (ActivityNotFoundException e) {
                    DialogUtils.showToastMessage(activity,  getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
                }
            }
        }else{
            isMediaPermissionMode = false;
            // If permission is not granted, request permission.
            if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                try {
                    // The picker opens only while the fragment still has an activity.
                    if(activity!=null) {
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, galleryRequestCode);
                    }
                } catch (ActivityNotFoundException e) {
                    DialogUtils.showToastMessage(activity,  getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any rationale snackbar and unregisters both permission launchers when the
        // fragment is destroyed.
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        if (storagePermissionLauncher != null) {
            storagePermissionLauncher.unregister();
        }
        if (cameraPermissionLauncher != null) {
            cameraPermissionLauncher.unregister();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the flag set by a successful type 11 reply once the fragment leaves its activity.
        ActionStatus.verifyOtpRequested = false;
    }

    /**
     * This method will handle the user permission response.
     *
     * @param isGranted Boolean value represents isGranted or not.
     */
    private void onMediaPermissionResult(@NonNull Boolean isGranted) {
        // When granted, the gallery picker opens and any rationale snackbar is removed. When
        // denied, the rationale is shown if the system says it should be; otherwise the user is
        // told to enable the permission in settings, which is the case after a "don't ask again"
        // denial.
        if (isGranted) {
            try {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, galleryRequestCode);
            } catch (ActivityNotFoundException e) {
                DialogUtils.showToastMessage(activity,  getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
            }
            if (snackbar != null && snackbar.isShown()) {
                snackbar.dismiss();
                snackbar = null;
            }
        } else {
            // Permission request was denied.
            if (isMediaPermissionMode) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.READ_MEDIA_IMAGES)) {
                    showPermissionRationale();
                } else {
                    Toast.makeText(activity, "Go to settings and enable permission",
                            Toast.LENGTH_LONG).show();
                }
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showPermissionRationale();
                } else {
                    Toast.makeText(activity, "Go to settings and enable permission",
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void onCameraPermissionResult(@NonNull Boolean isGranted) {
        // Unlike the media permission, a camera denial only shows a toast and offers no rationale
        // or retry.
        if (isGranted) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                        cameraRequestCode);
            } catch (ActivityNotFoundException e) {
                DialogUtils.showToastMessage(activity,  getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
            }
        } else {
            // Permission request was denied.
            DialogUtils.showToastMessage(activity, "Please provide access for taking picture to update your profile image. ");
        }
    }
}

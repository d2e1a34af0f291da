/*
 * Shows a form with old, new and confirm password fields and, when the change button is tapped,
 * checks them in a fixed order and sends a password change request through TransportManager.
 * onCreateView inflates the layout and calls bindViews, which stores the three fields and wires
 * the button to onClick, so the fields are null until the view exists. submitPasswordChange stops
 * at the first failing check, marking and shaking that field; only when every check passes does it
 * show a progress dialog and send request type 13. The reply comes back through onSuccessResponse
 * or onFailureResponse, which close the progress dialog and then either confirm and go back, or
 * show an error.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.DialogUtils;
import app.util.AppUtils;

import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.ChangePasswordRequest;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.RequestObject;

public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener, EventListener {

    /**
     * Set in onCreateView; activity is cached there too and is used for the shake animation and
     * every dialog, so both are null before the view is created.
     */
    public View rootView;
    public EditText oldPasswordField;
    public EditText newPasswordField;
    public EditText confirmPasswordField;
    public Activity activity;

    public static Fragment newInstance() {
        return new ChangePasswordFragment();
    }

    /**
     * Sets the error text on the field, moves focus to it and shakes it so the user sees which
     * input failed; each submit reaches this for at most one field.
     */
    public final void showFieldError(String message, EditText field) {
        field.setError(message);
        field.requestFocus();
        shakeField(field);
    }

    public final void bindViews() {
        oldPasswordField = (EditText) rootView.findViewById(R.id.oldPassword);
        newPasswordField = (EditText) rootView.findViewById(R.id.newPassword);
        confirmPasswordField = (EditText) rootView.findViewById(R.id.confirmPassword);
        TextView changePasswordButton = (TextView) rootView.findViewById(R.id.tv_change_password);
        changePasswordButton.setOnClickListener(this);
    }

    public final void shakeField(EditText field) {
        // Loads the shake animation from the cached activity on every call.
        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
        field.startAnimation(shake);
    }

    public final void submitPasswordChange() {
        // The order of the checks decides which error appears when several fail: with all three
        // fields empty, only the old password field is marked.
        if (oldPasswordField.getText().toString().trim().isEmpty()) {
            showFieldError(getString(R.string.please_enter_old), oldPasswordField);
        } else if (newPasswordField.getText().toString().trim().isEmpty()) {
            showFieldError(getString(R.string.please_enter_new), newPasswordField);
        } else if (confirmPasswordField.getText().toString().trim().isEmpty()) {
            showFieldError(getString(R.string.please_enter_confirm), confirmPasswordField);
        } else if (newPasswordField.getText().length() < 6) {
            showFieldError(getString(R.string.should_be_min_character), newPasswordField);
        } else if (!confirmPasswordField.getText().toString().
                equals(newPasswordField.getText().toString())) {
            showFieldError(getString(R.string.new_password_and_confirm_password_are_not_matching),
                    confirmPasswordField);
        } else if (oldPasswordField.getText().toString().
                equals(newPasswordField.getText().toString())) {
            showFieldError(getString(R.string.Old_Password_and_new_Password_Can_not_be_same),
                    newPasswordField);
        } else {
            // The progress dialog stays up until onSuccessResponse or onFailureResponse dismisses
            // it.
            DialogUtils.showDefaultProgress(activity, false);
            ChangePasswordRequest changePasswordData = new ChangePasswordRequest();
            // Both passwords are sent as AppUtils.md5 of the typed text; the confirm value is only
            // checked here and never sent.
            String md5Password = AppUtils.md5(String.valueOf(newPasswordField.getText()));
            changePasswordData.setOldPassword(AppUtils.md5(String.valueOf(oldPasswordField.getText())));
            changePasswordData.setNewPassword(md5Password);
            // Type 13 is the value onSuccessResponse matches to handle this reply.
            RequestObject request = new RequestObject(13, changePasswordData, activity, "changePasswordUsingKey");
            TransportManager.getInstance().passData(request);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_change_password) {
            submitPasswordChange();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_changepassword, container, false);
        activity = getActivity();
        bindViews();
        return rootView;

    }

    @Override
    public void onFailureResponse(RequestObject requestObject, Object o) {
        DialogUtils.dismissProgress();
        // The failure payload is cast to ErrorData and handed to showError from BaseFragment.
        ErrorData errorData = (ErrorData) o;
        showError(errorData);
    }

    @Override
    public void onResume() {
        super.onResume();
        // These events are posted on every resume, not only the first; event 20002 carries this
        // fragment itself.
        eventBus.handleEvent(501, new HeaderData(false,
                getString(R.string.change),
                false, false, true,
                false, true));
        eventBus.handleEvent(5002, 127);
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, false);
    }

    @Override
    public void onSuccessResponse(RequestObject requestObject, Result o) {
        // Only request type 13 is handled: code 200 shows a toast and goes back, any other code
        // shows a dialog and leaves the form filled.
        if (requestObject.getReqType() == 13) {
            DialogUtils.dismissProgress();
            if (o.getCode() == 200) {
                DialogUtils.showToastMessage(getActivity(), getString(R.string.password_change_successfully));
                activity.onBackPressed();
            } else {
                DialogUtils.showCustomDialog(activity, getString(R.string.unable_process));
            }
        }
        // Runs for every reply, so the progress dialog is closed even for request types other than
        // 13.
        DialogUtils.dismissProgress();
    }

    @Override
    public void passData(int reqType, Object data) {

    }
}

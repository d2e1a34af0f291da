package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.google.android.material.snackbar.Snackbar;

import app.analytics.AnalyticsManager;
import app.listener.EventBus;
import app.util.DialogUtils;

/**
 * Base of the app's screens: the host activity and its router, analytics, error display and the
 * one snackbar slot all screens share.
 */
public abstract class BaseFragment extends Fragment {
    /** The snackbar currently shown by any screen. */
    public static Snackbar snackbar;
    /** The host activity, set on attach. */
    public Activity activity;
    /** The host router; null when the host does not implement it, and after detach. */
    public EventBus eventBus;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        if (context instanceof EventBus)
            eventBus = (EventBus) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dismissSharedSnackbar();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getView() != null)
            DialogUtils.hideKeyboard(getView().findFocus(), getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissSharedSnackbar();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        eventBus = null;
        dismissSharedSnackbar();
    }

    public void trackEvent(EventData event) {
        if (event == null || activity == null)
            return;
        AnalyticsManager.getInstance(activity, true).track(event);
    }

    /** Dismisses any progress dialog, then shows the error's displayable message, if any. */
    public void showError(ErrorData errorData) {
        DialogUtils.dismissProgress();
        if (errorData != null && !TextUtils.isEmpty(errorData.getDisplayableMessage())) {
            dismissSharedSnackbar();
            showSnackbar(errorData.getDisplayableMessage());
        }
    }

    /** Dismisses any progress dialog, then shows the error's displayable message as a dialog. */
    public void showErrorDialog(ErrorData errorData) {
        DialogUtils.dismissProgress();
        if (errorData != null && !TextUtils.isEmpty(errorData.getDisplayableMessage()))
            DialogUtils.showCustomDialog(activity, errorData.getDisplayableMessage());
    }

    /** An indefinite snackbar with a Dismiss action; without a view, a dialog instead. */
    public void showSnackbar(String message) {
        if (message == null)
            return;
        if (getView() != null) {
            try {
                snackbar = Snackbar.make(getView(), message, Snackbar.LENGTH_INDEFINITE)
                        .setActionTextColor(Color.WHITE).setAction("Dismiss", this::onSnackbarDismiss);
                snackbar.show();
                return;
            } catch (Exception ignored) {
            }
        }
        if (activity != null)
            DialogUtils.showCustomDialog(activity, message);
    }

    private void onSnackbarDismiss(View v) {
        if (snackbar != null)
            snackbar.dismiss();
    }

    public Context getSafeContext() {
        return getContext() != null ? getContext() : activity;
    }

    public static void dismissSharedSnackbar() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
            snackbar = null;
        }
    }
}

/*
 * Static helpers that show and dismiss toasts, a loading dialog and message dialogs. Two static
 * fields each hold at most one dialog, and the show methods reuse or refuse while one is held.
 * dismissProgress and dismissDialogFragment clear those fields, so a dismiss must come before a
 * show can create a fresh dialog with different settings.
 */
package app.util;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dorrotia.R;
import com.dorrotia.custom.CustomToast;

public class DialogUtils {

    /**
     * Shared by the progress show methods and dismissProgress. While it is non-null, later show
     * calls only change its text, so the goBack and cancelable settings from the first call stay
     * in force.
     */
    public static LoadingDialog progressDialog;

    /**
     * The message dialog currently tracked. showDialogFragment shows nothing new while this one is
     * still added.
     */
    public static DialogFragment dialogFragment;

    public static void showCustomDialog(Context context, String message) {

        if (context == null)
            return;

        CustomToast toast = new CustomToast(context);
        toast.setTextColor(context.getResources().getColor(R.color.white));
        toast.setBackgroundColor2(context.getResources().getColor(R.color.black));
        toast.show(message);
    }

    public static synchronized void dismissDialogFragment() {

        if (dialogFragment == null) {
            return;
        }

        // Only an added fragment is dismissed; dismissAllowingStateLoss lets this run even after
        // the activity has saved its state.
        if (dialogFragment.isAdded()) {
            dialogFragment.dismissAllowingStateLoss();
            dialogFragment = null;
        }
        dialogFragment = null;
    }

    public static void showProgress(Activity pContext, String message, boolean goBack) {
        // A new dialog is built only for a live activity. A null or finishing activity returns
        // early, so setMessage below never runs on a null field.
        if (progressDialog == null) {
            if (pContext == null)
                return;

            if (pContext.isFinishing())
                return;

            progressDialog = new LoadingDialog(pContext, goBack);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        // On a reused dialog this only swaps the text. LoadingDialog ignores it if its text view
        // was never created.
        progressDialog.setMessage(message);
    }

    public static void showDefaultProgress(Activity pContext, boolean goBack) {
        showProgress(pContext, "Please wait, loading content..", goBack);
    }

    public static void showProgressCancelable(Activity pContext, String message, boolean goBack) {
        if (progressDialog == null) {
            try {
                progressDialog = new LoadingDialog(pContext, goBack); // to make the return  back to previous screen
                // Being cancelable lets the back key cancel the dialog. LoadingDialog then
                // navigates back when goBack is true and the context is MainActivity.
                progressDialog.setCancelable(true);
                progressDialog.show();
                progressDialog.setMessage(message);
            } catch (Exception e) {
            }
        } else {
            progressDialog.setMessage(message);
        }

    }

    public static void showDefaultProgressCancelable(Activity pContext, boolean goBack) {
        showProgressCancelable(pContext, "Please wait, loading content..", goBack);
    }

    public static void hideKeyboard(View v, Context ctx) {
        if (v != null && ctx != null) {
            InputMethodManager imm = (InputMethodManager) ctx.getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static void onDialogOkClick(View v) {
        dismissDialogFragment();
    }

    public static void onDialogCancelClick(View v) {
        dismissDialogFragment();
    }

    public static void showRetryDialog(Activity pContext, String msg, View.OnClickListener listener) {
        // The caller's listener runs on the Retry button, and the cancel action only dismisses the
        // tracked dialog.
        showDialogFragment(pContext, pContext.getString(R.string.alert), msg, pContext.getString(R.string.Retry), listener, (View arg0) -> onDialogOkClick(arg0));
    }


    public static void showAlertDialog(Activity pContext, String title, String msg, String okBtnText, View.OnClickListener listener) {
        showDialogFragment(pContext, title, msg, okBtnText, listener, (View arg0) -> onDialogCancelClick(arg0));
    }


    public static synchronized void showDialogFragment(Activity pContext, String title,
                                                       String msg, String okBtnText, View.OnClickListener okListener, View.OnClickListener cancelListener) {

        if (pContext == null) {
            return;
        }

        // A null activity, empty message or empty title shows nothing and leaves the tracked
        // dialog untouched.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (TextUtils.isEmpty(title)) {
            return;
        }

        try {

            // Only one message dialog shows at a time. A still-added one makes this call a no-op,
            // and a stale reference is dropped.
            if (dialogFragment != null) {
                if (dialogFragment.isAdded()) {
                    return;
                }
                dialogFragment = null;
            }

            MessageDialogFragment newFragment = MessageDialogFragment.newInstance();
            newFragment.setTitle(title);
            newFragment.setMessage(msg);
            newFragment.setOkListener(okListener);
            newFragment.setOkButtonText(okBtnText);
            newFragment.setCancelListener(cancelListener);
            newFragment.setCancelable(true);
            newFragment.show(pContext.getFragmentManager(), newFragment.getClass().getName());
            // The fragment is stored so dismissDialogFragment can find it. Running pending
            // transactions right after makes isAdded true at once, which the duplicate check above
            // relies on for the next call.
            dialogFragment = newFragment;
            pContext.getFragmentManager().executePendingTransactions();

        } catch (Exception e) {
        }

    }


    public static void showToast(Context ctx, int resId) {
        Toast.makeText(ctx, resId, Toast.LENGTH_SHORT).show();
    }


    public static void showToastMessage(Context context, String message) {

        if (message == null || TextUtils.isEmpty(message) || context == null) {
            return;
        }

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

        // new Handler() binds to the calling thread's Looper, so this method must be called from a
        // thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(() -> DialogUtils.noOp(), 500);

    }

    /**
     * The field is cleared even when the dialog was not showing, so the next show call builds a
     * fresh dialog with its own goBack setting.
     */
    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        progressDialog = null;
    }


    public static void noOp() {

    }

}

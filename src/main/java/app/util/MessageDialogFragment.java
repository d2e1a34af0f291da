/*
 * One-button message dialog with a title, a message, a close icon and an OK button, built from a
 * custom layout. Callers set text and listeners through the setters after newInstance and before
 * the dialog is shown, because onCreateDialog reads those fields when it builds the dialog. The
 * most recently created fragment is also kept in the static instance field.
 */
package app.util;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.dorrotia.R;

public class MessageDialogFragment extends DialogFragment {

    /**
     * Overwritten by each newInstance call, so it refers only to the latest dialog created.
     */
    public static MessageDialogFragment instance;
    public String okButtonText;
    public String title;
    public String message;
    public View.OnClickListener okListener;
    public View.OnClickListener cancelListener;

    public static MessageDialogFragment newInstance() {
        instance = new MessageDialogFragment();
        return instance;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOkButtonText(String okButtonText) {
        this.okButtonText = okButtonText;
    }

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Button_Dialog);
        // Inflated with a null parent because the AlertDialog supplies the container. The layout's
        // root must be a RelativeLayout for the cast to succeed.
        RelativeLayout dialogView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_show_msg_one_button, null);

        Button yes = (Button) dialogView.findViewById(R.id.button_yes);
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialog_title);
        dialogTitle.setText(title);
        dialogTitle.setTypeface(null, Typeface.BOLD);
        dialogTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        TextView dialogMsg = (TextView) dialogView.findViewById(R.id.dialog_message);
        dialogMsg.setText(message);

        ImageView close = (ImageView) dialogView.findViewById(R.id.dialog_close);
        builder.setView(dialogView);
        // Back presses and outside touches do not close it. The dialog has no built-in dismiss, so
        // the OK and close listeners are the only way out and must dismiss it themselves.
        builder.setCancelable(false);
        yes.setText(okButtonText);
        // A null cancelListener leaves the close icon with no click handler.
        close.setOnClickListener(cancelListener);
        yes.setOnClickListener(okListener);

        return builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // No view of its own: DialogFragment would set it as the dialog's content, replacing the
        // one built in onCreateDialog.
        return null;
    }

}

/*
 * Full-screen progress dialog with a custom layout whose text view shows the message. It can also
 * take the user back a screen when cancelled. DialogUtils creates it. show swallows failures, and
 * setMessage does nothing until onCreate has found the text view or when given null.
 */
package app.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrotia.R;
import com.dorrotia.activity.MainActivity;

public class LoadingDialog extends ProgressDialog {
    public TextView messageView;
    public boolean goToPreviousScreen = false;
    public Context context;

    public LoadingDialog(Context context, boolean goBack) {
        super(context, R.style.AppTheme);
        this.context = context;
        this.goToPreviousScreen = goBack;
    }

    @Override
    public void cancel() {
        super.cancel();
        // Back navigation happens only when goBack was set and the context is MainActivity; any
        // other context just closes the dialog.
        if (this.goToPreviousScreen && (this.context instanceof MainActivity)) {
            ((MainActivity) this.context).onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_progress_bar);
        messageView = (TextView) findViewById(R.id.progressText);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void setMessage(CharSequence message) {
        if (messageView != null) {
            if (message != null) {
                messageView.setText(message);
            }
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
        }
    }
}

/*
 * Shows a short-lived toast built from a custom layout with a coloured background, the message
 * text and a fixed check icon. Colours default from resources in the constructor and can be
 * changed through the setters before show is called.
 */
package com.dorrotia.custom;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrotia.R;

public class CustomToast {
    public Context context;
    public int textColor;
    public int backgroundColor;

    public CustomToast(Context context) {
        // With a null context the colours stay 0 and context stays null, which makes every later
        // show call do nothing.
        if (context == null)
            return;
        backgroundColor = context.getResources().getColor(R.color.primary_50);
        textColor = context.getResources().getColor(R.color.white);
        this.context = context;
    }

    public void setBackgroundColor2(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void show(String message) {
        if (context == null)
            return;
        final Toast toast;

        // Any context inflates it: the splash screen passes the application context.
        View layout = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
        LinearLayout llLayout = layout.findViewById(R.id.whole_layout);
        llLayout.setBackgroundColor(backgroundColor);
        TextView tv = layout.findViewById(R.id.toast_Tv);
        tv.setText(message);
        tv.setTextColor(textColor);
        ImageView toastImage = layout.findViewById(R.id.toast_Iv);
        toastImage.setImageResource(R.drawable.ic_icons_ok);

        toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();

        // The toast is set to LENGTH_LONG but cancelled after 2000 ms. new Handler() binds to the
        // calling thread's looper, so show must run on a thread that has one, such as the main
        // thread.
        new Handler().postDelayed(toast::cancel, 2000);
    }
}

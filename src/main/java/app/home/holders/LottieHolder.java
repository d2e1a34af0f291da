/*
 * Keeps the row's Lottie animation view so binding code can load, play or stop the animation
 * without searching the layout again.
 */
package app.home.holders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrotia.R;

public class LottieHolder extends RecyclerView.ViewHolder {

    public LottieAnimationView animationView;
    public LottieHolder(@NonNull View itemView) {
        super(itemView);
        animationView = itemView.findViewById(R.id.animationView);
    }
}

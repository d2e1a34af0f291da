/*
 * Caches a WebView and a Shimmer container from the row; the holder only finds them, and starting
 * or stopping the shimmer or loading content is left to binding code.
 */
package app.home.holders;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.dorrotia.R;

public class YoutubeShimmerHolder extends RecyclerView.ViewHolder {
    public WebView webView;
    public ShimmerFrameLayout shimmerContainer;

    public YoutubeShimmerHolder(@NonNull View itemView) {
        super(itemView);
        webView = itemView.findViewById(R.id.ytWebView);
        shimmerContainer = itemView.findViewById(R.id.shimmer_view_container);
    }

}

/*
 * Robolectric tests for the product page's size row, image pager and customer-photo grid, with a
 * listener that records every (viewId, data) callback in order. The run uses a plain Application
 * in place of the app's own application class, and the views are inflated through an
 * AppTheme-wrapped context.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import com.dorrotia.R;
import com.dorrotia.pojo.SizeData;
import com.dorrotia.pojo.ZoomImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.listener.DataListener;

/** Rules of the product page's size row, image pager and customer-photo grid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProductScreenAdaptersTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final List<Object[]> actions = new ArrayList<>();
    /**
     * Each callback becomes one entry in the list, so the number of entries shows how many reports
     * binding and clicks produced.
     */
    private final DataListener listener = (viewId, data) -> actions.add(new Object[]{viewId, data});

    /**
     * Builds one size entry with its code and availability flag.
     */
    private static SizeData size(String code, boolean available) {
        SizeData size = new SizeData();
        size.setSize(code);
        size.setIsAvailable(available);
        return size;
    }

    @Test
    public void sizeRowReportsThePreselectedSizeAndAClickOnlyOnAvailableSizes() {
        // The sizes are S (sold out) and M (available), and "M" is passed as the preselected size.
        // Both holders are created with view type 0.
        SizeAdapter adapter = new SizeAdapter(context, Arrays.asList(size("S", false), size("M", true)), false, "M", listener);
        SizeAdapter.SizeViewHolder soldOut = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(soldOut, 0);
        SizeAdapter.SizeViewHolder medium = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(medium, 1);

        // A size that is not available gets no click listener. Binding M is the only report so
        // far: iv_size_circle with the size code "M".
        assertFalse(soldOut.root.hasOnClickListeners());
        assertEquals(1, actions.size());
        assertEquals(R.id.iv_size_circle, actions.get(0)[0]);
        assertEquals("M", actions.get(0)[1]);

        // Tapping M reports size_layout with "M". It also moves selectedPosition to 1 and clears
        // selectedSize to null, so the preselection applies only until the first tap.
        medium.root.performClick();
        assertEquals(R.id.size_layout, actions.get(1)[0]);
        assertEquals("M", actions.get(1)[1]);
        assertEquals(1, adapter.selectedPosition);
        assertEquals(null, adapter.selectedSize);
    }

    @Test
    public void imageTapOpensZoomAtThatPage() {
        // The image URLs point at the local machine, so any image load stays off the network.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png"));
        ProductImagePagerAdapter adapter = new ProductImagePagerAdapter(context, urls, listener);
        // For this pager, instantiateItem returns the page View itself.
        View page = (View) adapter.instantiateItem(new FrameLayout(context), 1);
        page.performClick();

        // A tap reports img_product with a ZoomImage that holds the tapped page index and a list
        // equal to the one passed to the adapter.
        assertEquals(R.id.img_product, actions.get(0)[0]);
        ZoomImage zoom = (ZoomImage) actions.get(0)[1];
        assertEquals(1, zoom.getPosition());
        assertEquals(urls, zoom.getImageList());
    }

    @Test
    public void customerPhotoTapReportsItsPosition() {
        CustomerPhotosAdapter adapter = new CustomerPhotosAdapter(context, Arrays.asList("http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png"), listener);
        CustomerPhotosAdapter.CustomerPhotoViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        // The row is bound at position 1, and a tap reports that position as the data (an
        // Integer), not the photo's URL.
        adapter.onBindViewHolder(holder, 1);
        holder.itemView.performClick();

        assertEquals(R.id.iv_customer_photo, actions.get(0)[0]);
        assertEquals(1, actions.get(0)[1]);
    }
}

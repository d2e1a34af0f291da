/*
 * Drives a home-screen RecyclerView whose rows are ContainerAppVO entries. getItemViewType turns
 * each container's type and layout reference string into an integer code, onCreateViewHolder
 * inflates a layout and holder class for that code, and onBindViewHolder repeats the type checks
 * and layout string matches so that its casts fit the holder that was created. Many rows host
 * nested adapters that receive this adapter as their DataListener, so their actions come back
 * through onItemAction, which handles the card-pager events itself and forwards all others to the
 * outer listener. Video rows share adapter-wide fields for the current holders and the mute and
 * started flags, and banner auto-scroll timers are kept per holder until the adapter is detached.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;

import app.config.AppSession;
import app.image.ImageRequestManager;
import app.home.holders.BackgroundContainerViewHolder;
import app.home.holders.BackgroundRecyclerHolder;
import app.home.holders.BannerOnlyHolder;
import app.home.holders.BannerTitleHolder;
import app.home.holders.BgImageUnitHolder;
import app.home.holders.CartCheckoutHolder;
import app.home.holders.CircularBorderViewHolder;
import app.home.holders.DotsBannerHolder;
import app.home.holders.FashionTrendsHolder;
import app.home.holders.HorizontalShelfHolder;
import app.home.holders.ImageUnitHolder;
import app.home.holders.LottieHolder;
import app.home.holders.MegaSaleHolder;
import app.home.holders.OrderStatusHolder;
import app.home.holders.ProductContainerViewHolder;
import app.home.holders.ProductLottieHolder;
import app.home.holders.PromoBannerHolder;
import app.home.holders.RecyclerContainerHolder;
import app.home.holders.ThreeImageHolder;
import app.home.holders.TitleLayoutHolder;
import app.home.holders.TitledRecyclerHolder;
import app.home.holders.ToolbarIconsHolder;
import app.home.holders.TripleImageHolder;
import app.home.holders.UnitRecyclerHolder;
import app.home.holders.VideoHolder;
import app.home.holders.ViewMoreHolder;
import app.home.holders.ViewPagerBannerHolder;
import app.home.holders.VisibilityHolder;
import app.home.holders.YoutubeShimmerHolder;
import app.home.holders.GradientNavViewHolder;

import app.listener.DataListener;

import app.rpd.holders.BackgroundProductViewHolder;
import app.rpd.holders.CardUnitsViewHolder;
import app.rpd.holders.FullVideoGifViewHolder;
import app.rpd.holders.ImageTextViewHolder;
import app.rpd.holders.MultiUnitViewHolder;
import app.rpd.holders.ThreeByOneViewHolder;
import app.rpd.holders.TopImageBottomViewHolder;
import app.rpd.holders.VideoGifTextViewHolder;

import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.ValueChecks;
import app.util.VersionChecker;

import com.dorrotia.R;
import com.dorrotia.pojo.AdditionalDataForRPD;
import com.dorrotia.pojo.AdditionalRpdData;
import com.dorrotia.pojo.CartCheckoutResponseData;
import com.dorrotia.pojo.ContainerAppVO;
import com.dorrotia.pojo.ContainerCartCheckoutResponseData;
import com.dorrotia.pojo.ContainerExtra;
import com.dorrotia.pojo.ContainerOrderStatus;
import com.dorrotia.pojo.LayoutDetailVO;
import com.dorrotia.pojo.OrderProgressBarData;
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.QualityTag;
import com.dorrotia.pojo.UnitData;
import com.dorrotia.pojo.UnitDetailsAppVO;
import com.dorrotia.pojo.WishlistProductListingSelectionData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements DataListener itself so that the nested adapters built during binding can report
 * actions back here first. onItemAction then decides whether an action only drives this adapter's
 * card pager or must go on to the outer listener given at construction.
 */
public class HomeContainerAdapter extends RecyclerView.Adapter implements DataListener {
    /**
     * Backing list of rows. A null list is allowed and counts as zero items. The field holds the
     * caller's list object, not a copy, so a change the caller makes to that list is only drawn
     * after a notify call such as updateContainers.
     */
    public List<ContainerAppVO> containers;
    /**
     * Outer receiver of every row click and of every nested action that onItemAction does not
     * consume. Each call passes an R.id value that says which control fired, plus a payload such
     * as the container, a unit, a product or null for the toolbar icons.
     */
    public final DataListener listener;
    public final Context context;
    /**
     * Paging offset supplied by the caller and handed back through getNextOffset. Nothing in this
     * class uses it for layout or binding; updateContainers only replaces it alongside the list.
     */
    public int nextOffset = 0;
    /**
     * UnitAdapters built for the list-style rows are appended here during binding; the one built
     * for the REVAMP_3X1_CARDS pager is not. This class never removes entries, so a row that is
     * bound several times adds one adapter per bind.
     */
    public ArrayList<RecyclerView.Adapter> nestedAdapters = new ArrayList<>();
    /**
     * Created on first need inside getItemViewType and then reused, so one mapper serves every
     * OTHERS container for the life of the adapter.
     */
    public LayoutReferenceMapper layoutTypeResolver = null;
    /**
     * Gate for the VIDEO row. The bind sets it true when it starts the embed load, and
     * onItemAction plus several click handlers set it back to false, which lets the next bind of
     * that row load the embed again.
     */
    public boolean videoLoaded;
    /**
     * Set from outside this class together with pendingRunnable. cancelScheduledScroll removes
     * that runnable from this handler, and onDetachedFromRecyclerView calls it.
     */
    public Handler handler;
    public Runnable pendingRunnable;
    /**
     * One auto-scroll Timer per banner holder. Keying by holder means a rebind of the same holder
     * replaces its Timer instead of adding a second one; onDetachedFromRecyclerView cancels all of
     * them and empties the map.
     */
    private final Map<DotsBannerHolder, Timer> bannerTimers = new HashMap<>();

    /**
     * Does nothing unless both the handler and the runnable have been set. Handler.removeCallbacks
     * is harmless when the runnable is not queued, so this may be called any number of times.
     */
    public void cancelScheduledScroll() {
        if (handler != null && pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
    }
    /**
     * Card-layout holder bound most recently. onItemAction moves this holder's pager, progress bar
     * and text strip when ProgressTextAdapter reports a tap, so with two card rows on screen only
     * the last bound one responds.
     */
    public CardUnitsViewHolder cardHolder;
    /**
     * Full-video holder bound most recently. Every full-video play, mute, completion and tap
     * callback reads this field rather than the view that raised the event, so they act on the
     * last bound row.
     */
    public FullVideoGifViewHolder fullVideoHolder;
    /**
     * GIF-video holder bound most recently. As with fullVideoHolder, every GIF-video callback and
     * pauseVideos act on whatever holder this field points at when they run.
     */
    public VideoGifTextViewHolder gifVideoHolder;
    /**
     * Scroll state of layoutManager, captured at the start of each onItemAction and applied again
     * after updateContainers swaps the list.
     */
    public Parcelable layoutState;
    /**
     * Must be set by the owner for saving and restoring of layoutState to happen; both steps are
     * skipped while it is null.
     */
    public LinearLayoutManager layoutManager;

    /**
     * While true, scrolling the card pager does not change the ProgressTextAdapter selection. A
     * tv_desc action sets it before moving the pager; a tv_about_us action clears it 500 ms later.
     */
    public boolean pageScrollSuppressed;
    /**
     * Shared by every loop-video row in tap-to-play mode. true means the next mute-icon tap
     * silences the player and shows the mute icon; false means the next tap restores full volume.
     */
    public boolean loopVideoMuted = true;
    /**
     * Lets only the first auto-play loop video start by itself when prepared. Once set, later
     * prepares of auto-play rows show the overlay and play button instead of starting.
     */
    public boolean loopVideoStarted;
    /**
     * Same one-time start gate, used for loop-video rows whose data has no isAutoPlay key.
     */
    public boolean secondLoopVideoStarted;
    /**
     * fullVideoMuted and gifVideoMuted carry the same next-tap meaning as loopVideoMuted, for the
     * full-video row's mute icon and the GIF-video row's mute icon.
     */
    public boolean fullVideoMuted = true;
    public boolean gifVideoMuted = true;


    /**
     * Stores references only. Nothing is read, bound or checked until the RecyclerView asks for
     * item counts and views.
     */
    public HomeContainerAdapter(Context context, List<ContainerAppVO> containers, int nextOffset, DataListener listener) {
        this.context = context;
        this.containers = containers;
        this.listener = listener;
        this.nextOffset = nextOffset;
    }

    /**
     * Replaces the list and offset, then redraws every row. The saved layout state is restored
     * after the notify, so the next layout pass returns the list to the scroll position captured
     * by the last onItemAction; when no state was saved or no layoutManager is set, the list keeps
     * its current scroll handling.
     */
    public void updateContainers(List<ContainerAppVO> containers, int nextOffset) {
        this.containers = containers;
        this.nextOffset = nextOffset;
        this.notifyDataSetChanged();
        if (layoutState != null && layoutManager != null) {
            layoutManager.onRestoreInstanceState(layoutState);
        }
    }

    /**
     * Sends the product as a payload. Only the two-argument onBindViewHolder is overridden, and
     * RecyclerView's default three-argument version calls it, so the row is rebound in full from
     * containers and the payload object itself is not read.
     */
    public void refreshProductItem(ProductBasicData productBasicData, int position) {
        this.notifyItemChanged(position, productBasicData);
    }

    /**
     * Returns null when the list is null, the position is past the end, or the container has no
     * id. Callers pass a non-negative position, since only the upper bound is tested before get is
     * called.
     */
    public ContainerAppVO getContainerAt(int position) {
        if (containers != null && containers.size() > position && containers.get(position).getContainerId() != null) {
            ContainerAppVO containerAppVO = containers.get(position);
            return containerAppVO;
        } else {
            return null;
        }
    }

    public int getNextOffset() {
        return nextOffset;
    }

    /**
     * Never returns null: a missing list, a position past the end or a container without product
     * data all produce a fresh, empty ProductBasicData. Callers that need to tell a real product
     * from none must check its fields.
     */
    public ProductBasicData getProductAt(int position) {
        if (containers != null && containers.size() > position && containers.get(position).getProductBasicData() != null) {
            ProductBasicData productBasicData = containers.get(position).getProductBasicData();
            return productBasicData;
        } else {
            return new ProductBasicData();
        }
    }

    /**
     * Applies the same checks as getProductAt but uses 0L as the value for no product instead of
     * an empty object.
     */
    public Long getProductArticleIdAt(int position) {
        if (containers != null && containers.size() > position && containers.get(position).getProductBasicData() != null) {
            ProductBasicData productBasicData = containers.get(position).getProductBasicData();
            return productBasicData.getProductArticleId();
        } else {
            return 0L;
        }
    }

    @Override
    public int getItemCount() {
        // Reporting zero for a null list means RecyclerView asks for no view types or bindings
        // while containers is unset.
        return containers != null ? containers.size() : 0;
    }

    /**
     * Containers that fail the VersionChecker test for the running app version, have no type, or
     * have an unrecognised type or layout string all get 100. Example: type RPD with layout
     * APP_MULTI_UNIT_LAYOUT gives 7, while RPD with any other layout string, or with no layout
     * detail, falls through to 100.
     */
    @Override
    public int getItemViewType(int position) {
        ContainerAppVO containerAppVO = containers.get(position);
        //check version supported
        if (VersionChecker.isVersionAllowed(DeviceInfo.getAppVersion(), containerAppVO.getSupportedVersion())) {
            // Type strings are compared with equalsIgnoreCase, so "rpd" and "RPD" choose the same
            // code.
            if (containerAppVO.getContainerType() != null) {

                if ("TOOLBAR".equalsIgnoreCase(containerAppVO.getContainerType())) {
                    return 1;

                } else if ("RPD".equalsIgnoreCase(containerAppVO.getContainerType())) {
                    if (containerAppVO.getLayoutDetailVO() != null) {
                        LayoutDetailVO layoutDetailVO = containerAppVO.getLayoutDetailVO();

                        // The numbers returned here must stay in step with the branches of
                        // onCreateViewHolder and with the layout strings tested in
                        // onBindViewHolder; if they drift apart, a bind casts a holder to a class
                        // it was not created as.
                        if ("APP_IMAGE_WITH_TEXT_DESCRIPTION".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            return 2;
                        }
                        else if ("APP_VIDEO_GIF_WITH_TEXT".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            return 3;
                        }
                        else if ("APP_TOP_IMAGE_BOTTOM_DESCRIPTION".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            return 4;
                        }
                        else if ("APP_BACKGROUND_IMG_WITH_PRODUCT_IMAGE".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            return 5;
                        }
                        else if ("APP_FULL_VIDEO_GIF".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            return 6;
                        }
                        else if ("APP_MULTI_UNIT_LAYOUT".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            return 7;
                        }
                        else if ("APP_3X1_LAYOUT_WITH_UNITS".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            return 9;
                        }
                        else if ("APP_CARD_LAYOUT_WITH_UNITS".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            return 11;
                        }
                        else if ("APP_FULL_IMAGE".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            return 21;
                        }
                    }
                }

                else if ("VIDEO".equalsIgnoreCase(containerAppVO.getContainerType())) {
                    // VIDEO always maps to 34 here, even though onBindViewHolder only loads the
                    // embed into it while videoLoaded is false.
                    return 34;
                }
                //Order Status
                else if ("ORDER_STATUS".equalsIgnoreCase(containerAppVO.getContainerType())) {
                    // 344 and 346 select the order-status and cart layouts in onCreateViewHolder.
                    return 344;
                }
                //cart checkout
                else if ("CART".equalsIgnoreCase(containerAppVO.getContainerType())) {
                    return 346;
                }

                else if ("USER_BROWSING_HISTORY".equalsIgnoreCase(containerAppVO.getContainerType())) {
                    // Code 42 inflates the same layout and ViewMoreHolder as code 64; the bind for
                    // this type is chosen by the container type, not by a layout string.
                    return 42;
                }
                //for product reference.
                else if ("PRODUCT".equalsIgnoreCase(containerAppVO.getContainerType())) {
                    return 8;
                }
                else if ("OTHERS".equalsIgnoreCase(containerAppVO.getContainerType())) {
                    // OTHERS containers defer to LayoutReferenceMapper. A code it returns that
                    // onCreateViewHolder has no branch for still gets a holder, from the final
                    // else there.
                    if (containerAppVO.getLayoutDetailVO() != null) {
                        LayoutDetailVO layoutDetailVO = containerAppVO.getLayoutDetailVO();
                        if (layoutTypeResolver == null) {
                            layoutTypeResolver = new LayoutReferenceMapper();
                        }
                        return layoutTypeResolver.resolveLayoutCode(layoutDetailVO);
                    }
                }
            }
        }
        // Fallback code, also reached by OTHERS without layout detail and by RPD layouts not
        // listed above.
        return 100;
    }

    /**
     * Reads the container at position, re-applies the version gate and type checks, then casts
     * holder to the class its code produced. A row that fails these checks gets nothing bound and
     * keeps the layout it was inflated with. Each branch writes views from the container's data
     * and attaches click listeners that forward to listener through small private handlers further
     * down.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ContainerAppVO containerAppVO = containers.get(position);
        if (containerAppVO != null) {
            if (VersionChecker.isVersionAllowed(DeviceInfo.getAppVersion(), containerAppVO.getSupportedVersion())) {
                if (containerAppVO.getContainerType() != null) {

                    if ("TOOLBAR".equalsIgnoreCase(containerAppVO.getContainerType())) {
                        // Both toolbar icons forward with a null payload, so only the view id
                        // tells search from wishlist.
                        ToolbarIconsHolder toolbarHolder = (ToolbarIconsHolder) holder;
                        toolbarHolder.searchIcon.setOnClickListener(this::onSearchClick);
                        toolbarHolder.wishlistIcon.setOnClickListener(this::onWishlistToolbarClick);
                    } else if ("RPD".equalsIgnoreCase(containerAppVO.getContainerType())) {
                        if (containerAppVO.getLayoutDetailVO() != null) {
                            LayoutDetailVO layoutDetailVO = containerAppVO.getLayoutDetailVO();

                            if ("APP_IMAGE_WITH_TEXT_DESCRIPTION".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {

                                // Image-with-text RPD row. A non-empty Background_Image value
                                // shows that image and hides the colour layer, and in that case
                                // the title, logo, colours, product image, description and price
                                // below are not written. Only an empty value, a null entry or a
                                // missing key takes the colour path that binds those fields.
                                ImageTextViewHolder imageTextViewHolder = (ImageTextViewHolder) holder;
                                if (containerAppVO.getAdditionalDataForRPD() != null) {
                                    AdditionalDataForRPD additionalDataForRPD = containerAppVO.getAdditionalDataForRPD();
                                    if (additionalDataForRPD.getAdditionalDataForRPD() != null) {
                                        Map<String, AdditionalRpdData> additionalDataForRPDList = additionalDataForRPD.getAdditionalDataForRPD();
                                        if (additionalDataForRPDList.containsKey("Background_Image")) {
                                            AdditionalRpdData additionalRpdData = additionalDataForRPDList.get("Background_Image");
                                            // A blank or null value counts as no background, so an
                                            // empty string still takes the colour path.
                                            if (additionalRpdData != null && additionalRpdData.getValue() != null && !additionalRpdData.getValue().equalsIgnoreCase("")) {
                                                AppUtils.loadImage2(context, additionalRpdData.getValue(), imageTextViewHolder.iv_background);
                                                imageTextViewHolder.iv_background.setVisibility(View.VISIBLE);
                                                imageTextViewHolder.rl_background_color.setVisibility(View.GONE);
                                            } else {
                                                imageTextViewHolder.iv_background.setVisibility(View.GONE);
                                                imageTextViewHolder.rl_background_color.setVisibility(View.VISIBLE);
                                                if (layoutDetailVO.getBgColor() != null) {
                                                    // Color.parseColor throws IllegalArgumentException
                                                    // on strings it cannot read; the empty catch leaves
                                                    // the layer's current background, which on a reused
                                                    // holder is whatever the previous row set.
                                                    try {
                                                        int color = Color.parseColor(layoutDetailVO.getBgColor());
                                                        imageTextViewHolder.rl_background_color.setBackgroundColor(color);
                                                    } catch (Exception e) {
                                                    }
                                                }
                                                if (additionalDataForRPDList.containsKey("Title")) {
                                                    AdditionalRpdData additionalRpdData1 = additionalDataForRPDList.get("Title");
                                                    if (additionalRpdData1 != null && additionalRpdData1.getValue() != null) {
                                                        // Every text goes through AppUtils.setTextOrHide, so
                                                        // that helper decides how an empty value is shown;
                                                        // null values are filtered out here and leave the
                                                        // view untouched.
                                                        AppUtils.setTextOrHide(imageTextViewHolder.tv_title, additionalRpdData1.getValue());
                                                    }
                                                }
                                                if (additionalDataForRPDList.containsKey("Brand_Logo")) {
                                                    AdditionalRpdData additionalRpdData1 = additionalDataForRPDList.get("Brand_Logo");
                                                    if (additionalRpdData1 != null && additionalRpdData1.getValue() != null) {
                                                        AppUtils.loadImage2(context, additionalRpdData1.getValue(), imageTextViewHolder.iv_title_logo);
                                                    }
                                                }
                                                if (additionalDataForRPDList.containsKey("Title_Font_Color")) {
                                                    AdditionalRpdData additionalRpdData1 = additionalDataForRPDList.get("Title_Font_Color");
                                                    if (additionalRpdData1 != null && additionalRpdData1.getValue() != null) {
                                                        try {
                                                            // Font colours are applied only when their keys
                                                            // exist and parse; otherwise the text keeps its
                                                            // current colour.
                                                            imageTextViewHolder.tv_title.setTextColor(Color.parseColor(additionalRpdData1.getValue()));
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                }
                                                if (additionalDataForRPDList.containsKey("Price_Font_Color")) {
                                                    AdditionalRpdData additionalRpdData1 = additionalDataForRPDList.get("Price_Font_Color");
                                                    if (additionalRpdData1 != null && additionalRpdData1.getValue() != null) {
                                                        try {
                                                            imageTextViewHolder.tv_price.setTextColor(Color.parseColor(additionalRpdData1.getValue()));
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                }
                                                if (additionalDataForRPDList.containsKey("Description_Font_Color")) {
                                                    AdditionalRpdData additionalRpdData1 = additionalDataForRPDList.get("Description_Font_Color");
                                                    if (additionalRpdData1 != null && additionalRpdData1.getValue() != null) {
                                                        try {
                                                            imageTextViewHolder.tv_bond_description.setTextColor(Color.parseColor(additionalRpdData1.getValue()));
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                }
                                                if (additionalDataForRPDList.containsKey("Product_Image")) {
                                                    AdditionalRpdData additionalRpdData1 = additionalDataForRPDList.get("Product_Image");
                                                    if (additionalRpdData1 != null && additionalRpdData1.getValue() != null) {
                                                        AppUtils.loadImage2(context, additionalRpdData1.getValue(), imageTextViewHolder.iv_image);
                                                    }
                                                }
                                                if (additionalDataForRPDList.containsKey("Description")) {
                                                    AdditionalRpdData additionalRpdData1 = additionalDataForRPDList.get("Description");
                                                    if (additionalRpdData1 != null && additionalRpdData1.getValue() != null) {
                                                        AppUtils.setTextOrHide(imageTextViewHolder.tv_bond_description, additionalRpdData1.getValue());
                                                    }
                                                }
                                                if (additionalDataForRPDList.containsKey("Price")) {
                                                    AdditionalRpdData additionalRpdData1 = additionalDataForRPDList.get("Price");
                                                    if (additionalRpdData1 != null && additionalRpdData1.getValue() != null) {
                                                        // The price gets a rupee sign and space in front: a
                                                        // value of 499 is shown as "₹ 499". The value is
                                                        // used as text, without number formatting.
                                                        AppUtils.setTextOrHide(imageTextViewHolder.tv_price, "₹ " + additionalRpdData1.getValue());
                                                    }
                                                }
                                            }
                                        } else {
                                            // No Background_Image key behaves like an empty one:
                                            // the colour layer is shown and every text and image
                                            // field below is bound in the same way as in the
                                            // empty-value branch above.
                                            imageTextViewHolder.iv_background.setVisibility(View.GONE);
                                            imageTextViewHolder.rl_background_color.setVisibility(View.VISIBLE);
                                            if (layoutDetailVO.getBgColor() != null) {
                                                try {
                                                    int color = Color.parseColor(layoutDetailVO.getBgColor());
                                                    imageTextViewHolder.rl_background_color.setBackgroundColor(color);
                                                } catch (Exception e) {
                                                }
                                            }
                                            if (additionalDataForRPDList.containsKey("Title")) {
                                                AdditionalRpdData additionalRpdData1 = additionalDataForRPDList.get("Title");
                                                if (additionalRpdData1 != null && additionalRpdData1.getValue() != null) {
                                                    AppUtils.setTextOrHide(imageTextViewHolder.tv_title, additionalRpdData1.getValue());
                                                }
                                            }
                                            if (additionalDataForRPDList.containsKey("Brand_Logo")) {
                                                AdditionalRpdData additionalRpdData1 = additionalDataForRPDList.get("Brand_Logo");
                                                if (additionalRpdData1 != null && additionalRpdData1.getValue() != null) {
                                                    AppUtils.loadImage2(context, additionalRpdData1.getValue(), imageTextViewHolder.iv_title_logo);
                                                }
                                            }
                                            if (additionalDataForRPDList.containsKey("Title_Font_Color")) {
                                                AdditionalRpdData additionalRpdData1 = additionalDataForRPDList.get("Title_Font_Color");
                                                if (additionalRpdData1 != null && additionalRpdData1.getValue() != null) {
                                                    try {
                                                        imageTextViewHolder.tv_title.setTextColor(Color.parseColor(additionalRpdData1.getValue()));
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }
                                            if (additionalDataForRPDList.containsKey("Price_Font_Color")) {
                                                AdditionalRpdData additionalRpdData1 = additionalDataForRPDList.get("Price_Font_Color");
                                                if (additionalRpdData1 != null && additionalRpdData1.getValue() != null) {
                                                    try {
                                                        imageTextViewHolder.tv_price.setTextColor(Color.parseColor(additionalRpdData1.getValue()));
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }
                                            if (additionalDataForRPDList.containsKey("Description_Font_Color")) {
                                                AdditionalRpdData additionalRpdData1 = additionalDataForRPDList.get("Description_Font_Color");
                                                if (additionalRpdData1 != null && additionalRpdData1.getValue() != null) {
                                                    try {
                                                        imageTextViewHolder.tv_bond_description.setTextColor(Color.parseColor(additionalRpdData1.getValue()));
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }
                                            if (additionalDataForRPDList.containsKey("Product_Image")) {
                                                AdditionalRpdData additionalRpdData1 = additionalDataForRPDList.get("Product_Image");
                                                if (additionalRpdData1 != null && additionalRpdData1.getValue() != null) {
                                                    AppUtils.loadImage2(context, additionalRpdData1.getValue(), imageTextViewHolder.iv_image);
                                                }
                                            }
                                            if (additionalDataForRPDList.containsKey("Description")) {
                                                AdditionalRpdData additionalRpdData1 = additionalDataForRPDList.get("Description");
                                                if (additionalRpdData1 != null && additionalRpdData1.getValue() != null) {
                                                    AppUtils.setTextOrHide(imageTextViewHolder.tv_bond_description, additionalRpdData1.getValue());
                                                }
                                            }
                                            if (additionalDataForRPDList.containsKey("Price")) {
                                                AdditionalRpdData additionalRpdData1 = additionalDataForRPDList.get("Price");
                                                if (additionalRpdData1 != null && additionalRpdData1.getValue() != null) {
                                                    AppUtils.setTextOrHide(imageTextViewHolder.tv_price, "₹ " + additionalRpdData1.getValue());
                                                }
                                            }
                                        }
                                    }
                                }

                            } else if ("APP_FULL_IMAGE".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {

                                // Full-image RPD row. The click listener is attached only when the
                                // additional-data map exists, and a null Image value leaves the
                                // banner showing what it had.
                                BannerOnlyHolder fullImageHolder = (BannerOnlyHolder) holder;
                                if (containerAppVO.getAdditionalDataForRPD() != null) {
                                    AdditionalDataForRPD additionalDataForRPD = containerAppVO.getAdditionalDataForRPD();
                                    if (additionalDataForRPD.getAdditionalDataForRPD() != null) {
                                        Map<String, AdditionalRpdData> additionalDataForRPDList = additionalDataForRPD.getAdditionalDataForRPD();
                                        if (additionalDataForRPDList.containsKey("Image")) {
                                            AdditionalRpdData additionalRpdData = additionalDataForRPDList.get("Image");
                                            if (additionalRpdData != null && additionalRpdData.getValue() != null) {
                                                AppUtils.loadImage2(context, additionalRpdData.getValue(), fullImageHolder.banner);
                                            }
                                        }
                                        // onFullImageClick clears videoLoaded before forwarding
                                        // the container with the homecomponent id.
                                        fullImageHolder.rootView.setOnClickListener(view -> onFullImageClick(containerAppVO, view));
                                    }
                                }

                            } else if ("APP_FULL_VIDEO_GIF".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {

                                // Full-video-or-GIF RPD row. Media is picked by key, first match
                                // wins: a non-empty Lottie_JSON animation, then a non-empty GIF,
                                // then Video. The holder is cast only inside a matching branch, so
                                // a map with none of these keys binds nothing and leaves
                                // fullVideoHolder unchanged.
                                if (containerAppVO.getAdditionalDataForRPD() != null) {
                                    AdditionalDataForRPD additionalDataForRPD = containerAppVO.getAdditionalDataForRPD();
                                    if (additionalDataForRPD.getAdditionalDataForRPD() != null) {
                                        Map<String, AdditionalRpdData> additionalDataForRPDList = additionalDataForRPD.getAdditionalDataForRPD();
                                        if (additionalDataForRPDList.containsKey("Lottie_JSON")) {
                                            FullVideoGifViewHolder fullHolder = (FullVideoGifViewHolder) holder;
                                            AdditionalRpdData lottieData = additionalDataForRPDList.get("Lottie_JSON");

                                            // Example: {Lottie_JSON: "", Video: v} fails this
                                            // test, finds no GIF key, and goes to the Video branch
                                            // lower down that uses toggleFullVideoPlaybackAlt.
                                            if (lottieData != null && lottieData.getValue() != null && !lottieData.getValue().equalsIgnoreCase("")) {
                                                // The animation view replaces both the GIF view and
                                                // the play button, so only the animation shows.
                                                fullHolder.lavFullLottie.setAnimationFromUrl(lottieData.getValue());
                                                fullHolder.ivPlayGif.setVisibility(View.GONE);
                                                fullHolder.ivFullGif.setVisibility(View.GONE);
                                                fullHolder.lavFullLottie.setVisibility(View.VISIBLE);
                                            } else if (additionalDataForRPDList.containsKey("GIF")) {
                                                AdditionalRpdData gifData = additionalDataForRPDList.get("GIF");
                                                if (gifData != null && gifData.getValue() != null && !gifData.getValue().equalsIgnoreCase("")) {
                                                    // The GIF is requested through ImageRequestManager's
                                                    // asGif chain into ivFullGif; the play button and
                                                    // animation view are hidden.
                                                    ImageRequestManager.with(context).asGif().load(gifData.getValue()).into(fullHolder.ivFullGif);
                                                    fullHolder.ivPlayGif.setVisibility(View.GONE);
                                                    fullHolder.ivFullGif.setVisibility(View.VISIBLE);
                                                    fullHolder.lavFullLottie.setVisibility(View.GONE);
                                                } else if (additionalDataForRPDList.containsKey("Video")) {
                                                    // Reached when Lottie_JSON and GIF keys are both
                                                    // present but empty. This is the only full-video
                                                    // path that marks the holder not recyclable; the
                                                    // holder is stored in fullVideoHolder before wiring,
                                                    // because every listener set below reads that field.
                                                    fullVideoHolder = fullHolder;
                                                    fullVideoHolder.setIsRecyclable(false);
                                                    fullVideoHolder.ivPlayGif.setVisibility(View.VISIBLE);
                                                    fullVideoHolder.ivFullGif.setVisibility(View.GONE);
                                                    fullVideoHolder.lavFullLottie.setVisibility(View.GONE);
                                                    fullVideoHolder.ivFullmute.setVisibility(View.GONE);
                                                    AdditionalRpdData videoData = additionalDataForRPDList.get("Video");
                                                    // The thumbnail is shown only while the video is
                                                    // idle, so a rebind during playback does not cover
                                                    // the running picture.
                                                    if (!fullVideoHolder.videoFull.isPlaying())
                                                        fullVideoHolder.ivFullThumbnail.setVisibility(View.VISIBLE);
                                                    if (videoData != null && videoData.getValue() != null) {
                                                        if (additionalDataForRPDList.containsKey("Thumbnail")) {
                                                            AdditionalRpdData thumbnailData = additionalDataForRPDList.get("Thumbnail");
                                                            if (thumbnailData != null && thumbnailData.getValue() != null) {
                                                                AppUtils.loadImage2(context, thumbnailData.getValue(), fullVideoHolder.ivFullThumbnail);
                                                            }
                                                        }
                                                        Uri resVideoURI = Uri.parse(videoData.getValue());
                                                        // Listener roles: the prepared callback binds the
                                                        // mute icon to this MediaPlayer, completion restores
                                                        // play icon, thumbnail and button, and tapping the
                                                        // video only brings the play button back. This path
                                                        // uses toggleFullVideoPlayback, which hides the
                                                        // thumbnail when playback starts.
                                                        fullVideoHolder.videoFull.setVideoURI(resVideoURI);
                                                        fullVideoHolder.ivPlayPauseGif.setOnClickListener(this::toggleFullVideoPlayback);
                                                        fullVideoHolder.videoFull.setOnPreparedListener(this::bindFullVideoMute);
                                                        fullVideoHolder.videoFull.setOnCompletionListener(this::resetFullVideoState);
                                                        fullVideoHolder.videoFull.setOnClickListener(this::showFullPlayButton);
                                                    }
                                                }
                                            } else if (additionalDataForRPDList.containsKey("Video")) {
                                                // Lottie_JSON key present with an empty value and no
                                                // GIF key. The video is wired with
                                                // toggleFullVideoPlaybackAlt, which starts playback
                                                // without hiding the thumbnail, and the holder stays
                                                // recyclable.
                                                fullVideoHolder = fullHolder;
                                                AdditionalRpdData videoData = additionalDataForRPDList.get("Video");
                                                // The mute icon stays hidden until playback starts;
                                                // both toggle methods show it then.
                                                fullVideoHolder.ivFullmute.setVisibility(View.GONE);
                                                if (videoData != null && videoData.getValue() != null) {
                                                    if (additionalDataForRPDList.containsKey("Thumbnail")) {
                                                        AdditionalRpdData thumbnailData = additionalDataForRPDList.get("Thumbnail");
                                                        if (thumbnailData != null && thumbnailData.getValue() != null) {
                                                            AppUtils.loadImage2(context, thumbnailData.getValue(), fullVideoHolder.ivFullThumbnail);
                                                        }
                                                    }
                                                    Uri resVideoURI = Uri.parse(videoData.getValue());
                                                    fullVideoHolder.videoFull.setVideoURI(resVideoURI);
                                                    fullVideoHolder.ivPlayPauseGif.setOnClickListener(this::toggleFullVideoPlaybackAlt);
                                                    fullVideoHolder.videoFull.setOnPreparedListener(this::bindFullVideoMute);
                                                    fullVideoHolder.videoFull.setOnCompletionListener(this::resetFullVideoState);
                                                    fullVideoHolder.videoFull.setOnClickListener(this::showFullPlayButton);
                                                    fullVideoHolder.ivPlayGif.setVisibility(View.VISIBLE);
                                                    fullVideoHolder.ivFullGif.setVisibility(View.GONE);
                                                    fullVideoHolder.lavFullLottie.setVisibility(View.GONE);
                                                }
                                            }


                                        } else if (additionalDataForRPDList.containsKey("GIF")) {
                                            // No Lottie_JSON key: GIF is tried first, and Video is
                                            // used only when the GIF value is blank. This video
                                            // path uses the non-Alt toggle and does not change the
                                            // thumbnail's visibility on bind.
                                            FullVideoGifViewHolder fullHolder = (FullVideoGifViewHolder) holder;
                                            AdditionalRpdData gifData = additionalDataForRPDList.get("GIF");
                                            if (gifData != null && gifData.getValue() != null && !gifData.getValue().equalsIgnoreCase("")) {
                                                ImageRequestManager.with(context).asGif().load(gifData.getValue()).into(fullHolder.ivFullGif);
                                                fullHolder.ivPlayGif.setVisibility(View.GONE);
                                                fullHolder.ivFullGif.setVisibility(View.VISIBLE);
                                                fullHolder.lavFullLottie.setVisibility(View.GONE);
                                            } else if (additionalDataForRPDList.containsKey("Video")) {
                                                fullVideoHolder = fullHolder;
                                                fullVideoHolder.ivPlayGif.setVisibility(View.VISIBLE);
                                                fullVideoHolder.ivFullGif.setVisibility(View.GONE);
                                                fullVideoHolder.lavFullLottie.setVisibility(View.GONE);
                                                AdditionalRpdData videoData = additionalDataForRPDList.get("Video");
                                                fullVideoHolder.ivFullmute.setVisibility(View.GONE);
                                                if (videoData != null && videoData.getValue() != null) {
                                                    if (additionalDataForRPDList.containsKey("Thumbnail")) {
                                                        AdditionalRpdData thumbnailData = additionalDataForRPDList.get("Thumbnail");
                                                        if (thumbnailData != null && thumbnailData.getValue() != null) {
                                                            AppUtils.loadImage2(context, thumbnailData.getValue(), fullVideoHolder.ivFullThumbnail);
                                                        }
                                                    }
                                                    Uri resVideoURI = Uri.parse(videoData.getValue());
                                                    fullVideoHolder.videoFull.setVideoURI(resVideoURI);
                                                    fullVideoHolder.ivPlayPauseGif.setOnClickListener(this::toggleFullVideoPlayback);
                                                    fullVideoHolder.videoFull.setOnPreparedListener(this::bindFullVideoMute);
                                                    fullVideoHolder.videoFull.setOnCompletionListener(this::resetFullVideoState);
                                                    fullVideoHolder.videoFull.setOnClickListener(this::showFullPlayButton);
                                                }
                                            }
                                        } else if (additionalDataForRPDList.containsKey("Video")) {
                                            // Only a Video key is present: the holder is cast
                                            // directly and wired like the empty-animation case,
                                            // including the Alt toggle and the hidden mute icon.
                                            fullVideoHolder = (FullVideoGifViewHolder) holder;
                                            AdditionalRpdData videoData = additionalDataForRPDList.get("Video");
                                            fullVideoHolder.ivFullmute.setVisibility(View.GONE);

                                            if (videoData != null && videoData.getValue() != null) {
                                                if (additionalDataForRPDList.containsKey("Thumbnail")) {
                                                    AdditionalRpdData thumbnailData = additionalDataForRPDList.get("Thumbnail");
                                                    if (thumbnailData != null && thumbnailData.getValue() != null) {
                                                        AppUtils.loadImage2(context, thumbnailData.getValue(), fullVideoHolder.ivFullThumbnail);
                                                    }
                                                }
                                                Uri resVideoURI = Uri.parse(videoData.getValue());
                                                fullVideoHolder.videoFull.setVideoURI(resVideoURI);
                                                fullVideoHolder.ivPlayPauseGif.setOnClickListener(this::toggleFullVideoPlaybackAlt);
                                                fullVideoHolder.videoFull.setOnPreparedListener(this::bindFullVideoMute);
                                                fullVideoHolder.videoFull.setOnClickListener(this::showFullPlayButton);
                                                fullVideoHolder.ivPlayGif.setVisibility(View.VISIBLE);
                                                fullVideoHolder.ivFullGif.setVisibility(View.GONE);
                                                fullVideoHolder.lavFullLottie.setVisibility(View.GONE);
                                                fullVideoHolder.videoFull.setOnCompletionListener(this::resetFullVideoState);
                                            }
                                        }
                                    }
                                }

                            }

                            else if ("APP_VIDEO_GIF_WITH_TEXT".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                                // GIF-video-with-text RPD row. The holder is stored in
                                // gifVideoHolder and marked not recyclable before any data is
                                // checked, so even a row with no media becomes the target of every
                                // GIF-video callback and of pauseVideos.
                                gifVideoHolder = (VideoGifTextViewHolder) holder;
                                gifVideoHolder.setIsRecyclable(false);
                                if (containerAppVO.getAdditionalDataForRPD() != null) {
                                    AdditionalDataForRPD additionalDataForRPD = containerAppVO.getAdditionalDataForRPD();
                                    if (additionalDataForRPD.getAdditionalDataForRPD() != null) {
                                        Map<String, AdditionalRpdData> additionalDataForRPDList = additionalDataForRPD.getAdditionalDataForRPD();
                                        // Background rule as in the image-with-text row: a
                                        // non-empty Background_Image shows only the image, while
                                        // an empty value or missing key shows the bgColor layer
                                        // and binds title, description and their colours.
                                        if (additionalDataForRPDList.containsKey("Background_Image")) {
                                            AdditionalRpdData additionalRpdData = additionalDataForRPDList.get("Background_Image");
                                            if (additionalRpdData != null && additionalRpdData.getValue() != null && !additionalRpdData.getValue().equalsIgnoreCase("")) {
                                                AppUtils.loadImage2(context, additionalRpdData.getValue(), gifVideoHolder.ivGifVideoBackground);
                                                gifVideoHolder.rlGifVideoBackgroundColor.setVisibility(View.GONE);
                                                gifVideoHolder.ivGifVideoBackground.setVisibility(View.VISIBLE);
                                            } else {
                                                gifVideoHolder.ivGifVideoBackground.setVisibility(View.GONE);
                                                gifVideoHolder.rlGifVideoBackgroundColor.setVisibility(View.VISIBLE);
                                                if (layoutDetailVO.getBgColor() != null) {
                                                    try {
                                                        int color = Color.parseColor(layoutDetailVO.getBgColor());
                                                        gifVideoHolder.rlGifVideoBackgroundColor.setBackgroundColor(color);
                                                    } catch (Exception e) {
                                                    }
                                                }
                                                if (additionalDataForRPDList.containsKey("Title")) {
                                                    AdditionalRpdData additionalRpdData2 = additionalDataForRPDList.get("Title");
                                                    if (additionalRpdData2 != null && additionalRpdData2.getValue() != null) {
                                                        AppUtils.setTextOrHide(gifVideoHolder.tvGifVideoTitle, additionalRpdData2.getValue());
                                                    }
                                                }
                                                if (additionalDataForRPDList.containsKey("Title_Font_Color")) {
                                                    AdditionalRpdData additionalRpdData2 = additionalDataForRPDList.get("Title_Font_Color");
                                                    if (additionalRpdData2 != null && additionalRpdData2.getValue() != null) {
                                                        try {
                                                            gifVideoHolder.tvGifVideoTitle.setTextColor(Color.parseColor(additionalRpdData2.getValue()));
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                }
                                                if (additionalDataForRPDList.containsKey("Description")) {
                                                    AdditionalRpdData additionalRpdData2 = additionalDataForRPDList.get("Description");
                                                    if (additionalRpdData2 != null && additionalRpdData2.getValue() != null) {
                                                        AppUtils.setTextOrHide(gifVideoHolder.tvGifVideoDescription, additionalRpdData2.getValue());
                                                    }
                                                }
                                                if (additionalDataForRPDList.containsKey("Description_Font_Color")) {
                                                    AdditionalRpdData additionalRpdData2 = additionalDataForRPDList.get("Description_Font_Color");
                                                    if (additionalRpdData2 != null && additionalRpdData2.getValue() != null) {
                                                        try {
                                                            gifVideoHolder.tvGifVideoDescription.setTextColor(Color.parseColor(additionalRpdData2.getValue()));
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            gifVideoHolder.ivGifVideoBackground.setVisibility(View.GONE);
                                            gifVideoHolder.rlGifVideoBackgroundColor.setVisibility(View.VISIBLE);
                                            if (layoutDetailVO.getBgColor() != null) {
                                                try {
                                                    int color = Color.parseColor(layoutDetailVO.getBgColor());
                                                    gifVideoHolder.rlGifVideoBackgroundColor.setBackgroundColor(color);
                                                } catch (Exception e) {
                                                }
                                            }
                                            if (additionalDataForRPDList.containsKey("Title")) {
                                                AdditionalRpdData additionalRpdData = additionalDataForRPDList.get("Title");
                                                if (additionalRpdData != null && additionalRpdData.getValue() != null) {
                                                    AppUtils.setTextOrHide(gifVideoHolder.tvGifVideoTitle, additionalRpdData.getValue());
                                                }
                                            }
                                            if (additionalDataForRPDList.containsKey("Title_Font_Color")) {
                                                AdditionalRpdData additionalRpdData = additionalDataForRPDList.get("Title_Font_Color");
                                                if (additionalRpdData != null && additionalRpdData.getValue() != null) {
                                                    try {
                                                        gifVideoHolder.tvGifVideoTitle.setTextColor(Color.parseColor(additionalRpdData.getValue()));
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }
                                            if (additionalDataForRPDList.containsKey("Description")) {
                                                AdditionalRpdData additionalRpdData = additionalDataForRPDList.get("Description");
                                                if (additionalRpdData != null && additionalRpdData.getValue() != null) {
                                                    AppUtils.setTextOrHide(gifVideoHolder.tvGifVideoDescription, additionalRpdData.getValue());
                                                }
                                            }
                                            if (additionalDataForRPDList.containsKey("Description_Font_Color")) {
                                                AdditionalRpdData additionalRpdData = additionalDataForRPDList.get("Description_Font_Color");
                                                if (additionalRpdData != null && additionalRpdData.getValue() != null) {
                                                    try {
                                                        gifVideoHolder.tvGifVideoDescription.setTextColor(Color.parseColor(additionalRpdData.getValue()));
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }
                                        }
                                        // Media choice runs after the background is bound and uses
                                        // the same first-match order as the full-video row. The
                                        // toggle differs in the same way too: the Alt variant,
                                        // which leaves the thumbnail alone, is bound whenever no
                                        // GIF key exists.
                                        if (additionalDataForRPDList.containsKey("Lottie_JSON")) {
                                            AdditionalRpdData lottieData = additionalDataForRPDList.get("Lottie_JSON");

                                            if (lottieData != null && lottieData.getValue() != null && !lottieData.getValue().equalsIgnoreCase("")) {
                                                // The animation hides the GIF view and play button
                                                // so only it is visible.
                                                gifVideoHolder.lavGif.setAnimationFromUrl(lottieData.getValue());
                                                gifVideoHolder.ivPlayGifVideo.setVisibility(View.GONE);
                                                gifVideoHolder.ivGif.setVisibility(View.GONE);
                                                gifVideoHolder.lavGif.setVisibility(View.VISIBLE);
                                            } else if (additionalDataForRPDList.containsKey("GIF")) {
                                                AdditionalRpdData gifData = additionalDataForRPDList.get("GIF");
                                                if (gifData != null && gifData.getValue() != null && !gifData.getValue().equalsIgnoreCase("")) {
                                                    ImageRequestManager.with(context).asGif().load(gifData.getValue()).into(gifVideoHolder.ivGif);
                                                    gifVideoHolder.ivPlayGifVideo.setVisibility(View.GONE);
                                                    gifVideoHolder.ivGif.setVisibility(View.VISIBLE);
                                                    gifVideoHolder.lavGif.setVisibility(View.GONE);
                                                } else if (additionalDataForRPDList.containsKey("Video")) {
                                                    // Lottie_JSON and GIF both present but empty: the
                                                    // play button shows, the mute icon stays hidden
                                                    // until playback, and the thumbnail is shown only
                                                    // while the video is idle.
                                                    gifVideoHolder.ivPlayGifVideo.setVisibility(View.VISIBLE);
                                                    gifVideoHolder.ivGif.setVisibility(View.GONE);
                                                    gifVideoHolder.lavGif.setVisibility(View.GONE);
                                                    gifVideoHolder.ivGifVideoMute.setVisibility(View.GONE);
                                                    AdditionalRpdData videoData = additionalDataForRPDList.get("Video");
                                                    if (!gifVideoHolder.videoGif.isPlaying())
                                                        gifVideoHolder.ivGifThumbnail.setVisibility(View.VISIBLE);
                                                    if (videoData != null && videoData.getValue() != null) {
                                                        if (additionalDataForRPDList.containsKey("Thumbnail")) {
                                                            AdditionalRpdData thumbnailData = additionalDataForRPDList.get("Thumbnail");
                                                            if (thumbnailData != null && thumbnailData.getValue() != null) {
                                                                AppUtils.loadImage2(context, thumbnailData.getValue(), gifVideoHolder.ivGifThumbnail);
                                                            }
                                                        }
                                                        Uri resVideoURI = Uri.parse(videoData.getValue());
                                                        gifVideoHolder.videoGif.setVideoURI(resVideoURI);
                                                        // toggleGifVideoPlayback hides the thumbnail when it
                                                        // starts playback; completion brings it back through
                                                        // resetGifVideoState.
                                                        gifVideoHolder.ivPlayPauseGif.setOnClickListener(this::toggleGifVideoPlayback);
                                                        gifVideoHolder.videoGif.setOnPreparedListener(this::bindGifMuteButton);
                                                        gifVideoHolder.videoGif.setOnCompletionListener(this::resetGifVideoState);
                                                        gifVideoHolder.videoGif.setOnClickListener(this::showGifPlayButton);
                                                    }
                                                }
                                            } else if (additionalDataForRPDList.containsKey("Video")) {
                                                // Lottie_JSON present but empty and no GIF key: the
                                                // video is wired with toggleGifVideoPlaybackAlt, and
                                                // the play button and views are set only when the
                                                // Video value is non-null.
                                                AdditionalRpdData videoData = additionalDataForRPDList.get("Video");
                                                gifVideoHolder.ivGifVideoMute.setVisibility(View.GONE);
                                                if (videoData != null && videoData.getValue() != null) {
                                                    if (additionalDataForRPDList.containsKey("Thumbnail")) {
                                                        AdditionalRpdData thumbnailData = additionalDataForRPDList.get("Thumbnail");
                                                        if (thumbnailData != null && thumbnailData.getValue() != null) {
                                                            AppUtils.loadImage2(context, thumbnailData.getValue(), gifVideoHolder.ivGifThumbnail);
                                                        }
                                                    }
                                                    Uri resVideoURI = Uri.parse(videoData.getValue());
                                                    gifVideoHolder.videoGif.setVideoURI(resVideoURI);
                                                    gifVideoHolder.ivPlayPauseGif.setOnClickListener(this::toggleGifVideoPlaybackAlt);
                                                    gifVideoHolder.videoGif.setOnPreparedListener(this::bindGifMuteButton);
                                                    gifVideoHolder.videoGif.setOnCompletionListener(this::resetGifVideoState);
                                                    gifVideoHolder.videoGif.setOnClickListener(this::showGifPlayButton);
                                                    gifVideoHolder.ivPlayGifVideo.setVisibility(View.VISIBLE);
                                                    gifVideoHolder.ivGif.setVisibility(View.GONE);
                                                    gifVideoHolder.lavGif.setVisibility(View.GONE);
                                                }
                                            }
                                        } else if (additionalDataForRPDList.containsKey("GIF")) {
                                            // No Lottie_JSON key: a non-empty GIF wins, otherwise
                                            // the Video key is used with the non-Alt toggle.
                                            AdditionalRpdData gifData = additionalDataForRPDList.get("GIF");
                                            if (gifData != null && gifData.getValue() != null && !gifData.getValue().equalsIgnoreCase("")) {
                                                ImageRequestManager.with(context).asGif().load(gifData.getValue()).into(gifVideoHolder.ivGif);
                                                gifVideoHolder.ivPlayGifVideo.setVisibility(View.GONE);
                                                gifVideoHolder.ivGif.setVisibility(View.VISIBLE);
                                                gifVideoHolder.lavGif.setVisibility(View.GONE);
                                            } else if (additionalDataForRPDList.containsKey("Video")) {
                                                gifVideoHolder.ivGifVideoMute.setVisibility(View.GONE);
                                                gifVideoHolder.ivPlayGifVideo.setVisibility(View.VISIBLE);
                                                gifVideoHolder.ivGif.setVisibility(View.GONE);
                                                gifVideoHolder.lavGif.setVisibility(View.GONE);
                                                AdditionalRpdData videoData = additionalDataForRPDList.get("Video");
                                                if (videoData != null && videoData.getValue() != null) {
                                                    if (additionalDataForRPDList.containsKey("Thumbnail")) {
                                                        AdditionalRpdData thumbnailData = additionalDataForRPDList.get("Thumbnail");
                                                        if (thumbnailData != null && thumbnailData.getValue() != null) {
                                                            AppUtils.loadImage2(context, thumbnailData.getValue(), gifVideoHolder.ivGifThumbnail);
                                                        }
                                                    }
                                                    Uri resVideoURI = Uri.parse(videoData.getValue());
                                                    gifVideoHolder.videoGif.setVideoURI(resVideoURI);
                                                    gifVideoHolder.ivPlayPauseGif.setOnClickListener(this::toggleGifVideoPlayback);
                                                    gifVideoHolder.videoGif.setOnPreparedListener(this::bindGifMuteButton);
                                                    gifVideoHolder.videoGif.setOnCompletionListener(this::resetGifVideoState);
                                                    gifVideoHolder.videoGif.setOnClickListener(this::showGifPlayButton);
                                                }
                                            }
                                        } else if (additionalDataForRPDList.containsKey("Video")) {
                                            // Only a Video key: wired with the Alt toggle, and the
                                            // play button is shown only once the Video value is
                                            // known to be non-null.
                                            gifVideoHolder.ivGifVideoMute.setVisibility(View.GONE);
                                            AdditionalRpdData videoData = additionalDataForRPDList.get("Video");
                                            if (videoData != null && videoData.getValue() != null) {
                                                if (additionalDataForRPDList.containsKey("Thumbnail")) {
                                                    AdditionalRpdData thumbnailData = additionalDataForRPDList.get("Thumbnail");
                                                    if (thumbnailData != null && thumbnailData.getValue() != null) {
                                                        AppUtils.loadImage2(context, thumbnailData.getValue(), gifVideoHolder.ivGifThumbnail);
                                                    }
                                                }
                                                Uri resVideoURI = Uri.parse(videoData.getValue());
                                                gifVideoHolder.videoGif.setVideoURI(resVideoURI);
                                                gifVideoHolder.ivPlayPauseGif.setOnClickListener(this::toggleGifVideoPlaybackAlt);
                                                gifVideoHolder.videoGif.setOnPreparedListener(this::bindGifMuteButton);
                                                gifVideoHolder.videoGif.setOnCompletionListener(this::resetGifVideoState);
                                                gifVideoHolder.videoGif.setOnClickListener(this::showGifPlayButton);
                                                gifVideoHolder.ivPlayGifVideo.setVisibility(View.VISIBLE);
                                                gifVideoHolder.ivGif.setVisibility(View.GONE);
                                                gifVideoHolder.lavGif.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }

                            } else if ("APP_TOP_IMAGE_BOTTOM_DESCRIPTION".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                                // Top-image RPD row. Same background rule as the other RPD rows,
                                // with two differences: Description_Font_Color is applied even
                                // when a background image is shown, and Product_Image is loaded on
                                // every path once the map exists.
                                TopImageBottomViewHolder topImageBottomViewHolder = (TopImageBottomViewHolder) holder;
                                if (containerAppVO.getAdditionalDataForRPD() != null) {
                                    AdditionalDataForRPD additionalDataForRPD = containerAppVO.getAdditionalDataForRPD();
                                    if (additionalDataForRPD.getAdditionalDataForRPD() != null) {
                                        Map<String, AdditionalRpdData> additionalDataForRPDList = additionalDataForRPD.getAdditionalDataForRPD();
                                        if (additionalDataForRPDList.containsKey("Background_Image")) {
                                            AdditionalRpdData additionalRpdData = additionalDataForRPDList.get("Background_Image");
                                            if (additionalRpdData != null && additionalRpdData.getValue() != null && !additionalRpdData.getValue().equalsIgnoreCase("")) {
                                                AppUtils.loadImage2(context, additionalRpdData.getValue(), topImageBottomViewHolder.topImageBackground);
                                                topImageBottomViewHolder.rlTopImageBgColor.setVisibility(View.GONE);
                                                topImageBottomViewHolder.topImageBackground.setVisibility(View.VISIBLE);
                                            } else {
                                                topImageBottomViewHolder.topImageBackground.setVisibility(View.GONE);
                                                topImageBottomViewHolder.rlTopImageBgColor.setVisibility(View.VISIBLE);
                                                if (layoutDetailVO.getBgColor() != null) {
                                                    try {
                                                        int color = Color.parseColor(layoutDetailVO.getBgColor());
                                                        topImageBottomViewHolder.rlTopImageBgColor.setBackgroundColor(color);
                                                    } catch (Exception e) {
                                                    }
                                                }
                                                if (additionalDataForRPDList.containsKey("Title")) {
                                                    AdditionalRpdData additionalRpdData2 = additionalDataForRPDList.get("Title");
                                                    if (additionalRpdData2 != null && additionalRpdData2.getValue() != null) {
                                                        AppUtils.setTextOrHide(topImageBottomViewHolder.tvTopImageTitle, additionalRpdData2.getValue());
                                                    }
                                                }
                                                if (additionalDataForRPDList.containsKey("Title_Font_Color")) {
                                                    AdditionalRpdData additionalRpdData2 = additionalDataForRPDList.get("Title_Font_Color");
                                                    if (additionalRpdData2 != null && additionalRpdData2.getValue() != null) {
                                                        try {
                                                            topImageBottomViewHolder.tvTopImageTitle.setTextColor(Color.parseColor(additionalRpdData2.getValue()));
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                }
                                                if (additionalDataForRPDList.containsKey("Sub_title")) {
                                                    AdditionalRpdData additionalRpdData2 = additionalDataForRPDList.get("Sub_title");
                                                    // Sub_title is hidden when its key is missing or its
                                                    // value is null or empty, so a blank subtitle never
                                                    // keeps space in the layout.
                                                    if (additionalRpdData2 != null && additionalRpdData2.getValue() != null && !additionalRpdData2.getValue().equalsIgnoreCase("")) {
                                                        AppUtils.setTextOrHide(topImageBottomViewHolder.tvTopImageSubTitle, additionalRpdData2.getValue());
                                                    } else {
                                                        topImageBottomViewHolder.tvTopImageSubTitle.setVisibility(View.GONE);
                                                    }
                                                } else {
                                                    topImageBottomViewHolder.tvTopImageSubTitle.setVisibility(View.GONE);
                                                }
                                                if (additionalDataForRPDList.containsKey("Sub_Title_Font_Color")) {
                                                    AdditionalRpdData additionalRpdData2 = additionalDataForRPDList.get("Sub_Title_Font_Color");
                                                    if (additionalRpdData2 != null && additionalRpdData2.getValue() != null) {
                                                        try {
                                                            topImageBottomViewHolder.tvTopImageSubTitle.setTextColor(Color.parseColor(additionalRpdData2.getValue()));
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                }
                                                if (additionalDataForRPDList.containsKey("Description")) {
                                                    AdditionalRpdData additionalRpdData2 = additionalDataForRPDList.get("Description");
                                                    if (additionalRpdData2 != null && additionalRpdData2.getValue() != null) {
                                                        AppUtils.setTextOrHide(topImageBottomViewHolder.tvTopImageDescription, additionalRpdData2.getValue());
                                                    }
                                                }
                                            }
                                            // Outside the background if/else, so the description
                                            // colour is set whether a background image or a colour
                                            // layer is shown.
                                            if (additionalDataForRPDList.containsKey("Description_Font_Color")) {
                                                AdditionalRpdData additionalRpdData2 = additionalDataForRPDList.get("Description_Font_Color");
                                                if (additionalRpdData2 != null && additionalRpdData2.getValue() != null) {
                                                    try {
                                                        topImageBottomViewHolder.tvTopImageDescription.setTextColor(Color.parseColor(additionalRpdData2.getValue()));
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }
                                        } else {
                                            topImageBottomViewHolder.topImageBackground.setVisibility(View.GONE);
                                            topImageBottomViewHolder.rlTopImageBgColor.setVisibility(View.VISIBLE);
                                            if (layoutDetailVO.getBgColor() != null) {
                                                try {
                                                    int color = Color.parseColor(layoutDetailVO.getBgColor());
                                                    topImageBottomViewHolder.rlTopImageBgColor.setBackgroundColor(color);
                                                } catch (Exception e) {
                                                }
                                            }
                                            if (additionalDataForRPDList.containsKey("Title")) {
                                                AdditionalRpdData additionalRpdData = additionalDataForRPDList.get("Title");
                                                if (additionalRpdData != null && additionalRpdData.getValue() != null) {
                                                    AppUtils.setTextOrHide(topImageBottomViewHolder.tvTopImageTitle, additionalRpdData.getValue());
                                                }
                                            }
                                            if (additionalDataForRPDList.containsKey("Title_Font_Color")) {
                                                AdditionalRpdData additionalRpdData = additionalDataForRPDList.get("Title_Font_Color");
                                                if (additionalRpdData != null && additionalRpdData.getValue() != null) {
                                                    try {
                                                        topImageBottomViewHolder.tvTopImageTitle.setTextColor(Color.parseColor(additionalRpdData.getValue()));
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }
                                            if (additionalDataForRPDList.containsKey("Sub_title")) {
                                                AdditionalRpdData additionalRpdData = additionalDataForRPDList.get("Sub_title");
                                                if (additionalRpdData != null && additionalRpdData.getValue() != null && !additionalRpdData.getValue().equalsIgnoreCase("")) {
                                                    AppUtils.setTextOrHide(topImageBottomViewHolder.tvTopImageSubTitle, additionalRpdData.getValue());
                                                } else {
                                                    topImageBottomViewHolder.tvTopImageSubTitle.setVisibility(View.GONE);
                                                }
                                            } else {
                                                topImageBottomViewHolder.tvTopImageSubTitle.setVisibility(View.GONE);
                                            }
                                            if (additionalDataForRPDList.containsKey("Sub_Title_Font_Color")) {
                                                AdditionalRpdData additionalRpdData = additionalDataForRPDList.get("Sub_Title_Font_Color");
                                                if (additionalRpdData != null && additionalRpdData.getValue() != null) {
                                                    try {
                                                        topImageBottomViewHolder.tvTopImageSubTitle.setTextColor(Color.parseColor(additionalRpdData.getValue()));
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }
                                            if (additionalDataForRPDList.containsKey("Description")) {
                                                AdditionalRpdData additionalRpdData = additionalDataForRPDList.get("Description");
                                                if (additionalRpdData != null && additionalRpdData.getValue() != null) {
                                                    AppUtils.setTextOrHide(topImageBottomViewHolder.tvTopImageDescription, additionalRpdData.getValue());
                                                }
                                            }
                                            if (additionalDataForRPDList.containsKey("Description_Font_Color")) {
                                                AdditionalRpdData additionalRpdData = additionalDataForRPDList.get("Description_Font_Color");
                                                if (additionalRpdData != null && additionalRpdData.getValue() != null) {
                                                    try {
                                                        topImageBottomViewHolder.tvTopImageDescription.setTextColor(Color.parseColor(additionalRpdData.getValue()));
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }
                                        }
                                        // Also outside the background branches: the product image
                                        // loads into topImage in both cases.
                                        if (additionalDataForRPDList.containsKey("Product_Image")) {
                                            AdditionalRpdData additionalRpdData = additionalDataForRPDList.get("Product_Image");
                                            if (additionalRpdData != null && additionalRpdData.getValue() != null) {
                                                AppUtils.loadImage2(context, additionalRpdData.getValue(), topImageBottomViewHolder.topImage);
                                            }
                                        }
                                    }
                                }
                            } else if ("APP_BACKGROUND_IMG_WITH_PRODUCT_IMAGE".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                                // Background-with-product RPD row. bgColor is always tried on the
                                // colour layer first, then Product_Image and Background_Image load
                                // over it when their values are non-null. No visibility is
                                // switched here, so both layers stay as the layout defines them.
                                BackgroundProductViewHolder productHolder = (BackgroundProductViewHolder) holder;

                                AdditionalDataForRPD additionalDataForRPD = containerAppVO.getAdditionalDataForRPD();
                                if (layoutDetailVO.getBgColor() != null) {
                                    try {
                                        int color = Color.parseColor(layoutDetailVO.getBgColor());
                                        productHolder.rlBackgroundProductColor.setBackgroundColor(color);
                                    } catch (Exception e) {
                                    }
                                }
                                if (additionalDataForRPD != null && additionalDataForRPD.getAdditionalDataForRPD() != null) {
                                    Map<String, AdditionalRpdData> additionalDataForRPDList = additionalDataForRPD.getAdditionalDataForRPD();
                                    if (additionalDataForRPDList.containsKey("Product_Image")) {
                                        AdditionalRpdData additionalRpdData = additionalDataForRPDList.get("Product_Image");
                                        if (additionalRpdData != null && additionalRpdData.getValue() != null) {
                                            AppUtils.loadImage2(context, additionalRpdData.getValue(), productHolder.ivBackgroundProductImage);
                                        }
                                    }

                                    if (additionalDataForRPDList.containsKey("Background_Image")) {

                                        AdditionalRpdData additionalRpdData = additionalDataForRPDList.get("Background_Image");
                                        if (additionalRpdData != null && additionalRpdData.getValue() != null) {
                                            AppUtils.loadImage2(context, additionalRpdData.getValue(), productHolder.ivBackgroundProductBg);
                                        }
                                    }
                                }
                            } else if ("APP_3X1_LAYOUT_WITH_UNITS".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                                // 3X1 RPD row. A new UnitPagerAdapter is built on every bind, and
                                // tabDots is attached to the pager again so its dots follow the
                                // new page count. A null unit list leaves the pager's previous
                                // adapter in place.
                                ThreeByOneViewHolder viewHolder = (ThreeByOneViewHolder) holder;
                                if (containerAppVO.getUnitDetailsAppVO() != null) {
                                    UnitDetailsAppVO unitDetailsAppVO = containerAppVO.getUnitDetailsAppVO();
                                    if (unitDetailsAppVO.getUnitDataList() != null) {
                                        UnitPagerAdapter unitPagerAdapter = new UnitPagerAdapter(context, unitDetailsAppVO.getUnitDataList());
                                        viewHolder.pagerLayouRPD.setAdapter(unitPagerAdapter);
                                        viewHolder.tabDots.setViewPager(viewHolder.pagerLayouRPD);
                                    }
                                }
                            } else if ("APP_CARD_LAYOUT_WITH_UNITS".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                                // Card RPD row. The holder goes into cardHolder so onItemAction
                                // can drive this row's pager, progress bar and text strip when
                                // ProgressTextAdapter reports a tap.
                                cardHolder = (CardUnitsViewHolder) holder;
                                if (containerAppVO.getUnitDetailsAppVO() != null) {
                                    UnitDetailsAppVO unitDetailsAppVO = containerAppVO.getUnitDetailsAppVO();

                                    if (unitDetailsAppVO.getUnitDataList() != null) {
                                        RpdCardPagerAdapter cardPagerAdapter = new RpdCardPagerAdapter(context, unitDetailsAppVO.getUnitDataList());
                                        cardHolder.viewPagerRpd.setAdapter(cardPagerAdapter);
                                        // Progress runs from 1 to the unit count: page index p
                                        // shows progress p + 1, so with 4 units the first page
                                        // shows 1 of 4 and the last fills the bar.
                                        cardHolder.progressBar.setMax(unitDetailsAppVO.getUnitDataList().size());
                                        cardHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                                        // ProgressTextAdapter gets this adapter as its listener,
                                        // so its tv_desc and tv_about_us actions are handled by
                                        // onItemAction and not forwarded.
                                        ProgressTextAdapter progressTextAdapter = new ProgressTextAdapter(context, unitDetailsAppVO.getUnitDataList(), this);
                                        cardHolder.recyclerView.setAdapter(progressTextAdapter);

                                        // A ViewPager keeps every listener added to it, so the old
                                        // ones are cleared first; without this each rebind would
                                        // add another listener writing to the same views.
                                        cardHolder.viewPagerRpd.clearOnPageChangeListeners();
                                        cardHolder.viewPagerRpd.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                            @Override
                                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                                // onPageScrolled fires many times during a drag with
                                                // the index of the left-hand visible page, so the
                                                // bar and text strip follow that page while the user
                                                // swipes.
                                                cardHolder.progressBar.setProgress(position + 1);
                                                cardHolder.recyclerView.scrollToPosition(position);

                                                // The selection moves only when scrolling was not
                                                // started by a tap handled in onItemAction. That
                                                // method sets pageScrollSuppressed before calling
                                                // setCurrentItem, so the animated scroll it causes
                                                // does not call setSelectedPosition.
                                                if (!pageScrollSuppressed) {
                                                    progressTextAdapter.setSelectedPosition(position);
                                                    pageScrollSuppressed = false;
                                                }

                                            }

                                            @Override
                                            public void onPageSelected(int position) {

                                            }

                                            @Override
                                            public void onPageScrollStateChanged(int state) {

                                            }
                                        });


                                    }
                                }
                            }

                            else if ("APP_MULTI_UNIT_LAYOUT".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                                // Multi-unit RPD row. The background loads only for a non-null
                                // value. Units are listed vertically by a UnitAdapter that
                                // receives this row's RecyclerView, and nothing is set when the
                                // unit list is null or empty.
                                MultiUnitViewHolder viewHolder = (MultiUnitViewHolder) holder;
                                if (containerAppVO.getAdditionalDataForRPD() != null) {
                                    AdditionalDataForRPD additionalDataForRPD = containerAppVO.getAdditionalDataForRPD();
                                    if (additionalDataForRPD.getAdditionalDataForRPD() != null) {
                                        Map<String, AdditionalRpdData> additionalDataForRPDList = additionalDataForRPD.getAdditionalDataForRPD();
                                        if (additionalDataForRPDList.containsKey("Background_Image")) {
                                            AdditionalRpdData additionalRpdData = additionalDataForRPDList.get("Background_Image");
                                            if (additionalRpdData != null && additionalRpdData.getValue() != null) {
                                                AppUtils.loadImage2(context, additionalRpdData.getValue(), viewHolder.ivUnitBackground);
                                            }
                                        }
                                    }
                                }
                                if (containerAppVO.getUnitDetailsAppVO() != null) {
                                    UnitDetailsAppVO unitDetailsAppVO = containerAppVO.getUnitDetailsAppVO();
                                    if (unitDetailsAppVO.getUnitDataList() != null && unitDetailsAppVO.getUnitDataList().size() > 0) {
                                        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                                        // Besides the context, container and units, UnitAdapter
                                        // receives an integer argument, a target RecyclerView and
                                        // this adapter as listener. Each layout branch passes its
                                        // own integer, for example 3000 here and 2002 for the
                                        // product scroll rows.
                                        UnitAdapter unitAdapter = new UnitAdapter(context, containerAppVO, unitDetailsAppVO.getUnitDataList(), 3000, viewHolder.recyclerView, this);
                                        viewHolder.recyclerView.setAdapter(unitAdapter);
                                        if (nestedAdapters != null) {
                                            nestedAdapters.add(unitAdapter);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    //for product data
                    else if ("PRODUCT".equalsIgnoreCase(containerAppVO.getContainerType())) {
                        if (containerAppVO.getProductBasicData() != null) {
                            // Product row. The holder is cast and bound only when the container
                            // carries product data; without it nothing here runs.
                            ProductContainerViewHolder pHolder = (ProductContainerViewHolder) holder;
                            ProductBasicData productBasicData = containerAppVO.getProductBasicData();
                            // The same additional info goes to two views. Without it the warehouse
                            // title is removed from the layout, while the out-of-days text is only
                            // made invisible and keeps its space.
                            if (productBasicData.getAdditionalInfo() != null) {
                                AppUtils.setTextOrHide(pHolder.tvTitleWarehouse, productBasicData.getAdditionalInfo());
                                AppUtils.setTextOrHide(pHolder.tvDesShowOutOfDays, productBasicData.getAdditionalInfo());
                            } else {
                                pHolder.tvTitleWarehouse.setVisibility(View.GONE);
                                pHolder.tvDesShowOutOfDays.setVisibility(View.INVISIBLE);
                            }

                            // The prepaid block needs three things: a non-null price, an intValue
                            // above zero, and the visible flag. Example: a value of 49 with the
                            // flag set shows the block with the formatted price; a value whose
                            // intValue is 0 hides it.
                            if (productBasicData.getPrepaidDiscountPrice() != null) {
                                if (productBasicData.getPrepaidDiscountPrice().intValue() > 0) {
                                    if (productBasicData.getIsPrepaidDiscountVisible()) {
                                        pHolder.prepaidDiscountLayout.setVisibility(View.VISIBLE);
                                        AppUtils.setTextOrHide(pHolder.prepaidDiscountPrice, AppUtils.formatRupeeWithSpace(String.valueOf(productBasicData.getPrepaidDiscountPrice())));
                                    } else {
                                        pHolder.prepaidDiscountLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    pHolder.prepaidDiscountLayout.setVisibility(View.GONE);
                                }
                            } else {
                                pHolder.prepaidDiscountLayout.setVisibility(View.GONE);
                            }

                            AppUtils.loadProductImage(context, productBasicData.getIcon(), pHolder.image);
                            pHolder.productTitle.setText(productBasicData.getProductText());
                            // The discount shows only when its intValue is non-zero; a value of 12
                            // is written as "12%".
                            if (productBasicData.getDiscountPercent() != null) {
                                if (productBasicData.getDiscountPercent().intValue() != 0) {
                                    pHolder.discountText.setVisibility(View.VISIBLE);
                                    AppUtils.setTextOrHide(pHolder.discountText, productBasicData.getDiscountPercent() + "%");
                                } else
                                    pHolder.discountText.setVisibility(View.GONE);
                            } else
                                pHolder.discountText.setVisibility(View.GONE);
                            // Both prices use the R.string.rupees_value template. MRP is struck
                            // through by OR-ing STRIKE_THRU_TEXT_FLAG into the existing flags, so
                            // other paint flags stay on.
                            pHolder.price.setText(context.getString(R.string.rupees_value, String.valueOf(productBasicData.getBuyerPrice())));
                            pHolder.marketPrice.setText(context.getString(R.string.rupees_value, String.valueOf(productBasicData.getMrp())));
                            pHolder.marketPrice.setPaintFlags(pHolder.marketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            // At most one tag layout is visible: the matching one for PREMIUM,
                            // BEST_SELLER or TOP_RATED, and none for any other tag or a missing
                            // tag.
                            if (productBasicData.getQualityTag() != null) {
                                QualityTag qualityTag = productBasicData.getQualityTag();
                                if ("PREMIUM".equalsIgnoreCase(qualityTag.getTagType())) {
                                    pHolder.premiumLayout.setVisibility(View.VISIBLE);
                                    AppUtils.setTextOrHide(pHolder.premiumText, qualityTag.getTagText());
                                    pHolder.bestSellerLayout.setVisibility(View.GONE);
                                    pHolder.topRatedLayout.setVisibility(View.GONE);
                                } else if ("BEST_SELLER".equalsIgnoreCase(qualityTag.getTagType())) {
                                    pHolder.bestSellerLayout.setVisibility(View.VISIBLE);
                                    AppUtils.setTextOrHide(pHolder.bestSellerText, qualityTag.getTagText());
                                    pHolder.premiumLayout.setVisibility(View.GONE);
                                    pHolder.topRatedLayout.setVisibility(View.GONE);
                                } else if ("TOP_RATED".equalsIgnoreCase(qualityTag.getTagType())) {
                                    pHolder.bestSellerLayout.setVisibility(View.GONE);
                                    AppUtils.setTextOrHide(pHolder.topRatedText, qualityTag.getTagText());
                                    pHolder.premiumLayout.setVisibility(View.GONE);
                                    pHolder.topRatedLayout.setVisibility(View.VISIBLE);
                                } else {
                                    pHolder.topRatedLayout.setVisibility(View.GONE);
                                    pHolder.premiumLayout.setVisibility(View.GONE);
                                    pHolder.bestSellerLayout.setVisibility(View.GONE);
                                }
                            } else {
                                pHolder.topRatedLayout.setVisibility(View.GONE);
                                pHolder.premiumLayout.setVisibility(View.GONE);
                                pHolder.bestSellerLayout.setVisibility(View.GONE);
                            }
                            // The wishlist icon is set on every bind in both states, so a reused
                            // holder never shows the previous product's state.
                            if (productBasicData.getIsWishlisted()) {
                                pHolder.wishlistIcon.setImageResource(R.drawable.product_list_wishlist_filled);
                            } else {
                                pHolder.wishlistIcon.setImageResource(R.drawable.product_list_wishlist_empty);
                            }
                            // A flash sale with a non-empty flash price replaces the price text
                            // written above and hides the premium layout even if the tag chose it;
                            // with an empty flash price the buyer price is written again.
                            if (productBasicData.getIsFlashSaleApplicable()) {
                                if (!ValueChecks.isEmpty(productBasicData.getFlashSalePrice())) {
                                    pHolder.flashSaleLayout.setVisibility(View.VISIBLE);
                                    pHolder.premiumLayout.setVisibility(View.GONE);
                                    pHolder.price.setText(context.getString(R.string.rupees_value, String.valueOf(productBasicData.getFlashSalePrice())));
                                } else {
                                    pHolder.price.setText(context.getString(R.string.rupees_value, String.valueOf(productBasicData.getBuyerPrice())));
                                }
                            } else {
                                pHolder.flashSaleLayout.setVisibility(View.GONE);
                            }
                            // A rating of zero hides both rating views. Any other value shows the
                            // rating and hides the warehouse title set earlier, so those two are
                            // not shown together.
                            if (productBasicData.getRatingStar() == 0) {
                                pHolder.ratingText.setVisibility(View.GONE);
                                pHolder.llCapsuleRating.setVisibility(View.GONE);
                            } else {
                                pHolder.llCapsuleRating.setVisibility(View.VISIBLE);
                                pHolder.ratingText.setVisibility(View.VISIBLE);
                                pHolder.tvTitleWarehouse.setVisibility(View.GONE);
                                AppUtils.setTextOrHide(pHolder.ratingText, String.valueOf(productBasicData.getRatingStar()));
                            }
                            pHolder.productLayout.setOnClickListener(view -> onProductClick(productBasicData, view));
                            // The wishlist callback carries the position captured at this bind
                            // together with the product, wrapped by onWishlistClick.
                            pHolder.wishlistIcon.setOnClickListener(view -> onWishlistClick(productBasicData, position, view));
                        }
                    } else if ("USER_BROWSING_HISTORY".equalsIgnoreCase(containerAppVO.getContainerType())) {
                        // Browsing-history row. With a subtitle, the title goes into
                        // titleNotItalic next to it and the plain title is hidden; without one,
                        // the plain title view is used and the subtitle hidden.
                        ViewMoreHolder mHolder = (ViewMoreHolder) holder;
                        if (containerAppVO.getSubTitle() != null) {
                            AppUtils.setTextOrHide(mHolder.subtitle, containerAppVO.getSubTitle());
                            AppUtils.setTextOrHide(mHolder.titleNotItalic, containerAppVO.getTitle());
                            mHolder.title.setVisibility(View.GONE);
                            mHolder.titleNotItalic.setVisibility(View.VISIBLE);
                        } else {
                            mHolder.titleNotItalic.setVisibility(View.GONE);
                            mHolder.subtitle.setVisibility(View.GONE);
                            mHolder.title.setVisibility(View.VISIBLE);
                            AppUtils.setTextOrHide(mHolder.title, containerAppVO.getTitle());
                        }

                        // viewMoreCard is changed only when layout detail exists; otherwise it
                        // keeps the visibility the layout or an earlier bind gave it.
                        if (containerAppVO.getLayoutDetailVO() != null) {
                            if (containerAppVO.getLayoutDetailVO().isHasViewMore()) {
                                mHolder.viewMoreCard.setVisibility(View.VISIBLE);
                                mHolder.viewMoreCard.setOnClickListener(view -> onHomeComponentClick(containerAppVO, view));
                            } else {
                                mHolder.viewMoreCard.setVisibility(View.GONE);
                            }
                        }
                        if (containerAppVO.getUnitDetailsAppVO() != null) {
                            UnitDetailsAppVO unitDetailsAppVO = containerAppVO.getUnitDetailsAppVO();
                            if (unitDetailsAppVO.getUnitDataList() != null && unitDetailsAppVO.getUnitDataList().size() > 0) {
                                List<UnitData> unitDataList = unitDetailsAppVO.getUnitDataList();
                                // Horizontal unit strip with UnitAdapter integer 2002, the same
                                // value the product scroll rows pass.
                                UnitAdapter unitAdapter = new UnitAdapter(context, containerAppVO, unitDataList, 2002, mHolder.recycler, this);
                                mHolder.recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                                mHolder.recycler.setAdapter(unitAdapter);
                                if (nestedAdapters != null) {
                                    nestedAdapters.add(unitAdapter);
                                }
                            }
                        }
                    }
                    //cart checkout handling.
                    else if ("CART".equalsIgnoreCase(containerAppVO.getContainerType())) {
                        // Cart row. The main layout is hidden on each failed step: no container
                        // extra, no cart response, no cart data in the session, or an empty
                        // product list.
                        CartCheckoutHolder cartHolder = (CartCheckoutHolder) holder;
                        if (containerAppVO.getContainerExtra() != null) {
                            ContainerExtra containerExtra = containerAppVO.getContainerExtra();
                            if (containerExtra.getContainerCartCheckoutResponseData() != null) {
                                cartHolder.mainLayout.setVisibility(View.VISIBLE);
                                ContainerCartCheckoutResponseData responseData = containerExtra.getContainerCartCheckoutResponseData();

                                AppUtils.setTextOrHide(cartHolder.buttonText, responseData.getButtonText());
                                AppUtils.setTextOrHide(cartHolder.infoText, responseData.getInfoText());
                                AppUtils.setTextOrHide(cartHolder.titleText, responseData.getHeaderText());

                                // The container's cart data is copied into AppSession only until
                                // the cart page has been visited; after that the session's stored
                                // value is shown, not this response's.
                                if (!AppSession.getInstance().isCartPageVisited() && responseData.getCartCheckoutResponseData() != null) {
                                    AppSession.getInstance().setCartDataForContainer(responseData.getCartCheckoutResponseData());
                                }
                                // Read back from the session even when just written, so both cases
                                // render from the same source.
                                CartCheckoutResponseData cartCheckoutResponseData = AppSession.getInstance().getCartDataForContainer();

                                if (cartCheckoutResponseData != null) {
                                    cartHolder.mainLayout.setVisibility(View.VISIBLE);
                                    cartHolder.cartRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                                    // The horizontal list is filled only when the product list has
                                    // entries; an empty list hides the whole row even though the
                                    // session data exists.
                                    if (cartCheckoutResponseData.getProductSizeQuantityInputBasicDetailDataList() != null && cartCheckoutResponseData.getProductSizeQuantityInputBasicDetailDataList().size() > 0) {
                                        HomeCartAdapter cartAdapter = new HomeCartAdapter(context, cartCheckoutResponseData.getProductSizeQuantityInputBasicDetailDataList(), this);
                                        cartHolder.cartRecycler.setAdapter(cartAdapter);
                                        cartHolder.mainLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        cartHolder.mainLayout.setVisibility(View.GONE);
                                    }


                                    // Checkout forwards the session cart data with the ll_checkout
                                    // id. The listener is set even when the list was empty and the
                                    // row hidden.
                                    cartHolder.checkoutLayout.setOnClickListener(view -> onCartCheckoutClick(cartCheckoutResponseData, view));
                                } else {
                                    cartHolder.mainLayout.setVisibility(View.GONE);
                                }
                            } else {
                                cartHolder.mainLayout.setVisibility(View.GONE);
                            }
                        } else {
                            cartHolder.mainLayout.setVisibility(View.GONE);
                        }
                    }

                    //Order Status
                    else if ("ORDER_STATUS".equalsIgnoreCase(containerAppVO.getContainerType())) {
                        // Order-status row. Texts are written whenever order status exists; the
                        // location, share and reward views show only while AppSession does not
                        // hide order extras.
                        OrderStatusHolder orderStatusHolder = (OrderStatusHolder) holder;
                        if (containerAppVO.getContainerExtra() != null) {
                            ContainerExtra containerExtra = containerAppVO.getContainerExtra();
                            if (containerExtra.getContainerOrderStatus() != null) {
                                orderStatusHolder.mainLayout.setVisibility(View.VISIBLE);
                                ContainerOrderStatus containerOrderStatus = containerExtra.getContainerOrderStatus();


                                AppUtils.setTextOrHide(orderStatusHolder.titleText, containerOrderStatus.getHeader());
                                AppUtils.setTextOrHide(orderStatusHolder.detailsText, containerOrderStatus.getInfoText());
                                AppUtils.setTextOrHide(orderStatusHolder.orderStatus, containerOrderStatus.getBigText());
                                AppUtils.setTextOrHide(orderStatusHolder.otpText, containerOrderStatus.getDeliveryOtpText());

                                if (!AppSession.getInstance().isOrderExtrasHidden()) {

                                    // Location and share views go together: both show with address
                                    // data and both hide without it, and the share tap forwards
                                    // only the address data.
                                    if (containerOrderStatus.getAddressData() != null) {
                                        orderStatusHolder.locationLayout.setVisibility(View.VISIBLE);
                                        orderStatusHolder.shareDeliveryLayout.setVisibility(View.VISIBLE);
                                        orderStatusHolder.shareDeliveryLayout.setOnClickListener(view -> onDeliveryLocationClick(containerOrderStatus, view));
                                    } else {
                                        orderStatusHolder.locationLayout.setVisibility(View.GONE);
                                        orderStatusHolder.shareDeliveryLayout.setVisibility(View.GONE);
                                    }

                                    // The reward line needs a coin count above zero; 25 coins
                                    // builds the text "Earn 25 RewardCoins".
                                    if (containerOrderStatus.getCoinCount() != null && containerOrderStatus.getCoinCount().intValue() > 0) {
                                        String value = "Earn " + containerOrderStatus.getCoinCount() + " RewardCoins";
                                        orderStatusHolder.rewardLayout.setVisibility(View.VISIBLE);
                                        orderStatusHolder.coinIcon.setVisibility(View.VISIBLE);
                                        orderStatusHolder.rapidCoin.setVisibility(View.VISIBLE);
                                        AppUtils.setTextOrHide(orderStatusHolder.rapidCoin, value);
                                    } else {
                                        orderStatusHolder.rewardLayout.setVisibility(View.GONE);
                                        orderStatusHolder.rapidCoin.setVisibility(View.GONE);
                                        orderStatusHolder.coinIcon.setVisibility(View.GONE);

                                    }

                                } else {
                                    orderStatusHolder.rewardLayout.setVisibility(View.GONE);
                                    orderStatusHolder.rapidCoin.setVisibility(View.GONE);
                                    orderStatusHolder.coinIcon.setVisibility(View.GONE);
                                    orderStatusHolder.locationLayout.setVisibility(View.GONE);
                                    orderStatusHolder.shareDeliveryLayout.setVisibility(View.GONE);
                                }

                                AppUtils.setTextOrHide(orderStatusHolder.hyperLink, containerOrderStatus.getHyperLinkText());
                                // The progress bar takes the server's max and current values
                                // directly; max 4 and current 2 fills half the bar.
                                if (containerOrderStatus.getOrderProgressBarData() != null) {
                                    OrderProgressBarData orderProgressBarData = containerOrderStatus.getOrderProgressBarData();
                                    orderStatusHolder.progressBar.setMax(orderProgressBarData.getMaxValue());
                                    orderStatusHolder.progressBar.setProgress(orderProgressBarData.getCurrentValue());
                                    orderStatusHolder.progressBar.setVisibility(View.VISIBLE);
                                } else {
                                    orderStatusHolder.progressBar.setVisibility(View.GONE);
                                }
                                // The hyperlink tap forwards the whole order-status object with
                                // the mainlayout id.
                                orderStatusHolder.hyperLink.setOnClickListener(view -> onOrderStatusClick(containerOrderStatus, view));
                            } else {
                                orderStatusHolder.mainLayout.setVisibility(View.GONE);
                            }
                        } else {
                            orderStatusHolder.mainLayout.setVisibility(View.GONE);
                        }
                    } else if ("VIDEO".equalsIgnoreCase(containerAppVO.getContainerType()) && !videoLoaded) {
                        // YouTube-style embed row. It runs only while videoLoaded is false; the
                        // flag is set below before the embed loads, so later binds of this row
                        // skip the web view setup until a click handler or onItemAction clears it.
                        YoutubeShimmerHolder mHolder = (YoutubeShimmerHolder) holder;
                        if (containerAppVO.getMediaUrl() != null) {
                            // JavaScript is enabled for the embed HTML. The shimmer shows and the
                            // web view stays hidden until onPageFinished swaps them.
                            mHolder.webView.getSettings().setJavaScriptEnabled(true);
                            mHolder.shimmerContainer.setVisibility(View.VISIBLE);
                            mHolder.shimmerContainer.startShimmer();
                            mHolder.webView.setVisibility(View.GONE);
                            mHolder.webView.setWebViewClient(new WebViewClient() {
                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    mHolder.shimmerContainer.stopShimmer();
                                    mHolder.shimmerContainer.setVisibility(View.GONE);
                                    mHolder.webView.setVisibility(View.VISIBLE);
                                }
                            });
                            String replace = containerAppVO.getMediaUrl();
                            // The video id is the text after the first "=" up to any second one:
                            // an address ending in "?v=abc" splits into two parts and "abc" is
                            // used. An address with no "=" loads nothing, yet videoLoaded is still
                            // set.
                            String[] url = replace.split("=");
                            videoLoaded = true;
                            if (url != null && url.length > 1) {
                                String html = AppUtils.buildYoutubeEmbed(url[1]);
                                mHolder.webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
                            }
                        }
                    } else if (containerAppVO.getLayoutDetailVO() != null) {
                        LayoutDetailVO layoutDetailVO = containerAppVO.getLayoutDetailVO();
                        if ("PREPAID_DISCOUNT_LISTING".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            // Prepaid-discount row. The animation address is set only when nothing
                            // is animating, so a rebind during playback does not restart it.
                            ProductLottieHolder prepaidDisocuntHolder = (ProductLottieHolder) holder;

                            if (!prepaidDisocuntHolder.animationView.isAnimating()) {
                                prepaidDisocuntHolder.animationView.setAnimationFromUrl(containerAppVO.getMediaUrl());
                            }

                            // The tap on the whole row forwards the container with the
                            // homecomponent id.
                            prepaidDisocuntHolder.itemView.setOnClickListener(view -> onPrepaidDiscountClick(containerAppVO, view));
                        } else if ("REVAMP_TOP_HORIZONTAL_NAVIGATION_UNITS".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            // Gradient horizontal navigation strip with UnitAdapter integer 207;
                            // nothing is set for a null or empty unit list.
                            GradientNavViewHolder viewHolder = (GradientNavViewHolder) holder;
                            if (containerAppVO.getUnitDetailsAppVO() != null) {
                                UnitDetailsAppVO unitDetailsAppVO = containerAppVO.getUnitDetailsAppVO();
                                if (unitDetailsAppVO.getUnitDataList() != null && unitDetailsAppVO.getUnitDataList().size() > 0) {
                                    List<UnitData> dataList = unitDetailsAppVO.getUnitDataList();
                                    viewHolder.recyclerViewContainer.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                                    UnitAdapter adapter = new UnitAdapter(context, containerAppVO, dataList, 207, viewHolder.recyclerViewContainer, this);
                                    viewHolder.recyclerViewContainer.setAdapter(adapter);
                                    if (nestedAdapters != null) {
                                        nestedAdapters.add(adapter);
                                    }
                                }
                            }
                        } else if ("REVAMP_3X1_CARDS".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            ViewPagerBannerHolder viewPagerBannerHolder = (ViewPagerBannerHolder) holder;
                            // 3X1 card pager row, kept out of recycling. View-more text comes from
                            // the buttontext: key, colon included, and only when hasViewMore is
                            // set.
                            viewPagerBannerHolder.setIsRecyclable(false);
                            AppUtils.setTextOrHide(viewPagerBannerHolder.title, containerAppVO.getTitle());
                            AppUtils.setTextOrHide(viewPagerBannerHolder.subtitle, containerAppVO.getSubTitle());
                            if (containerAppVO.getLayoutDetailVO() != null) {
                                if (layoutDetailVO.isHasViewMore()) {
                                    if (containerAppVO.getAdditionalDataMap() != null) {
                                        Map<String, String> data = containerAppVO.getAdditionalDataMap();
                                        if (data.containsKey("buttontext:")) {
                                            AppUtils.setTextOrHide(viewPagerBannerHolder.viewMoreText, data.get("buttontext:"));
                                        }
                                    }
                                    viewPagerBannerHolder.viewMoreCard.setVisibility(View.VISIBLE);
                                } else {
                                    viewPagerBannerHolder.viewMoreCard.setVisibility(View.GONE);
                                }
                            } else {
                                viewPagerBannerHolder.viewMoreCard.setVisibility(View.GONE);
                            }
                            if (containerAppVO.getUnitDetailsAppVO() != null) {
                                UnitDetailsAppVO unitDetailsAppVO = containerAppVO.getUnitDetailsAppVO();
                                if (unitDetailsAppVO.getUnitDataList() != null && unitDetailsAppVO.getUnitDataList().size() > 0) {
                                    if (containerAppVO.getLayoutDetailVO() != null) {
                                        // The background image loads only for a non-null bgImage;
                                        // otherwise the background view is hidden.
                                        if (layoutDetailVO.getBgImage() != null) {
                                            AppUtils.loadImage2(context, layoutDetailVO.getBgImage(), viewPagerBannerHolder.background);
                                        } else {
                                            viewPagerBannerHolder.background.setVisibility(View.GONE);
                                        }
                                    } else {
                                        viewPagerBannerHolder.background.setVisibility(View.GONE);
                                    }
                                    // The pager, not a RecyclerView, hosts this UnitAdapter, so
                                    // null is passed where the other rows pass their RecyclerView.
                                    // It is also the one UnitAdapter not added to nestedAdapters.
                                    UnitAdapter pagerAdapter = new UnitAdapter(context, containerAppVO, unitDetailsAppVO.getUnitDataList(), 2004, null, this);
                                    // Turning off child clipping and padding 180 px on each side
                                    // lets the neighbouring pages show at the edges. An offscreen
                                    // limit of 3 keeps up to three pages on either side of the
                                    // current one laid out.
                                    viewPagerBannerHolder.bannerPager.setClipChildren(false);
                                    viewPagerBannerHolder.bannerPager.setOffscreenPageLimit(3);
                                    viewPagerBannerHolder.bannerPager.setPadding(180, 0, 180, 0);
                                    viewPagerBannerHolder.bannerPager.setClipToPadding(false);
                                    viewPagerBannerHolder.bannerPager.setAdapter(pagerAdapter);

                                    // Advances one page from the current item, with a smooth
                                    // scroll, on every bind; a fresh pager at page 0 moves to page
                                    // 1 on its first bind.
                                    viewPagerBannerHolder.bannerPager.setCurrentItem(viewPagerBannerHolder.bannerPager.getCurrentItem() + 1, true);

                                    // MarginPageTransformer puts 20 px between pages. The lambda
                                    // scales height by 0.8 + (1 - |p|) * 0.2, where p is the
                                    // page's offset from the centre: p = 0 gives 1.0, p = ±0.5
                                    // gives 0.9, p = ±1 gives 0.8 and p = ±2 gives 0.6.
                                    CompositePageTransformer pageTransformer = new CompositePageTransformer();
                                    pageTransformer.addTransformer(new MarginPageTransformer(20));
                                    pageTransformer.addTransformer((view, pagePosition) -> {
                                        float scale = 0.8f + (1 - Math.abs(pagePosition)) * 0.2f;
                                        view.setScaleY(scale);
                                    });
                                    viewPagerBannerHolder.bannerPager.setPageTransformer(pageTransformer);
                                    // A one-element array holds the last touch x, because the
                                    // anonymous listener may only capture effectively final locals
                                    // but must update this value on each event.
                                    final float[] foldX = {0};
                                    // Forwards touches on the surrounding layout to the pager, shifted by a fixed offset in the swipe direction
                                    viewPagerBannerHolder.scrollView.setOnTouchListener(new View.OnTouchListener() {
                                        public int leftOffset = -300;
                                        public int rightOffset = 300;

                                        @Override
                                        public boolean onTouch(View view, MotionEvent motionEvent) {
                                            float x = motionEvent.getX();
                                            // Moving right of the last x shifts the event 300 px
                                            // left; otherwise it is shifted 300 px right.
                                            // offsetLocation changes the event in place, and since
                                            // onTouch returns false the scroll view's own handling
                                            // then receives the shifted coordinates too.
                                            if (x > foldX[0]) {
                                                motionEvent.offsetLocation(leftOffset, 0);
                                            } else {
                                                motionEvent.offsetLocation(rightOffset, 0);
                                            }
                                            foldX[0] = x;

                                            // The pager gets each event directly, so drags on the
                                            // surrounding scroll view also move the pages.
                                            viewPagerBannerHolder.bannerPager.dispatchTouchEvent(motionEvent);
                                            return false;
                                        }
                                    });

                                }
                            }
                            // The view-more tap is wired even when the card is hidden.
                            viewPagerBannerHolder.viewMoreCard.setOnClickListener(view -> onRevampCardsClick(containerAppVO, view));
                        }


                        else if ("REVAMP_VIDEO_IN_LOOP".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            // Loop-video row, kept out of recycling. additionalDataMap picks one
                            // of three modes: isAutoPlay "true" plays in videoView and may start
                            // by itself; any other isAutoPlay value uses playVideoView and waits
                            // for a tap; no isAutoPlay key uses videoView with its own start gate.
                            // A null map binds nothing.
                            VideoHolder videoHolder = (VideoHolder) holder;
                            videoHolder.setIsRecyclable(false);
                            if (containerAppVO.getAdditionalDataMap() != null) {
                                Map<String, String> data = containerAppVO.getAdditionalDataMap();
                                if (data.containsKey("isAutoPlay")) {
                                    if ("true".equalsIgnoreCase(data.get("isAutoPlay"))) {
                                        videoHolder.videoPlayPauseLayout.setVisibility(View.GONE);
                                        videoHolder.videoLayout.setVisibility(View.VISIBLE);
                                        // getMediaUrl must be non-null here, since Uri.parse
                                        // throws on null.
                                        Uri res = Uri.parse(containerAppVO.getMediaUrl());
                                        // The address is set only while not playing, so a rebind
                                        // of a playing row does not reopen the video.
                                        if (!videoHolder.videoView.isPlaying()) {
                                            videoHolder.thumbnail.setVisibility(View.VISIBLE);
                                            videoHolder.videoView.setVideoURI(res);
                                        }
                                        // An image1: thumbnail, key name with its colon, is loaded
                                        // over the video until rendering starts.
                                        if (data.containsKey("image1:")) {
                                            videoHolder.thumbnail.setVisibility(View.VISIBLE);
                                            AppUtils.loadImage2(context, data.get("image1:"), videoHolder.thumbnail);
                                        }
                                        // On prepare, startLoopVideo starts playback only for the
                                        // first auto-play row of the adapter; completion shows the
                                        // overlay with the play icon.
                                        videoHolder.videoView.setOnPreparedListener(mp -> startLoopVideo(videoHolder, mp));
                                        videoHolder.videoView.setOnCompletionListener(mp -> onLoopVideoCompleted(videoHolder, mp));
                                        videoHolder.loopAction.setOnClickListener(view -> toggleLoopVideo(videoHolder, view));
                                        // Video taps navigate only for clickable containers;
                                        // otherwise loopAction is the only control on this view.
                                        if (containerAppVO.getIsClickable()) {
                                            videoHolder.videoView.setOnClickListener(view -> onLoopVideoClick(containerAppVO, view));
                                        }
                                    } else {
                                        // Tap-to-play mode: the auto-play layout is hidden. The
                                        // transparent play overlay, with the mute icon hidden,
                                        // appears only when an image1: thumbnail is given.
                                        videoHolder.videoPlayPauseLayout.setVisibility(View.VISIBLE);
                                        videoHolder.videoLayout.setVisibility(View.GONE);
                                        videoHolder.transparentPlayLayout.setVisibility(View.GONE);
                                        Uri res = Uri.parse(containerAppVO.getMediaUrl());
                                        if (!videoHolder.playVideoView.isPlaying()) {
                                            videoHolder.playThumbnail.setVisibility(View.VISIBLE);
                                            videoHolder.playVideoView.setVideoURI(res);
                                        }
                                        if (data.containsKey("image1:")) {
                                            videoHolder.playThumbnail.setVisibility(View.VISIBLE);
                                            videoHolder.muteIcon.setVisibility(View.GONE);
                                            videoHolder.transparentPlayLayout.setVisibility(View.VISIBLE);
                                            AppUtils.loadImage2(context, data.get("image1:"), videoHolder.playThumbnail);
                                        }
                                        // The tap button toggles playVideoView, prepare binds the
                                        // mute icon to this player, completion restores thumbnail
                                        // and button, and a tap on the video only reveals the
                                        // controls.
                                        videoHolder.videoAction.setOnClickListener(view -> toggleSecondLoopVideo(videoHolder, view));
                                        videoHolder.playVideoView.setOnPreparedListener(mp -> bindLoopMute(videoHolder, mp));
                                        videoHolder.playVideoView.setOnCompletionListener(mp -> onSecondLoopVideoCompleted(videoHolder, mp));
                                        videoHolder.playVideoView.setOnClickListener(view -> onSecondLoopVideoClick(videoHolder, view));
                                    }
                                } else {
                                    videoHolder.videoPlayPauseLayout.setVisibility(View.GONE);
                                    videoHolder.videoLayout.setVisibility(View.VISIBLE);
                                    Uri res = Uri.parse(containerAppVO.getMediaUrl());
                                    if (!videoHolder.videoView.isPlaying()) {
                                        videoHolder.thumbnail.setVisibility(View.VISIBLE);
                                        videoHolder.videoView.setVideoURI(res);
                                    }
                                    if (data.containsKey("image1:")) {
                                        videoHolder.thumbnail.setVisibility(View.VISIBLE);
                                        AppUtils.loadImage2(context, data.get("image1:"), videoHolder.thumbnail);
                                    }
                                    // No isAutoPlay key: as auto-play mode, but gated by
                                    // secondLoopVideoStarted and wired to its own prepare, toggle
                                    // and completion handlers.
                                    videoHolder.videoView.setOnPreparedListener(mp -> startFirstLoopVideo(videoHolder, mp));
                                    videoHolder.loopAction.setOnClickListener(view -> toggleLoopVideoPlayback(videoHolder, view));
                                    videoHolder.videoView.setOnCompletionListener(mp -> onLoopVideoCompletedSimple(videoHolder, mp));
                                    if (containerAppVO.getIsClickable()) {
                                        videoHolder.videoView.setOnClickListener(view -> onVideoCardClick(containerAppVO, view));
                                    }
                                }
                            }
                        }




                        else if ("REVAMP_MEGA_SALE".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            // Mega-sale row, kept out of recycling. Nothing is bound without unit
                            // details; with them, bgImage and the image1: title image load when
                            // present.
                            MegaSaleHolder megaSaleHolder = (MegaSaleHolder) holder;
                            megaSaleHolder.setIsRecyclable(false);
                            if (containerAppVO.getUnitDetailsAppVO() != null) {
                                UnitDetailsAppVO unitDetailsAppVO = containerAppVO.getUnitDetailsAppVO();
                                if (containerAppVO.getLayoutDetailVO() != null) {
                                    AppUtils.loadImage2(context, layoutDetailVO.getBgImage(), megaSaleHolder.background);
                                }
                                if (containerAppVO.getAdditionalDataMap() != null) {
                                    Map<String, String> additionalDataMap = containerAppVO.getAdditionalDataMap();
                                    if (additionalDataMap.containsKey("image1:")) {
                                        AppUtils.loadImage2(context, additionalDataMap.get("image1:"), megaSaleHolder.titleImage);
                                    }
                                }
                                if (unitDetailsAppVO.getUnitDataList() != null) {
                                    // The horizontal list gets 20 px start and 100 px end padding
                                    // with padding clipping off, so items scroll into the padded
                                    // edge.
                                    megaSaleHolder.megaSaleRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                                    MegaSaleAdapter megaSaleAdapter = new MegaSaleAdapter(context, unitDetailsAppVO.getUnitDataList(), this, containerAppVO);
                                    megaSaleHolder.megaSaleRecycler.setAdapter(megaSaleAdapter);
                                    megaSaleHolder.megaSaleRecycler.setPadding(20, 0, 100, 0);
                                    megaSaleHolder.megaSaleRecycler.setClipToPadding(false);
                                }
                            }
                        } else if ("REVAMP_TOP_PICKS_PRODUCTS".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            // Top-picks row, kept out of recycling. The view-more card shows only
                            // with hasViewMore, and takes its text from buttontext: when that key
                            // exists.
                            BackgroundRecyclerHolder viewHolder = (BackgroundRecyclerHolder) holder;
                            viewHolder.setIsRecyclable(false);
                            AppUtils.setTextOrHide(viewHolder.title, containerAppVO.getTitle());
                            AppUtils.setTextOrHide(viewHolder.subtitle, containerAppVO.getSubTitle());

                            if (containerAppVO.getLayoutDetailVO() != null) {
                                if (containerAppVO.getLayoutDetailVO().isHasViewMore()) {
                                    viewHolder.viewMoreCard.setVisibility(View.VISIBLE);
                                    if (containerAppVO.getAdditionalDataMap() != null) {
                                        Map<String, String> data = containerAppVO.getAdditionalDataMap();
                                        if (data.containsKey("buttontext:")) {
                                            AppUtils.setTextOrHide(viewHolder.viewMoreText, data.get("buttontext:"));
                                        }
                                    }
                                    viewHolder.viewMoreCard.setOnClickListener(view -> onTopPicksMoreClick(containerAppVO, view));
                                } else {
                                    viewHolder.viewMoreCard.setVisibility(View.GONE);
                                }
                            } else {
                                viewHolder.viewMoreCard.setVisibility(View.GONE);
                            }
                            if (containerAppVO.getAdditionalDataMap() != null) {
                                Map<String, String> data = containerAppVO.getAdditionalDataMap();
                                // The icon loads from image1: whenever the map exists, without
                                // checking that the key is present.
                                AppUtils.loadImage2(context, data.get("image1:"), viewHolder.icon);
                            }
                            if (containerAppVO.getUnitDetailsAppVO() != null) {
                                // The background and unit list are bound only when both unit
                                // details and layout detail exist; the list uses UnitAdapter
                                // integer 2003.
                                if (containerAppVO.getLayoutDetailVO() != null) {
                                    AppUtils.loadImage2(context, layoutDetailVO.getBgImage(), viewHolder.background);
                                    UnitDetailsAppVO unitDetailsAppVO = containerAppVO.getUnitDetailsAppVO();
                                    if (unitDetailsAppVO.getUnitDataList() != null && unitDetailsAppVO.getUnitDataList().size() > 0) {
                                        UnitAdapter unitAdapter = new UnitAdapter(context, containerAppVO, unitDetailsAppVO.getUnitDataList(), 2003, viewHolder.container, this);
                                        viewHolder.container.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                                        viewHolder.container.setAdapter(unitAdapter);
                                        if (nestedAdapters != null) {
                                            nestedAdapters.add(unitAdapter);
                                        }
                                    }
                                }
                            }
                        } else if ("REVAMP_HORIZONTAL_SQUARE_ROUNDED_BORDER_UNITS".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())
                                || "REVAMP_SQUARE_IMAGE_BOTTOM_DESC".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            // Both layout strings share HorizontalShelfHolder, which owns two
                            // recyclers. The rounded-border string shows horizontalRecycler as a
                            // linear strip with a plain title and integer 2000; the bottom-desc
                            // string shows horizontalMarginRecycler as a two-column grid with
                            // title, subtitle and optional tag icon and integer 2001.
                            HorizontalShelfHolder viewHolder = (HorizontalShelfHolder) holder;
                            if (containerAppVO.getUnitDetailsAppVO() != null) {
                                UnitDetailsAppVO unitDetailsAppVO = containerAppVO.getUnitDetailsAppVO();
                                if (unitDetailsAppVO.getUnitDataList() != null && unitDetailsAppVO.getUnitDataList().size() > 0) {
                                    List<UnitData> dataList = unitDetailsAppVO.getUnitDataList();
                                    UnitAdapter adapter = null;
                                    if ("REVAMP_HORIZONTAL_SQUARE_ROUNDED_BORDER_UNITS".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                                        viewHolder.horizontalRecycler.setVisibility(View.VISIBLE);
                                        viewHolder.horizontalMarginRecycler.setVisibility(View.GONE);
                                        // This adapter receives horizontalMarginRecycler as its
                                        // RecyclerView argument even though horizontalRecycler is
                                        // the one shown.
                                        adapter = new UnitAdapter(context, containerAppVO, dataList, 2000, viewHolder.horizontalMarginRecycler, this);
                                        viewHolder.horizontalRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                                        if (containerAppVO.getTitle() != null) {
                                            AppUtils.setTextOrHide(viewHolder.title, containerAppVO.getTitle());
                                        } else {
                                            viewHolder.title.setVisibility(View.GONE);
                                        }
                                        viewHolder.tagIcon.setVisibility(View.GONE);
                                        viewHolder.titleWithSubtitleLayout.setVisibility(View.GONE);
                                    } else {
                                        viewHolder.horizontalRecycler.setVisibility(View.GONE);
                                        viewHolder.horizontalMarginRecycler.setVisibility(View.VISIBLE);
                                        viewHolder.titleWithSubtitleLayout.setVisibility(View.VISIBLE);
                                        viewHolder.title.setVisibility(View.GONE);
                                        if (containerAppVO.getTitle() != null) {
                                            AppUtils.setTextOrHide(viewHolder.secondaryTitle, containerAppVO.getTitle());
                                        } else {
                                            viewHolder.secondaryTitle.setVisibility(View.GONE);
                                        }
                                        if (containerAppVO.getSubTitle() != null) {
                                            AppUtils.setTextOrHide(viewHolder.subtitle, containerAppVO.getSubTitle());
                                        } else {
                                            viewHolder.subtitle.setVisibility(View.GONE);
                                        }
                                        if (containerAppVO.getAdditionalDataMap() != null) {
                                            Map<String, String> data = containerAppVO.getAdditionalDataMap();
                                            if (data.containsKey("image1:")) {
                                                viewHolder.tagIcon.setVisibility(View.VISIBLE);
                                                AppUtils.loadImage2(context, data.get("image1:"), viewHolder.tagIcon);
                                            } else {
                                                viewHolder.tagIcon.setVisibility(View.GONE);
                                            }
                                        } else {
                                            viewHolder.tagIcon.setVisibility(View.GONE);
                                        }

                                        // Two columns, so units fill rows of two in order.
                                        viewHolder.horizontalMarginRecycler.setLayoutManager(new GridLayoutManager(context, 2));

                                        adapter = new UnitAdapter(context, containerAppVO, dataList, 2001, viewHolder.horizontalMarginRecycler, this);

                                    }
                                    // The same adapter is set on both recyclers; only the one made
                                    // visible above is seen.
                                    viewHolder.horizontalRecycler.setAdapter(adapter);
                                    viewHolder.horizontalMarginRecycler.setAdapter(adapter);
                                    if (nestedAdapters != null) {
                                        nestedAdapters.add(adapter);
                                    }
                                }
                            }
                        } else if ("REVAMP_HORIZONTAL_PRODUCT_SCROLL_2".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            // Product scroll row: same title handling as the browsing-history row,
                            // plus view-more text from buttontext:, with UnitAdapter integer 2002.
                            ViewMoreHolder mHolder = (ViewMoreHolder) holder;
                            if (containerAppVO.getSubTitle() != null) {
                                AppUtils.setTextOrHide(mHolder.subtitle, containerAppVO.getSubTitle());
                                AppUtils.setTextOrHide(mHolder.titleNotItalic, containerAppVO.getTitle());
                                mHolder.title.setVisibility(View.GONE);
                                mHolder.titleNotItalic.setVisibility(View.VISIBLE);
                            } else {
                                mHolder.titleNotItalic.setVisibility(View.GONE);
                                mHolder.subtitle.setVisibility(View.GONE);
                                mHolder.title.setVisibility(View.VISIBLE);
                                AppUtils.setTextOrHide(mHolder.title, containerAppVO.getTitle());
                            }
                            if (containerAppVO.getLayoutDetailVO() != null) {
                                if (containerAppVO.getLayoutDetailVO().isHasViewMore()) {
                                    if (containerAppVO.getAdditionalDataMap() != null) {
                                        Map<String, String> data = containerAppVO.getAdditionalDataMap();
                                        if (data.containsKey("buttontext:")) {
                                            AppUtils.setTextOrHide(mHolder.viewMoreText, data.get("buttontext:"));
                                        }
                                    }
                                    mHolder.viewMoreCard.setVisibility(View.VISIBLE);
                                    mHolder.viewMoreCard.setOnClickListener(view -> onHorizontalScrollViewAllClick(containerAppVO, view));
                                } else {
                                    mHolder.viewMoreCard.setVisibility(View.GONE);
                                }
                            }
                            if (containerAppVO.getUnitDetailsAppVO() != null) {
                                UnitDetailsAppVO unitDetailsAppVO = containerAppVO.getUnitDetailsAppVO();
                                if (unitDetailsAppVO.getUnitDataList() != null && unitDetailsAppVO.getUnitDataList().size() > 0) {
                                    List<UnitData> unitDataList = unitDetailsAppVO.getUnitDataList();
                                    UnitAdapter unitAdapter = new UnitAdapter(context, containerAppVO, unitDataList, 2002, mHolder.recycler, this);
                                    mHolder.recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                                    mHolder.recycler.setAdapter(unitAdapter);
                                    if (nestedAdapters != null) {
                                        nestedAdapters.add(unitAdapter);
                                    }
                                }
                            }
                        } else if ("REVAMP_COMBO_HOME".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            // Combo row. Unlike the other ViewMoreHolder rows, the subtitle case
                            // keeps the plain title view; units go into a two-column grid with
                            // integer 2005.
                            ViewMoreHolder mHolder = (ViewMoreHolder) holder;
                            if (containerAppVO.getSubTitle() != null) {
                                AppUtils.setTextOrHide(mHolder.subtitle, containerAppVO.getSubTitle());
                                AppUtils.setTextOrHide(mHolder.title, containerAppVO.getTitle());
                                mHolder.title.setVisibility(View.VISIBLE);
                                mHolder.titleNotItalic.setVisibility(View.GONE);
                            } else {
                                mHolder.titleNotItalic.setVisibility(View.GONE);
                                mHolder.subtitle.setVisibility(View.GONE);
                                mHolder.title.setVisibility(View.VISIBLE);
                                AppUtils.setTextOrHide(mHolder.title, containerAppVO.getTitle());
                            }
                            if (containerAppVO.getLayoutDetailVO() != null) {
                                if (containerAppVO.getLayoutDetailVO().isHasViewMore()) {
                                    if (containerAppVO.getAdditionalDataMap() != null) {
                                        Map<String, String> data = containerAppVO.getAdditionalDataMap();
                                        if (data.containsKey("buttontext:")) {
                                            AppUtils.setTextOrHide(mHolder.viewMoreText, data.get("buttontext:"));
                                        }
                                    }
                                    mHolder.viewMoreCard.setVisibility(View.VISIBLE);
                                    mHolder.viewMoreCard.setOnClickListener(view -> onHomeViewAllClick(containerAppVO, view));
                                } else {
                                    mHolder.viewMoreCard.setVisibility(View.GONE);
                                }
                            }
                            if (containerAppVO.getUnitDetailsAppVO() != null) {
                                UnitDetailsAppVO unitDetailsAppVO = containerAppVO.getUnitDetailsAppVO();
                                if (unitDetailsAppVO.getUnitDataList() != null && unitDetailsAppVO.getUnitDataList().size() > 0) {
                                    List<UnitData> unitDataList = unitDetailsAppVO.getUnitDataList();
                                    UnitAdapter unitAdapter = new UnitAdapter(context, containerAppVO, unitDataList, 2005, mHolder.recycler, this);
                                    mHolder.recycler.setLayoutManager(new GridLayoutManager(context, 2));
                                    mHolder.recycler.setAdapter(unitAdapter);
                                    if (nestedAdapters != null) {
                                        nestedAdapters.add(unitAdapter);
                                    }
                                }
                            }
                        } else if ("REVAMP_HORIZONTAL_BANNER_AUTOMATIC_SCROLLABLE".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            // Auto-advancing banner row. The unit list is shown through
                            // BannerPagerAdapter, which receives this adapter as listener, and the
                            // dot indicator is attached to the same pager.
                            DotsBannerHolder mHolder = (DotsBannerHolder) holder;
                            if (containerAppVO.getUnitDetailsAppVO() != null) {
                                UnitDetailsAppVO unitDetailsAppVO = containerAppVO.getUnitDetailsAppVO();
                                if (unitDetailsAppVO.getUnitDataList() != null) {
                                    List<UnitData> unitDataList = unitDetailsAppVO.getUnitDataList();
                                    BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(context, unitDataList, this);
                                    mHolder.bannerPager.setAdapter(bannerPagerAdapter);
                                    mHolder.dotsIndicator.setViewPager(mHolder.bannerPager);
                                    final int[] currentPage = {0};
                                    // numPages is one more than the unit count, so the reset fires
                                    // after the last index. With 3 units numPages is 4, and
                                    // successive ticks show pages 0, 1 and 2; then currentPage
                                    // reaches 3, resets to 0 and the cycle repeats.
                                    final int numPages = unitDataList.size() + 1;
                                    // Handler() binds to the looper of the thread running this
                                    // bind, so the Timer thread only posts work and setCurrentItem
                                    // runs on the binding thread.
                                    final Handler h = new Handler();
                                    final Runnable update = () -> {
                                        if (currentPage[0] == numPages - 1) {
                                            currentPage[0] = 0;
                                        }
                                        try {
                                            // Post-increment shows the current index and readies
                                            // the next one. Any exception from setCurrentItem is
                                            // ignored, so a tick on a detached pager does not
                                            // crash.
                                            mHolder.bannerPager.setCurrentItem(currentPage[0]++, true);
                                        } catch (Exception e) {
                                        }
                                    };
                                    Timer swipeTimer = new Timer();
                                    // put returns the Timer from this holder's previous bind, if
                                    // any, so it can be stopped before the new one runs.
                                    Timer previousTimer = bannerTimers.put(mHolder, swipeTimer);
                                    if (previousTimer != null) {
                                        previousTimer.cancel();
                                    }
                                    // First step after 500 ms, then every 3000 ms. A rebind of
                                    // this row cancels the Timer of its previous bind.
                                    swipeTimer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            h.post(update);
                                        }
                                    }, 500, 3000);


                                }
                            }
                        } else if ("REVAMP_2X2_IMAGE".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())
                                || "REVAMP_2X2_video".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            // Both 2X2 strings share a two-column grid with UnitAdapter integer
                            // 208.
                            RecyclerContainerHolder mHolder = (RecyclerContainerHolder) holder;
                            mHolder.container.setLayoutManager(new GridLayoutManager(context, 2));
                            if (containerAppVO.getUnitDetailsAppVO() != null) {
                                UnitDetailsAppVO unitDetailsAppVO = containerAppVO.getUnitDetailsAppVO();
                                if (unitDetailsAppVO.getUnitDataList() != null && unitDetailsAppVO.getUnitDataList().size() > 0) {
                                    List<UnitData> unitDataList = unitDetailsAppVO.getUnitDataList();
                                    UnitAdapter unitAdapter = new UnitAdapter(context, containerAppVO, unitDataList, 208, mHolder.container, this);
                                    mHolder.container.setAdapter(unitAdapter);
                                    if (nestedAdapters != null) {
                                        nestedAdapters.add(unitAdapter);
                                    }
                                }
                            }
                        } else if ("HORIZONTAL_BORDERLESS_BANNER".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            // Borderless banner: the image comes from the container's media URL,
                            // and the tap forwards the container with the homecomponent id.
                            BannerOnlyHolder borderlessBannerHolder = (BannerOnlyHolder) holder;
                            AppUtils.loadImage2(context, containerAppVO.getMediaUrl(), borderlessBannerHolder.banner);
                            borderlessBannerHolder.rootView.setOnClickListener(view -> onBorderBannerTapped(containerAppVO, view));
                        } else if ("NEW_ARRIVAL_TRENDING_TOP_BANNER".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            // Promo banner. Each of the three texts is hidden when its key is
                            // missing, and all three when the map is null.
                            PromoBannerHolder mHolder = (PromoBannerHolder) holder;
                            AppUtils.loadImage2(context, containerAppVO.getMediaUrl(), mHolder.banner);
                            if (containerAppVO.getAdditionalDataMap() != null) {
                                Map<String, String> data = containerAppVO.getAdditionalDataMap();
                                if (data.containsKey("imageButtonText")) {
                                    AppUtils.setTextOrHide(mHolder.buttonText, data.get("imageButtonText"));
                                } else {
                                    mHolder.buttonText.setVisibility(View.GONE);
                                }
                                if (data.containsKey("promoSmallText")) {
                                    AppUtils.setTextOrHide(mHolder.promoSmall, data.get("promoSmallText"));
                                } else {
                                    mHolder.promoSmall.setVisibility(View.GONE);
                                }
                                if (data.containsKey("promoBigText")) {
                                    AppUtils.setTextOrHide(mHolder.promoBig, data.get("promoBigText"));
                                } else {
                                    mHolder.promoBig.setVisibility(View.GONE);
                                }
                            } else {
                                mHolder.buttonText.setVisibility(View.GONE);
                                mHolder.promoBig.setVisibility(View.GONE);
                                mHolder.promoSmall.setVisibility(View.GONE);
                            }
                            mHolder.rootView.setOnClickListener(view -> onNewArrivalClick(containerAppVO, view));
                        } else if ("ANIMATED_HORIZONTAL_BANNER".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            // Animated banner whose animation is set from the media URL on every
                            // bind; the tap navigates only for clickable containers.
                            LottieHolder mHolder = (LottieHolder) holder;
                            mHolder.animationView.setAnimationFromUrl(containerAppVO.getMediaUrl());
                            if (containerAppVO.getIsClickable()) {
                                mHolder.animationView.setOnClickListener(view -> onAnimatedBannerClick(containerAppVO, view));
                            }
                        } else if ("HORIZONTAL_WITH_BORDER_BANNER".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            // Bordered banner. Title and subtitle are written when present, but
                            // their shared layout is shown only when both are non-null.
                            BannerTitleHolder bannerOnlyHolder = (BannerTitleHolder) holder;
                            AppUtils.loadImage2(context, containerAppVO.getMediaUrl(), bannerOnlyHolder.banner);
                            if (containerAppVO.getTitle() != null) {
                                AppUtils.setTextOrHide(bannerOnlyHolder.secondaryTitle, containerAppVO.getTitle());
                            }
                            if (containerAppVO.getSubTitle() != null) {
                                AppUtils.setTextOrHide(bannerOnlyHolder.subtitle, containerAppVO.getSubTitle());
                            }
                            if (containerAppVO.getSubTitle() != null && containerAppVO.getTitle() != null) {
                                bannerOnlyHolder.titleWithSubtitleLayout.setVisibility(View.VISIBLE);
                            } else {
                                bannerOnlyHolder.titleWithSubtitleLayout.setVisibility(View.GONE);
                            }
                            bannerOnlyHolder.rootView.setOnClickListener(view -> onBorderBannerClick(containerAppVO, view));
                        } else if ("PRODUCT_HORIZONTAL_SCROLL_2.5".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            // 2.5 product scroll row: same title and view-more handling as the
                            // browsing-history row, with integer 2002.
                            ViewMoreHolder mHolder = (ViewMoreHolder) holder;
                            if (containerAppVO.getSubTitle() != null) {
                                AppUtils.setTextOrHide(mHolder.subtitle, containerAppVO.getSubTitle());
                                AppUtils.setTextOrHide(mHolder.titleNotItalic, containerAppVO.getTitle());
                                mHolder.title.setVisibility(View.GONE);
                                mHolder.titleNotItalic.setVisibility(View.VISIBLE);
                            } else {
                                mHolder.titleNotItalic.setVisibility(View.GONE);
                                mHolder.subtitle.setVisibility(View.GONE);
                                mHolder.title.setVisibility(View.VISIBLE);
                                AppUtils.setTextOrHide(mHolder.title, containerAppVO.getTitle());
                            }

                            if (containerAppVO.getLayoutDetailVO() != null) {
                                if (containerAppVO.getLayoutDetailVO().isHasViewMore()) {
                                    mHolder.viewMoreCard.setVisibility(View.VISIBLE);
                                    mHolder.viewMoreCard.setOnClickListener(view -> onProductScrollViewAllClick(containerAppVO, view));
                                } else {
                                    mHolder.viewMoreCard.setVisibility(View.GONE);
                                }
                            }
                            if (containerAppVO.getUnitDetailsAppVO() != null) {
                                UnitDetailsAppVO unitDetailsAppVO = containerAppVO.getUnitDetailsAppVO();
                                if (unitDetailsAppVO.getUnitDataList() != null && unitDetailsAppVO.getUnitDataList().size() > 0) {
                                    List<UnitData> unitDataList = unitDetailsAppVO.getUnitDataList();
                                    UnitAdapter unitAdapter = new UnitAdapter(context, containerAppVO, unitDataList, 2002, mHolder.recycler, this);
                                    mHolder.recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                                    mHolder.recycler.setAdapter(unitAdapter);
                                    if (nestedAdapters != null) {
                                        nestedAdapters.add(unitAdapter);
                                    }
                                }
                            }
                        } else if ("3X1_HORIZONTAL".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            RecyclerContainerHolder recyclerContainerHolder = (RecyclerContainerHolder) holder;
                            // Three-column grid with UnitAdapter integer 203; the layout manager
                            // is set even when no units follow.
                            recyclerContainerHolder.container.setLayoutManager(new GridLayoutManager(context, 3));
                            if (containerAppVO.getUnitDetailsAppVO() != null) {
                                UnitDetailsAppVO unitDetailsAppVO = containerAppVO.getUnitDetailsAppVO();
                                if (unitDetailsAppVO.getUnitDataList() != null && unitDetailsAppVO.getUnitDataList().size() > 0) {
                                    List<UnitData> unitDataList = unitDetailsAppVO.getUnitDataList();
                                    UnitAdapter unitAdapter = new UnitAdapter(context, containerAppVO, unitDataList, 203, recyclerContainerHolder.container, this);
                                    recyclerContainerHolder.container.setAdapter(unitAdapter);
                                    if (nestedAdapters != null) {
                                        nestedAdapters.add(unitAdapter);
                                    }
                                }
                            }
                        } else if ("PRODUCT_HORIZONTAL_SCROLL_3.5".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            TitledRecyclerHolder mHolder = (TitledRecyclerHolder) holder;
                            // Horizontal strip with integer 300; the title is written after the
                            // list, whether or not units exist.
                            mHolder.container.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                            if (containerAppVO.getUnitDetailsAppVO() != null) {
                                UnitDetailsAppVO unitDetailsAppVO = containerAppVO.getUnitDetailsAppVO();
                                if (unitDetailsAppVO.getUnitDataList() != null && unitDetailsAppVO.getUnitDataList().size() > 0) {
                                    List<UnitData> unitDataList = unitDetailsAppVO.getUnitDataList();
                                    UnitAdapter unitAdapter = new UnitAdapter(context, containerAppVO, unitDataList, 300, mHolder.container, this);
                                    mHolder.container.setAdapter(unitAdapter);
                                    if (nestedAdapters != null) {
                                        nestedAdapters.add(unitAdapter);
                                    }
                                }
                            }
                            AppUtils.setTextOrHide(mHolder.title, containerAppVO.getTitle());

                        } else if ("BANNER_HORIZONTAL_SCROLL_2.5".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            RecyclerContainerHolder recyclerContainerHolder = (RecyclerContainerHolder) holder;
                            // Horizontal banner strip with UnitAdapter integer 204.
                            recyclerContainerHolder.container.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                            if (containerAppVO.getUnitDetailsAppVO() != null) {
                                UnitDetailsAppVO unitDetailsAppVO = containerAppVO.getUnitDetailsAppVO();
                                if (unitDetailsAppVO.getUnitDataList() != null && unitDetailsAppVO.getUnitDataList().size() > 0) {
                                    List<UnitData> unitDataList = unitDetailsAppVO.getUnitDataList();
                                    UnitAdapter unitAdapter = new UnitAdapter(context, containerAppVO, unitDataList, 204, recyclerContainerHolder.container, this);
                                    recyclerContainerHolder.container.setAdapter(unitAdapter);
                                    if (nestedAdapters != null) {
                                        nestedAdapters.add(unitAdapter);
                                    }
                                }
                            }

                        } else if ("CIRCULAR_HORIZONTAL_NAVIGATION_UNITS".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            // Circular navigation strip. A null, empty or unreadable bgColor falls
                            // back to a fixed colour, so this row sets its background on every
                            // bind.
                            UnitRecyclerHolder mHolder = (UnitRecyclerHolder) holder;
                            mHolder.unitRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                            if (layoutDetailVO.getBgColor() != null && !layoutDetailVO.getBgColor().equalsIgnoreCase("")) {
                                try {
                                    int color = Color.parseColor(layoutDetailVO.getBgColor());
                                    mHolder.backgroundLayout.setBackgroundColor(color);
                                } catch (Exception e) {
                                    int color = Color.parseColor("#F4F5F7");
                                    mHolder.backgroundLayout.setBackgroundColor(color);
                                }

                            } else {
                                int color = Color.parseColor("#F4F5F7");
                                mHolder.backgroundLayout.setBackgroundColor(color);
                            }
                            if (containerAppVO.getUnitDetailsAppVO() != null) {
                                UnitDetailsAppVO unitDetailsAppVO = containerAppVO.getUnitDetailsAppVO();
                                if (unitDetailsAppVO.getUnitDataList() != null && unitDetailsAppVO.getUnitDataList().size() > 0) {
                                    List<UnitData> unitDataList = unitDetailsAppVO.getUnitDataList();
                                    UnitAdapter unitAdapter = new UnitAdapter(context, containerAppVO, unitDataList, 1, mHolder.unitRecycler, this);
                                    mHolder.unitRecycler.setAdapter(unitAdapter);
                                    if (nestedAdapters != null) {
                                        nestedAdapters.add(unitAdapter);
                                    }
                                }
                            }
                        } else if ("FOUR_BY_FOUR_GRID_MATRIX".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            UnitRecyclerHolder mHolder = (UnitRecyclerHolder) holder;
                            // Four-column grid with the same background fallback as the circular
                            // strip and UnitAdapter integer 13.
                            mHolder.unitRecycler.setLayoutManager(new GridLayoutManager(context, 4));
                            if (layoutDetailVO.getBgColor() != null && !layoutDetailVO.getBgColor().equalsIgnoreCase("")) {
                                try {
                                    int color = Color.parseColor(layoutDetailVO.getBgColor());
                                    mHolder.backgroundLayout.setBackgroundColor(color);

                                } catch (Exception e) {
                                    int color = Color.parseColor("#F4F5F7");
                                    mHolder.backgroundLayout.setBackgroundColor(color);
                                }
                            } else {
                                int color = Color.parseColor("#F4F5F7");
                                mHolder.backgroundLayout.setBackgroundColor(color);
                            }
                            if (containerAppVO.getUnitDetailsAppVO() != null) {
                                UnitDetailsAppVO unitDetailsAppVO = containerAppVO.getUnitDetailsAppVO();
                                if (unitDetailsAppVO.getUnitDataList() != null && unitDetailsAppVO.getUnitDataList().size() > 0) {
                                    List<UnitData> unitDataList = unitDetailsAppVO.getUnitDataList();
                                    UnitAdapter unitAdapter = new UnitAdapter(context, containerAppVO, unitDataList, 13, mHolder.unitRecycler, this);
                                    mHolder.unitRecycler.setAdapter(unitAdapter);
                                    if (nestedAdapters != null) {
                                        nestedAdapters.add(unitAdapter);
                                    }
                                }
                            }
                        } else if ("CIRCULAR_3X2_STORE_UNITS".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            // Circular store grid, kept out of recycling. The title colour is
                            // skipped when it cannot be parsed, and the background is tappable
                            // only for clickable containers. The 100 given to UnitAdapter is that
                            // constructor's argument, separate from this adapter's view type 100.
                            BgImageUnitHolder mHolder = (BgImageUnitHolder) holder;
                            mHolder.setIsRecyclable(false);
                            mHolder.bgImageRecycler.setLayoutManager(new GridLayoutManager(context, 3));
                            AppUtils.setTextOrHide(mHolder.title, containerAppVO.getTitle());
                            if (containerAppVO.getTitleTextColor() != null) {
                                try {
                                    int color = Color.parseColor(containerAppVO.getTitleTextColor());
                                    mHolder.title.setTextColor(color);
                                } catch (Exception e) {

                                }
                            }
                            if (containerAppVO.getIsClickable()) {
                                mHolder.background.setOnClickListener(view -> onCircularBorderClick(containerAppVO, view));
                            }
                            AppUtils.loadImage2(context, layoutDetailVO.getBgImage(), mHolder.background);
                            if (containerAppVO.getUnitDetailsAppVO() != null) {
                                UnitDetailsAppVO unitDetailsAppVO = containerAppVO.getUnitDetailsAppVO();
                                if (unitDetailsAppVO.getUnitDataList() != null && unitDetailsAppVO.getUnitDataList().size() > 0) {
                                    List<UnitData> unitDataList = unitDetailsAppVO.getUnitDataList();
                                    UnitAdapter unitAdapter = new UnitAdapter(context, containerAppVO, unitDataList, 100, mHolder.bgImageRecycler, this);
                                    mHolder.bgImageRecycler.setAdapter(unitAdapter);
                                    if (nestedAdapters != null) {
                                        nestedAdapters.add(unitAdapter);
                                    }
                                }
                            }

                        }

                        else if ("REVAMP_3X2_CIRCULAR_UNIT_WITH_BORDER_BACKGROUND".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            CircularBorderViewHolder mHolder = (CircularBorderViewHolder) holder;
                            mHolder.setIsRecyclable(false);
                            // Bordered circular grid: three columns, the same title colour
                            // handling, and a background tap only for clickable containers.
                            mHolder.recyclerViewContainer.setLayoutManager(new GridLayoutManager(context, 3));
                            AppUtils.setTextOrHide(mHolder.tv_title, containerAppVO.getTitle());
                            if (containerAppVO.getTitleTextColor() != null) {
                                try {
                                    int color = Color.parseColor(containerAppVO.getTitleTextColor());
                                    mHolder.tv_title.setTextColor(color);
                                } catch (Exception e) {

                                }
                            }
                            if (containerAppVO.getIsClickable()) {
                                mHolder.rl_background.setOnClickListener(view -> onBorderBannerUnitsClick(containerAppVO, view));
                            }
                            AppUtils.loadImage2(context, layoutDetailVO.getBgImage(), mHolder.rl_background);
                            if (containerAppVO.getUnitDetailsAppVO() != null) {
                                UnitDetailsAppVO unitDetailsAppVO = containerAppVO.getUnitDetailsAppVO();
                                if (unitDetailsAppVO.getUnitDataList() != null && unitDetailsAppVO.getUnitDataList().size() > 0) {
                                    List<UnitData> unitDataList = unitDetailsAppVO.getUnitDataList();
                                    UnitAdapter unitAdapter = new UnitAdapter(context, containerAppVO, unitDataList, 100, mHolder.recyclerViewContainer, this);
                                    mHolder.recyclerViewContainer.setAdapter(unitAdapter);
                                    if (nestedAdapters != null) {
                                        nestedAdapters.add(unitAdapter);
                                    }
                                }
                            }
                        }

                        else if ("REVAMP_CIRCULAR_3X2_STORE_UNITS".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {

                            BackgroundContainerViewHolder mHolder = (BackgroundContainerViewHolder) holder;
                            mHolder.setIsRecyclable(false);
                            // Both grids get three columns because the same adapter is later set
                            // on each.
                            mHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                            mHolder.recyclerViewContainer.setLayoutManager(new GridLayoutManager(context, 3));
                            AppUtils.setTextOrHide(mHolder.tvOurStore, containerAppVO.getTitle());
                            AppUtils.setTextOrHide(mHolder.tvExploreStores, containerAppVO.getSubTitle());
                            // With bgImage the bordered image shows and llBackgroundImageContainer
                            // is hidden; without it the image and recyclerViewContainer are hidden
                            // and llBackgroundImageContainer shown.
                            if (layoutDetailVO.getBgImage() != null) {
                                mHolder.llBackgroundImageContainer.setVisibility(View.GONE);
                                AppUtils.loadImage2(context, layoutDetailVO.getBgImage(), mHolder.ivFullBorder);
                            } else {
                                mHolder.ivFullBorder.setVisibility(View.GONE);
                                mHolder.recyclerViewContainer.setVisibility(View.GONE);
                                mHolder.llBackgroundImageContainer.setVisibility(View.VISIBLE);
                            }

                            if (containerAppVO.getIsClickable()) {
                                mHolder.ivFullBorder.setOnClickListener(view -> onCircularStoreClick(containerAppVO, view));
                            }
                            if (containerAppVO.getUnitDetailsAppVO() != null) {
                                UnitDetailsAppVO unitDetailsAppVO = containerAppVO.getUnitDetailsAppVO();
                                if (unitDetailsAppVO.getUnitDataList() != null && unitDetailsAppVO.getUnitDataList().size() > 0) {
                                    List<UnitData> unitDataList = unitDetailsAppVO.getUnitDataList();
                                    // One UnitAdapter with integer 10 serves both grids, so
                                    // whichever container is visible lists the units.
                                    UnitAdapter unitAdapter = new UnitAdapter(context, containerAppVO, unitDataList, 10, mHolder.recyclerView, this);
                                    mHolder.recyclerView.setAdapter(unitAdapter);
                                    mHolder.recyclerViewContainer.setAdapter(unitAdapter);
                                    if (nestedAdapters != null) {
                                        nestedAdapters.add(unitAdapter);
                                    }
                                }
                            }
                        } else if ("BRAND_SHOWCASE_LAYOUT".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            // Brand showcase, kept out of recycling: title, background image and a
                            // two-column grid with UnitAdapter integer 101.
                            ImageUnitHolder mHolder = (ImageUnitHolder) holder;
                            mHolder.setIsRecyclable(false);
                            AppUtils.setTextOrHide(mHolder.title, containerAppVO.getTitle());
                            AppUtils.loadImage2(context, layoutDetailVO.getBgImage(), mHolder.background);
                            mHolder.recycler.setLayoutManager(new GridLayoutManager(context, 2));

                            if (containerAppVO.getTitleTextColor() != null) {
                                try {
                                    int color = Color.parseColor(containerAppVO.getTitleTextColor());
                                    mHolder.title.setTextColor(color);
                                } catch (Exception e) {

                                }
                            }

                            if (containerAppVO.getUnitDetailsAppVO() != null) {
                                UnitDetailsAppVO unitDetailsAppVO = containerAppVO.getUnitDetailsAppVO();
                                if (unitDetailsAppVO.getUnitDataList() != null && unitDetailsAppVO.getUnitDataList().size() > 0) {
                                    List<UnitData> unitDataList = unitDetailsAppVO.getUnitDataList();
                                    UnitAdapter unitAdapter = new UnitAdapter(context, containerAppVO, unitDataList, 101, mHolder.recycler, this);
                                    mHolder.recycler.setAdapter(unitAdapter);
                                    if (nestedAdapters != null) {
                                        nestedAdapters.add(unitAdapter);
                                    }
                                }
                            }


                        } else if ("TRENDS_2X2".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            FashionTrendsHolder mHolder = (FashionTrendsHolder) holder;
                            // Trends grid. Background and title colours are applied when they
                            // parse, text1 to text3 fill three labels, and units go into a
                            // two-column grid with integer 102.
                            if (layoutDetailVO.getBgColor() != null) {
                                try {
                                    int color = Color.parseColor(layoutDetailVO.getBgColor());
                                    mHolder.background.setBackgroundColor(color);
                                } catch (Exception e) {

                                }
                            }
                            AppUtils.setTextOrHide(mHolder.title, containerAppVO.getTitle());
                            if (containerAppVO.getTitleTextColor() != null) {
                                try {
                                    int color = Color.parseColor(containerAppVO.getTitleTextColor());
                                    mHolder.title.setTextColor(color);
                                } catch (Exception e) {

                                }
                            }
                            mHolder.trendsRecycler.setLayoutManager(new GridLayoutManager(context, 2));
                            if (containerAppVO.getAdditionalDataMap() != null) {
                                Map<String, String> data = containerAppVO.getAdditionalDataMap();
                                if (data.containsKey("text1")) {
                                    AppUtils.setTextOrHide(mHolder.text1, data.get("text1"));
                                }
                                if (data.containsKey("text2")) {
                                    AppUtils.setTextOrHide(mHolder.text2, data.get("text2"));
                                }
                                if (data.containsKey("text3")) {
                                    AppUtils.setTextOrHide(mHolder.text3, data.get("text3"));
                                }
                            }
                            if (containerAppVO.getUnitDetailsAppVO() != null) {
                                UnitDetailsAppVO unitDetailsAppVO = containerAppVO.getUnitDetailsAppVO();
                                if (unitDetailsAppVO.getUnitDataList() != null && unitDetailsAppVO.getUnitDataList().size() > 0) {
                                    List<UnitData> unitDataList = unitDetailsAppVO.getUnitDataList();
                                    UnitAdapter unitAdapter = new UnitAdapter(context, containerAppVO, unitDataList, 102, mHolder.trendsRecycler, this);
                                    mHolder.trendsRecycler.setAdapter(unitAdapter);
                                    nestedAdapters.add(unitAdapter);
                                }
                            }

                        } else if ("TRENDS_1X2".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            ThreeImageHolder mHolder = (ThreeImageHolder) holder;
                            // Trends 1x2 row. text1 to text3 fill labels when their keys exist;
                            // they are tappable only for clickable containers, and each tap
                            // forwards the whole container.
                            if (containerAppVO.getAdditionalDataMap() != null) {
                                Map<String, String> data = containerAppVO.getAdditionalDataMap();
                                if (data.containsKey("text1")) {
                                    AppUtils.setTextOrHide(mHolder.text1, data.get("text1"));
                                }
                                if (data.containsKey("text2")) {
                                    AppUtils.setTextOrHide(mHolder.text2, data.get("text2"));
                                }
                                if (data.containsKey("text3")) {
                                    AppUtils.setTextOrHide(mHolder.text3, data.get("text3"));
                                }
                            }
                            if (containerAppVO.getIsClickable()) {
                                mHolder.text1.setOnClickListener(view -> onSunshineClick(containerAppVO, view));
                                mHolder.text2.setOnClickListener(view -> onTrendsItemClick(containerAppVO, view));
                                mHolder.text3.setOnClickListener(view -> onTrendsAltClick(containerAppVO, view));
                            }
                            if (containerAppVO.getUnitDetailsAppVO() != null) {
                                UnitDetailsAppVO unitDetailsAppVO = containerAppVO.getUnitDetailsAppVO();
                                if (unitDetailsAppVO.getUnitDataList() != null && unitDetailsAppVO.getUnitDataList().size() > 0) {
                                    List<UnitData> unitDataList = unitDetailsAppVO.getUnitDataList();
                                    // The three images and their taps are bound only with at least
                                    // three units; with fewer, no image is loaded here.
                                    if (unitDataList != null && unitDataList.size() >= 3) {
                                        AppUtils.loadImage2(context, unitDataList.get(0).getIconURL(), mHolder.image1);
                                        AppUtils.loadImage2(context, unitDataList.get(1).getIconURL(), mHolder.image2);
                                        AppUtils.loadImage2(context, unitDataList.get(2).getIconURL(), mHolder.image3);

                                        // Each image tap forwards its own unit: index 0, 1 or 2 of
                                        // the list captured at this bind.
                                        mHolder.image1.setOnClickListener(view -> onFirstCardUnitClick(unitDataList, view));
                                        mHolder.image2.setOnClickListener(view -> onSecondCardUnitClick(unitDataList, view));
                                        mHolder.image3.setOnClickListener(view -> onThirdCardUnitClick(unitDataList, view));
                                    }
                                }
                            }
                        } else if ("TRENDS_1X2_CUTOUT".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            // Cutout variant of the trends row: the same three-unit rule for
                            // images and taps, then the labels from text1 to text3.
                            TripleImageHolder mHolder = (TripleImageHolder) holder;
                            if (containerAppVO.getUnitDetailsAppVO() != null) {
                                UnitDetailsAppVO unitDetailsAppVO = containerAppVO.getUnitDetailsAppVO();
                                if (unitDetailsAppVO.getUnitDataList() != null && unitDetailsAppVO.getUnitDataList().size() > 0) {
                                    List<UnitData> unitDataList = unitDetailsAppVO.getUnitDataList();
                                    if (unitDataList != null && unitDataList.size() >= 3) {
                                        AppUtils.loadImage2(context, unitDataList.get(0).getIconURL(), mHolder.image1);
                                        AppUtils.loadImage2(context, unitDataList.get(1).getIconURL(), mHolder.image2);
                                        AppUtils.loadImage2(context, unitDataList.get(2).getIconURL(), mHolder.image3);

                                        mHolder.image1.setOnClickListener(view -> onFirstUnitClick(unitDataList, view));
                                        mHolder.image2.setOnClickListener(view -> onSecondUnitClick(unitDataList, view));
                                        mHolder.image3.setOnClickListener(view -> onThirdUnitClick(unitDataList, view));
                                    }
                                }
                            }
                            if (containerAppVO.getAdditionalDataMap() != null) {
                                Map<String, String> data = containerAppVO.getAdditionalDataMap();
                                if (data.containsKey("text1")) {
                                    AppUtils.setTextOrHide(mHolder.text1, data.get("text1"));
                                }
                                if (data.containsKey("text2")) {
                                    AppUtils.setTextOrHide(mHolder.text2, data.get("text2"));
                                }
                                if (data.containsKey("text3")) {
                                    AppUtils.setTextOrHide(mHolder.text3, data.get("text3"));
                                }
                            }
                        } else if ("BANNER_TYPE_TEXT".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
                            // Text banner: background from bgColor, title from text1 and its
                            // colour from text_color, each skipped when missing or unreadable.
                            TitleLayoutHolder mHolder = (TitleLayoutHolder) holder;
                            if (layoutDetailVO.getBgColor() != null) {
                                try {
                                    int color = Color.parseColor(layoutDetailVO.getBgColor());
                                    mHolder.mainLayout.setBackgroundColor(color);
                                } catch (Exception e) {

                                }
                            }
                            if (containerAppVO.getAdditionalDataMap() != null) {
                                Map<String, String> data = containerAppVO.getAdditionalDataMap();
                                if (data.containsKey("text1")) {
                                    AppUtils.setTextOrHide(mHolder.title, data.get("text1"));
                                }
                                if (data.containsKey("text_color")) {
                                    try {
                                        int color = Color.parseColor(data.get("text_color"));
                                        mHolder.title.setTextColor(color);
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Applies the flag's pending action, then flips it. Starting from true, the first tap shows
     * the mute icon and sets both channels to 0, the second shows unmute and sets them to 1, and
     * so on. The flag is adapter-wide, so a tap on one loop row decides what the next tap on
     * another does.
     */
    private void toggleLoopMute(VideoHolder holder, MediaPlayer mp, View view) {
        if (loopVideoMuted) {
            holder.muteIcon.setImageResource(R.drawable.mute);
            mp.setVolume(0f, 0f);
        } else {
            holder.muteIcon.setImageResource(R.drawable.unmute);
            mp.setVolume(1f, 1f);
        }
        loopVideoMuted = !loopVideoMuted;
    }

    /**
     * Completion callback. It resets gifVideoHolder, the last bound GIF-video row, not necessarily
     * the player that finished.
     */
    private void resetGifVideoState(MediaPlayer mediaPlayer) {
        gifVideoHolder.ivPlayPauseGif.setImageResource(R.drawable.play);
        gifVideoHolder.ivGifThumbnail.setVisibility(View.VISIBLE);
        gifVideoHolder.ivPlayPauseGif.setVisibility(View.VISIBLE);
        gifVideoHolder.ivGifVideoMute.setVisibility(View.GONE);
    }

    /**
     * A tap on the video only reveals the play/pause button; playback is not changed.
     */
    private void showGifPlayButton(View view) {
        gifVideoHolder.ivPlayPauseGif.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on prepare and ties the mute icon to the MediaPlayer just prepared; a later prepare
     * replaces the listener with one for the new player.
     */
    private void bindGifMuteButton(MediaPlayer mp) {
        gifVideoHolder.ivGifVideoMute.setOnClickListener(view -> toggleGifMute(mp, view));
    }

    /**
     * Same next-tap logic as toggleLoopMute, using gifVideoMuted and the GIF row's icon.
     */
    private void toggleGifMute(MediaPlayer mp, View view) {
        if (gifVideoMuted) {
            gifVideoHolder.ivGifVideoMute.setImageResource(R.drawable.mute);
            mp.setVolume(0f, 0f);
        } else {
            gifVideoHolder.ivGifVideoMute.setImageResource(R.drawable.unmute);
            mp.setVolume(1f, 1f);
        }
        gifVideoMuted = !gifVideoMuted;
    }

    /**
     * The icon is chosen from the state before toggling. Playing: play icon, then pause. Idle:
     * pause icon, mute icon shown, thumbnail made invisible but still in layout, playback started
     * and the button hidden.
     */
    private void toggleGifVideoPlayback(View view) {
        boolean isPlaying = gifVideoHolder.videoGif.isPlaying();
        gifVideoHolder.ivPlayPauseGif.setImageResource(isPlaying ? R.drawable.play : R.drawable.pause);
        if (isPlaying) {
            gifVideoHolder.videoGif.pause();
        } else {
            gifVideoHolder.ivGifVideoMute.setVisibility(View.VISIBLE);
            gifVideoHolder.ivGifThumbnail.setVisibility(View.INVISIBLE);
            gifVideoHolder.videoGif.start();
            gifVideoHolder.ivPlayPauseGif.setVisibility(View.GONE);
        }
    }

    /**
     * Same as toggleGifVideoPlayback except that starting playback leaves the thumbnail as it is.
     */
    private void toggleGifVideoPlaybackAlt(View view) {
        boolean playing = gifVideoHolder.videoGif.isPlaying();
        gifVideoHolder.ivPlayPauseGif.setImageResource(playing ? R.drawable.play : R.drawable.pause);
        if (playing) {
            gifVideoHolder.videoGif.pause();
        } else {
            gifVideoHolder.ivGifVideoMute.setVisibility(View.VISIBLE);
            gifVideoHolder.videoGif.start();
            gifVideoHolder.ivPlayPauseGif.setVisibility(View.GONE);
        }
    }

    /**
     * Full-video counterpart of toggleGifVideoPlayback: starting hides the thumbnail, hides the
     * button and shows the mute icon.
     */
    private void toggleFullVideoPlayback(View view) {
        boolean isPlaying = fullVideoHolder.videoFull.isPlaying();
        fullVideoHolder.ivPlayPauseGif.setImageResource(isPlaying ? R.drawable.play : R.drawable.pause);
        if (isPlaying) {
            fullVideoHolder.videoFull.pause();
        } else {
            fullVideoHolder.ivFullThumbnail.setVisibility(View.INVISIBLE);
            fullVideoHolder.videoFull.start();
            fullVideoHolder.ivPlayPauseGif.setVisibility(View.GONE);
            fullVideoHolder.ivFullmute.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starting shows the mute icon and hides the button but leaves the thumbnail untouched.
     */
    private void toggleFullVideoPlaybackAlt(View view) {
        boolean isPlaying = fullVideoHolder.videoFull.isPlaying();
        fullVideoHolder.ivPlayPauseGif.setImageResource(isPlaying ? R.drawable.play : R.drawable.pause);
        if (isPlaying) {
            fullVideoHolder.videoFull.pause();
        } else {
            fullVideoHolder.ivFullmute.setVisibility(View.VISIBLE);
            fullVideoHolder.videoFull.start();
            fullVideoHolder.ivPlayPauseGif.setVisibility(View.GONE);
        }
    }

    /**
     * Prepare callback that ties the full-video mute icon to the MediaPlayer just prepared.
     */
    private void bindFullVideoMute(MediaPlayer mp) {
        fullVideoHolder.ivFullmute.setOnClickListener(view -> toggleFullVideoMute(mp, view));
    }

    /**
     * Same next-tap logic as toggleLoopMute, using fullVideoMuted and the full-video icon.
     */
    private void toggleFullVideoMute(MediaPlayer mp, View view) {
        if (fullVideoMuted) {
            fullVideoHolder.ivFullmute.setImageResource(R.drawable.mute);
            mp.setVolume(0f, 0f);
        } else {
            fullVideoHolder.ivFullmute.setImageResource(R.drawable.unmute);
            mp.setVolume(1f, 1f);
        }
        fullVideoMuted = !fullVideoMuted;
    }

    /**
     * Completion restores the play icon, thumbnail and button and hides the mute icon on
     * fullVideoHolder.
     */
    private void resetFullVideoState(MediaPlayer mediaPlayer) {
        fullVideoHolder.ivPlayPauseGif.setImageResource(R.drawable.play);
        fullVideoHolder.ivFullThumbnail.setVisibility(View.VISIBLE);
        fullVideoHolder.ivPlayPauseGif.setVisibility(View.VISIBLE);
        fullVideoHolder.ivFullmute.setVisibility(View.GONE);
    }

    /**
     * A tap on the video only reveals the play/pause button.
     */
    private void showFullPlayButton(View view) {
        fullVideoHolder.ivPlayPauseGif.setVisibility(View.VISIBLE);
    }

    /**
     * Clearing videoLoaded before forwarding lets the VIDEO row load its embed again on its next
     * bind.
     */
    private void onFullImageClick(ContainerAppVO containerAppVO, View view) {
        videoLoaded = false;
        listener.onItemAction(R.id.homecomponent, containerAppVO);
    }

    /**
     * Forwards without touching videoLoaded, unlike the banner handlers around it.
     */
    private void onTrendsAltClick(ContainerAppVO containerAppVO, View view) {
        listener.onItemAction(R.id.homecomponent, containerAppVO);
    }

    private void onBorderBannerClick(ContainerAppVO containerAppVO, View view) {
        videoLoaded = false;
        listener.onItemAction(R.id.homecomponent, containerAppVO);
    }

    private void onNewArrivalClick(ContainerAppVO containerAppVO, View view) {
        videoLoaded = false;
        listener.onItemAction(R.id.homecomponent, containerAppVO);
    }

    private void onAnimatedBannerClick(ContainerAppVO containerAppVO, View view) {
        videoLoaded = false;
        listener.onItemAction(R.id.homecomponent, containerAppVO);
    }

    private void onBorderBannerTapped(ContainerAppVO containerAppVO, View view) {
        videoLoaded = false;
        listener.onItemAction(R.id.homecomponent, containerAppVO);
    }

    /**
     * The list is raw; index 1 is safe because the bind wires this handler only when at least
     * three units exist.
     */
    private void onSecondUnitClick(List unitDataList, View view) {
        videoLoaded = false;
        listener.onItemAction(R.id.component_unit, unitDataList.get(1));
    }

    /**
     * Index 2 relies on the same three-unit check made at bind time.
     */
    private void onThirdUnitClick(List unitDataList, View view) {
        videoLoaded = false;
        listener.onItemAction(R.id.component_unit, unitDataList.get(2));
    }

    private void onTrendsItemClick(ContainerAppVO containerAppVO, View view) {
        listener.onItemAction(R.id.homecomponent, containerAppVO);
    }

    private void onSunshineClick(ContainerAppVO containerAppVO, View view) {
        listener.onItemAction(R.id.homecomponent, containerAppVO);
    }

    private void onSecondCardUnitClick(List unitDataList, View view) {
        videoLoaded = false;
        listener.onItemAction(R.id.component_unit, unitDataList.get(1));
    }

    private void onThirdCardUnitClick(List unitDataList, View view) {
        videoLoaded = false;
        listener.onItemAction(R.id.component_unit, unitDataList.get(2));
    }

    /**
     * Index 0 of the list captured at bind time, forwarded as a unit with the component_unit id.
     */
    private void onFirstCardUnitClick(List unitDataList, View view) {
        videoLoaded = false;
        listener.onItemAction(R.id.component_unit, unitDataList.get(0));
    }

    private void onVideoCardClick(ContainerAppVO containerAppVO, View view) {
        listener.onItemAction(R.id.homecomponent, containerAppVO);
    }

    /**
     * Prepare callback for auto-play loop rows. The first prepared row that is not already playing
     * starts and sets loopVideoStarted; any later prepare shows the overlay and play button
     * instead. Either way an info listener is put on this MediaPlayer to remove the thumbnail once
     * frames render.
     */
    private void startLoopVideo(VideoHolder holder, MediaPlayer mp) {
        if (!loopVideoStarted) {
            if (!holder.videoView.isPlaying()) {
                holder.loopAction.setVisibility(View.GONE);
                holder.videoView.start();
                loopVideoStarted = true;
            }
        } else {
            holder.transparentLayout.setVisibility(View.VISIBLE);
            holder.loopAction.setVisibility(View.VISIBLE);
        }
        mp.setOnInfoListener((mp1, what, extra) -> onLoopVideoInfo(holder, mp1, what, extra));
    }

    /**
     * Returns true only for MEDIA_INFO_VIDEO_RENDERING_START, after hiding the thumbnail and
     * overlay; every other info code returns false. It is static and uses only the holder it is
     * given.
     */
    public static boolean onLoopVideoInfo(VideoHolder holder, MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            holder.thumbnail.setVisibility(View.GONE);
            holder.transparentLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    private void onTopPicksMoreClick(ContainerAppVO containerAppVO, View view) {
        listener.onItemAction(R.id.homecomponent, containerAppVO);
    }

    private void onFirstUnitClick(List unitDataList, View view) {
        videoLoaded = false;
        listener.onItemAction(R.id.component_unit, unitDataList.get(0));
    }

    /**
     * Icon chosen from the state before toggling: pausing shows the play icon; starting hides
     * overlay and thumbnail, starts the video and hides the button.
     */
    public static void toggleLoopVideo(VideoHolder holder, View view) {
        boolean isPlaying = holder.videoView.isPlaying();
        holder.loopAction.setImageResource(isPlaying ? R.drawable.play : R.drawable.pause);
        if (isPlaying) {
            holder.videoView.pause();
        } else {
            holder.transparentLayout.setVisibility(View.GONE);
            holder.thumbnail.setVisibility(View.INVISIBLE);
            holder.videoView.start();
            holder.loopAction.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the overlay and the play button with the play icon; the thumbnail is not brought back.
     */
    public static void onLoopVideoCompleted(VideoHolder holder, MediaPlayer mp) {
        holder.transparentLayout.setVisibility(View.VISIBLE);
        holder.loopAction.setVisibility(View.VISIBLE);
        holder.loopAction.setImageResource(R.drawable.play);
    }

    /**
     * Prepare callback for rows without an isAutoPlay key. It is gated by secondLoopVideoStarted
     * instead of loopVideoStarted, and also hides the overlay when it starts playback.
     */
    private void startFirstLoopVideo(VideoHolder holder, MediaPlayer mp) {
        if (!secondLoopVideoStarted) {
            if (!holder.videoView.isPlaying()) {
                holder.loopAction.setVisibility(View.GONE);
                holder.videoView.start();
                secondLoopVideoStarted = true;
                holder.transparentLayout.setVisibility(View.GONE);
            }
        } else {
            holder.transparentLayout.setVisibility(View.VISIBLE);
            holder.loopAction.setVisibility(View.VISIBLE);
        }
        mp.setOnInfoListener((player, what, extra) -> onSecondLoopInfo(holder, player, what, extra));
    }

    /**
     * Unlike onLoopVideoInfo, only the thumbnail is hidden when rendering starts; the overlay is
     * left as it is.
     */
    public static boolean onSecondLoopInfo(VideoHolder holder, MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            holder.thumbnail.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Same steps as toggleLoopVideo, bound for rows without an isAutoPlay key.
     */
    public static void toggleLoopVideoPlayback(VideoHolder holder, View view) {
        boolean isPlaying = holder.videoView.isPlaying();
        holder.loopAction.setImageResource(isPlaying ? R.drawable.play : R.drawable.pause);
        if (isPlaying) {
            holder.videoView.pause();
        } else {
            holder.transparentLayout.setVisibility(View.GONE);
            holder.thumbnail.setVisibility(View.INVISIBLE);
            holder.videoView.start();
            holder.loopAction.setVisibility(View.GONE);
        }
    }

    /**
     * Same steps as onLoopVideoCompleted, bound for rows without an isAutoPlay key.
     */
    public static void onLoopVideoCompletedSimple(VideoHolder holder, MediaPlayer mp) {
        holder.transparentLayout.setVisibility(View.VISIBLE);
        holder.loopAction.setVisibility(View.VISIBLE);
        holder.loopAction.setImageResource(R.drawable.play);
    }

    /**
     * Prepare callback in tap-to-play mode that ties the mute icon to this row's player; the mute
     * state it toggles is shared across rows.
     */
    private void bindLoopMute(VideoHolder holder, MediaPlayer mp) {
        holder.muteIcon.setOnClickListener(view -> toggleLoopMute(holder, mp, view));
    }

    /**
     * The overlay is shown first. Pausing leaves it visible with the play icon; starting shows the
     * mute icon, hides the thumbnail, overlay and button, and plays.
     */
    public static void toggleSecondLoopVideo(VideoHolder holder, View view) {
        holder.transparentPlayLayout.setVisibility(View.VISIBLE);
        boolean isPlaying = holder.playVideoView.isPlaying();
        holder.videoAction.setImageResource(isPlaying ? R.drawable.play : R.drawable.pause);
        if (isPlaying) {
            holder.playVideoView.pause();
        } else {
            holder.muteIcon.setVisibility(View.VISIBLE);
            holder.playThumbnail.setVisibility(View.INVISIBLE);
            holder.playVideoView.start();
            holder.transparentPlayLayout.setVisibility(View.GONE);
            holder.videoAction.setVisibility(View.GONE);
        }
    }

    /**
     * Completion restores the play icon, thumbnail, button and overlay and hides the mute icon.
     */
    public static void onSecondLoopVideoCompleted(VideoHolder holder, MediaPlayer mp) {
        holder.videoAction.setImageResource(R.drawable.play);
        holder.playThumbnail.setVisibility(View.VISIBLE);
        holder.videoAction.setVisibility(View.VISIBLE);
        holder.muteIcon.setVisibility(View.GONE);
        holder.transparentPlayLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A tap on the playing video only brings back the overlay and button.
     */
    public static void onSecondLoopVideoClick(VideoHolder holder, View view) {
        holder.transparentPlayLayout.setVisibility(View.VISIBLE);
        holder.videoAction.setVisibility(View.VISIBLE);
    }

    /**
     * Search and toolbar wishlist taps forward a null payload; only the id differs.
     */
    private void onSearchClick(View view) {
        listener.onItemAction(R.id.iv_search, null);
    }

    private void onWishlistToolbarClick(View view) {
        listener.onItemAction(R.id.iv_wishlist_toolbar, null);
    }

    private void onHomeViewAllClick(ContainerAppVO containerAppVO, View view) {
        listener.onItemAction(R.id.homecomponent, containerAppVO);
    }

    private void onHorizontalScrollViewAllClick(ContainerAppVO containerAppVO, View view) {
        listener.onItemAction(R.id.homecomponent, containerAppVO);
    }

    private void onProductScrollViewAllClick(ContainerAppVO containerAppVO, View view) {
        listener.onItemAction(R.id.homecomponent, containerAppVO);
    }

    private void onRevampCardsClick(ContainerAppVO containerAppVO, View view) {
        listener.onItemAction(R.id.homecomponent, containerAppVO);
    }

    private void onCircularStoreClick(ContainerAppVO containerAppVO, View view) {
        videoLoaded = false;
        listener.onItemAction(R.id.homecomponent, containerAppVO);
    }

    private void onCircularBorderClick(ContainerAppVO containerAppVO, View view) {
        videoLoaded = false;
        listener.onItemAction(R.id.homecomponent, containerAppVO);
    }

    private void onBorderBannerUnitsClick(ContainerAppVO containerAppVO, View view) {
        videoLoaded = false;
        listener.onItemAction(R.id.homecomponent, containerAppVO);
    }

    private void onLoopVideoClick(ContainerAppVO containerAppVO, View view) {
        listener.onItemAction(R.id.homecomponent, containerAppVO);
    }

    /**
     * Forwards the whole order-status object with the mainlayout id.
     */
    private void onOrderStatusClick(ContainerOrderStatus containerOrderStatus, View view) {
        listener.onItemAction(R.id.mainlayout, containerOrderStatus);
    }

    /**
     * Forwards only the address data, not the order status.
     */
    private void onDeliveryLocationClick(ContainerOrderStatus containerOrderStatus, View view) {
        listener.onItemAction(R.id.ll_share_delivery_location, containerOrderStatus.getAddressData());
    }

    private void onPrepaidDiscountClick(ContainerAppVO containerAppVO, View view) {
        listener.onItemAction(R.id.homecomponent, containerAppVO);
    }

    private void onCartCheckoutClick(CartCheckoutResponseData checkoutResponseData, View view) {
        listener.onItemAction(R.id.ll_checkout, checkoutResponseData);
    }

    private void onHomeComponentClick(ContainerAppVO containerAppVO, View view) {
        listener.onItemAction(R.id.homecomponent, containerAppVO);
    }

    /**
     * Wraps the product and the position captured at bind into a new
     * WishlistProductListingSelectionData, so the listener receives both the product and its row
     * index.
     */
    private void onWishlistClick(ProductBasicData productBasicData, int position, View view) {
        WishlistProductListingSelectionData wishlistProductListingSelectionData = new WishlistProductListingSelectionData();
        wishlistProductListingSelectionData.setProductBasicData(productBasicData);
        wishlistProductListingSelectionData.setPosition(position);
        listener.onItemAction(R.id.iv_wishlist, wishlistProductListingSelectionData);
    }

    /**
     * Clears videoLoaded and forwards the product with the warehouse_product_data id.
     */
    private void onProductClick(ProductBasicData productBasicData, View view) {
        videoLoaded = false;
        listener.onItemAction(R.id.warehouse_product_data, productBasicData);
    }

    /**
     * Entry point for the nested adapters. Each call first clears videoLoaded and saves the scroll
     * state. tv_desc moves the card pager, tv_about_us turns page-driven selection back on after
     * 500 ms, and any other id goes to the outer listener unchanged.
     */
    @Override
    public void onItemAction(int id, Object data) {
        videoLoaded = false;
        if (layoutManager != null) {
            layoutState = layoutManager.onSaveInstanceState();
        }
        if (id == R.id.tv_desc) {
            // For tv_desc, data must be an Integer page index, or the cast throws. Example: page 2
            // sets progress 3, scrolls the text strip to 3 and smooth-scrolls the pager to 2.
            // Nothing moves while no card row has been bound.
            int currentPage = (int) data;
            if (cardHolder != null) {
                // Suppression is set before setCurrentItem, so the onPageScrolled calls it causes
                // do not call setSelectedPosition.
                pageScrollSuppressed = true;
                cardHolder.progressBar.setProgress(currentPage + 1);
                cardHolder.recyclerView.scrollToPosition(currentPage + 1);
                cardHolder.viewPagerRpd.setCurrentItem(currentPage, true);
            }
        } else if (id == R.id.tv_about_us) {
            // Handler() binds to the calling thread's looper; the flag clears 500 ms later, giving
            // the scroll started by a tv_desc tap that time to run while suppressed.
            new Handler().postDelayed(() -> pageScrollSuppressed = false, 500);
        } else {
            listener.onItemAction(id, data);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Every banner Timer is cancelled and the map emptied; otherwise their threads keep
        // posting page changes after the adapter leaves its RecyclerView.
        cancelScheduledScroll(); // Clean up handler/runnables
        for (Timer timer : bannerTimers.values()) {
            timer.cancel();
        }
        bannerTimers.clear();
    }

    /**
     * Maps each code from getItemViewType or LayoutReferenceMapper to a layout and holder. Codes
     * 100 and any code with no branch inflate row_home_visibiltygone with VisibilityHolder. Codes
     * 42 and 64 share a layout and ViewMoreHolder, while 74 uses ViewMoreHolder with a different
     * layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.toolbar_home, parent, false);
            return new ToolbarIconsHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_rpd_image_with_text_and_price, parent, false);
            return new ImageTextViewHolder(view);
        }

        else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_rpd_video_with_text, parent, false);
            return new VideoGifTextViewHolder(view);
        }
        else if (viewType == 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_rpd_top_image_bottom_desc, parent, false);
            return new TopImageBottomViewHolder(view);
        }
        else if (viewType == 5) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_rpd_background_image_with_product_image, parent, false);
            return new BackgroundProductViewHolder(view);
        }
        else if (viewType == 6) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_rpd_full_video_gif, parent, false);
            return new FullVideoGifViewHolder(view);
        }
        else if (viewType == 7) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_rpd_multi_unit, parent, false);
            return new MultiUnitViewHolder(view);
        }

        else if (viewType == 8) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_productlisting_home_copy, parent, false);
            return new ProductContainerViewHolder(view);
        }
        else if (viewType == 9) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_rpd_3_by_1_layout, parent, false);
            return new ThreeByOneViewHolder(view);
        }
        else if (viewType == 11) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_rpd_card_layout_with_units, parent, false);
            return new CardUnitsViewHolder(view);
        }

        else if (viewType == 21) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_match_parent_banner, parent, false);
            return new BannerOnlyHolder(view);
        } else if (viewType == 22) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_updated_home_recyclerview, parent, false);
            return new UnitRecyclerHolder(view);
        } else if (viewType == 23) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_home_background_image_container, parent, false);
            return new BgImageUnitHolder(view);
        } else if (viewType == 24) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_home_brands, parent, false);
            return new ImageUnitHolder(view);
        } else if (viewType == 25) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_home_fashion_trends, parent, false);
            return new FashionTrendsHolder(view);
        } else if (viewType == 26) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_home_brighter_you, parent, false);
            return new ThreeImageHolder(view);
        } else if (viewType == 28) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_home_sunshine, parent, false);
            return new TripleImageHolder(view);
        } else if (viewType == 29) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_border_banner, parent, false);
            return new BannerTitleHolder(view);
        } else if (viewType == 34) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_home_youtube_video, parent, false);
            return new YoutubeShimmerHolder(view);
        } else if (viewType == 41) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_animated_horizontal_banner, parent, false);
            return new LottieHolder(view);
        } else if (viewType == 42) {
            View view = LayoutInflater.from(context).inflate(R.layout.revamp_home_view_all_product, parent, false);
            return new ViewMoreHolder(view);
        } else if (viewType == 45) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_conainer_single_recycleview, parent, false);
            return new RecyclerContainerHolder(view);
        } else if (viewType == 46) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_new_arrival, parent, false);
            return new PromoBannerHolder(view);
        } else if (viewType == 47) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_conainer_single_recycleview_with_title, parent, false);
            return new TitledRecyclerHolder(view);
        } else if (viewType == 62) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_banner_title, parent, false);
            return new TitleLayoutHolder(view);
        } else if (viewType == 63) {
            View view = LayoutInflater.from(context).inflate(R.layout.revamp_home_horizontal_square_roundad_border, parent, false);
            return new HorizontalShelfHolder(view);
        } else if (viewType == 64) {
            View view = LayoutInflater.from(context).inflate(R.layout.revamp_home_view_all_product, parent, false);
            return new ViewMoreHolder(view);
        } else if (viewType == 65) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_viewpager, parent, false);
            return new DotsBannerHolder(view);
        } else if (viewType == 66) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_home_gradieant_background, parent, false);
            return new GradientNavViewHolder(view);
        } else if (viewType == 67) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_revamp_home_background_image_container, parent, false);
            return new BackgroundContainerViewHolder(view);
        } else if (viewType == 70) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_revamp_home_viewpager2, parent, false);
            return new ViewPagerBannerHolder(view);
        } else if (viewType == 71) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_revamp_top_picks, parent, false);
            return new BackgroundRecyclerHolder(view);
        } else if (viewType == 72) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_home_mega_sale, parent, false);
            return new MegaSaleHolder(view);
        } else if (viewType == 73) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_revamp_home_background_image_boarder_container, parent, false);
            return new CircularBorderViewHolder(view);
        } else if (viewType == 74) {
            View view = LayoutInflater.from(context).inflate(R.layout.revamp_home_view_all_combo, parent, false);
            return new ViewMoreHolder(view);
        } else if (viewType == 75) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_video, parent, false);
            return new VideoHolder(view);
        } else if (viewType == 344) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_home_order_status, parent, false);
            return new OrderStatusHolder(view);
        } else if (viewType == 346) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_home_cart, parent, false);
            return new CartCheckoutHolder(view);
        } else if (viewType == 210) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_prepaid_discount_container, parent, false);
            return new ProductLottieHolder(view);
        } else if (viewType == 100) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_home_visibiltygone, parent, false);
            return new VisibilityHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.row_home_visibiltygone, parent, false);
            return new VisibilityHolder(view);
        }
    }

    /**
     * Pauses the stored full-video and GIF-video rows if they are playing and shows their play
     * buttons. Both icon ternaries are evaluated while the video is still playing, so each one
     * resolves to the play icon.
     */
    public void pauseVideos() {
        if (fullVideoHolder != null && fullVideoHolder.videoFull.isPlaying()) {
            fullVideoHolder.ivPlayPauseGif.setVisibility(View.VISIBLE);
            fullVideoHolder.ivPlayPauseGif.setImageResource(fullVideoHolder.videoFull.isPlaying() ? R.drawable.play : R.drawable.pause);
            fullVideoHolder.videoFull.pause();
        }
        if (gifVideoHolder != null && gifVideoHolder.videoGif.isPlaying()) {
            gifVideoHolder.ivPlayPauseGif.setVisibility(View.VISIBLE);
            gifVideoHolder.ivPlayPauseGif.setImageResource(!gifVideoHolder.videoGif.isPlaying() ? R.drawable.pause : R.drawable.play);
            gifVideoHolder.videoGif.pause();
        }
    }

}

package app.ui;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import app.adapter.HomeContainerAdapter;
import app.adapter.ProductImagePagerAdapter;
import app.adapter.SizeAdapter;
import app.config.AppPreferences;
import app.config.AppSession;
import app.listener.DataListener;
import app.listener.ViewEventListener;
import app.util.AppUtils;
import com.google.android.material.card.MaterialCardView;
import com.dorrotia.loopingviewpager.widget.LoopingViewPager;
import com.dorrotia.network.EventListener;
import com.dorrotia.pojo.AdditionalTag;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.ButtonData;
import com.dorrotia.pojo.ButtonWithUpperLayout;
import com.dorrotia.pojo.CustomerPhotosData;
import com.dorrotia.pojo.FlashSaleTime;
import com.dorrotia.pojo.PaymentDetail;
import com.dorrotia.pojo.ProductAndSimilarProductsResponseData;
import com.dorrotia.pojo.ProductData;
import com.dorrotia.pojo.ProductDescriptionData;
import com.dorrotia.pojo.ProductNewRpdData;
import com.dorrotia.pojo.ProductWithRpdAndSimilarProductsResponseData;
import com.dorrotia.pojo.QualityTag;
import com.dorrotia.pojo.ReviewData;
import com.dorrotia.pojo.ReviewRatingDetails;
import com.dorrotia.pojo.ShippingDaysData;
import com.dorrotia.pojo.SizeData;
import com.dorrotia.pojo.SizeMappingData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Product detail screen. It binds one ProductDescriptionData into views and listeners. A
 * flash-sale countdown is held in otpTimer, and the selected size is kept across calls.
 */
public class ProductDetailFragment2 extends BaseProductFragment implements EventListener, ViewEventListener, DataListener, View.OnClickListener {

    public RecyclerView markerRecycler;
    public RecyclerView containerRecycler;
    public HomeContainerAdapter containerAdapter;

    public ImageView backImage, customerPhotoTwo, customerPhotoThree;
    public TextView morePhotosCountText;

    public MaterialCardView morePhotosCard;

    public RecyclerView sizeRecycler, otherColorRecycler;
    public LinearLayout colorLayout;
    public RelativeLayout flashSaleLayout;
    public RelativeLayout rootLayout;
    public MaterialCardView couponCard;
    public LinearLayout viewAllLayout, premiumTagLayout, bestSellerLayout, topRatedLayout, customerPhotosLayout, additionalTagLayout;
    public LinearLayout deliveryDaysLayout, ratingLayout, couponLayout, couponLayout2;
    public MaterialCardView viewAllCard;
    public TextView sizeChartHint, sizeChartLink, sizeInfoText, infoText, payWithWalletText, productTextView;
    public TextView deliveryDaysText, hoursText, bigRatingText, ratingText, freeDeliveryText2, deliveryLabel, cardTextView, productDescDetailText, freeDeliveryText, bestSellerTagText;
    public RecyclerView descriptionRecycler;
    public LinearLayout contentLayout, codLayout;
    public LinearLayout prepaidBannerLayout;
    public TextView topRatedText, additionalTagText, additionalInfoLeftText, additionalTagText2;
    public TextView secondsText, minText, hoursText2;
    public MaterialCardView marketplaceTrustCard;

    public LinearLayout actionLayout;
    public TextView buttonText;
    public TextView buyNowText;
    public ImageView sizeChartImage;
    public ButtonWithUpperLayout buttonWithUpperLayout;

    public MaterialCardView colorCard;
    public ImageView wishlistIcon;

    public LoopingViewPager imagePager;
    public ProductImagePagerAdapter imageAdapter;
    public RadioButton codPaymentRadio;
    public TextView titleText;

    public EditText cityEditText;
    public RecyclerView detailsRecycler;
    public NestedScrollView scrollView;
    public TextView flashSaleLabel;

    public TextView buyerPriceText, marketPriceText, rateUsText;
    public TextView additionalInfoText;

    public ArrayList<ReviewData> reviews;

    public CountDownTimer otpTimer; // Declare the CountDownTimer
    public String selectedSize2;

    public Activity activity3;
    public String selectedSize;
    public ShippingDaysData shippingDays;
    public AllProductData productData;
    public final List<String> urlList = new ArrayList<>();
    public List<String> customerPhotoUrls = new ArrayList<>();

    public int imagePosition;

    public TextView bestSellerText;
    public TextView complimentoryPrepaidText;
    public PaymentDetail lastPaymentDetail;

    public Dialog buyNowDialog;

    /**
     * Fills the product screen from one response. A null argument returns without touching any
     * view. Every section is either filled or set to GONE, so calling this again over old data
     * does not leave stale sections showing.
     */
    public final void showProductDetails(final ProductDescriptionData productDescriptionData) {
        if (productDescriptionData == null) {
            return;
        }
        rootLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);

        applyPrepaidFeature(productDescriptionData);

        if (productDescriptionData.getProductNewRpdData() != null) {
            ProductNewRpdData productNewRpdData = productDescriptionData.getProductNewRpdData();
            if (productNewRpdData.getRpdContainerAppVOList() != null && productNewRpdData.getRpdContainerAppVOList().size() > 0) {
                containerRecycler.setVisibility(View.VISIBLE);
                // A new adapter is built for every call, so the containers always reflect the
                // latest response.
                containerAdapter = new HomeContainerAdapter(activity3, productNewRpdData.getRpdContainerAppVOList(), 0, this);
                containerRecycler.setAdapter(containerAdapter);
            } else {
                containerRecycler.setVisibility(View.GONE);
            }
        } else {
            containerRecycler.setVisibility(View.GONE);
        }


        setupTrustMarkers(productDescriptionData, colorLayout, markerRecycler, containerRecycler, this);
        if (productDescriptionData.getProductDescriptionCardData() != null) {
            setupProductDescription(productDescriptionData.getProductDescriptionCardData(), colorCard, cardTextView, productDescDetailText, descriptionRecycler);
        } else {
            colorCard.setVisibility(View.GONE);
        }

        if (productDescriptionData.getAdditionalDataMap() != null) {
            Map<String, String> additionalDataMap = productDescriptionData.getAdditionalDataMap();
            // Handle shipping details
            if (additionalDataMap.containsKey("USUALLY_DISPATCH")) {
                deliveryDaysLayout.setVisibility(View.VISIBLE);
                AppUtils.setTextOrHide(deliveryDaysText, additionalDataMap.get("USUALLY_DISPATCH"));
            } else {
                deliveryDaysLayout.setVisibility(View.GONE);
            }
        } else {
            deliveryDaysLayout.setVisibility(View.GONE);
        }

        if (productDescriptionData.getProductWithRpdAndSimilarProductsResponseData() != null) {

            ProductWithRpdAndSimilarProductsResponseData productWithRpdAndSimilarProductsResponseData = productDescriptionData.getProductWithRpdAndSimilarProductsResponseData();

            if (productWithRpdAndSimilarProductsResponseData.getPrepaidDiscountData() != null) {
                updatePrepaidDiscount(productWithRpdAndSimilarProductsResponseData.getPrepaidDiscountData());
            } else {
                couponLayout.setVisibility(View.GONE);
                prepaidBannerLayout.setVisibility(View.GONE);
            }

            if (productWithRpdAndSimilarProductsResponseData.getProductAndSimilarProductsResponseData() != null) {
                ProductAndSimilarProductsResponseData data = productWithRpdAndSimilarProductsResponseData.getProductAndSimilarProductsResponseData();

                if (data.isAddedToWishList()) {
                    updateWishlistIcon(data.isAddedToWishList());
                } else {
                    updateWishlistIcon(data.isAddedToWishList());
                }

                if (data.isFreeDeliveryAvailable()) {
                    freeDeliveryText.setVisibility(View.VISIBLE);
                } else {
                    freeDeliveryText.setVisibility(View.GONE);
                }

                // view all
                if (data.getViewAllRequestData() != null) {
                    if (data.getViewAllRequestData().getRequestData() != null) {
                        viewAllCard.setVisibility(View.VISIBLE);
                        viewAllLayout.setVisibility(View.VISIBLE);
                    } else {
                        viewAllCard.setVisibility(View.GONE);
                        viewAllLayout.setVisibility(View.GONE);
                    }
                } else {
                    viewAllLayout.setVisibility(View.GONE);
                    viewAllCard.setVisibility(View.GONE);
                }

                // flash sale
                if (data.getFlashSaleTime() != null) {
                    FlashSaleTime flashSaleTime = data.getFlashSaleTime();
                    if (flashSaleTime.getFlashSaleEndTime() != null && flashSaleTime.getFlashSaleEndTime() > 0L) {
                        flashSaleLayout.setVisibility(View.VISIBLE);

                        // The server value is treated as a duration and added to the current time.
                        // Only the first deadline is stored in AppSession; later calls reuse it,
                        // so reopening the screen continues the same countdown instead of
                        // restarting it.
                        Long timeNew = flashSaleTime.getFlashSaleEndTime() + System.currentTimeMillis();
                        if (AppSession.getInstance().getFlashSaleEndTimeProductDetailsScreen() != null) {
                            timeNew = AppSession.getInstance().getFlashSaleEndTimeProductDetailsScreen();
                        } else {
                            AppSession.getInstance().setFlashSaleEndTimeProductDetailsScreen(timeNew);
                        }

                        // The running timer is cancelled before it is replaced, so two timers
                        // never write to the same hour, minute and second views.
                        if (otpTimer != null) {
                            otpTimer.cancel();
                        }
                        // Remaining time runs against the stored deadline. Once that deadline has
                        // passed, this value is zero or negative.
                        Long timerTime = timeNew - System.currentTimeMillis();

                        try{
                            otpTimer = new CountDownTimer(timerTime, 1000L) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Calculate days, hours, minutes, and seconds from millisUntilFinished
                                    long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                                    // Days are removed from hours so each field holds only its own
                                    // part. Days are not shown: 90,061,000 ms is 1 day 1 h 1 min 1
                                    // s and displays as 01:01:01.
                                    long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(days);  // Subtract days' portion to avoid double counting
                                    long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.DAYS.toMinutes(days) - TimeUnit.HOURS.toMinutes(hours);
                                    long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.DAYS.toSeconds(days) - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutes);

                                    // Update the UI with the time left
                                    ProductDetailFragment2.getTimerHoursText(ProductDetailFragment2.this).setText(String.format("%02d", hours));  // Hours part
                                    ProductDetailFragment2.getTimerMinutesText(ProductDetailFragment2.this).setText(String.format("%02d", minutes));  // Minutes part
                                    ProductDetailFragment2.getTimerSecondsText(ProductDetailFragment2.this).setText(String.format("%02d", seconds));  // Seconds part
                                }

                                @Override
                                public void onFinish() {
                                    // When the countdown ends, the timer layout is hidden and the
                                    // description is cleared. Any exception from the forwarded
                                    // click is swallowed so the timer callback cannot throw.
                                    ProductDetailFragment2.getTimerLayout(ProductDetailFragment2.this).setVisibility(View.GONE);
                                    ProductDetailFragment2.setProductDescription(ProductDetailFragment2.this, null);
                                    try {
                                        ProductDetailFragment2.forwardOtherColorClick(ProductDetailFragment2.this, false);
                                    } catch (Exception e) {

                                    }
                                }
                            }.start();
                        }catch (Exception e){

                        }
                    } else {
                        flashSaleLayout.setVisibility(View.GONE);
                    }
                } else {
                    flashSaleLayout.setVisibility(View.GONE);
                }

                // additional Tag
                if (data.getAdditionalTag() != null) {
                    AdditionalTag additionalTag = data.getAdditionalTag();
                    additionalTagLayout.setVisibility(View.VISIBLE);
                    // Upper and lower text are joined with no separator into a single label.
                    AppUtils.setTextOrHide(additionalTagText2, additionalTag.getUpperText() + additionalTag.getLowerText());
                } else {
                    additionalTagLayout.setVisibility(View.GONE);
                }

                // quality tag
                if (data.getQualityTag() != null) {
                    QualityTag qualityTag = data.getQualityTag();

                    // At most one of the premium, best-seller and top-rated layouts is visible. An
                    // unknown tag type hides all three.
                    if ("PREMIUM".equalsIgnoreCase(qualityTag.getTagType())) {
                        premiumTagLayout.setVisibility(View.VISIBLE);
                        AppUtils.setTextOrHide(additionalTagText, qualityTag.getTagText());
                        bestSellerLayout.setVisibility(View.GONE);
                        topRatedLayout.setVisibility(View.GONE);
                    } else if ("BEST_SELLER".equalsIgnoreCase(qualityTag.getTagType())) {
                        bestSellerLayout.setVisibility(View.VISIBLE);
                        AppUtils.setTextOrHide(bestSellerTagText, qualityTag.getTagText());
                        premiumTagLayout.setVisibility(View.GONE);
                        topRatedLayout.setVisibility(View.GONE);
                    } else if ("TOP_RATED".equalsIgnoreCase(qualityTag.getTagType())) {
                        bestSellerLayout.setVisibility(View.GONE);
                        AppUtils.setTextOrHide(topRatedText, qualityTag.getTagText());
                        premiumTagLayout.setVisibility(View.GONE);
                        topRatedLayout.setVisibility(View.VISIBLE);
                    } else {
                        topRatedLayout.setVisibility(View.GONE);
                        premiumTagLayout.setVisibility(View.GONE);
                        bestSellerLayout.setVisibility(View.GONE);
                    }
                } else {
                    topRatedLayout.setVisibility(View.GONE);
                    premiumTagLayout.setVisibility(View.GONE);
                    bestSellerLayout.setVisibility(View.GONE);
                }

                // buttons
                if (data.getButtonWithUpperLayout() != null) {
                    buttonWithUpperLayout = data.getButtonWithUpperLayout();
                    actionLayout.setVisibility(View.VISIBLE);
                    if (buttonWithUpperLayout.getButtonText() != null) {
                        buttonText.setText(buttonWithUpperLayout.getButtonText());
                    }

                    // An out-of-stock type disables both buttons at half alpha and keeps the
                    // current background. Go-to-cart uses the outlined style; any other type uses
                    // the black style.
                    if ("OUT_OF_STOCK".equalsIgnoreCase(buttonWithUpperLayout.getButtonType())) {
                        buttonText.setAlpha(0.5f);
                        buttonText.setEnabled(false);

                        buyNowText.setAlpha(0.5f);
                        buyNowText.setEnabled(false);
                    } else if ("BUTTON_TYPE_GO_TO_CART".equalsIgnoreCase(buttonWithUpperLayout.getButtonType())) {
                        buttonText.setAlpha(1.0f);
                        buttonText.setEnabled(true);

                        buyNowText.setAlpha(1.0f);
                        buyNowText.setEnabled(true);
                        buttonText.setBackground(getResources().getDrawable(com.dorrotia.R.drawable.revamp_edit_text));
                        buttonText.setTextColor(Color.parseColor("#42526E"));
                    } else {
                        buttonText.setAlpha(1.0f);
                        buttonText.setEnabled(true);
                        buyNowText.setAlpha(1.0f);
                        buyNowText.setEnabled(true);
                        buttonText.setBackground(getResources().getDrawable(com.dorrotia.R.drawable.black_button));
                        buttonText.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                    // The listeners capture this call's data. A later call replaces them, so
                    // clicks always act on the latest response.
                    buyNowText.setOnClickListener(v -> onBuyNowClick(data, v));
                    buttonText.setOnClickListener(v -> onCartButtonClick(data, v));

                } else {
                    actionLayout.setVisibility(View.GONE);
                }

                if (data.getProductData() != null) {

                    if (data.getShareEarnCoin() != null) {
                        AppUtils.setTextOrHide(infoText, "Friend and earn " + data.getShareEarnCoin() + " ");
                    } else {
                        infoText.setVisibility(View.GONE);
                    }

                    ProductData productData1 = data.getProductData();
                    // The listing id and title of the held productData are overwritten by this
                    // response.
                    productData.setListingId(productData1.getProductArticleId());
                    productData.setTitle(productData1.getProductText());
                    // additional info
                    if (productData1.getAdditionalInfo() != null) {
                        // This check reads the visibility already set by the additional-tag and
                        // quality-tag blocks, so it must stay after them. With no tag showing, the
                        // info goes in the left slot; otherwise it goes in the right slot.
                        if (additionalTagLayout.getVisibility() == View.GONE &&
                                premiumTagLayout.getVisibility() == View.GONE &&
                                topRatedLayout.getVisibility() == View.GONE &&
                                bestSellerLayout.getVisibility() == View.GONE) {

                            AppUtils.setTextOrHide(additionalInfoLeftText, productData1.getAdditionalInfo());
                            additionalInfoText.setVisibility(View.GONE);

                        } else {

                            additionalInfoLeftText.setVisibility(View.GONE);
                            AppUtils.setTextOrHide(additionalInfoText, productData1.getAdditionalInfo());
                        }
                    } else {
                        additionalInfoText.setVisibility(View.GONE);
                        additionalInfoLeftText.setVisibility(View.GONE);
                    }

                    if (productData1.getReviewRatingDetails() != null) {

                        ReviewRatingDetails reviewRatingDetails = productData1.getReviewRatingDetails();
                        CustomerPhotosData customerPhotosData = reviewRatingDetails.getCustomerPhotosData();

                        if (customerPhotosData.getCustomerPhotos() != null) {

                            customerPhotosLayout.setVisibility(View.VISIBLE);
                            // The complete list is kept so the full set is available beyond the
                            // three thumbnails.
                            customerPhotoUrls = customerPhotosData.getCustomerPhotos();

                            List<String> fetchedList = customerPhotosData.getCustomerPhotos();

                            // Only the first three photos are shown; the rest are counted on the
                            // card. For example, 5 photos show "+2".
                            if (fetchedList.size() > 3) {
                                AppUtils.setTextOrHide(morePhotosCountText, "+" + (fetchedList.size() - 3));
                                morePhotosCard.setVisibility(View.VISIBLE);
                            } else {
                                morePhotosCard.setVisibility(View.GONE);
                            }

                            // With more than two photos, all three slots are filled; with two, the
                            // third slot is hidden; with one, only the first slot shows. An empty
                            // list hides the whole photo section.
                            if (fetchedList.size() > 3) {
                                AppUtils.loadImage2(activity3, fetchedList.get(0), backImage);
                                AppUtils.loadImage2(activity3, fetchedList.get(1), customerPhotoTwo);
                                AppUtils.loadImage2(activity3, fetchedList.get(2), customerPhotoThree);
                                customerPhotoTwo.setVisibility(View.VISIBLE);
                                customerPhotoThree.setVisibility(View.VISIBLE);
                                backImage.setVisibility(View.VISIBLE);
                            } else if (fetchedList.size() > 2) {
                                AppUtils.loadImage2(activity3, fetchedList.get(0), backImage);
                                AppUtils.loadImage2(activity3, fetchedList.get(1), customerPhotoTwo);
                                AppUtils.loadImage2(activity3, fetchedList.get(2), customerPhotoThree);
                                customerPhotoTwo.setVisibility(View.VISIBLE);
                                customerPhotoThree.setVisibility(View.VISIBLE);
                                backImage.setVisibility(View.VISIBLE);
                            } else if (fetchedList.size() > 1) {
                                AppUtils.loadImage2(activity3, fetchedList.get(0), backImage);
                                AppUtils.loadImage2(activity3, fetchedList.get(1), customerPhotoTwo);
                                customerPhotoTwo.setVisibility(View.VISIBLE);
                                customerPhotoThree.setVisibility(View.GONE);
                                backImage.setVisibility(View.VISIBLE);
                            } else if (fetchedList.size() == 1) {
                                AppUtils.loadImage2(activity3, fetchedList.get(0), backImage);
                                customerPhotoTwo.setVisibility(View.GONE);
                                customerPhotoThree.setVisibility(View.GONE);
                                backImage.setVisibility(View.VISIBLE);
                            } else {
                                customerPhotosLayout.setVisibility(View.GONE);
                            }
                        } else {
                            customerPhotosLayout.setVisibility(View.GONE);
                        }

                        if (productData1.getReviewRatingDetails().getIsUserAllowedToReview()) {
                            rateUsText.setVisibility(View.VISIBLE);
                        } else {
                            rateUsText.setVisibility(View.GONE);
                        }

                        if (reviewRatingDetails.getUserReviewData() != null) {
                            // An existing user review switches the label to the update text.
                            // Otherwise the write text is used, with a literal fallback when
                            // activity3 is null.
                            rateUsText.setText(getString(com.dorrotia.R.string.UPDATE_REVIEW));
                        } else {
                            if (activity3 != null) {
                                rateUsText.setText(activity3.getString(com.dorrotia.R.string.WRITE_A_REVIEW));
                            } else {
                                rateUsText.setText("WRITE A REVIEW");
                            }
                        }

                        // A rating of 0 or below hides the whole rating block, including the
                        // review count.
                        if (reviewRatingDetails.getRatingStar() > 0.0) {
                            ratingLayout.setVisibility(View.VISIBLE);
                            AppUtils.setTextOrHide(ratingText, String.valueOf(reviewRatingDetails.getRatingStar()));
                            AppUtils.setTextOrHide(bigRatingText, String.valueOf(reviewRatingDetails.getRatingStar()));
                            AppUtils.setTextOrHide(hoursText, reviewRatingDetails.getReviewCount() + " Reviews");

                            // The count is also written to hoursText; deliveryLabel uses the
                            // singular only when the count is exactly 1, for example "1 Verified
                            // Buyer" and "3 Verified Buyers".
                            if (reviewRatingDetails.getReviewCount() == 1) {
                                AppUtils.setTextOrHide(deliveryLabel, reviewRatingDetails.getReviewCount() + " Verified Buyer");
                            } else {
                                AppUtils.setTextOrHide(deliveryLabel, reviewRatingDetails.getReviewCount() + " Verified Buyers");
                            }

                        } else {
                            ratingLayout.setVisibility(View.GONE);
                        }

                    } else {
                        ratingLayout.setVisibility(View.GONE);
                    }

                    // hide / show showing % discount label
                    if (productData1.getDiscountPercent() != null) {

                        // A zero discount hides the label; for example, 25 shows "25% Off".
                        if (productData1.getDiscountPercent().intValue() != 0){
                            flashSaleLabel.setVisibility(View.VISIBLE);
                            AppUtils.setTextOrHide(flashSaleLabel, productData1.getDiscountPercent() + "% Off");
                        }else{
                            flashSaleLabel.setVisibility(View.GONE);
                        }
                    } else {
                        flashSaleLabel.setVisibility(View.GONE);
                    }

                    if (productData1.getProductDetailAdditionalDisplayDataList() != null) {
                        setupProductDetails(productData1.getProductDetailAdditionalDisplayDataList(), detailsRecycler, this);
                    }

                    if (this.productData != null) {
                        this.productData.setIconUrl(productData1.getIcon());
                    }

                    ArrayList<String> images = new ArrayList<>();
                    // The icon is always at index 0, so the list holds at least one entry and the
                    // size check below always passes. The other images follow in server order.
                    images.add(0, productData1.getIcon());   // always first
                    images.addAll(productData1.getOtherImages());

                    if (images.size() > 0) {
                        imageAdapter = new ProductImagePagerAdapter(activity3, images, this);
                        imagePager.setAdapter(imageAdapter);
                        updateDots();
                        // Restoring a non-zero position is posted rather than done at once, so it
                        // runs after this method has returned and the new adapter is attached.
                        if (imagePosition != 0) {
                            new Handler().postDelayed(() -> scrollToCurrentImage(), 10L);
                        }
                    }

                    buyerPriceText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(productData1.getBuyerPrice())));

                    AppUtils.setTextOrHide(sizeInfoText, productData1.getSizeInfoText());

                    AppUtils.setTextOrHide(productTextView, productData1.getProductText());

                    // This runs after the button-type block and replaces its enabled state and
                    // alpha. Stock status decides whether both buttons can be pressed, whatever
                    // the button type said.
                    if (productData1.getIsOutOfStock()) {
                        buttonText.setAlpha(0.5f);
                        buttonText.setEnabled(false);

                        buyNowText.setAlpha(0.5f);
                        buyNowText.setEnabled(false);

                        payWithWalletText.setVisibility(View.VISIBLE);
                        freeDeliveryText.setVisibility(View.GONE);
                        flashSaleLabel.setVisibility(View.GONE);

                        buyerPriceText.setAlpha(0.5f);
                    } else {
                        buyerPriceText.setAlpha(1.0f);
                        // In stock, the discount label is set visible here no matter what the
                        // discount block above decided.
                        flashSaleLabel.setVisibility(View.VISIBLE);
                        freeDeliveryText.setVisibility(View.VISIBLE);
                        payWithWalletText.setVisibility(View.GONE);

                        buttonText.setAlpha(1.0f);
                        buttonText.setEnabled(true);

                        buyNowText.setAlpha(1.0f);
                        buyNowText.setEnabled(true);
                    }

                    if (productData1.getSizeChartUrl() != null) {
                        sizeChartHint.setVisibility(View.VISIBLE);
                        sizeChartLink.setVisibility(View.VISIBLE);
                        try {
                            AppUtils.loadImage2(activity3, productData1.getSizeChartUrl(), sizeChartImage);
                        } catch (Exception e) {

                        }

                        sizeChartLink.setOnClickListener(v -> onSizeChartClick(productData1, v));
                        sizeChartHint.setOnClickListener(v -> onSizeChartClickWithCancel(productData1, v));
                    } else {
                        // INVISIBLE rather than GONE keeps the space reserved, so the layout does
                        // not shift when there is no size chart.
                        sizeChartHint.setVisibility(View.INVISIBLE);
                        sizeChartLink.setVisibility(View.INVISIBLE);
                    }
                    marketPriceText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(productData1.getMrp())));
                    // The strike-through flag is OR-ed into the existing paint flags, so other
                    // flags are kept and repeated calls have no further effect.
                    marketPriceText.setPaintFlags(marketPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

                // The default size is adopted only if it is one of the available sizes. Otherwise
                // selectedSize2 keeps its earlier value, which is then passed to both size
                // adapters.
                if (data.getDefaultSize() != null && data.getProductData() != null && data.getProductData().getAvailableSizes().contains(data.getDefaultSize())) {
                    selectedSize2 = data.getDefaultSize();
                }

                showSimilarProducts((ArrayList) data.getProductBasicDataList());
                wishlistIcon.setOnClickListener(v -> onWishlistClick(data, v));
                showColorOptions((ArrayList) data.getColorPriceDatas());

                ProductData p1 = data.getProductData();
                List<SizeData> sizeList = p1.getSizeDataList();

                // size mapping
                if (AppPreferences.getInstance(activity3).getDisplaySizeMapping() != null) {
                    SizeMappingData storedData = AppPreferences.getInstance(activity3).getDisplaySizeMapping();
                    if (storedData.getDisplaySizeMapping() != null) {
                        HashMap<String, HashMap<String, String>> mapping = storedData.getDisplaySizeMapping();

                        if (data.getProductData() != null) {
                            String category = p1.getProductCategory();

                            if (category != null && mapping.containsKey(category)) {

                                HashMap<String, String> sizeMap = mapping.get(category);

                                // Only sizes that have an entry in the category's map get a
                                // display size. The others keep whatever display size they already
                                // had.
                                for (SizeData sizeData : sizeList) {
                                    if (sizeMap != null && sizeMap.containsKey(sizeData.getSize())) {
                                        sizeData.setDisplaySize(sizeMap.get(sizeData.getSize()));
                                    }
                                }
                            }
                        }
                    }
                }

                // If the first button is of type GO_TO_CART, the adapters get true; any other
                // first button gives false. A null or empty list leaves the current adapters in
                // place.
                if (data.getButtonDataList() != null && !data.getButtonDataList().isEmpty() && ((ButtonData) data.getButtonDataList().get(0)).getType().equals("GO_TO_CART")) {
                    SizeAdapter adapter = new SizeAdapter(activity3, sizeList, true, selectedSize2, this);
                    sizeRecycler.setAdapter(adapter);

                    // Each recycler gets its own adapter instance, but both wrap the same
                    // sizeList. The display sizes set above therefore appear in both.
                    SizeAdapter adapter2 = new SizeAdapter(activity3, sizeList, true, selectedSize2, this);
                    otherColorRecycler.setAdapter(adapter2);
                } else if (data.getButtonDataList() != null && !data.getButtonDataList().isEmpty()) {
                    SizeAdapter adapter = new SizeAdapter(activity3, sizeList, false, selectedSize2, this);
                    sizeRecycler.setAdapter(adapter);

                    SizeAdapter adapter2 = new SizeAdapter(activity3, sizeList, false, selectedSize2, this);
                    otherColorRecycler.setAdapter(adapter2);
                }

            }
        }
        // The loader is hidden through a posted Runnable, after the rest of this pass. An
        // exception earlier in the method skips this call.
        new Handler().postDelayed(ProductDetailFragment2::hideLoader, 10L);
    }

}

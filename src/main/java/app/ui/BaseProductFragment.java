/*
 * Serves as a base for product screens, keeping the host activity references captured in onAttach,
 * an analytics manager created in onCreate, and one static Snackbar shared by every instance.
 * Subclasses pass their own views to the setup helpers, which bind trust markers, detail rows,
 * description sections and similar products, and hide or keep views when the data is absent. The
 * track methods build a key-value map from product and container-engagement data and send it
 * through trackEvent. Errors go through showError to showSnackbar, which falls back to a dialog
 * when there is no view. The lifecycle methods dismiss the shared snackbar, and onStop hides the
 * keyboard.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.util.DialogUtils;

import app.adapter.ProductDescriptionAdapter;
import app.adapter.ProductDetailsAdapter;
import app.adapter.SimilarProductAdapter;
import app.adapter.TrustMarkerAdapter;

import app.analytics.AnalyticsManager;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.dorrotia.R;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.ButtonWithUpperLayout;
import com.dorrotia.pojo.ContainerEngagementData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.ProductAndSimilarProductsResponseData;
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.ProductData;
import com.dorrotia.pojo.ProductDescriptionCardData;
import com.dorrotia.pojo.ProductDescriptionData;
import com.dorrotia.pojo.ProductDescriptionSectionData;
import com.dorrotia.pojo.ProductDetailAdditionalDisplayData;
import com.dorrotia.pojo.SharingData;
import com.dorrotia.pojo.SizeQuantityInputData;
import com.dorrotia.pojo.TrustMarkerTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.listener.DataListener;
import app.listener.EventBus;

public abstract class BaseProductFragment extends Fragment {
     // Snackbar currently shown by any fragment of this type
     public static Snackbar currentSnackbar;
     /**
      * Set in onCreate, so trackEvent and every track method need onCreate to have run first.
      */
     public AnalyticsManager analytics;
     public AppCompatActivity compatActivity;
     /**
      * Set in onAttach(Activity). AndroidX Fragment.onAttach(Context) forwards to that overload
      * when the host is an Activity, so this is filled before onCreate.
      */
     public Activity activity;
     /**
      * Null when the host does not implement EventBus, and cleared again in onDetach.
      */
     public EventBus activityCallbacks;
     /**
      * Runs as the snackbar's Dismiss action. It acts only while this fragment still has a view,
      * and it leaves the static reference in place.
      */
     private void dismissSnackbar(View v) {
          if (getView() != null && currentSnackbar != null) {
               currentSnackbar.dismiss();
          }
     }
     /**
      * sizeQuantityInputData must be non-null because its size is read before any check. The map
      * is filled even when allProductData is null, but the event is only sent when allProductData
      * and its listing id are both present. Otherwise it is dropped.
      */
     public void trackAddToCart(SizeQuantityInputData sizeQuantityInputData, ButtonWithUpperLayout buttonWithUpperLayout, AllProductData allProductData, ProductAndSimilarProductsResponseData productAndSimilarProductsResponseData) {
          HashMap<String, Object> eventMap = new HashMap<>();
          eventMap.put("PRODUCT_SIZE", sizeQuantityInputData.getSize());
          // With a null layout or null button type, the button type falls back to the add-to-cart
          // constant. For example, passing null here records BUTTON_TYPE_ADD_TO_CART.
          if (buttonWithUpperLayout != null && buttonWithUpperLayout.getCartButtonType() != null) {
               eventMap.put("BUTTON_TYPE", buttonWithUpperLayout.getCartButtonType());
          } else {
               eventMap.put("BUTTON_TYPE", "BUTTON_TYPE_ADD_TO_CART");
          }
          eventMap.put("SOURCE", "PRODUCT_DETAILS_SCREEN");
          if (allProductData != null) {
               // Each engagement field is added only when it is non-null, so keys missing from the
               // map mean the value was absent, not that it was empty.
               if (allProductData.getContainerEngagementData() != null) {
                    ContainerEngagementData containerEngagementData = allProductData.getContainerEngagementData();
                    if (containerEngagementData.getSourceId() != null) {
                         eventMap.put("sourceId", containerEngagementData.getSourceId());
                    }
                    if (containerEngagementData.getSourceType() != null) {
                         eventMap.put("sourceType", containerEngagementData.getSourceType());
                    }
                    if (containerEngagementData.getLandingContainerId() != null) {
                         eventMap.put("containerId", containerEngagementData.getLandingContainerId());
                    }
                    if (containerEngagementData.getExperience_id() != null) {
                         eventMap.put("experienceId", containerEngagementData.getExperience_id());
                    }
               }
               // Product fields are read only inside the allProductData check, so with null
               // allProductData no product keys are gathered even if response data exists.
               if (productAndSimilarProductsResponseData != null && productAndSimilarProductsResponseData.getProductData() != null) {
                    ProductData productData = productAndSimilarProductsResponseData.getProductData();
                    if (productData.getProductText() != null) {
                         eventMap.put("product_title", productData.getProductText());
                    }
                    if (productData.getBuyerPrice() != null) {
                         eventMap.put("price ", productData.getBuyerPrice());
                    }
                    if (productData.getIcon() != null) {
                         eventMap.put("ICON_URL", productData.getIcon());
                    }
                    if (productData.getMrp() != null) {
                         eventMap.put("mrp", productData.getMrp());
                    }
                    // An empty image list is treated the same as null and adds no key.
                    if (productData.getOtherImages() != null && productData.getOtherImages().size() > 0) {
                         eventMap.put("product_other_images", productData.getOtherImages());
                    }
                    if (productData.getArticleNumber() != null) {
                         eventMap.put("articleNumber", productData.getArticleNumber());
                    }
                    if (productData.getProductCategory() != null) {
                         eventMap.put("productCategory", productData.getProductCategory());
                    }
                    if (productData.getColor() != null) {
                         eventMap.put("productColor", productData.getColor());
                    }
                    if (productData.getProductSubCategory() != null) {
                         eventMap.put("productSubCategory", productData.getProductSubCategory());
                    }

               }
               if (allProductData.getListingId() != null)
                    trackEvent(new EventData("R_ADD_TO_CART", eventMap, allProductData.getListingId()));
          }
     }
     /**
      * productDescriptionData must be non-null. The grid's span count equals the number of tags,
      * so all tags share one row: three tags give three columns.
      */
     public void setupTrustMarkers(ProductDescriptionData productDescriptionData, LinearLayout ll_marker_tag, RecyclerView rv_marker, RecyclerView rv_container, DataListener onFragmentListItemSelectListener) {
          if (productDescriptionData.getTrustMarkerTags() != null && productDescriptionData.getTrustMarkerTags().size() > 0) {
               ll_marker_tag.setVisibility(View.VISIBLE);
               List<TrustMarkerTag> trustMarkerTags = productDescriptionData.getTrustMarkerTags();
               rv_marker.setLayoutManager(new GridLayoutManager(activity, trustMarkerTags.size()));
               rv_marker.setAdapter(new TrustMarkerAdapter(activity, trustMarkerTags));
          } else {
               ll_marker_tag.setVisibility(View.GONE);
          }
     }

     /**
      * A null or empty list does nothing, keeping any earlier adapter and the view's current
      * visibility.
      */
     public void setupProductDetails(List<ProductDetailAdditionalDisplayData> productDetailAdditionalDisplayDataList, RecyclerView rec_product_details, DataListener onFragmentListItemSelectListener) {
          if (productDetailAdditionalDisplayDataList != null && productDetailAdditionalDisplayDataList.size() > 0) {
               rec_product_details.setAdapter(new ProductDetailsAdapter(activity, productDetailAdditionalDisplayDataList, onFragmentListItemSelectListener));
          }
     }

     /**
      * Every track method sends through here, so analytics must already be created by onCreate.
      */
     public void trackEvent(EventData event) {
          analytics.track(event);
     }

     public AppCompatActivity getCompatActivity() {
          return compatActivity;
     }
     /**
      * Progress is dismissed even when errorData is null. A snackbar is shown only for a non-empty
      * displayable message, and it first replaces any visible shared snackbar.
      */
     public void showError(ErrorData errorData) {
          DialogUtils.dismissProgress();
          if (errorData != null) {
               if (!TextUtils.isEmpty(errorData.getDisplayableMessage())) {
                    if (currentSnackbar != null) {
                         if (currentSnackbar.isShown()) {
                              currentSnackbar.dismiss();
                              currentSnackbar = null;
                         }
                    }
                    showSnackbar(errorData.getDisplayableMessage());
               }
          }
     }

     /**
      * Both arguments are dereferenced without checks and must be non-null. Unlike trackAddToCart,
      * the event id here comes from the product's article id, not from a listing id, and the event
      * is always sent.
      */
     public void trackSimilarProductClick(ProductBasicData productBasicData, AllProductData allProductData) {
          HashMap<String, Object> eventMap = new HashMap<>();
          eventMap.put("SOURCE", "SIMILAR_PRODUCT_CLICK");
          if (allProductData.getContainerEngagementData() != null) {
               ContainerEngagementData containerEngagementData = allProductData.getContainerEngagementData();
               if (containerEngagementData.getSourceType() != null)
                    eventMap.put("sourceType", containerEngagementData.getSourceType());

               if (containerEngagementData.getSourceId() != null)
                    eventMap.put("sourceId", containerEngagementData.getSourceId());

               if (containerEngagementData.getLandingContainerId() != null)
                    eventMap.put("containerId", containerEngagementData.getLandingContainerId());

          }
          if (productBasicData.getProductText() != null) {
               eventMap.put("product_title", productBasicData.getProductText());
          }
          if (productBasicData.getBuyerPrice() != null) {
               eventMap.put("price ", productBasicData.getBuyerPrice());
          }
          if (productBasicData.getIcon() != null) {
               eventMap.put("ICON_URL", productBasicData.getIcon());
          }
          if (productBasicData.getMrp() != null) {
               eventMap.put("mrp", productBasicData.getMrp());
          }
          if (productBasicData.getOtherImages() != null && productBasicData.getOtherImages().size() > 0) {
               eventMap.put("product_other_images", productBasicData.getOtherImages());
          }
          if (productBasicData.getArticleNumber() != null) {
               eventMap.put("articleNumber", productBasicData.getArticleNumber());
          }
          if (productBasicData.getProductCategory() != null) {
               eventMap.put("productCategory", productBasicData.getProductCategory());
          }
          if (productBasicData.getProductColor() != null) {
               eventMap.put("productColor", productBasicData.getProductColor());
          }
          if (productBasicData.getProductSubCategory() != null) {
               eventMap.put("productSubCategory", productBasicData.getProductSubCategory());
          }
          if (productBasicData.getProductSubCategoryType() != null) {
               eventMap.put("productSubCategoryType", productBasicData.getProductSubCategoryType());
          }
          trackEvent(new EventData("R_PRODUCT_CLICK", eventMap, productBasicData.getProductArticleId()));
     }


     /**
      * Sets the error on the field, moves focus there and plays the shake animation, so the user
      * sees which field failed.
      */
     public void showFieldError(String error, EditText addressEditText) {
          addressEditText.setError(error);
          addressEditText.requestFocus();
          shakeView(addressEditText);
     }
     /**
      * A null card hides the whole card. A null section list leaves the description RecyclerView's
      * adapter unchanged while the header and detail text are still updated.
      */
     public void setupProductDescription(ProductDescriptionCardData productDescriptionCardData, MaterialCardView cv_product_desc, TextView tv_product_desc_title, TextView tv_product_desc_detail, RecyclerView rv_product_desc) {
          if (productDescriptionCardData != null) {
               cv_product_desc.setVisibility(View.VISIBLE);
               AppUtils.setTextOrHide(tv_product_desc_title, productDescriptionCardData.getHeader());
               AppUtils.setTextOrHide(tv_product_desc_detail, productDescriptionCardData.getDetailText());
               if (productDescriptionCardData.getProductDescriptionSectionDataList() != null) {
                    List<ProductDescriptionSectionData> productDescriptionSectionDataList = productDescriptionCardData.getProductDescriptionSectionDataList();
                    rv_product_desc.setAdapter(new ProductDescriptionAdapter(activity, productDescriptionSectionDataList));
               }
          } else {
               cv_product_desc.setVisibility(View.GONE);
          }
     }
     /**
      * sharingData must be non-null. The medium is always recorded as WHATSAPP. Unlike
      * trackAddToCart, a missing listing id still sends the event, with a null id.
      */
     public void trackShare(SharingData sharingData, AllProductData allProductData) {
          HashMap<String, Object> eventMap = new HashMap<>();
          eventMap.put("MEDIUM", "WHATSAPP");
          eventMap.put("SHARING_TEXT", sharingData.getSharingText());
          eventMap.put("SHARING_CODE", sharingData.getSharingCode());
          eventMap.put("SOURCE", "PRODUCT_DETAILS_SCREEN");
          if (allProductData != null && allProductData.getListingId() != null) {
               trackEvent(new EventData("R_SHARE_CLICK", eventMap, allProductData.getListingId()));
          } else {
               trackEvent(new EventData("R_SHARE_CLICK", eventMap, null));
          }

     }
     /**
      * The snackbar is indefinite, so it stays until its Dismiss action or the lifecycle code
      * removes it. Without a view, or when making it throws, the message is shown in a dialog
      * instead, but only when the activity is set.
      */
     public void showSnackbar(String msg) {
          if (msg != null) {
               if (getView() != null) {
                    try {
                         // Snackbar.make throws IllegalArgumentException when it finds no suitable
                         // parent for the view, which the catch below turns into the dialog
                         // fallback.
                         currentSnackbar = Snackbar.make(getView(), msg, Snackbar.LENGTH_INDEFINITE).setActionTextColor(Color.WHITE).setAction("Dismiss", this::dismissSnackbar);
                         currentSnackbar.show();
                    } catch (Exception e) {
                         if (activity != null)
                              DialogUtils.showCustomDialog(activity, msg);
                    }
               } else {
                    if (activity != null) {
                         DialogUtils.showCustomDialog(activity, msg);
                    }
               }
          }
     }

     @Override
     public void onActivityCreated(@Nullable Bundle savedInstanceState) {
          super.onActivityCreated(savedInstanceState);
     }

     @Override
     public void onAttach(Activity activity) {
          super.onAttach(activity);
          // A host that is not an AppCompatActivity makes this cast throw ClassCastException
          // during attach.
          compatActivity = (AppCompatActivity) activity;
          this.activity = activity;
     }

     @Override
     public void onAttach(Context context) {
          super.onAttach(context);
          if (context instanceof EventBus)
               activityCallbacks = (EventBus) context;
     }

     @Override
     public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          // A snackbar still showing from another instance of this type is dismissed so it does
          // not carry over into the new screen.
          analytics = AnalyticsManager.getInstance(getActivity(), true);
          if (currentSnackbar != null)
               if (currentSnackbar.isShown()) {
                    currentSnackbar.dismiss();
                    currentSnackbar = null;
               }
     }

     @Override
     public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
          return super.onCreateView(inflater, container, savedInstanceState);
     }

     @Override
     public void onDestroy() {
          super.onDestroy();
          // Only a snackbar that is still showing is cleared here. A hidden one keeps its
          // reference until onDetach.
          if (currentSnackbar != null)
               if (currentSnackbar.isShown()) {
                    currentSnackbar.dismiss();
                    currentSnackbar = null;
               }
     }

     @Override
     public void onDestroyView() {
          super.onDestroyView();
     }

     @Override
     public void onDetach() {
          super.onDetach();
          activityCallbacks = null;
          compatActivity = null;
          // The static reference is cleared here even when the bar is no longer shown, so no
          // finished screen's snackbar outlives the fragment's attachment.
          if (currentSnackbar != null) {
               if (currentSnackbar.isShown()) {
                    currentSnackbar.dismiss();
               }
               currentSnackbar = null;
          }
     }

     @Override
     public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
          super.onInflate(activity, attrs, savedInstanceState);
     }

     @Override
     public void onLowMemory() {
          super.onLowMemory();
     }

     @Override
     public void onPause() {
          super.onPause();
     }

     @Override
     public void onResume() {
          super.onResume();
     }

     @Override
     public void onStart() {
          super.onStart();
     }

     @Override
     public void onStop() {
          super.onStop();
          // findFocus returns null when nothing in the hierarchy has focus, so the view passed on
          // may be null.
          if (getView() != null) {
               View view = getView().findFocus();
               DialogUtils.hideKeyboard(view, getActivity());
          }
     }

     @Override
     public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
          super.onViewCreated(view, savedInstanceState);
     }
     /**
      * The animation is loaded with the activity as context, so this needs the fragment to be
      * attached.
      */
     public void shakeView(EditText mobileEditText) {
          mobileEditText.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
     }

     /**
      * With no data the layout becomes INVISIBLE, so it still takes up space, while the title is
      * set to GONE. A non-empty list shows both and replaces the adapter.
      */
     public void setupSimilarProducts(ArrayList<ProductBasicData> similarData, LinearLayout ll_similar_layout, TextView txt_recommended_products, RecyclerView similarProduct, DataListener onFragmentListItemSelectListener) {
          if (similarData != null && similarData.size() > 0) {
               ll_similar_layout.setVisibility(View.VISIBLE);
               txt_recommended_products.setVisibility(View.VISIBLE);
               similarProduct.setAdapter(new SimilarProductAdapter(activity, similarData, onFragmentListItemSelectListener));
          } else {
               ll_similar_layout.setVisibility(View.INVISIBLE);
               txt_recommended_products.setVisibility(View.GONE);
          }
     }
}

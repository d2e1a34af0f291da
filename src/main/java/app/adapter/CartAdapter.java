/*
 * Shows the shopping cart as RecyclerView rows. Each row has the product name, image and prices, a
 * stock or availability note, an optional flash sale countdown, a prepaid discount, an expected
 * delivery date, and size and quantity spinners. onBindViewHolder fills a CartViewHolder from one
 * ProductSizeQuantityInputBasicDetailData. Changes to the spinners and taps on remove, wishlist
 * and image are reported to the shared DataListener, using a view id as the action code. Countdown
 * timers live on the holders and are tracked in timerHolders: each bind cancels the holder's old
 * timer first, and detaching from the RecyclerView cancels all of them. The flash sale end time is
 * shared through AppSession, so every row counts down to one instant.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.dorrotia.R;
import com.dorrotia.pojo.CartCardAdditionalData;
import com.dorrotia.pojo.CartUpdateRequest;
import com.dorrotia.pojo.CartUpdateRequestWithSelectionInformation;
import com.dorrotia.pojo.FlashSaleTime;
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.ProductSizeQuantityInputBasicDetailData;
import com.dorrotia.pojo.SizeQuantityInputData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.config.AppSession;
import app.listener.DataListener;
import app.util.AppUtils;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {
	private final   Context                                    context;
	private final   DataListener                               listener;
	/**
	 * Not final because setItems swaps in a new list. It may be null, which getItemCount treats as
	 * zero rows.
	 */
	private         List<ProductSizeQuantityInputBasicDetailData> items;
	/** Rows whose flash sale countdown was started, so detaching the adapter can stop them. */
	private final   Set<CartViewHolder>                        timerHolders = new HashSet<>();

	public CartAdapter(Context context, List<ProductSizeQuantityInputBasicDetailData> productSizeQuantityInputBasicDetailDataList, DataListener listener) {
		this.context = context;
		this.items = productSizeQuantityInputBasicDetailDataList;
		this.listener = listener;
	}

	/**
	 * Takes the list as given, without sorting, and rebinds every row.
	 */
	public void setItems(List<ProductSizeQuantityInputBasicDetailData> productSizeQuantityInputBasicDetailDataList) {
		this.items = productSizeQuantityInputBasicDetailDataList;
		this.notifyDataSetChanged();
	}

	@NonNull
	@Override
	public CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.row_shopping_cart_latest, parent, false);
		return new CartViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull final CartViewHolder holder, int position) {
		final int pos = position;
		final ProductSizeQuantityInputBasicDetailData data = items.get(pos);
		final String productText = items.get(pos).getProductBasicData().getProductText();
		final boolean isMappingChangeRequired = items.get(pos).isMappingChangeRequired();
		holder.getProductName().setText(productText);
		AppUtils.loadImage2(context, items.get(pos).getProductBasicData().getIcon(), holder.getProductImage());
		holder.getBasePriceText().setText(context.getString(R.string.rupees_value, String.valueOf(items.get(pos).getProductSizeQuantityInputData().getSellingPrice())));
		// The divider under a row is hidden only on the last row. Because a holder can move
		// between positions, both branches set the visibility.
		if (pos == (getItemCount() - 1)) {
			holder.lineView.setVisibility(View.INVISIBLE);
		} else
			holder.lineView.setVisibility(View.VISIBLE);

		/** show additional information  start **/
		if (items.get(pos).getCartCardAdditionalData() != null) {
			CartCardAdditionalData cartCardAdditionalData = items.get(pos).getCartCardAdditionalData();
			// The text type decides the layout. UNIT_LEFT and SIZE_NOT_AVAILABLE show the warning
			// text along with size, quantity and delivery. OOS shows only the warning. REGULAR
			// uses the regular text view. With no additional data, both notes are hidden. Any
			// other text type leaves these views as the holder's previous binding set them.
			if ("UNIT_LEFT".equalsIgnoreCase(cartCardAdditionalData.getTextType()) || "SIZE_NOT_AVAILABLE".equalsIgnoreCase(cartCardAdditionalData.getTextType())) {
				holder.getAdditionalRegularText().setVisibility(View.GONE);
				holder.getSizeQtyLayout().setVisibility(View.VISIBLE);
				AppUtils.setTextOrHide(holder.getAdditionalText(), cartCardAdditionalData.getCardText());
				holder.getExpectedDeliveryLayout().setVisibility(View.VISIBLE);
				holder.expectedDeliveryLine.setVisibility(View.VISIBLE);
			} else if ("OOS".equalsIgnoreCase(cartCardAdditionalData.getTextType())) {
				//hide some features on product out of stock
				holder.getAdditionalRegularText().setVisibility(View.GONE);
				holder.getSizeQtyLayout().setVisibility(View.GONE);
				holder.getExpectedDeliveryLayout().setVisibility(View.GONE);
				holder.expectedDeliveryLine.setVisibility(View.GONE);
				AppUtils.setTextOrHide(holder.getAdditionalText(), cartCardAdditionalData.getCardText());
			} else if ("REGULAR".equalsIgnoreCase(cartCardAdditionalData.getTextType())) {
				AppUtils.setTextOrHide(holder.getAdditionalRegularText(), cartCardAdditionalData.getCardText());
				holder.getAdditionalText().setVisibility(View.GONE);
				holder.getSizeQtyLayout().setVisibility(View.VISIBLE);
				holder.getExpectedDeliveryLayout().setVisibility(View.VISIBLE);
				holder.expectedDeliveryLine.setVisibility(View.VISIBLE);
			}
		} else {
			holder.getAdditionalRegularText().setVisibility(View.GONE);
			holder.getAdditionalText().setVisibility(View.GONE);
			holder.getSizeQtyLayout().setVisibility(View.VISIBLE);
			holder.getExpectedDeliveryLayout().setVisibility(View.VISIBLE);
			holder.expectedDeliveryLine.setVisibility(View.VISIBLE);
		}
		/** show additional information  end **/

		/** Show flash sale timer*/
		// Holders are recycled. Without this cancel, the old item's timer would keep writing into
		// these text views alongside the new one's, or into a row whose item has no sale.
		cancelTimer(holder);
		// A countdown starts only when the end time is present and positive; otherwise the flash
		// sale block is hidden.
		if (data.getFlashSaleTime() != null) {
			FlashSaleTime flashSaleTime = data.getFlashSaleTime();
			if (flashSaleTime.getFlashSaleEndTime() != null && flashSaleTime.getFlashSaleEndTime() > 0) {
				holder.getFlashSaleLayout().setVisibility(View.VISIBLE);
				// The item's end time is added to the current clock to get an absolute instant.
				// The first value computed is stored in AppSession and reused afterwards, so later
				// binds and other rows count down to that same instant. Example: with 90000 stored
				// at time T, the end is T+90000; a rebind at T+30000 gets 60000 remaining.
				Long endTime = flashSaleTime.getFlashSaleEndTime() + System.currentTimeMillis();
				if (AppSession.getInstance().getFlashSaleEndTimeCartScreen() != null) {
					endTime = AppSession.getInstance().getFlashSaleEndTimeCartScreen();
				} else {
					AppSession.getInstance().setFlashSaleEndTimeCartScreen(endTime);
				}
				Long timeRemaining = endTime - System.currentTimeMillis();
				// Ticks once a second. The timer is kept on the holder so cancelTimer can stop it
				// on rebind or detach.
				holder.flashSaleTimer = new CountDownTimer(timeRemaining, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						// Days are split off and dropped, so only hours, minutes and seconds
						// within the last day are shown. Example: 90061000 ms is 1 day, 1 h, 1 min
						// and 1 s, and displays as 01:01:01.
						long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
						millisUntilFinished -= TimeUnit.DAYS.toMillis(days);

						long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
						millisUntilFinished -= TimeUnit.HOURS.toMillis(hours);

						long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
						millisUntilFinished -= TimeUnit.MINUTES.toMillis(minutes);

						long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
						String hoursText = String.format("%02d", hours);
						String minText = String.format("%02d", minutes);
						String secondText = String.format("%02d", seconds);
						holder.getHourText().setText(hoursText);
						holder.getMinText().setText(minText);
						holder.getSecondText().setText(secondText);
					}

					@Override
					public void onFinish() {
						// When the countdown ends, the block is hidden and the listener is told
						// with the flash sale layout id and no data.
						holder.getFlashSaleLayout().setVisibility(View.GONE);
						listener.onItemAction(R.id.rl_flash_sale, null);
					}
				}.start();
				// The holder stays in the set after a rebind cancels its timer; cancelTimer does
				// nothing when the timer is already null.
				timerHolders.add(holder);
			} else
				holder.getFlashSaleLayout().setVisibility(View.GONE);
		} else
			holder.getFlashSaleLayout().setVisibility(View.GONE);

		ProductBasicData productBasicData = items.get(pos).getProductBasicData();

		// The prepaid discount shows only when the price is non-null, greater than zero and its
		// visibility flag is true. Every other case hides it.
		if (productBasicData.getPrepaidDiscountPrice() != null ) {
			if (productBasicData.getPrepaidDiscountPrice().intValue() > 0){
				if(productBasicData.getIsPrepaidDiscountVisible()) {
					holder.getPrepaidDiscountLayout().setVisibility(View.VISIBLE);
					AppUtils.setTextOrHide(holder.getDiscountPriceText(), AppUtils.formatRupee(String.valueOf(productBasicData.getPrepaidDiscountPrice())));
				}else
					holder.getPrepaidDiscountLayout().setVisibility(View.GONE);
			
			
			}
			else 
				holder.getPrepaidDiscountLayout().setVisibility(View.GONE);
		}else
			holder.getPrepaidDiscountLayout().setVisibility(View.GONE);

		AppUtils.setTextOrHide(holder.getMrpText(), AppUtils.formatRupeeWithSpace(String.valueOf(productBasicData.getMrp())));
		// The strike-through flag is ORed into the existing paint flags, so the other flags are
		// kept.
		holder.getMrpText().setPaintFlags(holder.getMrpText().getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		/** Expected Delivery data */
		AppUtils.setTextOrHide(holder.getExpectedDeliveryDate2(), items.get(pos).getExpectedDeliveryDate());

		if (productBasicData.getDiscountPercent() != null) {
			AppUtils.setTextOrHide(holder.getOffText(), productBasicData.getDiscountPercent() + "%");
		}else {
			holder.getOffText().setVisibility(View.GONE);
		}
		// The size choices are the map's keys in insertion order, since it is a LinkedHashMap.
		// Each value is the stock count for that size.
		LinkedHashMap<String, Integer> sizeQuantityDropDownData = data.getSizeQuantityDropDownData();
		List<String> sizeList = new ArrayList<>();
		for (Map.Entry<String, Integer> entry : sizeQuantityDropDownData.entrySet()) {
			sizeList.add(entry.getKey());
		}

		// Only the first size and quantity entry is read, and it is taken as the item's current
		// selection.
		final SizeQuantityInputData sizeQuantityInputData = data.getProductSizeQuantityInputData().getSizeQuantityInputDataList().get(0);
		final Integer quantity = sizeQuantityInputData.getQuantity();

		boolean sizeInListtest = false;
		// If the current size is not among the map's keys, it is appended at the end so it can
		// still be selected. sizeInList then stays false for this bind, and the quantity spinner
		// offers only the current quantity. Example: the map {S=3, M=0} with current size L and
		// quantity 2 gives sizes [S, M, L] and quantities ["2"].
		if( !sizeList.contains(sizeQuantityInputData.getSize()) ){
			sizeList.add(sizeQuantityInputData.getSize());
		}else sizeInListtest = true;

		final boolean sizeInList = sizeInListtest;

		// Initializing an ArrayAdapter
		ArrayAdapter<String> sizeAdapter = new ArrayAdapter<String>(context, R.layout.row_cart_spinner, sizeList);
		sizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		holder.getSizeSpinner().setAdapter(sizeAdapter);

		// The size spinner sends no request itself. On each selection it rebuilds the quantity
		// spinner for the chosen size. The listener is attached before setSelection below, so the
		// listener is already there when the initial selection is made.
		holder.getSizeSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int spsize, long id) {
				// Showing selected spinner item
				String selectedSize = (String) parent.getSelectedItem();
				// calculate the number of quantity we need to show from selected size
				Integer sizeQuantity = sizeQuantityDropDownData.get(selectedSize);
				List<String> qtynumberList = new ArrayList<>();
				if( sizeInList && sizeQuantity != null){

					// The quantities offered run from 1 to the size's stock. Example: stock 3 and
					// current quantity 5 give ["1","2","3","5"], and the current quantity then
					// sits at index 3.
					for (int i = 1; i <= sizeQuantity; i ++){
						qtynumberList.add(String.valueOf(i));
					}			    
					// keep the current quantity selectable when the stock is below it
					if (sizeQuantity < quantity){
						qtynumberList.add(String.valueOf(quantity));
					}
				}else{
					qtynumberList.add(String.valueOf(quantity));
				}

				ArrayAdapter<String> quantityAdapter = new ArrayAdapter<String>(context, R.layout.row_cart_spinner, qtynumberList);
				quantityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				holder.getQtySpinner().setAdapter(quantityAdapter);

				// The spinner goes back to the item's saved quantity, not to what the user picked
				// before, so a size change keeps the quantity when it is in the list.
				holder.getQtySpinner().setSelection(qtynumberList.indexOf(String.valueOf(sizeQuantityInputData.getQuantity())));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Selects the item's current size. Because that size was appended above if it was missing,
		// indexOf finds it.
		holder.getSizeSpinner().setSelection(sizeList.indexOf(sizeQuantityInputData.getSize()));

		holder.getQtySpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int qty, long id) {
				// Only this listener builds update requests, reading both spinners at the moment
				// it runs. A quantity change takes priority and is tagged "qty". Only when the
				// quantity matches the saved one is the size compared, and a difference is tagged
				// "Size". When both match the saved values, as they do right after binding,
				// nothing is sent.
				if (!String.valueOf(sizeQuantityInputData.getQuantity()).equalsIgnoreCase((String) holder.getQtySpinner().getSelectedItem())) {
					CartUpdateRequest request = new CartUpdateRequest();
					request.setProductId(data.getProductBasicData().getProductArticleId());
					request.setSize((String) holder.getSizeSpinner().getSelectedItem());
					// The selected quantity string comes from lists built only from String.valueOf
					// of integers, so parseInt reads it back.
					request.setQuantity(Integer.parseInt((String) holder.getQtySpinner().getSelectedItem()));
					CartUpdateRequestWithSelectionInformation cartUpdateRequestWithSelectionInformation = new CartUpdateRequestWithSelectionInformation();
					cartUpdateRequestWithSelectionInformation.setCartUpdateRequest(request);
					cartUpdateRequestWithSelectionInformation.setUpdateedSizeQty("qty");
					cartUpdateRequestWithSelectionInformation.setMappingChangeRequired(isMappingChangeRequired);
					cartUpdateRequestWithSelectionInformation.setCategoryName(productBasicData.getProductCategory());
					listener.onItemAction(R.id.cart_product_data, cartUpdateRequestWithSelectionInformation);
				} else if (!sizeQuantityInputData.getSize().equalsIgnoreCase((String) holder.getSizeSpinner().getSelectedItem())) {
					CartUpdateRequest request = new CartUpdateRequest();
					request.setProductId(data.getProductBasicData().getProductArticleId());
					request.setSize((String) holder.getSizeSpinner().getSelectedItem());
					request.setQuantity(Integer.parseInt((String) holder.getQtySpinner().getSelectedItem()));
					CartUpdateRequestWithSelectionInformation cartUpdateRequestWithSelectionInformation = new CartUpdateRequestWithSelectionInformation();
					cartUpdateRequestWithSelectionInformation.setUpdateedSizeQty("Size");
					cartUpdateRequestWithSelectionInformation.setCartUpdateRequest(request);
					cartUpdateRequestWithSelectionInformation.setMappingChangeRequired(isMappingChangeRequired);
					cartUpdateRequestWithSelectionInformation.setCategoryName(productBasicData.getProductCategory());
					listener.onItemAction(R.id.cart_product_data, cartUpdateRequestWithSelectionInformation);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// The remove tap passes only the product's basic data, while the wishlist tap passes the
		// whole cart entry.
		holder.getRemoveText().setOnClickListener(view -> removeFromCart(productBasicData, view));
		// Free products get no wishlist action. Both branches set the visibility because holders
		// are recycled.
		if (!data.getIsFreeProduct()) {
			holder.getMoveToWishlistText().setVisibility(View.VISIBLE);
			holder.getMoveToWishlistText().setOnClickListener(view -> moveToWishlist(data, view));
		} else
			holder.getMoveToWishlistText().setVisibility(View.GONE);
		holder.getProductImage().setOnClickListener(view -> openProductDetail(productBasicData, data, view));
	}

	private void removeFromCart(ProductBasicData data, View view) {
		listener.onItemAction(R.id.removecartlayout, data);
	}

	private void moveToWishlist(ProductSizeQuantityInputBasicDetailData data, View view) {
		listener.onItemAction(R.id.movetowhislist, data);
	}

	private void openProductDetail(ProductBasicData data, ProductSizeQuantityInputBasicDetailData productSizeQuantityInputBasicDetailData, View view) {
		// Changes the shared ProductBasicData before passing it on. The free-product flag is
		// always copied, but tracking data is only overwritten when the cart entry has some, so a
		// value set earlier can remain.
		data.setIsFreeProductFlow(productSizeQuantityInputBasicDetailData.getIsFreeProduct());
		if (productSizeQuantityInputBasicDetailData.getTrackingData() != null) {
			data.setTrackingData(productSizeQuantityInputBasicDetailData.getTrackingData());
		}
		listener.onItemAction(R.id.cartimage, data);
	}

	/** Stops every row's countdown, so none reaches the listener after the list is gone. */
	@Override
	public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
		for (CartViewHolder timerHolder : timerHolders) {
			cancelTimer(timerHolder);
		}
		// Clearing the set releases the holders once their timers are stopped.
		timerHolders.clear();
	}

	/**
	 * Cancelling and then nulling the timer makes repeated calls harmless, so a rebind and a later
	 * detach can both reach the same holder.
	 */
	private static void cancelTimer(CartViewHolder holder) {
		if (holder.flashSaleTimer != null) {
			holder.flashSaleTimer.cancel();
			holder.flashSaleTimer = null;
		}
	}

	@Override
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	public static class CartViewHolder extends RecyclerView.ViewHolder {
		public            View      rowView;
		private final     TextView  productName;
		private final     TextView  offText;
		private final     TextView  basePriceText;
		private final     TextView  removeText;
		private final     TextView  moveToWishlistText;
		private final     ShapeableImageView productImage;
		private final     Spinner   sizeSpinner;
		private final     Spinner   qtySpinner;
		/**
		 * Public and mutable: onBindViewHolder sets it and cancelTimer clears it.
		 */
		public            CountDownTimer    flashSaleTimer;
		public            View              lineView;
		private final     RelativeLayout    flashSaleLayout;
		private final     TextView          hourText;
		private final     TextView          minText;
		private final     TextView          secondText;
		private final     LinearLayout      prepaidDiscountLayout;
		private final     TextView          discountPriceText;
		private final     TextView          mrpText;
		private final     TextView          expectedDeliveryDate;
		private final     LinearLayout      expectedDeliveryLayout;
		public            View              expectedDeliveryLine;
		private final     TextView          additionalText;
		private final     TextView          additionalRegularText;
		private final     LinearLayout      sizeQtyLayout;

		public CartViewHolder(View itemView) {
			super(itemView);
			offText = itemView.findViewById(R.id.off_text);
			expectedDeliveryLine = itemView.findViewById(R.id.view_line_expected_delivery);
			expectedDeliveryLayout = itemView.findViewById(R.id.ll_expected_delivery);
			expectedDeliveryDate = itemView.findViewById(R.id.tv_expected_delivery_date);
			sizeQtyLayout = itemView.findViewById(R.id.ll_size_qty_layout);
			hourText = itemView.findViewById(R.id.tv_hour);
			secondText = itemView.findViewById(R.id.tv_second);
			minText = itemView.findViewById(R.id.tv_min);
			flashSaleLayout = itemView.findViewById(R.id.rl_flash_sale);
			additionalText = itemView.findViewById(R.id.tv_cart_additional);
			lineView = itemView.findViewById(R.id.view_line);
			productName = itemView.findViewById(R.id.cartproductname);
			productImage = itemView.findViewById(R.id.cartimage);
			removeText = itemView.findViewById(R.id.removecart);
			basePriceText = itemView.findViewById(R.id.baseprice);
			sizeSpinner = itemView.findViewById(R.id.sp_size);
			qtySpinner = itemView.findViewById(R.id.sp_qty);
			moveToWishlistText = itemView.findViewById(R.id.movetowhislist);
			mrpText = itemView.findViewById(R.id.tv_mrp);
			additionalRegularText = itemView.findViewById(R.id.tv_cart_additional_regular);
			discountPriceText = itemView.findViewById(R.id.tv_discount_price);
			prepaidDiscountLayout = itemView.findViewById(R.id.ll_prepaid_discount);
			// Keeps the whole row view for direct access alongside the individual child views.
			rowView = itemView;
		}

		public TextView getProductName() {
			return productName;
		}

		public ShapeableImageView getProductImage() {
			return productImage;
		}

		public TextView getSecondText() {
			return secondText;
		}

		public LinearLayout getPrepaidDiscountLayout() {
			return prepaidDiscountLayout;
		}

		public TextView getDiscountPriceText() {
			return discountPriceText;
		}

		public TextView getMrpText() {
			return mrpText;
		}

		public TextView getExpectedDeliveryDate2() {
			return expectedDeliveryDate;
		}

		public TextView getOffText() {
			return offText;
		}

		public Spinner getSizeSpinner() {
			return sizeSpinner;
		}

		public Spinner getQtySpinner() {
			return qtySpinner;
		}

		public TextView getBasePriceText() {
			return basePriceText;
		}

		public TextView getRemoveText() {
			return removeText;
		}

		public TextView getMoveToWishlistText() {
			return moveToWishlistText;
		}

		public TextView getAdditionalRegularText() {
			return additionalRegularText;
		}

		public LinearLayout getSizeQtyLayout() {
			return sizeQtyLayout;
		}

		public TextView getAdditionalText() {
			return additionalText;
		}

		public LinearLayout getExpectedDeliveryLayout() {
			return expectedDeliveryLayout;
		}

		public RelativeLayout getFlashSaleLayout() {
			return flashSaleLayout;
		}

		public TextView getHourText() {
			return hourText;
		}

		public TextView getMinText() {
			return minText;
		}
	}

}

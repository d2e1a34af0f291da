/*
 * Shows a rating screen with three star bars and a free-text review, loads the user's saved
 * ratings from the server and posts edited ones back. onCreateView inflates the layout and binds
 * the views. onResume sends header and screen settings to the event bus, requests the stored
 * experience (request type 30) and wires the submit button to send a type 31 request. Both replies
 * come back through onSuccessResponse, which fills the bars and the review box from the returned
 * data, so after a submit the form shows what the server returned.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.AppUtils;
import app.util.DialogUtils;

import com.google.android.material.snackbar.Snackbar;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AppExperienceData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.RequestObject;

public class RateUsFragment extends BaseFragment implements EventListener {
	public RatingBar rbAppExperience, rbProductPrice, rbDeliveryExperience;
	public EditText etReview;
	public TextView tvSubmit;
	public View rootView;
	/**
	 * Last decoded feedback from a server reply. When a reply carries no feedback it keeps its
	 * earlier value, and the review box is still set to that value.
	 */
	public String feedback;
	
	/**
	 * Reads the three bar ratings and the review text into a payload, shows a progress dialog and
	 * sends request type 31. The dialog is dismissed in onSuccessResponse when the code is 200, or
	 * in onFailureResponse.
	 */
	private void submitExperience(View v) {
		AppExperienceData myExperienceData = new AppExperienceData();
		
		myExperienceData.setAppExperience(rbAppExperience.getRating());
		myExperienceData.setDeliveryExperience(rbDeliveryExperience.getRating());
		myExperienceData.setProductAndPrice(rbProductPrice.getRating());
		// The text is URL-encoded here and decoded with AppUtils.urlDecode when a reply echoes it
		// back, so the two calls must stay paired.
		myExperienceData.setFeedback(AppUtils.urlEncode(String.valueOf(etReview.getText())));
		
		DialogUtils.showDefaultProgressCancelable(activity, false);
		RequestObject requestObject = new RequestObject(31, myExperienceData, getContext(), "addOrUpdateAppExperienceData");
        TransportManager.getInstance().passData(requestObject);
	}
	
	public static RateUsFragment newInstance() {
		return new RateUsFragment();
	}
	
	/**
	 * Runs on every resume and again after event 5007 in passData, so the saved ratings are
	 * reloaded each time.
	 */
	public final void fetchExperience() {
		DialogUtils.showDefaultProgressCancelable(activity, true);
		RequestObject requestObject = new RequestObject(30, null, getContext(), "getAppExperienceData");
        TransportManager.getInstance().passData(requestObject);
	}
	
	/**
	 * Uses rootView, so it must run only after the layout is inflated in onCreateView.
	 */
	public final void bindViews() {
		rbAppExperience = rootView.findViewById(R.id.rb_RateUsActivity_AERating);
		rbProductPrice = rootView.findViewById(R.id.rb_RateUsActivity_PPRating);
		rbDeliveryExperience = rootView.findViewById(R.id.rb_RateUsActivity_DERating);
		etReview = rootView.findViewById(R.id.et_RateUsActivity_writeReview);
		tvSubmit = rootView.findViewById(R.id.tv_RateUsActivity_submit);
	}
	/**
	 * For type 5007, responseData must be a Boolean, since it is cast and unboxed before anything
	 * else is checked.
	 */
	@Override
	public void passData(int requestType, Object responseData) {
		// Dismiss any pending snackbar and reload the experience data
		if (requestType == 5007 && (Boolean) responseData) {
			// The snackbar is a static field on BaseFragment, shared by all fragments, so it is
			// cleared to null as well as dismissed.
			Snackbar currentSnackbar = BaseFragment.snackbar;
			if (currentSnackbar != null && currentSnackbar.isShown()) {
				BaseFragment.snackbar.dismiss();
				BaseFragment.snackbar = null;
			}
			fetchExperience();
		}
	}
	
	@Override
	public void onFailureResponse(RequestObject reqType, Object responeData) {
		DialogUtils.dismissProgress();
		ErrorData errorData = (ErrorData) responeData;
		showError(errorData);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_rate_us, container, false);
		bindViews();
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		eventBus.handleEvent(501, new HeaderData(false, "Rate US", false, false, true, false, true));
		eventBus.handleEvent(999, false);
		eventBus.handleEvent(20002, this);
		eventBus.handleEvent(5002, 146);
		fetchExperience();
		// Set on each resume, after bindViews has created tvSubmit. Each call replaces the
		// previous listener.
		tvSubmit.setOnClickListener(this::submitExperience);
	}
	
	@Override
	public void onSuccessResponse(RequestObject reqType, Result resultData) {
		// Cases 30 and 31 fill the form the same way, and only 31 also shows a thank-you toast.
		// Replies whose code is not 200 leave the form unchanged.
		switch (reqType.getReqType()) {
			case 30: {
				if (resultData.getCode() == 200) {
					DialogUtils.dismissProgress();
					AppExperienceData experienceData = (AppExperienceData) resultData.getData();
					rbAppExperience.setRating((float) experienceData.getAppExperience());
					rbDeliveryExperience.setRating((float) experienceData.getDeliveryExperience());
					rbProductPrice.setRating((float) experienceData.getProductAndPrice());
					String experienceFeedback = experienceData.getFeedback();
					if (experienceFeedback != null) {
						feedback = AppUtils.urlDecode(experienceFeedback);
					}
					etReview.setText(feedback);
				}
			}
			break;
			case 31: {
				if (resultData.getCode() == 200) {
					DialogUtils.dismissProgress();
					DialogUtils.showToastMessage(getContext(), getString(R.string.Thank_you_for_rate_us));
					AppExperienceData experienceData = (AppExperienceData) resultData.getData();
					rbAppExperience.setRating((float) experienceData.getAppExperience());
					rbDeliveryExperience.setRating((float) experienceData.getDeliveryExperience());
					rbProductPrice.setRating((float) experienceData.getProductAndPrice());
					String experienceFeedback = experienceData.getFeedback();
					if (experienceFeedback != null) {
						feedback = AppUtils.urlDecode(experienceFeedback);
					}
					etReview.setText(feedback);
				}
			}
			break;
		}
	}
}

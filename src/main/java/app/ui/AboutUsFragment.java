/*
 * Shows a vertical list of about-us entries that it fetches again each time the fragment resumes.
 * onCreateView inflates the layout and sets up the RecyclerView. onResume posts header and screen
 * events to the event bus and then calls requestAboutUs, which shows a cancelable progress dialog
 * and passes a type-35 request to TransportManager. The result comes back through
 * onSuccessResponse, which fills the list, or through onFailureResponse, which shows the error. A
 * true value in passData with code 5007 hides any visible snackbar and sends the request again.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DialogUtils;

import app.adapter.JourneyHtmlSubTextAdapter;

import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.SafetyAndPoliciesData;

import java.util.ArrayList;

public class AboutUsFragment extends BaseFragment implements EventListener {

     public View rootView;
     public RecyclerView aboutUsList;

     public static Fragment newInstance() {
          return new AboutUsFragment();
     }

     /**
      * A null or empty list leaves the current adapter in place, so an empty response does not
      * clear entries already shown.
      */
     public final void setAboutUs(ArrayList<String> aboutUsData) {
          if (aboutUsData != null && aboutUsData.size() > 0) {
               JourneyHtmlSubTextAdapter dataAdapter = new JourneyHtmlSubTextAdapter(aboutUsData);
               aboutUsList.setAdapter(dataAdapter);
          }
     }

     public final void requestAboutUs() {
          DialogUtils.showDefaultProgressCancelable(activity, true);
          // The request type 35 set here is the value onSuccessResponse checks before it reads the
          // result as SafetyAndPoliciesData.
          RequestObject requestObject = new RequestObject(35, null, activity, "getSafetyAndPoliciesData");
          TransportManager.getInstance().passData(requestObject);
     }

     public final void setupRecyclerView() {
          aboutUsList = rootView.findViewById(R.id.rv_about_us);
          LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
          aboutUsList.setLayoutManager(layoutManager);
          // Fixed size tells RecyclerView that adapter changes do not change the list's own
          // dimensions, so it can skip a relayout of the parent.
          aboutUsList.setHasFixedSize(true);
     }


     @Override
     public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
          rootView = inflater.inflate(R.layout.fragment_aboutus, container, false);
          // This must run after rootView is inflated, because setupRecyclerView looks the list up
          // inside rootView.
          setupRecyclerView();
          return rootView;
     }

     @Override
     public void onFailureResponse(RequestObject requestObject, Object error) {
          DialogUtils.dismissProgress();
          // The error object is cast to ErrorData, so any other type here throws
          // ClassCastException.
          showError((ErrorData) error);
     }

     @Override
     public void onResume() {
          super.onResume();
          eventBus.handleEvent(501, new HeaderData(false, "About us", false, false, true, false, true));
          eventBus.handleEvent(20002, this);
          eventBus.handleEvent(999, Boolean.FALSE);
          eventBus.handleEvent(5002, 151);
          // The request is sent on every resume, so coming back to this screen always fetches the
          // data again.
          requestAboutUs();
     }

     @Override
     public void onSuccessResponse(RequestObject requestObject, Result result) {
          // Progress is also dismissed after this block, so a non-200 code or another request type
          // still closes the dialog and leaves the list unchanged.
          if (requestObject.getReqType() == 35) {
               if (result.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    setAboutUs((ArrayList<String>) ((SafetyAndPoliciesData) result.getData()).getAboutus());
               }
          }
          DialogUtils.dismissProgress();
     }

     @Override
     public void passData(int reqCode, Object data) {
          // 5007: network availability changed
          if (reqCode == 5007) {
               // Only a true value fetches again. The snackbar reference is cleared after
               // dismissing so a later check does not act on a stale bar.
               if ((Boolean) data) {
                    if (snackbar != null && snackbar.isShown()) {
                         snackbar.dismiss();
                         snackbar = null;
                    }
                    requestAboutUs();
               }
          }
     }
}

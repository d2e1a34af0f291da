/*
 * Lists safety and policy entries and opens the one tapped. The data comes from the AppSession
 * cache when that is set, and otherwise from request type 35, whose success response fills both
 * the cache and the list, so later resumes reuse the cache. Tapping an entry with a URL navigates
 * with it. A true value under passData type 5007 retries the load while the cache is still empty.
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

import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.SafetyAndPoliciesData;
import com.dorrotia.pojo.SafetyData;

import java.util.ArrayList;

import app.adapter.SafetyAdapter;
import app.config.AppSession;

import app.listener.DataListener;

public class SafetyAndPoliciesFragment extends BaseFragment implements EventListener, DataListener {

    public View rootView;
    public SafetyAndPoliciesData safetyAndPolicies;
    public RecyclerView recyclerView;
    public SafetyAdapter adapter;

    public static Fragment newInstance() {
        return new SafetyAndPoliciesFragment();
    }

    /**
     * Must run after rootView is inflated; showSafetyData attaches the adapter later.
     */
    public final void setupRecyclerView() {
        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_safety_and_policies, container, false);
        setupRecyclerView();
        return rootView;
    }

    @Override
    public void onFailureResponse(RequestObject reqType, Object data) {
        DialogUtils.dismissProgress();
        ErrorData errorData = (ErrorData) data;
        showError(errorData);
    }

    @Override
    public void onResume() {
        // Loads on every resume, but the network is used only while nothing is cached.
        super.onResume();

        HeaderData headerData = new HeaderData(false, "Our policies",
                false, false, true, false,  true);
        eventBus.handleEvent(501, headerData);
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, false);
        eventBus.handleEvent(5002, 152);
        loadSafetyAndPolicies();

    }

    // Uses the cached policies when present, otherwise requests them from the server
    public final void loadSafetyAndPolicies() {
        // The cache lives in the AppSession singleton, so it outlives this fragment.
        safetyAndPolicies = AppSession.getInstance().getSafetyAndPoliciesData();
        if (safetyAndPolicies == null) {
            DialogUtils.showDefaultProgressCancelable(activity, true);
            RequestObject requestObject = new RequestObject(35, null, activity,
                    "getSafetyAndPoliciesData");
            TransportManager.getInstance().passData(requestObject);
        } else {
            showSafetyData(safetyAndPolicies);
        }

    }

    @Override
    public void onSuccessResponse(RequestObject reqType, Result data) {
        switch (reqType.getReqType()) {
            case 35:
                DialogUtils.dismissProgress();
                // Only a 200 reply is cached; other codes leave the cache empty, so the next
                // resume or reconnect asks again.
                if (data.getCode() == 200) {
                    safetyAndPolicies = (SafetyAndPoliciesData) data.getData();
                    AppSession.getInstance().setSafetyAndPoliciesData(safetyAndPolicies);
                    showSafetyData(safetyAndPolicies);
                }
                break;

        }
        // Progress is cleared for a reply of any type, not just 35.
        DialogUtils.dismissProgress();
    }

    public final void showSafetyData(SafetyAndPoliciesData safetyAndPolicies) {
        // Creates the adapter once and afterwards only swaps its list; the listener and the
        // adapter are reattached on every call.
        if (safetyAndPolicies != null) {
            ArrayList<SafetyData> filterList = (ArrayList<SafetyData>) safetyAndPolicies.getSafetyDataList();
            if (adapter == null) {
                adapter = new SafetyAdapter(activity, filterList);
            } else {
                adapter.updateList(filterList);
            }
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);

        }
    }

    @Override
    public void onItemAction(int type, Object object) {
        switch (type) {
            case R.id.safety:
                SafetyData safetyData = (SafetyData) object;
                // Entries without a URL are ignored on tap.
                if (safetyData.getUrl() != null) {
                    eventBus.navigateToFragment(134, safetyData);
                }
                break;
        }
    }

    @Override
    public void passData(int type, Object data) {
        // For type 5007 the data is a boolean. On true, a shown snackbar is dismissed and cleared,
        // and the list is fetched only if nothing has been cached yet.
        if (type == 5007) {
            boolean isConnected = (boolean) data;
            if (isConnected) {
                if (snackbar != null && snackbar.isShown()) {
                    snackbar.dismiss();
                    snackbar = null;
                }
                if (AppSession.getInstance().getSafetyAndPoliciesData() == null) {
                    loadSafetyAndPolicies();
                }

            }
        }
    }
}

/*
 * Loads combo product units and shows them in a two-column grid. loadData is called on each resume
 * and after a network reconnect. It sends request type 66 built from the optional filter data only
 * while no response is cached. Otherwise it reuses the cached response or the existing adapter.
 * Tapping a unit builds an AllProductData from that unit and navigates to fragment 202.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DialogUtils;

import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.ComboLandingRequestData;
import com.dorrotia.pojo.ComboLandingResponseData;
import com.dorrotia.pojo.ContainerAppVO;
import com.dorrotia.pojo.DynamicRequestData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.MerchandisedProductBrowseRequest;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.UnitData;
import com.dorrotia.pojo.UnitDetailsAppVO;

import java.util.List;

import app.adapter.ComboLandingAdapter;

import app.listener.DataListener;

public class ComboLandingFragment extends BaseFragment implements View.OnClickListener,
        EventListener, DataListener {

    public View rootView;

    public RecyclerView recyclerView;
    public ComboLandingAdapter adapter;

    public AllProductData filterData;

    public ComboLandingResponseData comboLandingResponse;
    /**
     * Reused across loads; each fresh request resets its offset to 0 and copies request and
     * notification data from filterData when present.
     */
    public MerchandisedProductBrowseRequest browseRequest = new MerchandisedProductBrowseRequest();
    public ContainerAppVO containerAppVO;

    public static ComboLandingFragment newInstance() {
        ComboLandingFragment fragment = new ComboLandingFragment();
        return fragment;
    }

    @Override
    public void onItemAction(int id, Object data) {
        // The unit's data becomes the dynamic request data of a new AllProductData; the title is
        // copied only when it is non-null.
        if (id == R.id.linerarLayout) {
            UnitData unitData = (UnitData) data;
            AllProductData productData = new AllProductData();
            DynamicRequestData dynamicRequestData = new DynamicRequestData();
            dynamicRequestData.setRequestData(unitData.getUnitData());
            if (unitData.getTitle() != null) {
                productData.setTitle(unitData.getTitle());
            }
            productData.setDynamicRequestData(dynamicRequestData);
            eventBus.navigateToFragment(202, productData);
        }
    }

    /**
     * The first unit's title is used only when the adapter is first created; later lists go
     * through updateData on the same adapter, which is then attached and scrolled to its
     * selectedPosition.
     */
    public final void showUnits(List<UnitData> unitDataList) {
        if (unitDataList != null && unitDataList.size() > 0) {
            String title = unitDataList.get(0).getTitle();
            if (adapter == null) {
                adapter = new ComboLandingAdapter(activity, unitDataList, title, this);
            } else {
                adapter.updateData(unitDataList);
            }
            recyclerView.setAdapter(adapter);
            recyclerView.scrollToPosition(adapter.selectedPosition);
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * A cached comboLandingResponse stops any further network request, so a resume or reconnect
     * after a successful load only redraws from memory.
     */
    public void loadData() {
        if (comboLandingResponse == null) {
            browseRequest.setOffset(0);

            if (filterData != null) {
                if (filterData.getDynamicRequestData() != null) {
                    DynamicRequestData dynamicRequestData = filterData.getDynamicRequestData();
                    if (dynamicRequestData.getRequestData() != null) {
                        browseRequest.setRequestData(dynamicRequestData.getRequestData());
                    }
                }

                browseRequest.setNotificationData(filterData.getNotificationData());
            }

            ComboLandingRequestData requestData = new ComboLandingRequestData();
            requestData.setMerchandisedProductBrowseRequest(browseRequest);

            DialogUtils.showDefaultProgressCancelable(activity, true);
            RequestObject requestObject = new RequestObject(66, requestData,
                    getActivity(), "getComboLandingData");
            TransportManager.getInstance().passData(requestObject);
        } else {
            // A recreated view has a new RecyclerView, so an existing adapter must be attached to
            // it again; with no adapter yet, the cached unit list is shown if it is non-empty.
            if (adapter == null) {
                if (comboLandingResponse.getContainerAppVO() != null) {
                    ContainerAppVO containerAppVO = comboLandingResponse.getContainerAppVO();
                    if (containerAppVO.getUnitDetailsAppVO() != null) {
                        UnitDetailsAppVO unitDetailsAppVO = containerAppVO.getUnitDetailsAppVO();
                        if (unitDetailsAppVO.getUnitDataList() != null &&
                                unitDetailsAppVO.getUnitDataList().size() > 0) {
                            showUnits(unitDetailsAppVO.getUnitDataList());
                        }
                    }
                }
            } else {
                recyclerView.setAdapter(adapter);
            }
        }
    }

    public final void setupRecyclerView() {
        recyclerView = rootView.findViewById(R.id.rv_combo_unit);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Takes effect only if called before the first successful load, because filterData is read
     * only while no response is cached.
     */
    public void setListingData(AllProductData filterData) {
        this.filterData = filterData;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_como_landing, container, false);
        activity = getActivity();

        setupRecyclerView();
        return rootView;
    }

    @Override
    public void onSuccessResponse(RequestObject request, Result response) {

        if (request.getReqType() == 66) {
            DialogUtils.dismissProgress();
            if (response.getCode() == 200) {
                // Caching the response here makes later loadData calls skip the network.
                comboLandingResponse = (ComboLandingResponseData) response.getData();
                DialogUtils.dismissProgress();
                // containerAppVO is taken only when the field is still null, so later responses
                // keep showing the first container's units.
                if (containerAppVO == null && comboLandingResponse.getContainerAppVO() != null) {
                    containerAppVO = comboLandingResponse.getContainerAppVO();
                }
                if (containerAppVO != null && containerAppVO.getUnitDetailsAppVO() != null) {
                    UnitDetailsAppVO unitDetailsAppVO = containerAppVO.getUnitDetailsAppVO();
                    if (unitDetailsAppVO.getUnitDataList() != null &&
                            unitDetailsAppVO.getUnitDataList().size() > 0) {
                        showUnits(unitDetailsAppVO.getUnitDataList());
                    }
                }
            }
        }
    }

    @Override
    public void onFailureResponse(RequestObject request, Object response) {
        DialogUtils.dismissProgress();
        showError((ErrorData) response);
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.handleEvent(501,
                new HeaderData(false, "Super Combos", false, false, true, false, false));
        eventBus.handleEvent(5002, 214);
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, false);

        loadData();
    }

    @Override
    public void passData(int type, Object data) {
        // Type 5007 carries a boolean connection flag; on true, any visible snackbar is dismissed
        // and loadData runs, which reaches the network only if nothing is cached.
        if (type == 5007) {
            boolean networkConnected = (boolean) data;
            if (networkConnected) {
                if (snackbar != null && snackbar.isShown()) {
                    snackbar.dismiss();
                    snackbar = null;
                }
                loadData();
            }
        }
    }

}

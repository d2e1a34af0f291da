/*
 * Builds a category screen with two columns: the left one is filled from the first container of
 * the cached category menu and the right one from the second. In onResume the menu is read from
 * AppPreferences, each column gets a CategoryAdapter, and the panel layout last chosen by an icon
 * tap is applied again from clickState. Tapping an icon toggles the middle or right panel by
 * changing visibility, icon alpha and the margins of the two weighted frames. Subcategory taps
 * come back through onItemAction, which sends two tracking events and then navigates according to
 * the unit's landing type.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.AppUtils;

import com.dorrotia.R;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.CategoryMenuData;
import com.dorrotia.pojo.ContainerAppVO;
import com.dorrotia.pojo.ContainerEngagementData;
import com.dorrotia.pojo.DynamicRequestData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.ExperienceFragmentData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.UnitData;
import com.dorrotia.pojo.UnitDetailsAppVO;
import com.dorrotia.pojo.UserRedirectionData;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.adapter.CategoryAdapter;

import app.config.AppPreferences;

import app.listener.DataListener;

/**
 * Category screen with two top-level containers, left and right, each with its own sub-list. It
 * implements DataListener so that CategoryAdapter can send subcategory taps back through
 * onItemAction.
 */
public class CategoriesFragment extends BaseFragment implements DataListener
{

    /**
     * The left icon opens and closes this panel; whether it is VISIBLE or GONE decides which
     * branch both icon handlers take.
     */
    public LinearLayout middleLayout;
    /**
     * The right icon opens and closes this panel; its visibility is checked first by
     * onLeftIconClick and second by onRightIconClick.
     */
    public LinearLayout rightLayout;
    public RecyclerView leftList;
    public RecyclerView rightList;
    public TextView leftText;
    public TextView rightText;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public View rootView;
    /**
     * Each panel method replaces the LinearLayout.LayoutParams of this frame and rightFrame; both
     * always keep width 0 and weight 0.5, and only the margins change.
     */
    public FrameLayout leftFrame;
    public FrameLayout rightFrame;
    /**
     * Null until the first icon tap, then one of six strings naming the branch that ran. onResume
     * compares it case-insensitively and calls the same panel method again, so the chosen layout
     * survives a pause while this instance lives.
     */
    public String clickState;

    public CategoriesFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments and sets no Bundle, so every instance starts with clickState null.
     */
    public static Fragment newInstance() {
        return new CategoriesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // rootView must be assigned before bindViews, which looks up every view through it.
        rootView = inflater.inflate(R.layout.fragment_categories, container, false);
        bindViews();
        return rootView;
    }

    /**
     * Stores the views in the fields that onResume and the panel methods use, so it has to run
     * inside onCreateView, before onResume.
     */
    public final void bindViews() {
        ImageView iv_search = rootView.findViewById(R.id.iv_search);
        iv_search.setOnClickListener(view->onSearchClick(view));

        ImageView iv_wishlist = rootView.findViewById(R.id.iv_wishlist_toolbar);
        iv_wishlist.setOnClickListener(view->onWishlistClick(view));

        rightLayout = rootView.findViewById(R.id.ll_right);
        leftList = rootView.findViewById(R.id.rv_left);
        RecyclerView.ItemAnimator leftAnimator = leftList.getItemAnimator();
        // requireNonNull throws NullPointerException if the list has no item animator, and the
        // cast expects a SimpleItemAnimator; turning off change animations keeps changed rows from
        // cross-fading.
        Objects.requireNonNull(leftAnimator);
        ((SimpleItemAnimator) leftAnimator).setSupportsChangeAnimations(false);
        leftList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        rightList = rootView.findViewById(R.id.rv_right);
        RecyclerView.ItemAnimator rightAnimator = rightList.getItemAnimator();
        Objects.requireNonNull(rightAnimator);
        ((SimpleItemAnimator) rightAnimator).setSupportsChangeAnimations(false);
        rightList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));

        rightText = rootView.findViewById(R.id.tv_right);
        leftText = rootView.findViewById(R.id.tv_left);
        leftIcon = rootView.findViewById(R.id.iv_left);
        middleLayout=rootView.findViewById(R.id.ll_middel);
        rightIcon=rootView.findViewById(R.id.iv_right);
        rightFrame=rootView.findViewById(R.id.fl_right);
        leftFrame=rootView.findViewById(R.id.fl_left);

    }

    /**
     * Logs R_SEARCH_ICON_CLICK with no map, then asks the bus for destination 124 with no payload.
     */
    private void onSearchClick(View view)
    {
        trackEvent(new EventData("R_SEARCH_ICON_CLICK",null,null));
        eventBus.navigateToFragment(124, null);
    }

    private void onWishlistClick(View view)
    {
        // A verified user goes straight to destination 142; anyone else goes to 168 with a
        // UserRedirectionData whose fragment name is set to 142.
        if(AppPreferences.getInstance(activity).getUserData().getisVerified())
            eventBus.navigateToFragment(142, null);
        else
        {
            UserRedirectionData userRedirectionData=new UserRedirectionData();
            userRedirectionData.setFragmentName(142);
            eventBus.navigateToFragment(168,userRedirectionData);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Four bus events are sent on every resume, before the lists are filled.
        eventBus.handleEvent(501, new HeaderData(true, "", true, false
                , false, false, true, true));
        eventBus.handleEvent(5002, 219);
        eventBus.handleEvent(999, true);
        eventBus.handleEvent(2003, R.id.action_categories);

        // If nothing is cached or the container list is empty, no adapter is set on this pass, but
        // clickState is still applied and the icon listeners are still attached below.
        if(AppPreferences.getInstance(activity).getCategoryMenuData()!=null)
        {
            CategoryMenuData categoryMenuData = AppPreferences.getInstance(activity).getCategoryMenuData();
            if (categoryMenuData.getContainerAppVOs() != null && categoryMenuData.getContainerAppVOs().size() > 0)
            {
                List<ContainerAppVO> containers = categoryMenuData.getContainerAppVOs();
                ContainerAppVO containerAppVO = containers.get(0);
                // The literal comes first in equalsIgnoreCase, so a null title returns false and
                // falls through to the else branch. Any title except "Men" shows category_women.
                if ("Men".equalsIgnoreCase(containerAppVO.getTitle()))
                    leftIcon.setImageResource(R.drawable.men);
                else if ("Women".equalsIgnoreCase(containerAppVO.getTitle()))
                    leftIcon.setImageResource(R.drawable.category_women);
                else
                    leftIcon.setImageResource(R.drawable.category_women);
                AppUtils.setTextOrHide(leftText, containerAppVO.getTitle());
                if (containerAppVO.getUnitDetailsAppVO() != null)
                {
                    UnitDetailsAppVO unitDetailsAppVO = containerAppVO.getUnitDetailsAppVO();
                    // An adapter is set only for a non-empty unit list; otherwise the list keeps
                    // the adapter it had, which is none on the first resume.
                    if (unitDetailsAppVO.getUnitDataList() != null && unitDetailsAppVO.getUnitDataList().size() > 0)
                    {
                        CategoryAdapter categoryAdapter = new CategoryAdapter(activity, unitDetailsAppVO.getUnitDataList(),
                                containerAppVO, this);
                        leftList.setAdapter(categoryAdapter);
                    }
                }
                // Only index 1 fills the right column. With three containers, for example, the one
                // at index 2 is never shown.
                if (containers.size() > 1)
                {
                    ContainerAppVO rightContainerAppVO = containers.get(1);
                    if ("Men".equalsIgnoreCase(rightContainerAppVO.getTitle()))
                        rightIcon.setImageResource(R.drawable.men);
                    else if ("Women".equalsIgnoreCase(rightContainerAppVO.getTitle()))
                        rightIcon.setImageResource(R.drawable.category_women);
                    else
                        rightIcon.setImageResource(R.drawable.category_women);
                    AppUtils.setTextOrHide(rightText, rightContainerAppVO.getTitle());

                    if (rightContainerAppVO.getUnitDetailsAppVO() != null)
                    {
                        UnitDetailsAppVO rightUnitDetailsAppVO = rightContainerAppVO.getUnitDetailsAppVO();
                        if (rightUnitDetailsAppVO.getUnitDataList() != null && rightUnitDetailsAppVO.getUnitDataList().size() > 0)
                        {
                            CategoryAdapter categoryAdapter = new CategoryAdapter(activity, rightUnitDetailsAppVO.getUnitDataList(),
                                    rightContainerAppVO, this);
                            rightList.setAdapter(categoryAdapter);
                        }
                    }
                }
            }
        }

        // Restore the panel layout chosen before the fragment was paused
        if(clickState!=null)
        {
            // Each value matches one branch of the icon handlers below. An unknown string changes
            // nothing.
            if("LEFT_CLICK_RIGHT_VISIBLE".equalsIgnoreCase(clickState))
                resetLeftPanel();
            else if("LEFT_CLICK_MIDDLE_GONE".equalsIgnoreCase(clickState))
                showMiddlePanel();
            else if("LEFT_CLICK_ELSE".equalsIgnoreCase(clickState))
                resetMiddlePanel();
            else if("RIGHT_CLICK_MIDDLE_VISIBLE".equalsIgnoreCase(clickState))
                resetMiddlePanelFromRight();
            else if("RIGHT_CLICK_RIGHT_GONE".equalsIgnoreCase(clickState))
                showRightPanel();
            else if("RIGHT_CLICK_ELSE".equalsIgnoreCase(clickState))
                resetRightPanel();
        }

        // Attached on every resume; each call replaces the earlier listener, so each icon has
        // exactly one.
        leftIcon.setOnClickListener(view->onLeftIconClick(view));
        rightIcon.setOnClickListener(view->onRightIconClick(view));
    }

    /**
     * Checked in this order: an open right panel is closed first; otherwise a hidden middle panel
     * is opened; otherwise the middle panel is closed. Example: both panels hidden, first tap
     * opens the middle panel; second tap sees the right panel gone and the middle panel visible,
     * so it closes it.
     */
    private void onLeftIconClick(View view)
    {
        if(rightLayout.getVisibility()==View.VISIBLE) {
            clickState="LEFT_CLICK_RIGHT_VISIBLE";
            resetLeftPanel();
        }
        else if(middleLayout.getVisibility()==View.GONE) {
            clickState = "LEFT_CLICK_MIDDLE_GONE";
            showMiddlePanel();
        }
        else {
            clickState="LEFT_CLICK_ELSE";
            resetMiddlePanel();
        }
    }

    /**
     * Mirrors onLeftIconClick with the panels swapped: an open middle panel is closed first;
     * otherwise a hidden right panel is opened; otherwise the right panel is closed.
     */
    private void onRightIconClick(View view)
    {
        if(middleLayout.getVisibility()==View.VISIBLE) {
            clickState = "RIGHT_CLICK_MIDDLE_VISIBLE";
            resetMiddlePanelFromRight();
        }
        else if(rightLayout.getVisibility()==View.GONE){
            clickState = "RIGHT_CLICK_RIGHT_GONE";
            showRightPanel();
        }
        else
        {
            clickState="RIGHT_CLICK_ELSE";
            resetRightPanel();
        }
    }

    /**
     * Hides the right panel, puts the left icon back to full opacity, shows both labels and gives
     * both frames equal halves with zero margins. The result matches resetLeftPanel.
     */
    public final void resetRightPanel()
    {
        rightLayout.setVisibility(View.GONE);
        leftIcon.setAlpha(1.0f);
        leftText.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
        params1.setMargins(0, 0, 0, 0);
        leftFrame.setLayoutParams(params1);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
        params2.setMargins(0, 0, 0, 0);
        rightFrame.setLayoutParams(params2);
    }

    /**
     * setMargins takes pixels. The right frame gets 150 left and -280 right, and the left frame
     * -400 left and 60 right. The negative values let the frames reach past their weighted slots.
     * The left icon is dimmed to half alpha and both labels are hidden.
     */
    public final void showRightPanel() {
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
        params2.setMargins(150, 0, -280, 0);
        rightFrame.setLayoutParams(params2);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
        params1.setMargins(-400, 0, 60, 0);
        leftFrame.setLayoutParams(params1);
        rightLayout.setVisibility(View.VISIBLE);
        leftIcon.setAlpha(0.5f);
        leftText.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
    }

    /**
     * Same result as resetMiddlePanel: the middle panel is gone, the right icon is at full alpha,
     * both labels show and both frames have zero margins.
     */
    public final void resetMiddlePanelFromRight() {
        middleLayout.setVisibility(View.GONE);
        rightIcon.setAlpha(1.0f);
        leftText.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
        params1.setMargins(0, 0, 0, 0);
        leftFrame.setLayoutParams(params1);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
        params2.setMargins(0, 0, 0, 0);
        rightFrame.setLayoutParams(params2);
    }

    /**
     * Like showRightPanel with different pixel margins: left frame -300 and 60, right frame 150
     * and -400. The right icon is dimmed instead of the left.
     */
    public final void showMiddlePanel()
    {
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
        params1.setMargins(-300, 0, 60, 0);
        leftFrame.setLayoutParams(params1);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
        params2.setMargins(150, 0, -400, 0);
        rightFrame.setLayoutParams(params2);
        middleLayout.setVisibility(View.VISIBLE);
        rightIcon.setAlpha(0.5f);
        leftText.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
    }

    public final void resetMiddlePanel() {
        middleLayout.setVisibility(View.GONE);
        rightIcon.setAlpha(1.0f);
        leftText.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
        params1.setMargins(0, 0, 0, 0);
        leftFrame.setLayoutParams(params1);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
        params2.setMargins(0, 0, 0, 0);
        rightFrame.setLayoutParams(params2);
    }

    public final void resetLeftPanel()
    {
        rightLayout.setVisibility(View.GONE);
        leftIcon.setAlpha(1.0f);
        leftText.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
        params1.setMargins(0, 0, 0, 0);
        leftFrame.setLayoutParams(params1);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
        params2.setMargins(0, 0, 0, 0);
        rightFrame.setLayoutParams(params2);
    }

    /**
     * The position argument carries a view id; only R.id.tv_subcategory is handled, and item must
     * then be a UnitData, or the cast throws ClassCastException.
     */
    @Override
    public void onItemAction(int position, Object item)
    {
        if(position==R.id.tv_subcategory)
        {
            UnitData unitData=(UnitData)item;
            HashMap<String,Object> mapData=new HashMap<>();
            ContainerEngagementData containerEngagementData=new ContainerEngagementData();
            // A key is added only when its value is non-null. containerName is added only when
            // containerId is also present.
            if(unitData.getIconURL()!=null)
                mapData.put("ICON_URL",unitData.getIconURL());
            if(unitData.getUnitId()!=null)
                mapData.put("merchandisingUnitId",unitData.getUnitId());
            if(unitData.getUnitData()!=null)
                mapData.put("unitData",unitData.getUnitData());
            containerEngagementData.setSourceType("categories_screen");
            if(unitData.getContainerAppVO()!=null)
            {
                ContainerAppVO containerAppVO=unitData.getContainerAppVO();
                if(containerAppVO.getContainerType()!=null)
                    mapData.put("containerType",containerAppVO.getContainerType());
                if(containerAppVO.getContainerId()!=null) {
                    mapData.put("containerId", containerAppVO.getContainerId());
                    // containerId is stored as a number in the map but as its String form for the
                    // landing container id.
                    containerEngagementData.setLandingContainerId(String.valueOf(containerAppVO.getContainerId()));
                    if(containerAppVO.getContainerName()!=null)
                        mapData.put("containerName",containerAppVO.getContainerName());
                }
            }
            // The same map is sent under two event names, unit click first and container click
            // second.
            trackEvent(new EventData("R_CONTAINER_UNIT_CLICK",mapData,null));
            trackEvent(new EventData("R_CONTAINER_CLICK",mapData,null));

            // The unit's request data feeds the product payload here and, for experiences,
            // ExperienceFragmentData as well.
            DynamicRequestData dynamicRequestData=new DynamicRequestData();
            AllProductData allProductData=new AllProductData();
            dynamicRequestData.setRequestData(unitData.getUnitData());
            allProductData.setDynamicRequestData(dynamicRequestData);
            allProductData.setContainerEngagementData(containerEngagementData);
            if(unitData.getTitle()!=null) {
                allProductData.setTitle(unitData.getTitle());
            }
            // PRODUCT_LIST and PRODUCT_DETAIL both send allProductData, to 103 and 106. EXPERIENCE
            // sends its own payload typed "OTHERS" to 217, and REWARDS_DETAILS sends no payload.
            // Any other or null landing type navigates nowhere, though both events have already
            // been logged.
            if("PRODUCT_LIST".equalsIgnoreCase(unitData.getLandingType()))
            {
                eventBus.navigateToFragment(103, allProductData);
            }
            else if("EXPERIENCE".equalsIgnoreCase(unitData.getLandingType()))
            {
                ExperienceFragmentData experienceFragmentData=new ExperienceFragmentData();
                experienceFragmentData.setRequestData(unitData.getUnitData());
                experienceFragmentData.setExperienceType("OTHERS");
                experienceFragmentData.setContainerEngagementData(containerEngagementData);
                eventBus.navigateToFragment(217, experienceFragmentData);
            }
            else if("REWARDS_DETAILS".equalsIgnoreCase(unitData.getLandingType()))
            {
                eventBus.navigateToFragment(179, null);
            }
            else if("PRODUCT_DETAIL".equalsIgnoreCase(unitData.getLandingType()))
            {
                eventBus.navigateToFragment(106, allProductData);
            }

        }
    }
}

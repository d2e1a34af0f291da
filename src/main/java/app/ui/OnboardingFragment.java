/*
 * Runs a three-page onboarding pager. When the start button on the last page is tapped, it routes
 * the user by login state and by the UserRedirectionData given to newInstance. onCreateView binds
 * the views, posts header events and calls setupPager. setupPager creates the page fragments, puts
 * them in a FragmentStatePagerAdapter on the child fragment manager, links the dots indicator, and
 * adds a listener that swaps the bottom controls on the last page. handleStartClick sends
 * logged-out users to destination 168. Otherwise it opens a product detail when there is a product
 * id, passes push data to handleNotification, or falls back to event 11.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.config.AppPreferences;
import app.util.AppUtils;

import com.dorrotia.R;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.NotificationPushData;
import com.dorrotia.pojo.OrderGroupBasicData;
import com.dorrotia.pojo.UserRedirectionData;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnboardingFragment extends BaseFragment {

    /**
     * Static and set by newInstance. It can be null, and handleStartClick checks for that before
     * using it.
     */
    public static UserRedirectionData redirectionData;
    public View rootView;
    public DotsIndicator dotsIndicator;
    public Button startButton;
    public TextView nextText;
    public RelativeLayout navLayout;
    public LinearLayout bottomLayout;
    public ViewPager viewPager;
    public OnboardingFirstFragment firstPage;
    public OnboardingSecondFragment secondPage;
    public OnboardingThirdFragment thirdPage;
    public OnboardingPagerAdapter pagerAdapter;
    /**
     * Holds one entry per registered page, and every entry is null, so getPageTitle returns null
     * for each page.
     */
    public final List<String> tabTitles = new ArrayList<>();

    public static OnboardingFragment newInstance(UserRedirectionData userRedirectionData) {
        redirectionData = userRedirectionData;
        return new OnboardingFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.main_animation_layout, container, false);
        // Must run before setupPager, because it assigns viewPager, dotsIndicator and the layouts
        // that the page listener toggles.
        bindViews();
        eventBus.handleEvent(999, false);
        eventBus.handleEvent(501, new HeaderData(false, "", true, true, false, false, false));
        setupPager(viewPager);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.handleEvent(5002, 155);
    }

    public void bindViews() {
        dotsIndicator = rootView.findViewById(R.id.dots_indicator_latest);
        viewPager = rootView.findViewById(R.id.vp_onboarding);
        startButton = rootView.findViewById(R.id.get_started);
        bottomLayout = rootView.findViewById(R.id.linear_bottom_anim);
        nextText = rootView.findViewById(R.id.tv_next);
        nextText.setOnClickListener(view -> goToNextPage(view));
        navLayout = rootView.findViewById(R.id.rl_next_and_back);
        startButton.setOnClickListener(view -> handleStartClick(view));
    }

    /**
     * Moves forward one page. On the last page the page listener hides the next text, so this does
     * not run from there.
     */
    private void goToNextPage(View view) {
        int current = viewPager.getCurrentItem();
        viewPager.setCurrentItem(current + 1);
    }

    private void handleStartClick(View view) {
        // Login state is checked first. A logged-out user goes to destination 168 with the
        // redirection data, even when that data is null.
        if (!AppPreferences.getInstance(activity).getUserData().getIsLoggedIn()) {
            eventBus.navigateToFragment(168, redirectionData);
        } else if (redirectionData != null) {
            if (redirectionData.getProductId() != null) {
                // The listing id comes from the product id. Event 11 is posted before the move to
                // destination 106.
                AllProductData data = new AllProductData();
                data.setListingId(Long.valueOf(redirectionData.getProductId()));
                data.setListingType("LISTING_TYPE_PRODUCT_DETAIL");
                data.setProductDetailFlowType("NORMAL_FLOW");
                eventBus.handleEvent(11, null);
                eventBus.navigateToFragment(106, data);
            } else if (redirectionData.getNotificationPushData() != null) {
                handleNotification(redirectionData.getNotificationPushData());
            } else {
                eventBus.handleEvent(11, null);
            }
        } else {
            eventBus.handleEvent(11, null);
        }
    }

    /**
     * An inner class so that registerFragment can add to the outer tabTitles, which keeps that
     * list the same length as fragments.
     */
    public class OnboardingPagerAdapter extends FragmentStatePagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();

        public final void registerFragment(Fragment fragment) {
            fragments.add(fragment);
            tabTitles.add(null);
        }

        @Override
        public int getCount() {
            // Counts the registered pages, which is three after setupPager.
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // A position at or past the end returns null.
            if (fragments != null && position < fragments.size()) {
                return fragments.get(position);
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes the same way as fragments, because registerFragment adds to both lists
            // together.
            return tabTitles.get(position);
        }

        public OnboardingPagerAdapter(FragmentManager fm) {
            super(fm);
        }
    }

    /**
     * The parameter hides the static field of the same name. Event 11 is posted before the switch
     * for every type, so "HOME" posts it twice. An unmatched type goes to destination 101.
     */
    public final void handleNotification(NotificationPushData redirectionData) {
        eventBus.handleEvent(11, null);
        switch (redirectionData.getNotificationType()) {
            case "HOME":
                HashMap<String, Object> eventData = new HashMap<>();
                eventData.put("SOURCE", "NOTIFICATION");
                trackEvent(new EventData("R_HOMEPAGE_LANDING", eventData, null));
                eventBus.handleEvent(11, null);
                break;
            case "GROUP_ORDER_DETAIL":
                OrderGroupBasicData gData = new OrderGroupBasicData();
                gData.setNotificationData(redirectionData.getNotificationData());
                eventBus.navigateToFragment(221, gData);
                break;
            case "ORDER_DETAIL":
                OrderGroupBasicData data = new OrderGroupBasicData();
                data.setNotificationData(redirectionData.getNotificationData());
                eventBus.navigateToFragment(123, data);
                break;
            case "WALLET_LANDING":
                eventBus.navigateToFragment(206, null);
                break;
            case "WISHLIST_LANDING":
                eventBus.navigateToFragment(142, null);
                break;
            case "BUYER_LISTING":
                AllProductData prodData = new AllProductData();
                prodData.setListingType("PRODUCT_LIST");
                // The title is the small text, decoded through AppUtils.urlDecode.
                prodData.setTitle(AppUtils.urlDecode(redirectionData.getSmallText()));
                prodData.setNotificationData(redirectionData.getNotificationData());
                eventBus.navigateToFragment(103, prodData);
                break;
            case "REWARDS_LANDING":
                eventBus.navigateToFragment(179, null);
                break;
            case "CART_LANDING":
                eventBus.navigateToFragment(111, null);
                break;
            case "BUYER_PRODUCT_LANDING":
                AllProductData pData = new AllProductData();
                pData.setNotificationData(redirectionData.getNotificationData());
                pData.setListingType("LISTING_TYPE_PRODUCT_DETAIL");
                pData.setProductDetailFlowType("NORMAL_FLOW");
                eventBus.navigateToFragment(106, pData);
                break;
            case "APP_UPDATE":
                AppUtils.openPlayStoreListing(activity);
                break;
            default:
                eventBus.navigateToFragment(101, null);
        }
    }

    /**
     * The null checks stop repeat calls from creating the pages again or replacing the adapter.
     * Every call still adds one more page change listener.
     */
    public final void setupPager(final ViewPager mViewPager) {
        if (pagerAdapter == null) {
            // The child fragment manager ties the pages to this fragment rather than to the
            // activity.
            pagerAdapter = new OnboardingPagerAdapter(getChildFragmentManager());
            if (firstPage == null) {
                firstPage = new OnboardingFirstFragment();
                pagerAdapter.registerFragment(firstPage);
            }

            if (secondPage == null) {
                secondPage = new OnboardingSecondFragment();
                pagerAdapter.registerFragment(secondPage);
            }
            if (thirdPage == null) {
                thirdPage = new OnboardingThirdFragment();
                pagerAdapter.registerFragment(thirdPage);
            }
        }
        // The dots indicator is linked only when the adapter is first set.
        if (mViewPager.getAdapter() == null) {
            mViewPager.setAdapter(pagerAdapter);
            dotsIndicator.setViewPager(mViewPager);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll step and looks at the settled current item. Index 2 gives 2
                // + 1 == 3, which shows the start button and hides the bottom and nav layouts.
                if (mViewPager.getCurrentItem() + 1 == 3) {
                    bottomLayout.setVisibility(View.GONE);
                    startButton.setVisibility(View.VISIBLE);
                    navLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    startButton.setVisibility(View.GONE);
                    navLayout.setVisibility(View.VISIBLE);
                }
                nextText.setVisibility(View.VISIBLE);
                // Here position is the left-hand page of the scroll. Swiping from index 1 to index
                // 2 reports 1 until the swipe settles, so the next text stays visible until then.
                if (position + 1 == 3) {
                    nextText.setVisibility(View.INVISIBLE);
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

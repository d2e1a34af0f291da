/*
 * Shows the wallet balance and its transaction history, split into All, In and Out tabs. Each
 * onResume registers this fragment through event 20002, sends header updates and requests wallet
 * data with type 51. The success handler binds that data to the balance texts and child tabs.
 * Responses 1488, 1489 and 1490 append further history pages to the matching list and tab. Both
 * bank-account buttons request account data, and the response decides which screen eventBus
 * navigates to. Failures dismiss the progress dialog and show the error, and event 5007 with true
 * repeats the wallet request.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.util.AppUtils;
import app.util.DialogUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.BankAccountData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.MoneyData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.WalletData;
import com.dorrotia.pojo.WalletLoadmoreResponseData;

import java.util.ArrayList;
import java.util.List;

public class WalletFragment4 extends BaseFragment implements EventListener, View.OnClickListener {
    /**
     * Current history for each tab. Each list is replaced when a wallet response carries a
     * non-null list, and grows when a load-more response for its tab arrives.
     */
    public List<MoneyData> allMoneyList;
    public List<MoneyData> inMoneyList;
    public List<MoneyData> outMoneyList;
    public TextView walletAmountText;
    public TextView bottomMessageText;
    public TextView availableBalanceText;
    public AppBarLayout appBarLayout;
    public LinearLayout availableBalanceLayout;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * The three child fragments behind the tabs, in pager order All, In, Out. setupViewPager
     * creates each one only if it is still null.
     */
    public WalletFragment allMoneyAdapter;
    public WalletFragment2 inMoneyAdapter;
    public WalletFragment3 outMoneyAdapter;
    /**
     * Starts as an empty instance, so refreshPage has an object to read before the first response.
     * It is replaced by each successful type 51 response.
     */
    public WalletData walletData = new WalletData();
    public WalletPagerAdapter pagerAdapter;
    public View rootView;
    public Activity activity;

    public static Fragment newInstance() {
        return new WalletFragment4();
    }

    /**
     * The balance strip is shown only when the app bar is fully collapsed. Example: with a scroll
     * range of 300, an offset of -300 shows it, while -150 or 0 hides it.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int offSet) {
        if (Math.abs(offSet) == appBarLayout.getTotalScrollRange()) {
            availableBalanceLayout.setVisibility(View.VISIBLE);
        } else if (offSet == 0) {
            availableBalanceLayout.setVisibility(View.GONE);
        } else {
            //still animating
            availableBalanceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a progress dialog, then sends request type 51. onSuccessResponse dismisses the dialog
     * only on code 200, and onFailureResponse dismisses it in every case.
     */
    public final void fetchWalletData() {
        DialogUtils.showDefaultProgress(activity,true);
        RequestObject requestObject = new RequestObject(51, null, activity, "getWalletDataV2");
        TransportManager.getInstance().passData(requestObject);
    }

    /**
     * Must run after rootView is inflated. Both bank-account views use this fragment's onClick,
     * which tells them apart by id.
     */
    public final void bindViews() {
        availableBalanceLayout = (LinearLayout) rootView.findViewById(R.id.ll_available_balance);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appBarLayout);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab);
        viewPager = (ViewPager) rootView.findViewById(R.id.rv_mega_sale);
        walletAmountText = (TextView) rootView.findViewById(R.id.tv_wallet_amount);
        bottomMessageText = (TextView) rootView.findViewById(R.id.tv_wallet_bottom_message);
        availableBalanceText = (TextView) rootView.findViewById(R.id.tv_wallet_available_balance);
        rootView.findViewById(R.id.tv_transfer_to_bank).setOnClickListener(this);
        rootView.findViewById(R.id.tv_edit_bank_account).setOnClickListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wallet, container, false);
        activity = getActivity();
        bindViews();
        // Runs after bindViews, because setupViewPager uses tabLayout, which bindViews looks up.
        setupViewPager(viewPager);
        appBarLayout.addOnOffsetChangedListener((appBarLayout, offset) -> onAppBarOffsetChanged(appBarLayout, offset));
        return rootView;
    }

    @Override
    public void onFailureResponse(RequestObject requestObject, Object data) {
        // The failure payload is cast to ErrorData without checking its type before it is shown.
        DialogUtils.dismissProgress();
        showError((ErrorData) data);


    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.handleEvent(999, false);
        eventBus.handleEvent(501, new HeaderData(false,"RapidWallet",false,false,true,false,false));
        eventBus.handleEvent(5002, 206);
        // Passes this fragment through event 20002, presumably so that passData receives events
        // such as 5007; fetchWalletData then runs on every resume.
        eventBus.handleEvent(20002, this);
        fetchWalletData();

    }

    @Override
    public void onSuccessResponse(RequestObject requestObject, Result result) {
        // Every branch acts only when the result code is 200, and for any other code the progress
        // dialog stays up.
        switch (requestObject.getReqType()) {
            case 51: {
                if (result.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    // The response is kept in this.walletData so that refreshPage can show its
                    // lists when the user switches tabs.
                    WalletData walletData = (WalletData) result.getData();
                    this.walletData = walletData;
                    bindWalletData(walletData);
                }
            }break;

            case 1488: {
                if (result.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    WalletLoadmoreResponseData walletLoadmoreResponseData = (WalletLoadmoreResponseData) result.getData();
                    // A non-empty page is appended to the All list, creating the list first if no
                    // earlier response set it, and the whole list is passed back to the tab.
                    if (walletLoadmoreResponseData.getMoneyDataList() != null && walletLoadmoreResponseData.getMoneyDataList().size() > 0) {
                        List<MoneyData> loadMoreData = walletLoadmoreResponseData.getMoneyDataList();
                        if (allMoneyList == null)
                            allMoneyList = new ArrayList<>();
                        allMoneyList.addAll(loadMoreData);
                        allMoneyAdapter.showWalletHistory(allMoneyList);
                        allMoneyAdapter.loaded = loadMoreData.size() == 0;
                    } else {
                        allMoneyAdapter.loaded = false;
                    }
                }
            }

            break;
            case 1489: {
                if (result.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    WalletLoadmoreResponseData walletLoadmoreResponseData = (WalletLoadmoreResponseData) result.getData();
                    // Same handling as 1488, but for the In list and tab.
                    if (walletLoadmoreResponseData.getMoneyDataList() != null && walletLoadmoreResponseData.getMoneyDataList().size() > 0) {
                        List<MoneyData> loadMoreData = walletLoadmoreResponseData.getMoneyDataList();
                        if (inMoneyList == null)
                            inMoneyList = new ArrayList<>();
                        inMoneyList.addAll(loadMoreData);
                        inMoneyAdapter.showWalletHistory(inMoneyList);
                        inMoneyAdapter.loaded = loadMoreData.size() == 0;
                    } else {
                        inMoneyAdapter.loaded = false;
                    }
                }
            }
            break;

            case 1490: {
                if (result.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    WalletLoadmoreResponseData walletLoadmoreResponseData = (WalletLoadmoreResponseData) result.getData();
                    // Same handling as 1488, but for the Out list and tab.
                    if (walletLoadmoreResponseData.getMoneyDataList() != null && walletLoadmoreResponseData.getMoneyDataList().size() > 0) {
                        List<MoneyData> loadMoreData = walletLoadmoreResponseData.getMoneyDataList();
                        if (outMoneyList == null)
                            outMoneyList = new ArrayList<>();
                        outMoneyList.addAll(loadMoreData);
                        outMoneyAdapter.showWalletHistory(outMoneyList);
                        outMoneyAdapter.loaded = loadMoreData.size() == 0;
                    } else {
                        outMoneyAdapter.loaded = false;
                    }
                }
            }
            break;
            // Account data requested by the edit button. Navigation to 230 happens only when an
            // account id exists, otherwise nothing happens.
            case 1188: {
                if (result.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    BankAccountData bankAccountData = (BankAccountData) result.getData();
                    if (bankAccountData.getAccountId() != null) {
                        eventBus.navigateToFragment(230, bankAccountData);
                    }
                }
            } break;

            // Account data requested by the transfer button. An existing account id leads to 208
            // with the account data, and no id leads to 207 with no payload.
            case 52: {
                if (result.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    BankAccountData bankAccountData = (BankAccountData) result.getData();
                    if(bankAccountData.getAccountId()!=null) {
                        eventBus.navigateToFragment(208, bankAccountData);
                    }
                    else {
                        eventBus.navigateToFragment(207,null);
                    }
                }
            }
            break;

            default:{

            }
        }
    }

    @Override
    public void passData(int eventCode, Object data) {

        switch (eventCode) {

            case 5007: {
                // The payload must be a Boolean. Casting it to boolean throws if it is null or of
                // another type.
                boolean shouldRetry = (boolean) data;
                if (shouldRetry) {
                    // The visible snackbar is dismissed and cleared before retrying, so a later
                    // retry does not act on a stale reference.
                    if (snackbar != null && snackbar.isShown()) {
                        snackbar.dismiss();
                        snackbar = null;
                    }
                    fetchWalletData();
                }
            }
            break;
        }
    }

    /**
     * Does nothing for null data. Balance texts are always rewritten, but each history list is
     * replaced only when the response carries one, so earlier lists remain otherwise.
     */
    public final void bindWalletData(WalletData walletData) {
        if (walletData != null) {
            AppUtils.setTextOrHide(walletAmountText, "₹" + walletData.getTotalAmount());
            availableBalanceText.setText(" ₹ " + walletData.getTotalAmount());
            AppUtils.setTextOrHide(bottomMessageText, walletData.getWalletDescriptionText());
            if (walletData.getAllMoneyData() != null) {
                allMoneyList = walletData.getAllMoneyData();
            }
            if (walletData.getInMoneyData() != null) {
                inMoneyList = walletData.getInMoneyData();
            }
            if (walletData.getOutMoneyData() != null) {
                outMoneyList = walletData.getOutMoneyData();
            }
            // Only the All tab is updated here. The In and Out tabs get their lists from
            // refreshPage when they are selected.
            allMoneyAdapter.showWalletHistory(walletData.getAllMoneyData());


            walletData.getTotalAmount();
            // The edit-bank-account view is shown only when hasAccountDetails is true and hidden
            // when it is false. When it is null, the view's visibility stays as it was.
            if (walletData.getHasAccountDetails() != null) {
                walletData.getHasAccountDetails().booleanValue();
                rootView.findViewById(R.id.tv_edit_bank_account).setVisibility(walletData.getHasAccountDetails() ? View.VISIBLE : View.GONE);
            }

        }
    }

    /**
     * The null checks mean each child fragment and tab title is added once per fragment instance,
     * even if onCreateView runs again. The order All, In, Out matches positions 0, 1 and 2 in
     * refreshPage.
     */
    public final void setupViewPager(final ViewPager viewPager) {


         if (pagerAdapter == null) {
            pagerAdapter = new WalletPagerAdapter(getChildFragmentManager());
        }
         if (allMoneyAdapter == null) {
            allMoneyAdapter = new WalletFragment();
             pagerAdapter.addFragment(allMoneyAdapter, "All");
                   }
        if (inMoneyAdapter == null) {
            inMoneyAdapter = new WalletFragment2();
            pagerAdapter.addFragment(inMoneyAdapter, "In");
        }
        if (outMoneyAdapter == null) {
            outMoneyAdapter = new WalletFragment3();
            pagerAdapter.addFragment(outMoneyAdapter, "Out");
        }



        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                refreshPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // ViewPager does not call onPageSelected for the page shown at start, so the first tab is
        // filled explicitly.
        refreshPage(0);
    }

    /**
     * Reads from walletData, the last type 51 response, not from the lists grown by load-more. A
     * position outside 0 to 2 does nothing.
     */
    public final void refreshPage(int position) {
        if (position == 0) {
            if (walletData != null && allMoneyAdapter != null) {
                allMoneyAdapter.showWalletHistory(walletData.getAllMoneyData());
            }
        } else if (position == 1) {
            if (walletData != null && inMoneyAdapter != null) {
                inMoneyAdapter.showWalletHistory(walletData.getInMoneyData());
            }
        } else if (position == 2) {
            if (walletData != null && outMoneyAdapter != null) {
                outMoneyAdapter.showWalletHistory(walletData.getOutMoneyData());
            }
        }

    }

    @Override
    public void onClick(View view) {
        // The stored account decides the next screen: response 52 opens 208 or 207, 1188 opens 230.
        int requestType = view.getId() == R.id.tv_edit_bank_account ? 1188 : 52;
        // The dialog is dismissed by the 52 or 1188 success branch on code 200, or by
        // onFailureResponse.
        DialogUtils.showDefaultProgress(activity, true);
        TransportManager.getInstance().passData(new RequestObject(requestType, null, activity, "getAccountData"));
    }

    /**
     * Walllet pager adapter class
     */

    public class WalletPagerAdapter extends FragmentPagerAdapter {
        /**
         * Parallel lists where an entry in titles belongs to the fragment at the same index.
         * addFragment keeps them the same length, so getItem and getPageTitle agree for each
         * position below getCount.
         */
        public List<Fragment> fragments = new ArrayList<>();
        public List<String> titles = new ArrayList<>();

        public WalletPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}

/*
 * Shows the user's coin rewards screen: balances, a milestone or withdraw progress view, referral
 * sharing, a paged transaction-history bottom sheet and a withdraw-to-wallet dialog. Each onResume
 * requests rewards data (request type 81), and onSuccessResponse passes it to bindRewardsData,
 * which stores redeemData and picks between the withdrawable and milestone layouts. The withdraw
 * dialog and the history sheet depend on that stored state: withdrawing needs redeemData, and
 * history pages append to transactions while endReached stops duplicate page loads. All network
 * replies come back through onSuccessResponse or onFailureResponse, keyed by request type (81
 * rewards, 56 redeem, 46 history).
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TransactionHistoryAdapter;
import app.config.AppPreferences;
import app.config.AppSession;
import app.listener.DataListener;
import app.text.MaskTransformation;
import app.util.AppUtils;
import app.util.DialogUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.RapidCoinBalanceInfo;
import com.dorrotia.pojo.RedeemData;
import com.dorrotia.pojo.RedeemResponseData;
import com.dorrotia.pojo.RedeemToWalletRequestData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.RewardsData;
import com.dorrotia.pojo.SharingData;
import com.dorrotia.pojo.TransactionHistory;
import com.dorrotia.pojo.TransactionHistoryData;
import com.dorrotia.pojo.UserRedirectionData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as network callback, click handler and data listener for its own views, so one instance
 * wires itself into every button, dialog and request it creates.
 */
public class RewardsFragment extends BaseFragment implements EventListener, View.OnClickListener, DataListener {

    public TextView totalCoinText, usableCoinText, totalCoinInDialogText, usableCoinsDialogText, usableMoneyDescText;
    public TextView withdrawUsableText;
    public List<TransactionHistory> transactions;
    public MaterialCardView transactionCard, withdrawAmountCard;

    public LinearLayout maximizeProgressLayout, milestoneProgressLayout, milestoneLayout;
    public EditText amountInput;
    public TextView withdrawButton;
    public ProgressBar firstProgressBar, milestoneProgressBar;
    public TextView yourCoinText;
    public MaterialCardView rewardsCard;
    public TextView milestoneText, earnCoinText, minValueText, milestoneMinText;
    /**
     * Null until the first rewards response is bound; the amount watcher, the withdraw card and
     * the withdraw button all check it before use.
     */
    public RedeemData redeemData;
    public ImageView bannerImage;
    public TextView rewardsMessageText;
    public TextView referralCountText;
    public MaterialCardView shareCard, shareWithCoinCard;
    /**
     * After the first non-empty history page this is the same list object as transactions, so its
     * size is the count of rows loaded so far and serves as the next page offset.
     */
    public List<TransactionHistory> displayedTransactions;
    public TextView earnCoinShareText, referralCountShareText, inviteShareButton, inviteButton;

    /**
     * Doubles as a loading lock: loadNextPage sets it true before sending, and only a history
     * reply or a history failure clears it again.
     */
    public boolean endReached;
    public RecyclerView historyRecyclerView;
    public LinearLayoutManager historyLayoutManager;
    /**
     * All three dialogs are built once in initViews and reused; their content views hold several
     * of the text fields above.
     */
    public Dialog usableMoneyDialog, withdrawDialog, historyDialog;

    public static Fragment newInstance() {
        return new RewardsFragment();
    }

    public View rootView;

    public Activity activity;
    public TransactionHistoryAdapter historyAdapter;

    /**
     * Required by DataListener; item actions from the history adapter are ignored here.
     */
    @Override
    public void onItemAction(int eventData, Object eventObject) {
    }

    private void onSearchClicked(View view) {
        trackEvent(new EventData("R_SEARCH_ICON_CLICK", null, null));
        eventBus.navigateToFragment(124, null);
    }

    /**
     * Unverified users are routed to destination 168 with redirection data naming 142, while
     * verified users go straight to 142.
     */
    private void onWishlistClicked(View view) {
        if (AppPreferences.getInstance(activity).getUserData().getisVerified()) {
            eventBus.navigateToFragment(142, null);
        } else {
            UserRedirectionData userRedirectionData = new UserRedirectionData();
            userRedirectionData.setFragmentName(142);
            eventBus.navigateToFragment(168, userRedirectionData);
        }
    }

    private void onHistoryCloseClicked(View view) {
        historyDialog.cancel();
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView and activity must be set before initViews runs, because it looks up every view
        // through rootView and builds the dialogs with activity.
        rootView = inflater.inflate(R.layout.fragment_updated_rewards, container, false);
        activity = getActivity();

        initViews();

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (redeemData != null) {
                    try {
                        // Parses the whole field, not the changed chunk. Below the minimum the
                        // button is dimmed to half alpha and unclickable; for example, with a
                        // minimum of 100, typing 50 disables it and 150 enables it. Empty or
                        // non-numeric text throws and is swallowed, so the button keeps whatever
                        // state it had.
                        if (Integer.parseInt(amountInput.getText().toString()) < redeemData.getMinAllowedAmount()) {
                            withdrawButton.setAlpha(.5f);
                            withdrawButton.setClickable(false);
                        } else {
                            withdrawButton.setAlpha(1);
                            withdrawButton.setClickable(true);
                        }
                    } catch (Exception ignored) {

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        historyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls can trigger a load, so upward scrolls and layout passes
                // with dy of zero never send requests.
                if (dy > 0) {
                    int discoveryLastVisibleItemPosition = historyLayoutManager.findLastCompletelyVisibleItemPosition();
                    // Loads when the last fully visible row is within four rows of the end. For
                    // example, with 20 rows and row 15 fully visible, 19 <= 19 holds and the next
                    // page is requested, unless a request is already pending.
                    if (historyLayoutManager.getItemCount() - 1 <= discoveryLastVisibleItemPosition + 4 && !endReached) {
                        loadNextPage();
                    }
                }
            }

            private void loadNextPage() {
                // Set before sending so that further scroll events during the same request do not
                // fire duplicate page loads.
                endReached = true;

                // The offset is the number of rows already shown, or 0 before any rows exist; for
                // example, after 20 rows the request asks from offset 20.
                RequestObject requestObject = new RequestObject(46, displayedTransactions == null ? 0 : displayedTransactions.size(), activity, "getRewardsTransactionHistoryTabDetails");
                TransportManager.getInstance().passData(requestObject);
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-sent on every resume, so returning to this screen refreshes the header state and
        // reloads rewards data.
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, true);
        eventBus.handleEvent(5002, 179);
        eventBus.handleEvent(2003, R.id.action_refer);
        eventBus.handleEvent(501, new HeaderData(false, "", true, false, false, false, true));

        // Both earn labels share the same session value and are only updated when it exists, so
        // they keep their layout text when the session has none.
        if (AppSession.getInstance().getRcCountForAppShare() != null) {
            AppUtils.setTextOrHide(earnCoinText, "Earn " + AppSession.getInstance().getRcCountForAppShare());
            AppUtils.setTextOrHide(earnCoinShareText, "Earn " + AppSession.getInstance().getRcCountForAppShare());

        }

        if (AppSession.getInstance().getTotalAllowedRCCountForAppShare() != null) {
            AppUtils.setTextOrHide(referralCountText, "referrals up to " + AppSession.getInstance().getTotalAllowedRCCountForAppShare() + " referrals");
            AppUtils.setTextOrHide(referralCountShareText, "referrals up to " + AppSession.getInstance().getTotalAllowedRCCountForAppShare()+ " referrals");
        }

        // The spinner is cancelable and is dismissed by either response callback once the type 81
        // reply arrives.
        DialogUtils.showDefaultProgressCancelable(activity, true);

        RequestObject requestObject = new RequestObject(81, null, activity, "getRewardsData");
        TransportManager.getInstance().passData(requestObject);
    }

    @Override
    public void onSuccessResponse(RequestObject reqType, Result result) {
        switch (reqType.getReqType()) {
            case 81:
                DialogUtils.dismissProgress();
                // No code check here, unlike the other cases; bindRewardsData itself ignores a
                // null payload.
                bindRewardsData((RewardsData) result.getData());
                break;

            case 56:
                if (result.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    RedeemResponseData redeemResponseData = (RedeemResponseData) result.getData();
                    // The withdraw dialog closes and the result screen opens only when a response
                    // body is present; a 200 with no body just dismisses the spinner.
                    if (redeemResponseData != null) {
                        withdrawDialog.cancel();
                        eventBus.navigateToFragment(235, redeemResponseData);
                    }
                }
                break;

            case 46:
                if (result.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    TransactionHistoryData data = (TransactionHistoryData) result.getData();

                    // transactions is set to null when the history card is tapped, so the first
                    // page after a tap starts a fresh list and later pages append to it.
                    if (transactions == null) {
                        transactions = new ArrayList<>();
                    }

                    List<TransactionHistory> transactionHistories = data.getTransactionHistoryList();

                    if (transactionHistories != null) {
                        transactions.addAll(transactionHistories);
                    }

                    showTransactions(transactions);

                    // An empty or missing page marks the end so scrolling stops requesting; any
                    // non-empty page releases the lock set by loadNextPage.
                    if (transactionHistories == null || transactionHistories.size() == 0) {
                        endReached = true;
                    } else {
                        endReached = false;
                    }

                    // The sheet is shown after every successful page, first page and appended
                    // pages alike.
                    historyDialog.show();
                }
                break;
        }

        // Runs for every request type, including types with no case and non-200 replies, so the
        // spinner never outlives a response.
        DialogUtils.dismissProgress();

    }


    public void showTransactions(List<TransactionHistory> items) {
        // An empty list is not shown, so the adapter keeps its previous rows and
        // displayedTransactions keeps its previous reference.
        if (items != null && items.size() > 0) {

            this.displayedTransactions = items;

            if (historyAdapter == null) {
                // The cast relies on items being the ArrayList built in onSuccessResponse; later
                // pages reuse that list through setTransactions.
                historyAdapter = new TransactionHistoryAdapter(activity, (ArrayList<TransactionHistory>) items, this);

                if (historyRecyclerView != null) {
                    historyRecyclerView.setAdapter(historyAdapter);
                }
            } else {
                historyAdapter.setTransactions(items);
            }
        }
    }

    @Override
    public void onFailureResponse(RequestObject reqType, Object error) {
        if (reqType.getReqType() == 46) {
            // Clears the history lock so the next scroll can retry the page that failed.
            endReached = false;
        }
        DialogUtils.dismissProgress();
        showError((ErrorData) error);
    }

    @Override
    public void passData(int eventType, Object data) {
        // Only event 5007 is handled; its payload is a Boolean, and a true value dismisses the
        // shared static snackbar and clears the reference so it is not dismissed twice.
        if (eventType == 5007) {
            boolean isConnected = (boolean) data;
            if (isConnected) {
                Snackbar internetSnackBar = BaseFragment.snackbar;
                if (internetSnackBar != null && internetSnackBar.isShown()) {
                    BaseFragment.snackbar.dismiss();
                    BaseFragment.snackbar = null;
                }
            }
        }
    }

    public final void bindRewardsData(RewardsData rewardsData) {
        if (rewardsData != null) {
            redeemData = rewardsData.getRedeemData();

            // The same flag decides both the card swap here and the progress section below, so
            // exactly one of each pair ends up visible.
            if (rewardsData.isWithdrawableButtonEnabled()) {
                rewardsCard.setVisibility(View.GONE);
                withdrawAmountCard.setVisibility(View.VISIBLE);
            } else {
                rewardsCard.setVisibility(View.VISIBLE);
                withdrawAmountCard.setVisibility(View.GONE);

                AppUtils.setTextOrHide(rewardsMessageText, rewardsData.getWithdrawableCoinMessage());
            }

            RapidCoinBalanceInfo rapidCoinBalanceInfo = rewardsData.getRapidCoinBalanceInfo();

            totalCoinText.setText(String.valueOf(rapidCoinBalanceInfo.getTotalBalance()));
            usableCoinText.setText(String.valueOf(rapidCoinBalanceInfo.getBalance()));
            withdrawUsableText.setText(String.valueOf(rapidCoinBalanceInfo.getBalance()));
            // The closing parenthesis is concatenated onto the number before valueOf, giving for
            // example "(250)" for a total of 250.
            totalCoinInDialogText.setText("(" + String.valueOf(rapidCoinBalanceInfo.getTotalBalance() + ")"));

            AppUtils.setTextOrHide(usableMoneyDescText, AppPreferences.getInstance(activity).getUsableMoneyDesc());

            AppUtils.loadImage2(activity, rewardsData.getShareProductBanner(), bannerImage);

            usableCoinsDialogText.setText(String.valueOf(rapidCoinBalanceInfo.getBalance()));

            if (rewardsData.isWithdrawableButtonEnabled()) {
                // Withdrawable mode measures the usable balance against the rewards milestone; for
                // example, a milestone of 500 with a balance of 200 fills the bar to 40%.
                firstProgressBar.setMax(rewardsData.getRewardsMilestone());
                minValueText.setText(String.valueOf(redeemData.getMinAllowedAmount()));
                shareWithCoinCard.setVisibility(View.VISIBLE);
                firstProgressBar.setProgress(rewardsData.getRapidCoinBalanceInfo().getBalance().intValue());
                AppUtils.setTextOrHide(milestoneText, String.valueOf(rewardsData.getRewardsMilestone()));
                maximizeProgressLayout.setVisibility(View.VISIBLE);
                milestoneProgressLayout.setVisibility(View.GONE);
                milestoneLayout.setVisibility(View.GONE);
                shareCard.setVisibility(View.GONE);
            } else {
                shareCard.setVisibility(View.VISIBLE);
                shareWithCoinCard.setVisibility(View.GONE);

                // Milestone mode measures the balance against the minimum withdraw amount instead;
                // for example, a minimum of 100 with a balance of 40 fills the bar to 40% and
                // shows "100+".
                milestoneMinText.setText(redeemData.getMinAllowedAmount() + "+");
                milestoneLayout.setVisibility(View.VISIBLE);
                milestoneProgressLayout.setVisibility(View.VISIBLE);
                maximizeProgressLayout.setVisibility(View.GONE);

                milestoneProgressBar.setMax(redeemData.getMinAllowedAmount());
                // The balance is truncated by intValue before use as progress, so fractional coins
                // are dropped.
                milestoneProgressBar.setProgress(rewardsData.getRapidCoinBalanceInfo().getBalance().intValue());
            }

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_invite:
            case R.id.tv_invite_share:
                shareReferral();
                break;

            case R.id.cv_withdraw_amount:
                // Tapping the card before rewards data has arrived does nothing, since the
                // dialog's checks need redeemData.
                if (redeemData != null) {
                    withdrawDialog.show();
                }
                break;

            case R.id.cv_close:
                usableMoneyDialog.dismiss();
                break;

            case R.id.tv_usable:
            case R.id.tv_your_rapidcoin:
            case R.id.ll_explainer:
                usableMoneyDialog.show();
                break;

            // Resets the accumulated list and always requests offset 0, so each tap reloads
            // history from the start.
            case R.id.cv_transaction:
                transactions = null;
                DialogUtils.showDefaultProgressCancelable(activity, true);

                RequestObject requestObject = new RequestObject(46, 0, activity, "getRewardsTransactionHistoryTabDetails");
                TransportManager.getInstance().passData(requestObject);
                break;

            case R.id.d_tv_withdraw:
                if (redeemData != null) {
                    if (amountInput.getText().toString().isEmpty()) {
                        DialogUtils.showToastMessage(activity, "Please enter valid input");
                    } else {
                        try {
                            int amount = Integer.parseInt(amountInput.getText().toString());
                            // Only the maximum is checked here; the minimum is enforced by the
                            // text watcher, which leaves the button unclickable below it.
                            if (amount > redeemData.getMaxAllowedAmount()) {
                                DialogUtils.showToastMessage(activity, "You can withdraw max " + redeemData.getMaxAllowedAmount() + "Coins");
                            } else {
                                DialogUtils.showDefaultProgress(activity, false);

                                RedeemToWalletRequestData requestData = new RedeemToWalletRequestData();
                                // The text is parsed again; it is the same string as amount, so
                                // the request and the tracked AMOUNT hold the same value.
                                requestData.setAmount(Integer.parseInt(amountInput.getText().toString()));

                                HashMap<String, Object> hashMap = new HashMap<>();
                                hashMap.put("AMOUNT", amount);

                                trackEvent(new EventData("R_REDEEM_TO_WALLET", hashMap, null));

                                RequestObject reqObj = new RequestObject(56, requestData, activity, "redeemToWallet");
                                TransportManager.getInstance().passData(reqObj);
                            }

                        } catch (Exception e) {
                            // Catches a NumberFormatException from text that is not a whole number
                            // in int range, such as a value too large to parse.
                            DialogUtils.showToastMessage(activity, activity.getString(R.string.Something_went_wrong_error));
                        }
                    }
                } else {
                    DialogUtils.showToastMessage(activity, activity.getString(R.string.Something_went_wrong_error));
                }

                break;

            default:
                break;

        }
    }

    public final void shareReferral() {

        // Unverified users are redirected to destination 168 with redirection data naming 179, and
        // no share is started.
        if (AppPreferences.getInstance(activity).getUserData().getisVerified()) {

            // With no sharing data in the session, a verified user's tap does nothing.
            if (AppSession.getInstance().getSharingData() != null) {

                SharingData sharingData = AppSession.getInstance().getSharingData();

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        this.getString(R.string.app_name));

                shareIntent.putExtra(Intent.EXTRA_TEXT, AppSession.getInstance().getSharingData().getSharingText());

                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("MEDIUM", "WHATSAPP");
                hashMap.put("SHARING_TEXT", sharingData.getSharingText());
                hashMap.put("SHARING_CODE", sharingData.getSharingCode());
                hashMap.put("SOURCE", "REWARDS");


                // The product id for the tracked event comes from the pid query parameter of the
                // sharing URL and stays null when that parameter is absent.
                String pid = AppUtils.getQueryParam(sharingData.getSharingURL(), "pid");
                Long productId = null;
                if (pid != null) {
                    productId = Long.valueOf(pid);
                }

                trackEvent(new EventData("R_SHARE_CLICK", hashMap, productId));

                // The chooser lets the user pick any app that accepts plain text; the event above
                // is logged before it opens.
                startActivity(Intent.createChooser(shareIntent, "Share With"));
            }
        } else {
            UserRedirectionData userRedirectionData = new UserRedirectionData();
            userRedirectionData.setFragmentName(179);
            eventBus.navigateToFragment(168, userRedirectionData);
        }

    }

    /**
     * Builds every view reference, listener and dialog once per view creation; later methods
     * assume all these fields are non-null.
     */
    public final void initViews() {

        milestoneText = rootView.findViewById(R.id.tv_milestone);

        inviteShareButton = rootView.findViewById(R.id.tv_invite_share);
        inviteShareButton.setOnClickListener(RewardsFragment.this);
        earnCoinShareText = rootView.findViewById(R.id.tv_earn_coin_share);
        referralCountShareText = rootView.findViewById(R.id.tv_refferal_count_share);
        shareCard = rootView.findViewById(R.id.cv_share);
        shareWithCoinCard = rootView.findViewById(R.id.cv_share_with_coin);

        maximizeProgressLayout = rootView.findViewById(R.id.ll_progress_bar_maximize);
        milestoneProgressLayout = rootView.findViewById(R.id.ll_progress_bar_milstone);
        milestoneLayout = rootView.findViewById(R.id.ll_milstone);

        minValueText = rootView.findViewById(R.id.tv_min_value);
        milestoneMinText = rootView.findViewById(R.id.tv_min_value_milestone);

        firstProgressBar = rootView.findViewById(R.id.pb_first);
        milestoneProgressBar = rootView.findViewById(R.id.pb_milstone);

        rootView.findViewById(R.id.iv_search).setOnClickListener((View view) -> {
            RewardsFragment.this.onSearchClicked(view);
        });

        rootView.findViewById(R.id.iv_wishlist_toolbar).setOnClickListener((View view) -> {
            RewardsFragment.this.onWishlistClicked(view);
        });

        bannerImage = rootView.findViewById(R.id.iv_banner);
        inviteButton = rootView.findViewById(R.id.tv_invite);
        inviteButton.setOnClickListener(RewardsFragment.this);
        referralCountText = rootView.findViewById(R.id.tv_refferal_count);
        earnCoinText = rootView.findViewById(R.id.tv_earn_coin);

        //milestone
        rewardsCard = rootView.findViewById(R.id.cv_rewards);
        rewardsMessageText = rootView.findViewById(R.id.tv_rewards_message);

        //withdraw
        withdrawAmountCard = rootView.findViewById(R.id.cv_withdraw_amount);
        withdrawAmountCard.setOnClickListener(RewardsFragment.this);

        //history
        historyDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogThemeWhiteWrapContent);

        View transactionHistoryView = activity.getLayoutInflater().inflate(R.layout.bottom_dialog_coin_history, null);
        historyRecyclerView = transactionHistoryView.findViewById(R.id.rv_history);
        historyLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        // historyLayoutManager is kept as a field because the scroll listener uses it to find the
        // last visible row and the item count.
        historyRecyclerView.setLayoutManager(historyLayoutManager);

        transactionHistoryView.findViewById(R.id.cv_history_close).setOnClickListener((View view) -> {
            RewardsFragment.this.onHistoryCloseClicked(view);
        });

        historyDialog.setContentView(transactionHistoryView);

        //coin
        transactionCard = rootView.findViewById(R.id.cv_transaction);
        transactionCard.setOnClickListener(RewardsFragment.this);

        totalCoinText = rootView.findViewById(R.id.tv_coin);
        usableCoinText = rootView.findViewById(R.id.tv_usable);
        yourCoinText = rootView.findViewById(R.id.tv_your_rapidcoin);
        usableCoinText.setOnClickListener(RewardsFragment.this);
        yourCoinText.setOnClickListener(RewardsFragment.this);

        //explain
        rootView.findViewById(R.id.ll_explainer).setOnClickListener(RewardsFragment.this);
        usableMoneyDialog = new Dialog(activity, R.style.Button_Dialog_new);
        usableMoneyDialog.setCancelable(true);

        View usableMoneyDialogView = getLayoutInflater().inflate((R.layout.dialog_usable_money), null);

        MaterialCardView close = usableMoneyDialogView.findViewById(R.id.cv_close);
        close.setOnClickListener(RewardsFragment.this);

        totalCoinInDialogText = usableMoneyDialogView.findViewById(R.id.tv_totalrapidcoin);

        //withdraw
        withdrawDialog = new Dialog(activity, R.style.Button_Dialog);
        withdrawDialog.setCancelable(true);

        View withdrawDialogView = getLayoutInflater().inflate((R.layout.dialog_withdraw_to_wallet), null);

        withdrawButton = withdrawDialogView.findViewById(R.id.d_tv_withdraw);
        withdrawButton.setOnClickListener(RewardsFragment.this);
        // Starts unclickable so nothing can be submitted until the text watcher sees an amount at
        // or above the minimum.
        withdrawButton.setClickable(false);

        withdrawDialogView.findViewById(R.id.tv_d_cancel).setOnClickListener((View view) -> {
            RewardsFragment.this.onWithdrawCancelClicked(view);
        });

        withdrawUsableText = withdrawDialogView.findViewById(R.id.tv_d_usable);

        amountInput = withdrawDialogView.findViewById(R.id.et_rapid_coin);
        // Sets a transformation method on the amount field, which changes only how its text is
        // displayed, while getText still returns the typed digits.
        amountInput.setTransformationMethod(new MaskTransformation());

        withdrawDialogView.findViewById(R.id.cv_close).setOnClickListener((View view) -> {
            RewardsFragment.this.onWithdrawCloseClicked(view);
        });

        withdrawDialog.setContentView(withdrawDialogView);

        // These two fields are read from the usable-money dialog view, not the withdraw view, and
        // are filled later by bindRewardsData.
        usableMoneyDescText = usableMoneyDialogView.findViewById(R.id.tv_usable_money_desc);
        usableCoinsDialogText = usableMoneyDialogView.findViewById(R.id.usable_rapidcoins);

        usableMoneyDialog.setContentView(usableMoneyDialogView);

        //Cancel initially
        usableMoneyDialog.cancel();

    }

    /**
     * The cancel button and the close button do the same thing: both cancel the withdraw dialog,
     * leaving the typed amount in the field.
     */
    private void onWithdrawCancelClicked(View view) {
        withdrawDialog.cancel();
    }

    private void onWithdrawCloseClicked(View view) {
        withdrawDialog.cancel();
    }

}

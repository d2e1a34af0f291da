/*
 * Shows a vertical list of wallet history entries, or an empty-state layout when there are none.
 * It fetches nothing itself: a caller passes the entries to showWalletHistory. That method hides
 * the progress bar and either binds the entries to a WalletHistoryAdapter or shows the empty view.
 * Its null checks on views let it run before onCreateView has created them.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.WalletHistoryAdapter;

import com.dorrotia.R;
import com.dorrotia.pojo.MoneyData;

import java.util.List;

public class WalletFragment3 extends BaseFragment
{
    public View rootView;
    public RecyclerView walletList;
    public ProgressBar progressBar;
    public LinearLayout emptyView;
    public Activity activity;
    public boolean loaded;

    public List<MoneyData> walletHistory;
    public WalletHistoryAdapter walletAdapter;

    public WalletFragment3()
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.tab_wallet, container, false);
        activity = getActivity();
        initViews();
        return rootView;
    }

    public final void initViews()
    {
        walletList = (RecyclerView) rootView.findViewById(R.id.rv_wallet_all);
        walletList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        emptyView = (LinearLayout) rootView.findViewById(R.id.ll_no_wallet_history);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
    }

    /**
     * A null or empty list hides the list, shows the empty view and leaves walletHistory at its
     * previous value. If the views do not exist yet, a non-empty list is only stored in
     * walletHistory.
     */
    public void showWalletHistory(List<MoneyData> moneyData)
    {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);

        if (moneyData != null && moneyData.size() > 0)
        {
            walletHistory = moneyData;
            if (walletList != null)
            {
                walletList.setVisibility(View.VISIBLE);
                if (walletAdapter == null)
                    walletAdapter = new WalletHistoryAdapter(moneyData);
                else walletAdapter.setWalletItems(moneyData);
                // The adapter is reused across calls but attached on every call, so a newly
                // inflated RecyclerView also gets it.
                walletList.setAdapter(walletAdapter);
                if (emptyView != null)
                    emptyView.setVisibility(View.GONE);
            }
        }
        else
        {
            if (walletList != null)
                walletList.setVisibility(View.GONE);
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            if (emptyView != null)
                emptyView.setVisibility(View.VISIBLE);
        }
    }
}

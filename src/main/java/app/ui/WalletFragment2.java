/*
 * Shows a list of wallet history entries, or an empty-state layout when there are none.
 * onCreateView inflates the tab and finds the recycler, the empty layout and the progress bar.
 * showWalletHistory then receives the data, hides the progress bar, and reuses one adapter across
 * calls by giving it each new list.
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

public class WalletFragment2 extends BaseFragment {
    public View rootView;
    public Activity activity;
    public RecyclerView walletRecycler;
    public LinearLayout noHistoryLayout;
    public WalletHistoryAdapter walletAdapter;
    public List<MoneyData> moneyDataList;

    public ProgressBar progressBar;

    public boolean loaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tab_wallet, container, false);
        activity = getActivity();
        initViews();
        return rootView;
    }

    public final void initViews() {
        walletRecycler = rootView.findViewById(R.id.rv_wallet_all);
        walletRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        noHistoryLayout = rootView.findViewById(R.id.ll_no_wallet_history);
        progressBar = rootView.findViewById(R.id.progressBar);
    }

    /**
     * Null checks on the views mean a call before onCreateView does not fail. In that case a
     * non-empty list is stored in moneyDataList, but no adapter is built and nothing is shown.
     */
    public void showWalletHistory(List<MoneyData> moneyDataList) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (moneyDataList != null && moneyDataList.size() > 0) {
            this.moneyDataList = moneyDataList;
            if (walletRecycler != null) {
                walletRecycler.setVisibility(View.VISIBLE);
                if (walletAdapter == null) {
                    // The first call with data creates the adapter; later calls give it the new
                    // list, and setAdapter runs again either way.
                    walletAdapter = new WalletHistoryAdapter(moneyDataList);
                } else {
                    walletAdapter.setWalletItems(moneyDataList);
                }
                walletRecycler.setAdapter(walletAdapter);
                if (noHistoryLayout != null) {
                    noHistoryLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // A null or empty list shows the empty-state layout. moneyDataList and the adapter
            // keep whatever they held before.
            if (walletRecycler != null) {
                walletRecycler.setVisibility(View.GONE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (noHistoryLayout != null) {
                noHistoryLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}

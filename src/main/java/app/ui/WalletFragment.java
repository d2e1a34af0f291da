/*
 * Shows a wallet history list, or an empty-state layout when there is no history. onCreateView
 * inflates the layout and looks up the views. showWalletHistory, called from outside with the
 * list, hides the progress bar and switches between the list and the empty state, reusing one
 * adapter across calls.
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

import com.dorrotia.R;
import com.dorrotia.pojo.MoneyData;

import java.util.List;

import app.adapter.WalletHistoryAdapter;

public class WalletFragment extends BaseFragment {
    public View rootView;
    public Activity activity;
    public RecyclerView recyclerView;
    public LinearLayout noWalletLayout;
    public WalletHistoryAdapter adapter;
    public List<MoneyData> walletHistory;
    public boolean loaded;
    public ProgressBar progressBar;

    public final void initViews() {
        recyclerView = rootView.findViewById(R.id.rv_wallet_all);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        noWalletLayout = rootView.findViewById(R.id.ll_no_wallet_history);
        progressBar = rootView.findViewById(R.id.progressBar);
    }

    /**
     * Each view is null-checked, so a call before the views exist changes no view. Null or empty
     * input shows the empty state.
     */
    public void showWalletHistory(List<MoneyData> walletHistoryList) {
        if(progressBar!=null)
            progressBar.setVisibility(View.GONE);

        if (walletHistoryList != null && walletHistoryList.size() > 0) {
            walletHistory = walletHistoryList;
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
                // The adapter is built for the first non-empty list and afterwards only receives
                // new items.
                if (adapter == null) {
                    adapter = new WalletHistoryAdapter(walletHistoryList);
                } else {
                    adapter.setWalletItems(walletHistoryList);
                }
                recyclerView.setAdapter(adapter);
                if(noWalletLayout!=null){
                    noWalletLayout.setVisibility(View.GONE);
                }

            }
        } else {
            if (recyclerView != null)
                recyclerView.setVisibility(View.GONE);

            if(progressBar!=null)
                progressBar.setVisibility(View.GONE);
            if(noWalletLayout!=null){
                noWalletLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tab_wallet, container, false);
        // Stored before initViews, which uses it for the layout manager.
        activity = getActivity();
        initViews();


        return rootView;

    }
}

/*
 * Drives a search screen. Each keystroke hides history and popular searches and asks the server
 * for suggestions (request type 9), and an empty box brings history and popular back instead.
 * Shortly after each resume, a main-looper handler loads recent and popular searches (request type
 * 79); the load is cancelled if the screen pauses first. Tapping a suggestion, pressing the
 * keyboard's search action and tapping the search icon all go through performSearch, which leaves
 * this screen and opens a search listing for the text. setSectionVisibility switches which
 * sections are shown, and the three required flags record its last call.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.SearchHistoryAdapter;
import app.adapter.SearchSuggestionAdapter;
import app.adapter.SearchSuggestionAdapter2;
import app.config.AppSession;
import app.listener.DataListener;
import app.util.DialogUtils;

import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.ContainerEngagementData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.SearchContent;
import com.dorrotia.pojo.SearchData;
import com.dorrotia.pojo.SearchSuggestionData;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchFragment extends BaseFragment implements EventListener, View.OnClickListener, DataListener {
    /**
     * Declaring activity here hides the inherited field of that name inside this class. Requests,
     * dialogs and the back action in this class use this one, which is assigned in onCreateView.
     */
    public Activity activity;
    public View rootView;
    public ImageView ivBack, ivCancel, ivSearch;
    public EditText etSearch;
    /**
     * Static, so it is shared by every instance and rewritten by each newInstance call.
     * searchSuggestions falls back to it only when the fragment has no arguments.
     */
    public static String searchType;
    public ProgressBar progressBar;
    public RecyclerView rvSuggestions, rvHistory, rvPopular;
    public SearchSuggestionAdapter2 suggestionAdapter;
    public NestedScrollView scrollView;
    public LinearLayout historyLayout, popularLayout;
    /**
     * Written only by setSectionVisibility. The cancel handler reads historyRequired and
     * popularRequired to decide whether to reset the sections.
     */
    public boolean historyRequired, suggestionRequired, popularRequired;
    /**
     * One handler and one Runnable instance are kept so that removeCallbacks in onPause matches
     * the exact object passed to postDelayed.
     */
    private final Handler resumeHandler = new Handler(Looper.getMainLooper());
    private final Runnable resumeRequest = this::requestSearchContent;

    /**
     * Shows a progress dialog and sends request type 79. A 200 reply is passed to
     * showSearchContent.
     */
    private void requestSearchContent() {
        DialogUtils.showDefaultProgressCancelable(activity, true);
        RequestObject requestObject = new RequestObject(79, null, activity, "getSearchContent");
        TransportManager.getInstance().passData(requestObject);
    }
    /**
     * Returning true consumes the keyboard's search action. Any other action returns false, so
     * default handling continues.
     */
    private boolean onEditorAction(TextView textView, int id, KeyEvent event) {
        if (id == EditorInfo.IME_ACTION_SEARCH) {
            performSearch(etSearch.getText().toString());
            return true;
        }
        return false;
    }
    private void onSearchClick(View v) {
        performSearch(etSearch.getText().toString());
    }
    /**
     * The type goes both into the static field and into the arguments bundle, and Android restores
     * the bundle when it re-creates the fragment.
     */
    public static SearchFragment newInstance(String type) {
        searchType = type;
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString("search_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called from afterTextChanged with trimmed text, so whitespace-only input such as "  "
     * becomes "" and takes the empty branch: history and popular are shown, and the suggestion
     * list, spinner and clear icon are hidden. Non-empty text shows the list and spinner, then
     * sends request type 9 carrying the text.
     */
    public final void searchSuggestions(String searchText) {
        if (TextUtils.isEmpty(searchText)) {
            setSectionVisibility(true, false, true);
            rvSuggestions.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            ivCancel.setVisibility(View.GONE);
        } else {
            setSectionVisibility(false, true, false);
            progressBar.setVisibility(View.VISIBLE);
            ivCancel.setVisibility(View.VISIBLE);
            rvSuggestions.setVisibility(View.VISIBLE);
            SearchData searchData = new SearchData();
            searchData.setSearchText(searchText);
            // The flag is true unless this instance's type equals PRODUCT_LIST, ignoring case. A
            // null type also gives true, since equalsIgnoreCase(null) is false.
            String type = getArguments() != null ? getArguments().getString("search_type") : searchType;
            searchData.setIsSuperUserFlow(!"PRODUCT_LIST".equalsIgnoreCase(type));
            RequestObject requestObject = new RequestObject(9, searchData, activity, "getSearchSuggestions");
            TransportManager.getInstance().passData(requestObject);
        }
    }
    /**
     * A null or empty list is ignored. So is a reply that arrives after the box has been cleared,
     * which keeps a late reply from reopening the suggestion list. The adapter is created once and
     * afterwards updated in place.
     */
    public final void showSuggestions(ArrayList<String> searchSuggestionList) {
        if (searchSuggestionList != null && searchSuggestionList.size() > 0
                && !TextUtils.isEmpty(etSearch.getText().toString().trim())) {
            setSectionVisibility(false, true, false);
            if (suggestionAdapter == null) {
                suggestionAdapter = new SearchSuggestionAdapter2(searchSuggestionList, this);
            } else {
                suggestionAdapter.updateSuggestions(searchSuggestionList);
            }
            rvSuggestions.setAdapter(suggestionAdapter);
        }
    }

    /**
     * Clears the session's main-page product results for every item action. Only a tap on a
     * suggestion row starts a search, using the row's string as the query.
     */
    @Override
    public void onItemAction(int requestType, Object listItem) {
        AppSession.getInstance().setMainPageProductResults(null);
        switch (requestType) {
            case R.id.tv_rowSearchSuggestion: {
                performSearch((String) listItem);
            }
            break;
        }
    }

    /**
     * Stores the flags, then toggles each section. Suggestion mode hides the scroll view and shows
     * the suggestion list, and other modes do the reverse. For example, (true, false, true) shows
     * history, popular and the scroll view and hides suggestions.
     */
    public final void setSectionVisibility(boolean history, boolean suggestion, boolean popular) {
        this.historyRequired = history;
        this.popularRequired = popular;
        this.suggestionRequired = suggestion;
        if (historyRequired) {
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
        if (suggestionRequired) {
            scrollView.setVisibility(View.GONE);
            rvSuggestions.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            rvSuggestions.setVisibility(View.GONE);
        }
        if (popularRequired) {
            popularLayout.setVisibility(View.VISIBLE);
        } else {
            popularLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Back hides the keyboard before leaving. Cancel clears the text, which runs the
        // TextWatcher and, through searchSuggestions(""), normally resets the sections already.
        // The check then resets them again only if history or popular is still off.
        switch (v.getId()) {
            case R.id.back: {
                DialogUtils.hideKeyboard(v, activity);
                activity.onBackPressed();
            }
            break;
            case R.id.tv_SearchActivity_cancel: {
                etSearch.setText("");
                progressBar.setVisibility(View.GONE);
                if (!historyRequired || !popularRequired) {
                    setSectionVisibility(true, false, true);
                }
            }
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        initViews();
        activity = getActivity();
        bindListeners();
        etSearch.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // SHOW_FORCED opens the soft keyboard together with the focus request above.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change first switches to suggestion mode. afterTextChanged then runs
                // searchSuggestions, which switches back if the trimmed text is empty.
                setSectionVisibility(false, true, false);
            }

            @Override
            public void afterTextChanged(Editable text) {
                String searchText = text.toString().trim();
                searchSuggestions(searchText);
            }

        });
        etSearch.setOnEditorActionListener(this::onEditorAction);
        ivSearch.setOnClickListener(this::onSearchClick);
        // Empties three product caches in the shared AppSession singleton each time the view is
        // created.
        AppSession myAppSession = AppSession.getInstance();
        myAppSession.clearProductBasicDataList();
        myAppSession.clearMainPageProductResults();
        myAppSession.clearMerchandisedProductSearchResult();
        return rootView;
    }

    @Override
    public void passData(int requestType, Object responseData) {

    }

    @Override
    public void onFailureResponse(RequestObject reqType, Object responeData) {
        // Only the inline spinner is hidden here before the error is shown.
        progressBar.setVisibility(View.GONE);
        ErrorData errorData = (ErrorData) responeData;
        showError(errorData);
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.handleEvent(501, new HeaderData(false, "", false, false, false, false, false));
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(5002, 124);
        eventBus.handleEvent(999, false);
        // Each resume schedules the type 79 load through the handler instead of sending it
        // directly.
        scheduleResumeRequest();
    }

    @Override
    public void onPause() {
        // Removing the callback before pausing stops a pending content request from firing on a
        // paused screen.
        resumeHandler.removeCallbacks(resumeRequest);
        super.onPause();
    }

    @Override
    public void onSuccessResponse(RequestObject reqType, Result data) {
        // Type 9 hides the spinner, shows the suggestions and logs a search_data event with the
        // keyword and the suggestion count, which is 0 when the list is null. Type 79 fills
        // history and popular.
        if (reqType.getReqType() == 9) {
            if (data.getCode() == 200) {
                DialogUtils.dismissProgress();
                SearchSuggestionData searchSuggestionData = (SearchSuggestionData) data.getData();
                progressBar.setVisibility(View.GONE);
                showSuggestions(searchSuggestionData.getSearchSuggestionList());
                HashMap<String, Object> suggestionData = new HashMap<>();
                suggestionData.put("suggestion_keyword", searchSuggestionData.getSearchText());
                suggestionData.put("suggestion_count", searchSuggestionData.getSearchSuggestionList() == null ? 0 : searchSuggestionData.getSearchSuggestionList().size());
                trackEvent(new EventData("search_data", suggestionData, null));
            }
        } else if (reqType.getReqType() == 79) {
            if (data.getCode() == 200) {
                DialogUtils.dismissProgress();
                SearchContent searchContentData = (SearchContent) data.getData();
                showSearchContent(searchContentData);
            }
        }
        // Runs for every reply, whatever its type or code.
        DialogUtils.dismissProgress();

    }
    public final void scheduleResumeRequest() {
        // The handler is bound to the main looper. The request fires 200 ms later unless the
        // screen pauses first.
        resumeHandler.postDelayed(resumeRequest, 200);
    }

    /**
     * Returns when the text is empty or only whitespace. Otherwise it builds a SEARCH_LISTING
     * model titled with the untrimmed text, leaves this screen with onBackPressed, clears the
     * session product list and only then navigates to target 103.
     */
    public final void performSearch(String suggest) {
        if (TextUtils.isEmpty(suggest.trim()) || suggest.length() == 0) {
            return;
        }
        AllProductData listingModel = new AllProductData();
        listingModel.setListingType("SEARCH_LISTING");
        listingModel.setTitle(suggest);
        activity.onBackPressed();
        AppSession.getInstance().clearProductBasicDataList();
        ContainerEngagementData myEngagementData = new ContainerEngagementData();
        myEngagementData.setSourceId(suggest);
        myEngagementData.setSourceType("search");
        eventBus.navigateToFragment(103, listingModel);

    }

    /**
     * History and suggestion lists get vertical linear layouts here. The popular list gets its
     * layout manager in showSearchContent, because its span count depends on the data.
     */
    public final void initViews() {
        scrollView = rootView.findViewById(R.id.nestedscroll);
        scrollView.setVisibility(View.VISIBLE);
        rvPopular = rootView.findViewById(R.id.rv_popular_search);
        popularLayout = rootView.findViewById(R.id.ll_popular_search);
        historyLayout = rootView.findViewById(R.id.ll_search_history);
        rvHistory = rootView.findViewById(R.id.rv_history);
        rvHistory.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        rvHistory.setVisibility(View.VISIBLE);
        etSearch = rootView.findViewById(R.id.edt_search);
        progressBar = rootView.findViewById(R.id.progressBar_search);
        ivCancel = rootView.findViewById(R.id.tv_SearchActivity_cancel);
        ivBack = rootView.findViewById(R.id.back);
        ivSearch = rootView.findViewById(R.id.img_search);
        rvSuggestions = rootView.findViewById(R.id.searchRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvSuggestions.setLayoutManager(layoutManager);
    }

    public final void bindListeners() {
        ivBack.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
    }

    /**
     * Null content leaves the sections as they are. Without recent searches the history section is
     * hidden and popular stays visible. The popular span count is the list size divided by 3 with
     * integer division, but at least 2: 5 items give 2, 9 give 3 and 13 give 4. With HORIZONTAL
     * orientation, each span is a row.
     */
    public final void showSearchContent(SearchContent searchContentData) {
        if (searchContentData != null) {
            if (searchContentData.getRecentSearches() != null && searchContentData.getRecentSearches().size() > 0) {
                SearchHistoryAdapter historyAdapter = new SearchHistoryAdapter(searchContentData.getRecentSearches(), this);
                rvHistory.setAdapter(historyAdapter);
            } else {
                setSectionVisibility(false, false, true);
            }
            if (searchContentData.getPopularSearches() != null && searchContentData.getPopularSearches().size() > 0) {
                int spanCount = (int) (searchContentData.getPopularSearches().size() / 3);
                if (spanCount < 2) {
                    spanCount = 2;
                }
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(spanCount, LinearLayoutManager.HORIZONTAL);
                rvPopular.setLayoutManager(staggeredGridLayoutManager);
                SearchSuggestionAdapter popularAdapter = new SearchSuggestionAdapter(searchContentData.getPopularSearches(), this);
                rvPopular.setAdapter(popularAdapter);
            } else {
                // History stays visible only when recent searches were bound just above.
                setSectionVisibility(searchContentData.getRecentSearches() != null && searchContentData.getRecentSearches().size() > 0, false, false);
            }
        }
    }
}

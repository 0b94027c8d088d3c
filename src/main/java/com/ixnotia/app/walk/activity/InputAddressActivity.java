/*
 * Lets the user type an address, running a POI search on every edit and showing results page by
 * page, or showing the saved history when the box is empty. Each edit resets keyword and
 * currentPage; onPoiSearched stores pageCount, and the scroll listener uses it to request more
 * pages. Results that arrive while the adapter is in history mode are dropped. Choosing an entry
 * saves it at the front of a five-item history, stored as JSON in preferences, and returns it to
 * the caller under the extra "lineAddress".
 */
package com.ixnotia.app.walk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.listener.ClickListener;
import com.ixnotia.app.common.utils.NetworkUtils;
import com.ixnotia.app.common.utils.PrefsUtils;
import com.ixnotia.app.common.view.MessageDialog;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.FooterHelper;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.OnLoadMoreListener;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.ixnotia.app.walk.adapter.AddressListAdapter;
import com.ixnotia.app.walk.search.AddressSearcher;
import com.ixnotia.app.walk.model.AddressModel;

import java.lang.ref.WeakReference;
import java.util.List;

public class InputAddressActivity extends BaseActivity implements TextWatcher,
        PoiSearch.OnPoiSearchListener, AddressListAdapter.OnAddressSelectListener {
    @BindView(R.id.input_cancel)
    TextView inputCancel;
    @BindView(R.id.input_et)
    EditText inputEt;
    @BindView(R.id.input_list)
    RecyclerView inputList;
    @BindView(R.id.input_loading)
    LinearLayout inputLoading;
    private AddressSearcher addressSearcher;
    private AddressListAdapter adapter;
    private HeaderFooterAdapter footerAdapter;

    private List<AddressModel> addressHistory;
    private Gson gson;
    private String keyword;

    /**
     * The inner adapter is built before footerAdapter wraps it. loadHistory runs last because it
     * needs gson, addressHistory and the adapter set up above.
     */
    @Override
    public void initViews() {
        addressHistory = Lists.newArrayList();
        gson = new Gson();
        addressSearcher = new AddressSearcher(this);
        inputEt.addTextChangedListener(this);
        adapter = new AddressListAdapter(this);
        footerAdapter = new HeaderFooterAdapter(adapter);
        adapter.setOnAddressSelectListener(this);
        inputList.setLayoutManager(new LinearLayoutManager(this));
        // Scrolling near the end calls loadMoreListener, which asks for the next page of the
        // current keyword.
        inputList.addOnScrollListener(loadMoreListener);
        inputList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        loadHistory();
    }

    /**
     * Page number passed to the searcher. It starts at 1, is raised by load-more and goes back to 1
     * for a new keyword.
     */
    private int currentPage = 1;

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * The adapter's history mode is checked on both paths: if the user cleared the box while a
     * search was still running, the late result is ignored and the history list stays on screen.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // 1000 是高德搜索成功的返回码
        if (i == 1000 && !adapter.isHistoryMode()) {
            List<AddressModel> data = Lists.newArrayList();
            // Kept for loadMoreListener, which stops asking for pages once currentPage reaches
            // this count.
            pageCount = poiResult.getPageCount();
            for (PoiItem poiItem : poiResult.getPois()) {
                AddressModel addressModel = new AddressModel();
                addressModel.setTitle(poiItem.getTitle());
                // The display name joins city, district and title with no separator, while title
                // alone is kept for the short label.
                addressModel.setName(poiItem.getCityName() + poiItem.getAdName() + poiItem.getTitle());
                addressModel.setLatLng(new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));
                data.add(addressModel);
            }
            inputLoading.setVisibility(View.GONE);
            inputList.setVisibility(View.VISIBLE);
            adapter.setData(data);
            FooterHelper.setFooterState(this, inputList, 10, RecyclerViewFooter.FooterState.Normal, null);
        } else if (!adapter.isHistoryMode()) {
            if (currentPage > 1) {
                currentPage--;
            }
            inputLoading.setVisibility(View.GONE);
            FooterHelper.setFooterState(this, inputList, 10, RecyclerViewFooter.FooterState.Normal, null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Runs after every edit. Old rows are cleared first. Text switches to search mode and puts the
     * footer-wrapped adapter in place, so the loading footer can show. An empty box goes back to
     * history.
     */
    @Override
    public void afterTextChanged(Editable editable) {

        adapter.clearData();
        if (editable.length() > 0) {
            //检索
            adapter.setHistoryMode(false);
            inputList.setVisibility(View.GONE);
            inputLoading.setVisibility(View.VISIBLE);
            inputList.setAdapter(footerAdapter);
            //获取关键字
            keyword = editable.toString();
            // A new keyword starts again from the first page.
            currentPage = 1;
            if (!adapter.isHistoryMode()) {
                addressSearcher.search(keyword, currentPage, this);
            }
        } else {
            //显示搜索历史
            loadHistory();
        }
    }

    /**
     * Replaces the in-memory history only when the stored JSON parses to a non-empty list. It then
     * shows the plain adapter, without a footer, in history mode, or hides the list if there is
     * nothing to show.
     */
    private void loadHistory() {
        String history = PrefsUtils.getString(this, "lineAddressHistory", "");
        if (!TextUtils.isEmpty(history)) {
            List<AddressModel> data = gson.fromJson(history, new TypeToken<List<AddressModel>>() {
            }.getType());
            if (data != null && data.size() > 0) {
                addressHistory.clear();
                addressHistory.addAll(data);
            }
            adapter.setHistoryMode(true);
            if (addressHistory.size() > 0) {
                inputList.setVisibility(View.VISIBLE);
                inputLoading.setVisibility(View.GONE);
                inputList.setAdapter(adapter);
                adapter.setData(addressHistory);
            } else {
                inputList.setVisibility(View.GONE);
            }
        } else {
            adapter.setHistoryMode(true);
            inputList.setVisibility(View.GONE);
        }

    }

    /**
     * 添加到历史搜索记录
     */
    private void addToHistory(AddressModel addressModel) {
        // When five entries are already stored, the last and oldest one is dropped before the new
        // pick is placed at index 0.
        if (addressHistory.size() >= 5) {
            addressHistory.remove(addressHistory.size() - 1);
        }
        removeDuplicate(addressModel);
        addressHistory.add(0, addressModel);
        // Saved under the same preference key that loadHistory and clearHistory use.
        PrefsUtils.putString(this, "lineAddressHistory", gson.toJson(addressHistory));
    }

    /**
     * 移除重复的历史搜索记录
     */
    private void removeDuplicate(AddressModel addressModel) {
        // Entries match by LatLng equality, not by name. Only the last matching index is removed.
        int lastIndex = -1;
        for (int i = 0; i < addressHistory.size(); i++) {
            if (addressHistory.get(i).getLatLng().equals(addressModel.getLatLng())) {
                lastIndex = i;
            }
        }
        if (lastIndex != -1) {
            addressHistory.remove(lastIndex);
        }
    }

    private void clearHistory() {
        // An empty string sends the next loadHistory call down its empty branch, which hides the
        // list.
        PrefsUtils.putString(this, "lineAddressHistory", "");
        addressHistory.clear();
    }

    private int pageCount = 0;
    /**
     * Skips the call while the footer already shows Loading, so one page is not requested twice.
     * Otherwise it raises currentPage and searches, and shows TheEnd once all pages are loaded.
     * For example, with pageCount 3, scrolls request pages 2 and 3, and the next scroll shows
     * TheEnd.
     */
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(View loadMoreView) {
            super.onLoadMore(loadMoreView);
            if (FooterHelper.getFooterState(inputList) == RecyclerViewFooter.FooterState.Loading) {
                return;
            }
            if (currentPage < pageCount) {
                if (!NetworkUtils.isConnected(InputAddressActivity.this)) {
                    // When offline, the page is not raised yet. Tapping the error footer raises it
                    // and searches, so a failed retry is rolled back in onPoiSearched.
                    FooterHelper.setFooterState(InputAddressActivity.this, inputList, 10, RecyclerViewFooter.FooterState.NetWorkError
                            , new ClickListener() {
                                @Override
                                public void onViewClick(View v) {
                                    FooterHelper.setFooterState(InputAddressActivity.this, inputList, 10, RecyclerViewFooter.FooterState.Loading, null);
                                    currentPage++;
                                    addressSearcher.search(keyword, currentPage, InputAddressActivity.this);
                                }
                            });
                    return;
                }
                currentPage++;
                FooterHelper.setFooterState(InputAddressActivity.this, inputList, 10, RecyclerViewFooter.FooterState.Loading, null);
                addressSearcher.search(keyword, currentPage, InputAddressActivity.this);
            } else {
                FooterHelper.setFooterState(InputAddressActivity.this, inputList, 10, RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }
    };

    @Override
    public void handleIntentExtras(Bundle bundle) {
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_address;
    }

    @Override
    public void onAddressSelected(AddressModel addressModel) {
        // The pick is saved to history before the screen closes, so the next visit lists it first.
        addToHistory(addressModel);
        Intent i = new Intent();
        i.putExtra("lineAddress", addressModel);
        finishWithResult(i);
    }

    @Override
    public void onClearHistoryRequested() {
        showClearHistoryDialog();
    }

    private void showClearHistoryDialog() {
        final MessageDialog dialog = MessageDialog.createMessageDialog(this, "", getString(R.string.clear_history_confirm),
                getString(R.string.confirm), getString(R.string.cancel));
        dialog.setCallback(new MessageDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // After clearing, loadHistory finds the empty stored value and hides the list.
                clearHistory();
                loadHistory();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void setClickListener(View v) {
        switch (v.getId()) {
            case R.id.input_cancel:
                finishWithResult(null);
        }
    }

    /**
     * With a null intent, setResult is not called, so the caller gets the Activity default of
     * RESULT_CANCELED.
     */
    private void finishWithResult(Intent intent) {
        if (intent != null) {
            setResult(RESULT_OK, intent);
        }
        finishWithAnimation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same finish path as the cancel button and is consumed by
        // returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initClickViews(List<View> listenerViews) {
        // Registers the cancel text so taps on it reach setClickListener.
        listenerViews.addAll(Lists.newArrayList(inputCancel));
    }
}

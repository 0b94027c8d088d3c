/*
 * Each search call builds a fresh query and PoiSearch, so no state is kept between pages; the
 * search runs asynchronously and returns before the listener is called.
 */
package com.ixnotia.app.walk.search;

import android.app.Activity;

import com.amap.api.services.poisearch.PoiSearch;

/**
 * 按关键字分页搜索地点（高德 POI 搜索），结果交给传入的监听。
 */
public class AddressSearcher {
    /**
     * 每页的条数，与输入地址页的分页大小一致
     */
    private static final int PAGE_SIZE = 10;
    private Activity activity;

    public AddressSearcher(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param keyword 关键字
     * @param page    页码，从 1 开始
     */
    public void search(String keyword, int page, PoiSearch.OnPoiSearchListener listener) {
        // 类型和城市留空：全国范围内按关键字搜索
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", "");
        query.setPageSize(PAGE_SIZE);
        // The next page is a new call with page + 1 and the same keyword.
        query.setPageNum(page);
        PoiSearch poiSearch = new PoiSearch(activity, query);
        poiSearch.setOnPoiSearchListener(listener);
        poiSearch.searchPOIAsyn();
    }
}

/* Stand-in for AMap search's PoiSearch (com.amap.api.services.poisearch): there is no map data
 * here, so every search answers, on the main looper, with an empty page (no places, 0 pages) and
 * the success code 1000. */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The query is stored but never read, and the context is ignored, unlike AMap, where the
     * keyword, category, city, page size and page number drive the search.
     */
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(new ArrayList<PoiItem>(), 0), 1000);
                }
            }
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }
}

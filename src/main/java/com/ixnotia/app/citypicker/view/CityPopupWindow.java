/*
 * Offers the same province and city picker as a full-screen popup, holding its state per instance
 * and talking to the host through one PopupListener. Construction asks for provinces, the first
 * province's cities follow, and when they arrive the listener is told loading finished and asked
 * to show the popup. Taps on the root view or the top bar dismiss it, and a city tap stores the
 * address and dismisses. Every dismissal detaches the presenter and reports the city or two nulls.
 */
package com.ixnotia.app.citypicker.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixnotia.app.R;
import com.ixnotia.app.citypicker.adapter.CityAdapter;
import com.ixnotia.app.citypicker.contract.CityContract;
import com.ixnotia.app.citypicker.presenter.CityPresenterImpl;
import com.ixnotia.app.citypicker.model.ProvinceCity;
import com.ixnotia.app.common.utils.ToastUtils;

import java.util.List;

public class CityPopupWindow extends PopupWindow implements CityContract.CityView {
    private PopupListener listener;
    private ListView provinceList; // 省级列表
    private ListView cityList; // 市级列表
    private CityAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    private CityPresenterImpl presenter;
    private String selectedProvince = "北京市";
    private String address;
    private String selectedCityCode;
    private boolean hasCitySelected;
    private Context context;

    public CityPopupWindow(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init(){
        provinceAdapter = new CityAdapter(context);
        cityAdapter = new CityAdapter(context);
        presenter = new CityPresenterImpl(this, context);
        // The request is sent before the views are found; the adapters it writes into already
        // exist.
        loadCities(2, 86);
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.popup_city_cityer, null);
        this.setContentView(view);
        // A tap on the popup's own background closes it; row taps are handled by the lists.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true); //设置点击外部隐藏
        this.update();

        provinceList = view.findViewById(R.id.province_list);
        cityList = view.findViewById(R.id.city_list);
        LinearLayout top_view = view.findViewById(R.id.city_picker_top_view);
        // Besides closing the popup, which reports through the dismiss listener, tells the host
        // that back was chosen.
        top_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null){
                    listener.onBackClicked();
                }
            }
        });
        provinceList.setAdapter(provinceAdapter);
        cityList.setAdapter(cityAdapter);
        bindList(provinceList, provinceAdapter);
        bindList(cityList, cityAdapter);
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceAdapter.setSelectedPosition(position);
                // Loads that province's cities and keeps its name as the prefix for the address.
                loadCities(3, provinceAdapter.getCity(position).getCode());
                selectedProvince = provinceAdapter.getCity(position).getName();
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is called once, by the dismiss listener, because hasCitySelected is
                // still true when dismiss() runs.
                address = "";
                hasCitySelected = true;
                cityAdapter.setSelectedPosition(position);
                // The address is province name plus city name with no separator, and the code is
                // the city's numeric code as text, e.g. 130100 becomes "130100".
                address = selectedProvince + cityAdapter.getCity(position).getName();
                selectedCityCode = String.valueOf(cityAdapter.getCity(position).getCode());
                dismiss();
            }
        });

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                presenter.detach();
                if (listener != null) {
                    if (hasCitySelected) {
                        listener.onCitySelected(address, selectedCityCode);
                    } else {
                        listener.onCitySelected(null, null);
                    }
                }
                // Reset after reporting so a later dismissal without a city tap reports nulls.
                hasCitySelected = false;
            }
        });
    }

    private void loadCities(int level, int code){
        presenter.loadCities(level, code);
    }

    @Override
    public void isActive() {
        if (listener != null){
            listener.onLoadingFinished();
        }
        ToastUtils.show(context.getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... objects) {
        if (listener != null){
            listener.onLoadingFinished();
        }
        // The presenter passes (code, text), so the text is taken from index 1.
        ToastUtils.show((String) objects[1]);
    }

    @Override
    public void detach() {

    }

    @Override
    public void initPresenters(List<ProvinceCity> list) {
        presenter.loadCities(3, list.get(0).getCode());
        // Level 2 makes the adapter use the popup row layout, for provinces and cities alike.
        provinceAdapter.setData(list, 2);
        provinceAdapter.setSelectedPosition(0);
        selectedProvince = list.get(0).getName();
    }

    @Override
    public void initClickViews(List<ProvinceCity> list) {
        if (listener != null){
            listener.onLoadingFinished();
        }
        cityAdapter.setData(list, 2);
        // An open popup only gets its city list swapped; a closed one asks the host to show it,
        // since showing needs an anchor view this class does not hold.
        if (isShowing()){
            return;
        }
        if (listener != null){
            listener.onShowRequested();
        }
    }

    /**
     * Multiple choice mode is set, but the highlight comes from the adapter's selected flag, which
     * setSelectedPosition keeps to one item.
     */
    private void bindList(ListView list, CityAdapter adapter) {
        list.setAdapter(adapter);
        list.setItemsCanFocus(false);
        list.requestFocus();
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    public void setOnCitySelectedListener(PopupListener listener) {
        this.listener = listener;
    }

    /**
     * All callbacks go to one listener: the choice, back taps, the end of loading or a failure,
     * and requests to be shown.
     */
    public interface PopupListener {

        void onCitySelected(String cityName, String code);
        void onBackClicked();

        void onLoadingFinished();

        void onShowRequested();
    }
}

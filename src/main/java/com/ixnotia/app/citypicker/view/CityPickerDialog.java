/*
 * Shows a two-column province and city picker in a dialog and reports the chosen address and city
 * code. show() builds a new dialog and stores it, its adapters, presenter and context in static
 * fields shared by every instance, then asks for provinces. initPresenters fills the province
 * list, selects its first entry and asks for that province's cities, and initClickViews fills the
 * city list and only then shows the dialog. A city tap or any other dismissal ends in the dismiss
 * listener, which detaches the presenter and reports either the chosen city or two nulls.
 */
package com.ixnotia.app.citypicker.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixnotia.app.R;
import com.ixnotia.app.citypicker.adapter.CityAdapter;
import com.ixnotia.app.citypicker.contract.CityContract;
import com.ixnotia.app.citypicker.presenter.CityPresenterImpl;
import com.ixnotia.app.citypicker.model.ProvinceCity;
import com.ixnotia.app.common.utils.ToastUtils;

import java.util.List;

public class CityPickerDialog extends Dialog implements CityContract.CityView {

    public CityPickerDialog(@NonNull Context context) {
        super(context);
    }

    public CityPickerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    private static ListView provinceList; // 省级列表
    private static ListView cityList; // 市级列表
    private static CityAdapter provinceAdapter;
    private static CityAdapter cityAdapter;
    private static CityPresenterImpl presenter;
    private static CityPickerDialog instance;
    private static OnCitySelectedListener listener;
    private static Context context;
    private LoadingListener loadingListener;
    /**
     * Province name used in the address until a province list arrives or a province is tapped.
     */
    private static String selectedProvince = "北京市";
    private static String selectedAddress;
    private static String selectedCityCode;
    private static boolean hasCitySelected;

    /**
     * The returned dialog is shown by initClickViews once the first city list arrives, not by this
     * method; adapters and presenter are created before the request because the replies write into
     * them.
     */
    public static CityPickerDialog show(Context context){
        CityPickerDialog.context = context;
        instance = new CityPickerDialog(context, R.style.dialog);
        provinceAdapter = new CityAdapter(context);
        cityAdapter = new CityAdapter(context);
        presenter = new CityPresenterImpl(instance, CityPickerDialog.context);
        loadCities(2, 86);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_citypicker, null);
        provinceList = view.findViewById(R.id.province_list);
        cityList = view.findViewById(R.id.city_list);

        provinceList.setAdapter(provinceAdapter);
        cityList.setAdapter(cityAdapter);
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceAdapter.setSelectedPosition(position);
                // The province name is kept so a later city tap can prefix it.
                loadCities(3, provinceAdapter.getCity(position).getCode());
                selectedProvince = provinceAdapter.getCity(position).getName();
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedAddress = "";
                hasCitySelected = true;
                cityAdapter.setSelectedPosition(position);
                // The address joins province and city names with no separator, e.g. ProvinceA and
                // CityB give ProvinceACityB; hasCitySelected is set before dismiss so the dismiss
                // listener reports this choice.
                selectedAddress = selectedProvince + cityAdapter.getCity(position).getName();
                selectedCityCode = String.valueOf(cityAdapter.getCity(position).getCode());
                instance.dismiss();
            }
        });

        instance.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface v) {
                presenter.detach();
                if (listener != null) {
                    if (hasCitySelected) {
                        listener.onCitySelected(selectedAddress, selectedCityCode);
                    } else {
                        listener.onCitySelected(null, null);
                    }
                }
                // Reset so the next dismissal reports nulls unless a city is tapped again.
                hasCitySelected = false;
            }
        });
        instance.setContentView(view);
        return instance;
    }

    private static void loadCities(int level, int code){
        presenter.loadCities(level, code);
    }

    @Override
    public void isActive() {
        if (loadingListener != null){
            loadingListener.onLoadingFinished();
        }
        ToastUtils.show(context.getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... objects) {
        if (loadingListener != null){
            loadingListener.onLoadingFinished();
        }
        // The presenter passes (code, text), so the text is taken from index 1.
        ToastUtils.show((String) objects[1]);
    }

    @Override
    public void detach() {

    }

    @Override
    public void initPresenters(List<ProvinceCity> list) {
        // Cities for the first province are requested before the province list is filled, so both
        // columns start on the first entry.
        presenter.loadCities(3, list.get(0).getCode());
        provinceAdapter.setData(list, 1);
        provinceAdapter.setSelectedPosition(0);
        selectedProvince = list.get(0).getName();
    }

    @Override
    public void initClickViews(List<ProvinceCity> list) {
        if (loadingListener != null){
            loadingListener.onLoadingFinished();
        }
        cityAdapter.setData(list, 1);
        // Showing only when closed keeps a later province tap from showing an open dialog again.
        if (instance.isShowing()){
            return;
        }
        instance.show();
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setOnCitySelectedListener(OnCitySelectedListener listener) {
        CityPickerDialog.listener = listener;
    }

    public interface OnCitySelectedListener {
        public void onCitySelected(String cityName, String code);
    }

    public interface LoadingListener{
        public void onLoadingFinished();
    }
}

/*
 * Shows a dialog with three linked wheels for choosing a province, city and district.
 * chooseAddressDialog inflates the picker and loads the three JSON lists on an IO thread through
 * readAddrDatas, then fills the wheels on the main thread. The wheel listeners keep the current
 * names, chosen entities and district id in step with what each wheel shows. When a higher wheel
 * changes, every lower wheel is reset to its first entry. The confirm button hands the joined name
 * and district id to a Listener and puts the wheels back on the chosen positions. All of this
 * state lives in fields of one shared instance and is overwritten on each call.
 */
package me.fenrinor.architecture.cleanarchitecture.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.entry.ProvinceCityDistrictEntity;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.WheelView;
import me.fenrinor.architecture.data.net.utils.D;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Backs a three-wheel province/city/district picker. The city map is keyed by province name, so a
 * later province with the same name replaces the earlier one's list; the district map is keyed by city id.
 */
public class DialogUtil {

    /**
     * Created on the first getInstance call and reused afterwards, so every dialog opened through
     * it shares the selection fields below.
     */
    private static DialogUtil instance;


    /**
     * Each province's cities, gathered in readAddrDatas by matching a city's parent_id to the
     * province id; rebuilt from scratch on every load.
     */
    protected Map<String, ArrayList<ProvinceCityDistrictEntity>> mCitisDatasMap;
    /**
     * 所有区的数据源
     */
    protected Map<String, ArrayList<ProvinceCityDistrictEntity>> mDistrictDatasMap;
    /**
     * 当前省名称
     */
    protected String mCurrentProviceName;
    /**
     * 当前市名称
     */
    protected String mCurrentCityName;
    /**
     * 当前区名称
     */
    protected String mCurrentDistrictName;
    /**
     * 判断是否加载了省市区数据的参数
     */
    protected boolean isDataLoaded = false;
    /**
     * 所有省份的source
     */
    protected ArrayList<ProvinceCityDistrictEntity> mProvinceDatas;
    /**
     * The wheel and button fields are reassigned on each chooseAddressDialog call, so they always
     * point at the views of the latest dialog.
     */
    private WheelView mProvincePicker;

    /*
     * 城市选择控件
     */
    private WheelView mCityPicker;

    /*
     * 区域选择控件
     */
    private WheelView mCountyPicker;

    private TextView tv_province_cancel;
    private TextView tv_address_sure;
    /**
     * The selected province, city and district entities; the confirm handler finds their positions
     * with indexOf to put the wheels back on them.
     */
    private ProvinceCityDistrictEntity mChooseProvinceEntity;
    private ProvinceCityDistrictEntity mChooseCityEntity;
    private ProvinceCityDistrictEntity mChooseDistrictEntity;
    /**
     * Set true by the confirm button.
     */
    private boolean isAddrChoosed = false;
    /**
     * Id of the selected district. It starts at 0, and the confirm handler only calls the listener
     * when it is above 0.
     */
    long mChooseCode = 0;
    Listener mListener;

    public DialogUtil() {

    }

    /**
     * Returns the shared instance, creating it on the first call. The constructor is public, so
     * separate instances can still be made with new.
     */
    public static DialogUtil getInstance() {

        if (instance == null) {
            instance = new DialogUtil();
        }

        return instance;
    }

    /**
     * Builds the dialog, wires its wheels and buttons, and starts loading the address data. The
     * select listeners are attached right away, but the wheels are filled only once the data has
     * loaded, in onNext. The listener is stored in a field, so a later call replaces it.
     */
    public void chooseAddressDialog(final Activity activity, long code, Listener listener) {
        mListener = listener;
        View view = LayoutInflater.from(activity).inflate(R.layout.addr_picker, null);
        final Dialog dialog = UIDialogUtil.getInstance().buildDialog(activity, view, false);
        /**
         * 省份选择控件
         */
        mProvincePicker = (WheelView) view.findViewById(R.id.province);
        mCityPicker = (WheelView) view.findViewById(R.id.city);
        mCountyPicker = (WheelView) view.findViewById(R.id.county);
        tv_province_cancel = (TextView) view.findViewById(R.id.tv_province_cancel);
        tv_address_sure = (TextView) view.findViewById(R.id.tv_address_sure);

        // readAddrDatas runs on an IO scheduler so the JSON parsing stays off the main thread;
        // onNext is observed on the main thread because it touches the wheel views.
        Observable
                .create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(final Subscriber<? super Object> subscriber) {
                        // readAddrDatas returns true whenever it finishes, so this flag is true
                        // after any completed load.
                        isDataLoaded = readAddrDatas(activity);
                        subscriber.onNext(new Object());
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // Wheels are filled top-down: the city list comes from the province name
                        // and the district list from the city id. Every level needs at least one
                        // entry, or get(0) throws.
                        mProvincePicker.setData(mProvinceDatas);
                        // Start on the first province; its name selects the city list, and its
                        // entity is kept for the confirm handler.
                        mProvincePicker.setDefault(0);

                        mCurrentProviceName = mProvinceDatas.get(0).getName();
                        mChooseProvinceEntity = mProvinceDatas.get(0);

                        ArrayList<ProvinceCityDistrictEntity> citylist = mCitisDatasMap.get(mCurrentProviceName);
                        mCityPicker.setData(citylist);
                        mCityPicker.setDefault(0);

                        mCurrentCityName = citylist.get(0).getName();
                        mChooseCityEntity = citylist.get(0);

                        // District lists are keyed by the city id as a string, the same form
                        // readAddrDatas uses when storing them.
                        ArrayList<ProvinceCityDistrictEntity> countylist = mDistrictDatasMap.get(String.valueOf(mChooseCityEntity.getId()));
                        mCountyPicker.setData(countylist);
                        mCountyPicker.setDefault(0);

                        mCurrentDistrictName = countylist.get(0).getName();
                        mChooseDistrictEntity = countylist.get(0);
                        // Setting the code here lets the confirm button report the first district
                        // even if the user never scrolls.
                        mChooseCode = countylist.get(0).getId();
                    }
                });
        // Moving the province wheel resets the city and district wheels to their first entries, so
        // the chosen district always belongs to the city on screen.
        mProvincePicker.setOnSelectListener(new WheelView.OnSelectListener() {

            @Override
            public void endSelect(int id, String text) {
                // id is the position on the province wheel, and it indexes mProvinceDatas because
                // the wheel was filled from that list.
                String mCurrentProviceName1 = mProvinceDatas.get(id).getName();

                // Nothing changes when the wheel stops on the province already chosen, so the
                // lower wheels keep their positions; for example, scrolling away and back to the
                // same province keeps the current city.
                if (!mCurrentProviceName.equals(mCurrentProviceName1)) {
                    mCurrentProviceName = mCurrentProviceName1;
                    mChooseProvinceEntity = mProvinceDatas.get(id);
                    ArrayList<ProvinceCityDistrictEntity> proviceList = mCitisDatasMap.get(mCurrentProviceName);
                    mCityPicker.resetData(proviceList);
                    mCityPicker.setDefault(0);

                    mCurrentCityName = proviceList.get(0).getName();
                    mChooseCityEntity = proviceList.get(0);
                    ArrayList<ProvinceCityDistrictEntity> cityList = mDistrictDatasMap.get(String.valueOf(mChooseCityEntity.getId()));
                    mCountyPicker.resetData(cityList);
                    mCountyPicker.setDefault(0);

                    mCurrentDistrictName = cityList.get(0).getName();
                    mChooseDistrictEntity = cityList.get(0);
                    mChooseCode = cityList.get(0).getId();
                }
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        mCityPicker.setOnSelectListener(new WheelView.OnSelectListener() {

            @Override
            public void endSelect(int id, String text) {
                // The city list is fetched again by the current province name, so that id indexes
                // the same list the city wheel shows.
                ArrayList<ProvinceCityDistrictEntity> cityList = mCitisDatasMap.get(mCurrentProviceName);
                String mCurrentCityName1 = cityList.get(id).getName();
                if (!mCurrentCityName.equals(mCurrentCityName1)) {
                    mCurrentCityName = mCurrentCityName1;
                    mChooseCityEntity = cityList.get(id);
                    ArrayList<ProvinceCityDistrictEntity> countyList = mDistrictDatasMap.get(String.valueOf(mChooseCityEntity.getId()));

                    // Only the district wheel is reset; the province stays as it is.
                    mCountyPicker.resetData(countyList);
                    mCountyPicker.setDefault(0);
                    mCurrentDistrictName = countyList.get(0).getName();
                    mChooseDistrictEntity = countyList.get(0);
                    mChooseCode = countyList.get(0).getId();
                }
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        mCountyPicker.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // The district list is looked up by the current city id, matching what the
                // district wheel shows.
                ArrayList<ProvinceCityDistrictEntity> countyList = mDistrictDatasMap.get(String.valueOf(mChooseCityEntity.getId()));
                String mCurrentDistrictName1 = countyList.get(id).getName();
                if (!mCurrentDistrictName.equals(mCurrentDistrictName1)) {
                    mCurrentDistrictName = mCurrentDistrictName1;
                    mChooseDistrictEntity = countyList.get(id);
                    // This district id becomes the code reported on confirm.
                    mChooseCode = countyList.get(id).getId();
                }
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        tv_province_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the selection fields keep whatever the wheels
                // were last moved to.
                dialog.dismiss();
            }
        });
        tv_address_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAddrChoosed = true;
                // Names are joined without separators; for example, province "A", city "B" and
                // district "C" give "ABC".
                String mChossedPcdName = mCurrentProviceName + mCurrentCityName + mCurrentDistrictName;

                // The listener is called only when CheckUtil reports it as present, the joined
                // name is not empty, and a district id above 0 was chosen.
                if (!CheckUtil.isEmpty(mListener) && !TextUtils.isEmpty(mChossedPcdName) && mChooseCode > 0) {
                    mListener.callBackAddress(mChossedPcdName, mChooseCode);
                }
                // The index lookups below dereference these maps and the chosen city, so if any of
                // them is missing the dialog just closes without moving the wheels.
                if (mProvinceDatas == null || mCitisDatasMap == null || mDistrictDatasMap == null
                        || mCitisDatasMap.get(mCurrentProviceName) == null || mChooseCityEntity == null
                        || mDistrictDatasMap.get(String.valueOf(mChooseCityEntity.getId())) == null) {
                    dialog.dismiss();
                    return;
                }
                // indexOf finds each chosen entity in the list its wheel shows, and setDefault
                // moves the wheel there so the wheels match the reported choice.
                int mChosedIndex = mProvinceDatas.indexOf(mChooseProvinceEntity);
                D.d("index---->province:" + mChosedIndex);
                mProvincePicker.setDefault(mChosedIndex);

                int cityChosedIndex = mCitisDatasMap.get(mCurrentProviceName).indexOf(mChooseCityEntity);
                D.d("index---->city:" + cityChosedIndex);
                mCityPicker.setDefault(cityChosedIndex);

                int districtChosedIndex = mDistrictDatasMap.get(String.valueOf(mChooseCityEntity.getId())).indexOf(mChooseDistrictEntity);
                D.d("index---->district:" + districtChosedIndex);
                mCountyPicker.setDefault(districtChosedIndex);

                dialog.dismiss();
            }
        });
    }

    /**
     * 从json文件中读取所有省市区的数据
     */
    protected boolean readAddrDatas(Context activity) {
        // Reads the province, city and block JSON files through GainPcdData and groups them into
        // the two lookup maps. Each grouping is a nested loop, costing provinces × cities plus
        // cities × blocks comparisons.
        String pcdData = GainPcdData.getInstance().getJsonString(activity, "province.json");
        List<ProvinceCityDistrictEntity> pcdList = GainPcdData.getInstance().jsonToList
                (pcdData);
        // This cast requires jsonToList to return an ArrayList; any other List type throws
        // ClassCastException here.
        mProvinceDatas = (ArrayList<ProvinceCityDistrictEntity>) pcdList;

        String pcdCity = GainPcdData.getInstance().getJsonString(activity, "city.json");

        List<ProvinceCityDistrictEntity> cityList = GainPcdData.getInstance().jsonToList(pcdCity);

        String pcdBlock = GainPcdData.getInstance().getJsonString(activity, "block.json");

        List<ProvinceCityDistrictEntity> blockList = GainPcdData.getInstance()
                .jsonToList(pcdBlock);

        mCitisDatasMap = new HashMap<String, ArrayList<ProvinceCityDistrictEntity>>();

        for (ProvinceCityDistrictEntity pcd : pcdList) {
            ArrayList<ProvinceCityDistrictEntity> cityData = new ArrayList<>();
            for (ProvinceCityDistrictEntity data : cityList) {
                // A city belongs to a province when its parent_id equals the province id; for
                // example, a city with parent_id 5 goes into the list of the province whose id is
                // 5.
                if (pcd.getId() == data.getParent_id()) {
                    cityData.add(data);
                }
            }
            // A province with no matching cities still gets an empty list under its name.
            mCitisDatasMap.put(pcd.getName(), cityData);
            D.d(
                    "cityMap:" + mCitisDatasMap.size() + "---Id:" + pcd.getId() + "----" + cityData.size());
        }

        mDistrictDatasMap = new HashMap<String, ArrayList<ProvinceCityDistrictEntity>>();

        for (ProvinceCityDistrictEntity pcd : cityList) {

            ArrayList<ProvinceCityDistrictEntity> cityData = new ArrayList<>();

            for (ProvinceCityDistrictEntity data : blockList) {

                if (pcd.getId() == data.getParent_id()) {
                    cityData.add(data);
                }
            }
            // Stored under the city id as a string, the key form used by every district lookup in
            // chooseAddressDialog.
            mDistrictDatasMap.put(String.valueOf(pcd.getId()), cityData);
        }

        return true;
    }

    /**
     * Receives the joined province, city and district name and the chosen district id when the
     * confirm button is pressed.
     */
    public interface Listener {
        public void callBackAddress(String chossedPcdName, long areaId);
    }
}

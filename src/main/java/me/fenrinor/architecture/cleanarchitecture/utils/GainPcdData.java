/*
 * Loads province, city and district records from three JSON asset files into one shared instance,
 * then groups them into two lookup maps: province id to its cities and city id to its districts,
 * by matching each child's parent_id to a parent's id. initData must run before getNextLevelByName
 * or the two mapXxxById methods, because they read the lists and maps that initData fills.
 * getJsonString reads an asset as UTF-8 text and jsonToList turns that text into entities with
 * Gson. The instance also holds the currently chosen province, city and district names for whoever
 * reads them.
 */
package me.fenrinor.architecture.cleanarchitecture.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenrinor.architecture.cleanarchitecture.entry.ProvinceCityDistrictEntity;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.data.net.utils.GsonUtils;

/**
 * 解析Json数据
 */
public class GainPcdData {
    /**
     * Only set and read through its accessors; the loading methods take their own Context argument
     * instead.
     */
    private Context mContext;
    private static GainPcdData instance;
    private List<ProvinceCityDistrictEntity> mProvinceDatas;
    private List<ProvinceCityDistrictEntity>  mCityDatas;
    private List<ProvinceCityDistrictEntity> mDistricts;

    /**
     * Keyed by province id, each value holding that province's cities; filled by initData and
     * updated per id by mapProvinceToCityById.
     */
    protected Map<Long, List<ProvinceCityDistrictEntity> > mCitisDatasMap = null;;
    /**
     * Keyed by city id, each value holding that city's districts; filled by initData and updated
     * per id by mapCityToDistritById.
     */
    protected Map<Long, List<ProvinceCityDistrictEntity> > mDistrictDatasMap = null;;

    /**
     * The current names start as empty strings and change only through their setters.
     */
    protected String mCurrentProviceName = "";
    protected String mCurrentCityName = "";
    protected String mCurrentDistrictName ="";

    /**
     * The instance is created on the first call and returned unchanged on every later call, so all
     * callers share the same lists and maps.
     */
    public static GainPcdData getInstance() {
        if (instance == null)
            instance = new GainPcdData();
        return instance;
    }

    public void initData(Context context) {
        String result = getJsonString(context, "province.json");
        List<ProvinceCityDistrictEntity> provinceList = getInstance().jsonToList(result);
        // When CheckUtil reports the parsed list as empty, the stored list is left as it was.
        if (!CheckUtil.isEmpty(provinceList)){
            setmProvinceDatas(provinceList);
        }
        result = getJsonString(context, "city.json");
        List<ProvinceCityDistrictEntity> cityLists = getInstance().jsonToList(result);
        if (!CheckUtil.isEmpty(cityLists)){
            setmCityDatas(cityLists);
        }

        result = getJsonString(context, "block.json");
        List<ProvinceCityDistrictEntity> districtList = getInstance().jsonToList(result);
        if (!CheckUtil.isEmpty(districtList)){
            setmDistricts(districtList);
        }

        // Every province gets an entry, even one with no cities (an empty list), so looking up a
        // loaded province id returns a list rather than null.
        mCitisDatasMap = new HashMap<Long, List<ProvinceCityDistrictEntity>>();
        for (ProvinceCityDistrictEntity provinceEntity : provinceList) {
            List<ProvinceCityDistrictEntity> tempList = new ArrayList<>();
            for (ProvinceCityDistrictEntity cityEntity : cityLists) {
                // For example, a city whose parent_id is 11 goes into the list of the province
                // whose id is 11.
                if (provinceEntity.getId() == cityEntity.getParent_id()) {
                    tempList.add(cityEntity);
                }
            }
            mCitisDatasMap.put(provinceEntity.getId(), tempList);
            D.d("cityMap:" + mCitisDatasMap.size() + "---Id:" + provinceEntity.getId() + "----" + tempList.size());
        }
        setmCitisDatasMap(mCitisDatasMap);
        // Built the same way one level down: each city id maps to the districts whose parent_id
        // equals it.
        mDistrictDatasMap = new HashMap<Long, List<ProvinceCityDistrictEntity>>();
        for (ProvinceCityDistrictEntity cityEntity : cityLists) {
            List<ProvinceCityDistrictEntity> tempDistrict = new ArrayList<>();
            for (ProvinceCityDistrictEntity district : districtList) {
                if (cityEntity.getId() == district.getParent_id()) {
                    tempDistrict.add(district);
                }
            }
            mDistrictDatasMap.put(cityEntity.getId(), tempDistrict);
        }
        setmDistrictDatasMap(mDistrictDatasMap);
    }

    /**
     * 获取json文件的字符串
     */
    public String getJsonString(Context context, String filename) {
        String json = null;
        StringBuffer sb = new StringBuffer();
        AssetManager am = context.getAssets();
        try {
            InputStream is = am.open(filename);
            // The buffer is sized from available(), and the loop keeps reading until end of
            // stream, so bytes beyond the first read are still appended.
            int len = is.available();
            byte[] buf =new byte[len];
            int l = 0;
            while((l = is.read(buf)) != -1){
                String str = new String(buf, 0, l, "utf-8");
                sb.append(str);
            }
            is.close();
            json = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    public Map<Long, List<ProvinceCityDistrictEntity> > mapProvinceToCityById(Long id){
        List<ProvinceCityDistrictEntity> tempList = new ArrayList<>();
        List<ProvinceCityDistrictEntity>  cityLists = getmCityDatas();
        for (ProvinceCityDistrictEntity  cityEntity : cityLists) {
            if (cityEntity.getParent_id() == id.longValue()) {
                tempList.add(cityEntity);
            }
        }
        // Adds or replaces only this id's entry in the map built by initData, and returns the
        // whole map rather than the single list.
        mCitisDatasMap.put(id, tempList);
        setmCitisDatasMap(mCitisDatasMap);
        return mCitisDatasMap;
    }

    public Map<Long, List<ProvinceCityDistrictEntity> > mapCityToDistritById(Long id){
        List<ProvinceCityDistrictEntity> tempList = new ArrayList<>();
        List<ProvinceCityDistrictEntity>  districs = getmDistricts();
        for (ProvinceCityDistrictEntity  cityEntity : districs) {
            if (cityEntity.getParent_id() == id.longValue()) {
                tempList.add(cityEntity);
            }
        }
        // Same as the city version: replaces the entry for this city id in the existing district
        // map and returns that map.
        mDistrictDatasMap.put(id, tempList);
        setmDistrictDatasMap(mDistrictDatasMap);
        return mDistrictDatasMap;
    }

    /**
     * json转List
     */
    public List<ProvinceCityDistrictEntity> jsonToList(String json) {
        // Yields null for null or empty text, and also when Gson throws while parsing.
        List<ProvinceCityDistrictEntity> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = GsonUtils.getGsonTool();
                Type type = new TypeToken<List<ProvinceCityDistrictEntity>>() {
                }.getType();
                list = gson.fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
                list = null;
            }
        }
        return list;
    }

    public List<ProvinceCityDistrictEntity> getNextLevelByName(long id, int nextLevel) {
        // A nextLevel of 1 reads the city map keyed by province id; any other value reads the
        // district map keyed by city id; an id with no entry gives null.
        return nextLevel == 1 ? mCitisDatasMap.get(id) : mDistrictDatasMap.get(id);
    }

    public List<ProvinceCityDistrictEntity> getmProvinceDatas() {
        return mProvinceDatas;
    }

    public void setmProvinceDatas(List<ProvinceCityDistrictEntity> mProvinceDatas) {
        this.mProvinceDatas = mProvinceDatas;
    }

    public List<ProvinceCityDistrictEntity> getmCityDatas() {
        return mCityDatas;
    }

    public void setmCityDatas(List<ProvinceCityDistrictEntity> mCityDatas) {
        this.mCityDatas = mCityDatas;
    }

    public List<ProvinceCityDistrictEntity> getmDistricts() {
        return mDistricts;
    }

    public void setmDistricts(List<ProvinceCityDistrictEntity> mDistricts) {
        this.mDistricts = mDistricts;
    }

    public Map<Long, List<ProvinceCityDistrictEntity> > getmCitisDatasMap() {
        return mCitisDatasMap;
    }

    public void setmCitisDatasMap(Map<Long, List<ProvinceCityDistrictEntity> > mCitisDatasMap) {
        this.mCitisDatasMap = mCitisDatasMap;
    }

    public Map<Long, List<ProvinceCityDistrictEntity> > getmDistrictDatasMap() {
        return mDistrictDatasMap;
    }

    public void setmDistrictDatasMap(Map<Long, List<ProvinceCityDistrictEntity> > mDistrictDatasMap) {
        this.mDistrictDatasMap = mDistrictDatasMap;
    }

    public String getmCurrentProviceName() {
        return mCurrentProviceName;
    }

    public void setmCurrentProviceName(String mCurrentProviceName) {
        this.mCurrentProviceName = mCurrentProviceName;
    }

    public String getmCurrentCityName() {
        return mCurrentCityName;
    }

    public void setmCurrentCityName(String mCurrentCityName) {
        this.mCurrentCityName = mCurrentCityName;
    }

    public String getmCurrentDistrictName() {
        return mCurrentDistrictName;
    }

    public void setmCurrentDistrictName(String mCurrentDistrictName) {
        this.mCurrentDistrictName = mCurrentDistrictName;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }
}

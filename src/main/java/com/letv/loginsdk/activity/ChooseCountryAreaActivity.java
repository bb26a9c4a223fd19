/*
 * Shows the country and area entries fetched through GetResponseTask and returns the one tapped to
 * the caller. mAreas holds the beans and mAdapter holds the display strings at the same positions,
 * so a tapped position indexes straight into mAreas. A cached list can show first, and a
 * successful network result replaces it.
 */
package com.letv.loginsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.letv.loginsdk.R;
import com.letv.loginsdk.bean.CountryAreaBeanList;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.utils.UITools;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择国家或地区区号；选中后以结果码 8192 返回区号（COUNTRYCODE）与旗帜图片（IMAGEDATA）
 */
public class ChooseCountryAreaActivity extends Activity {
    private final List<CountryAreaBeanList.CountryAreaBean> mAreas = new ArrayList<CountryAreaBeanList.CountryAreaBean>();
    private ArrayAdapter<String> mAdapter;

    public static void lunch(Activity context, String currentImageUrl) {
        Intent intent = new Intent(context, ChooseCountryAreaActivity.class);
        intent.putExtra("IMAGEDATA", currentImageUrl);
        // This uses the SDK-wide request code from LoginSuccess, so the caller tells this result
        // apart by request code plus result code 8192.
        context.startActivityForResult(intent, LoginSuccess.getInstance().getmLoginRequestCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.choose_country_area_title);
        ListView listView = new ListView(this);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position comes from the adapter, and it is valid for mAreas only because
                // show() fills both lists in the same order.
                CountryAreaBeanList.CountryAreaBean bean = mAreas.get(position);
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("IMAGEDATA", bean.getCountryAreaImage());
                bundle.putString("COUNTRYCODE", bean.getCountryAreaId());
                data.putExtras(bundle);
                // Both values go into a single Bundle, and the caller reads IMAGEDATA and
                // COUNTRYCODE from the result Intent's extras.
                setResult(8192, data);
                finish();
            }
        });
        setContentView(listView);
        GetResponseTask.getGetResponseTaskInstance().getCountryAreaTask(new SimpleResponse<CountryAreaBeanList>() {
            @Override
            public void onNetworkResponse(VolleyRequest<CountryAreaBeanList> request, CountryAreaBeanList result,
                                          DataHull hull, VolleyResponse.NetworkResponseState state) {
                // A failed request or a null result keeps whatever list is already shown and only
                // adds the no-network toast.
                if (state == VolleyResponse.NetworkResponseState.SUCCESS && result != null) {
                    show(result);
                } else {
                    UITools.showToast(ChooseCountryAreaActivity.this, R.string.net_no);
                }
            }

            @Override
            public void onCacheResponse(VolleyRequest<CountryAreaBeanList> request, CountryAreaBeanList result,
                                        DataHull hull, VolleyResponse.CacheResponseState state) {
                show(result);
            }
        });
    }

    private void show(CountryAreaBeanList list) {
        // Both lists are cleared together so that indexes stay aligned when a network result
        // arrives after a cached one.
        mAreas.clear();
        mAdapter.clear();
        for (CountryAreaBeanList.CountryAreaBean bean : list.getCountryAreaList()) {
            mAreas.add(bean);
            // Leading zeros are stripped for display only. For example, id 0086 shows as "Name
            // +86", while COUNTRYCODE still returns 0086.
            mAdapter.add(bean.getCountryAreaName() + "  +" + bean.getCountryAreaId().replaceFirst("^0+", ""));
        }
        mAdapter.notifyDataSetChanged();
    }
}

/*
 * Two-level picker: the first list holds provinces from CityService, and the second holds the
 * cities of the selected province. loadFirstClasses fills the first list, creates both adapters,
 * preselects entry 0 and loads its cities. Tapping a province reloads the second list. Tapping a
 * city writes both selections and the "SELECT_CITY_TYPE_FLAG" value into the launching intent and
 * returns it as the result. secondClassAdapter must exist before loadSecondClasses runs, because
 * that method refreshes the adapter at once.
 */
package com.bradavik.agency.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.api.CityService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.EntityCity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class SelectCityActivity extends BaseActivity {
    /**
     * From "SELECT_CITY_TYPE_FLAG", default 2, and echoed back unchanged in the result.
     */
    int selectType;
    @ViewInject(R.id.listFirstClasses)
    ListView firstClassesList = null;
    @ViewInject(R.id.listSecondClasses)
    ListView secondClassesList = null;

    List<EntityCity> firstClasses = null;
    List<EntityCity> secondClasses = null;
    FirstClassAdapter firstClassAdapter;
    SecondClassAdapter secondClassAdapter;
    /**
     * The province whose cities the second list should show. Late responses for any other province
     * are dropped by comparing against it.
     */
    EntityCity selectedFirstCity;
    EntityCity selectedSecondCity;

    Bundle savedState = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        subTag = "城市选择页面";
        init();
    }


    @Override
    public void initData() {
        selectType = getIntent().getIntExtra("SELECT_CITY_TYPE_FLAG", 2);
        loadFirstClasses();
    }

    private void loadFirstClasses() {
        firstClasses = new ArrayList<>();
        CityService.getInstance().getFirstClasses(new CityService.CityCallBack(this) {
            @Override
            public void onSuccess(int requestType, JSONObject jo, int request) {
                super.onSuccess(requestType, jo, request);
                // Each entry supplies a ProvinceID and a ProvinceName.
                JSONArray jsonArray = jo.getJSONArray("Data");
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    EntityCity entityCity = new EntityCity();
                    entityCity.Id = object.getInteger("ProvinceID");
                    entityCity.name = object.getString("ProvinceName");
                    firstClasses.add(entityCity);
                }
                // Both adapters are created before loadSecondClasses, which refreshes
                // secondClassAdapter immediately.
                firstClassAdapter = new FirstClassAdapter(firstClassesList, firstClasses, R.layout.fragment_first_class);
                secondClasses = new ArrayList<>();
                secondClassAdapter = new SecondClassAdapter(secondClassesList, secondClasses, R.layout.listitem_second_class);
                // Data must hold at least one entry, since entry 0 is preselected here. This
                // matches FirstClassAdapter's default selectedPosition of 0.
                selectedFirstCity = firstClasses.get(0);
                loadSecondClasses(firstClasses.get(0).Id);
                // Only attaching the adapters is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        firstClassesList.setAdapter(firstClassAdapter);
                        secondClassesList.setAdapter(secondClassAdapter);
                    }
                });
            }
        });
    }

    final void loadSecondClasses(final int cityId) {
        // The old cities are cleared at once, so they are not shown while the new request is
        // pending.
        secondClasses.clear();
        secondClassAdapter.refresh(secondClasses);
        CityService.getInstance().getSecondClasses(cityId, new CityService.CityCallBack(this) {
            @Override
            public void onSuccess(int requestType, JSONObject jo, int request) {
                super.onSuccess(requestType, jo, request);
                JSONArray Data = jo.getJSONArray("Data");
                final List<EntityCity> cities = new ArrayList<>();
                for (int i = 0; i < Data.size(); i++) {
                    EntityCity entityCity = new EntityCity();
                    JSONObject object = Data.getJSONObject(i);
                    entityCity.Id = object.getInteger("CityID");
                    entityCity.name = object.getString("CityName");
                    cities.add(entityCity);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: the user taps province 5 and then 7. If the response for 5
                        // arrives last, selectedFirstCity.Id is 7, not 5, so that response is
                        // discarded.
                        if (selectedFirstCity == null || selectedFirstCity.Id != cityId) {
                            return;
                        }
                        secondClasses.clear();
                        secondClasses.addAll(cities);
                        secondClassAdapter.refresh(secondClasses);
                    }
                });
            }
        });
    }

    @Override
    public void initListener() {
        firstClassesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is stored before the request so the stale-response check compares
                // against the new id.
                selectedFirstCity = firstClasses.get(position);
                loadSecondClasses(selectedFirstCity.Id);
                // Rows are rebound so bindFirstClass repaints the highlight from the updated
                // selectedPosition.
                firstClassesList.invalidateViews();
                firstClassAdapter.setSelectedPosition(position);
            }
        });

        secondClassesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedSecondCity = secondClasses.get(position);

                // The launching intent is reused as the result, so its original extras go back to
                // the caller along with these.
                Intent returnIntent = getIntent();
                String cityName = selectedSecondCity.name;
                returnIntent.putExtra("SELECT_CITY_SECOND_CITY_ID", selectedSecondCity.Id);
                returnIntent.putExtra("SELECT_CITY_SECOND_CITY_NAME", cityName);
                returnIntent.putExtra("SELECT_CITY_FIRST_CITY_ID", selectedFirstCity.Id);
                returnIntent.putExtra("SELECT_CITY_FIRST_CITY_NAME", selectedFirstCity.name);
                returnIntent.putExtra("SELECT_CITY_TYPE_FLAG", selectType);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    /**
     * Highlights the row at selectedPosition with the tab colour and paints all other rows with
     * the normal background and divider colours.
     */
    class FirstClassAdapter extends MAdapter {
        private int selectedPosition = 0;

        @Override
        public void convert(AdapterHolder holder, Object item, boolean isCheckItem, int index) {
            bindFirstClass(holder, (EntityCity) item, isCheckItem, index);
        }

        public FirstClassAdapter(AbsListView listView, Collection<EntityCity> listData, int resource) {
            super(listView, listData, resource);
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        /**
         * 绑定数据
         */
        public void bindFirstClass(AdapterHolder holder, EntityCity firstClass,
                                   boolean isCheckItem, int index) {
            holder.setText(R.id.textView_firstClasses, firstClass.name);
            View firstListTv = holder.getView(R.id.textView_firstClasses);
            View rightBar = holder.getView(R.id.view_right);
            // Only the selected index gets the tab colour on both the text and the right-hand bar.
            if (index == selectedPosition) {
                firstListTv.setBackgroundColor(ContextCompat.getColor(context, R.color.tab_bg_color));
                rightBar.setBackgroundColor(ContextCompat.getColor(context, R.color.tab_bg_color));
            } else {
                firstListTv.setBackgroundColor(ContextCompat.getColor(context, R.color.activity_background));
                rightBar.setBackgroundColor(ContextCompat.getColor(context, R.color.divider_color));
            }

        }

    }

    /**
     * Binds only the city name into each second-level row.
     */
    class SecondClassAdapter extends MAdapter {
        TextView secondClassNameText;

        @Override
        public void convert(AdapterHolder holder, Object item, boolean isCheckItem, int index) {
            bindSecondClass(holder, (EntityCity) item, isCheckItem, index);
        }

        public SecondClassAdapter(AbsListView listView, Collection<EntityCity> listData, int resource) {
            super(listView, listData, resource);
        }

        public void bindSecondClass(AdapterHolder holder, EntityCity secondClass,
                                    boolean isCheckItem, int index) {
            secondClassNameText = (TextView) holder.getView(R.id.textView_secondClasses);
            holder.setText(R.id.textView_secondClasses, secondClass.name);
        }

    }
}

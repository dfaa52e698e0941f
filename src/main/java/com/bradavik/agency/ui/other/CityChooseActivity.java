/*
 * Lets the user pick a city from a letter-indexed list or by typing a search, then returns it to
 * the caller as the activity result. initData reads the launch extras and asks the service for the
 * city data. When that succeeds, loadHotCities builds displayCities with a "热门" header row first,
 * and installs a CityListAdapter whose constructor also rebuilds cityIndexMap for the side letter
 * bar. A tapped city is either returned directly, when secondCity is set or CityType is 3, or
 * first sent to the service by selectCity with a type derived from CityType and businessTypeFlag.
 * Typing swaps the full list for resultCitiesListView.
 */
package com.bradavik.agency.ui.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.CitySearchAdapter;
import com.bradavik.agency.adapter.HotCityAdapter;
import com.bradavik.agency.api.AgencyRecordService;
import com.bradavik.agency.api.CityService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.entity.EntityCity;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.view.MyLetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ViewInject;

public class CityChooseActivity extends BaseActivity implements AbsListView.OnScrollListener {

    @ViewInject(R.id.listViewAllCities)
    ListView allCitiesListView;
    @ViewInject(R.id.listResultCities)
    ListView resultCitiesListView;
    @ViewInject(R.id.letterListView)
    MyLetterListView letterListView;
    @ViewInject(R.id.textNoSearchResult)
    TextView noSearchResultText;//未搜索到结果

    private Intent intent;

    @ViewInject(R.id.editSearch)
    EditText searchEditText;
    @ViewInject(R.id.btnCancel)
    private Button cancelButton;// 取消按钮

    @ViewInject(R.id.btnCancelEditText)
    ImageView cancelEditTextButton;//取消editText里的文本按钮

    @ViewInject(R.id.relativeLoadingDataLayout)
    RelativeLayout loadingDataLayout;

    BaseAdapter allCitiesAdapter;
    CitySearchAdapter searchResultAdapter;

    private int selectedIndex = 1;

    /**
     * Maps an index letter to the first row of its section. Every CityListAdapter constructor
     * rebuilds it, and LetterTouchListener reads it to jump the list.
     */
    private HashMap<String, Integer> cityIndexMap;
    /**
     * Rows of the full list. Index 0 is the header row, so list positions index this list
     * directly.
     */
    List<EntityNewCity> displayCities;

    List<EntityCity> hotCities;

    /**
     * When true, taps return the city at once without the check request. The flag is also passed
     * to every database query.
     */
    boolean secondCity;
    /**
     * Gates item clicks and scroll handling. initData sets it before the city data is requested.
     */
    private boolean ready;
    List<EntityNewCity> searchResults;
    HotCityAdapter hotCityAdapter;

    private CityDatabase cityManager;
    boolean showHint = false;
    private ConstantTokenType tokenType;
    /**
     * From the "CityType" extra, default 1. In onCityClicked, 1 and 2 select type ranges 1–3 and
     * 4–6, 3 returns the city directly, and any other value does nothing.
     */
    int cityType;
    /**
     * From the "businessTypeFlag" extra, default 0. Combined with cityType, it gives the type sent
     * to checkCity, and it is passed to setDefaultCity.
     */
    int businessTypeFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");
        if (tokenType != null && tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            setContentView(R.layout.activity_city_choose_enterprise);
        } else {
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
            setContentView(R.layout.activity_city_choose);
        }

        subTag = "城市选择页面";
        init();
    }

    @Override
    protected void initData() {
        showHint = intent.getBooleanExtra("isShow", false);
        cityType = intent.getIntExtra("CityType", 1);
        secondCity = intent.getBooleanExtra("secondCity", false);
        //业务类型
        businessTypeFlag = intent.getIntExtra("businessTypeFlag", 0);
        cityManager = new CityDatabase(context);
        displayCities = new ArrayList<>();
        hotCities = new ArrayList<>();
        hotCityAdapter = new HotCityAdapter(context);
        hotCityAdapter.setCities(hotCities);
        searchResults = new ArrayList<>();
        letterListView.setOnTouchingLetterChangedListener(new LetterTouchListener());
        cityIndexMap = new HashMap<>();
        allCitiesListView.setAdapter(allCitiesAdapter);

        allCitiesListView.setOnScrollListener(this);
        setReady();
        // The list is filled only from this request's success callback.
        loadAllCities();

        new Thread(new CityLoadRunnable(this)).start();
        searchResultAdapter = new CitySearchAdapter(this, searchResults);
        resultCitiesListView.setAdapter(searchResultAdapter);
    }

    @Override
    protected void initListener() {

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String cityName = charSequence.toString();
                // Non-empty text only. Restoring the full list when the text is cleared happens in
                // afterTextChanged.
                if (cityName.length() == 0) {
                    return;
                }
                allCitiesListView.setVisibility(View.GONE);
                letterListView.setVisibility(View.GONE);
                cancelEditTextButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                // searchResults is refilled in place rather than replaced, and the adapter built
                // on it is then notified.
                searchResults.clear();
                searchResults.addAll(searchCities(cityName, showHint));
                searchResultAdapter.notifyDataSetChanged();
                noSearchResultText.setVisibility(searchResults.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the text brings back the full list and the letter bar, and hides the
                // no-result hint.
                if (TextUtils.isEmpty(editable.toString())) {
                    noSearchResultText.setVisibility(View.GONE);
                    allCitiesListView.setVisibility(View.VISIBLE);
                    letterListView.setVisibility(View.VISIBLE);
                }
            }
        });
        allCitiesListView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 首位是“热门”分组，不处理
                if (ready && position >= 1) {
                    EntityNewCity entityNewCity = displayCities.get(position);
                    if (secondCity) {
                        returnCity(entityNewCity);
                    } else {
                        onCityClicked(entityNewCity);
                    }
                }
            }
        });

        resultCitiesListView.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2, long selectId) {
                // The row id, not the position, is used as the index into searchResults.
                EntityNewCity city = searchResults.get((int) selectId);
                if (secondCity) {
                    returnCity(city);
                } else {
                    onCityClicked(city);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancelEditText:
                //清除文字
                searchEditText.setText("");
                //隐藏取消按钮
                cancelButton.setVisibility(View.GONE);
                cancelEditTextButton.setVisibility(View.GONE);
                break;
            case R.id.buttonReturn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 在列表首位加入“热门”分组，再加入查询到的城市
     */
    final void loadHotCities() {
        // The header's PinYin "1" is neither a letter nor "0", so getIndexLetter gives "#" for row
        // 0.
        EntityNewCity header = new EntityNewCity();
        header.Name = "热门";
        header.PinYin = "1";
        displayCities.add(header);
        // Queries with an empty keyword and appends whatever comes back after the header.
        List<EntityNewCity> newcities = searchCities("", showHint);
        displayCities.addAll(newcities);
        // The hot-city list goes to the adapter for the grid shown in row 0.
        initAdapter(displayCities, hotCities);
    }

    public void loadAllCities() {
        // initAdapter posts only setAdapter to the UI thread, so this callback need not run on it.
        AgencyRecordService.getInstance().requestCities(new CityService.CityCallBack(this) {
            @Override
            public void onSuccess(int requestType, JSONObject jo, int request) {
                super.onSuccess(requestType, jo, request);
                loadHotCities();
            }
        });
    }

    /**
     * 按城市名或城市简拼进行查询
     *
     * @param keyword 城市名或城市简拼
     * @return 搜索到的匹配城市列表
     */
    public List<EntityNewCity> searchCities(String keyword, boolean showIndia) {
        return cityManager.queryCities(keyword, showIndia, secondCity);
    }

    /**
     * Besides creating the adapter, this replaces cityIndexMap through the adapter's constructor,
     * before the new adapter is attached on the UI thread.
     */
    private void initAdapter(List<EntityNewCity> newResigterCities, List<EntityCity> displayCities) {
        allCitiesAdapter = new CityListAdapter(this, newResigterCities, displayCities);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                allCitiesListView.setAdapter(allCitiesAdapter);
            }
        });
    }

    /**
     * Used by the hot-city grid. It looks up the full city record by id and name, then handles it
     * like a list tap.
     */
    private void searchAndShow(int cityID, String cityName) {
        onCityClicked(cityManager.queryCity(cityID, cityName));
    }

    private void onCityClicked(EntityNewCity city) {
        // For business flags 1–3, the type is flag + 3 × (cityType − 1). For example, cityType 2
        // with flag 2 gives 5. Any other flag leaves type 0, which is still sent to selectCity.
        int type = 0;
        switch (cityType) {
            case 1:
                switch (businessTypeFlag) {
                    case 1:
                        type = 1;
                        break;
                    case 2:
                        type = 2;
                        break;
                    case 3:
                        type = 3;
                        break;
                }
                selectCity(city, type);
                break;
            case 2:
                switch (businessTypeFlag) {
                    case 1:
                        type = 4;
                        break;
                    case 2:
                        type = 5;
                        break;
                    case 3:
                        type = 6;
                        break;
                }
                selectCity(city, type);
                break;
            //直接返回所选城市
            case 3:
                returnCity(city);
                break;
        }
    }

    //按CityType和businessTypeFlag确定的类型提交所选城市
    private void selectCity(final EntityNewCity city, int type) {
        // The city is returned only from onSuccess of the check request.
        AgencyRecordService.getInstance().checkCity(city.ID, type, new CityService.CityCallBack(this) {
            @Override
            public void onSuccess(int requestType, JSONObject jo, int request) {
                super.onSuccess(requestType, jo, request);
                // CityType 1 chooses where the business is done: the order list and the order
                // form both load the business's city.
                if (cityType == 1) {
                    BaseApplication.setDefaultCity(businessTypeFlag, city);
                }
                returnCity(city);
            }
        });
    }

    final void returnCity(EntityNewCity city) {
        // With SecondName "A" and Name "B", the caller receives "A B" in "cityName", plus the
        // whole entity in "city".
        String cityName = city.SecondName + " " + city.Name;
        setResult(RESULT_OK, new Intent().putExtra("cityName", cityName).putExtra("city", city));
        this.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void setReady() {
        ready = true;
    }

    /**
     * Examples: "beijing" gives "B", "  shanghai" gives "S" after trimming, null or blank gives
     * "#", "0" gives "热门", and "1" gives "#".
     */
    private String getIndexLetter(String pinyin) {
        String indexLetter;
        if (pinyin == null) {
            indexLetter = "#";
        } else if (pinyin.trim().length() == 0) {
            indexLetter = "#";
        } else {
            // Only the first non-blank character is tested against the letter pattern.
            String c = pinyin.trim().substring(0, 1).charAt(0) + "";
            String regex = "^[A-Za-z]+$"; // 正则表达式，用于判断首字母是否是英文字母
            Pattern pattern = Pattern.compile(regex);
            if (pattern.matcher(c).matches()) {
                indexLetter = (c + "").toUpperCase();
            } else {
                // This test runs on the untrimmed string, so only exactly "0" maps to "热门".
                if (pinyin.equals("0")) {
                    indexLetter = "热门";
                } else
                    indexLetter = "#";
            }
        }
        return indexLetter;
    }

    /**
     * Becomes true on a touch scroll or fling, and is cleared again when the letter bar moves the
     * list.
     */
    private boolean userScrolling = false;

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        if (i == SCROLL_STATE_TOUCH_SCROLL || i == SCROLL_STATE_FLING) {
            userScrolling = true;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrolling && ready) {
            String pinyin = displayCities.get(firstVisibleItem).PinYin;
            String newFirstLetter = null;
            if (firstVisibleItem >= 1)
                newFirstLetter = pinyin.substring(0, 1).toUpperCase();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Row 0 is the hot-city grid, and every other row is a city with an optional section letter.
     */
    public class CityListAdapter extends BaseAdapter {
        final int viewTypes = 2;
        /**
         * 用于将xml文件转换为View对象
         */
        private LayoutInflater inflater;
        private List<EntityNewCity> cities;
        //热门城市
        List<EntityCity> hotCities;
        CityViewHolder holder;

        class CityViewHolder {
            TextView alphaText;
            TextView cityNameText;

            private CityViewHolder() {
            }
        }

        /**
         * 加载分组数据
         */
        CityListAdapter(Context context, List<EntityNewCity> datas, List<EntityCity> hot) {
            inflater = LayoutInflater.from(context);
            this.cities = datas;
            hotCities = hot;

            // Records the first position of each run of equal index letters. Example: header "1",
            // "anqing", "anshan", "beijing" gives "#"→0, "A"→1, "B"→3. If a letter appears again
            // in a later run, the later start overwrites the earlier one.
            cityIndexMap = new HashMap<>();
            String[] sectionIndices = new String[datas.size()];
            for (int i = 0; i < datas.size(); i++) {
                String currentAreaIndex = getIndexLetter(datas.get(i).PinYin);
                String previousAreaIndex = (i - 1) >= 0 ?
                        getIndexLetter(datas.get(i - 1).PinYin) : " ";

                if (!previousAreaIndex.equals(currentAreaIndex)) {
                    String index = getIndexLetter(datas.get(i).PinYin);
                    cityIndexMap.put(index, i);
                    sectionIndices[i] = index;
                }
            }
        }

        @Override
        public int getViewTypeCount() {
            return viewTypes;
        }

        @Override
        public int getItemViewType(int position) {
            // Gives type 0 only for the first row and type 1 for all others, matching
            // getViewTypeCount of 2.
            if (position < 1) {
                return position;
            } else {
                return 1;
            }
        }


        /**
         * 获取item个数
         */
        @Override
        public int getCount() {
            return this.cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * 获取item样式
         *
         * @param position    位置
         * @param convertView item布局
         * @return view
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == 0) {
                // The grid row is inflated anew on every call, and its click listener is attached
                // again each time.
                convertView = inflater.inflate(R.layout.recent_city, null);
                GridView hotCityGrid = (GridView) convertView.findViewById(R.id.recent_city);
                hotCityGrid.setAdapter(hotCityAdapter);
                TextView hint = (TextView) convertView.findViewById(R.id.recentHint);
                hotCityGrid.setOnItemClickListener(new GridView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The grid position indexes hotCities, the list handed to this adapter.
                        EntityCity city = hotCities.get(i);
                        searchAndShow(city.Id, city.name);
                    }
                });

                hint.setText("热门城市");
            } else {
                // Only type-1 rows are recycled, so a convertView here always carries a
                // CityViewHolder tag.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item, null);
                    holder = new CityViewHolder();
                    holder.alphaText = (TextView) convertView.findViewById(R.id.alpha);
                    holder.cityNameText = (TextView) convertView.findViewById(R.id.textCityName);
                    convertView.setTag(holder);
                } else {
                    holder = (CityViewHolder) convertView.getTag();
                }

                if (position >= 1) {
                    holder.cityNameText.setText(cities.get(position).Name);
                    String currentAreaIndex = getIndexLetter(cities.get(position).PinYin);
                    String previousAreaIndex = (position - 1) >= 0 ? getIndexLetter(cities.get(position - 1).PinYin) : " ";
                    // A row shows its letter only when it differs from the previous row's letter.
                    // This is the same rule as in the constructor, so the visible section headers
                    // sit at the positions stored in cityIndexMap.
                    if (!previousAreaIndex.equals(currentAreaIndex)) {
                        holder.alphaText.setVisibility(View.VISIBLE);
                        holder.alphaText.setText(currentAreaIndex);

                    } else {
                        holder.alphaText.setVisibility(View.GONE);
                    }
                }
            }
            return convertView;
        }

    }

    private class LetterTouchListener implements MyLetterListView.LetterChangeListener {
        @Override
        public void onLetterChanged(String area) {
            // Clearing the flag keeps the programmatic jump below from being treated as a user
            // scroll.
            userScrolling = false;
            // Letters with no section in the list are ignored.
            if (cityIndexMap.get(area) != null) {
                int position = cityIndexMap.get(area);
                allCitiesListView.setSelection(position);
                DialogUtils.showLetter(context, area);
            }
        }
    }
}

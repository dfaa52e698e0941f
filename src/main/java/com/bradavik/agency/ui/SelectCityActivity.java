/*
 * Lets the user pick a province and then a city from a local city database, and returns both to
 * the caller. Provinces fill the left list and the cities of the highlighted province fill the
 * right one. A province tap moves the highlight and reloads cities by provinceid; a city tap puts
 * the city and province into a result Intent with RESULT_OK and finishes. Both adapters read the
 * activity's listProvince and listCity fields directly, so replacing a list and calling
 * notifyDataSetChanged refreshes the views.
 */
package com.bradavik.agency.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.data.OperateCityDatabase;
import com.bradavik.agency.entity.Entity_City;
import com.bradavik.agency.entity.Entity_Province;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseActivity {
	/** 左边的省列表 */
	private ListView listView_firstClasses = null;
	/** 所选的省信息 */
	private Entity_Province province;
	/** 右边的城市列表 */
	private ListView listView_secondClasses = null;
	/** 选择的市区信息 */
	private Entity_City city;
	/** 返回上一页面 */
	private ImageView imageView;
	/** 省信息集合 */
	private List<Entity_Province> listProvince = null;
	/** 市集合 */
	private List<Entity_City> listCity = null;
	/** 城市数据库操作 */
	private OperateCityDatabase operateCityDatabase = null;
	/** 传输数据对象 */
	private Bundle bundle = null;
	private ProvinceAdapter provinceAdapter;
	private CityAdapter cityAdapter;
	private static final String TAG = "城市选择页面";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		imageView = (ImageView) findViewById(R.id.button_return);
		listView_firstClasses = (ListView) findViewById(R.id.listView_firstClasses);
		listView_secondClasses = (ListView) findViewById(R.id.listView_secondClasses);
	}

	@Override
	public void initData() {
		operateCityDatabase = new OperateCityDatabase();
		listProvince = new ArrayList<Entity_Province>();
		// The empty ArrayList is replaced at once by the database result, which must hold at least
		// one province because get(0) follows.
		listProvince = operateCityDatabase.getProvincesList();
		provinceAdapter = new ProvinceAdapter(context);
		provinceAdapter.setSelectItem(0);
		listView_firstClasses.setAdapter(provinceAdapter);
		listCity = new ArrayList<Entity_City>();
		cityAdapter = new CityAdapter(context);
		// The stored province and the highlighted row both start at index 0, while the first city
		// load below uses pid 1.
		province = listProvince.get(0);
		listView_secondClasses.setAdapter(cityAdapter);
		setCityAdapter(1);
	}

	/**
	 * Swaps in a new list rather than editing the old one. This works because CityAdapter reads
	 * the listCity field on every call, and notifyDataSetChanged makes the right list redraw from
	 * it.
	 */
	private void setCityAdapter(int pid) {
		listCity = operateCityDatabase.getCitysListByPid(pid);
		cityAdapter.notifyDataSetChanged();
	}

	@Override
	public void initListener() {
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		listView_firstClasses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The highlight is drawn in getView, so the list must be redrawn after selectItem
				// moves.
				provinceAdapter.setSelectItem(position);
				provinceAdapter.notifyDataSetChanged();
				province = (Entity_Province) listProvince.get(position);
				// Cities are looked up by the province's provinceid, not by its list position.
				setCityAdapter(province.provinceid);
			}
		});
		listView_secondClasses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				city = (Entity_City) listCity.get(position);
				bundle = new Bundle();
				// The caller reads the choice from the "city" and "province" extras; province is
				// the one last tapped, or the first province if none was tapped.
				bundle.putSerializable("city", city);
				bundle.putSerializable("province", province);
				setResult(RESULT_OK, new Intent().putExtras(bundle));
				finish();
			}
		});
	}

	/**
	 * 左边省份的适配器
	 */
	class ProvinceAdapter extends BaseAdapter {
		LayoutInflater layoutInflater = null;
		ViewHolder viewHolder = null;
		/** 当前的选择position */
		private int selectItem = 0;

		public ProvinceAdapter(Context context) {
			layoutInflater = LayoutInflater.from(context);
		}

		/**
		 * 设置选中项
		 * 
		 * @param selectItem
		 */
		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

		public int getCount() {
			return listProvince.size();
		}

		public Object getItem(int position) {
			return listProvince.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is recycled only when it carries a ViewHolder tag; otherwise a new row is
			// inflated and its two views are cached in the tag.
			if (convertView != null && convertView.getTag() != null) {
				viewHolder = (ViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(SelectCityActivity.this)
						.inflate(R.layout.list_item_first_classes, null);
				viewHolder = new ViewHolder();
				viewHolder.textView_firstClasses = (TextView) convertView
						.findViewById(R.id.textView_firstClasses);
				viewHolder.view_right = convertView
						.findViewById(R.id.view_right);
				convertView.setTag(viewHolder);
			}

			viewHolder.textView_firstClasses
					.setText(listProvince.get(position).provincename);
			// The selected row paints its text and its right-hand strip in tab_bg_color, while
			// other rows get the page background and the divider colour. Both branches set every
			// colour, so reused rows never keep a stale highlight.
			if (position == selectItem) {
				viewHolder.textView_firstClasses
						.setBackgroundColor(getResources().getColor(
								R.color.tab_bg_color));
				viewHolder.view_right.setBackgroundColor(getResources()
						.getColor(R.color.tab_bg_color));
			} else {
				viewHolder.textView_firstClasses
						.setBackgroundColor(getResources().getColor(
								R.color.activity_background));
				viewHolder.view_right.setBackgroundColor(getResources()
						.getColor(R.color.divider_color));
			}
			return convertView;
		}

		class ViewHolder {
			TextView textView_firstClasses;
			View view_right;
		}
	}

	/**
	 * 右边市区的适配器
	 */
	class CityAdapter extends BaseAdapter {
		LayoutInflater layoutInflater = null;
		TextView textView_sencondClasses;

		public CityAdapter(Context context) {
			layoutInflater = LayoutInflater.from(context);
		}

		/**
		 * Counts come from whatever list listCity currently points to, following each reassignment
		 * in setCityAdapter.
		 */
		public int getCount() {
			return listCity.size();
		}

		public Object getItem(int position) {
			return listCity.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is not reused, so no state
			// from a previous row carries over.
			convertView = LayoutInflater.from(SelectCityActivity.this).inflate(
					R.layout.list_item_second_classes, null);
			textView_sencondClasses = (TextView) convertView
					.findViewById(R.id.textView_secondClasses);
			textView_sencondClasses.setText(listCity.get(position).cityname);
			return convertView;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and resume here pair with the page end and pause calls in onPause, so the
		// tracked page time covers only the periods when the screen is in the foreground.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}

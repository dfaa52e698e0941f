package com.bradavik.agency.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.Entity_Socialplan;
import com.bradavik.agency.utils.MLog;
import com.bradavik.agency.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row shows one insured person's social insurance, housing fund and income tax states. Rows
 * are cached by position and convertView is not reused, so a built row only changes after
 * clearData.
 */
public class InsuredPeopleAdapter extends BaseAdapter {
	
	public List<Entity_Socialplan> list = new ArrayList<Entity_Socialplan>();
	public int lastItemId = 0;
	private int insuredPeopleCount = 0;
	private ViewHolder holder;
	private LayoutInflater inflater;
	
	//保存View的数组
	private SparseArray<View> sparseArray = new SparseArray<View>();
	
	private Drawable textColorPass;
	private Drawable textColorNoPass;
	private Drawable textColorAuditing;
	private int textColorDefalut;
	
	private View.OnClickListener itemButtonClickListener;
	
	MLog log = new MLog("InsuredPeopleAdapter",false);
	
	public InsuredPeopleAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		holder = new ViewHolder();
		
		Resources resources = context.getResources();
		textColorPass = resources.getDrawable(R.drawable.state_finish);
		textColorNoPass = resources.getDrawable(R.drawable.state_stop);
		textColorAuditing = resources.getDrawable(R.drawable.state_running);
		textColorDefalut = resources.getColor(R.color.text_color);
	}
	
	public void setInsuredPeopleCount(int insuredPeopleCount) {
		this.insuredPeopleCount = insuredPeopleCount;
	}

	public void setItemButtonClickListener(View.OnClickListener listener) {
		itemButtonClickListener = listener;
	}

	public void setLastItemId(int lastItemId) {
		this.lastItemId = lastItemId;
	}

	public void setList(List<Entity_Socialplan> list) {
		this.list = list;
	}

	public void clearData() {
		list.clear();
		sparseArray.clear();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//获取当前位置上的视图
		View view = sparseArray.get(position);
		//如果当前位置没有视图就创建该视图。
		if(view==null){
			// Once 20 or more rows are held, the entry keyed 0 is removed before the new row is
			// added.
			if(sparseArray.size()>=20){
				sparseArray.remove(0);
			}
			view = inflater.inflate(R.layout.list_item_insured_people, null);
			
			// The shared holder is overwritten for every new row and only refers to this row
			// during this call.
			holder.textView_name = (TextView) view.findViewById(R.id.textView_insured_name);
			holder.textView_money = (TextView) view.findViewById(R.id.textView_insured_id_card);
			holder.textView_insurance_city_tag = (TextView) view.findViewById(R.id.textView_insurance_city_tag);
			holder.textView_insurance_city = (TextView) view.findViewById(R.id.textView_insurance_city_content);
			holder.textView_insurance_state = (TextView) view.findViewById(R.id.textView_insurance_month_content);
			holder.textView_fund_city_tag = (TextView) view.findViewById(R.id.textView_fund_city_tag);
			holder.textView_fund_city = (TextView) view.findViewById(R.id.textView_fund_city_content);
			holder.textView_fund_state = (TextView) view.findViewById(R.id.textView_fund_month_content);
			holder.textView_tax_city_tag = (TextView) view.findViewById(R.id.textView_tax_city_tag);
			holder.textView_tax_city = (TextView) view.findViewById(R.id.textView_tax_city_content);
			holder.textView_tax_state = (TextView) view.findViewById(R.id.textView_tax_month_content);
			
			Entity_Socialplan item = list.get(position);
			
			//所需缴费总金额
			double tatolPay = 0.00d;
			
			holder.textView_name.setText(item.name);
			
			//社保
			if(item.socialstatus  >1 ){
				// 0 or 1 shows "未设置" in the default text color. Statuses 2, 3, 5, 6 and 7 mean
				// auditing, 4 and 8 mean not passed, and 10 means stopped. Only 9 (running) adds
				// this payment to the monthly total. Any other value above 1 leaves the state view
				// as laid out but still sets the city.
				if(item.socialstatus == 2
					|| item.socialstatus == 3
					|| item.socialstatus == 7
					|| item.socialstatus == 5 
					|| item.socialstatus == 6) {
					holder.textView_insurance_state.setText("审核中");
					holder.textView_insurance_state.setBackgroundDrawable(textColorAuditing);
				} else if(item.socialstatus == 4 
						|| item.socialstatus == 8) {
					holder.textView_insurance_state.setText("未通过");
					holder.textView_insurance_state.setBackgroundDrawable(textColorNoPass);
				} else if(item.socialstatus == 9) {
					holder.textView_insurance_state.setText("执行中");
					holder.textView_insurance_state.setBackgroundDrawable(textColorPass);

					tatolPay = tatolPay + item.socialpayment;
				} else if(item.socialstatus == 10) {
					holder.textView_insurance_state.setText("已停缴");
					holder.textView_insurance_state.setBackgroundDrawable(textColorNoPass);
				}
				holder.textView_insurance_city.setText(item.tosocialcityname);
			} else {
				holder.textView_insurance_state.setText("未设置");
				holder.textView_insurance_state.setTextColor(textColorDefalut);
			}
			
			//公积金
			if(item.fundstatus  > 1 ){
				// Uses the same status mapping as social insurance; only status 9 adds fundpayment
				// to the total.
				if(item.fundstatus == 2
					|| item.fundstatus == 3
					|| item.fundstatus == 5 
					|| item.fundstatus == 6
					|| item.fundstatus == 7) {
					holder.textView_fund_state.setText("审核中");
					holder.textView_fund_state.setBackgroundDrawable(textColorAuditing);
				} else if(item.fundstatus == 4 
						|| item.fundstatus == 8	) {
					holder.textView_fund_state.setText("未通过");
					holder.textView_fund_state.setBackgroundDrawable(textColorNoPass);
				} else if(item.fundstatus == 9) {
					holder.textView_fund_state.setText("执行中");
					tatolPay = tatolPay + item.fundpayment;
					  holder.textView_fund_state.setBackgroundDrawable(textColorPass);
				} else if(item.fundstatus == 10) {
					holder.textView_fund_state.setText("已停缴");
					holder.textView_fund_state.setBackgroundDrawable(textColorNoPass);
				}
				holder.textView_fund_city.setText(item.tofundcityname);
			} else {
				holder.textView_fund_state.setText("未设置");
				holder.textView_fund_state.setTextColor(textColorDefalut);
			}
			
			//个税
			if(item.personalincometaxstatus  > 1 ){
				// Uses the same status mapping again; only status 9 adds personalincometaxpayment
				// to the total.
				if(item.personalincometaxstatus == 2
					|| item.personalincometaxstatus == 3
					|| item.personalincometaxstatus == 5
					|| item.personalincometaxstatus == 6 
					|| item.personalincometaxstatus == 7) {
					holder.textView_tax_state.setText("审核中");
					holder.textView_tax_state.setBackgroundDrawable(textColorAuditing);
				} else if(item.personalincometaxstatus == 4 
						|| item.personalincometaxstatus == 8) {
					holder.textView_tax_state.setText("未通过");
					holder.textView_tax_state.setBackgroundDrawable(textColorNoPass);
				} else if(item.personalincometaxstatus == 9) {
					holder.textView_tax_state.setText("执行中");
					holder.textView_tax_state.setBackgroundDrawable(textColorPass);
					tatolPay = tatolPay + item.personalincometaxpayment;
				} else if(item.personalincometaxstatus == 10) {
					holder.textView_tax_state.setText("已停缴");
					holder.textView_tax_state.setBackgroundDrawable(textColorNoPass);
				}
				holder.textView_tax_city.setText(item.topersonalincometaxcityname);
			} else {
				holder.textView_tax_state.setText("未设置");
				holder.textView_tax_state.setTextColor(textColorDefalut);
			}
			
			// For example, social 9 paying 1000.5, fund 9 paying 300 and tax 4 paying 50 give a
			// total of 1300.5, because the tax is not yet running.
			holder.textView_money.setText("每月缴费金额 " + NumberUtils.omit2DotAfterNumber(tatolPay)+"元");
			
			// Only the row at position 0 shows the add button and the count, and only if a
			// listener was set before that row was built. The count text is fixed when the row is
			// built, so a later setInsuredPeopleCount does not reach a cached row.
			if(position == 0 && itemButtonClickListener != null){
				holder.button_add_insured_top = (Button) view.findViewById(R.id.button_add_insured_top);
				holder.button_add_insured_top.setVisibility(View.VISIBLE);
				holder.button_add_insured_top.setOnClickListener(itemButtonClickListener);
				holder.textView_insured_people_count = (TextView) view.findViewById(R.id.textView_insured_people_count);
				holder.textView_insured_people_count.setVisibility(View.VISIBLE);
				holder.textView_insured_people_count.setText("当前共有" + insuredPeopleCount + "个参保人");
			}
			
			//将这个视图添加到数组中。
			sparseArray.put(position, view);
			
		}
		return view;
	}
	
	static class ViewHolder {
		TextView textView_name;
		TextView textView_money;
		TextView textView_insurance_city_tag;
		TextView textView_insurance_city;
		TextView textView_insurance_state;
		TextView textView_fund_city_tag;
		TextView textView_fund_city;
		TextView textView_fund_state;
		TextView textView_tax_city_tag;
		TextView textView_tax_city;
		TextView textView_tax_state;
		Button button_add_insured_top;
		TextView textView_insured_people_count;
	}
}

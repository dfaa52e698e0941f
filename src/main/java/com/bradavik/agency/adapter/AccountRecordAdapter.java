package com.bradavik.agency.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.Entity_AccountRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row is built once per position and kept in a position-keyed cache, and convertView is never
 * reused. A row therefore keeps the data it was built with until clearData empties the cache.
 */
public class AccountRecordAdapter extends BaseAdapter {
	
	public List<Entity_AccountRecord> list = new ArrayList<Entity_AccountRecord>();
	private ViewHolder holder;
	private LayoutInflater inflater;
	
	private SparseArray<View> sparseArray = new SparseArray<View>();
	
	public AccountRecordAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		holder = new ViewHolder();
	}
	
	public void setList(List<Entity_AccountRecord> list) {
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
		View view = sparseArray.get(position);
		if(view==null){
			// Once more than 20 rows are held, the entry keyed 0 is removed before the new row is
			// added.
			if(sparseArray.size()>20){
				sparseArray.remove(0);
			}
			view = inflater.inflate(R.layout.list_item_account_data, null);
			
			// The one shared holder is pointed at this new row's views and is only used within
			// this call.
			holder.textView_name = (TextView) view.findViewById(R.id.textView_insured_name);
			holder.textView_money = (TextView) view.findViewById(R.id.textView_insured_id_card);
			holder.textView_time = (TextView) view.findViewById(R.id.textView_time);
			holder.textView_balance = (TextView) view.findViewById(R.id.textView_balance);
			
			Entity_AccountRecord item = list.get(position);
			String acname = item.activitytypename;
			
			// Activity type ids 8 through 13 inclusive show "系统" in place of the payer name.
			if(item.activitytypeid >= 8 && item.activitytypeid <=13 ){
				holder.textView_name.setText("系统 | " + acname);
			} else {
				holder.textView_name.setText(item.paybyname + " | " + acname);
			}
			holder.textView_time.setText(item.paydate);
			holder.textView_money.setText(item.payment+"元");
			holder.textView_balance.setText("余额：" + item.balance);
			
			sparseArray.put(position, view);
		}
		
		return view;
	}
	
	static class ViewHolder {
		TextView textView_name;
		TextView textView_money;
		TextView textView_time;
		TextView textView_balance;
	}
}

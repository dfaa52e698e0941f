package com.bradavik.agency.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.Entity_RedPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * Red packet list adapter. It keeps one inflated row per position instead of reusing convertView,
 * so a cached row keeps showing the data it was built with until clearData empties the cache.
 */
public class RedPackageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	public List<Entity_RedPackage> list;
	/**
	 * One holder is shared by all rows. It is only scratch space while a row is built and is never
	 * stored on the view.
	 */
	private ViewHolder holder;
	static class ViewHolder{
		TextView textView_summary,textView_valid_time,textView_money;
		ImageView imageView_state;
	}
	
	private SparseArray<View> sparseArray = new SparseArray<View>();
	private Drawable drawableAvailable;
	private Drawable drawablePass;
	private Drawable drawableUsed;
	
	public RedPackageAdapter(Context context){
		list = new ArrayList<Entity_RedPackage>();
		inflater = LayoutInflater.from(context);
		holder = new ViewHolder();

		Resources resources = context.getResources();
		
		drawableAvailable = resources.getDrawable(R.drawable.state_red_package_available);
		drawablePass = resources.getDrawable(R.drawable.state_red_package_pass);
		drawableUsed = resources.getDrawable(R.drawable.state_red_package_used);
	}
	
	public void clearData(){
		list.clear();
		sparseArray.clear();
	}
	
	/**
	 * 设置数据集
	 * @param list
	 */
	public void setList(List<Entity_RedPackage> list){
		// Neither this nor clearData calls notifyDataSetChanged; the caller does that.
		this.list = list;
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
		if(view == null){
			// Once more than 20 rows are cached, the entry under key 0 is dropped before a new row
			// is added.
			if(sparseArray.size() > 20){
				sparseArray.remove(0);
			}
			view = inflater.inflate(R.layout.list_item_red_package, null);
			holder.textView_summary = (TextView)view.findViewById(R.id.textView_summary);
			holder.textView_valid_time = (TextView)view.findViewById(R.id.textView_valid_time);
			holder.imageView_state = (ImageView)view.findViewById(R.id.imageView_state);
			holder.textView_money = (TextView)view.findViewById(R.id.textView_insured_id_card);
			
			Entity_RedPackage entity_Red_Package = list.get(position);
			holder.textView_summary.setText(entity_Red_Package.typename+"（余额:"+entity_Red_Package.balance+"元）");
			holder.textView_valid_time.setText("赠送日期："+entity_Red_Package.getdate+"\n"+"有效期至："+entity_Red_Package.expireddate);
			// comment must be non-null here. Any text other than the two matched values shows the
			// used icon.
			if(entity_Red_Package.comment.equals("可用")){
				holder.imageView_state.setBackgroundDrawable(drawableAvailable);
			}else if(entity_Red_Package.comment.equals("已过期")){
				holder.imageView_state.setBackgroundDrawable(drawablePass);
			}else{
				holder.imageView_state.setBackgroundDrawable(drawableUsed);
			}
			// Concatenating the empty string turns value into text, whatever its type.
			holder.textView_money.setText(entity_Red_Package.value+"");
			sparseArray.put(position, view);
		}
		return view;
	}
}

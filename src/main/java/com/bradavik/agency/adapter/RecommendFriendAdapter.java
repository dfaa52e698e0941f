/*
 * Feeds a list view of recommended friends, each row showing name and phone plus a button that
 * delete mode swaps for a checkbox. getView and the per-row check listener share the delete-mode
 * flag and a map of checked rows keyed by position. The caller reads that map through
 * getDeleteList. It can also register a Handler, which gets an empty message on every check
 * change. Turning delete mode off clears the map and redraws all rows.
 */
package com.bradavik.agency.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.Entity_RecommendFriend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendFriendAdapter extends BaseAdapter {
	public List<Entity_RecommendFriend> list;
	private LayoutInflater inflater;
	//是否进入删除模式
	private boolean isDeleteMode = false;
	//删除的集合
	private Map<Integer,Entity_RecommendFriend> deleteList;
	/**
	 * Optional; while null, check changes are recorded in the map but not announced.
	 */
	private Handler handler;
	
	public RecommendFriendAdapter(Context context,List<Entity_RecommendFriend> list){
		this.list = list;
		this.deleteList = new HashMap<Integer,Entity_RecommendFriend>();
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Both branches end in a redraw so every visible row swaps checkbox and button visibility at
	 * once.
	 */
	public void setDeleteMode(boolean isDeleteMode){
		this.isDeleteMode = isDeleteMode;
		if(!isDeleteMode){
			this.clearDeleteMap();
		}
		this.notifyDataSetChanged();
	}
	
	public Map<Integer,Entity_RecommendFriend> getDeleteList(){
		return deleteList;
	}
	
	public void setHandler(Handler handler){
		this.handler = handler;
	}
	
	private void clearDeleteMap(){
		this.deleteList.clear();
	}
	
	/**
	 * 设置数据集
	 * @param list
	 */
	public void setList(List<Entity_RecommendFriend> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
	/**
	 * The list held is the caller's own reference from the constructor or setList, so this empties
	 * that same list object.
	 */
	public void clearData(){
		list.clear();
		notifyDataSetChanged();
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
		// The position doubles as the id, so ids change whenever rows shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_already_recommed, null);
			holder.textViewName = (TextView)convertView.findViewById(R.id.textView_contacts_name);
			holder.textViewPhone = (TextView)convertView.findViewById(R.id.textView_contacts_phone);
			holder.btnAlreadyRecommend = (Button)convertView.findViewById(R.id.btnAlreadyRecommend);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		Entity_RecommendFriend entity = list.get(position);
		holder.textViewName.setText(entity.name);
		holder.textViewPhone.setText(entity.mobile);
		// A fresh listener per bind captures this row's entity and position, so a recycled
		// checkbox reports for the row it now shows and not the one it showed before.
		OnItemCheckedChangeListener ccListener = new OnItemCheckedChangeListener(entity,position);
		if(isDeleteMode){
			// The listener is attached before the checked state is restored, so if the recycled
			// box's state differs, setChecked fires it; it then re-puts or removes the same key,
			// leaving the map as it was but still sending a handler message.
			holder.checkBox.setOnCheckedChangeListener(ccListener);
			holder.checkBox.setVisibility(View.VISIBLE);
			// INVISIBLE keeps the button's space, so the row layout does not shift when the
			// checkbox appears.
			holder.btnAlreadyRecommend.setVisibility(View.INVISIBLE);
			//看是否曾经设置过选中状态（由于View复用原因，否则状态将会重置）
			if(deleteList.containsKey(position)){
				holder.checkBox.setChecked(true);
			}else{
				holder.checkBox.setChecked(false);
			}
		}else{
			holder.checkBox.setVisibility(View.GONE);
			holder.btnAlreadyRecommend.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	public class ViewHolder{
		TextView textViewName;
		TextView textViewPhone;
		Button btnAlreadyRecommend;
		CheckBox checkBox;
	}
	
	class OnItemCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{
	    Entity_RecommendFriend entity_RecommendFriend;
	    int position;
		
	    public OnItemCheckedChangeListener(Entity_RecommendFriend entity_RecommendFriend,int position){
	        this.entity_RecommendFriend = entity_RecommendFriend;
	        this.position = position;
	    }

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Example: checking row 3 maps 3 to its entity; unchecking it removes key 3.
			if(isChecked){
				deleteList.put(position, entity_RecommendFriend);
			}else{
				deleteList.remove(position);
			}
			//通知选择结果已变化
			if(handler != null){
				// Message 0 carries no data; the receiver must read getDeleteList for the current
				// selection.
				handler.sendEmptyMessage(0);
			}
		}
	}
}

package com.bradavik.agency.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.Entity_RecRedPackage;

import java.util.List;

/**
 * Rows are recycled through convertView with a ViewHolder tag. Each state branch below must
 * therefore reset every button property that another branch changes.
 */
public class RecRedPackageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	public List<Entity_RecRedPackage> list;
	private int colorAlreadyPass;
	private int colorNoPass;
	
	/**
	 * list must not be null, because getCount reads its size directly. clearData empties the
	 * caller's own list.
	 */
	public RecRedPackageAdapter(Context context, List<Entity_RecRedPackage> list) {
		super();
		this.list = list;
		Resources resources = context.getResources();
		colorNoPass = resources.getColor(R.color.white);
		colorAlreadyPass = resources.getColor(R.color.text_color);
		inflater = LayoutInflater.from(context);
	}

	public void setList(List<Entity_RecRedPackage> list) {
		this.list = list;

		// setList and clearData refresh the list themselves, so callers do not need to call
		// notifyDataSetChanged.
		notifyDataSetChanged();
	}

	public void clearData() {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_rec_redpackage,null);

			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView_redpackage);
			holder.textViewNameAndState = (TextView) convertView.findViewById(R.id.textViewNameAndState);
			holder.textViewPhone = (TextView) convertView.findViewById(R.id.textViewPhone);
			holder.textViewMoney = (TextView) convertView.findViewById(R.id.textViewMoney);
			holder.btnOpenRedPackage = (Button) convertView.findViewById(R.id.btnOpenRedPackage);
			// 记住按钮原有文字，复用视图时恢复
			holder.openText = holder.btnOpenRedPackage.getText();

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Entity_RecRedPackage item = list.get(position);
		holder.textViewPhone.setText(item.mobile);
		holder.textViewMoney.setText("￥" + item.vouchers + "元");
		
		// TextUtils.isEmpty treats null as empty, so a missing description also gets the fixed
		// text.
		if(!TextUtils.isEmpty(item.description)) {
			holder.textViewNameAndState.setText(item.description);
		}else{
			holder.textViewNameAndState.setText("推荐的好友成功注册应用");
		}
		
		// Unopened and unexpired shows the open button, and unopened and expired shows a disabled
		// "已过期" button. Any other combination, such as opened, hides the button.
		if(item.isopen == 0 && item.isexpired == 0){
			holder.imageView.setBackgroundResource(R.drawable.ic_btn_red);
			holder.btnOpenRedPackage.setVisibility(View.VISIBLE);
			holder.btnOpenRedPackage.setBackgroundResource(R.drawable.ic_btn_chaihongbao);
			holder.btnOpenRedPackage.setTextColor(colorNoPass);
			// Restores the saved text because the expired branch overwrites it on a button that
			// may be recycled.
			holder.btnOpenRedPackage.setText(holder.openText);
		} else if(item.isopen == 0 && item.isexpired == 1){
			holder.imageView.setBackgroundResource(R.drawable.ic_btn_red_gary);
			holder.btnOpenRedPackage.setVisibility(View.VISIBLE);
			holder.btnOpenRedPackage.setBackgroundResource(R.drawable.btn_disable);
			holder.btnOpenRedPackage.setTextColor(colorAlreadyPass);
			holder.btnOpenRedPackage.setText("已过期");
		} else {
			holder.imageView.setBackgroundResource(R.drawable.ic_btn_red_gary);
			holder.btnOpenRedPackage.setVisibility(View.GONE);
		}

		return convertView;
	}

	public class ViewHolder {
		public ImageView imageView;
		TextView textViewNameAndState;
		TextView textViewPhone;
		TextView textViewMoney;
		public Button btnOpenRedPackage;
		CharSequence openText;
	}
}

package com.bradavik.agency.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.Entity_CounselorMsg;
import com.bradavik.agency.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天记录列表
 */
public class CounselorListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Entity_CounselorMsg> list = new ArrayList<Entity_CounselorMsg>();
	/**
	 * setList keeps the caller's list itself, so later changes to that list are read directly by
	 * getCount and getView.
	 */
	public CounselorListAdapter(LayoutInflater inflater) {
		list = new ArrayList<Entity_CounselorMsg>();
		this.inflater = inflater;
	}

	public void setList(List<Entity_CounselorMsg> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	
	/**
	 * sendertype = user 为本人，其他为非本人
	 * */
	@Override
	public int getItemViewType(int position) {
		// The type is 1 only when sendertype is exactly "user"; an empty or any other value gives
		// 0. Results must stay below getViewTypeCount (2) for the list's recycling by type to
		// work.
		return StringUtils.isEmpty(list.get(position).sendertype) ? 0 : list
				.get(position).sendertype.equals("user") ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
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
		Entity_CounselorMsg item = list.get(position);
		ViewHolderUser holderUser = null;
		ViewHolderCounselor holderCounselor = null;
		
		int flag = getItemViewType(position);

		// A recycled convertView comes from a row of the same view type, so casting its tag to
		// that type's holder holds.
		if (convertView == null) {
			if (flag == 1) {
				convertView = inflater.inflate(R.layout.list_item_counselor_u_msg, null);
				holderUser = new ViewHolderUser();
				holderUser.tvDate = (TextView) convertView
						.findViewById(R.id.textView_time);
				holderUser.tvMsg = (TextView) convertView
						.findViewById(R.id.textView_msg);
				convertView.setTag(holderUser);
			} else if (flag == 0) {
				convertView = inflater.inflate(R.layout.list_item_counselor_c_msg,
						null);
				holderCounselor = new ViewHolderCounselor();
				holderCounselor.tvDate = (TextView) convertView
						.findViewById(R.id.textView_time);
				holderCounselor.tvMsg = (TextView) convertView
						.findViewById(R.id.textView_msg);
				convertView.setTag(holderCounselor);
			}
		} else {
			if (flag == 1) {
				holderUser = (ViewHolderUser) convertView.getTag();
			} else if (flag == 0) {
				holderCounselor = (ViewHolderCounselor) convertView.getTag();
			}
		}
		
		String date = item.senderdate;
		// item.msg must not be null. For example, "a&nbsp;b<br />c" is shown as "a b" on one line
		// and "c" on the next.
		String msg = item.msg.replace("&nbsp;", " ").replace("<br />", "\n");
		
		if (flag == 1) {
			holderUser.tvDate.setText(date);
			holderUser.tvMsg.setText(msg);
		} else if (flag == 0) {
			holderCounselor.tvDate.setText(date);
			holderCounselor.tvMsg.setText(msg);
		}

		return convertView;
	}
	
	class ViewHolderUser {
		RelativeLayout layout;
		TextView tvDate;
		TextView tvMsg;
	}

	class ViewHolderCounselor {
		RelativeLayout layout;
		TextView tvDate;
		TextView tvMsg;
	}

}

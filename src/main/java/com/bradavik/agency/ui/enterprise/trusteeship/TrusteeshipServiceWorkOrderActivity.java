/*
 * Hosts four work-order tabs (increase, decrease, back payment, base-number change) as fragments
 * in R.id.order_content. Four buttons switch the tabs, and each has an underline view. onCreate
 * and onNewIntent both run initView, initData and initListener, so a new intent rewrites the fee
 * header and replaces all four fragments. nowTab holds the visible tab index, and each switch
 * rewrites the public static nowID from that index and the business tag. accountId, startDate and
 * nowID are public static, so any class can read them and they are shared by every instance of
 * this page.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseFragmentActivity;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.util.DialogUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TrusteeshipServiceWorkOrderActivity extends BaseFragmentActivity implements View.OnClickListener
{
	public static final String TAG = "服务工单页面";
	
	@ViewInject(R.id.btnIncrease)
	Button btnIncrease;
	
	@ViewInject(R.id.viewIncrease)
	View viewIncrease;
	
	@ViewInject(R.id.btnDecrease)
	Button btnDecrease;
	
	@ViewInject(R.id.viewDecrease)
	View viewDecrease;
	
	@ViewInject(R.id.btnPayPast)
	Button btnPayPast;
	
	@ViewInject(R.id.viewPayPast)
	View viewPayPast;
	
	@ViewInject(R.id.btnChangeBaseNumber)
	Button btnChangeBaseNumber;
	
	@ViewInject(R.id.viewChangeBaseNumber)
	View viewChangeBaseNumber;
	
	private ArrayList<Fragment> fragments;
	
	@ViewInject(R.id.textServiceFee)
	TextView textServiceFee;
	
	@ViewInject(R.id.textServiceFeeTag)
	TextView textServiceFeeTag;
	
	/**
	 * Starts at 0 to match initFragment, which adds only the index-0 fragment.
	 */
	private int nowTab=0;
	/**
	 * Both colours are filled by initView and applied to the selected and unselected tab buttons.
	 */
	private int textChoose;
	private int textNotChoose;
	
	/**
	 * Set only when businessTag names BZ0008 or BZ0009; for any other tag it keeps its previous
	 * value, which starts as null.
	 */
	public static String nowID;
	
	public static int accountId;

	public static String startDate;

	/**
	 * Assigned in onCreate before initView, which uses it as the Context for colour lookups.
	 */
	TrusteeshipServiceWorkOrderActivity activity;

	String businessTag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trusteeship_service_work_order);
		
		activity=this;
		// Views are injected before initView and initData, which use them.
		x.view().inject(this);
		initView();
		initData();
		initListener();
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Replacing the stored intent makes getIntent in initData read the new extras.
		setIntent(intent);
		initView();
		initData();
		initListener();
	}

	private void initView()
	{
		textNotChoose=ContextCompat.getColor(activity, R.color.text_color);
		textChoose=ContextCompat.getColor(activity, R.color.text_line_blue);
	}
	
	private void initData()
	{
		Intent intent=getIntent();
		// Without the extra the fee defaults to 0 and is formatted as 0 yuan.
		double serviceFee=intent.getDoubleExtra("serviceFee", 0.00);
		accountId=intent.getIntExtra("accountId", 0);
		businessTag = intent.getStringExtra("businessTypeFlag");
		startDate = intent.getStringExtra("startDate");
		
		// startDate must be present and contain at least one '-': split on null throws, and fewer
		// than two parts makes index [1] throw. The first two parts become the year and month in
		// the fee label.
		String[] startDateTrans = startDate.split("-");
		
		textServiceFee.setText(NumberUtils.formatFloatNumber(serviceFee)+"元");
		textServiceFeeTag.setText(startDateTrans[0]+"年"+startDateTrans[1]+"月代办服务费");
		// nowID is computed for the current nowTab before the fragments are rebuilt.
		setBusinessId();
		initFragment();
	}
	
	private void initListener()
	{
		btnIncrease.setOnClickListener(this);
		btnDecrease.setOnClickListener(this);
		btnPayPast.setOnClickListener(this);
		btnChangeBaseNumber.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.buttonReturn:
			finish();
			break;
		case R.id.btnIncrease:
			showIncrease();
			break;
		case R.id.btnDecrease:
			showDecrease();
			break;
		case R.id.btnPayPast:
			showPayPast();
			break;
		case R.id.btnChangeBaseNumber:
			showChangeBaseNumber();
			break;
		case R.id.btnCreateWorkOrder:
			
			// The four option labels are in the same order as the tabs, indices 0 to 3.
			DialogUtils.showListDialog(
					this,
					"选择工单类型",
					new String[] {"增员", "减员", "补缴", "改基数"},
					new WorkOrderTypeListener(this));
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * The code is chosen from the current tab and the business tag. Example: nowTab 2 with tag
	 * BZ0008 gives "123", and with BZ0009 gives "128".
	 */
	private void setBusinessId(){
		switch(nowTab){
		case 0:
			if(TextUtils.equals(businessTag, ConstantsState.EnterpriseBusinessRecordType.BZ0008.name()))
				{nowID="121";}
			else if(TextUtils.equals(businessTag, ConstantsState.EnterpriseBusinessRecordType.BZ0009.name()))
				{nowID="126";}
			break;
		case 1:
			if(TextUtils.equals(businessTag, ConstantsState.EnterpriseBusinessRecordType.BZ0008.name()))
				{nowID="122";}
			else if(TextUtils.equals(businessTag, ConstantsState.EnterpriseBusinessRecordType.BZ0009.name()))
				{nowID="127";}
			break;
		case 2:
			if(TextUtils.equals(businessTag, ConstantsState.EnterpriseBusinessRecordType.BZ0008.name()))
				{nowID="123";}
			else if(TextUtils.equals(businessTag, ConstantsState.EnterpriseBusinessRecordType.BZ0009.name()))
				{nowID="128";}
			break;
		case 3:
			if(TextUtils.equals(businessTag, ConstantsState.EnterpriseBusinessRecordType.BZ0008.name()))
				{nowID="125";}
			else if(TextUtils.equals(businessTag, ConstantsState.EnterpriseBusinessRecordType.BZ0009.name()))
				{nowID="129";}
			break;
		}
	}
	
	private void showIncrease()
	{
		btnIncrease.setTextColor(textChoose);
		viewIncrease.setVisibility(View.VISIBLE);
		
		btnDecrease.setTextColor(textNotChoose);
		viewDecrease.setVisibility(View.GONE);
		
		btnPayPast.setTextColor(textNotChoose);
		viewPayPast.setVisibility(View.GONE);
		
		btnChangeBaseNumber.setTextColor(textNotChoose);
		viewChangeBaseNumber.setVisibility(View.GONE);
		
		// The old nowTab is passed as the tab to leave before nowTab is updated, and setBusinessId
		// must run after the update to read the new tab.
		showFragmentTab(nowTab,0);
		
		nowTab=0;
		setBusinessId();
	}
	
	private void showDecrease()
	{
		btnIncrease.setTextColor(textNotChoose);
		viewIncrease.setVisibility(View.GONE);
		
		btnDecrease.setTextColor(textChoose);
		viewDecrease.setVisibility(View.VISIBLE);
		
		btnPayPast.setTextColor(textNotChoose);
		viewPayPast.setVisibility(View.GONE);
		
		btnChangeBaseNumber.setTextColor(textNotChoose);
		viewChangeBaseNumber.setVisibility(View.GONE);
		
		
		showFragmentTab(nowTab,1);
		
		nowTab=1;
		setBusinessId();
	}
	
	private void showPayPast()
	{
		btnIncrease.setTextColor(textNotChoose);
		viewIncrease.setVisibility(View.GONE);
		
		btnDecrease.setTextColor(textNotChoose);
		viewDecrease.setVisibility(View.GONE);
		
		btnPayPast.setTextColor(textChoose);
		viewPayPast.setVisibility(View.VISIBLE);
		
		btnChangeBaseNumber.setTextColor(textNotChoose);
		viewChangeBaseNumber.setVisibility(View.GONE);
		
		
		showFragmentTab(nowTab,2);
		
		nowTab=2;
		setBusinessId();
	}
	
	private void showChangeBaseNumber()
	{
		btnIncrease.setTextColor(textNotChoose);
		viewIncrease.setVisibility(View.GONE);
		
		btnDecrease.setTextColor(textNotChoose);
		viewDecrease.setVisibility(View.GONE);
		
		btnPayPast.setTextColor(textNotChoose);
		viewPayPast.setVisibility(View.GONE);
		
		btnChangeBaseNumber.setTextColor(textChoose);
		viewChangeBaseNumber.setVisibility(View.VISIBLE);
		
		
		showFragmentTab(nowTab,3);
		
		nowTab=3;
		setBusinessId();
	}
	
	
	
	/**
	 * 
	 * @param from 将要隐藏的Tab
	 * @param to 将要显示的Tab
	 */
	private void showFragmentTab(int from, int to)
	{
		// Fragments are looked up by tab index, so the list order built in initFragment must match
		// the button order.
		Fragment toFragment=fragments.get(to);
		
		FragmentTransaction addTransaction=getSupportFragmentManager().beginTransaction();
		if(toFragment.isAdded())
		{
			// An already added fragment gets onResume called directly, and one not yet added is
			// queued in addTransaction.
			toFragment.onResume();
		}
		else
		{
			addTransaction.add(R.id.order_content, toFragment);
		}
		// The leaving fragment gets onPause only when it differs from the target, so tapping the
		// current tab does not pause it.
		if(from>=0&&from!=to)
		{
			Fragment nowFragment=fragments.get(from);
			nowFragment.onPause();
		}
		
		
		// One transaction per fragment shows the target and hides every other one.
		for(int i=0;i<fragments.size();i++)
		{
			Fragment fragment=fragments.get(i);
			FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
			
			if(to==i)
			{
				ft.show(fragment);
			}
			else
			{
				ft.hide(fragment);
			}
			ft.commitAllowingStateLoss();
		}
		// addTransaction, which adds a fragment the first time it is shown, is committed after the
		// show/hide transactions.
		addTransaction.commitAllowingStateLoss();
	}

	private void initFragment()
	{
		// Fragments built for an earlier intent are removed in this same transaction, and four
		// fresh ones are created in tab order. Only the increase fragment is added now;
		// showFragmentTab adds each of the others the first time its tab is shown.
		FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
		// The fragments built for an earlier intent leave the container.
		if(fragments!=null)
		{
			for(Fragment fragment:fragments)
			{
				if(fragment.isAdded())
				{
					ft.remove(fragment);
				}
			}
		}
		fragments=new ArrayList<Fragment>();
		
		IncreaseOrderFragment increaseFragment=new IncreaseOrderFragment();
		
		DecreaseOrderFragment decreaseFragment=new DecreaseOrderFragment();
		
		PayPastOrderFragment payPastFragment=new PayPastOrderFragment();
		
		UpdateBaseNumberOrderFragment updateBaseNumberFragment=new UpdateBaseNumberOrderFragment();
		
		fragments.add(increaseFragment);
		fragments.add(decreaseFragment);
		fragments.add(payPastFragment);
		fragments.add(updateBaseNumberFragment);
		
		ft.add(R.id.order_content, increaseFragment);
		ft.commitAllowingStateLoss();
	}

}

/*
 * Lists the enterprises held in AppliedEnterpriseCache so the user can pick one, and reloads that
 * list when it may have changed. initData registers the screen with EventBus and ActivityObserver,
 * resets needRefresh, reads the intent extras and fills the list through loadEnterprises;
 * onDestroy undoes both registrations. A reload happens on an updateCreateEnterprise event,
 * through EnterpriseRefreshRunnable on the UI thread. It also happens in onResume when the static
 * needRefresh flag has been set. saveEnterprise stores a login account for the current user and a
 * given organisation id through LoginAccountManager.
 */
package com.bradavik.agency.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.MLog;
import com.dxl.utils.view.MListView;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.manager.AppliedEnterpriseCache;
import com.bradavik.agency.manager.MessageCountManager;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.entity.EntityEnterprise;
import com.bradavik.agency.entity.EntityEnterpriseBindInfo;
import com.bradavik.agency.entity.EntityMessageCount;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.entity.EntityUserLoginAccount;
import com.bradavik.agency.entity.EntityXGReceiveMessage;
import com.bradavik.agency.ui.enterprise.EnterpriseServiceActivity;
import com.bradavik.agency.util.ActivityObserver;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * 企业员工或者企业管理身份选择页面
 */
public class EnterpriseIdentityChooseActivity extends BaseActivity
{
    @ViewInject(R.id.listEnterprise)
    MListView enterpriseList;
    
    private EnterpriseAdapter adapter;
    
    List<EntityEnterpriseBindInfo> bindInfos = new ArrayList<EntityEnterpriseBindInfo>();
    
    /**
     * Screen-owned list that the adapter shows by reference, so it is refilled in place rather
     * than replaced.
     */
    List<EntityEnterprise> enterprises = new ArrayList<EntityEnterprise>();
    
    private int identityType;

    EntityXGReceiveMessage message;

    /**
     * Static, so it is shared by every instance; a true value makes the next onResume reload the
     * list once and clear the flag.
     */
    public static boolean needRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_identity_choose);
        subTag = "企业员工或者企业管理身份选择页面";
        init();
    }
    
    @Override
    protected void initData()
    {
        Intent intent = getIntent();
        
        EventBus.getDefault().register(this);
        
        // Cleared before the first load so a flag left over from earlier does not trigger a second
        // load on the first resume.
        needRefresh = false;
        ActivityObserver.getInstance().register(this);

        identityType = intent.getIntExtra("idType", 0);
        message = (EntityXGReceiveMessage) intent.getSerializableExtra("entity1");

        adapter = new EnterpriseAdapter(LayoutInflater.from(this));
        
        loadEnterprises();
    }
    
    final void loadEnterprises()
    {
        List<EntityEnterprise> enterprises = AppliedEnterpriseCache.getInstance().getAppliedEnterprises();
        // An empty or missing cache leaves the current list and adapter untouched, so old entries
        // stay visible and, on the first load, no adapter is attached.
        if (!ListUtils.isEmpty(enterprises))
        {
            this.enterprises.clear();
            this.enterprises.addAll(enterprises); 
            
            // The adapter receives this same list object, so the clear and addAll calls above
            // change what it shows.
            adapter.setEnterprises(this.enterprises);
            enterpriseList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initListener()
    {
        enterpriseList.setOnItemClickListener(new EnterpriseItemClickListener(this));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.buttonReturn:
                onBackPressed();
                break;
                
            case R.id.relativeCreateEnterprise:
                startActivity(new Intent(context, EnterpriseServiceActivity.class));
                break;

            default:
                break;
        }
    }

    /**
     * Without a thread mode EventBus delivers on the posting thread, so the refresh is posted to
     * the UI thread rather than run here.
     */
    @Subscribe
    public void onEventMainThread(ConstantsState.EventBusMsgWhatEnum whatEnum)
    {
        switch (whatEnum)
        {
            case updateCreateEnterprise:

                runOnUiThread(new EnterpriseRefreshRunnable(this));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (needRefresh)
        {
            needRefresh = false;

            loadEnterprises();
        }
    }

    final void saveEnterprise(int orgId)
    {
        try
        {
            EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            // With no user info nothing is saved.
            if (null != userInfo)
            {
                EntityUserLoginAccount account = new EntityUserLoginAccount();
                account.userId = userInfo.userMemberId;
                // The fixed login code 3 and the given orgId mark this account; the social message
                // count is copied only when MessageCountManager has one.
                account.loginCode = 3;
                account.orgId = orgId;
                
                EntityMessageCount info = MessageCountManager.getInstance().getMessageCount();
                if(null != info)
                {
                    account.socialmsgcount = info.socialmsgcount; 
                }

                LoginAccountManager.getInstance().saveLoginAccount(account);
            }
        }
        catch (Exception e)
        {
            // Any failure while building or saving is logged and reported to analytics rather than
            // thrown to the caller.
            MLog.e("EnterpriseIdentityChooseActivity", "saveToDBEnterprise" + e.toString());
            MobclickAgent.reportError(context,"TAG=企业员工或者企业管理身份选择页面 saveToDBEnterprise " + e);
        }
    }

    private class EnterpriseAdapter extends BaseAdapter
    {
        private LayoutInflater inflater;

        List<EntityEnterprise> enterprises = new ArrayList<EntityEnterprise>();

        public EnterpriseAdapter(LayoutInflater inflater)
        {
            this.inflater = inflater;
        }

        public void setEnterprises(List<EntityEnterprise> enterprises)
        {
            // Keeps the caller's list, not a copy.
            this.enterprises = enterprises;
        }

        @Override
        public int getCount()
        {
            return enterprises.size();
        }

        @Override
        public Object getItem(int pos)
        {
            return getEnterprise(pos);
        }

        public EntityEnterprise getEnterprise(int pos)
        {
            return enterprises.get(pos);
        }

        @Override
        public long getItemId(int pos)
        {
            return pos;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent)
        {
            ViewHolder holder = null;
            // Recycled rows reuse the ViewHolder stored in their tag; new rows are inflated
            // without a parent and tagged.
            if (view == null)
            {
                view = inflater.inflate(R.layout.list_item_enterprise_identity, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) view.findViewById(R.id.textName);
                holder.fullNameView = (TextView) view.findViewById(R.id.textFullName);
                view.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) view.getTag();
            }

            EntityEnterprise enterprise = getEnterprise(pos);

            holder.nameView.setText(enterprise.orgShortName);
            holder.fullNameView.setText(enterprise.orgFullName);

            return view;
        }

        private class ViewHolder
        {
            TextView nameView;
            
            TextView fullNameView;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unregisters only when registered, matching the registration in initData.
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
        ActivityObserver.getInstance().unregister(this);
    }

    @Override
    public void onBackPressed()
    {
        // Both the system back key and the return button, which calls this method, notify
        // ActivityObserver after the screen starts finishing.
        super.onBackPressed();
        ActivityObserver.getInstance().notifyBackPressed();
    }
}

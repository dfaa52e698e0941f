/*
 * Landing screen for choosing how to look up social insurance records, either a platform record
 * query or an official city lookup, shown as two cards. On each resume, initData reads
 * BaseApplication.searchInfo to decide whether the user is bound and verified, then orders the
 * cards so the platform query sits on top only for such users. onClick follows that same order
 * when starting the next activity. onResume also refreshes the unread-message badge from
 * MainActivity.messageCount and starts analytics page tracking.
 */
package com.bradavik.agency.ui.query;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.ui.MainActivity;
import com.umeng.analytics.MobclickAgent;

public class InsuranceQueryMiddleLayerFragment extends BaseFragment implements View.OnClickListener{

    private View view;
    public static final String TAG = "社保查询-选择查询方式页面";
    /**
     * Static, so every instance shares it; initData recomputes it on each resume and onClick reads
     * it to map the two cards to activities.
     */
    private static boolean isBindSuccess = false;
    private TextView textView_messageCount,textView_up_tag,textView_down_tag,textView_up_content,textView_down_content;
    private ImageView image_slidingMenu,image_up_tag,image_down_tag;
    private RelativeLayout relative_up_info,relative_down_info;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters are not resolved against a
        // container.
        view = inflater.inflate(R.layout.activity_m_agent_middle_layer, null);
        initView();
        initListener();
        return view;
    }

    @Override
    protected void initView() {
        // Falls back to MainActivity.mainActivity when getActivity returns null, so setContext
        // still receives an activity.
        mActivity = getActivity();
        if (mActivity == null) {
            mActivity = MainActivity.mainActivity;
        }
        setContext(mActivity);
        image_slidingMenu = (ImageView) view.findViewById(R.id.ac_m_i_q_flip);
        textView_messageCount = (TextView) view.findViewById(R.id.textView_messageCount);
        image_up_tag = (ImageView) view.findViewById(R.id.image_up_tag);
        image_down_tag = (ImageView) view.findViewById(R.id.image_down_tag);
        textView_up_tag = (TextView) view.findViewById(R.id.textView_up_tag);
        textView_down_tag = (TextView) view.findViewById(R.id.textView_down_tag);
        textView_up_content = (TextView) view.findViewById(R.id.textView_up_content);
        textView_down_content = (TextView) view.findViewById(R.id.textView_down_content);
        relative_up_info = (RelativeLayout) view.findViewById(R.id.relativeLayout_up_info);
        relative_down_info = (RelativeLayout) view.findViewById(R.id.relativeLayout_down_info);
    }

    @Override
    public void initData() {
        // Bound only when searchInfo exists and both isbinded and ischecked are 1; any other
        // value, including a null searchInfo, counts as unbound.
        if (BaseApplication.searchInfo != null && BaseApplication.searchInfo.isbinded == 1
                && BaseApplication.searchInfo.ischecked == 1) {
            isBindSuccess = true;
        } else {
            isBindSuccess = false; 
        }
        // Bound users see the platform query on top and the official query below; unbound users
        // see the official query on top and, below, the card that leads to binding.
        if (isBindSuccess) {
            textView_up_tag.setText("亲亲小保平台社保记录查询");
            textView_down_tag.setText("官方社保记录查询");
            image_up_tag.setBackgroundResource(R.drawable.ic_mark_xiaobao);
            image_down_tag.setBackgroundResource(R.drawable.ic_mark_guan);
            textView_up_content.setText("如果您已经在亲亲小保平台缴纳过社保，通过身份验证后即可查询本平台的详细社保缴费记录。");
            textView_down_content.setText("为您提供全国多个城市的官方社保权益记录查询方式，您可选择相应的城市并进入官网或下载其App进行查询。");
        } else {
            textView_up_tag.setText("官方社保记录查询");
            textView_down_tag.setText("亲亲小保平台社保记录查询");
            image_up_tag.setBackgroundResource(R.drawable.ic_mark_guan);
            image_down_tag.setBackgroundResource(R.drawable.ic_mark_xiaobao);
            textView_up_content.setText("为您提供全国多个城市的官方社保权益记录查询方式，您可选择相应的城市并进入官网或下载其App进行查询。");
            textView_down_content.setText("如果您已经在亲亲小保平台缴纳过社保，通过身份验证后即可查询本平台的详细社保缴费记录。");
        }
    }

    @Override
    public void initListener() {
        image_slidingMenu.setOnClickListener(this);
        relative_up_info.setOnClickListener(this);
        relative_down_info.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ac_m_i_q_flip:
            showSlidingMenu();
            break;
        case R.id.relativeLayout_up_info:
            // Top card: bound users go to InsuranceQueryActivity, others to the official city
            // lookup.
            if (isBindSuccess) {
                MobclickAgent.onEvent(getContext(), "Search_Select_way_1");
                startActivity(new Intent(getContext(), InsuranceQueryActivity.class)
                        .putExtra("acTag", InsuranceQueryMiddleLayerFragment.TAG));
            } else {
                // 社保查询--选择查询方式页面---官方社保查询点击事件
                MobclickAgent.onEvent(getContext(), "Search_Select_way_2");
                startActivity(new Intent(getContext(), InsuranceQueryINPSSearchActivity.class)
                        .putExtra("acTag", InsuranceQueryMiddleLayerFragment.TAG));
            }
            break;
        case R.id.relativeLayout_down_info:
            // Bottom card: bound users go to the official lookup, others to
            // InsuranceQueryBindInsuredActivity; each branch logs the event for the card's
            // meaning, not its position.
            if (isBindSuccess) {
                // 社保查询-选择查询方式页面-官方社保查询点击事件
                MobclickAgent.onEvent(getContext(), "Search_Select_way_2");
                startActivity(new Intent(getContext(), InsuranceQueryINPSSearchActivity.class)
                        .putExtra("acTag", InsuranceQueryMiddleLayerFragment.TAG));
            } else {
                MobclickAgent.onEvent(getContext(), "Search_Select_way_1");
                startActivity(new Intent(getContext(), InsuranceQueryBindInsuredActivity.class)
                        .putExtra("acTag", InsuranceQueryMiddleLayerFragment.TAG));
            }
            break;
        default:
            break;
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the card order follows a binding completed in another screen.
        initData();
        if (MainActivity.messageCount == 0) {
            textView_messageCount.setVisibility(View.GONE);
        } else {
            textView_messageCount.setVisibility(View.VISIBLE);
            int msgCount = MainActivity.messageCount;
            // Counts up to 9 are shown as numbers and larger ones as "9+", so 12 shows "9+"; zero
            // hides the badge above.
            if (msgCount <= 9) {
                textView_messageCount.setText(String.valueOf(msgCount));
            } else {
                textView_messageCount.setText("9+");  
            }
        }
        MobclickAgent.onPageStart(TAG);
        // Uses mActivity, set in initView, for session tracking paired with onPause.
        MobclickAgent.onResume(mActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(mActivity);
    }
    
}

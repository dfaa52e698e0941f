/*
 * Hosts two child tabs, an information list and a question list, inside R.id.information_content,
 * and switches between them when either header label is tapped. initData finds or creates both
 * children by fixed tags, and initFragment adds only the information tab. showFragmentTab adds the
 * question tab the first time it is selected, then shows the chosen child and hides the other.
 * nowTab holds the selected index, which matches each child's position in the fragments list.
 */
package com.bradavik.agency.ui.information;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseFragment;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main_information)
public class InformationFragment extends BaseFragment {

    public static final String TAG = "InformationFragment";
    /**
     * Fixed tags let initData find children that the fragment manager still holds after
     * re-creation, instead of adding duplicates.
     */
    private static final String TAG_INFORMATION = "InformationFragment.information";
    private static final String TAG_QUESTION = "InformationFragment.question";
    /**
     * Index 0 is the information tab and index 1 the question tab, matching the values of nowTab.
     */
    private ArrayList<Fragment> fragments;
    private int nowTab = 0; // 当前Tab  0:资讯  1:问答
    private int textColor;
    private int gray; // 文字灰色
    @ViewInject(R.id.textInformation)
    TextView textInformation;
    @ViewInject(R.id.textQuestion)
    TextView textQuestion;
    private InformationTabFragment informationTabFragment;
    private QuestionFragment questionFragment;

    @Override
    protected void initData() {
        this.subTag = InformationFragment.TAG;
        // Color of the selected label; gray is used for the unselected one.
        textColor = ContextCompat.getColor(context, R.color.text_color);
        gray = ContextCompat.getColor(context, R.color.text_hint_color_deep);
        // Both children are created up front, or taken back from the manager after re-creation, but
        // only the information tab is added at start. The question tab is added the first time it
        // is selected.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        informationTabFragment = (InformationTabFragment) fragmentManager.findFragmentByTag(TAG_INFORMATION);
        if (informationTabFragment == null) {
            informationTabFragment = new InformationTabFragment();
        }
        questionFragment = (QuestionFragment) fragmentManager.findFragmentByTag(TAG_QUESTION);
        if (questionFragment == null) {
            questionFragment = new QuestionFragment();
        }
        initFragment();
    }

    @Override
    protected void initListener() {
        textInformation.setOnClickListener(this);
        textQuestion.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The previous tab is captured before nowTab changes so that showFragmentTab can pause it.
        // Tapping the label that is already selected passes the same value, and nothing is paused.
        int lastTab = nowTab;
        switch (v.getId()) {
            case R.id.textQuestion:
                nowTab = 1;
                textInformation.setTextColor(gray);
                textQuestion.setTextColor(textColor);
                showFragmentTab(lastTab);
                break;
            case R.id.textInformation:
                textInformation.setTextColor(textColor);
                textQuestion.setTextColor(gray);
                nowTab = 0;
                showFragmentTab(lastTab);
                break;
            default:
                break;
        }
    }

    /**
     * 显示Fragment
     *
     * @param lastTab // 原选择tab
     */
    private void showFragmentTab(int lastTab) {
        // 当前界面被选中时执行
        Fragment nowFragment = fragments.get(nowTab);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // A child that is already added gets onResume called directly. A child never added before
        // is added under the tag that initData looks up.
        if (nowFragment.isAdded()) {
            nowFragment.onResume(); // 恢复
        } else {
            ft.add(R.id.information_content, nowFragment, nowTab == 0 ? TAG_INFORMATION : TAG_QUESTION);
        }
        // 当前界面切换时执行
        if (lastTab != nowTab) {
            fragments.get(lastTab).onPause(); // 暂停
        }
        // Each show or hide runs in its own transaction, committed inside the loop, so these
        // commit before the add transaction ft that is committed after the loop.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft2 = getActivity().getSupportFragmentManager().beginTransaction();
            if (nowTab == i) {
                ft2.show(fragment);
            } else {
                ft2.hide(fragment);
            }
            ft2.commitAllowingStateLoss();
        }
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state, at the cost that such a change may not be restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        fragments = new ArrayList<>();
        fragments.add(informationTabFragment);
        fragments.add(questionFragment);
        // After re-creation the information tab may already be attached, so it is shown instead of
        // being added a second time.
        if (informationTabFragment.isAdded()) {
            transaction.show(informationTabFragment);
        } else {
            transaction.add(R.id.information_content, informationTabFragment, TAG_INFORMATION);
        }
        // The question tab is hidden only when it survived re-creation; otherwise it stays unadded
        // until it is first selected.
        if (questionFragment.isAdded()) {
            transaction.hide(questionFragment);
        }
        transaction.commitAllowingStateLoss();
    }
}

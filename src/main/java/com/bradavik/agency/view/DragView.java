/*
 * A floating view that the finger drags, limited above by the screen top and below by the screen
 * height minus three button heights, and that snaps to the left or right edge when released.
 * setOnClickListener keeps the listener here instead of passing it to View, so a click reaches it
 * only through the short-press check in onTouchEvent. The screen size comes from the app
 * preferences, and the button size is 45dp, both read at construction.
 */
package com.bradavik.agency.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dxl.utils.utils.DensityUtils;
import com.dxl.utils.utils.MLog;
import com.bradavik.agency.base.BaseApplication;

/**
 * 自定义View 实现可拖动
 */
public class DragView extends View {

    /**
     * Touch point at press, relative to this view's top-left corner.
     */
    private int downX;
    private int downY;

    //按下的时间
    private long downTime;

    //获取屏幕的宽
    private int screenWidth = BaseApplication.preferences.getScreenWidth();
    //获取屏幕的高
    private int screenHeight = BaseApplication.preferences.getScreenHeight();
    //初始化按钮width
    private int buttonSize = DensityUtils.dip2px(getContext(), 45);

    private OnClickListener clickListener;

    public DragView(Context context) {
        super(context);
        init();
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //取得当前触摸点相对于该View左上角的坐标
        int x = (int) event.getX();
        int y = (int) event.getY();

        MLog.i("DragView", "onTouchEvent width = " + getWidth() + "  " + buttonSize);

        int left = 0;
        int right = 0;
        //为了不遮挡button 预期  减去头部3 个按钮的高度
        int bottom = screenHeight - buttonSize * 3;
        int top = 0;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //保存按下时的坐标
                downX = (int) event.getX();
                downY = (int) event.getY();

                downTime = System.currentTimeMillis();

                break;
            case MotionEvent.ACTION_MOVE:
                //修改上下的位置偏移量

                //算出偏移量
                int offX = x - this.downX;
                int offY = y - this.downY;

                //改变View上下左右的坐标
                top = this.getTop() + offY;  //上
                bottom = this.getBottom() + offY;

                // Example: screenHeight 1920 and buttonSize 135 put the lower limit at 1920 - 405
                // = 1515; a 135-high view dragged to bottom 1600 is set back to bottom 1515 and
                // top 1380.
                if (top < 0) {  //屏幕顶部
                    top = 0;
                    bottom = top + this.getHeight();
                }

                //为了不遮挡button 预期  减去头部3 个按钮的高度
                if (bottom > screenHeight - buttonSize * 3) {
                    bottom = screenHeight - buttonSize * 3;
                    top = bottom - this.getHeight();
                }

                //改变View在屏幕中的位置
                this.layout(this.getLeft() + offX, top, this.getRight() + offX, bottom);
                break;

            case MotionEvent.ACTION_UP:
                long upTime = System.currentTimeMillis();

                //更改左右距离
                if (this.getLeft() <= screenWidth / 2) { //View左上角的x坐标小于屏幕宽一半
                    //就靠左边
                    left = 0;
                    right = left + this.getWidth();
                } else {
                    //靠右边
                    right = screenWidth;
                    left = right - this.getWidth();
                }

                MLog.i("DragView", "onTouchEvent left = " + this.getTop());
                MLog.i("DragView", "onTouchEvent left = " + this.getBottom());

                // Only the horizontal position changes; the top and bottom from the drag stay.
                this.layout(left, this.getTop(), right, this.getBottom());

                //如果点击的时间超短，执行点击效果
                if (downTime != 0 && upTime - downTime < 100 && clickListener != null) {
                    clickListener.onClick(this);
                }

                break;
        }

        // true：表示事件已经处理完毕，不再向上传递
        return true;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }


}

/*
 * Service that puts a 60 dp floating view in the top-left corner as a system alert window when
 * started, and removes it when destroyed. onStartCommand adds the view only while floatView is
 * still null, so repeated start commands keep a single window. addFloatView reads the screen size,
 * builds the layout params, inflates float_view and attaches the touch and click listeners to its
 * inner floatView child, handing each listener this service. onDestroy depends on windowManager
 * and floatView having been set by that first start.
 */
package com.bradavik.agency.ui.counselor;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.dxl.utils.utils.DensityUtils;
import com.bradavik.agency.R;

public class FloatWindowService extends Service {
    //构建浮窗视图
    View floatView;

    WindowManager.LayoutParams layoutParams;
    WindowManager windowManager;

    //屏幕宽高
    int  screenWidth,screenHeight;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is driven only through start
        // commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //初始化浮窗（服务一启动就显示在手机桌面上的）
        if (floatView == null) {
            addFloatView();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 创建WindowManager,并添加浮窗View
     */
    private void addFloatView(){
        // The default display's width and height are stored in fields before the listeners, which
        // receive this service, are created.
        windowManager = (WindowManager) getApplication().getSystemService(this.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        initLayoutParams();

        //设置浮窗触摸与点击效果
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.float_view, null);
        floatView = view;
        windowManager.addView(floatView, layoutParams);
        view = floatView.findViewById(R.id.floatView);

        view.setOnTouchListener(new FloatTouchListener(this));
        view.setOnClickListener(new FloatClickListener(this));
    }

    /**
     * 配置Layouparams属性
     */
    private void initLayoutParams(){
        layoutParams = new WindowManager.LayoutParams();

        // TYPE_SYSTEM_ALERT draws above ordinary app windows; adding such a window needs the
        // overlay permission.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // RGBA_8888 keeps an alpha channel, so transparent parts of the float view stay
        // see-through.
        layoutParams.format = PixelFormat.RGBA_8888;

        //根据Flag标志，设置新窗口的属性
        //FLAG_NOT_FOCUSABLE这个Flag会使 window不获取焦点，不能接受按键事件
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        //设置新的Gravity属性
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        //浮窗初始位置
        layoutParams.x = 0;
        // With LEFT|TOP gravity, x and y are offsets from the top-left corner, so 0,0 places the
        // window in that corner.
        layoutParams.y = 0;

        //浮窗大小
        layoutParams.width = DensityUtils.dip2px(this, 60);
        // A square of 60 dp, converted to pixels for the device density.
        layoutParams.height = DensityUtils.dip2px(this, 60);
    }

    @Override
    public void onDestroy() {
        // windowManager and floatView are only set by addFloatView, so this expects onStartCommand
        // to have run at least once.
        windowManager.removeView(floatView);
        super.onDestroy();
    }
}

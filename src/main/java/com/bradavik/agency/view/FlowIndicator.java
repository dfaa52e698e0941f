package com.bradavik.agency.view;

import com.dxl.utils.view.ViewFlow;

/**
 * Indicator bound to a ViewFlow; it also receives that flow's view-switch callbacks.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener{
    /**
     * Set the current ViewFlow.
     */
    public void setViewFlow(ViewFlow view);

    /**
     * Notifies the Indicator about scrolling.
     */
    public void onScrolled(int h, int v, int oldh, int oldv);
}

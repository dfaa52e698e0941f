package com.bradavik.agency.view;

import java.util.TimerTask;

/**
 * Runs on BaseWebView's timer when a page has not finished loading in time: on the main thread it
 * stops the load and tells the view's load-failed listener about the timeout.
 */
public class LoadTimeoutTask extends TimerTask {

    private final BaseWebView webView;

    public LoadTimeoutTask(BaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView.getProgress() < 100) {
                    webView.cancelTimeout();
                    webView.stopLoading();
                    if (webView.loadFailedListener != null) {
                        webView.loadFailedListener.onLoadTimeout();
                    }
                }
            }
        });
    }
}

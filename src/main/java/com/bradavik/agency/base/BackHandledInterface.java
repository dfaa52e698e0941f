package com.bradavik.agency.base;

/**
 * Implemented by a host activity that lets its shown fragment handle the back key first.
 */
public interface BackHandledInterface {
    void setSelectedFragment(BaseFragment selectedFragment);
}

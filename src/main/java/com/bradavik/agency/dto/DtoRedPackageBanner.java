/*
 * Wraps a list of banner entries in activityList, with no separate count. toString prints null if
 * the list was never set.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityRedPackageBanner;

import java.util.List;

public class DtoRedPackageBanner extends DtoResult<DtoRedPackageBanner> {
    public List<EntityRedPackageBanner> activityList;

    @Override
    public String toString() {
        return "DtoRedPackageBanner{" +
                "activityList=" + activityList +
                '}';
    }
}

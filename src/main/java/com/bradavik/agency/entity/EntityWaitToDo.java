/*
 * Serializable to-do record holding an id, an activity type and name, an activity object id, a
 * completion flag, a comment and an update date kept as text. Its toString prints every field for
 * logging.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityWaitToDo implements Serializable
{
	public int id;

	public String activityType;

	public String activityName;

	public int activityObjectId;

	public boolean isComplete;

	public String comment;

	public String updatedDate;

	@Override
	public String toString()
	{
		return "EntityWaitToDo{" +
				"id=" + id +
				", activityType='" + activityType + '\'' +
				", activityName='" + activityName + '\'' +
				", activityObjectId=" + activityObjectId +
				", isComplete=" + isComplete +
				", comment=" + comment +
				", updatedDate='" + updatedDate + '\'' +
				'}';
	}
}

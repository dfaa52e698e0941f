/*
 * Serializable item with an int id, a money amount as a double, a title, deadline and get date
 * kept as strings, the isGet and isOverdue flags and a url. Its toString prints every field for
 * logging.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityWithdrawDeposit implements Serializable
{
	public int id;

	public double money;

	public String title;

	public String deadline;

	public String getDate;

	public boolean isGet;

	public boolean isOverdue;

	public String    url;

	@Override
	public String toString()
	{
		return "EntityWithdrawDeposit{" +
				"id=" + id +
				", money=" + money +
				", title='" + title + '\'' +
				", deadline='" + deadline + '\'' +
				", getDate='" + getDate + '\'' +
				", isGet=" + isGet +
				", isOverdue=" + isOverdue +
				", url='" + url + '\'' +
				'}';
	}
}

package com.bradavik.agency.entity.custom_menu;

import java.io.Serializable;

/**
 * Serializable pair of id and url strings, both possibly null.
 */
public class EntityPushParams implements Serializable
{
	public String id;

	public String url;

	public String name;

	public EntityPushParams()
	{
	}

	public EntityPushParams(int id, String url, String name)
	{
		this.id = String.valueOf(id);
		this.url = url;
		this.name = name;
	}

	@Override
	public String toString()
	{
		return "EntityPushParams{" +
				"id='" + id + '\'' +
				"url='" + url + '\'' +
				'}';
	}
}

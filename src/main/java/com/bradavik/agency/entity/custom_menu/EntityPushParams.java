package com.bradavik.agency.entity.custom_menu;

import java.io.Serializable;

/**
 * Serializable pair of id and url strings, both possibly null.
 */
public class EntityPushParams implements Serializable
{
	public String id;

	public String url;

	@Override
	public String toString()
	{
		return "EntityPushParams{" +
				"id='" + id + '\'' +
				"url='" + url + '\'' +
				'}';
	}
}

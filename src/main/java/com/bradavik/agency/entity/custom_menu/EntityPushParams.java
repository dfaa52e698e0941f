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

	/** The service a general order made from this product belongs to (sent with the application). */
	public String attributionService;

	/** The protocols to agree to before ordering the product; null when there are none. */
	public java.util.List<com.bradavik.agency.entity.EntityProtocol> protocolList;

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

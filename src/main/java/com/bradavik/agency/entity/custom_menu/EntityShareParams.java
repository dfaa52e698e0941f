/*
 * Serializable share data made of a long id plus title, content, url and icon strings; toString
 * prints all five fields.
 */
package com.bradavik.agency.entity.custom_menu;

import java.io.Serializable;

public class EntityShareParams implements Serializable
{
	public long id;

	public String shareTitle;

	public String shareContent;

	public String shareUrl;

	public String shareIcon;

	@Override
	public String toString()
	{
		return "EntityShareParams{" +
				"id=" + id +
				", shareTitle='" + shareTitle + '\'' +
				", shareContent='" + shareContent + '\'' +
				", shareUrl='" + shareUrl + '\'' +
				", shareIcon='" + shareIcon + '\'' +
				'}';
	}
}

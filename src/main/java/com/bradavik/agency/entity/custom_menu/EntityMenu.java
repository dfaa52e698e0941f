/*
 * Serializable menu entry built with getInstance and chained setters that each return this, for
 * example EntityMenu.getInstance().setName(n).setPMode("web").setUrl(u). checkValidity accepts an
 * entry only when it is non-null and its name, pMode and url are all non-empty. id, icon,
 * description and params are not checked. The string constants hold action codes such as "web",
 * "native", "download" and "none".
 */
package com.bradavik.agency.entity.custom_menu;

import android.text.TextUtils;

import java.io.Serializable;

public class EntityMenu implements Serializable
{
	public static final String HTML5页面处理          = "web";

	public static final String 下载图片              = "download";
	public static final String 本地页面处理           = "native";
	public static final String 创建通用订单           = "createGeneralOrder";
	public static final String 通用分享              = "generalShare";
	public static final String 活动分享              = "share";
	public static final String 下载简历              = "downloadFile";
	public static final String 不处理               = "none";
	public String id;

	public String icon;

	public String name;

	public String description;

	public String pMode;

	public String url;

	public String params;

	/**
	 * @return 构建构造工厂实例
	 */
	public static EntityMenu getInstance()
	{
		return new EntityMenu();
	}

	/**
	 * 校验数据有效性
	 */
	public static boolean checkValidity(EntityMenu menu)
	{
		// TextUtils.isEmpty counts both null and "" as empty, so either one rejects the entry.
		if (menu != null)
		{
			if (TextUtils.isEmpty(menu.name))
				return false;

			if (TextUtils.isEmpty(menu.pMode))
				return false;

			return !TextUtils.isEmpty(menu.url);
		}

		return false;
	}

	public EntityMenu setId(String id)
	{
		this.id = id;
		return this;
	}

	public EntityMenu setIcon(String icon)
	{
		this.icon = icon;
		return this;
	}

	public EntityMenu setName(String name)
	{
		this.name = name;
		return this;
	}

	public EntityMenu setDesc(String desc)
	{
		// The setter is named setDesc, but it writes the description field.
		this.description = desc;
		return this;
	}

	public EntityMenu setPMode(String pMode)
	{
		this.pMode = pMode;
		return this;
	}

	public EntityMenu setUrl(String url)
	{
		this.url = url;
		return this;
	}

	public EntityMenu setParams(String params)
	{
		this.params = params;
		return this;
	}

	@Override
	public String toString()
	{
		return "EntityMenu{" +
				"id='" + id + '\'' +
				", icon='" + icon + '\'' +
				", name='" + name + '\'' +
				", description='" + description + '\'' +
				", pMode='" + pMode + '\'' +
				", url='" + url + '\'' +
				", params='" + params + '\'' +
				'}';
	}
}

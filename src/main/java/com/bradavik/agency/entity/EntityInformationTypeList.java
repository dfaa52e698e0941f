/*
 * Describes one information category by id, name and visibility flag. One constructor sets all
 * three fields and another leaves them at defaults.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 资讯（消息）类别item
 */
public class EntityInformationTypeList implements Serializable {

	public int typeId;
	public String typeName;
	/**
	 * Left false by the no-argument constructor.
	 */
	public boolean isShow;

	public EntityInformationTypeList() {
	}

	public EntityInformationTypeList(int typeId, String typeName,
			boolean isShow) {
		super();
		this.typeId = typeId;
		this.typeName = typeName;
		this.isShow = isShow;
	}

	@Override
	public String toString() {
		return "EntityInformationTypeList{" +
				"typeId=" + typeId +
				", typeName='" + typeName + '\'' +
				", isShow=" + isShow +
				'}';
	}
}

/*
 * Serializable wrapper around a single boolean result; toString prints it.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityWeChaIsBind implements Serializable
{
	public boolean result;

	@Override
	public String toString()
	{
		return "EntityWeChaIsBind{" +
				"result=" + result +
				'}';
	}
}

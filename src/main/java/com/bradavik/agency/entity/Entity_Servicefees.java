/*
 * Service fee amounts for housing fund, social insurance and personal income tax, each paired with
 * a qqxb counterpart.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 服务费实体
 * 
 */
public class Entity_Servicefees implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 公积金
	 */
	public double fundvalue;
	/**
	 * Each qqxb value is declared beside its plain fee; toString prints all six in that paired
	 * order.
	 */
	public double qqxbfundvalue;

	/**
	 * 社保
	 */
	public double socialvalue;
	public double qqxbsocialvalue;

	/**
	 * 个人所得税
	 */
	public double personalincometaxvalue;
	public double qqxbpersonalincometaxvalue;

	@Override
	public String toString() {
		return "Entity_Servicefees [fundvalue=" + fundvalue
				+ ", qqxbfundvalue=" + qqxbfundvalue + ", socialvalue="
				+ socialvalue + ", qqxbsocialvalue=" + qqxbsocialvalue
				+ ", personalincometaxvalue=" + personalincometaxvalue
				+ ", qqxbpersonalincometaxvalue=" + qqxbpersonalincometaxvalue
				+ "]";
	}

}

/*
 * Static salary helpers with no state. One computes a progressive income tax. It subtracts a fixed
 * exemption, picks a bracket and applies that bracket's rate minus its quick deduction from
 * parallel constant arrays. The other two total social-insurance and housing-fund contributions.
 * Each clamps a base to per-item minimum and maximum limits taken from an Entity_InsuranceArgs,
 * then multiplies it by that item's rate.
 */
package com.bradavik.agency.algorithm;

import com.bradavik.agency.entity.Entity_InsuranceArgs;

/**
 *	保险相关算法
 */
public class InsuranceAlgorithm {
	
	//个人所得税计算
	/*
	 * 应纳税额（T1）不超过1500元的政策，适用税率3%，速算扣除数0 
	 *	应纳税额在1500—4500元的政策，适用税率10%，速算扣除数105 
	 *	应纳税额在4500—9000元的政策，适用税率20%，速算扣除数555
	 *	应纳税额在9000—35000元的政策，适用税率25%，速算扣除数1005 
	 *	应纳税额在35000—55000元的政策，适用税率30%，速算扣除数2755 
	 *	应纳税额在55000—80000元的政策，适用税率35%，速算扣除数5505 
	 *	应纳税额超过80000元的政策，适用税率45%，速算扣除数13505
	 */
	
	//免征额
	public static final double TAX_BASE = 3500.00;
	//台计应纳税额 元：
	public static final double[] TAX_AMOUNT_PAYABLE = {1500,4500,9000,35000,55000,80000};
	//税率:
	public static final double[] TAX_RATE = {0.03,0.1,0.2,0.25,0.3,0.35,0.45};
	//速算扣除数:
	public static final int[] QUICK_CALCULATION_DEDUCTION = {0,105,555,1005,2755,5505,13505};
	
	//个人所得税计算
	public static double individual_income_tax(double money){
		// Any income at or below the 3500 exemption, zero and negatives included, yields 0.
		if(money <= TAX_BASE){
			return 0;
		}
		// TAX_AMOUNT_PAYABLE holds six upper bounds, while TAX_RATE and
		// QUICK_CALCULATION_DEDUCTION hold seven entries, the last for levels above 80000.
		double moneyLevel = money - TAX_BASE;
		double taxPayable = 0;
		// Example: money 8000 gives level 4500, which is not above 1500 but not above 4500, so
		// 4500*0.1-105 = 345.
		if(moneyLevel <= TAX_AMOUNT_PAYABLE[0]){
			taxPayable = moneyLevel*TAX_RATE[0] - QUICK_CALCULATION_DEDUCTION[0];
		}else if(moneyLevel <= TAX_AMOUNT_PAYABLE[1]){
			taxPayable = moneyLevel*TAX_RATE[1] - QUICK_CALCULATION_DEDUCTION[1];
		}else if(moneyLevel <= TAX_AMOUNT_PAYABLE[2]){
			taxPayable = moneyLevel*TAX_RATE[2] - QUICK_CALCULATION_DEDUCTION[2];
		}else if(moneyLevel <= TAX_AMOUNT_PAYABLE[3]){
			taxPayable = moneyLevel*TAX_RATE[3] - QUICK_CALCULATION_DEDUCTION[3];
		}else if(moneyLevel <= TAX_AMOUNT_PAYABLE[4]){
			taxPayable = moneyLevel*TAX_RATE[4] - QUICK_CALCULATION_DEDUCTION[4];
		}else if(moneyLevel <= TAX_AMOUNT_PAYABLE[5]){
			taxPayable = moneyLevel*TAX_RATE[5] - QUICK_CALCULATION_DEDUCTION[5];
		}else if(moneyLevel > TAX_AMOUNT_PAYABLE[5]){
			taxPayable = moneyLevel*TAX_RATE[6] - QUICK_CALCULATION_DEDUCTION[6];
		}
		return taxPayable;
	}
	
	//五险计算
	/**
	 *  @param baseNumber 基数
	 *  @param iArgs      系数
	 *  @return 五险
	 */
	public static double five_insurance(double baseNumber,Entity_InsuranceArgs iArgs){
		double endowment;//养老
		double medical;  //医疗
		double accident; //工伤
		double unemployment;//失业
		double maternity;//生育
		
		// Each item raises the base to its minimum first, then lowers it to its maximum; e.g. base
		// 2000 with limits 3000 and 15000 becomes 3000, and if a minimum exceeds its maximum the
		// maximum wins.
		double endowmentBNum = baseNumber<iArgs.minendowmentvalue?iArgs.minendowmentvalue:baseNumber;
		endowmentBNum = endowmentBNum > iArgs.maxendowmentvalue?iArgs.maxendowmentvalue:endowmentBNum;
		endowment = endowmentBNum * iArgs.endowmentvalue;
		
		double medicalBNum = baseNumber<iArgs.mintreatmentvalue?iArgs.mintreatmentvalue:baseNumber;
		medicalBNum = medicalBNum > iArgs.maxtreatmentvalue?iArgs.maxtreatmentvalue:medicalBNum;
		// Medical is the only item that adds a fixed amount after applying its rate.
		medical =  medicalBNum * iArgs.treatmentvalue + iArgs.treatmentaddition;
	
		double accidentBNum = baseNumber<iArgs.minworkinjuryvalue?iArgs.minworkinjuryvalue:baseNumber;
		accidentBNum = accidentBNum > iArgs.maxworkinjuryvalue?iArgs.maxworkinjuryvalue:accidentBNum;
		// Work injury uses only the company rate field.
		accident = accidentBNum * iArgs.workinjurycompanyvalue;
	
		double unemploymentBNum = baseNumber<iArgs.minunemploymentvalue?iArgs.minunemploymentvalue:baseNumber;
		unemploymentBNum = unemploymentBNum > iArgs.maxunemploymentvalue?iArgs.maxunemploymentvalue:unemploymentBNum;
		unemployment = unemploymentBNum * iArgs.unemploymentvalue;
	
		double maternityBNum = baseNumber<iArgs.minmaternityvalue?iArgs.minmaternityvalue:baseNumber;
		maternityBNum = maternityBNum > iArgs.maxmaternityvalue?iArgs.maxmaternityvalue:maternityBNum;
	    maternity = maternityBNum * iArgs.maternityvalue;
		
		return endowment+medical+accident+unemployment+maternity;
	}
	
	public static double accumulation_fund(double baseNumber,Entity_InsuranceArgs iArgs){
		double accumulationFund; //公积金
		// Same min-then-max clamp as in five_insurance, using the fund limits.
		double afBNum = baseNumber<iArgs.fundminvalue?iArgs.fundminvalue:baseNumber;
		afBNum = afBNum > iArgs.fundmaxvalue?iArgs.fundmaxvalue:afBNum;
		// Personal and company rates are summed, so the result is both shares together; e.g.
		// clamped base 5000 with rates 0.12 and 0.12 gives 1200.
		accumulationFund = afBNum * (iArgs.fundpersonalvalue + iArgs.fundcompanyvalue);
		return accumulationFund;
	}
}

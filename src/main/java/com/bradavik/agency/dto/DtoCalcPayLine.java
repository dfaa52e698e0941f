package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityInsurance;

import java.util.List;

/**
 * What the calculators' bases cost a month: the social-insurance items (siList) and the housing
 * fund (afList) with the company's and the person's payment of each, their totals (sipayment and
 * afpayment, company and person together) and the income tax of the taxable income (itPayment).
 */
public class DtoCalcPayLine extends DtoResult<DtoCalcPayLine> {
    public List<EntityInsurance> siList;
    public List<EntityInsurance> afList;
    public double sipayment;
    public double afpayment;
    public double itPayment;
}

package com.bradavik.agency.data;

import android.text.TextUtils;

import com.bradavik.agency.entity.EntityNewCity;

/**
 * The text of a place of residence: province, city and county (or province and city) of the
 * city database's entry; "" for none.
 */
public class AddressFormatter {

    public static String format(EntityNewCity city) {
        if (city == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(city.FirstName)) {
            text.append(city.FirstName).append(' ');
        }
        if (!TextUtils.isEmpty(city.SecondName)) {
            text.append(city.SecondName).append(' ');
        }
        if (!TextUtils.isEmpty(city.Name)) {
            text.append(city.Name);
        }
        return text.toString().trim();
    }
}

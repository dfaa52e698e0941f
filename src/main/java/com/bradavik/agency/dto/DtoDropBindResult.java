/*
 * Carries a single int result, which toString prints inside single quotes.
 */
package com.bradavik.agency.dto;

public class DtoDropBindResult extends DtoResult<DtoDropBindResult> {
    public int result;

    @Override
    public String toString() {
        return "DtoDropBindResult{" + "result='" + result + '\'' + '}';
    }
}

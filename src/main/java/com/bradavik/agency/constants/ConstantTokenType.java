package com.bradavik.agency.constants;

/**
 * Which token a request or page sends: the person's own, the person's as an employee, or the
 * enterprise administrator's.
 */
public enum ConstantTokenType {
    PERSONAL_TOKEN, EMPLOYEE_TOKEN, ENTERPRISE_TOKEN
}

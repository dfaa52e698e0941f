/*
 * Result object whose payload is a single EntityServiceMainPage held in the public item field, and
 * whose toString prints only that payload.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityServiceMainPage;

public class DtoServiceMainPage extends DtoResult<DtoServiceMainPage> {
    @Override
    public String toString() {
        return "DtoServiceMainPage{" +
                "item=" + item +
                '}';
    }
    public EntityServiceMainPage item;

}

/*
 * Serializable module switch entry: a module code, its on/off value, and a description.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityCustomMenuList implements Serializable {

    public String code;

    /**
     * Held as a String, so checks must compare text such as "1" rather than numbers.
     */
    public String value;

    public String describe;

    @Override
    public String toString() {
        return "EntityCustomMenuList{" +
                "code='" + code + '\'' +
                ", value='" + value + '\'' +
                ", describe='" + describe + '\'' +
                '}';
    }

//    属性code
//    说明模块代码
//    属性value
//    说明模块的启用状态（0 关闭；1 开启）
//    属性describe
//    说明模块描述
}

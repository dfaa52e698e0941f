/*
 * Carries one attachment's metadata as a plain Serializable value: large and small image
 * locations, file name, type, title, remark, consultant comment and upload date, all held as
 * strings.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing fields changes it.
 */
public class EntityUserFiles implements Serializable {
    // 附件(扫描件等)
    public String img_big;
    public String img_small;
    public String remark;// 备注
    public String name;// 文件名
    public String fileType;
    public String socialConsultantComment;
    public String title;
    public String uploadDate;


    @Override
    public String toString() {
        return "EntityUserFiles{" +
                "img_big='" + img_big + '\'' +
                ", img_small='" + img_small + '\'' +
                ", remark='" + remark + '\'' +
                ", name='" + name + '\'' +
                ", fileType='" + fileType + '\'' +
                ", socialConsultantComment='" + socialConsultantComment + '\'' +
                ", title='" + title + '\'' +
                ", uploadDate='" + uploadDate + '\'' +
                '}';
    }
}

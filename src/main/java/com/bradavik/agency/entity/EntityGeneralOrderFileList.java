/*
 * Describes one attached file with its name, path, size, remark, deletion flag, uploader and
 * upload time, all as strings. It is the element type of EntityGeneralOrderResultDetail.fileItem,
 * so that list's toString shows each entry in this format.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityGeneralOrderFileList implements Serializable {

    /**
     * fileName : 对象存储，精准测试，新建.docx
     * filePath :
     * fileSize : 50582
     * fileRemark :
     * isDelete : 0
     * userId :
     * userName :
     * uploadDate : 2019-11-20 17:54:45
     */
    public String fileName;
    public String filePath;
    /**
     * Text, not a number: the sample size 50582 must go through Long.parseLong before any
     * comparison or formatting.
     */
    public String fileSize;
    public String fileRemark;
    /**
     * Deletion marker kept as text, with "0" in the sample; compare strings, because a numeric
     * test on a String does not compile.
     */
    public String isDelete;
    public String userId;
    public String userName;
    public String uploadDate;


    @Override
    public String toString() {
        return "EntityGeneralOrderFileList{" +
                "fileName='" + fileName + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", fileRemark='" + fileRemark + '\'' +
                ", isDelete='" + isDelete + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", uploadDate='" + uploadDate + '\'' +
                '}';
    }

}

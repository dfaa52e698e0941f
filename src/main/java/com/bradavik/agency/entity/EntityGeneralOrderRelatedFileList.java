/*
 * Describes one file linked to an order: id, name, path, size, remark, deletion and copy flags,
 * update time and updater, and image preview and thumbnail paths, all as strings. Its sample
 * matches the file part of the EntityGeneralOrderMessageList sample (fileId 1485, size 32747),
 * though nothing here links the two classes.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityGeneralOrderRelatedFileList implements Serializable {

    /**
     * fileId : 1485
     * fileName : 内存回收测试证书.docx
     * filePath :
     * fileSize : 32747
     * fileRemark :
     * fileIsDelete : 0
     * fileIsCopy : 0
     * updatedDate : 2019-11-25 15:41:28
     * updatedBy :
     * imgPreviewPath :
     * imgThumbnailPath :
     */
    public String fileId;
    public String fileName;
    public String filePath;
    /**
     * Text, not a number: 32747 in the sample must be parsed before any size arithmetic.
     */
    public String fileSize;
    public String fileRemark;
    public String fileIsDelete;
    /**
     * fileIsCopy sits alongside fileIsDelete as a separate text flag, "0" for both in the sample.
     */
    public String fileIsCopy;
    public String updatedDate;
    public String updatedBy;
    /**
     * Empty in the sample, so a viewer must allow for a missing preview or thumbnail path.
     */
    public String imgPreviewPath;
    public String imgThumbnailPath;

    @Override
    public String toString() {
        return "EntityGeneralOrderRelatedFileList{" +
                "fileId='" + fileId + '\'' +
                ", fileName='" + fileName + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", fileRemark='" + fileRemark + '\'' +
                ", fileIsDelete='" + fileIsDelete + '\'' +
                ", fileIsCopy='" + fileIsCopy + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                ", updatedBy='" + updatedBy + '\'' +
                ", imgPreviewPath='" + imgPreviewPath + '\'' +
                ", imgThumbnailPath='" + imgThumbnailPath + '\'' +
                '}';
    }
}

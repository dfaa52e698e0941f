/*
 * Describes one entry in an order's message timeline, merging file, payment and result data in one
 * flat row keyed by recordId. In the sample, fileId 1485 is set while paymentId and resultId are
 * empty, and only the file fields carry values, so code reading a row should not assume every
 * group of fields is filled. Every field is a String matching a sample key, and the class is
 * Serializable.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityGeneralOrderMessageList implements Serializable {

    /**
     * recordId : 1
     * fileId : 1485
     * paymentId :
     * resultId :
     * recordType : 3
     * recordContent : 上传文件：内存回收测试证书.docx
     * userId :
     * userName :
     * userType : jniter
     * recordIsDelete : 0
     * fileName : 内存回收测试证书.docx
     * filePath :
     * fileSize : 32747
     * fileRemark :
     * fileIsDelete : 0
     * fileIsCopy : 0
     * paymentType :
     * paymentStatus :
     * paymentIsDelete :
     * paymentName :
     * paymentMoney :
     * resultContent :
     * updatedDate : 2019-11-25 15:41:28
     * paymentNominal :
     * imgPreviewPath :
     * imgThumbnailPath :
     * paymentFunction :
     */
    public String recordId;
    /**
     * fileId, paymentId and resultId each point into a different group of fields below; the sample
     * fills only fileId.
     */
    public String fileId;
    public String paymentId;
    public String resultId;
    /**
     * recordType is a code kept as text ("3" in the sample); comparisons must use string equality.
     */
    public String recordType;
    public String recordContent;
    public String userId;
    public String userName;
    public String userType;
    /**
     * recordIsDelete, fileIsDelete and paymentIsDelete are three independent deletion flags, one
     * per group, so clearing one says nothing about the others.
     */
    public String recordIsDelete;
    public String fileName;
    public String filePath;
    /**
     * Size as text, 32747 in the sample, so it must be parsed before any arithmetic or unit
     * formatting.
     */
    public String fileSize;
    public String fileRemark;
    public String fileIsDelete;
    public String fileIsCopy;
    public String paymentType;
    public String paymentStatus;
    public String paymentIsDelete;
    public String paymentName;
    /**
     * Empty in the sample row, so parsing it without a null-or-empty check would throw
     * NumberFormatException.
     */
    public String paymentMoney;
    public String resultContent;
    public String updatedDate;
    public String paymentNominal;
    /**
     * Both image paths are empty in the sample, so a viewer must handle an absent preview or
     * thumbnail.
     */
    public String imgPreviewPath;
    public String imgThumbnailPath;
    public String paymentFunction;

    @Override
    public String toString() {
        return "EntityGeneralOrderMessageList{" +
                "recordId='" + recordId + '\'' +
                ", fileId='" + fileId + '\'' +
                ", paymentId='" + paymentId + '\'' +
                ", resultId='" + resultId + '\'' +
                ", recordType='" + recordType + '\'' +
                ", recordContent='" + recordContent + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", userType='" + userType + '\'' +
                ", recordIsDelete='" + recordIsDelete + '\'' +
                ", fileName='" + fileName + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", fileRemark='" + fileRemark + '\'' +
                ", fileIsDelete='" + fileIsDelete + '\'' +
                ", fileIsCopy='" + fileIsCopy + '\'' +
                ", paymentType='" + paymentType + '\'' +
                ", paymentStatus='" + paymentStatus + '\'' +
                ", paymentIsDelete='" + paymentIsDelete + '\'' +
                ", paymentName='" + paymentName + '\'' +
                ", paymentMoney='" + paymentMoney + '\'' +
                ", resultContent='" + resultContent + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                ", paymentNominal='" + paymentNominal + '\'' +
                ", imgPreviewPath='" + imgPreviewPath + '\'' +
                ", imgThumbnailPath='" + imgThumbnailPath + '\'' +
                ", paymentFunction='" + paymentFunction + '\'' +
                '}';
    }
}

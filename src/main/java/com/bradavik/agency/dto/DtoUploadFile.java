/*
 * Holds three path strings set after an upload. The two image paths stay null unless the response
 * fills them.
 */
package com.bradavik.agency.dto;

/**
 * 上传文件的Dto
 */
public class DtoUploadFile extends DtoResult<DtoUploadFile> {
    public String filepath; // 上传后服务器返回的路径
    public String imgThumbnailPath; // 服务器返回图片的小图路径(是图片时)
    public String imgPreviewPath; // 服务器返回图片的大图(是图片时)路径

    @Override
    public String toString() {
        return "DtoUploadFile{" +
                "filepath='" + filepath + '\'' +
                ", imgThumbnailPath='" + imgThumbnailPath + '\'' +
                ", imgPreviewPath='" + imgPreviewPath + '\'' +
                '}';
    }
}

/*
 * Holds two path strings. With no toString override, printing shows only the base result fields.
 */
package com.bradavik.agency.dto;

/**
 * 选择头像的DTO
 */
public class DtoUploadHeadImage extends DtoResult<DtoUploadHeadImage> {
    public String sourcePath;  // 源文件路径
    public String breviaryPath; // 服务器缩略图路径
}

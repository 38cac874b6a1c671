package com.alretor.entity;

/**
 * 版本信息实体类
 */

public class VersionEntity extends BaseResult {
}

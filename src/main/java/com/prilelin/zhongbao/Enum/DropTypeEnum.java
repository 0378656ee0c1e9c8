/*
 * Two-valued drop mode choice, either Book or Class.
 */
package com.prilelin.zhongbao.Enum;

/**
 * 出字方式
 */
public enum DropTypeEnum {
    Book,
    Class
}

/*
 * Holds the add and delete action strings; SOURCE retention drops the annotation after compiling.
 */
package com.prilelin.zhongbao.Enum;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 撤销 恢复操作类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface UndoRedoActionTypeEnum {
    String ADD = "add";
    String DELETE = "delete";
}

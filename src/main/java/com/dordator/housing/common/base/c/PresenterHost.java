package com.dordator.housing.common.base.c;

/**
 * 标记界面是采用Mvp结构
 */

public interface PresenterHost {
}

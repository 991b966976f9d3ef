package com.dordator.modelc.api.home.pojo;

import java.io.Serializable;

/**
 * 首页配置 (index/Cms/cmsConfigInfo); nothing in the app reads its content.
 */
public class HomeConfigResult implements Serializable {
}

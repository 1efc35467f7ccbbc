package com.selratra.code.entity.response;

import com.selvenor.code.entity.BaseResponseBean;

/**
 * 获取标签列表的响应Bean
 */
public class GetTagListResp extends BaseResponseBean{
}

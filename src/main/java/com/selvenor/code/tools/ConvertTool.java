/*
 * Turns any object into a string-keyed map by serializing it to JSON with fastjson, parsing that
 * text back as a HashMap, and logging the map.
 */
package com.selvenor.code.tools;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class ConvertTool {

	public static Map<String,Object> beanToMap(Object object){
		Map<String,Object> objectMap = new HashMap<>();
		String JsonString = JSON.toJSONString(object);
		objectMap = JSON.parseObject(JsonString,HashMap.class);
		LogUtil.debug(objectMap.toString());
		return objectMap ;
	}
}

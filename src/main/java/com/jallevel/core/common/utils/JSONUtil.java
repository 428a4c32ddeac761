/*
 * Converts between objects and JSON text with fastjson, and builds the province, city and area
 * lists for a three-level picker. parseProvinceCityArea reads an asset file and turns it into a
 * list of maps through parseJSONToList. It then fills the caller's three lists together, so index
 * i in each list refers to the same province.
 */
package com.jallevel.core.common.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <b>JSONUtil</b>JSON工具类,用于转化对象为JSON字符串,或又将JSON字符串转化为对象
 * 
 */
public class JSONUtil {

	/**
	 * 转化对象为JSON字符串
	 * 
	 * @param object
	 * @return
	 */
	public static String toJSONString(Object object) {
		// Circular-reference detection is off, so an object reached twice is written out in full
		// each time instead of as a reference marker.
		return JSON.toJSONString(object,
				new SerializerFeature[] { SerializerFeature.DisableCircularReferenceDetect });
	}

	/**
	 * 将JSON字符串转化为Map对象
	 * 
	 * @param json
	 * @return
	 */
	public static Map parseJSONToMap(String json) {
		// Any parse failure, such as malformed text, yields an empty HashMap instead of an
		// exception.
		try {
			return JSON.parseObject(json, Map.class);
		} catch (Exception exception) {
			return new HashMap();
		}
	}

	/**
	 * 将JSON字符串转化为list对象
	 * 
	 * @param json
	 * @return
	 */
	public static List parseJSONToList(String json) {
		// Elements are copied as fastjson gives them; nested objects and arrays are JSONObject and
		// JSONArray, which implement Map and List, so callers can cast them.
		List list = new ArrayList();
		JSONArray jsonObjects = JSON.parseArray(json);
		for (int i = 0; i < jsonObjects.size(); i++) {
			list.add(jsonObjects.get(i));
		}
		return list;
	}

	/**
	 * 将JSON字符串转化为字符串数组
	 * 
	 * @param json
	 * @return
	 */
	public static String[] parseJSONToArray(String json) {
		JSONArray jsonObjects = JSON.parseArray(json);
		String[] list = new String[jsonObjects.size()];
		for (int i = 0; i < jsonObjects.size(); i++) {
			// Each element becomes its toString, so a nested object turns into its JSON text and a
			// number into its digits.
			list[i] = jsonObjects.get(i).toString();
		}
		return list;
	}

	public static void parseProvinceCityArea(Context context, ArrayList<String> ProvicesItems,
			ArrayList<ArrayList<String>> CitiesItems, ArrayList<ArrayList<ArrayList<String>>> AreasItems) {
		// The asset must hold an array of provinces, each with a name and a city array whose
		// entries hold a name and an area array of strings.
		List province = parseJSONToList(AssetsUtil.getAssetsFile(context, "province.json"));
		for (int i = 0; i < province.size(); i++) {
			Map pro = (Map) province.get(i);
			List citys = (List) pro.get("city");
			ArrayList<String> tempCitys = new ArrayList<>();
			ArrayList<ArrayList<String>> tempAreas = new ArrayList<>();
			for (int j = 0; j < citys.size(); j++) {
				Map city = (Map) citys.get(j);
				// City and area names pass through StringUtil.getLengthText with 5, while province
				// names are added unchanged.
				tempCitys.add(StringUtil.getLengthText(city.get("name") + "", 5));
				List areas = (List) city.get("area");
				ArrayList<String> tempValue = new ArrayList<>();
				for (int k = 0; k < areas.size(); k++) {
					tempValue.add(StringUtil.getLengthText(areas.get(k) + "", 5));
				}
				tempAreas.add(tempValue);
			}
			// One entry per province goes into all three lists in the same order, which keeps
			// their indexes aligned.
			ProvicesItems.add(pro.get("name") + "");
			CitiesItems.add(tempCitys);
			AreasItems.add(tempAreas);
		}
	}
}

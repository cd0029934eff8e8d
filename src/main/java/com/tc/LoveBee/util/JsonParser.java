/*
 * Concatenates the "w" text of the first entry in each "cw" array under the top-level "ws" array.
 * Null or empty input returns "". A parse error ends the loop, but text appended before it is
 * kept.
 */
package com.tc.LoveBee.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 将 JSON 中 ws 数组每项首个 cw 的 w 拼接成字符串
 * 
 * **/
public class JsonParser {

	public static  String parseResult(String json){
		if(TextUtils.isEmpty(json)){
			return "";
		}
		
		StringBuffer ret = new StringBuffer();
		try {
			JSONTokener tokener = new JSONTokener(json);
			JSONObject joResult = new JSONObject(tokener);
			JSONArray words = joResult.getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray item = words.getJSONObject(i).getJSONArray(
						"cw");
				JSONObject obj = item.getJSONObject(0);
				ret.append(obj.getString("w"));
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		
		return ret.toString();
	}
}

/*
 * Parses a plist-like XML stream into maps holding "key", "type" and "value". The i-th "key_"
 * element is paired with the i-th "dict" element in document order. Any exception is logged, and
 * the pairs built so far are returned.
 */
package com.tc.LoveBee.util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * PLIST 文件解析工具类
 * 
 * */
public class PlistParser {

	public static List<Map<String, String>> parsePlist(InputStream is) {
		List<Map<String, String>> pairs = new ArrayList<Map<String, String>>();

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(is);
			Element root = doc.getDocumentElement();
			NodeList keys = root.getElementsByTagName("key_");
			NodeList dicts = root.getElementsByTagName("dict");
			for (int i = 0; i < keys.getLength(); i++) {
				Map<String, String> pair = new HashMap<String, String>();
				Element el = (Element) keys.item(i);
				// The key is the text of the element's first child.
				pair.put("key", el.getFirstChild().getNodeValue());
				Element el1 = (Element) dicts.item(i);
				NodeList infos = el1.getChildNodes();
				// With whitespace text between elements, the elements sit at odd child indices.
				// For j = 0, the node at index 1 is the key name and the node at index 3 is its
				// value. A name of "type" or "value" stores the next element's text.
				for (int j = 0; j < infos.getLength() / 2; j++) {
					Node keyNode = infos.item(j * 2 + 1);
					if ("type".equals(keyNode.getTextContent())) {
						pair.put("type", infos.item(j * 2 + 3)
								.getTextContent());
					}
					if ("value".equals(keyNode.getTextContent())) {
						pair.put("value", infos.item(j * 2 + 3)
								.getTextContent());
					}
				}
				pairs.add(pair);
			}

			is.close();
		} catch (Exception ex) {
			Logger.log(ex.getMessage());
		}

		return pairs;
	}

}

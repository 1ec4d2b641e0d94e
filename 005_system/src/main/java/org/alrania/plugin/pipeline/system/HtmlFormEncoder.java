package org.alrania.plugin.pipeline.system;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers that build an HTML form query string from CSV values.
 */
public class HtmlFormEncoder {
	
	private final static String urlENC = "UTF-8";
	
	private static String urlencode(String val) throws UnsupportedEncodingException {
		// Empty values are returned unchanged; a null value is not allowed.
		if (val.isEmpty()) return val;
		return URLEncoder.encode(val,urlENC );
	}
	// encode list of string, using the URL character encoding rules
	public static List<String> getEncodingValues(List<String> vals) throws UnsupportedEncodingException  {
		List<String> newVals = new ArrayList<String>();
		for(int i=0; i < vals.size(); i++) {
			 newVals.add(urlencode(vals.get(i)));
		}
		return newVals;		
	}
	//take an array of field names and an array of field values, and returns a string that looks like a valid URL query string
	//Note : input values must already be URL encoded 
	public static String getUrlString(List<String> terms, List<String> values) throws UnsupportedEncodingException {
		 int cnt = terms.size() > values.size() ? values.size() : terms.size();
		 if (cnt <= 0) return "";
		 StringBuilder url = new StringBuilder(2000);
		 int cnt1=0;
		 for(int i=0; i < cnt; i++) {
			 String val = values.get(i);
			 if (!val.isEmpty()) {
			     if (cnt1 > 0) url.append("&");
			     ++cnt1;
			     url.append(terms.get(i)).append('=').append(val);
			 }
		 }
		 return url.toString();
	 }

}

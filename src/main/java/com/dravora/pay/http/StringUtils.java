package com.dravora.pay.http;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtils {

	public static String[] EMPTY_STRINGS=new String[0];

	public static char[] EMPTY_CHARS=new char[0];

	private static final Pattern WHITESPACE=Pattern.compile("\\s+");

	/**
	 * 截取字符串后是什么字符,如果什么字符都没有返回空字符串
	 * @param str 原始字符串
	 * @param separator 分枝字符串
	 * @return
	 */
	public static String substringAfter(String str, String separator) {
		// Null or empty input is returned as is. A missing separator gives "".
		// substringAfter("a?b?c","?") is "b?c".
		if (isEmpty(str)) {
			return str;
		}

		if (separator == null) {
			return "";
		}
		int pos= str.indexOf(separator);
		if (pos == -1) {
			return "";
		}
		return str.substring(pos + separator.length());
	}

	public static boolean isEmpty(CharSequence cs) {
	    return cs == null || cs.length() == 0;
	}

	/**
	 * 空格或者空字符串将返回true
	 * @param str 将要判断的字符串
	 * @return
	 */
	public static boolean isBlank(String str) {
		// trim() removes every char up to U+0020, so control characters also count as blank.
		return str == null || str.trim().equals("");
	}

	public static String[] split(String str,String separator,int max){
        return splitInternal(str,separator,max,true);
	}

    /**
     * A null separator splits on whitespace, and one char splits on that char. A longer separator
     * is a set of chars, so ",;" splits "a,b;c" into a,b,c. keepEmpty keeps empty tokens: "a==b"
     * gives a,"",b when true and a,b when false.
     */
    private static String[] splitInternal(String str,String separator,int max,boolean keepEmpty){
        //原始数据合法性检测
        if(str==null){
            // Null input returns null, while empty input returns the shared zero-length array.
            return null;
        }
        int len=str.length();
        if(len==0){
            return EMPTY_STRINGS;
        }
        List<String> list=new ArrayList<String>();
        int e=0;
        int s=0;
        int tokens=1;
        int matched=0;
        boolean emptyMatch=false;
        if(separator==null){
            //按空格进行分隔
            while(e<len){
                if(Character.isWhitespace(str.charAt(e))){
                    // 如果是空字符且为分界点
                    if(matched>0||keepEmpty){
                        // Reaching the max-th token jumps e to the end, so that token takes the
                        // rest of the string. With max 2, "b=x=y" gives b,"x=y". A max of -1 is
                        // never reached.
                        if(tokens++==max){
                            emptyMatch=false;
                            e=len;
                        }else{
                            emptyMatch=true;
                        }
                        list.add(str.substring(s,e));
                        matched=0;
                    }
                    // Skips past the separator so the next token starts after it.
                    s=++e;
                    continue;
                }else{
                    e++;
                    matched++;
                    emptyMatch=false;
                }
            }
        }else if(separator.length()==1){
            //如果分隔符是单个字符
            char sep=separator.charAt(0);
            while(e<len){
                if(str.charAt(e)==sep){
                    // 如果是分隔符且为分界点
                    if(matched>0||keepEmpty){
                        if(tokens++==max){
                            emptyMatch=false;
                            e=len;
                        }else{
                            emptyMatch=true;
                        }
                        list.add(str.substring(s, e));
                        matched=0;
                    }
                     s=++e;
                    continue;
                }else{
                    e++;
                    matched++;
                    emptyMatch=false;
                }
            }
        }else{
            // 随意字符作为分隔符
            while(e<len){
                if(separator.indexOf(str.charAt(e))>=0){
                    // 如果是分隔符且为分界点
                    if(matched>0||keepEmpty){
                        if(tokens++==max){
                            emptyMatch=false;
                            e=len;
                        }else{
                            emptyMatch=true;
                        }
                        list.add(str.substring(s, e));
                        matched=0;
                    }
                     s=++e;
                    continue;
                }else{
                    e++;
                    matched++;
                    emptyMatch=false;
                }
            }
        }
        // Adds the last token if it has characters. With keepEmpty, a trailing separator also
        // yields a final empty token: "a=" gives a,"". emptyMatch is cleared at max so no extra
        // token appears.
        if(matched>0||(keepEmpty&&emptyMatch)){
            list.add(str.substring(s,e));
        }
        String[] str_array= new String[list.size()];
        return list.toArray(str_array);
    }


    /**
     * Passes keepEmpty false, so empty pieces are dropped: "a&&b" gives a,b.
     */
    public static String[] splitDropEmpty(String str, String separator) {
        return splitInternal(str, separator, -1, false);
    }
}

/*
 * Static helpers for strings shown in the Android UI: blank checks that also treat the literal
 * text null as empty, trimming of coordinates and date-time text, conversion between full-width
 * and half-width characters, reformatting of plain-text and HTML content for display, byte-size
 * formatting, word counting by regex category, and splitting or truncating text. The methods hold
 * no state. CountChineseWordCnt calls getStrEncoding, iconv and getRegexCount in turn.
 * bytesToHuman delegates to format. getStrList works out a chunk count before filling the list
 * through the private substring.
 */
package com.prilelin.zhongbao.utility;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtility {
    /**
     * Binary size units, each a factor of 1024 above the last; bytesToHuman scans them from
     * largest to smallest.
     */
    private static final long KILOBYTE = 1024L;
    private static final long MEGABYTE = 1024L * 1024L;
    private static final long GIGABYTE = 1024L * 1024L * 1024L;
    private static final long TERABYTE = 1024L * 1024L * 1024L * 1024L;

    /**
     * Trims before comparing, so a null reference, whitespace-only text and the word null in any
     * letter case all count as empty; isNotNull is its exact negation.
     */
    public static boolean isNullOrEmpty(String str) {
        if (str == null || "".equalsIgnoreCase(str.trim()) || "null".equalsIgnoreCase(str.trim())) {
            return true;
        }
        return false;
    }

    public static boolean isNotNull(String str){
        if (str != null && !"".equalsIgnoreCase(str.trim()) && !"null".equalsIgnoreCase(str.trim())){
            return true;
        }else{
            return false;
        }

    }


    /**
     * 数字加1后如为个位数，则数字前补0
     *
     * @param i
     * @return
     */
    public static String addZreoIfLessThanTen(int i) {
        // Adds one before padding, which fits a zero-based value such as a month index: 0 gives
        // "01", 9 gives "10".
        int month = i + 1;
        return month < 10 ? "0" + month : "" + month;
    }

    /**
     * 清除空格符号
     *
     * @return
     * @methods
     */
    public static String replaceSpaceCharacter(String str) {
        if (str == null || "".equals(str)) {
            return "";
        }
        // Only the ASCII space is removed; tabs, newlines and full-width spaces stay.
        str = str.replace(" ", "");
        return str;
    }

    /**
     * 经纬度保留最多6位小数
     *
     * @param str
     * @return
     */
    public static String getStringLongitudeOrLatitude(String str) {
        if (isNullOrEmpty(str)) {
            return "";
        }
        // Truncates rather than rounds: "116.3974281" splits into "116" and "3974281" and becomes
        // "116.397428"; shorter decimals leave the text unchanged.
        if (str.contains(".")) {
            String[] parts = str.split("\\.");
            if (parts[1].length() > 6) {
                String decimals = parts[1].substring(0, 6);
                str = parts[0] + "." + decimals;
            }
        }
        return str;
    }

    /**
     * 截取日期部分（去掉空格后的时间）
     *
     * @param str
     * @return
     */
    public static String dateFormatter(String str) {
        if (isNullOrEmpty(str)) {
            return "";
        }
        // Keeps only the text before the first space, so "A B C" gives "A".
        if (str.contains(" ")) {
            return str.split(" ")[0];
        }
        return str;
    }

    /**
     * 判断字符串是否包含中文字符 true 包含中文false不包含中文字符
     *
     * @return
     */
    public static boolean isChineseChar(String str) {
        // Returns true as soon as any one character lies in the range, not only when all of them
        // do.
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        return pattern.matcher(str).find();
    }

    /**
     * 全角转半角
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Ideographic space 12288 maps to the ASCII space before the range check below.
            if (c[i] == 12288) {
                // 3000 代表全角空格
                c[i] = (char) 32;
                continue;
            }
            // Full-width forms 65281 to 65374 sit at a fixed offset of 65248 above ASCII 33 to
            // 126, so 65281 becomes 33 ('!'); all other characters are kept.
            if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * 获取资源字符串
     *
     * @param ctx
     * @param resid
     * @return
     */
    public static String getIdString(Context ctx, int resid) {
        return ctx.getResources().getString(resid);
    }

    /**
     * Html转Str
     *
     * @param html
     * @return
     */
    public static String html2Str(String html) {
        // The pattern only decides whether the text looks like markup, either a paired tag or a
        // self-closing tag. If it does, the whole string goes through Html.fromHtml, which drops
        // tags and decodes entities; otherwise the input is returned untouched.
        String regExp = "<(.*)>(.*)<\\/(.*)>|<(.*)\\/>";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(html);
        if (m.find())
            return Html.fromHtml(html).toString();
        else
            return html;
    }

    /**
     * 判断EditText是否为空，如果不为空返回字符串，如果为空返回空字符串
     *
     * @param editText
     * @return
     */
    public static String checkEditText(EditText editText) {
        // Returns the trimmed text, or an empty string for a missing view, a null Editable or
        // whitespace-only input.
        if (null == editText || null == editText.getText()
                || editText.getText().toString().trim().equals("")) {
            return "";
        }
        return editText.getText().toString().trim();
    }

    /**
     * 获取文本内容
     *
     * @param c
     * @param strText
     * @return
     */
    public static String GetDisplayTXTContent(Context c, String strText,
                                              Boolean isBlankBtwParagraph) {
        // Normalises the text first, then, if requested, turns every remaining newline run into a
        // blank line made of two CRLF pairs.
        String strDstText = GetFormatTXTContent(strText);

        if (isBlankBtwParagraph) {
            strDstText = strDstText.replaceAll("[\n]{1,}+", "\r\n" + "\r\n");
        }

        return strDstText;
    }

    /**
     * 格式化文本内容
     *
     * @param strText
     * @return
     */
    public static String GetFormatTXTContent(String strText) {
        // \ufeff代表开始符号
        String strDstText = strText.replace('\ufeff', '\u3000');
        // Puts a two-ideographic-space indent after each run of newlines so that every paragraph
        // starts indented.
        strDstText = strDstText.replaceAll("[\n]+", "\n" + "\u3000\u3000");
        // Any run of two or more spaces, ideographic spaces or no-break spaces collapses to
        // exactly two ideographic spaces, which also merges existing indentation with the indent
        // added above.
        strDstText = strDstText.replaceAll("[ \u3000\u00a0\u00a0]{2,}", "\u3000\u3000");
        // Mixed CR and LF runs become a single LF.
        strDstText = strDstText.replaceAll("[\r\n]+", "\n");
        strDstText = strDstText.replaceAll("[\n]{2,}+", "\n");
        // Drops lines that hold only whitespace.
        strDstText = strDstText.replaceAll("\\n\\s+\\n", "\n");

        return strDstText;
    }

    /**
     * 将数字转化为存储单元
     *
     * @param v
     */
    public static String bytesToHuman(long v) {
        // Values and units are parallel arrays ordered largest first, so the first divisor not
        // larger than v wins: 1536 skips TB, GB and MB and matches KB, giving "1.5 KB".
        long[] values = new long[]{TERABYTE, GIGABYTE, MEGABYTE, KILOBYTE, 1};
        String[] units = new String[]{"TB", "GB", "MB", "KB", "B"};
        String result;
        // Zero and negative sizes print as "0 B"; because the last divisor is 1, any v of at least
        // 1 matches inside the loop.
        if (v < 1) {
            result = "0 " + units[units.length - 1]; // bytes
            return result;
        }
        for (int i = 0; i < values.length; ++i) {
            if (v >= values[i]) {
                long w = values[i];
                result = format(v, w, units[i]);
                return result;
            }
        }
        return null;
    }

    private static String format(long value, long divide, String unit) {
        // Keeps up to two decimals and drops trailing zeros through the # pattern: 1048576 gives
        // "1 MB", and 1500 gives 1.4648… which prints as "1.46 KB".
        double result = divide > 1 ? (double) value / (double) divide : (double) value;
        return new DecimalFormat("#.##").format(result) + " " + unit;
    }

    /**
     * 修剪数字
     *
     * @param s
     * @return
     */
    public static Double changeWords(double s) {
        // Rounds to one decimal by formatting and parsing the result back: 3.14159 formats as
        // "3.1" and returns 3.1.
        DecimalFormat df = new DecimalFormat("#.0");
        String str = df.format(s);
        return Double.valueOf(str).doubleValue();
    }

    /**
     * 改变String的某部分的颜色
     *
     * @param str
     * @param start
     * @param end
     * @param color
     * @return
     */
    public static SpannableStringBuilder changestrpartcolor(String str, int start, int end, int color) {
        // In setSpan start is inclusive and end exclusive, and EXCLUSIVE_EXCLUSIVE leaves text
        // inserted at either edge uncoloured; both bounds must lie within str.
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        style.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * 多个分隔符时，查找第几个已知符号的位置
     *
     * @param input
     * @param c
     * @param idx
     * @return
     */
    public static int getPosition(String input, char c, int idx) {
        // For a positive idx, returns the one-based position of the idx-th occurrence of c, or 0
        // when there are fewer: in "a,b,c" with idx 2 the second comma sits at index 3, so 4 is
        // returned.
        char[] ch = input.toCharArray();
        int count = 0;
        for (int i = 0; i < ch.length; i++) {
            if (ch[i] == c)
                count++;
            if (count == idx)
                return i + 1;
        }
        return 0;
    }

    /**
     * 关键字替换
     *
     * @param search  需要替换的关键字
     * @param replace 替换后的字符
     * @param str     被替换的字符串
     * @return
     */
    public static String replace(String search, String replace, String str) {
        // Any null argument returns null. Each pass copies the text before the next match plus the
        // replacement and then continues after the match, so inserted text is never rescanned:
        // replacing "a" with "aa" in "ba" gives "baa".
        if (str == null || search == null || replace == null) {
            return null;
        }
        StringBuffer result = new StringBuffer("");
        while (true) {
            int pos = str.indexOf(search);
            if (pos == -1) {
                break;
            }
            result.append(str.substring(0, pos) + replace);
            str = str.substring(pos + search.length());
            pos = str.indexOf(search);
        }
        return result.append(str).toString();
    }

    /**
     * post请求数据转json
     *
     * @param str
     * @return
     */
    public static String getjsonstr(String str) {
        // Converts form-encoded text by plain substitution, so a=1&b=2 becomes {"a":"1","b":"2"}:
        // each = becomes a key-value separator and each & a pair separator. Every value stays a
        // string, and nothing is URL-decoded.
        if (isNullOrEmpty(str)) {
            return "";
        }
        String strjson = str.replace("=", "\":\"");
        System.out.println(strjson);
        strjson = strjson.replace("&", "\",\"");
        System.out.println(strjson);
        strjson = "{\"" + strjson + "\"}";
        System.out.println(strjson);
        JSONObject jsonObject = JSONObject.parseObject(strjson);
        System.out.println(jsonObject.toJSONString());
        return jsonObject.toJSONString();
    }

    /**
     * 得到字符串的长度，中文和全角为2位，英文和普通符号为1位
     *
     * @param Chinese
     * @return
     */
    public static int getStrCharNum(String Chinese) {
        // Each char above 0xFF counts 2, so any non-Latin-1 character, not only Chinese, is double
        // width: "ab中" gives 4.
        int valueLength = 0;
        /* 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1 */
        for (int i = 0; i < Chinese.length(); i++) {
            /* 获取一个字符 */
            String temp = Chinese.substring(i, i + 1);
            /* 判断是否为中文字符 */
            if (temp.charAt(0) > 0xff) {
                /* 中文字符长度为2 */
                valueLength += 2;
            } else {
                /* 其他字符长度为1 */
                valueLength += 1;
            }
        }
        return valueLength;
    }

    /**
     * countType selects the total: 1 sums Chinese characters, listed punctuation and number or
     * word tokens; 2 counts Chinese characters only; 3 adds punctuation to them. Any other value,
     * blank input or an exception gives 0.
     */
    public static int CountChineseWordCnt(String strSourceText, int countType) {
        int iResult = 0;

        if (!isNullOrEmpty(strSourceText)) {
            try {

                String strUtfText = "UTF-8";

                String charsetName = getStrEncoding(strSourceText);
                if (charsetName != strUtfText) {
                    strSourceText = iconv(charsetName, strSourceText);
                }

                // 中文
                String strChnWord = "[\\u4e00-\\u9fa5]";
                // 数字和英文
                String strNumAndEnWord = "([1-9]\\d*\\.?\\d*)|(0\\.\\d*[1-9])|\\w+";
                // 标点符号
                String strPunctuation = "[\\u2018\\u2019\\u3002\\uff1b\\uff01\\uff0c\\uff1a\\u201c\\u201d\\uff08\\uff09\\u3001\\uff1f\\u300a\\u300b\\u300c\\u300d\\u300e\\u300f\\u3010\\u3011\\u2014\\u2026]";

                int iChnWordCnt = 0;
                int iPunctuationCnt = 0;
                int iNumAlphbtCnt = 0;

                // Each category scans the whole text separately. The number alternatives match a
                // decimal such as 3.5 as one token, and \w+ matches runs of ASCII letters, digits
                // and underscores, so "abc 12" counts 2.
                iChnWordCnt = getRegexCount(strSourceText, strChnWord);
                iNumAlphbtCnt = getRegexCount(strSourceText, strNumAndEnWord);
                iPunctuationCnt = getRegexCount(strSourceText, strPunctuation);

                if (countType == 1) {
                    // 字数计算中，1个标点 1个数字，1个英文单词，1个中文汉字都当做1个字符，即记为1字。
                    iResult = iChnWordCnt + iPunctuationCnt + iNumAlphbtCnt;
                } else if (countType == 2) {
                    iResult = iChnWordCnt;
                } else if (countType == 3) {
                    iResult = iChnWordCnt + iPunctuationCnt;
                }

            } catch (Exception e) {
                iResult = 0;
            }
        }

        return iResult;
    }

    private static String getStrEncoding(String str) {
        String encode = "";
        try {
            // Tries the charsets in order and keeps the first whose encode-then-decode round trip
            // reproduces str. ASCII round-trips only pure ASCII text, and text with other
            // characters usually stops at UTF-8. No match or an exception returns "".
            if (str.equals(new String(str.getBytes("ASCII"), "ASCII"))) {
                encode = "ASCII";
            } else if (str.equals(new String(str.getBytes("UTF-8"), "UTF-8"))) {
                encode = "UTF-8";
            } else if (str.equals(new String(str.getBytes("GB2312"), "GB2312"))) {
                encode = "GB2312";
            } else if (str.equals(new String(str.getBytes("GBK"), "GBK"))) {
                encode = "GBK";
            } else if (str.equals(new String(str.getBytes("BIG5"), "BIG5"))) {
                encode = "BIG5";
            }
        } catch (Exception exception) {
        }

        return encode;
    }

    private static String iconv(String charsetName, String strContent) {
        String strRet = "";

        if (strContent != null) {
            try {
                // Encodes with the platform default charset and decodes with charsetName; an
                // exception leaves the result as an empty string.
                byte bts[] = strContent.getBytes();
                strRet = new String(bts, charsetName);
            } catch (Exception ex) {
            }
        }

        return strRet;
    }

    private static int getRegexCount(String strContent, String strPattern) {
        int iRet = 0;

        Pattern pattern = Pattern.compile(strPattern);
        Matcher matcher = pattern.matcher(strContent);

        // Counts non-overlapping matches, with each search resuming after the previous match.
        while (matcher.find()) {
            ++iRet;
        }

        return iRet;
    }

    /**
     * 半角转全角
     *
     * @param input String.
     * @return 全角字符串.
     */
    public static String halfToFull(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Inverse of ToDBC: the ASCII space becomes ideographic space 12288, and printable
            // ASCII 33 to 126 shifts up by 65248, so 'A' (65) becomes 65313; control characters
            // and DEL stay.
            if (c[i] == 32) { // 半角空格
                c[i] = (char) 12288;
                continue;
            }
            if (c[i] > 32 && c[i] < 127) {// 其他符号都转换为全角
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    /**
     * 时间转换
     *
     * @param data
     * @param formatstr
     * @return
     */
    public static String dateConvert(long data, String formatstr) {
        String date = "";
        // data is milliseconds since the epoch, formatted in the device's default time zone and
        // locale.
        Date date2 = new Date(data);
        SimpleDateFormat sf = new SimpleDateFormat(formatstr);
        date = sf.format(date2);
        return date;
    }
    /**
     * 判断是否全部为数字
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        // Walks backward from the last character; reaching index -1 means every character passed
        // Character.isDigit, so an empty string returns true, and non-ASCII digits such as
        // full-width ones also pass.
        int i = str.length();

        do {
            if (--i < 0) {
                return true;
            }
        } while (Character.isDigit(str.charAt(i)));
        return false;
    }

    /**
     * 格式化内容
     *
     * @param html
     * @return
     */
    public static String GetContentDisplayNoHtml(String html) {
        if (isNullOrEmpty(html)) {
            return "";
        } else {
            // Closing div tags become line breaks and only the three named opening tags are
            // removed; runs of two or more CRLF pairs then collapse to one.
            html = html.replace("</div>", "\r\n");
            html = html.replace("<div class='mz_p'>", "");
            html = html.replace("<div class='mz_chaptercontent'>", "");
            html = html.replace("<div class='mz_paragraph'>", "");
            html = StringUtility.preg_replace(html, "(\r\n){2,}", "\r\n");
            return html;
        }
    }

    /**
     * 正则表达式修剪
     *
     * @param str
     * @param regEx
     * @param replacement
     * @return
     */
    public static String preg_replace(String str, String regEx, String replacement) {
        // The pattern is compiled on every call, and replacement follows Matcher rules, so $ and
        // backslash are special in it.
        Pattern pinstance = Pattern.compile(regEx);
        Matcher m = pinstance.matcher(str);
        return m.replaceAll(replacement);
    }

    /**
     * 分割字符串
     *
     * @param str
     * @param interval
     * @return
     */
    public static List<String> getStrList(String str, int interval) {
        // The chunk count is the length divided by interval, rounded up: length 10 with interval 4
        // gives 3 chunks of 4, 4 and 2 characters. interval must be positive.
        int x = str.length() / interval;
        int y = str.length() % interval;
        int z = 1;
        if (y != 0) {
            z = x + 1;
        } else {
            z = x;
        }
        return getStrList(str, interval, z);
    }

    private static List<String> getStrList(String str, int interval,
                                           int size) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            // The last chunk may be shorter, because substring clamps the end to the string
            // length.
            String strNew = substring(str, i * interval, (i + 1)
                    * interval);
            list.add(strNew);
        }
        return list;
    }

    private static String substring(String str, int f, int t) {
        // A start beyond the length yields null, but the rounded-up count from the public
        // getStrList never asks for one.
        if (f > str.length())
            return null;
        if (t > str.length()) {
            return str.substring(f, str.length());
        } else {
            return str.substring(f, t);
        }
    }

    public static String subString(String title, int i) {
        // Text longer than i keeps its first i-1 characters plus an ellipsis, so the result is
        // exactly i characters: "abcdef" with 4 gives "abc…".
        if (title.length() > i)
            return title.substring(0, i - 1) + "…";
        else
            return title;
    }

    public static String getNoNullSting(String str){
       // Turns only null into empty text; unlike isNullOrEmpty, the text "null" is returned as is.
       if(str==null){
            return "";
       }else{
           return str;
       }

    }



}

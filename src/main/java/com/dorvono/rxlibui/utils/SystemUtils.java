/*
 * Checks whether a whole string is 15 or 18 characters, all digits except that the last one may
 * also be x or X.
 */
package com.dorvono.rxlibui.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemUtils {
    /**
     * 15位或18位身份证号，末位可为数字或x/X
     */
    public static String identityRegx = "^(\\d{14}|\\d{17})(\\d|[xX])$";

    /**
     * 判断身份证号是否符合规则
     */
    public static boolean validIdcard(String source) {
        Pattern compile = Pattern.compile(identityRegx);
        Matcher matcher = compile.matcher(source);
        return matcher.matches();
    }
}

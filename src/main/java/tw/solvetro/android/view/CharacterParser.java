package tw.solvetro.android.view;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音首字母。
 * GB2312 一级汉字(0xB0A1-0xD7F9)按拼音排序，所以每个声母字母对应一段连续的编码区间，
 * 区间的起点是下面 BOUNDARY_CHARS 中各字的编码(啊=0xB0A1 为 a，芭=0xB0C5 为 b，……匝=0xD4D1 为 z)。
 * 多音字按 GB2312 排序所用的读音取字母(如 "重" 为 z)；二级汉字及 GB2312 以外的字符不在区间内，原样保留。
 */
public class CharacterParser {

    private static final String BOUNDARY_CHARS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
    private static final int LEVEL1_END = 0xD7F9;

    private static CharacterParser instance;

    private final int[] boundaries = new int[BOUNDARY_CHARS.length()];

    private CharacterParser() {
        for (int i = 0; i < boundaries.length; i++) {
            boundaries[i] = gbCode(BOUNDARY_CHARS.charAt(i));
        }
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * 逐字转换：一级汉字转为小写拼音首字母，英文字母转为小写，其余字符原样保留。
     * 例如 "北京" 得到 "bj"。
     */
    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            if (c < 0x80) {
                buffer.append(Character.toLowerCase(c));
                continue;
            }
            int code = gbCode(c);
            int letter = -1;
            if (code >= boundaries[0] && code <= LEVEL1_END) {
                for (int j = boundaries.length - 1; j >= 0; j--) {
                    if (code >= boundaries[j]) {
                        letter = j;
                        break;
                    }
                }
            }
            if (letter >= 0) {
                buffer.append(LETTERS.charAt(letter));
            } else {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }

    /**
     * 字符的 GB2312 双字节编码，不能编码的返回 0
     */
    private static int gbCode(char c) {
        try {
            // GBK keeps the GB2312 codes for every GB2312 character.
            byte[] bytes = String.valueOf(c).getBytes("GBK");
            if (bytes.length != 2) {
                return 0;
            }
            return ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        } catch (UnsupportedEncodingException e) {
            return 0;
        }
    }
}

// Stand-in for TinyPinyin's Pinyin (com.github.promeg.pinyinhelper): upper-case pinyin without tone over
// pinyin4j (first reading of a polyphone, as for a single char without context).
package com.github.promeg.pinyinhelper;

import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.List;

public class Pinyin {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
    private static Config sConfig;

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static Config newConfig() {
        return new Config();
    }

    /** The dictionaries serve word lookups; single chars (all the code asks for) do not use them. */
    public static void init(Config config) {
        sConfig = config;
    }

    /** A char that is not Chinese comes back as itself. */
    public static String toPinyin(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (readings != null && readings.length > 0) {
                return readings[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            throw new IllegalStateException(e);
        }
        return String.valueOf(c);
    }

    public static class Config {
        private final List<CnCityDict> mDicts = new ArrayList<>();

        public Config with(CnCityDict dict) {
            mDicts.add(dict);
            return this;
        }
    }
}

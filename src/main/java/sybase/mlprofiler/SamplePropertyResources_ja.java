/*
 * Supplies Japanese display text for the sample property dialogs as a fixed table of key/value
 * rows, exposed through the getContents override. The table uses the same keys, in the same order,
 * as the French and Chinese tables.
 */
package sybase.mlprofiler;

public class SamplePropertyResources_ja extends Resources implements ISamplePropertyResources
{

    /**
     * Each row pairs one key with its string. The labels end with a colon and a space, and STR_TO
     * carries one leading and two trailing spaces, all part of the stored text. STR_PROP_VALUE and
     * STR_EVENT_COUNT both map to the same word.
     */
    static final Object[][] _contents = {
        // Accessible
        { "ACCESSIBLE_DESCRIPTION", "このダイアログは、サンプルイベントのプロパティを表示します。"  },

        { ISamplePropertyResources.STR_PROPERTY_TITLE,"サンプルプロパティ" },
        { ISamplePropertyResources.STR_PROPERTY_RANGE_TITLE,"サンプル範囲プロパティ" },
        { ISamplePropertyResources.LABEL_SAMPLE_ID,"サンプル: " },
        { ISamplePropertyResources.LABEL_TIME,"時間: " },
        { ISamplePropertyResources.TITLE_SAMPLE,"選択したサンプル" },
        { ISamplePropertyResources.LABEL_SAMPLE_IDS,"サンプル: " },
        { ISamplePropertyResources.LABEL_START_TIME,"開始時刻: " },
        { ISamplePropertyResources.LABEL_END_TIME,"終了時刻: " },
        { ISamplePropertyResources.TITLE_SAMPLE_RANGE,"選択したサンプル範囲" },
        { ISamplePropertyResources.STR_TO," から  " },
        { ISamplePropertyResources.STR_PHASES,"フェーズ" },
        { ISamplePropertyResources.STR_PROP_COLOR, "色" },
        { ISamplePropertyResources.STR_PROP_CATEGORY, "カテゴリ" },
        { ISamplePropertyResources.STR_PROP_PHASE, "フェーズ" },
        { ISamplePropertyResources.STR_PROP_VALUE, "カウント" },
        { ISamplePropertyResources.STR_PROP_PERCENT, "パーセント"  },
        { ISamplePropertyResources.STR_PROP_AVERAGE, "平均" },
        { ISamplePropertyResources.STR_PROP_MAX, "最大" },
        { ISamplePropertyResources.STR_PROP_ID, "索引" },
        { ISamplePropertyResources.STR_SCRIPT_VERSION, "スクリプトバージョン" },
        { ISamplePropertyResources.STR_EVENT_NAME, "イベント名" },
        { ISamplePropertyResources.STR_EVENT_TABLE, "テーブル" },
        { ISamplePropertyResources.STR_EVENT_COUNT, "カウント" },
        { ISamplePropertyResources.STR_EVENTS, "イベント" },
    	{ ISamplePropertyResources.STR_GENERAL, "一般" },
    	{ ISamplePropertyResources.LABEL_HIDDEN, "非表示" }
    };

    /**
     * Hands back the static table itself, not a copy, so any change a caller makes to a row stays
     * for every later call.
     */
    @Override
    public Object[][] getContents()
    {
        return _contents;
    }
}

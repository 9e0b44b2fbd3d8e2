/*
 * Supplies Chinese display text as a fixed key/value table returned by getContents. It is keyed by
 * the ISamplePropertyResources constants plus one literal accessibility key, and holds no state
 * beyond that static table.
 */
package sybase.mlprofiler;

/**
 * Chinese resources for the sample property dialog.
 *
 * @see ISamplePropertyResources
 */
public class SamplePropertyResources_zh extends Resources implements ISamplePropertyResources
{

    /**
     * Each row pairs one key with its string, and the key set and order match the French and
     * Japanese tables. A key added to the interface needs a row here too, or this table has no
     * Chinese entry for it. STR_PROP_VALUE and STR_EVENT_COUNT map to the same text, as do
     * STR_PHASES and STR_PROP_PHASE.
     */
    static final Object[][] _contents = {
        // Accessible
        { "ACCESSIBLE_DESCRIPTION", "此对话框显示示例事件的属性。"  },

        { ISamplePropertyResources.STR_PROPERTY_TITLE,"示例属性" },
        { ISamplePropertyResources.STR_PROPERTY_RANGE_TITLE,"示例范围属性" },
        { ISamplePropertyResources.LABEL_SAMPLE_ID,"示例:" },
        { ISamplePropertyResources.LABEL_TIME,"时间:" },
        { ISamplePropertyResources.TITLE_SAMPLE,"所选示例" },
        { ISamplePropertyResources.LABEL_SAMPLE_IDS,"示例:" },
        { ISamplePropertyResources.LABEL_START_TIME,"开始时间:" },
        { ISamplePropertyResources.LABEL_END_TIME,"结束时间:" },
        { ISamplePropertyResources.TITLE_SAMPLE_RANGE,"所选示例范围" },
        { ISamplePropertyResources.STR_TO," 到 "},
        { ISamplePropertyResources.STR_PHASES,"阶段" },
        { ISamplePropertyResources.STR_PROP_COLOR, "颜色" },
        { ISamplePropertyResources.STR_PROP_CATEGORY, "类别" },
        { ISamplePropertyResources.STR_PROP_PHASE, "阶段" },
        { ISamplePropertyResources.STR_PROP_VALUE, "计数" },
        { ISamplePropertyResources.STR_PROP_PERCENT, "百分比" },
        { ISamplePropertyResources.STR_PROP_AVERAGE, "平均" },
        { ISamplePropertyResources.STR_PROP_MAX, "最大值" },
        { ISamplePropertyResources.STR_PROP_ID, "索引" },
        { ISamplePropertyResources.STR_SCRIPT_VERSION, "脚本版本" },
        { ISamplePropertyResources.STR_EVENT_NAME, "事件名称" },
        { ISamplePropertyResources.STR_EVENT_TABLE, "表" },
        { ISamplePropertyResources.STR_EVENT_COUNT, "计数" },
        { ISamplePropertyResources.STR_EVENTS, "事件" },
    	{ ISamplePropertyResources.STR_GENERAL, "常规" },
    	{ ISamplePropertyResources.LABEL_HIDDEN, "隐藏" }
    };

    /**
     * Returns the one static array shared by all instances rather than a copy, so an edit made
     * through the result changes every later call.
     */
    @Override
    public Object[][] getContents()
    {
        return _contents;
    }
}
